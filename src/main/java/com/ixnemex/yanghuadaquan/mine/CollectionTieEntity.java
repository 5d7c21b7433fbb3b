/*
 * Read-only tid, subject and forum of one collected post, filled from JSON by field name.
 */
package com.ixnemex.yanghuadaquan.mine;

/**
 * One collected community post.
 */
public class CollectionTieEntity {

    private String tid;
    private String subject;
    private String forum;

    public String getTid() {
        return tid;
    }

    public String getSubject() {
        return subject;
    }

    public String getForum() {
        return forum;
    }
}
