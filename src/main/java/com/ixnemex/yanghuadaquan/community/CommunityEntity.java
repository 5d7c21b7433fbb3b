/*
 * Holds one community post as plain fields read through getters. Only the like status and count,
 * both reply counts, collect, follow, view type and read flag can be set, so these are the values
 * code changes after a post is loaded; everything else keeps what was parsed. The like status and
 * the like count are separate fields, and nothing here keeps them in step.
 */
package com.ixnemex.yanghuadaquan.community;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A community post, filled by Gson; also put in a Bundle for the comment page.
 */
public class CommunityEntity implements Serializable {

    /**
     * View type of the sticky head row; posts from the server carry type 0.
     */
    public static final int STICKTYPE = 1;

    private String tid;
    private String fid;
    private String forum;
    private String forumname;
    private String author;
    private String authorid;
    private String avatar;
    private String dateline;
    private String subject;
    private String message;
    /**
     * "0" text, "1" video, "2" images.
     */
    private String attachment;
    /**
     * Declared as ArrayList, which is itself Serializable, because the post is written into a
     * Bundle; Java serialization also writes every element, so the element type must be
     * serializable too.
     */
    private ArrayList<CommunityImgEntity> img;
    /**
     * Stored on its own; nothing here ties it to img.size(), so the two can disagree.
     */
    private int imgcount;
    private String videourl;
    private int ishot;
    private String digest;
    /**
     * "1" liked, "2" not liked.
     */
    private String likestatus;
    /**
     * A plain int that setLikestatus does not change, so a like toggle has to call both setters to
     * keep count and status matching.
     */
    private int like_count;
    private int replies;
    /**
     * Counted apart from replies; neither value is derived from the other.
     */
    private int floorReplies;
    private String shengname;
    private String shiname;
    private int levelindex;
    private int isadmin;
    private int daren;
    private int collect;
    private int isfollow;
    private int level;
    private int minreply;
    private int speaking;
    /**
     * Only setType changes this after parsing; comparing it with STICKTYPE tells the head row from
     * posts.
     */
    private int type;
    /**
     * Set on the device from the READ_TIE table, not sent by the server.
     */
    private boolean read;

    public String getTid() {
        return tid;
    }

    public String getFid() {
        return fid;
    }

    public String getForum() {
        return forum;
    }

    public String getForumname() {
        return forumname;
    }

    public String getAuthor() {
        return author;
    }

    public String getAuthorid() {
        return authorid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDateline() {
        return dateline;
    }

    public String getSubject() {
        return subject;
    }

    public String getMessage() {
        return message;
    }

    public String getAttachment() {
        return attachment;
    }

    public ArrayList<CommunityImgEntity> getImg() {
        return img;
    }

    public int getImgcount() {
        return imgcount;
    }

    public String getVideourl() {
        return videourl;
    }

    public int getIshot() {
        return ishot;
    }

    public String getDigest() {
        return digest;
    }

    /**
     * Returns the string as parsed, so checks must compare text such as "1"; a null value matches
     * neither state.
     */
    public String getLikestatus() {
        return likestatus;
    }

    public void setLikestatus(String likestatus) {
        this.likestatus = likestatus;
    }

    public int getLike_count() {
        return like_count;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public int getReplies() {
        return replies;
    }

    public void setReplies(int replies) {
        this.replies = replies;
    }

    public int getFloorReplies() {
        return floorReplies;
    }

    public void setFloorReplies(int floorReplies) {
        this.floorReplies = floorReplies;
    }

    public String getShengname() {
        return shengname;
    }

    public String getShiname() {
        return shiname;
    }

    public int getLevelindex() {
        return levelindex;
    }

    public int getIsadmin() {
        return isadmin;
    }

    public int getDaren() {
        return daren;
    }

    public int getCollect() {
        return collect;
    }

    public void setCollect(int collect) {
        this.collect = collect;
    }

    public int getIsfollow() {
        return isfollow;
    }

    public void setIsfollow(int isfollow) {
        this.isfollow = isfollow;
    }

    public int getLevel() {
        return level;
    }

    public int getMinreply() {
        return minreply;
    }

    public int getSpeaking() {
        return speaking;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isRead() {
        return read;
    }

    /**
     * The field is not transient, so the flag travels with the post when it is serialized into a
     * Bundle.
     */
    public void setRead(boolean read) {
        this.read = read;
    }
}
