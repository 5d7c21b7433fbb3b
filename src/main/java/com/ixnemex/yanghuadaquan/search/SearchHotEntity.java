/*
 * Holds the hot search keywords as a plain list of strings.
 */
package com.ixnemex.yanghuadaquan.search;

import java.util.List;

/**
 * The hot search keywords.
 */
public class SearchHotEntity {

    private List<String> name;

    public List<String> getName() {
        return name;
    }
}
