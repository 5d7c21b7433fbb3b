/*
 * Read-only post of one moments day: its tid, subject, attachment, a list of image strings and an
 * int type.
 */
package com.ixnemex.yanghuadaquan.mine.moment;

import java.util.List;

/**
 * One post of a moments day.
 */
public class MomentsTimeItemEntity {

    private String tid;
    private String subject;
    private String attachment;
    /**
     * Stays null if no image list was filled.
     */
    private List<String> img;
    /**
     * 1 a flower post.
     */
    private int type;

    public String getTid() {
        return tid;
    }

    public String getSubject() {
        return subject;
    }

    public String getAttachment() {
        return attachment;
    }

    public List<String> getImg() {
        return img;
    }

    public int getType() {
        return type;
    }
}
