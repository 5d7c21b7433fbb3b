/*
 * Binds one user per row of the follow and fans lists: a rounded avatar, the username, and a
 * follow button whose look depends on the entry's state. Taps on the button go to the
 * OnFollowClickListener with the row position. Taps elsewhere on the row open MomentsActivity for
 * that user's uid.
 */
package com.ixnemex.yanghuadaquan.mine.moment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.utils.GlideRoundTransform;

public class FansAdapter extends RBaseAdapter<UserListEntity> {

    private OnFollowClickListener listener;

    public FansAdapter(Context context, int resId) {
        super(context, resId);
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, final UserListEntity data, final int position, int size) {
        if (holder instanceof MyViewHolder) {
            ImageView civ = ((MyViewHolder) holder).getView(R.id.civ_item_user_avatar);
            TextView tv_follow = ((MyViewHolder) holder).getView(R.id.tv_item_user_follow);
            TextView tv_des = ((MyViewHolder) holder).getView(R.id.tv_item_user_des);
            Glide.with(context).load(data.getAvatar()).transform(new CenterCrop(context), new GlideRoundTransform(context, true)).into(civ);
            ((MyViewHolder) holder).bindTextView(R.id.tv_item_user_name, data.getUsername());
            // State 1 shows "已关注" and state 3 shows "互相关注", both in gray. Every other value,
            // including 0 and 2, shows the green "+ 关注" button.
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
            // The location line is filled with province and city but always stays hidden.
            tv_des.setVisibility(View.GONE);
            tv_des.setText(data.getResideprovince() + " " + data.getResidecity());
            tv_follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // setOnFollowClickListener must be called before the first tap, because the
                    // listener is used without a null check. position is the value captured when
                    // this row was bound.
                    listener.onFollowClickListener(position);
                }
            });
            ((MyViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MomentsActivity.qiDongMomentsActivity(context, data.getUid());
                }
            });
        }
    }

    public void setOnFollowClickListener(OnFollowClickListener listener) {
        this.listener = listener;
    }

    /**
     * Lets the hosting screen handle follow taps; the int is the adapter position of the tapped
     * row.
     */
    public interface OnFollowClickListener {
        void onFollowClickListener(int position);
    }
}
