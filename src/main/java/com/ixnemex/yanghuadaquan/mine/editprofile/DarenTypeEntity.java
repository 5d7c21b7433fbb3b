/*
 * Holds two read-only string lists, fields and type; either list is null if it was never filled.
 */
package com.ixnemex.yanghuadaquan.mine.editprofile;

import java.util.List;

/**
 * Choices of the expert application form.
 */
public class DarenTypeEntity {

    private List<String> fields;
    private List<String> type;

    public List<String> getFields() {
        return fields;
    }

    public List<String> getType() {
        return type;
    }
}
