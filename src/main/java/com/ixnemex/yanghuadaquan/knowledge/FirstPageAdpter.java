/*
 * Binds each knowledge list row of the RecyclerView to a KnowledgeListEntity: title, category
 * name, click count with a " 浏览" suffix, summary text and a rounded, center-cropped cover image
 * loaded with Glide. When a row view is recycled, the Glide load on its cover image is cleared so
 * that an old request does not land in a reused view.
 */
package com.ixnemex.yanghuadaquan.knowledge;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.knowledge.entity.KnowledgeListEntity;
import com.ixnemex.yanghuadaquan.utils.GlideRoundTransform;

/**
 * 知识首页adpter
 */
public class FirstPageAdpter extends RBaseAdapter<KnowledgeListEntity> {

    public FirstPageAdpter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, KnowledgeListEntity item, int position, int type) {
        // Only ordinary item holders are filled here. A holder that is a HeadViewHolder is
        // skipped, so the head view keeps whatever the fragment put into it.
        if (!(holder instanceof HeadViewHolder) && holder instanceof MyViewHolder) {
            //设置数据
            ((MyViewHolder) holder)
                    .bindTextView(R.id.tv_first_page_item_title, item.getTitle())
                    .bindTextView(R.id.tv_first_page_item_type, item.getCat_name())
                    .bindTextView(R.id.tv_first_page_item_num, item.getClicksum() + " 浏览")
                    .bindTextView(R.id.tv_first_page_item_des,item.getDaodu());
        ImageView riv = (ImageView) ((MyViewHolder) holder).getWeakReferenceView(R.id.riv_first_page_item_pic);
            // Only the first URL in litpic is used. A null or empty list skips the load entirely.
            if (item.getLitpic() != null && !item.getLitpic().isEmpty()) {
                Glide.with(context).load(item.getLitpic().get(0))
                        .transform(new CenterCrop(context), new GlideRoundTransform(context, 5)).dontAnimate().into(riv);
            }
        }
    }


    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder != null) {
            if (holder instanceof MyViewHolder) {
                // Any exception from looking up or clearing the image is caught and only printed,
                // so recycling still goes on.
                try {
                    ImageView imageView = (ImageView) ((MyViewHolder) holder).getView(R.id.riv_first_page_item_pic);
                    if (imageView != null)
                        Glide.clear(imageView);
                }catch (Exception e){
                    System.out.println("知识首页清除图片异常");
                }

            }
        }
    }
}
