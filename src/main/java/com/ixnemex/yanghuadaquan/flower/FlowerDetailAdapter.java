/*
 * RecyclerView adapter for a post's detail page: an optional header view followed by rows built
 * from a list of FlowerCommentEntity. Each row is drawn as a comment, a praise or a no-content
 * row, depending on the entity's type. When a header is set, every adapter position is one past
 * the matching list index; getItemViewType, getRealPosition and getItemCount all apply this
 * offset. Comment rows load rounded avatars with Glide, show an admin or daren badge, and open a
 * user's moments page from the avatar, the name or the reply name. Reply and delete taps are
 * passed to the registered listeners with the list index, not the adapter position.
 */
package com.ixnemex.yanghuadaquan.flower;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.mine.moment.MomentsActivity;
import com.ixnemex.yanghuadaquan.utils.GlideRoundTransform;

import java.util.List;

/**
 * 花友圈详情适配器
 */
public class FlowerDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // 数据
    private List<FlowerCommentEntity> items;
    private Context context;
    // 头部View
    private View headerView;
    /**
     * Called without a null check, so it must be set before any comment row's reply icon can be
     * tapped.
     */
    private FlowerReplyListener listener;
    /**
     * Optional; it is null-checked before use.
     */
    private CommentDelClickListener mCommentDelClickListener;

    /**
     * Keeps the caller's list itself, so any later change to that list must be followed by the
     * matching notify call.
     */
    public FlowerDetailAdapter(Context context, List<FlowerCommentEntity> items) {
        this.items = items;
        this.context = context;
    }

    public void setReplyListener(FlowerReplyListener listener) {
        this.listener = listener;
    }

    public void setOnCommentDelClickListener(CommentDelClickListener listener) {
        mCommentDelClickListener = listener;
    }

    /**
     * 设置头部View
     */
    public void setHeaderView(View headerView) {
        // The header takes adapter position 0 and moves every item down by one;
        // notifyItemInserted(0) tells the RecyclerView that this row was added.
        this.headerView = headerView;
        notifyItemInserted(0);
    }

    /**
     * 根据条目返回类型，创建ViewHolder
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0 && headerView != null) {
            // 101 is reserved for the header, so it must not match any entity type.
            return 101;
        }
        // With a header, position 3 reads items.get(2); without one, it reads items.get(3).
        return headerView != null ? items.get(position - 1).getType() : items.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Only types 101 to 104 get a holder; any other type returns null, so every entity type
        // must be 102, 103 or 104.
        RecyclerView.ViewHolder holder = null;
        if (viewType == 101) {
            holder = new HeadHolder(headerView);
        } else if (viewType == 102) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flower_detail_comment, parent, false);
            holder = new CommentHolder(view);
        } else if (viewType == 103) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flower_detail_praise, parent, false);
            holder = new PraiseHolder(view);
        } else if (viewType == 104) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.no_content, parent, false);
            holder = new NoContentHolder(view);
        }
        return holder;
    }

    /**
     * 获取真实索引
     */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        // With a header, layout position 1 maps to list index 0; without one, the position is used
        // as it is.
        int position = holder.getLayoutPosition();
        return headerView == null ? position : position - 1;
    }

    /**
     * Holds the header view as given; binding leaves it unchanged.
     */
    class HeadHolder extends RecyclerView.ViewHolder {
        public HeadHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Looks up the comment row's child views once per holder, so each bind reuses them.
     */
    class CommentHolder extends RecyclerView.ViewHolder {
        //头像
        ImageView civ_item_flower_detail_comment_avatar;
        //普通成员，达人，管理
        ImageView iv_item_flower_detail_comment_rank;
        //用户名
        TextView tv_item_flower_detail_commentname;
        //回复标签
        TextView tv_item_flower_detail_comment_reply;
        //回复用户名
        TextView tv_item_flower_detail_comment_replyname;
        //时间
        TextView tv_item_flower_detail_comment_time;
        //删除
        TextView tv_item_flower_detail_comment_del;
        //回复
        ImageView iv_item_flower_detail_comment;
        //回复内容
        TextView tv_item_flower_detail_comment_con;


        public CommentHolder(View itemView) {
            super(itemView);

            civ_item_flower_detail_comment_avatar = (ImageView) itemView.findViewById(R.id.civ_item_flower_detail_comment_avatar);
            iv_item_flower_detail_comment_rank = (ImageView) itemView.findViewById(R.id.iv_item_flower_detail_comment_rank);
            tv_item_flower_detail_commentname = (TextView) itemView.findViewById(R.id.tv_item_flower_detail_commentname);
            tv_item_flower_detail_comment_reply = (TextView) itemView.findViewById(R.id.tv_item_flower_detail_comment_reply);
            tv_item_flower_detail_comment_replyname = (TextView) itemView.findViewById(R.id.tv_item_flower_detail_comment_replyname);
            tv_item_flower_detail_comment_time = (TextView) itemView.findViewById(R.id.tv_item_flower_detail_comment_time);
            tv_item_flower_detail_comment_del = (TextView) itemView.findViewById(R.id.tv_item_flower_detail_comment_del);
            iv_item_flower_detail_comment = (ImageView) itemView.findViewById(R.id.iv_item_flower_detail_comment);
            tv_item_flower_detail_comment_con = (TextView) itemView.findViewById(R.id.tv_item_flower_detail_comment_con);
        }
    }

    /**
     * Looks up the praise row's badge, avatar and name views once per holder.
     */
    class PraiseHolder extends RecyclerView.ViewHolder {
        //普通成员，达人，管理
        ImageView iv_item_flower_detail_praise_rank;
        //头像
        ImageView civ_item_flower_detail_praise_avatar;
        //用户名
        TextView tv_item_flower_detail_praise_name;

        public PraiseHolder(View itemView) {
            super(itemView);

            iv_item_flower_detail_praise_rank = (ImageView) itemView.findViewById(R.id.iv_item_flower_detail_praise_rank);
            civ_item_flower_detail_praise_avatar = (ImageView) itemView.findViewById(R.id.civ_item_flower_detail_praise_avatar);
            tv_item_flower_detail_praise_name = (TextView) itemView.findViewById(R.id.tv_item_flower_detail_praise_name);
        }
    }

    /**
     * 绑定数据
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeadHolder) {
            //头部View
        } else {
            // pos is the list index at bind time. It is final because the click listeners capture
            // it and hand it to the reply and delete callbacks.
            final int pos = getRealPosition(holder);
            // Even the no-content row reads its entity here, so that row also needs an entry in
            // the list.
            final FlowerCommentEntity item = items.get(pos);
            // The comment avatar below skips Glide's disk cache, shows head_pic while loading and
            // on failure, and applies CenterCrop before the round transform.
            if (holder instanceof CommentHolder) {
                //头像
                Glide.with(context)
                        .load(item.getAvatar())
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.mipmap.head_pic)
                        .error(R.mipmap.head_pic)
                        .transform(new CenterCrop(context), new GlideRoundTransform(context, true))
                        .dontAnimate()
                        .into(((CommentHolder) holder).civ_item_flower_detail_comment_avatar);

                //普通成员，达人，管理
                if ("0".equals(item.getIsadmin())) {
                    // Badge rules: any isadmin other than "0", null included, shows the admin icon
                    // whatever daren holds. isadmin "0" with daren "0" hides the badge, and any
                    // other daren shows the daren icon. Every branch sets the visibility, which
                    // matters because holders are recycled.
                    if ("0".equals(item.getDaren())) {
                        ((CommentHolder) holder).iv_item_flower_detail_comment_rank.setVisibility(View.GONE);
                    } else {
                        ((CommentHolder) holder).iv_item_flower_detail_comment_rank.setVisibility(View.VISIBLE);
                        ((CommentHolder) holder).iv_item_flower_detail_comment_rank.setImageResource(R.mipmap.icon_daren);
                    }
                } else {
                    ((CommentHolder) holder).iv_item_flower_detail_comment_rank.setVisibility(View.VISIBLE);
                    ((CommentHolder) holder).iv_item_flower_detail_comment_rank.setImageResource(R.mipmap.icon_admin);
                }
                //用户名
                ((CommentHolder) holder).tv_item_flower_detail_commentname.setText(item.getAuthor());
                //回复用户名,如空隐藏回复隐藏回复用户名
                if (item.getRepauthor() == "" || item.getRepauthor().isEmpty()) {
                    ((CommentHolder) holder).tv_item_flower_detail_comment_reply.setVisibility(View.GONE);
                    ((CommentHolder) holder).tv_item_flower_detail_comment_replyname.setVisibility(View.GONE);
                } else {
                    ((CommentHolder) holder).tv_item_flower_detail_comment_reply.setVisibility(View.VISIBLE);
                    ((CommentHolder) holder).tv_item_flower_detail_comment_replyname.setVisibility(View.VISIBLE);
                    ((CommentHolder) holder).tv_item_flower_detail_comment_replyname.setText(item.getRepauthor());
                    //回复用户名点击进入主页
                    ((CommentHolder) holder).tv_item_flower_detail_comment_replyname.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The reply label and reply name are shown only when getRepauthor() is
                            // non-empty; it must be non-null, since isEmpty is called on it.
                            // Tapping the name opens the replied-to user's page.
                            MomentsActivity.qiDongMomentsActivity(context, item.getRepauthorid());
                        }
                    });
                }
                //评论时间
                ((CommentHolder) holder).tv_item_flower_detail_comment_time.setText(item.getDateline());
                //评论内容
                ((CommentHolder) holder).tv_item_flower_detail_comment_con.setText(item.getMessage());
                //评论用户头像点击进入主页
                ((CommentHolder) holder).civ_item_flower_detail_comment_avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The avatar and the commenter's name both open the commenter's page by
                        // authorid.
                        MomentsActivity.qiDongMomentsActivity(context, item.getAuthorid());
                    }
                });
                //评论用户名称点击进入主页
                ((CommentHolder) holder).tv_item_flower_detail_commentname.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MomentsActivity.qiDongMomentsActivity(context, item.getAuthorid());
                    }
                });
                //回复
                ((CommentHolder) holder).iv_item_flower_detail_comment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the list index pos, not the adapter position.
                        listener.onFlowerReplyListener(v, pos);
                    }
                });
                //删除按钮
                if ("1".equals(item.getIsdel())) {
                    ((CommentHolder) holder).tv_item_flower_detail_comment_del.setVisibility(View.VISIBLE);
                } else {
                    ((CommentHolder) holder).tv_item_flower_detail_comment_del.setVisibility(View.GONE);
                }
                ((CommentHolder) holder).tv_item_flower_detail_comment_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mCommentDelClickListener != null) {
                            // The delete view is visible only when isdel is "1", though its
                            // listener is attached on every bind.
                            mCommentDelClickListener.onCommentDelClick(v, pos);
                        }
                    }
                });
            } else if (holder instanceof PraiseHolder) {
                //点击进入主页
                ((PraiseHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping anywhere on a praise row opens that user's page. Unlike comment
                        // rows, the praise avatar below uses Glide's default disk cache and has no
                        // placeholder.
                        MomentsActivity.qiDongMomentsActivity(context, item.getAuthorid());
                    }
                });
                //头像
                Glide.with(context)
                        .load(item.getAvatar())
                        .transform(new CenterCrop(context), new GlideRoundTransform(context, true))
                        .dontAnimate()
                        .into(((PraiseHolder) holder).civ_item_flower_detail_praise_avatar);

                //普通成员，达人，管理
                if ("0".equals(item.getIsadmin())) {
                    // Same badge rules as comment rows; the name shown comes from getUsername
                    // rather than getAuthor.
                    if ("0".equals(item.getDaren())) {
                        ((PraiseHolder) holder).iv_item_flower_detail_praise_rank.setVisibility(View.GONE);
                    } else {
                        ((PraiseHolder) holder).iv_item_flower_detail_praise_rank.setVisibility(View.VISIBLE);
                        ((PraiseHolder) holder).iv_item_flower_detail_praise_rank.setImageResource(R.mipmap.icon_daren);
                    }
                } else {
                    ((PraiseHolder) holder).iv_item_flower_detail_praise_rank.setVisibility(View.VISIBLE);
                    ((PraiseHolder) holder).iv_item_flower_detail_praise_rank.setImageResource(R.mipmap.icon_admin);
                }
                //用户名
                ((PraiseHolder) holder).tv_item_flower_detail_praise_name.setText(item.getUsername());
            } else if (holder instanceof NoContentHolder) {
                ((NoContentHolder) holder).ll_no_content.setVisibility(View.VISIBLE);
                ((NoContentHolder) holder).tv_no_content_des.setText("还没有互动哦");
            }
        }
    }

    /**
     * 获取总数
     */
    @Override
    public int getItemCount() {
        // The header adds one row, so an empty list with a header still reports a count of 1.
        return headerView == null ? items.size() : items.size() + 1;
    }

    /**
     * Row shown when there is nothing to list; binding makes its container visible and sets a
     * fixed message.
     */
    class NoContentHolder extends RecyclerView.ViewHolder {
        //暂无互动
        LinearLayout ll_no_content;
        TextView tv_no_content_des;

        public NoContentHolder(View itemView) {
            super(itemView);
            ll_no_content = (LinearLayout) itemView.findViewById(R.id.ll_no_content);
            tv_no_content_des = (TextView) itemView.findViewById(R.id.tv_no_content_des);
        }
    }

    /**
     * 花回复监听
     */
    public interface FlowerReplyListener {
        /**
         * position is the index into the item list, with the header already removed.
         */
        void onFlowerReplyListener(View view, int position);
    }

    /**
     * 评论删除监听
     */
    public interface CommentDelClickListener {
        /**
         * position is the index into the item list, as with the reply callback.
         */
        void onCommentDelClick(View view, int position);
    }
}
