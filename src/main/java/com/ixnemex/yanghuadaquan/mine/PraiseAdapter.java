/*
 * Binds each praise record to one list row: a rank badge, a rounded avatar, an optional thumbnail,
 * the username, the title and a line that joins the action and its date. The wording of that line
 * depends on the record's t and on the tab type, which the activity sets before each data update.
 */
package com.ixnemex.yanghuadaquan.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.utils.GlideRoundTransform;

public class PraiseAdapter extends RBaseAdapter<PraiseAndLikeEntity> {

    //赞我的 0  我赞的 1
    private int type = 0;

    public PraiseAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder viewHolder, PraiseAndLikeEntity data, int position, int size) {
        // Only rows held by MyViewHolder are filled; any other holder is left as it is.
        if (viewHolder instanceof RBaseAdapter.MyViewHolder) {
            ImageView iv_avatar = ((MyViewHolder) viewHolder).getView(R.id.iv_item_praise_avatar);
            ImageView iv_rank = ((MyViewHolder) viewHolder).getView(R.id.iv_item_praise_rank);
            ImageView iv_img = ((MyViewHolder) viewHolder).getView(R.id.iv_item_praise_img);
            TextView tv_type = ((MyViewHolder) viewHolder).getView(R.id.tv_item_praise_type);
            TextView tv_theme = ((MyViewHolder) viewHolder).getView(R.id.tv_item_praise_theme);

            // The admin badge takes priority: if isadmin is anything but "0", null included, the
            // admin icon is shown. If isadmin is "0", the expert icon is shown unless daren is
            // also "0", in which case the badge is hidden. For example isadmin "0" and daren "1"
            // shows the expert icon.
            if ("0".equals(data.getIsadmin())) {
                if ("0".equals(data.getDaren())) {
                    iv_rank.setVisibility(View.GONE);
                } else {
                    iv_rank.setVisibility(View.VISIBLE);
                    iv_rank.setImageResource(R.mipmap.icon_daren);
                }
            } else {
                iv_rank.setVisibility(View.VISIBLE);
                iv_rank.setImageResource(R.mipmap.icon_admin);
            }
            // The avatar is center-cropped and then rounded, and the placeholder is shown while it
            // loads.
            Glide.with(context).load(data.getAvatar()).placeholder(R.mipmap.head_pic).dontAnimate().transform(new CenterCrop(context), new GlideRoundTransform(context, true)).into(iv_avatar);
            // Visibility is set in both branches, so a reused row never keeps the previous
            // record's thumbnail state; a null or empty litpic hides the image.
            if (data.getLitpic() != null && !data.getLitpic().isEmpty()) {
                iv_img.setVisibility(View.VISIBLE);
                Glide.with(context).load(data.getLitpic()).placeholder(R.mipmap.placeholder).dontAnimate().transform(new CenterCrop(context), new GlideRoundTransform(context, 5)).into(iv_img);
            } else {
                iv_img.setVisibility(View.GONE);
            }
            //名称
            ((MyViewHolder) viewHolder).bindTextView(R.id.tv_item_praise_username, data.getUsername());
            // Keeps the action-and-date text on a single line.
            tv_type.setMaxLines(1);
            //主题
            tv_theme.setText(data.getTitle());
            String t = data.getT();
            //1 表示 花现  2 表示 帖子  3 表示跟帖 /评论
            if ("1".equals(t)) {
                if (type == 0) {//赞我的
                    tv_type.setText("赞了我的花现      " + data.getDateline());
                } else if (type == 1) {//我赞的
                    tv_type.setText("我赞了Ta的花现      " + data.getDateline());
                }
            } else if ("2".equals(t)) {
                if (type == 0) {
                    tv_type.setText("赞了我的帖子      " + data.getDateline());
                } else if (type == 1) {
                    tv_type.setText("我赞了Ta的帖子      " + data.getDateline());
                }
            } else if ("3".equals(t)) {
                if (type == 0) {
                    tv_type.setText("赞了我的评论      " + data.getDateline());
                } else if (type == 1) {
                    tv_type.setText("我赞了Ta的评论      " + data.getDateline());
                }
            }

        }
    }
}
