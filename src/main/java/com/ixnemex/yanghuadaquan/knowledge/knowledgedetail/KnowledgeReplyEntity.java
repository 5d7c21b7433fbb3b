/*
 * Holder for one reply under an article comment, filled from JSON by field name. It is
 * Serializable so it can travel inside KnowledgeDetailEntity's reference list. Only recommend_add
 * and likestatus can be changed, for an in-place like.
 */
package com.ixnemex.yanghuadaquan.knowledge.knowledgedetail;

import java.io.Serializable;

/**
 * A reply to an article comment.
 */
public class KnowledgeReplyEntity implements Serializable {

    private String rid;
    private String author;
    private String authorid;
    private String avatar;
    /**
     * repauthor and repauthorid name the user this reply answers; author and authorid name the
     * writer.
     */
    private String repauthor;
    private String repauthorid;
    private String dateline;
    private String message;
    /**
     * Settable, with likestatus, so a like tap can change the counts without reloading.
     */
    private int recommend_add;
    /**
     * 1 liked, 2 not liked.
     */
    private int likestatus;

    public String getRid() {
        return rid;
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

    public String getRepauthor() {
        return repauthor;
    }

    public String getRepauthorid() {
        return repauthorid;
    }

    public String getDateline() {
        return dateline;
    }

    public String getMessage() {
        return message;
    }

    public int getRecommend_add() {
        return recommend_add;
    }

    public void setRecommend_add(int recommend_add) {
        this.recommend_add = recommend_add;
    }

    public int getLikestatus() {
        return likestatus;
    }

    public void setLikestatus(int likestatus) {
        this.likestatus = likestatus;
    }
}
