/*
 * Fills each topic row with the topic's image, name, counts and description. It also gives the
 * row's join area its own click handler, which opens FlowerSendActivity for that topic.
 */
package com.ixnemex.yanghuadaquan.flower.topic;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.flower.flowersend.FlowerSendActivity;

public class FlowerTopicListAdapter extends RBaseAdapter<TopicEntity> {
    public FlowerTopicListAdapter(Context context, int resid) {
        super(context, resid);
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder viewHolder, final TopicEntity data, int position, int size) {
        // Only MyViewHolder rows are filled; any other holder type is left unbound.
        if (viewHolder instanceof MyViewHolder) {
            ImageView imageView = (ImageView) ((MyViewHolder) viewHolder).getView(R.id.iv_flower_topic_img);
            LinearLayout linearLayoutJoin = (LinearLayout) ((MyViewHolder) viewHolder).getView(R.id.ll_flower_topic_join);
            linearLayoutJoin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sending screen receives the topic id in "data", the name in "data2", and
                    // the fixed value 3 in "data3".
                    Intent intent = new Intent(context, FlowerSendActivity.class);
                    intent.putExtra("data", data.getId());
                    intent.putExtra("data2", data.getName());
                    intent.putExtra("data3", 3);
                    context.startActivity(intent);
                }
            });
            // The topic logo is shown both while the image loads and if loading fails.
            Glide.with(context).load(data.getImgurl()).placeholder(R.mipmap.topic_logo)
                    .error(R.mipmap.topic_logo).centerCrop().into(imageView);
            ((MyViewHolder) viewHolder).bindTextView(R.id.tv_flower_topic_name, data.getName())
                    .bindTextView(R.id.tv_flower_topic_num, "新增" + data.getNewcount() + "条内容" + "  " + "共" + data.getCount() + "内容")
                    .bindTextView(R.id.tv_flower_topic_des, data.getContent());
        }

    }

}
