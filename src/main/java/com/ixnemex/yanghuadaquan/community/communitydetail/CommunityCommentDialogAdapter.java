/*
 * Binds the images attached to a comment as thumbnails, each with a delete icon. A tap on the icon
 * reports the bound position through RemoveImgListener so that the owner can drop the item and
 * redraw.
 */
package com.ixnemex.yanghuadaquan.community.communitydetail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.hc.base.adapter.RBaseAdapter;
import com.lzy.imagepicker.bean.ImageItem;
import com.ixnemex.yanghuadaquan.R;

public class CommunityCommentDialogAdapter extends RBaseAdapter<ImageItem> {
    private RemoveImgListener removeImgListener;

    public CommunityCommentDialogAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected void bindDatas(final RecyclerView.ViewHolder viewHolder, final ImageItem data, final int position, int size) {
        if (viewHolder instanceof MyViewHolder) {
            ImageView img = ((MyViewHolder) viewHolder).getView(R.id.iv_comment_dialog_img);
            ImageView del = ((MyViewHolder) viewHolder).getView(R.id.iv_comment_dialog_del);
            // Loads the local path, and the placeholder stays in place if loading fails.
            Glide.with(context)
                    .load(data.path)
                    .placeholder(R.mipmap.placeholder)
                    .error(R.mipmap.placeholder)
                    .into(img);
            del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is called without a null check, so setRemoveImgListener must
                    // run before any delete tap. The position is the one captured at bind time.
                    removeImgListener.onRemoveImgListener(position);
                }
            });
        }
    }

    public interface RemoveImgListener{
        void onRemoveImgListener(int pos);
    }

    public void setRemoveImgListener(RemoveImgListener removeImgListener) {
        this.removeImgListener = removeImgListener;
    }
}
