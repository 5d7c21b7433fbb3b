package com.ixnemex.yanghuadaquan.search;

/**
 * A row of the search keyword list: a hot keyword or a stored history keyword.
 */
public class SearchEntity {

    public static final int HOT = 1;
    public static final int HISTORY = 2;

    private int type;
    private String name;
    /**
     * Row id in the HISTORY table; null for hot keywords.
     */
    private Long id;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
