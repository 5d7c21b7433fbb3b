/*
 * Binds each plant item in a list to a row showing its picture and name, and opens
 * PlantIndexActivity for that plant when the row is tapped.
 */
package com.ixnemex.yanghuadaquan.knowledge.findflower;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.yanghuadaquan.R;

public class FindFlowerAdapter extends RBaseAdapter<FindFlowerIndexEntity.ListBean.ItemsBean> {

    public FindFlowerAdapter(Context context, int res) {
        super(context, res);
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, final FindFlowerIndexEntity.ListBean.ItemsBean data, final int position, int itemCount) {
        ImageView iv = (ImageView) ((MyViewHolder) holder).getWeakReferenceView(R.id.iv_item_find_flower_index);
        // The placeholder shows until the picture arrives, and dontAnimate skips Glide's crossfade
        // when a recycled row gets a new image.
        Glide.with(context).load(data.getPlantpic()).placeholder(R.mipmap.placeholder).dontAnimate().centerCrop().into(iv);
        ((MyViewHolder) holder).bindTextView(R.id.tv_item_find_flower_index, data.getPname());
        ((MyViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PlantIndexActivity.class);
                intent.putExtra("data", data.getPid());
                intent.putExtra("data2", data.getPname());
                context.startActivity(intent);
            }
        });
    }
}
