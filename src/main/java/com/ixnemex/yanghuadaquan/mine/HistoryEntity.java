/*
 * One date group of reading history: a date label and the entries read that day. HistoryActivity
 * sums the entries across groups to decide whether more data remains.
 */
package com.ixnemex.yanghuadaquan.mine;

import java.util.List;

public class HistoryEntity {

    private String date;
    private List<HistoryItemEntity> items;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<HistoryItemEntity> getItems() {
        return items;
    }

    public void setItems(List<HistoryItemEntity> items) {
        this.items = items;
    }

    @Override
    public String toString() {
        return "HistoryEntity{" +
                "date='" + date + '\'' +
                ", items=" + items +
                '}';
    }
}
