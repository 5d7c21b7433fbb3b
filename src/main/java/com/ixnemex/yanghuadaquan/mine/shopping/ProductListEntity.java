/*
 * One row of the points-shop product list: its id, name, cover image, points cost as a string and
 * stock count, all read-only.
 */
package com.ixnemex.yanghuadaquan.mine.shopping;

/**
 * One product of the points shop list.
 */
public class ProductListEntity {

    private String proid;
    private String proname;
    private String zimg;
    private String jifen;
    private int kucun;

    public String getProid() {
        return proid;
    }

    public String getProname() {
        return proname;
    }

    public String getZimg() {
        return zimg;
    }

    public String getJifen() {
        return jifen;
    }

    public int getKucun() {
        return kucun;
    }
}
