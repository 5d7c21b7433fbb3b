/*
 * Holds one comment as String fields, including daren, isadmin and isdel, which other entities
 * keep as ints; only type is an int. Most fields have setters, so an instance can be filled in
 * code as well as parsed.
 */
package com.ixnemex.yanghuadaquan.flower;

/**
 * A comment (or a like row) under a flower post.
 */
public class FlowerCommentEntity {

    private String pid;
    private String rid;
    private String author;
    private String authorid;
    private String avatar;
    private String username;
    private String daren;
    private String isadmin;
    private String groupid;
    private String grouptitle;
    /**
     * "1" when the user may delete it.
     */
    private String isdel;
    private String message;
    /**
     * CommentListView treats a null or empty value as a plain comment with no reply target.
     */
    private String repauthor;
    /**
     * Read together with repauthor; when repauthor is empty, CommentListView neither shows nor
     * uses this id.
     */
    private String repauthorid;
    private String dateline;
    private String recommend_add;
    /**
     * View type the screens assign.
     */
    private int type;

    public String getPid() {
        return pid;
    }

    public String getRid() {
        return rid;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthorid() {
        return authorid;
    }

    public void setAuthorid(String authorid) {
        this.authorid = authorid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getDaren() {
        return daren;
    }

    public void setDaren(String daren) {
        this.daren = daren;
    }

    public String getIsadmin() {
        return isadmin;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public void setGrouptitle(String grouptitle) {
        this.grouptitle = grouptitle;
    }

    /**
     * Returns the text as parsed; null or any value other than "1" does not match.
     */
    public String getIsdel() {
        return isdel;
    }

    /**
     * May be null; CommentListView then shows only the names and the colon.
     */
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getRepauthor() {
        return repauthor;
    }

    public void setRepauthor(String repauthor) {
        this.repauthor = repauthor;
    }

    public String getRepauthorid() {
        return repauthorid;
    }

    public void setRepauthorid(String repauthorid) {
        this.repauthorid = repauthorid;
    }

    public String getDateline() {
        return dateline;
    }

    public void setRecommend_add(String recommend_add) {
        this.recommend_add = recommend_add;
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
