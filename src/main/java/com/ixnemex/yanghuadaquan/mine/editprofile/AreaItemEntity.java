package com.ixnemex.yanghuadaquan.mine.editprofile;

/**
 * One province or city of the area list.
 */
public class AreaItemEntity {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
