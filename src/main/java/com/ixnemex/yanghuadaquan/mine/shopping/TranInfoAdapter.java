/*
 * Draws each tracking step as one row of a vertical timeline: a dot, connector lines above and
 * below it, the step content and its time. The row's position decides which connectors show and
 * how the dot and text are styled, so the top row has no line above and the bottom row has no line
 * below.
 */
package com.ixnemex.yanghuadaquan.mine.shopping;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.yanghuadaquan.R;

public class TranInfoAdapter extends RBaseAdapter<TranInfoEntity.ListsBean> {
    public TranInfoAdapter(Context context, int resid) {
        super(context, resid);
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder viewHolder, TranInfoEntity.ListsBean data, int position, int size) {
        if (viewHolder instanceof TranInfoAdapter.MyViewHolder) {
            View v_top = ((TranInfoAdapter.MyViewHolder) viewHolder).getView(R.id.v_item_tran_line_top);
            View v_bottom = ((TranInfoAdapter.MyViewHolder) viewHolder).getView(R.id.v_item_tran_line_bottom);
            ImageView iv_dot = (ImageView) ((TranInfoAdapter.MyViewHolder) viewHolder).getView(R.id.iv_item_tran_dot);
            TextView tv_state = (TextView) ((TranInfoAdapter.MyViewHolder) viewHolder).getView(R.id.tv_item_tran_state);
            TextView tv_time = (TextView) ((TranInfoAdapter.MyViewHolder) viewHolder).getView(R.id.tv_item_tran_time);

            // The first row hides its top line and gets the bg_circle_green_light dot with
            // system_color text. The last row hides its bottom line. Rows in between show both
            // lines, and the last and middle rows use c66_70 text with the bg_oval_cc_50 dot. With
            // a single item, position 0 is also size minus 1, but the first branch is taken, so
            // that row keeps its bottom line.
            if (position == 0) {
                v_top.setVisibility(View.GONE);
                v_bottom.setVisibility(View.VISIBLE);
                // Every branch sets both lines, the dot and the text color, because a recycled row
                // keeps whatever its previous position set.
                iv_dot.setImageDrawable(context.getResources().getDrawable(R.drawable.bg_circle_green_light));
                tv_state.setTextColor(context.getResources().getColor(R.color.system_color));
            } else if (position == size - 1) {
                v_top.setVisibility(View.VISIBLE);
                v_bottom.setVisibility(View.GONE);
                tv_state.setTextColor(context.getResources().getColor(R.color.c66_70));
                iv_dot.setImageDrawable(context.getResources().getDrawable(R.drawable.bg_oval_cc_50));
            } else {
                v_top.setVisibility(View.VISIBLE);
                v_bottom.setVisibility(View.VISIBLE);
                tv_state.setTextColor(context.getResources().getColor(R.color.c66_70));
                iv_dot.setImageDrawable(context.getResources().getDrawable(R.drawable.bg_oval_cc_50));
            }
            tv_state.setText(data.getContent());
            tv_time.setText(data.getTime());
        }
    }
}
