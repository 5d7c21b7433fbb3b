/*
 * Holds one reply of a post, read through getters; only the recommend count, like status and view
 * type have setters, so those are the values the screen changes after loading.
 */
package com.ixnemex.yanghuadaquan.community.communitydetail;

import com.ixnemex.yanghuadaquan.community.CommunityImgEntity;

import java.util.List;

/**
 * One reply (floor) of a community post.
 */
public class CommunityDetailEntity {

    private String rid;
    /**
     * Floor label, shown as text.
     */
    private String position;
    private String author;
    private String authorid;
    private String avatar;
    private int isadmin;
    private int daren;
    private String message;
    /**
     * Null when the JSON leaves it out, so callers test it before iterating.
     */
    private List<CommunityImgEntity> img;
    private String dateline;
    /**
     * Kept apart from likestatus; nothing here updates one when the other changes.
     */
    private int recommend_add;
    /**
     * 1 liked, 2 not liked.
     */
    private int likestatus;
    /**
     * The post author's answer to this reply; null when none.
     */
    private CommunityReplyEntity repdata;
    /**
     * View type the screen assigns (102 reply, 103...).
     */
    private int type;

    public String getRid() {
        return rid;
    }

    public String getPosition() {
        return position;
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

    public int getIsadmin() {
        return isadmin;
    }

    public int getDaren() {
        return daren;
    }

    public String getMessage() {
        return message;
    }

    public List<CommunityImgEntity> getImg() {
        return img;
    }

    public String getDateline() {
        return dateline;
    }

    public int getRecommend_add() {
        return recommend_add;
    }

    public void setRecommend_add(int recommend_add) {
        this.recommend_add = recommend_add;
    }

    /**
     * An int here, unlike the String likestatus of CommunityEntity, so compare with 1 or 2 as
     * numbers.
     */
    public int getLikestatus() {
        return likestatus;
    }

    public void setLikestatus(int likestatus) {
        this.likestatus = likestatus;
    }

    public CommunityReplyEntity getRepdata() {
        return repdata;
    }

    /**
     * Returns 0 until setType is called, unless the JSON holds a type key.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
