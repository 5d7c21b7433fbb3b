/*
 * Adapter for RecyclerView rows of SeckillEntity, built on RBaseAdapter. The constructor passes
 * the row layout to the base class, and bindDatas looks up each row's image, text and progress
 * views by id through the holder.
 */
package com.ixnemex.yanghuadaquan.seckill;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.wedgit.CustomRoundAngleImageView;

public class SeckillAdapter extends RBaseAdapter<SeckillEntity> {

    /**
     * resid is the row layout resource, passed unchanged to RBaseAdapter.
     */
    public SeckillAdapter(Context context, int resid) {
        super(context, resid);
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, SeckillEntity data, int position, int getItemViewType) {
        // Only holders of the base adapter's MyViewHolder type are handled; any other holder type
        // is left untouched.
        if (holder instanceof RBaseAdapter.MyViewHolder) {
            CustomRoundAngleImageView img = ((RBaseAdapter.MyViewHolder) holder).getView(R.id.civ_item_seckill_img);
            TextView name = ((RBaseAdapter.MyViewHolder) holder).getView(R.id.tv_item_seckill_name);
            TextView sale = ((RBaseAdapter.MyViewHolder) holder).getView(R.id.tv_item_seckill_sale);
            TextView price = ((RBaseAdapter.MyViewHolder) holder).getView(R.id.tv_item_seckill_price);
            TextView oldPrice = ((RBaseAdapter.MyViewHolder) holder).getView(R.id.tv_item_seckill_oldprice);
            ProgressBar progress = ((RBaseAdapter.MyViewHolder) holder).getView(R.id.pb_item_seckill);
            TextView surplus = ((RBaseAdapter.MyViewHolder) holder).getView(R.id.tv_item_seckill_surplus);
            TextView go = ((RBaseAdapter.MyViewHolder) holder).getView(R.id.tv_item_seckill_go);


        }
    }
}
