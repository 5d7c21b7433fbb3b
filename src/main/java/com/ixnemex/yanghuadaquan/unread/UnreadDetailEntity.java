/*
 * One reply in the reply lists: who replied and to whom, both avatars, an image, the post subject
 * and message, flags for admin and daren, a type code, the date and the post id. All fields are
 * read-only.
 */
package com.ixnemex.yanghuadaquan.unread;

/**
 * One reply in the "replied to me" / "I replied" lists.
 */
public class UnreadDetailEntity {

    /**
     * isadmin and daren are int flags whose values are passed through from the server as-is.
     */
    private int isadmin;
    private int daren;
    /**
     * repavatar and repauthor form one pair, and avatar and author the other, so each party's name
     * and picture stay together.
     */
    private String repavatar;
    private String avatar;
    private String img;
    private String repauthor;
    private String author;
    private String subject;
    private String message;
    /**
     * 0 a community post, 1 a flower post.
     */
    private int type;
    /**
     * The date is a string kept as sent, not parsed here.
     */
    private String dateline;
    private String tid;

    public int getIsadmin() {
        return isadmin;
    }

    public int getDaren() {
        return daren;
    }

    public String getRepavatar() {
        return repavatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getImg() {
        return img;
    }

    public String getRepauthor() {
        return repauthor;
    }

    public String getAuthor() {
        return author;
    }

    public String getSubject() {
        return subject;
    }

    public String getMessage() {
        return message;
    }

    public int getType() {
        return type;
    }

    public String getDateline() {
        return dateline;
    }

    public String getTid() {
        return tid;
    }
}
