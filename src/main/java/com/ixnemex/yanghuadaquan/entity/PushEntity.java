package com.ixnemex.yanghuadaquan.entity;

/**
 * Extra JSON of a push notification: what to open ("1".."6", "88") and which id.
 */
public class PushEntity {

    private String type;
    private String id;
    private String contype;

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getContype() {
        return contype;
    }
}
