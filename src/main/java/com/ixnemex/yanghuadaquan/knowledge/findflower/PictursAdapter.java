/*
 * Binds each grid cell to one picture URL string, loading it with Glide into the cell's image view
 * with a placeholder, centre cropping and rounded corners.
 */
package com.ixnemex.yanghuadaquan.knowledge.findflower;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.utils.GlideRoundTransform;

public class PictursAdapter extends RBaseAdapter<String> {
    public PictursAdapter(Context context, int resId) {
        super(context, resId);
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, String item, int position, int viewType) {
        // Only MyViewHolder holders are filled; any other holder type is left untouched.
        if (holder instanceof MyViewHolder) {
            ImageView riv_pictures = (ImageView) ((MyViewHolder)holder).getView(R.id.riv_item_pictures);
            // dontAnimate skips the crossfade. CenterCrop is listed before the round transform, so
            // the corners are rounded on the cropped image.
            Glide.with(context).load(item).placeholder(R.mipmap.placeholder).centerCrop().transform(new CenterCrop(context), new GlideRoundTransform(context, 5)).dontAnimate().into(riv_pictures);
        }
    }
}
