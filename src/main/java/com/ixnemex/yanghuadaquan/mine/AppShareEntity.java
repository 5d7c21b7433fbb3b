package com.ixnemex.yanghuadaquan.mine;

/**
 * What the invite / share-the-app screens send: icon, title, text, link, SMS text and the
 * user's invite code.
 */
public class AppShareEntity {

    private String appico;
    private String title;
    private String des;
    private String url;
    private String smscon;
    private String code;

    public String getAppico() {
        return appico;
    }

    public String getTitle() {
        return title;
    }

    public String getDes() {
        return des;
    }

    public String getUrl() {
        return url;
    }

    public String getSmscon() {
        return smscon;
    }

    public String getCode() {
        return code;
    }
}
