/*
 * Fills each row's title and content TextViews from an IntegralIntroEntity, using the layout the
 * caller passes to the constructor.
 */
package com.ixnemex.yanghuadaquan.mine.shopping;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.yanghuadaquan.R;

public class IntegralIntroAdapter extends RBaseAdapter<IntegralIntroEntity> {
    public IntegralIntroAdapter(Context context, int resid) {
        super(context, resid);
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder viewHolder, IntegralIntroEntity data, int position, int size) {
        // Only MyViewHolder exposes getView, so holders of any other type are left as they are.
        if (viewHolder instanceof RBaseAdapter.MyViewHolder){
            TextView tv_title = ((MyViewHolder) viewHolder).getView(R.id.tv_item_integral_intro_title);
            TextView tv_con = ((MyViewHolder) viewHolder).getView(R.id.tv_item_integral_intro_con);
            tv_title.setText(data.getTitle());
            tv_con.setText(data.getContent());
        }
    }
}
