package com.ixnemex.yanghuadaquan.wedgit.viewpager;

/**
 * The adapter type {@link MyViewPager} takes: a plain support-library PagerAdapter of views.
 */
public abstract class PagerAdapter extends android.support.v4.view.PagerAdapter {
}
