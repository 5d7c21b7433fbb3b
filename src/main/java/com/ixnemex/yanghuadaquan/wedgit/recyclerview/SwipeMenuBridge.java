package com.ixnemex.yanghuadaquan.wedgit.recyclerview;

/**
 * Describes the tapped menu button: which side's menu it is in and its index there.
 */
public class SwipeMenuBridge {

    public static final int LEFT_DIRECTION = 1;
    public static final int RIGHT_DIRECTION = -1;

    private final int direction;
    private final int position;

    SwipeMenuBridge(int direction, int position) {
        this.direction = direction;
        this.position = position;
    }

    public int getDirection() {
        return direction;
    }

    public int getPosition() {
        return position;
    }
}
