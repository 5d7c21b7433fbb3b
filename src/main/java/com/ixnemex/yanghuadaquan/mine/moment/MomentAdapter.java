/*
 * Binds one date group of a user's moments timeline: an optional year label, an optional month and
 * day label, and a nested vertical list of that date's entries drawn by MomentItemAdapter.
 */
package com.ixnemex.yanghuadaquan.mine.moment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.yanghuadaquan.R;

public class MomentAdapter extends RBaseAdapter<MomentsTimeEntity> {

    public MomentAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, MomentsTimeEntity data, int position, int size) {
        if (holder instanceof MyViewHolder) {
            TextView year = ((MyViewHolder) holder).getView(R.id.tv_item_moment_year);
            TextView month = ((MyViewHolder) holder).getView(R.id.tv_item_moment_month);
            TextView day = ((MyViewHolder) holder).getView(R.id.tv_item_moment_day);
            RecyclerView rlv = ((MyViewHolder) holder).getView(R.id.rlv_item_moment_list);
            if (data.isShowY()) {
                year.setVisibility(View.VISIBLE);
                year.setText(data.getY() + "年");
            } else {
                year.setVisibility(View.GONE);
            }
            if (data.isShowMD()) {
                day.setVisibility(View.VISIBLE);
                month.setVisibility(View.VISIBLE);
                day.setText(data.getD());
                month.setText(data.getM() + "月");
            } else {
                // INVISIBLE rather than GONE keeps the date column's space, so rows without a date
                // still line up with rows that have one.
                day.setVisibility(View.INVISIBLE);
                month.setVisibility(View.INVISIBLE);
            }
            // A new inner adapter and layout manager are built on every bind, so the nested list
            // always shows exactly this group's entries even when the row view is recycled.
            MomentItemAdapter fuAdapter = new MomentItemAdapter(context, R.layout.item_item_moments);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            rlv.setLayoutManager(manager);
            fuAdapter.setDatas(data.getList());
            rlv.setAdapter(fuAdapter);
        }
    }
}
