/*
 * Smooth scroller that aligns the target item's leading edge with the list's start edge, both
 * vertically and horizontally, instead of scrolling only as far as needed.
 */
package com.ixnemex.yanghuadaquan.utils;

import android.content.Context;
import android.support.v7.widget.LinearSmoothScroller;

public class TopSmoothScroller extends LinearSmoothScroller {
    TopSmoothScroller(Context context) {
        super(context);
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START; // 设定snap方式
    }

    @Override
    protected int getHorizontalSnapPreference() {
        return SNAP_TO_START; // 设定snap方式
    }
}
