package com.ixnemex.yanghuadaquan.community;

import java.io.Serializable;
import java.util.List;

/**
 * A forum board (channel); the boards are also kept as Gson JSON in the shared preferences.
 */
public class CommunityTabEntity {

    private String fid;
    private String name;
    private boolean show;
    /**
     * Points needed to post in the board.
     */
    private int minjifen;
    private List<FlagBean> flag;
    private String isnew;
    private int position;

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public int getMinjifen() {
        return minjifen;
    }

    public List<FlagBean> getFlag() {
        return flag;
    }

    public void setFlag(List<FlagBean> flag) {
        this.flag = flag;
    }

    public String getIsnew() {
        return isnew;
    }

    public void setIsnew(String isnew) {
        this.isnew = isnew;
    }

    public int getPosition() {
        return position;
    }

    /**
     * A label of the board; the list is passed in an Intent.
     */
    public static class FlagBean implements Serializable {

        private int key;
        private String name;

        public int getKey() {
            return key;
        }

        public String getName() {
            return name;
        }
    }
}
