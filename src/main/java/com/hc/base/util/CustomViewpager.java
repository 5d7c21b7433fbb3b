/*
 * Adds nothing to ViewPager: both constructors only pass through, and the one with attributes is
 * the one layout inflation uses.
 */
package com.hc.base.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The ViewPager CacheUtil keeps a reference to.
 */
public class CustomViewpager extends ViewPager {

    public CustomViewpager(Context context) {
        super(context);
    }

    public CustomViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
