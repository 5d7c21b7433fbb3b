/*
 * Read-only level table: a description plus a list of LevelBean entries, each pairing an int level
 * with its text.
 */
package com.ixnemex.yanghuadaquan.mine.integral;

import java.util.List;

/**
 * The level table.
 */
public class RankEntity {

    private String description;
    private List<LevelBean> level;

    public String getDescription() {
        return description;
    }

    public List<LevelBean> getLevel() {
        return level;
    }

    /**
     * A separate type from IntegralTaskEntity.LevelBean despite the shared name.
     */
    public static class LevelBean {

        private int level;
        private String txt;

        public int getLevel() {
            return level;
        }

        public String getTxt() {
            return txt;
        }
    }
}
