/*
 * Holds one post with its media, its like and comment state, and the local expanded flag. Setters
 * exist only for follow, like count and status, the like list, comment count and list, view type
 * and expanded, so those are the values the screens change after parsing. Each is a separate
 * field, and setting one updates no other.
 */
package com.ixnemex.yanghuadaquan.flower;

import com.ixnemex.yanghuadaquan.flower.topic.TopicEntity;

import java.util.List;

/**
 * A flower post (photo or video), filled by Gson.
 */
public class FlowerListEntity {

    private String tid;
    private String author;
    private String authorid;
    private String avatar;
    private String dateline;
    private String message;
    /**
     * "1" video, "2" images.
     */
    private String attachment;
    /**
     * img and imgthumb are separate lists; nothing here checks that they have the same length or
     * order.
     */
    private List<String> img;
    private List<String> imgthumb;
    private String videourl;
    private String daren;
    private String isadmin;
    private String isdel;
    private int isfollow;
    private int levelindex;
    /**
     * A String, so changing the count means parsing and reformatting it; setLike_count stores the
     * given text as it is.
     */
    private String like_count;
    /**
     * 1 liked.
     */
    private int likestatus;
    /**
     * Null when the JSON leaves it out, as with every list here.
     */
    private List<PraiseEntity> likelist;
    /**
     * Also a String, and setComment does not update it, so it can drift from comment.size().
     */
    private String comment_count;
    /**
     * Has the element type that CommentListView.setDatas takes; given a null list there, it shows
     * no rows.
     */
    private List<FlowerCommentEntity> comment;
    private List<TopicEntity> topics;
    private String shengname;
    private String shiname;
    private int type;
    /**
     * Whether the text is shown in full; kept on the device.
     */
    private boolean expanded;

    public String getTid() {
        return tid;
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

    public String getMessage() {
        return message;
    }

    public String getAttachment() {
        return attachment;
    }

    public List<String> getImg() {
        return img;
    }

    public List<String> getImgthumb() {
        return imgthumb;
    }

    public String getVideourl() {
        return videourl;
    }

    public String getDaren() {
        return daren;
    }

    public String getIsadmin() {
        return isadmin;
    }

    public String getIsdel() {
        return isdel;
    }

    public int getIsfollow() {
        return isfollow;
    }

    public void setIsfollow(int isfollow) {
        this.isfollow = isfollow;
    }

    public int getLevelindex() {
        return levelindex;
    }

    public String getLike_count() {
        return like_count;
    }

    public void setLike_count(String like_count) {
        this.like_count = like_count;
    }

    public int getLikestatus() {
        return likestatus;
    }

    /**
     * Does not touch like_count or likelist; callers have to update those separately.
     */
    public void setLikestatus(int likestatus) {
        this.likestatus = likestatus;
    }

    public List<PraiseEntity> getLikelist() {
        return likelist;
    }

    public void setLikelist(List<PraiseEntity> likelist) {
        this.likelist = likelist;
    }

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public List<FlowerCommentEntity> getComment() {
        return comment;
    }

    public void setComment(List<FlowerCommentEntity> comment) {
        this.comment = comment;
    }

    public List<TopicEntity> getTopics() {
        return topics;
    }

    public String getShengname() {
        return shengname;
    }

    public String getShiname() {
        return shiname;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Defaults to false, so a post is not shown in full until this is called.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
