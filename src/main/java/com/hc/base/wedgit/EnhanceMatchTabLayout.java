package com.hc.base.wedgit;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A TabLayout whose tabs share the width; tabs are added by name and a tap turns the pager.
 */
public class EnhanceMatchTabLayout extends FrameLayout {

    protected final TabLayout tabLayout;

    public EnhanceMatchTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabLayout = new TabLayout(context);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setSelectedTabIndicatorColor(0xFF55C658);
        tabLayout.setTabTextColors(0xFF666666, 0xFF55C658);
        addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }

    public void addTab(String title) {
        tabLayout.addTab(tabLayout.newTab().setText(title));
    }

    /**
     * Tabs turn the pager; the caller keeps the tabs in step with the pager by its own page listener.
     */
    public void setupWithViewPager(ViewPager viewPager) {
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }
}
