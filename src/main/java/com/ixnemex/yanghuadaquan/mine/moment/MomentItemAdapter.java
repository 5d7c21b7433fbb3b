/*
 * Binds one entry inside a moments date group: its subject, and a picture area laid out by how
 * many image URLs the entry has. One, two, three or four images each get their own layout, loaded
 * through Glide with a placeholder, and a single image can also carry a video icon. Tapping the
 * row opens the flower detail screen for type 1 entries and the community detail screen for all
 * others, passing the entry's tid as "data" in both cases.
 */
package com.ixnemex.yanghuadaquan.mine.moment;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.community.communitydetail.CommunityDetailActivity;
import com.ixnemex.yanghuadaquan.flower.FlowerDetailActivity;
import com.ixnemex.yanghuadaquan.utils.Global;

import java.util.List;

public class MomentItemAdapter extends RBaseAdapter<MomentsTimeItemEntity> {

    public MomentItemAdapter(Context context, int resId) {
        super(context, resId);
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, final MomentsTimeItemEntity data, int position, int size) {
        if (holder instanceof MyViewHolder) {
            // All sixteen views are looked up on every bind, whether or not this entry uses them.
            ImageView iv_item_item_moment_imgs1 = ((MyViewHolder) holder).getView(R.id.iv_item_item_moment_imgs1);
            ImageView iv_item_item_moment_video_icon = ((MyViewHolder) holder).getView(R.id.iv_item_item_moment_video_icon);
            ImageView iv_item_item_moment_imgs2_01 = ((MyViewHolder) holder).getView(R.id.iv_item_item_moment_imgs2_01);
            ImageView iv_item_item_moment_imgs2_02 = ((MyViewHolder) holder).getView(R.id.iv_item_item_moment_imgs2_02);
            LinearLayout ll_item_item_moment_imgs2 = ((MyViewHolder) holder).getView(R.id.ll_item_item_moment_imgs2);
            ImageView iv_item_item_moment_imgs3_01 = ((MyViewHolder) holder).getView(R.id.iv_item_item_moment_imgs3_01);
            ImageView iv_item_item_moment_imgs3_02 = ((MyViewHolder) holder).getView(R.id.iv_item_item_moment_imgs3_02);
            ImageView iv_item_item_moment_imgs3_03 = ((MyViewHolder) holder).getView(R.id.iv_item_item_moment_imgs3_03);
            LinearLayout ll_item_item_moment_imgs3 = ((MyViewHolder) holder).getView(R.id.ll_item_item_moment_imgs3);
            ImageView iv_item_item_moment_imgs4_01 = ((MyViewHolder) holder).getView(R.id.iv_item_item_moment_imgs4_01);
            ImageView iv_item_item_moment_imgs4_02 = ((MyViewHolder) holder).getView(R.id.iv_item_item_moment_imgs4_02);
            ImageView iv_item_item_moment_imgs4_03 = ((MyViewHolder) holder).getView(R.id.iv_item_item_moment_imgs4_03);
            ImageView iv_item_item_moment_imgs4_04 = ((MyViewHolder) holder).getView(R.id.iv_item_item_moment_imgs4_04);
            LinearLayout ll_item_item_moment_imgs4 = ((MyViewHolder) holder).getView(R.id.ll_item_item_moment_imgs4);
            RelativeLayout rl_item_item_moment_pic = ((MyViewHolder) holder).getView(R.id.rl_item_item_moment_pic);
            TextView tv_item_item_moment_title = ((MyViewHolder) holder).getView(R.id.tv_item_item_moment_title);
            // A null or empty image list hides the whole picture area, including the video icon.
            if (data.getImg() == null || data.getImg().size() == 0) {
                rl_item_item_moment_pic.setVisibility(View.GONE);
            } else {
                rl_item_item_moment_pic.setVisibility(View.VISIBLE);
                // Every layout is hidden first because row views are recycled. Without this, a row
                // that earlier showed three images would keep that grid when rebound with one.
                iv_item_item_moment_imgs1.setVisibility(View.GONE);
                iv_item_item_moment_video_icon.setVisibility(View.GONE);
                ll_item_item_moment_imgs2.setVisibility(View.GONE);
                ll_item_item_moment_imgs3.setVisibility(View.GONE);
                ll_item_item_moment_imgs4.setVisibility(View.GONE);
                List<String> imgs = data.getImg();
                // Only counts 1 to 4 have a layout. With 5 or more images the area stays visible,
                // but every layout inside it remains hidden.
                if (imgs.size() == 1) {
                    // The video icon appears only for a single-image entry whose attachment is the
                    // string "1". With two or more images it stays hidden whatever the attachment
                    // says.
                    if ("1".equals(data.getAttachment())) {
                        iv_item_item_moment_video_icon.setVisibility(View.VISIBLE);
                    }
                    iv_item_item_moment_imgs1.setVisibility(View.VISIBLE);
                    Glide.with(context).load(data.getImg().get(0)).placeholder(R.mipmap.placeholder).into(iv_item_item_moment_imgs1);
                } else if (imgs.size() == 2) {
                    ll_item_item_moment_imgs2.setVisibility(View.VISIBLE);
                    // Images fill the views in list order; for example, with two URLs the first
                    // goes to imgs2_01 and the second to imgs2_02.
                    Glide.with(context).load(data.getImg().get(0)).placeholder(R.mipmap.placeholder).into(iv_item_item_moment_imgs2_01);
                    Glide.with(context).load(data.getImg().get(1)).placeholder(R.mipmap.placeholder).into(iv_item_item_moment_imgs2_02);
                } else if (imgs.size() == 3) {
                    ll_item_item_moment_imgs3.setVisibility(View.VISIBLE);
                    Glide.with(context).load(data.getImg().get(0)).placeholder(R.mipmap.placeholder).into(iv_item_item_moment_imgs3_01);
                    Glide.with(context).load(data.getImg().get(1)).placeholder(R.mipmap.placeholder).into(iv_item_item_moment_imgs3_02);
                    Glide.with(context).load(data.getImg().get(2)).placeholder(R.mipmap.placeholder).into(iv_item_item_moment_imgs3_03);
                } else if (imgs.size() == 4) {
                    ll_item_item_moment_imgs4.setVisibility(View.VISIBLE);
                    Glide.with(context).load(data.getImg().get(0)).placeholder(R.mipmap.placeholder).into(iv_item_item_moment_imgs4_01);
                    Glide.with(context).load(data.getImg().get(1)).placeholder(R.mipmap.placeholder).into(iv_item_item_moment_imgs4_02);
                    Glide.with(context).load(data.getImg().get(2)).placeholder(R.mipmap.placeholder).into(iv_item_item_moment_imgs4_03);
                    Glide.with(context).load(data.getImg().get(3)).placeholder(R.mipmap.placeholder).into(iv_item_item_moment_imgs4_04);
                }
            }
            // The subject is set for every entry, with or without images.
            tv_item_item_moment_title.setText(data.getSubject());
            ((MyViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click reads type and tid from the data captured at bind time, so it
                    // opens the entry this row showed when it was last bound.
                    if (data.getType() == 1) {//如果类型是花卉
                        Intent intent = new Intent(context, FlowerDetailActivity.class);
                        intent.putExtra("data", data.getTid());
                        context.startActivity(intent);
                    } else {
                        // The global is set before startActivity, so the value is already in place
                        // when the community detail screen starts.
                        Global.COMMUNITY_SEND_TYPE = 5;
                        Intent intent = new Intent(context, CommunityDetailActivity.class);
                        intent.putExtra("data", data.getTid());
                        context.startActivity(intent);
                    }
                }
            });
        }
    }
}
