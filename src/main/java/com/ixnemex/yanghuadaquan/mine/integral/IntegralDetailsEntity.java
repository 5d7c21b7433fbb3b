package com.ixnemex.yanghuadaquan.mine.integral;

/**
 * One points record.
 */
public class IntegralDetailsEntity {

    private String y;
    private String md;
    private String name;
    private String jifen;
    /**
     * 1 when points were spent.
     */
    private int minus;
    /**
     * Whether the year / day heading is shown; set on the device.
     */
    private boolean showY;
    private boolean showMD;

    public String getY() {
        return y;
    }

    public String getMd() {
        return md;
    }

    public String getName() {
        return name;
    }

    public String getJifen() {
        return jifen;
    }

    public int getMinus() {
        return minus;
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
