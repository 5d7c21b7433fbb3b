/*
 * Read-only holder for one banner article, filled from JSON by field name; every value, day
 * included, is kept as a string.
 */
package com.ixnemex.yanghuadaquan.knowledge.entity;

/**
 * One article of the daily selection banner.
 */
public class DailySelectionEntity {

    private String id;
    private String title;
    private String imgurl;
    private String day;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getDay() {
        return day;
    }
}
