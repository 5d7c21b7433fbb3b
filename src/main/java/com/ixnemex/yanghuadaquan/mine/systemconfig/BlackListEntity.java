/*
 * One entry of the user's block list: the blocked author's id, name and avatar, all read-only
 * strings.
 */
package com.ixnemex.yanghuadaquan.mine.systemconfig;

/**
 * One blocked user.
 */
public class BlackListEntity {

    private String authorid;
    private String username;
    private String avatar;

    public String getAuthorid() {
        return authorid;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }
}
