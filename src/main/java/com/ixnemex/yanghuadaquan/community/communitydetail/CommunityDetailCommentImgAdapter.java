/*
 * Shows each picture URL of one reply in its row's image view, loaded with Glide. Each image is
 * center-cropped and shown without a fade, and the same placeholder appears while loading and on
 * failure. The base RBaseAdapter supplies the context, the data list and the holder type checked
 * below.
 */
package com.ixnemex.yanghuadaquan.community.communitydetail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.yanghuadaquan.R;

public class CommunityDetailCommentImgAdapter extends RBaseAdapter<String> {

    public CommunityDetailCommentImgAdapter(Context context, int resid) {
        super(context, resid);
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder viewHolder, String data, int position, int size) {
        if (viewHolder instanceof MyViewHolder) {
            ImageView iv = (ImageView) ((MyViewHolder) viewHolder).getView(R.id.iv_community_detail_comment_img);
            Glide.with(context).load(data).placeholder(R.mipmap.placeholder)
                    .error(R.mipmap.placeholder).dontAnimate().centerCrop().into(iv);
        }
    }
}
