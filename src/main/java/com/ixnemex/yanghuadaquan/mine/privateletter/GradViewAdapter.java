/*
 * Grid adapter over a list of strings with one highlighted position. setData swaps the list and
 * setBack moves the highlight, and each forces a redraw. getView reuses cell views and sets both
 * background and text color on every bind.
 */
package com.ixnemex.yanghuadaquan.mine.privateletter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnemex.yanghuadaquan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The complaint type grid; the chosen cell is highlighted.
 */
public class GradViewAdapter extends BaseAdapter {

    private Context context;
    private List<String> data = new ArrayList<>();
    /**
     * -1 means no cell is highlighted, since no position equals it.
     */
    private int selected = -1;

    public GradViewAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<String> data) {
        // The list is kept as given, not copied, and must not be null because getCount calls size
        // on it.
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Highlights the cell at position.
     */
    public void setBack(int position) {
        // Only one position is highlighted at a time; a new call replaces the old one.
        selected = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_complain_type, parent, false);
        }
        TextView tvComplainType = (TextView) convertView.findViewById(R.id.tv_complain_type);
        tvComplainType.setText(data.get(position));
        boolean checked = position == selected;
        // Green with white text when selected, light grey with grey text otherwise. Both branches
        // set colors every time, so a reused cell never keeps an old highlight.
        tvComplainType.setBackgroundColor(checked ? 0xFF55C658 : 0xFFF5F5F5);
        tvComplainType.setTextColor(checked ? 0xFFFFFFFF : 0xFF666666);
        return convertView;
    }
}
