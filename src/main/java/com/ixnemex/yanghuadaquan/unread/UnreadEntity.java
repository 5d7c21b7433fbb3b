package com.ixnemex.yanghuadaquan.unread;

/**
 * Unread counts shown on top of the community and flower lists and on the news screen.
 */
public class UnreadEntity {

    private int bbs_self;
    private String bbs_avatar;
    private int ffg_self;
    private String ffg_avatar;
    private int sysmsgcount;

    public int getBbs_self() {
        return bbs_self;
    }

    public String getBbs_avatar() {
        return bbs_avatar;
    }

    public int getFfg_self() {
        return ffg_self;
    }

    public String getFfg_avatar() {
        return ffg_avatar;
    }

    public int getSysmsgcount() {
        return sysmsgcount;
    }
}
