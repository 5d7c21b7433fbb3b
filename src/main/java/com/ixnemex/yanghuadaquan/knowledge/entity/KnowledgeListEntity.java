/*
 * Read-only holder for one list article, filled by JSON field name. Counts such as clicksum stay
 * strings, and litpic stays null when the reply has no such field.
 */
package com.ixnemex.yanghuadaquan.knowledge.entity;

import java.util.List;

/**
 * One article of a knowledge list.
 */
public class KnowledgeListEntity {

    private String id;
    private String title;
    private String cat_name;
    private String clicksum;
    private String daodu;
    private List<String> litpic;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCat_name() {
        return cat_name;
    }

    public String getClicksum() {
        return clicksum;
    }

    public String getDaodu() {
        return daodu;
    }

    public List<String> getLitpic() {
        return litpic;
    }
}
