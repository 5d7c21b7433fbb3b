package com.ixnemex.yanghuadaquan.wedgit.flowlayout;

import android.view.View;

import java.util.List;

/**
 * Supplies the tag views of a {@link TagFlowLayout}, one per data item.
 */
public abstract class TagAdapter<T> {

    private final List<T> datas;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    /**
     * Creates the view shown for one tag.
     */
    public abstract View getView(TagFlowLayout parent, int position, T t);

    /**
     * Called when a tag becomes selected; the view is already marked selected.
     */
    public void onSelected(int position, View view) {
    }

    /**
     * Called when a tag is deselected; the view is already unmarked.
     */
    public void unSelected(int position, View view) {
    }
}
