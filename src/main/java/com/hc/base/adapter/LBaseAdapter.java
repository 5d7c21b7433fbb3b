/*
 * Feeds a ListView from a list of items, inflating one row layout for each new row and reusing the
 * rows the list hands back. getView keeps a ViewHolder in each row's tag, so a recycled row skips
 * inflation and goes straight to onBindData, where the subclass fills the row for its item and
 * position. setDatas swaps in a whole new list and redraws.
 */
package com.hc.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter over one row layout; subclasses fill a row in onBindData.
 */
public abstract class LBaseAdapter<T> extends BaseAdapter {

    private final Context context;
    private final int layoutRes;
    private List<T> datas = new ArrayList<>();

    public LBaseAdapter(Context context, int layoutRes) {
        this.context = context;
        this.layoutRes = layoutRes;
    }

    public void setDatas(List<T> datas) {
        // The list is held by reference, so later changes to it show only after
        // notifyDataSetChanged.
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an id follows the row's place and not its item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Passing parent with attachToRoot false gives the row layout params from the ListView
            // without adding it, since the ListView adds the returned view itself.
            convertView = LayoutInflater.from(context).inflate(layoutRes, parent, false);
            holder = new ViewHolder(convertView);
            // The tag is the only link from a recycled row back to its holder.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        onBindData(holder, datas.get(position), position);
        return convertView;
    }

    public abstract void onBindData(ViewHolder holder, T data, int position);

    public class ViewHolder {
        private final View itemView;

        ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public void onBindTextView(int id, String text) {
            ((TextView) itemView.findViewById(id)).setText(text);
        }
    }
}
