package com.ixnemex.yanghuadaquan.mine.editprofile;

/**
 * Expert status of the user: status -2 none, -1 rejected, 0 pending, 1 approved.
 */
public class IsDarenEntity {

    private int status;
    private int isok;
    private String msg;
    /**
     * 1 flowers, 2 handcraft, 3 food, 4 photography.
     */
    private int daren;

    public int getStatus() {
        return status;
    }

    public int getIsok() {
        return isok;
    }

    public String getMsg() {
        return msg;
    }

    public int getDaren() {
        return daren;
    }
}
