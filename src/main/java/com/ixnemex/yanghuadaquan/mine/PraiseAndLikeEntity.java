/*
 * Holds one record from the like list as plain fields with getters and setters and no logic of its
 * own. The activity reads t and tid to open the right detail screen, and the adapter reads the
 * remaining display fields to build each row.
 */
package com.ixnemex.yanghuadaquan.mine;

public class PraiseAndLikeEntity {

    private String authorid;
    /**
     * Kind of liked item as a string: "1", "2" or "3" in the adapter's wording; the activity
     * treats only "1" separately.
     */
    private String t;
    /**
     * Id of the liked item, passed unchanged as the "data" extra to the detail screen.
     */
    private String tid;
    /**
     * Shown as text after the action label, with no parsing.
     */
    private String dateline;
    private String grouptitle;
    private int levelindex;
    private String username;
    /**
     * "0" hides the expert badge unless the admin rule applies first.
     */
    private String daren;
    private String groupid;
    /**
     * Any value other than "0" shows the admin badge, whatever daren holds.
     */
    private String isadmin;
    private String avatar;
    private String title;
    /**
     * Thumbnail address; null or empty hides the row's image.
     */
    private String litpic;
    private String adminname;
    private String darenname;

    public String getAuthorid() {
        return authorid;
    }

    public void setAuthorid(String authorid) {
        this.authorid = authorid;
    }

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getGrouptitle() {
        return grouptitle;
    }

    public void setGrouptitle(String grouptitle) {
        this.grouptitle = grouptitle;
    }

    public int getLevelindex() {
        return levelindex;
    }

    public void setLevelindex(int levelindex) {
        this.levelindex = levelindex;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLitpic() {
        return litpic;
    }

    public void setLitpic(String litpic) {
        this.litpic = litpic;
    }

    public String getAdminname() {
        return adminname;
    }

    public void setAdminname(String adminname) {
        this.adminname = adminname;
    }

    public String getDarenname() {
        return darenname;
    }

    public void setDarenname(String darenname) {
        this.darenname = darenname;
    }
}
