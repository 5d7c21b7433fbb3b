package com.ixnemex.yanghuadaquan.wedgit.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that turns the page once a slow drag has moved it by a set share of its width
 * ({@link #setMinPageOffset(float)}), rather than by half.
 */
public class MyViewPager extends ViewPager {

    private float minPageOffset = 0.5f;
    private float downX;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param minPageOffset share of the width (0..1) a drag must cover to turn the page
     */
    public void setMinPageOffset(float minPageOffset) {
        this.minPageOffset = minPageOffset;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        }
        int before = getCurrentItem();
        boolean handled = super.onTouchEvent(ev);
        if (action == MotionEvent.ACTION_UP && getCurrentItem() == before && getAdapter() != null && getWidth() > 0) {
            float dragged = (ev.getX() - downX) / getWidth();
            if (dragged <= -minPageOffset && before < getAdapter().getCount() - 1) {
                setCurrentItem(before + 1, true);
            } else if (dragged >= minPageOffset && before > 0) {
                setCurrentItem(before - 1, true);
            }
        }
        return handled;
    }
}
