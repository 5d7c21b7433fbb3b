package com.hc.base.wedgit;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

/**
 * The community tab strip: scrollable tabs, added by name, new ones marked.
 */
public class EnhanceCommunityTabLayout extends EnhanceMatchTabLayout {

    public EnhanceCommunityTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    /**
     * A new channel's tab carries a red dot after its name.
     */
    public void addTab(String title, boolean isNew) {
        SpannableString text = new SpannableString(isNew ? title + " ●" : title);
        if (isNew) {
            text.setSpan(new ForegroundColorSpan(Color.RED), title.length() + 1, text.length(), 0);
        }
        tabLayout.addTab(tabLayout.newTab().setText(text), tabLayout.getTabCount() == 0);
    }
}
