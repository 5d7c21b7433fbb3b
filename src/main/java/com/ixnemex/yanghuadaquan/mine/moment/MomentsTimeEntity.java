package com.ixnemex.yanghuadaquan.mine.moment;

import java.util.List;

/**
 * One day of a user's moments.
 */
public class MomentsTimeEntity {

    private String y;
    private String m;
    private String d;
    private List<MomentsTimeItemEntity> list;
    /**
     * Whether the year / day heading is shown; set on the device.
     */
    private boolean showY;
    private boolean showMD;

    public String getY() {
        return y;
    }

    public String getM() {
        return m;
    }

    public String getD() {
        return d;
    }

    public List<MomentsTimeItemEntity> getList() {
        return list;
    }

    public boolean isShowY() {
        return showY;
    }

    public void setShowY(boolean showY) {
        this.showY = showY;
    }

    public boolean isShowMD() {
        return showMD;
    }

    public void setShowMD(boolean showMD) {
        this.showMD = showMD;
    }
}
