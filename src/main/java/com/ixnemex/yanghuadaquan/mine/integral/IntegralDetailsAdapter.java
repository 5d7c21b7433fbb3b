/*
 * Fills each row of the points history list from one IntegralDetailsEntity. A row has optional
 * year and day headers driven by the entity's showY and showMD flags, a dot icon, the points
 * amount coloured by its minus field, and the task name. IntegralDetailsActivity sets those flags
 * before handing over the list, so this class only reads them.
 */
package com.ixnemex.yanghuadaquan.mine.integral;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.yanghuadaquan.R;

public class IntegralDetailsAdapter extends RBaseAdapter<IntegralDetailsEntity> {


    public IntegralDetailsAdapter(Context mContext, int mLayout) {
        super(mContext, mLayout);
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder myViewHolder, IntegralDetailsEntity t, int position, int size) {
        // Holders that are not MyViewHolder are left untouched.
        if (myViewHolder instanceof MyViewHolder) {
            ImageView iv_integral_detail_dot = (ImageView) ((MyViewHolder) myViewHolder).getView(R.id.iv_integral_detail_dot);
            TextView tv_integral_detail_integration = (TextView) ((MyViewHolder) myViewHolder).getView(R.id.tv_integral_detail_integration);
            TextView tv_integral_detail_year = (TextView) ((MyViewHolder) myViewHolder).getView(R.id.tv_integral_detail_year);
            TextView tv_integral_detail_day = (TextView) ((MyViewHolder) myViewHolder).getView(R.id.tv_integral_detail_day);
            TextView tv_integral_detail_task = (TextView) ((MyViewHolder) myViewHolder).getView(R.id.tv_integral_detail_task);
            // Both branches set visibility because RecyclerView reuses row views. Without the else
            // branch, a recycled row would keep the previous item's year. GONE removes the year
            // line from the layout, while the day label below uses INVISIBLE and keeps its space.
            if (t.isShowY()) {
                tv_integral_detail_year.setVisibility(View.VISIBLE);
                tv_integral_detail_year.setText(t.getY() + "年");

            } else {
                tv_integral_detail_year.setVisibility(View.GONE);
            }
            // Only the first row can get the green dot, and only when its md is exactly 今天. Any
            // other row, including a later 今天 row, gets the gray dot.
            if ("今天".equals(t.getMd()) && position == 0) {
                iv_integral_detail_dot.setImageResource(R.drawable.dot_integral_green);
            } else {
                iv_integral_detail_dot.setImageResource(R.drawable.dot_integral_gray);
            }
            if (t.isShowMD()) {
                tv_integral_detail_day.setVisibility(View.VISIBLE);
                tv_integral_detail_day.setText(t.getMd());
            } else {
                tv_integral_detail_day.setVisibility(View.INVISIBLE);
            }
            // A minus value of 1 shows the amount in red. Any other value, such as 0, uses the
            // system colour.
            if (t.getMinus() == 1) {
                //红色
                tv_integral_detail_integration.setTextColor(Color.RED);
            } else {
                tv_integral_detail_integration.setTextColor(context.getResources().getColor(R.color.system_color));
            }
            tv_integral_detail_integration.setText(t.getJifen() + "积分");
            tv_integral_detail_task.setText(t.getName());
        }
    }
}
