/*
 * Holder for one sub-category tab, filled from JSON by field name. cat_id, cat_name and isselected
 * have setters so a screen can change the tab list.
 */
package com.ixnemex.yanghuadaquan.knowledge.entity;

/**
 * One sub-category tab of a knowledge channel.
 */
public class HeadOtherPageEntity {

    private String cat_id;
    private String cat_name;
    /**
     * "1" for the selected tab.
     */
    private String isselected;
    /**
     * Kept as a string like isselected, but it has no setter, so it only changes when a new reply
     * is read.
     */
    private String issubscribe;

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public String getIsselected() {
        return isselected;
    }

    public void setIsselected(String isselected) {
        this.isselected = isselected;
    }

    public String getIssubscribe() {
        return issubscribe;
    }
}
