/*
 * Shows a ViewPager of three pages, each built in code as a centered TextView with its text from
 * PAGES and its ground from COLORS at the same index. A page listener shows the start button on
 * the last page only. A tap on it opens MainActivity and finishes this screen, so back does not
 * return to the guide.
 */
package com.ixnemex.yanghuadaquan;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * First-run introduction: a few pages to swipe through, then the main screen.
 */
public class GuideActivity extends MBaseAty {

    private static final String[] PAGES = {"养花百科\n花草知识随手查", "花现\n晒出你的花园", "圈子\n和花友一起交流"};
    /**
     * COLORS must be at least as long as PAGES, since instantiateItem indexes both by position.
     */
    private static final int[] COLORS = {0xFF55C658, 0xFF4CAF9A, 0xFF8BC34A};

    private GuideActivity self;
    private ViewPager vpGuide;
    private TextView tvGuideStart;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout and self are set before the super call, as the base screen requires of its
        // subclasses.
        setContentView(R.layout.activity_guide);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setSwipeBackEnable(false);
        vpGuide = (ViewPager) findViewById(R.id.vp_guide);
        tvGuideStart = (TextView) findViewById(R.id.tv_guide_start);
        tvGuideStart.setOnClickListener(this);
        vpGuide.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is its own view, so the pager matches them by identity.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(self);
                page.setGravity(Gravity.CENTER);
                page.setTextColor(0xFFFFFFFF);
                page.setTextSize(22);
                page.setLineSpacing(0, 1.5f);
                page.setBackgroundColor(COLORS[position]);
                page.setText(PAGES[position]);
                // The page is added here and removed in destroyItem, because the pager keeps only
                // the pages near the current one.
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // The start button shows on the last page only.
        vpGuide.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With three pages only position 2 shows the button. onPageSelected does not fire
                // for the first page at start, so the button's state there comes from the layout.
                tvGuideStart.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.tv_guide_start) {
            startActivity(new Intent(self, MainActivity.class));
            // Finishing takes the guide off the back stack.
            finish();
        }
    }
}
