/*
 * Renders each blocked user as a row with a rounded avatar, the user name and a 解除 button, and
 * forwards taps. bindDatas fills a MyViewHolder row. A tap on the button goes to the registered
 * OnRelieveClickListener with the row's position. A tap elsewhere on the row opens the moments
 * screen for that user's author id.
 */
package com.ixnemex.yanghuadaquan.mine.systemconfig;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.mine.moment.MomentsActivity;
import com.ixnemex.yanghuadaquan.utils.GlideRoundTransform;

/**
 * A简介:黑名单Adapter
 */

public class BlackListAdapter extends RBaseAdapter<BlackListEntity> {

    private OnRelieveClickListener listener;

    public BlackListAdapter(Context mContext, int layoutID) {
        super(mContext, layoutID);
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder mHolder, final BlackListEntity data, final int position, int size) {
        // Holders of any other type are left untouched.
        if (mHolder instanceof MyViewHolder) {
            ImageView civ = ((MyViewHolder) mHolder).getView(R.id.civ_item_user_avatar);
            TextView tv_follow = ((MyViewHolder) mHolder).getView(R.id.tv_item_user_follow);
            // CenterCrop runs before GlideRoundTransform, so the avatar is first cropped to fill
            // the view and then rounded.
            Glide.with(context).load(data.getAvatar())
                    .transform(new CenterCrop(context),
                            new GlideRoundTransform(context, true))
                    .into(civ);
            ((MyViewHolder) mHolder).bindTextView(R.id.tv_item_user_name, data.getUsername());
            tv_follow.setBackground(context.getResources().getDrawable(R.drawable.follow_green));
            tv_follow.setTextColor(context.getResources().getColor(R.color.system_color));
            tv_follow.setText("解除");
            // The position passed on is the one given to bindDatas for this row. The listener is
            // called without a null check, so setOnRelieveClickListener must have been called
            // before any tap.
            tv_follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onRelieveClickListener(position);
                }
            });
            ((MyViewHolder) mHolder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //开启朋友圈页面
                    MomentsActivity.qiDongMomentsActivity(context, data.getAuthorid());
                }
            });
        }
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setOnRelieveClickListener(OnRelieveClickListener listener) {
        this.listener = listener;
    }

    public interface OnRelieveClickListener {
        void onRelieveClickListener(int position);
    }
}
