/*
 * Binds reply entities into comment rows and skips the header row. For each row it loads the
 * rounded avatar and fills the name, time, praise count and text. It shows "回复  name" only when
 * the reply has a reply-to author, and it picks the praise icon from likestatus. Avatar taps open
 * the author's moments page. Praise-icon taps are passed, with the bound position, to the
 * registered KnowledgePraiseListener.
 */
package com.ixnemex.yanghuadaquan.knowledge.knowledgedetail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.mine.moment.MomentsActivity;
import com.ixnemex.yanghuadaquan.utils.GlideRoundTransform;

public class CommentDetailAdapter extends RBaseAdapter<KnowledgeReplyEntity> {

    /**
     * Null until setPraiseListener is called; it must be set before any praise icon can be tapped.
     */
    private KnowledgePraiseListener praiseListener;

    public void setPraiseListener(KnowledgePraiseListener praiseListener) {
        this.praiseListener = praiseListener;
    }

    public CommentDetailAdapter(Context context, int resid) {
        super(context, resid);
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, final KnowledgeReplyEntity data, final int position, int type) {
        // Header rows are left to whoever supplied the header view; only MyViewHolder rows are
        // filled here.
        if (!(holder instanceof HeadViewHolder) && holder instanceof MyViewHolder) {
            final ImageView civ = (ImageView) ((MyViewHolder) holder).getView(R.id.civ_knowledge_comment);
            final ImageView iv = (ImageView) ((MyViewHolder) holder).getView(R.id.iv_knowledge_comment_praise);
            final TextView recovered = (TextView) ((MyViewHolder) holder).getView(R.id.tv_knowledge_comment_recovered);
            Glide.with(context).load(data.getAvatar())
                    .transform(new CenterCrop(context), new GlideRoundTransform(context, true))
                    .into(civ);
            // Listeners are set again on every bind so they capture this row's current data and
            // position.
            civ.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MomentsActivity.qiDongMomentsActivity(context, data.getAuthorid());
                }
            });
            ((MyViewHolder) holder).bindTextView(R.id.tv_knowledge_comment_name, data.getAuthor())
                    .bindTextView(R.id.tv_knowledge_comment_time, data.getDateline())
                    .bindTextView(R.id.tv_knowledge_comment_praise, data.getRecommend_add() + "")
                    .bindTextView(R.id.tv_knowledge_comment_con, data.getMessage());
            // Visibility is set in both branches because holders are recycled; otherwise a row
            // could keep a stale "回复" label.
            if (data.getRepauthor()!= null) {
                recovered.setVisibility(View.VISIBLE);
                recovered.setText("回复  " + data.getRepauthor());
            } else {
                recovered.setVisibility(View.GONE);
            }
            if (data.getLikestatus() == 1) {//1点赞了,2未点赞
                iv.setImageResource(R.mipmap.knowledge_praised_icon);
            } else {
                iv.setImageResource(R.mipmap.knowledge_unpraise_icon);
            }
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    praiseListener.setOnPraiseListener(view, position);
                }
            });
        }
    }

    /**
     * Carries the tapped icon view and the position that bindDatas received for that row.
     */
    public interface KnowledgePraiseListener {
        void setOnPraiseListener(View view, int position);
    }
}
