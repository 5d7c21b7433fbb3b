/*
 * Holds one record row for RecordAdapter and RecordActivity. newOID is the value RecordActivity
 * passes on when a row is tapped. The other four strings fill the row's image, name, points and
 * status.
 */
package com.ixnemex.yanghuadaquan.mine.shopping;

public class RecordEntity {

    private String newOID;
    private String Ozt;
    private String jifen;
    private String proname;
    private String imgurl;

    public String getNewOID() {
        return newOID;
    }

    public void setNewOID(String newOID) {
        this.newOID = newOID;
    }

    public String getOzt() {
        return Ozt;
    }

    public void setOzt(String Ozt) {
        this.Ozt = Ozt;
    }

    public String getJifen() {
        return jifen;
    }

    public void setJifen(String jifen) {
        this.jifen = jifen;
    }

    public String getProname() {
        return proname;
    }

    public void setProname(String proname) {
        this.proname = proname;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }
}
