/*
 * Binds one reply-notification row per UnreadDetailEntity into a recycled list item for the reply
 * page. The type field, set through setType before rows are bound, decides whose side of the
 * exchange each row shows. With type 1 the row shows the replier's avatar and name and the post
 * subject. Any other value shows the author's avatar and name and the message. The rank badge and
 * the cover image are shown or hidden for each row from the entity's fields.
 */
package com.ixnemex.yanghuadaquan.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.unread.UnreadDetailEntity;
import com.ixnemex.yanghuadaquan.utils.GlideRoundTransform;

/**
 * 【回复页】
 * 回复我的
 */
public class ReplyMeAdapter extends RBaseAdapter<UnreadDetailEntity> {
    /**
     * 消息类型：0 回复我的  1 我的回复
     */
    private int type = 0;

    /**
     * Only 1 switches the avatar, name and theme text to the replier side, and only 0 or 1 produce
     * the type line. Call this before the list binds rows, because bound rows are not redrawn
     * here.
     */
    public void setType(int type) {
        this.type = type;
    }

    public ReplyMeAdapter(Context context, int resid) {
        super(context, resid);
    }

    /**
     * Every view's visibility is set in both branches, because holders are reused and must not
     * keep the previous row's state.
     */
    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, UnreadDetailEntity datas, int position, int layoutType) {
        if (holder instanceof MyViewHolder) {
            ImageView iv_avatar = ((MyViewHolder) holder).getView(R.id.iv_item_praise_avatar);//头像
            ImageView iv_rank = ((MyViewHolder) holder).getView(R.id.iv_item_praise_rank);//勋章
            ImageView iv_img = ((MyViewHolder) holder).getView(R.id.iv_item_praise_img);//封面图
            TextView tv_type = ((MyViewHolder) holder).getView(R.id.tv_item_praise_type);//回复类型
            TextView tv_theme = ((MyViewHolder) holder).getView(R.id.tv_item_praise_theme);//回复主题

            // The admin flag wins over the daren flag. A row with isadmin 1 and daren 1 gets the
            // admin icon, and the badge is hidden only when both flags are 0.
            if (datas.getIsadmin() == 0) {//不是管理员
                if (datas.getDaren() == 0) {//不是达人
                    iv_rank.setVisibility(View.GONE);
                } else {
                    iv_rank.setVisibility(View.VISIBLE);
                    iv_rank.setImageResource(R.mipmap.icon_daren);
                }
            } else {
                iv_rank.setVisibility(View.VISIBLE);
                iv_rank.setImageResource(R.mipmap.icon_admin);
            }

            // The avatar is cropped to the centre and then passed through GlideRoundTransform with
            // true. dontAnimate stops a fade when a reused view swaps images.
            if (type == 1) {
                Glide.with(context).load(datas.getRepavatar()).
                        placeholder(R.mipmap.head_pic).dontAnimate().
                        transform(new CenterCrop(context), new GlideRoundTransform(context, true)).
                        into(iv_avatar);
            } else {
                Glide.with(context).load(datas.getAvatar()).
                        placeholder(R.mipmap.head_pic).dontAnimate().
                        transform(new CenterCrop(context), new GlideRoundTransform(context, true)).
                        into(iv_avatar);
            }

            // A null or empty image string hides the cover entirely instead of leaving the
            // placeholder showing.
            if (datas.getImg() == null || datas.getImg().isEmpty()) {
                iv_img.setVisibility(View.GONE);
            } else {
                iv_img.setVisibility(View.VISIBLE);
                Glide.with(context).load(datas.getImg()).
                        placeholder(R.mipmap.placeholder).dontAnimate().
                        transform(new CenterCrop(context), new GlideRoundTransform(context, 5)).
                        into(iv_img);
            }

            //设置名字和文本
            if (type == 1) {
                ((MyViewHolder) holder).bindTextView(R.id.tv_item_praise_username, datas.getRepauthor());
            } else {
                ((MyViewHolder) holder).bindTextView(R.id.tv_item_praise_username, datas.getAuthor());
            }

            // Reply rows keep the type line to one line, while SystemAdapter allows two on the
            // same view id.
            tv_type.setMaxLines(1);
            if (type == 1) {
                tv_theme.setText(datas.getSubject());
            } else {
                tv_theme.setText(datas.getMessage());
            }

            // The entity's own type picks the target: 0 is a post and 1 is a 花现 entry. The adapter
            // type picks the wording, and the dateline is appended after a run of spaces. Other
            // combinations set no text on tv_type.
            int t = datas.getType();
            if (t == 0) {//评论帖子
                if (type == 0) {
                    tv_type.setText("评论了我的帖子      " + datas.getDateline());
                } else if (type == 1) {
                    tv_type.setText("我评论了Ta的帖子      " + datas.getDateline());
                }
            } else if (1 == t) {//评论花现
                if (type == 0) {
                    tv_type.setText("评论了我的花现      " + datas.getDateline());
                } else if (type == 1) {
                    tv_type.setText("我评论了Ta的花现      " + datas.getDateline());
                }
            }
        }
    }
}
