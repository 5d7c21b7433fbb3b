/*
 * Adapter in which each row is one date group: it shows the group's date and fills a nested list
 * with that group's entries through HistoryItemAdapter. A fresh layout manager and inner adapter
 * are created on every bind, so a recycled row always shows only its current group.
 */
package com.ixnemex.yanghuadaquan.mine;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.yanghuadaquan.R;

public class HistoryAdapter extends RBaseAdapter<HistoryEntity> {

    public HistoryAdapter(Context context, int resid) {
        super(context, resid);
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder viewHolder, HistoryEntity data, int position, int size) {
        if (viewHolder instanceof MyViewHolder) {
            RecyclerView rlv = (RecyclerView) ((MyViewHolder) viewHolder).getView(R.id.rlv_item_history_item);
            TextView tv_time = (TextView) ((MyViewHolder) viewHolder).getView(R.id.tv_item_history_time);
            tv_time.setText(data.getDate());
            LinearLayoutManager manager = new LinearLayoutManager(context);
            rlv.setLayoutManager(manager);
            HistoryItemAdapter adapter = new HistoryItemAdapter(context, data.getItems());
            rlv.setAdapter(adapter);
            rlv.setFocusableInTouchMode(false);
        }
    }
}
