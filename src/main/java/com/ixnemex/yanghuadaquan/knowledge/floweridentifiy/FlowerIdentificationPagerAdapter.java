/*
 * ViewPager adapter that inflates one card per identification candidate and shows only its name.
 * Pages are plain views; instantiateItem adds each one to the container and destroyItem removes
 * it. setDatas swaps the list and, because getItemPosition answers POSITION_NONE, every page is
 * rebuilt.
 */
package com.ixnemex.yanghuadaquan.knowledge.floweridentifiy;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnemex.yanghuadaquan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One card per identification candidate, showing its name; the screen shows the description.
 */
public class FlowerIdentificationPagerAdapter extends PagerAdapter {

    /**
     * Starts empty, so getCount is 0 and no page is built before setDatas.
     */
    private List<FlowerIdentificationEntity> items = new ArrayList<>();

    public void setDatas(List<FlowerIdentificationEntity> items) {
        // The given list itself is stored, not a copy, and notifyDataSetChanged makes the
        // ViewPager ask again for the count and every page.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated view as the page key, so identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_flower_identification, container, false);
        TextView tvFlowerIdentificationItem = (TextView) view.findViewById(R.id.tv_flower_identification_item);
        tvFlowerIdentificationItem.setText(items.get(position).getName());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * New results replace all pages.
     */
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager destroy and re-instantiate each page on
        // notifyDataSetChanged, so cards never keep an old candidate's name.
        return POSITION_NONE;
    }
}
