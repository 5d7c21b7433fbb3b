/*
 * Fills each cell of the header's five-column hot-plant grid. It loads the plant picture
 * center-cropped with a placeholder, shows the plant name, and on a tap opens PlantIndexActivity
 * with the plant's id as "data" and its name as "data2".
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

/**
 * 顶部植物Adapter
 */

public class HeadFindFlowerAdapter extends RBaseAdapter<FindFlowerIndexEntity.HotBean> {

    public HeadFindFlowerAdapter(Context context, int resid) {
        super(context, resid);
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder viewHolder, final FindFlowerIndexEntity.HotBean data, final int position, int size) {
        ImageView iv = ((MyViewHolder) viewHolder).getView(R.id.iv_item_head_find_flower_index);
        // dontAnimate keeps a reused cell from fading between the old and new picture.
        Glide.with(context).load(data.getPlantpic()).placeholder(R.mipmap.placeholder).dontAnimate().centerCrop().into(iv);
        ((MyViewHolder) viewHolder).bindTextView(R.id.tv_item_head_find_flower_index, data.getPname());

        ((MyViewHolder) viewHolder).itemView.setOnClickListener(new View.OnClickListener() {
            // A new listener is set on each bind, so a recycled cell always opens the plant it
            // currently shows.
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PlantIndexActivity.class);
                intent.putExtra("data", data.getPid());
                intent.putExtra("data2", data.getPname());
                context.startActivity(intent);
            }
        });
    }
}
