package com.ixnemex.yanghuadaquan.entity;

import com.ixnemex.yanghuadaquan.mine.integral.IntegralEntity;

/**
 * Common reply of the write calls (like, follow, delete, edit...), filled by Gson.
 */
public class ResultEntity {

    /**
     * 1 means success; several calls also use 0, 2, -1 and -2.
     */
    private int status;
    private String msg;
    /**
     * Points awarded by the action; null when none.
     */
    private IntegralEntity jf_res;
    private String html;
    private int recommend_add;
    private String uid;
    private int quantity;
    private String cid;
    private int newmsg;
    private String token;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public IntegralEntity getJf_res() {
        return jf_res;
    }

    public String getHtml() {
        return html;
    }

    public int getRecommend_add() {
        return recommend_add;
    }

    public String getUid() {
        return uid;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getCid() {
        return cid;
    }

    public int getNewmsg() {
        return newmsg;
    }

    public String getToken() {
        return token;
    }
}
