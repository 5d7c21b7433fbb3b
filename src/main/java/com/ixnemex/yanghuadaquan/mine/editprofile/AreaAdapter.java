/*
 * Shows AreaItemEntity values in a RecyclerView, one row per item, with each row's tv_area text
 * set to that item's name.
 */
package com.ixnemex.yanghuadaquan.mine.editprofile;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.yanghuadaquan.R;

public class AreaAdapter extends RBaseAdapter<AreaItemEntity> {
    public AreaAdapter(Context context, int resId) {
        super(context, resId);
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, AreaItemEntity data, int pos, int state) {
        // Holders of any other type are left unbound.
        if (holder instanceof MyViewHolder) {
            ((MyViewHolder) holder).bindTextView(R.id.tv_area, data.getName());
        }
    }
}
