/*
 * Plain data holder for a user who gave praise: author id, user name, group id and title, the
 * daren and isadmin flags, and an avatar address. Every field is a String with no checks or
 * conversion, and each getter returns null until its setter has run.
 */
package com.ixnemex.yanghuadaquan.flower;

/**
 * 赞实体类
 */
public class PraiseEntity {

    private String authorid;
    private String username;
    private String grouptitle;
    private String daren;
    private String groupid;
    private String isadmin;
    private String avatar;

    public String getAuthorid() {
        return authorid;
    }

    public void setAuthorid(String authorid) {
        this.authorid = authorid;
    }

    public String getGrouptitle() {
        return grouptitle;
    }

    public void setGrouptitle(String grouptitle) {
        this.grouptitle = grouptitle;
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

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getIsadmin() {
        return isadmin;
    }

    public void setIsadmin(String isadmin) {
        this.isadmin = isadmin;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
