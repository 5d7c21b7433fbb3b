/*
 * Fills each grid cell from a DarenEntity: the entity's image is loaded into the cell's
 * SquareImageView and its name into the text view. Holders of other types are left unbound.
 */
package com.ixnemex.yanghuadaquan.mine.editprofile;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.utils.GlideRoundTransform;
import com.ixnemex.yanghuadaquan.wedgit.SquareImageView;

public class DarenListAdapter extends RBaseAdapter<DarenEntity> {
    public DarenListAdapter(Context context, int resId) {
        super(context, resId);
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, DarenEntity data, int pos, int state) {
        if (holder instanceof MyViewHolder) {
            // The view with id iv_item_daren_name is cast to SquareImageView, so the item layout
            // must declare that type there.
            SquareImageView img = (SquareImageView) (((MyViewHolder) holder).getView(R.id.iv_item_daren_name));
            // Transforms apply in array order, so the centre crop runs before GlideRoundTransform
            // with 5. dontAnimate shows the image without a fade.
            Glide.with(context)
                    .load(data.getImg())
                    .dontAnimate()
                    .transform(new BitmapTransformation[]{new CenterCrop(context), new GlideRoundTransform(context, 5)})
                    .into(img);
            ((MyViewHolder) holder).bindTextView(R.id.tv_item_daren_name, data.getName());
        }
    }
}
