/*
 * Binds the image entries of a community post, one row per CommunityImgEntity. An entry with
 * isimage 0 becomes a text-only row. Any other value shows a thumbnail, an optional caption with a
 * leading icon, and a tap that reports the row position through ShowImgsListener.
 */
package com.ixnemex.yanghuadaquan.community.communitydetail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.community.CommunityImgEntity;
import com.ixnemex.yanghuadaquan.utils.MyImageSpan;

public class CommnuityHeadAdapter extends RBaseAdapter<CommunityImgEntity> {
    /**
     * 0 means no override, and the layout's text size stays in place.
     */
    private float fontsize = 0;
    private ShowImgsListener listener;

    public void setTextSize(float fontsize) {
        this.fontsize = fontsize;
    }

    public CommnuityHeadAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder viewHolder, CommunityImgEntity data, final int position, int size) {
        if (viewHolder instanceof MyViewHolder) {
            LinearLayout ll = ((MyViewHolder) viewHolder).getView(R.id.ll);
            ImageView imageView = ((MyViewHolder) viewHolder).getWeakReferenceView(R.id.iv_item_community_head);
            TextView tv_des = ((MyViewHolder) viewHolder).getView(R.id.tv_item_community_head);
            TextView tv_con = ((MyViewHolder) viewHolder).getView(R.id.tv_item_community_con);
            // Applied only to the body text view, before the visibility choice, so a recycled row
            // keeps the size once it has been set.
            if (fontsize != 0){
                tv_con.setTextSize(fontsize);
            }
            int isimage = data.getIsimage();
            // For a text row the image block is hidden. The body shows only if getDes has text
            // left after trimming, so a description of spaces alone hides it.
            if (isimage == 0){
                ll.setVisibility(View.GONE);
                if(data.getDes()==null||data.getDes().trim().isEmpty()){
                    tv_con.setVisibility(View.GONE);
                }
                else{
                    tv_con.setVisibility(View.VISIBLE);
                    tv_con.setText(data.getDes());
                }

            }else {
                ll.setVisibility(View.VISIBLE);
                // Loads the thumbnail centre-cropped, with a placeholder while loading.
                // dontAnimate skips the fade, so a recycled view doesn't flash the previous image.
                Glide.with(context)
                        .load(data.getAttachment_thumb())
                        .placeholder(R.mipmap.placeholder)
                        .dontAnimate()
                        .centerCrop()
                        .into(imageView);
                // The listener is read at click time, so one set after binding still receives
                // taps. The row's bound position is passed.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null)
                            listener.onShowImgsListener(position);
                    }
                });
                if (data.getMessage() == null ||data.getMessage().isEmpty()){
                    tv_des.setVisibility(View.GONE);
                }else {
                    tv_des.setVisibility(View.VISIBLE);
                    MyImageSpan span = new MyImageSpan(context, R.mipmap.icon_sanjiao);
                    // The icon span covers only the first of the two leading spaces (0 to 1). The
                    // second space keeps a gap between the icon and the message.
                    SpannableString spanStr = new SpannableString("  " + data.getMessage());
                    spanStr.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    tv_des.setText(spanStr);
                }
                // Image rows never show the body text, even when a description is present.
                tv_con.setVisibility(View.GONE);
            }
        }
    }

    interface ShowImgsListener {
        void onShowImgsListener(int pos);
    }

    public void setOnShowImgsListener(ShowImgsListener listener) {
        this.listener = listener;
    }
}
