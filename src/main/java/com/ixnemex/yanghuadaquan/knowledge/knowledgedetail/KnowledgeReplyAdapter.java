/*
 * Binds one nested reply row inside a comment: the replying author, the author being answered and
 * the message text. Each name opens that person's moments page when tapped, using authorid for the
 * first name and repauthorid for the second.
 */
package com.ixnemex.yanghuadaquan.knowledge.knowledgedetail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.mine.moment.MomentsActivity;

public class KnowledgeReplyAdapter extends RBaseAdapter<KnowledgeReplyEntity> {

    public KnowledgeReplyAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    /**
     * Only MyViewHolder rows are filled, and any other holder is left untouched.
     */
    @Override
    protected void bindDatas(RecyclerView.ViewHolder viewHolder, final KnowledgeReplyEntity data, int position, int type) {
        if (viewHolder instanceof MyViewHolder) {

            TextView namea = (TextView) ((MyViewHolder) viewHolder).getView(R.id.tv_item_reply_namea);
            TextView nameb = (TextView) ((MyViewHolder) viewHolder).getView(R.id.tv_item_reply_nameb);
            TextView tv_con = (TextView) ((MyViewHolder) viewHolder).getView(R.id.tv_item_reply_con);

            namea.setText(data.getAuthor());
            namea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MomentsActivity.qiDongMomentsActivity(context, data.getAuthorid());
                }
            });
            nameb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MomentsActivity.qiDongMomentsActivity(context, data.getRepauthorid());
                }
            });
            // A null repauthor sets empty text instead of skipping the call, so a recycled row
            // does not keep the previous reply's name.
            if (data.getRepauthor() != null) {
                nameb.setText(data.getRepauthor());
            } else {
                nameb.setText("");
            }
            tv_con.setText(data.getMessage());

        }
    }
}
