/*
 * Holds one delivery address as read-only fields: contact name and phone, a default flag, three
 * id-and-name pairs for the address levels, and a free-text street line. There are no setters or
 * constructors, so values arrive only through deserialization or reflection. Serializable lets the
 * whole object travel in an Intent extra.
 */
package com.ixnemex.yanghuadaquan.mine.shopping;

import java.io.Serializable;

/**
 * One delivery address; handed back to the product screen as an Intent extra.
 */
public class AddressListEntity implements Serializable {

    private int id;
    private String hname;
    private String htel;
    /**
     * 1 marks the default address.
     */
    private int moren;
    /**
     * Each address level is stored as an id plus its display name. The pairs are read
     * independently, so nothing here keeps an id and its name in step.
     */
    private int shengid;
    private String shengname;
    private int shiid;
    private String shiname;
    private int quid;
    private String quname;
    private String saddr;

    public int getId() {
        return id;
    }

    public String getHname() {
        return hname;
    }

    public String getHtel() {
        return htel;
    }

    public int getMoren() {
        return moren;
    }

    public int getShengid() {
        return shengid;
    }

    public String getShengname() {
        return shengname;
    }

    public int getShiid() {
        return shiid;
    }

    public String getShiname() {
        return shiname;
    }

    public int getQuid() {
        return quid;
    }

    public String getQuname() {
        return quname;
    }

    public String getSaddr() {
        return saddr;
    }
}
