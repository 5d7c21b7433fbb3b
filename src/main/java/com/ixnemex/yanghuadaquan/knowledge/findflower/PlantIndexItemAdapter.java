/*
 * Binds the child items of a section in one of two modes. As video entries they get one cover
 * image; as article entries they get three thumbnails, a title, a category and a count. A tap
 * opens KnowledgeDetailActivity with the item's id. bindDatas receives each item along with its
 * position and the list size, and it picks the mode from the isVideo flag, which PlantIndexAdapter
 * and PlantTypeActivity set before handing over data.
 */
package com.ixnemex.yanghuadaquan.knowledge.findflower;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.knowledge.knowledgedetail.KnowledgeDetailActivity;
import com.ixnemex.yanghuadaquan.utils.GlideRoundTransform;

import java.util.List;

public class PlantIndexItemAdapter extends RBaseAdapter<PlantIndexEntity.ClassBean.ListBean> {
    /**
     * Applies to every row of this adapter. It is false until setIsVideoFlag is called and nothing
     * here resets it.
     */
    private boolean isVideo;

    public PlantIndexItemAdapter(Context context, int resid) {
        super(context, resid);
    }

    public void setIsVideoFlag(boolean isVideo) {
        this.isVideo = isVideo;
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder viewHolder, final PlantIndexEntity.ClassBean.ListBean data, int position, int size) {
        // Only MyViewHolder rows are bound, and their views are fetched by id through its getView.
        if (viewHolder instanceof MyViewHolder) {
            RelativeLayout rl_video = ((MyViewHolder) viewHolder).getView(R.id.rl_video);
            LinearLayout ll_pic = ((MyViewHolder) viewHolder).getView(R.id.ll_pic);
            TextView tv_item_plant_index_child_title = ((MyViewHolder) viewHolder).getView(R.id.tv_item_plant_index_child_title);
            TextView tv_item_plant_index_child_type = ((MyViewHolder) viewHolder).getView(R.id.tv_item_plant_index_child_type);
            ImageView riv_item_plant_index_child_video = ((MyViewHolder) viewHolder).getView(R.id.riv_item_plant_index_child_video);
            ImageView riv_item_plant_index_child_pic1 = ((MyViewHolder) viewHolder).getView(R.id.riv_item_plant_index_child_pic1);
            ImageView riv_item_plant_index_child_pic2 = ((MyViewHolder) viewHolder).getView(R.id.riv_item_plant_index_child_pic2);
            ImageView riv_item_plant_index_child_pic3 = ((MyViewHolder) viewHolder).getView(R.id.riv_item_plant_index_child_pic3);
            TextView tv_item_plant_index_child_num = ((MyViewHolder) viewHolder).getView(R.id.tv_item_plant_index_child_num);
            ImageView child_line = ((MyViewHolder) viewHolder).getView(R.id.child_line);

            // Both branches set every visibility, so a recycled row shows no leftover views from
            // the other mode.
            if (isVideo) {//是视频就按视频显示
                rl_video.setVisibility(View.VISIBLE);
                ll_pic.setVisibility(View.GONE);
                tv_item_plant_index_child_title.setVisibility(View.GONE);
                // In video mode the title view is hidden, so the title goes into the type text, in
                // black.
                tv_item_plant_index_child_type.setText(data.getTitle());
                tv_item_plant_index_child_type.setTextColor(context.getResources().getColor(R.color.color_black));
                // The cover is center-cropped and then rounded by GlideRoundTransform, with a
                // placeholder and no animation.
                Glide.with(context).load(data.getLitpic()).placeholder(R.mipmap.placeholder).transform(new BitmapTransformation[]{new CenterCrop(context), new GlideRoundTransform(context, 5)}).dontAnimate().into(riv_item_plant_index_child_video);
            } else {//不是视频显示图片
                ll_pic.setVisibility(View.VISIBLE);
                rl_video.setVisibility(View.GONE);
                List<String> imgs = data.getImgs();
                // Pictures load only when there are exactly three URLs. For any other count,
                // including null, the three image views are cleared.
                if (imgs != null && imgs.size() == 3) {
                    Glide.with(context).load(imgs.get(0)).placeholder(R.mipmap.placeholder).transform(new BitmapTransformation[]{new CenterCrop(context), new GlideRoundTransform(context, 5)}).dontAnimate().into(riv_item_plant_index_child_pic1);
                    Glide.with(context).load(imgs.get(1)).placeholder(R.mipmap.placeholder).transform(new BitmapTransformation[]{new CenterCrop(context), new GlideRoundTransform(context, 5)}).dontAnimate().into(riv_item_plant_index_child_pic2);
                    Glide.with(context).load(imgs.get(2)).placeholder(R.mipmap.placeholder).transform(new BitmapTransformation[]{new CenterCrop(context), new GlideRoundTransform(context, 5)}).dontAnimate().into(riv_item_plant_index_child_pic3);
                } else {
                    // Clearing Glide's pending loads as well as the drawables stops a recycled row
                    // from showing, or later receiving, the images of an earlier item.
                    Glide.clear(riv_item_plant_index_child_pic1);
                    Glide.clear(riv_item_plant_index_child_pic2);
                    Glide.clear(riv_item_plant_index_child_pic3);
                    riv_item_plant_index_child_pic1.setImageDrawable(null);
                    riv_item_plant_index_child_pic2.setImageDrawable(null);
                    riv_item_plant_index_child_pic3.setImageDrawable(null);
                }
                tv_item_plant_index_child_title.setVisibility(View.VISIBLE);
                tv_item_plant_index_child_title.setText(data.getTitle());
                // Article rows use grey type text, which overrides the black that a reused holder
                // may carry from video mode.
                tv_item_plant_index_child_type.setTextColor(Color.parseColor("#bfbfbf"));
            }
            // Outside video mode the type text shows the category name; in video mode it keeps the
            // title set above.
            if (!isVideo) {
                tv_item_plant_index_child_type.setText(data.getCat_name());
            }
            tv_item_plant_index_child_num.setText(data.getView());
            // Hides the divider under the last row only; for example, with a size of 4 it is
            // hidden at position 3.
            if (position == size - 1) {
                child_line.setVisibility(View.GONE);
            } else {
                child_line.setVisibility(View.VISIBLE);
            }
            ((MyViewHolder) viewHolder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the detail screen with the item id under data and false under data2.
                    Intent intent = new Intent(context, KnowledgeDetailActivity.class);
                    intent.putExtra("data", data.getId());
                    intent.putExtra("data2", false);
                    context.startActivity(intent);
                }
            });
        }
    }
}
