package com.ixnemex.yanghuadaquan.search.greedao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One stored search keyword (table HISTORY). SearchActivity picks the ids itself and keeps at most
 * five rows.
 */
@Entity
public class History {

    @Id
    private Long id;
    private String name;

    public History(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public History() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
