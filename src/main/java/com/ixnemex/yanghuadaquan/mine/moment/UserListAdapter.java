/*
 * Adapter for the user list rows. Each row shows the avatar, loaded with Glide using a center crop
 * and a rounded transform, the user name, and a follow button styled by the entity's state. A tap
 * on the follow button passes the row position to the listener that was registered, and a tap
 * anywhere else on the row opens MomentsActivity for that user's uid.
 */
package com.ixnemex.yanghuadaquan.mine.moment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.utils.GlideRoundTransform;

public class UserListAdapter extends RBaseAdapter<UserListEntity> {

    private OnFollowClickListener listener;


    public UserListAdapter(Context context, int resid) {
        super(context, resid);
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder viewHolder, final UserListEntity data, final int position, int size) {
        if (viewHolder instanceof RBaseAdapter.MyViewHolder) {
            ImageView civ = (ImageView) ((MyViewHolder) viewHolder).getView(R.id.civ_item_user_avatar);
            TextView tv_follow = (TextView) ((MyViewHolder) viewHolder).getView(R.id.tv_item_user_follow);
            Glide.with(context)
                    .load(data.getAvatar())
                    .transform(new BitmapTransformation[]{new CenterCrop(context), new GlideRoundTransform(context, true)})
                    .into(civ);
            ((MyViewHolder) viewHolder).bindTextView(R.id.tv_item_user_name, data.getUsername());
            // State 1 shows "已关注" and state 3 shows "互相关注", both in gray. Any other state shows
            // the green "+ 关注" button.
            if (data.getState() == 1) {
                tv_follow.setBackground(context.getResources().getDrawable(R.drawable.follow_gray));
                tv_follow.setTextColor(context.getResources().getColor(R.color.gray_99));
                tv_follow.setText("已关注");
            } else if (data.getState() == 3) {
                tv_follow.setBackground(context.getResources().getDrawable(R.drawable.follow_gray));
                tv_follow.setTextColor(context.getResources().getColor(R.color.gray_99));
                tv_follow.setText("互相关注");
            } else {
                tv_follow.setBackground(context.getResources().getDrawable(R.drawable.follow_green));
                tv_follow.setTextColor(context.getResources().getColor(R.color.system_color));
                tv_follow.setText("+ 关注");
            }

            tv_follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // setOnFollowClickListener must be called before a follow tap, because
                    // listener is called here with no null check.
                    listener.onFollowClickListener(position);
                }
            });

            ((MyViewHolder) viewHolder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens MomentsActivity with the uid of this row's data.
                    MomentsActivity.qiDongMomentsActivity(context, data.getUid());
                }
            });
        }
    }

    public void setOnFollowClickListener(OnFollowClickListener listener) {
        this.listener = listener;
    }

    /**
     * Gives only the adapter position, so the caller has to look up the entity and its current
     * follow state itself.
     */
    public interface OnFollowClickListener {
        void onFollowClickListener(int position);
    }
}
