package com.ixnemex.yanghuadaquan.search.greedao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A community post the user has opened (table READ_TIE). Rows are written by a raw INSERT of UID
 * and TID, so the id is left to SQLite.
 */
@Entity
public class ReadTie {

    @Id(autoincrement = true)
    private Long id;
    private String uid;
    private String tid;

    public ReadTie(Long id, String uid, String tid) {
        this.id = id;
        this.uid = uid;
        this.tid = tid;
    }

    public ReadTie() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUid() {
        return this.uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTid() {
        return this.tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }
}
