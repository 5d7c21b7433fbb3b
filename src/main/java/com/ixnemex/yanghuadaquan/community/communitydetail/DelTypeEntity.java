package com.ixnemex.yanghuadaquan.community.communitydetail;

/**
 * One reason / sales-mode choice of the delete and label pop-ups.
 */
public class DelTypeEntity {

    private int id;
    private String name;
    private boolean checked;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
