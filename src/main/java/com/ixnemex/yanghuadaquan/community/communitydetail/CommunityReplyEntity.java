/*
 * Holds three strings for one answer (time, text, one image value), with getters only and no
 * setters.
 */
package com.ixnemex.yanghuadaquan.community.communitydetail;

/**
 * The answer attached to a reply.
 */
public class CommunityReplyEntity {

    private String pubtime;
    private String pubmsg;
    private String img;

    public String getPubtime() {
        return pubtime;
    }

    public String getPubmsg() {
        return pubmsg;
    }

    public String getImg() {
        return img;
    }
}
