package com.ixnemex.yanghuadaquan.mine.integral;

/**
 * Points award returned with an action (jf_res) or by the share and points calls.
 */
public class IntegralEntity {

    private String current;
    private String total;
    private String name;
    private String jifen;
    private String message;

    public String getCurrent() {
        return current;
    }

    public String getTotal() {
        return total;
    }

    public String getName() {
        return name;
    }

    public String getJifen() {
        return jifen;
    }

    public String getMessage() {
        return message;
    }
}
