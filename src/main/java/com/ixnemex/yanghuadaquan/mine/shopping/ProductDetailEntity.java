/*
 * Describes one points-shop product for its detail page: name, points cost, price, stock count,
 * banner and detail image lists, and the label and state of the buy button. All fields are
 * read-only.
 */
package com.ixnemex.yanghuadaquan.mine.shopping;

import java.util.List;

/**
 * A product of the points shop.
 */
public class ProductDetailEntity {

    private String proname;
    /**
     * Points cost and price are kept as strings, so they are shown as sent and need parsing before
     * any arithmetic.
     */
    private String jifen;
    private String price;
    private int kucun;
    private List<String> banner;
    private List<String> proimgs;
    /**
     * State of the buy button: 1, 2 or 3.
     */
    private int bn_type;
    private String bn_txt;

    public String getProname() {
        return proname;
    }

    public String getJifen() {
        return jifen;
    }

    public String getPrice() {
        return price;
    }

    public int getKucun() {
        return kucun;
    }

    public List<String> getBanner() {
        return banner;
    }

    public List<String> getProimgs() {
        return proimgs;
    }

    public int getBn_type() {
        return bn_type;
    }

    public String getBn_txt() {
        return bn_txt;
    }
}
