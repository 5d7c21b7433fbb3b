/*
 * One mute duration, with an int key and a display value; checked is the only writable field and
 * marks the chosen row.
 */
package com.ixnemex.yanghuadaquan.mine.moment;

/**
 * One mute duration of the mute pop-up.
 */
public class SpeakTimeItemEntity {

    private int key;
    private String value;
    private boolean checked;

    public int getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
