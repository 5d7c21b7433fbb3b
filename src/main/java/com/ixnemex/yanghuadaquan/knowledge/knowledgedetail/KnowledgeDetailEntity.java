/*
 * One class for every row of the article page; type decides which fields matter. Comment rows use
 * rid, author, message, likes and reference, and related rows use id, title, cat_name and picname.
 * Because it is Serializable for Intents, any field added must also be serializable, as
 * KnowledgeReplyEntity in reference is.
 */
package com.ixnemex.yanghuadaquan.knowledge.knowledgedetail;

import java.io.Serializable;
import java.util.List;

/**
 * A row of the article page: a comment, a related article, or a row the screen adds. Put in an
 * Intent for the comment detail screen.
 */
public class KnowledgeDetailEntity implements Serializable {

    /**
     * Values for type; the separator and no-content kinds are rows the screen builds itself rather
     * than reply items.
     */
    public static final int WEB_TYPE = 1;
    public static final int REPLY_TYPE = 2;
    public static final int RELATED_TYPE = 3;
    public static final int WEB_RELATED_LINE = 4;
    public static final int RELATED_REPLY_LINE = 5;
    public static final int NO_CONTENT = 6;

    private String id;
    private String title;
    private String cat_name;
    private String clicksum;
    private String daodu;
    private String picname;
    /**
     * Read from the reply for the article; it is separate from type, which holds the row kind.
     */
    private int cont_type;
    private String rid;
    private String articleid;
    private String author;
    private String authorid;
    private String avatar;
    private String dateline;
    private String message;
    /**
     * recommend_add and likestatus have setters so a like can be updated in place on the row
     * already shown.
     */
    private int recommend_add;
    /**
     * 1 liked, 2 not liked.
     */
    private int likestatus;
    /**
     * The replies under this comment; null when the reply has none.
     */
    private List<KnowledgeReplyEntity> reference;
    /**
     * The row kind, matched against the constants above and set through setType.
     */
    private int type;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCat_name() {
        return cat_name;
    }

    public String getClicksum() {
        return clicksum;
    }

    public String getDaodu() {
        return daodu;
    }

    public String getPicname() {
        return picname;
    }

    public int getCont_type() {
        return cont_type;
    }

    public String getRid() {
        return rid;
    }

    public String getArticleid() {
        return articleid;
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

    public List<KnowledgeReplyEntity> getReference() {
        return reference;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
