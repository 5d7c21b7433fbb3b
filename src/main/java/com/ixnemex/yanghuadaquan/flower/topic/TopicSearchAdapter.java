/*
 * Shows each topic as one row inflated from the given layout and writes only the topic's name into
 * that row's tv_topic_name text view through the base adapter's view holder.
 */
package com.ixnemex.yanghuadaquan.flower.topic;

import android.content.Context;

import com.hc.base.adapter.LBaseAdapter;
import com.ixnemex.yanghuadaquan.R;

public class TopicSearchAdapter extends LBaseAdapter<TopicEntity> {
    public TopicSearchAdapter(Context context, int resid) {
        super(context, resid);
    }

    @Override
    public void onBindData(LBaseAdapter<TopicEntity>.ViewHolder holder, TopicEntity dat, int position) {
        holder.onBindTextView(R.id.tv_topic_name, dat.getName());
    }
}
