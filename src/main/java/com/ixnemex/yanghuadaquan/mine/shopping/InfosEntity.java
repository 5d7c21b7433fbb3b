package com.ixnemex.yanghuadaquan.mine.shopping;

import java.util.List;

/**
 * Exchange notes shown on the product page.
 */
public class InfosEntity {

    private List<String> lists;

    public List<String> getLists() {
        return lists;
    }
}
