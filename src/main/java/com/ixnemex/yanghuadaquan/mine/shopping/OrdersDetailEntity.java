/*
 * Holds one order's details as the activity reads them: status, consignee name, phone and address,
 * order number and time, a flag string, and a list of product lines. The fields are plain, each
 * with a getter and setter and no checks, so any of them may be null.
 */
package com.ixnemex.yanghuadaquan.mine.shopping;

import java.util.List;

public class OrdersDetailEntity {

    private String newOID;
    private String ShouhuaName;
    private String ShouhuaPhone;
    private String ShouhuaSSQ;
    private String ShouhuaAddress;
    /**
     * Status text; the activity compares it with fixed strings to pick the icon and decide which
     * views show.
     */
    private String Ozt;
    private String Otime;
    private Object expnum;
    /**
     * The activity compares this only with "1"; any other value, including null, takes the other
     * branch.
     */
    private String isexp;

    /**
     * May be null or empty, in which case the activity adds no product rows.
     */
    private List<ProBean> pro;

    public String getNewOID() {
        return newOID;
    }

    public void setNewOID(String newOID) {
        this.newOID = newOID;
    }

    public String getShouhuaName() {
        return ShouhuaName;
    }

    public void setShouhuaName(String ShouhuaName) {
        this.ShouhuaName = ShouhuaName;
    }

    public String getShouhuaPhone() {
        return ShouhuaPhone;
    }

    public void setShouhuaPhone(String ShouhuaPhone) {
        this.ShouhuaPhone = ShouhuaPhone;
    }

    public String getShouhuaSSQ() {
        return ShouhuaSSQ;
    }

    public void setShouhuaSSQ(String ShouhuaSSQ) {
        this.ShouhuaSSQ = ShouhuaSSQ;
    }

    public String getShouhuaAddress() {
        return ShouhuaAddress;
    }

    public void setShouhuaAddress(String ShouhuaAddress) {
        this.ShouhuaAddress = ShouhuaAddress;
    }

    public String getOzt() {
        return Ozt;
    }

    public void setOzt(String Ozt) {
        this.Ozt = Ozt;
    }

    public String getOtime() {
        return Otime;
    }

    public void setOtime(String Otime) {
        this.Otime = Otime;
    }

    public Object getExpnum() {
        return expnum;
    }

    public void setExpnum(Object expnum) {
        this.expnum = expnum;
    }

    public String getIsexp() {
        return isexp;
    }

    public void setIsexp(String isexp) {
        this.isexp = isexp;
    }

    public List<ProBean> getPro() {
        return pro;
    }

    public void setPro(List<ProBean> pro) {
        this.pro = pro;
    }

    /**
     * One product line in the order, rendered as one row in the activity's container.
     */
    public static class ProBean {
        private String proid;
        /**
         * Typed Object and passed as is to Glide's load.
         */
        private Object imgurl;
        private String proname;
        /**
         * Shown as "数量：" followed by this value and then "件".
         */
        private String Quantity;
        /**
         * Points value shown with the suffix " 积分"; string concatenation turns a null here into
         * "null 积分".
         */
        private String jifen;

        public String getProid() {
            return proid;
        }

        public void setProid(String proid) {
            this.proid = proid;
        }

        public Object getImgurl() {
            return imgurl;
        }

        public void setImgurl(Object imgurl) {
            this.imgurl = imgurl;
        }

        public String getProname() {
            return proname;
        }

        public void setProname(String proname) {
            this.proname = proname;
        }

        public String getQuantity() {
            return Quantity;
        }

        public void setQuantity(String Quantity) {
            this.Quantity = Quantity;
        }

        public String getJifen() {
            return jifen;
        }

        public void setJifen(String jifen) {
            this.jifen = jifen;
        }
    }
}
