package com.ixnemex.yanghuadaquan.mine;

/**
 * One read article of the history list.
 */
public class HistoryItemEntity {

    private String id;
    private String title;
    private String cat_name;
    /**
     * 2 for a picture article.
     */
    private int cont_type;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCat_name() {
        return cat_name;
    }

    public int getCont_type() {
        return cont_type;
    }
}
