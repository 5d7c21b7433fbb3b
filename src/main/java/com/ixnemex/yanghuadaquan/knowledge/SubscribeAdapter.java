/*
 * Shows each SubscribeEntity's text in a grid cell and turns a tap into a callback carrying the
 * cell's position. The flag set by setSubscribed chooses which of the two listener interfaces
 * receives the tap. That lets one class serve both the subscribed grid and the recommended grid.
 * The host responds by moving the entity between its lists.
 */
package com.ixnemex.yanghuadaquan.knowledge;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.knowledge.entity.SubscribeEntity;

public class SubscribeAdapter extends RBaseAdapter<SubscribeEntity> {
    interface OnSubscribedListener {
        void onSubscribedListener(int position);
    }

    interface OnNotSubscribedListener {
        void onNotSubscribedListener(int position);
    }

    //true----已订阅   false----未订阅
    private boolean isSubscribed;
    private OnSubscribedListener subscribedListener;
    private OnNotSubscribedListener notSubscribedListener;

    public SubscribeAdapter(Context context, int resid) {
        super(context, resid);
    }

    public void setOnSubscribedListener(OnSubscribedListener subscribedListener) {
        this.subscribedListener = subscribedListener;
    }

    public void setOnNotSubscribedListener(OnNotSubscribedListener notSubscribedListener) {
        this.notSubscribedListener = notSubscribedListener;
    }

    public void setSubscribed(boolean subscribed) {
        isSubscribed = subscribed;
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, SubscribeEntity data, final int position, int type) {
        TextView tv = (TextView) ((MyViewHolder) holder).getView(R.id.tv_item_subscribe);
        tv.setText(data.getCont());
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is fixed when the cell is bound and stays stale until the cell is bound
                // again. Only the listener matching the current mode is called, and it must be set
                // before any tap, because an unset listener field is null.
                if (isSubscribed) {
                    subscribedListener.onSubscribedListener(position);
                } else {
                    notSubscribedListener.onNotSubscribedListener(position);
                }
            }
        });

    }
}
