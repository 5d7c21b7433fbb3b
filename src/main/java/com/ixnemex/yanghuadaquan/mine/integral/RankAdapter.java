/*
 * Renders each level entry of RankActivity's list as a text and a level icon. bindDatas, the
 * override of RBaseAdapter's hook, receives one LevelBean with its holder and maps the bean onto
 * two views found by id in the row layout. The level number chooses one of eighteen icons.
 */
package com.ixnemex.yanghuadaquan.mine.integral;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.yanghuadaquan.R;

/**
 *  等级adapter。
 */

public class RankAdapter extends RBaseAdapter<RankEntity.LevelBean> {

    /**
     * resid is the row layout handed to the base class. RankActivity passes item_rank, which must
     * contain iv_item_rank and tv_item_rank for bindDatas to find them.
     */
    public RankAdapter(Context context, int resid) {
        super(context, resid);
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, RankEntity.LevelBean data, int position, int currPage) {
        // Holders of any other type are skipped entirely, so only MyViewHolder rows get their text
        // and icon.
        if (holder instanceof MyViewHolder) {
            ImageView iv = (ImageView) ((MyViewHolder) holder).getView(R.id.iv_item_rank);
            TextView tv = (TextView) ((MyViewHolder) holder).getView(R.id.tv_item_rank);
            tv.setText(data.getTxt());
            // The bean's level is compared as it stands, so a level of 5 shows lv5. There is no
            // else branch: a level outside 1 to 18 leaves whatever drawable the ImageView already
            // holds. RankActivity, by contrast, clears its icon in that case.
            if (data.getLevel() == 1) {
                iv.setImageResource(R.mipmap.lv1);
            } else if (data.getLevel() == 2) {
                iv.setImageResource(R.mipmap.lv2);
            } else if (data.getLevel() == 3) {
                iv.setImageResource(R.mipmap.lv3);
            } else if (data.getLevel() == 4) {
                iv.setImageResource(R.mipmap.lv4);
            } else if (data.getLevel() == 5) {
                iv.setImageResource(R.mipmap.lv5);
            } else if (data.getLevel() == 6) {
                iv.setImageResource(R.mipmap.lv6);
            } else if (data.getLevel() == 7) {
                iv.setImageResource(R.mipmap.lv7);
            } else if (data.getLevel() == 8) {
                iv.setImageResource(R.mipmap.lv8);
            } else if (data.getLevel() == 9) {
                iv.setImageResource(R.mipmap.lv9);
            } else if (data.getLevel() == 10) {
                iv.setImageResource(R.mipmap.lv10);
            } else if (data.getLevel() == 11) {
                iv.setImageResource(R.mipmap.lv11);
            } else if (data.getLevel() == 12) {
                iv.setImageResource(R.mipmap.lv12);
            } else if (data.getLevel() == 13) {
                iv.setImageResource(R.mipmap.lv13);
            } else if (data.getLevel() == 14) {
                iv.setImageResource(R.mipmap.lv14);
            } else if (data.getLevel() == 15) {
                iv.setImageResource(R.mipmap.lv15);
            } else if (data.getLevel() == 16) {
                iv.setImageResource(R.mipmap.lv16);
            } else if (data.getLevel() == 17) {
                iv.setImageResource(R.mipmap.lv17);
            } else if (data.getLevel() == 18) {
                iv.setImageResource(R.mipmap.lv18);
            }
        }
    }
}
