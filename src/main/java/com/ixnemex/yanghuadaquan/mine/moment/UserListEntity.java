/*
 * Read-only user row for the user lists: uid, name, avatar, province, city and an int follow
 * state.
 */
package com.ixnemex.yanghuadaquan.mine.moment;

/**
 * A user of the fans / follow / search lists.
 */
public class UserListEntity {

    private String uid;
    private String username;
    private String avatar;
    private String resideprovince;
    private String residecity;
    /**
     * Follow state: 1 following, 3 each other.
     */
    private int state;

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getResideprovince() {
        return resideprovince;
    }

    public String getResidecity() {
        return residecity;
    }

    public int getState() {
        return state;
    }

    /**
     * The only setter, so state is the one field that can change after the object is filled.
     */
    public void setState(int state) {
        this.state = state;
    }
}
