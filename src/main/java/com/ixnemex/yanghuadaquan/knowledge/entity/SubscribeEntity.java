/*
 * Read-only sid and cont of one channel, filled from JSON by field name.
 */
package com.ixnemex.yanghuadaquan.knowledge.entity;

/**
 * One subscribable channel.
 */
public class SubscribeEntity {

    private String sid;
    private String cont;

    public String getSid() {
        return sid;
    }

    public String getCont() {
        return cont;
    }
}
