/*
 * Shows a list of picture URLs full screen in a dialog built in code: a black FrameLayout holds a
 * ViewPager whose adapter makes one Glide-loaded ImageView per page, with a position label over
 * the bottom. The constructor fixes the list and the start page. onCreate builds the views, then
 * selects the start page and writes the label, and each later page change rewrites it through
 * showIndex.
 */
package com.ixnemex.yanghuadaquan.utils.viewpictures;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen viewer of a list of pictures, opened at one of them: swipe between pictures, the
 * position shows as "2/5" at the bottom, a tap on a picture closes the viewer.
 */
public class PreviewPicturesDialog extends Dialog {

    private final List<String> urls;
    private final int index;
    private TextView tvIndex;

    public PreviewPicturesDialog(Context context, int themeResId, List<String> urls, int index) {
        super(context, themeResId);
        this.urls = urls == null ? new ArrayList<String>() : urls;
        // Clamps the start page into the list: index 7 with 5 urls gives 4; for an empty list
        // size()-1 is -1 and max lifts the result to 0.
        this.index = Math.max(0, Math.min(index, this.urls.size() - 1));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);

        ViewPager pager = new ViewPager(context);
        pager.setAdapter(new PicturesAdapter());
        root.addView(pager, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        tvIndex = new TextView(context);
        tvIndex.setTextColor(Color.WHITE);
        tvIndex.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30,
                context.getResources().getDisplayMetrics());
        root.addView(tvIndex, lp);

        setContentView(root);
        // The dialog window is stretched over the whole screen; getWindow can return null, so it
        // is checked first.
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // ViewPager dispatches onPageSelected only when the page actually changes, so for start
        // page 0 the listener never fires; showIndex is called directly so the label is set either
        // way.
        pager.setCurrentItem(index, false);
        showIndex(index);
    }

    private void showIndex(int position) {
        // A single picture needs no position.
        if (urls.size() > 1) {
            // Positions are zero-based, so the third of five pictures reads 3/5.
            tvIndex.setText((position + 1) + "/" + urls.size());
        } else {
            tvIndex.setText("");
        }
    }

    private class PicturesAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is a fresh ImageView that fills the pager and is also the page's key
            // object: isViewFromObject compares by identity and destroyItem removes that same
            // view.
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Glide.with(container.getContext()).load(urls.get(position)).fitCenter().into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
