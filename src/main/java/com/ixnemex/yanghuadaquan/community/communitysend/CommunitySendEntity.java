/*
 * One part of the post: wenzi holds the caption or body text, tupian an image path loaded only
 * when non-null, option whether the row's delete and rotate buttons are open, and type which row
 * layout the adapter uses.
 */
package com.ixnemex.yanghuadaquan.community.communitysend;

public class CommunitySendEntity {
    private String wenzi;
    private String tupian;
    private boolean option;
    private int type;

    public String getWenzi() {
        return wenzi;
    }

    public void setWenzi(String wenzi) {
        this.wenzi = wenzi;
    }

    public String getTupian() {
        return tupian;
    }

    public void setTupian(String tupian) {
        this.tupian = tupian;
    }

    public boolean isOption() {
        return option;
    }

    public void setOption(boolean option) {
        this.option = option;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
