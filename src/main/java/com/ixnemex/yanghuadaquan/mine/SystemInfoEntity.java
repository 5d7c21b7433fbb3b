/*
 * Holds one system message as read-only fields with no setters: message text, add time, type, a
 * tid and a weburl, each returned unchanged by its getter.
 */
package com.ixnemex.yanghuadaquan.mine;

/**
 * One system message; type "1".."7" decides what a tap opens.
 */
public class SystemInfoEntity {

    private String message;
    private String addtime;
    private String type;
    private String tid;
    private String weburl;

    public String getMessage() {
        return message;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getType() {
        return type;
    }

    public String getTid() {
        return tid;
    }

    public String getWeburl() {
        return weburl;
    }
}
