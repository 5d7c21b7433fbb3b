/*
 * Mutable holder for a province name and id and a city name and id. Being Serializable lets it be
 * put into an Intent as an extra and read back on the other side.
 */
package com.ixnemex.yanghuadaquan.mine.editprofile;

import java.io.Serializable;

/**
 * A chosen province and city; passed in Intents to the profile and the upload service.
 */
public class AreaEntity implements Serializable {

    private String sheng;
    private String shi;
    /**
     * The ids are ints, so an id that was never set reads 0, not null.
     */
    private int shengid;
    private int shiid;

    public String getSheng() {
        return sheng;
    }

    public void setSheng(String sheng) {
        this.sheng = sheng;
    }

    public String getShi() {
        return shi;
    }

    public void setShi(String shi) {
        this.shi = shi;
    }

    public int getShengid() {
        return shengid;
    }

    public void setShengid(int shengid) {
        this.shengid = shengid;
    }

    public int getShiid() {
        return shiid;
    }

    public void setShiid(int shiid) {
        this.shiid = shiid;
    }
}
