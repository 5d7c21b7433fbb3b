package com.hc.base.wedgit;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

/**
 * The community tab strip: scrollable tabs, added by name, the given one selected.
 */
public class EnhanceCommunityTabLayout extends EnhanceMatchTabLayout {

    public EnhanceCommunityTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    public void addTab(String title, boolean selected) {
        tabLayout.addTab(tabLayout.newTab().setText(title), selected);
    }
}
