/*
 * Binds board tabs into a list, showing each board's name in the system color when its fid equals
 * the selected board id and in gray otherwise. setSelectBlock only stores the id, so the caller
 * must rebind rows for the new highlight to appear.
 */
package com.ixnemex.yanghuadaquan.community;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.yanghuadaquan.R;

public class CommunityBlockAdapter extends RBaseAdapter<CommunityTabEntity> {

    /**
     * Null until setSelectBlock is called. Until then, equals never matches and every tab is gray.
     */
    private String blockId;

    public CommunityBlockAdapter(Context context, int rid) {
        super(context, rid);
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, CommunityTabEntity item, final int position,
                             int s) {
        // Only MyViewHolder holders are bound, and other holder types are left untouched.
        if (holder instanceof MyViewHolder) {
            TextView tvTagItem = (TextView) ((MyViewHolder)holder).getView(R.id.tv_item_block);
            tvTagItem.setText(item.getName());
            if(item.getFid().equals(blockId)){
                tvTagItem.setTextColor(context.getResources().getColor(R.color.system_color));
            }else{
                tvTagItem.setTextColor(context.getResources().getColor(R.color.gray_99));
            }
        }
    }

    public void setSelectBlock(String fid) {
        blockId=fid;
    }
}
