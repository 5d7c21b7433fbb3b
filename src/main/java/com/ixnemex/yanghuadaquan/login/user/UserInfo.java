/*
 * Plain data holder for the login reply and the stored user profile. Gson fills its fields from
 * JSON keys of the same names, and UserUtil writes it back to JSON for storage, so renaming a
 * field changes the key it maps to. Every field has a plain getter and setter with no checks. All
 * fields are String or int, so the object can be serialized as a whole.
 */
package com.ixnemex.yanghuadaquan.login.user;

import java.io.Serializable;

public class UserInfo implements Serializable {
    /**
     * A status of 1 together with a non-null uid makes PhoneLoginActivity request the profile.
     * Like every int field here, it keeps Gson's default of 0 when the key is missing from the
     * JSON.
     */
    private int status;
    /**
     * Shown as a toast after the login reply, whatever the status.
     */
    private String msg;
    /**
     * Kept as a String. UserUtil.getUserID turns a null here into an empty string, and the login
     * flow skips the profile request when it is null.
     */
    private String uid;
    /**
     * String fields missing from the JSON stay null, so readers of any of them must allow for
     * null.
     */
    private String gender;
    /**
     * Read as an int, so a JSON value that Gson cannot turn into a number makes parsing of the
     * whole object fail.
     */
    private int phonebind;
    private String resideprovince;
    private String residecity;
    private String residedist;
    private String username;
    private String avatarstatus;
    private String sightml;
    private String avatar;
    /**
     * These counts are Strings while action_count is an int, so numeric use of them needs parsing
     * first. Gson maps each key by the declared type, so changing a type changes what the server
     * value must look like.
     */
    private String gz_count;
    private String fs_count;
    private int action_count;
    private String huahuano;
    private String groupid;
    private String jifen;
    private String actionjifen;
    private String chattype;
    private String grouptitle;
    /**
     * Int flags such as this one, isblack and speaking are stored as given, with no limit to 0 or
     * 1 enforced here.
     */
    private int isfollow;
    private int isblack;
    private int speaking;
    private String daren;
    private String darenname;
    /**
     * level is a String and levelindex an int, stored independently with no check that the two
     * agree.
     */
    private String level;
    private int levelindex;
    private String ffg_count;
    private String forum_count;
    private String zan_count;
    private String signin;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * May return null when the reply carried no uid; callers in the login flow check for that.
     */
    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public int getPhonebind() {
        return phonebind;
    }

    public void setPhonebind(int phonebind) {
        this.phonebind = phonebind;
    }

    public String getResideprovince() {
        return resideprovince;
    }

    public void setResideprovince(String resideprovince) {
        this.resideprovince = resideprovince;
    }

    public String getResidecity() {
        return residecity;
    }

    public void setResidecity(String residecity) {
        this.residecity = residecity;
    }

    public String getResidedist() {
        return residedist;
    }

    public void setResidedist(String residedist) {
        this.residedist = residedist;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatarstatus() {
        return avatarstatus;
    }

    public void setAvatarstatus(String avatarstatus) {
        this.avatarstatus = avatarstatus;
    }

    public String getSightml() {
        return sightml;
    }

    public void setSightml(String sightml) {
        this.sightml = sightml;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGz_count() {
        return gz_count;
    }

    public void setGz_count(String gz_count) {
        this.gz_count = gz_count;
    }

    public String getFs_count() {
        return fs_count;
    }

    public void setFs_count(String fs_count) {
        this.fs_count = fs_count;
    }

    public int getAction_count() {
        return action_count;
    }

    public void setAction_count(int action_count) {
        this.action_count = action_count;
    }

    public String getHuahuano() {
        return huahuano;
    }

    public void setHuahuano(String huahuano) {
        this.huahuano = huahuano;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getJifen() {
        return jifen;
    }

    public void setJifen(String jifen) {
        this.jifen = jifen;
    }

    public String getActionjifen() {
        return actionjifen;
    }

    public void setActionjifen(String actionjifen) {
        this.actionjifen = actionjifen;
    }

    public String getChattype() {
        return chattype;
    }

    public void setChattype(String chattype) {
        this.chattype = chattype;
    }

    public String getGrouptitle() {
        return grouptitle;
    }

    public void setGrouptitle(String grouptitle) {
        this.grouptitle = grouptitle;
    }

    public int getIsfollow() {
        return isfollow;
    }

    public void setIsfollow(int isfollow) {
        this.isfollow = isfollow;
    }

    public int getIsblack() {
        return isblack;
    }

    public void setIsblack(int isblack) {
        this.isblack = isblack;
    }

    public int getSpeaking() {
        return speaking;
    }

    public void setSpeaking(int speaking) {
        this.speaking = speaking;
    }

    public String getDaren() {
        return daren;
    }

    public void setDaren(String daren) {
        this.daren = daren;
    }

    public String getDarenname() {
        return darenname;
    }

    public void setDarenname(String darenname) {
        this.darenname = darenname;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getLevelindex() {
        return levelindex;
    }

    public void setLevelindex(int levelindex) {
        this.levelindex = levelindex;
    }

    public String getFfg_count() {
        return ffg_count;
    }

    public void setFfg_count(String ffg_count) {
        this.ffg_count = ffg_count;
    }

    public String getForum_count() {
        return forum_count;
    }

    public void setForum_count(String forum_count) {
        this.forum_count = forum_count;
    }

    public String getZan_count() {
        return zan_count;
    }

    public void setZan_count(String zan_count) {
        this.zan_count = zan_count;
    }

    /**
     * Last field; like the other Strings it is null when the key was absent in the parsed JSON.
     */
    public String getSignin() {
        return signin;
    }

    public void setSignin(String signin) {
        this.signin = signin;
    }
}
