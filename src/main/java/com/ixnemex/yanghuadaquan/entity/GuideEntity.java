/*
 * Holds one guide entry's attachment, content, content type and the int flag isad behind plain
 * getters and setters. Nothing is checked or converted: the strings stay null and isad stays 0
 * until their setters run.
 */
package com.ixnemex.yanghuadaquan.entity;

/**
 * 导读实体类
 */

public class GuideEntity {

    private String attachment;
    private String cont;
    private String cont_type;
    private int isad;

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public String getCont() {
        return cont;
    }

    public void setCont(String cont) {
        this.cont = cont;
    }

    public String getCont_type() {
        return cont_type;
    }

    public void setCont_type(String cont_type) {
        this.cont_type = cont_type;
    }

    public int getIsad() {
        return isad;
    }

    public void setIsad(int isad) {
        this.isad = isad;
    }
}
