package com.ixnemex.yanghuadaquan.entity;

/**
 * Whether the viewed user is blocked (state) and muted (speaking), and whether the viewer may mute
 * (setspeak).
 */
public class SpeakingStatusEntity {

    private int setspeak;
    private int state;
    private int speaking;

    public int getSetspeak() {
        return setspeak;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getSpeaking() {
        return speaking;
    }

    public void setSpeaking(int speaking) {
        this.speaking = speaking;
    }
}
