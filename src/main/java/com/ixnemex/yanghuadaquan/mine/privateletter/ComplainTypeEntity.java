/*
 * Read-only complaint reason that holds only its text.
 */
package com.ixnemex.yanghuadaquan.mine.privateletter;

/**
 * One complaint reason.
 */
public class ComplainTypeEntity {

    private String txt;

    public String getTxt() {
        return txt;
    }
}
