package com.ixnemex.yanghuadaquan.wedgit.recyclerview;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons revealed on one side of a row when it is swiped.
 */
public class SwipeMenu {

    final List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    int getWidth() {
        int width = 0;
        for (SwipeMenuItem item : items) {
            width += item.width;
        }
        return width;
    }
}
