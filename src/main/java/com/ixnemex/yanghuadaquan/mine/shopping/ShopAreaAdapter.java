/*
 * List adapter that writes one of three names from a ShopAreaEntity into the same text view,
 * chosen by type.
 */
package com.ixnemex.yanghuadaquan.mine.shopping;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.yanghuadaquan.R;

public class ShopAreaAdapter extends RBaseAdapter<ShopAreaEntity> {
    /**
     * 0 selects getSname, 1 selects getMingcheng, and any other value selects getQuname. It is 0
     * until setType is called.
     */
    private int type;

    public ShopAreaAdapter(Context context, int resid) {
        super(context, resid);
    }

    /**
     * Only stores the value; this call does not itself rebind rows that are already shown.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder viewHolder, ShopAreaEntity data, int position, int size) {
        if (viewHolder instanceof MyViewHolder) {
            if (type == 0) {
                ((MyViewHolder) viewHolder).bindTextView(R.id.tv_item_pop_area, data.getSname());
            } else if (type == 1) {
                ((MyViewHolder) viewHolder).bindTextView(R.id.tv_item_pop_area, data.getMingcheng());
            } else {
                ((MyViewHolder) viewHolder).bindTextView(R.id.tv_item_pop_area, data.getQuname());
            }
        }
    }
}
