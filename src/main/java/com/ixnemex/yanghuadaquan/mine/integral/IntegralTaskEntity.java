/*
 * Read-only model of the points task page. It holds the current and action points and a message as
 * strings, the current and next level as LevelBean, and two task lists of DailyNoviceBean. On each
 * task only ITEM_TYPE has a setter, so everything else keeps whatever values filled the object,
 * and a list that is absent stays null.
 */
package com.ixnemex.yanghuadaquan.mine.integral;

import java.util.List;

/**
 * The points task page: points, level and the novice and daily tasks.
 */
public class IntegralTaskEntity {

    private String jifen;
    private String actionjifen;
    private String msg;
    private LevelBean level;
    private LevelBean nextlevel;
    private List<DailyNoviceBean> novice;
    private List<DailyNoviceBean> daily;

    public String getJifen() {
        return jifen;
    }

    public String getActionjifen() {
        return actionjifen;
    }

    public String getMsg() {
        return msg;
    }

    public LevelBean getLevel() {
        return level;
    }

    public LevelBean getNextlevel() {
        return nextlevel;
    }

    public List<DailyNoviceBean> getNovice() {
        return novice;
    }

    public List<DailyNoviceBean> getDaily() {
        return daily;
    }

    /**
     * Used by both level and nextlevel: a level number i with int min and max bounds.
     */
    public static class LevelBean {

        private int i;
        private int min;
        private int max;

        public int getI() {
            return i;
        }

        public int getMin() {
            return min;
        }

        public int getMax() {
            return max;
        }
    }

    /**
     * One task row. current, total and jifen are strings, so any arithmetic or progress display
     * must parse them first.
     */
    public static class DailyNoviceBean {

        private String type;
        private String name;
        private String current;
        private String total;
        private String jifen;
        private String des;
        /**
         * Row type of the task list; set on the device.
         */
        private int ITEM_TYPE;

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getCurrent() {
            return current;
        }

        public String getTotal() {
            return total;
        }

        public String getJifen() {
            return jifen;
        }

        public String getDes() {
            return des;
        }

        public int getITEM_TYPE() {
            return ITEM_TYPE;
        }

        public void setITEM_TYPE(int ITEM_TYPE) {
            this.ITEM_TYPE = ITEM_TYPE;
        }
    }
}
