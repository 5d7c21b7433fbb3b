/*
 * Plain data holder for one area entry with three id and name pairs: shengid with sname, shiid
 * with mingcheng, and quid with quname. ShopAreaAdapter shows one of the three names depending on
 * its type. Fields that are never set read as 0 for the ids and null for the names.
 */
package com.ixnemex.yanghuadaquan.mine.shopping;

public class ShopAreaEntity {

    private int shengid;
    private String sname;
    private int shiid;
    private String mingcheng;
    private int quid;
    private String quname;

    public int getShengid() {
        return shengid;
    }

    public void setShengid(int shengid) {
        this.shengid = shengid;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public int getShiid() {
        return shiid;
    }

    public void setShiid(int shiid) {
        this.shiid = shiid;
    }

    public String getMingcheng() {
        return mingcheng;
    }

    public void setMingcheng(String mingcheng) {
        this.mingcheng = mingcheng;
    }

    public int getQuid() {
        return quid;
    }

    public void setQuid(int quid) {
        this.quid = quid;
    }

    public String getQuname() {
        return quname;
    }

    public void setQuname(String quname) {
        this.quname = quname;
    }
}
