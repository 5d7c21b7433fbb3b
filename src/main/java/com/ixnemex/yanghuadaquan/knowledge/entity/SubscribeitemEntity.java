/*
 * Holds the two lists that the subscription load returns. mineSubscibe holds the items the user
 * already follows. recSubscibe holds the other items offered for adding. toString prints both
 * lists under a different label.
 */
package com.ixnemex.yanghuadaquan.knowledge.entity;

import java.util.List;

public class SubscribeitemEntity {

    private List<SubscribeEntity> mineSubscibe;
    private List<SubscribeEntity> recSubscibe;

    public List<SubscribeEntity> getMineSubscibe() {
        return mineSubscibe;
    }

    public void setMineSubscibe(List<SubscribeEntity> mineSubscibe) {
        this.mineSubscibe = mineSubscibe;
    }

    public List<SubscribeEntity> getRecSubscibe() {
        return recSubscibe;
    }

    public void setRecSubscibe(List<SubscribeEntity> recSubscibe) {
        this.recSubscibe = recSubscibe;
    }

    @Override
    public String toString() {
        return "DingYueItem{" +
                "mineSubscibe=" + mineSubscibe +
                ", recSubscibe=" + recSubscibe +
                '}';
    }
}
