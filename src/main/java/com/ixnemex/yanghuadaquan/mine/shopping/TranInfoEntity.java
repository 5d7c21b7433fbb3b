/*
 * Holds an order's tracking data: courier, tracking number, state text, a picture, and a list of
 * timestamped tracking steps. All of it is read-only.
 */
package com.ixnemex.yanghuadaquan.mine.shopping;

import java.util.List;

/**
 * Delivery tracking of an order.
 */
public class TranInfoEntity {

    private String expcom;
    private String expnum;
    private String state;
    private String litpic;
    private List<ListsBean> lists;

    public String getExpcom() {
        return expcom;
    }

    public String getExpnum() {
        return expnum;
    }

    public String getState() {
        return state;
    }

    public String getLitpic() {
        return litpic;
    }

    public List<ListsBean> getLists() {
        return lists;
    }

    /**
     * One tracking step. Its time is a string kept exactly as sent, so ordering the list relies on
     * the order in which it arrives.
     */
    public static class ListsBean {

        private String content;
        private String time;

        public String getContent() {
            return content;
        }

        public String getTime() {
            return time;
        }
    }
}
