/*
 * Binds one system-push row per SystemInfoEntity into the same row layout the reply adapter uses.
 * Every row shows the launcher icon as the avatar and the fixed sender name 养花大全. The cover image
 * is hidden, and the text shows the message with the time it was added.
 */
package com.ixnemex.yanghuadaquan.mine;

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

public class SystemAdapter extends RBaseAdapter<SystemInfoEntity> {
    public SystemAdapter(Context context, int resid) {
        super(context, resid);
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, SystemInfoEntity datas, int position, int layoutType) {
        if (holder instanceof MyViewHolder) {
            ImageView iv_avatar = ((MyViewHolder) holder).getView(R.id.iv_item_praise_avatar);//头像
            ImageView iv_img = ((MyViewHolder) holder).getView(R.id.iv_item_praise_img);//封面图
            TextView tv_type = ((MyViewHolder) holder).getView(R.id.tv_item_praise_type);//回复类型
            TextView tv_theme = ((MyViewHolder) holder).getView(R.id.tv_item_praise_theme);//回复主题


            // The avatar is always the app's launcher icon, loaded through Glide with the same
            // round crop as user avatars.
            Glide.with(context).load(R.mipmap.ic_launcher).
                    placeholder(R.mipmap.head_pic).dontAnimate().
                    transform(new CenterCrop(context), new GlideRoundTransform(context, true)).
                    into(iv_avatar);

            // The cover image is hidden unconditionally, because system pushes carry none.
            iv_img.setVisibility(View.GONE);

            ((MyViewHolder) holder).bindTextView(R.id.tv_item_praise_username, "养花大全");

            // Allows two lines, so a long type label or time string can wrap here, unlike reply
            // rows.
            tv_type.setMaxLines(2);
            tv_theme.setText(datas.getMessage());
            tv_type.setText("历史推送      " + datas.getAddtime());
        }
    }
}
