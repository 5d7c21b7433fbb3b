/*
 * Feeds a RecyclerView that lists the replies to a community post, with an optional header view on
 * top. Every adapter position is shifted by one when a header is set, and getItemViewType,
 * getItemCount and getRealPosition all apply that same offset. onBindViewHolder fills reply rows
 * from CommunityDetailEntity values and nests a CommunityDetailCommentImgAdapter for each reply's
 * pictures. It passes taps back out as list indices through the listener interfaces declared at
 * the end. The owner sets the listeners and the viewer's level, and these are read at bind or tap
 * time.
 */
package com.ixnemex.yanghuadaquan.community.communitydetail;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.community.CommunityImgEntity;
import com.ixnemex.yanghuadaquan.login.user.UserUtil;
import com.ixnemex.yanghuadaquan.mine.moment.MomentsActivity;
import com.ixnemex.yanghuadaquan.utils.GlideRoundTransform;

import java.util.ArrayList;
import java.util.List;

public class CommunityDetailAdapter extends RecyclerView.Adapter{

    /**
     * Null means no header. When set, the header occupies adapter position 0 and every entity sits
     * one position later.
     */
    private View headerView;
    /**
     * The caller's own list, stored without copying. Changes the caller makes to it reach the
     * screen only after the caller notifies the adapter.
     */
    private List<CommunityDetailEntity> items;
    private Context context;
    /**
     * The viewer's level. Values 2 and 3 reveal the delete action on every reply; other values,
     * including the default 0, reveal it only on the viewer's own replies.
     */
    private int level;

    private OnLongItemClickListener mLongItemClickListener;

    private CommunityPraiseListener praiseListener;
    private CommunityReplyListener replyListener;
    private CommunityDelListener delListener;
    private ShowDialogListener showDialogListener;

    public void setShowDialogListener(ShowDialogListener showDialogListener) {
        this.showDialogListener = showDialogListener;
    }

    public void setPraiseListener(CommunityPraiseListener listener) {
        this.praiseListener = listener;
    }

    public void setReplyListener(CommunityReplyListener listener) {
        this.replyListener = listener;
    }

    public void setDelListener(CommunityDelListener listener) {
        this.delListener = listener;
    }

    public CommunityDetailAdapter(Context context, List<CommunityDetailEntity> items) {
        this.items = items;
        this.context = context;
    }

    public void setOnLongItemClickListener(OnLongItemClickListener listener) {
        mLongItemClickListener = listener;
    }

    /**
     * notifyItemInserted(0) shifts the existing rows down by one, so the header appears without a
     * full reload.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyItemInserted(0);
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Position 0 with a header yields 101, the header type. Otherwise the entity's own type is
     * read after removing the header offset: with a header, position 3 reads items.get(2). Entity
     * types must be 102 for a reply row or 103 for the empty-state row to match
     * onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return position == 0 && headerView != null ? 101 : headerView != null ? items.get(position - 1).getType() : items.get(position).getType();
    }

    /**
     * Maps 101 to the view passed to setHeaderView, 102 to an inflated reply row and 103 to an
     * inflated empty-state row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        if (viewType == 101) {
            holder = new HeadHolder(headerView);
        }else if (viewType == 102) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_community_comment_reply, parent, false);
            holder = new CommunityReplyViewHolder(view);
        }else if (viewType == 103) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.no_content, parent, false);
            holder = new NoContentViewHolder(view);
        }
        return holder;
    }

    /**
     * The header row is left as it is. For every other row, the entity index comes from
     * getRealPosition, which reads the holder's layout position.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeadHolder) {

        }else {
            // pos is captured as final so the listeners below report the index the row had when it
            // was bound. A row bound at layout position 4 under a header reports 3 to every
            // listener.
            final int pos = getRealPosition(holder);
            final CommunityDetailEntity item = items.get(pos);
            if (holder instanceof CommunityReplyViewHolder) {
                // The query parameter changes on every bind, so the URL never matches an earlier
                // cache entry and the avatar is fetched again. Loading straight into the view lets
                // a reused row replace its earlier request.
                Glide.with(context)
                        .load(item.getAvatar() + "?" + System.currentTimeMillis())
                        .placeholder(R.mipmap.head_pic)
                        .error(R.mipmap.head_pic)
                        .dontAnimate()
                        .transform(new CenterCrop(context),new GlideRoundTransform(context,true))
                        .into(((CommunityReplyViewHolder) holder).civCommunityDetailAvatar);
                // A nonzero isadmin shows the admin badge even when daren is also set, and with
                // both zero the badge is hidden. Visibility is set in every branch because the
                // holder may still show a badge from an earlier entity.
                if (item.getIsadmin() == 0) {
                    if (item.getDaren() == 0) {
                        ((CommunityReplyViewHolder) holder).ivCommunityDetailAdmin.setVisibility(View.GONE);
                    }else {
                        ((CommunityReplyViewHolder) holder).ivCommunityDetailAdmin.setVisibility(View.VISIBLE);
                        ((CommunityReplyViewHolder) holder).ivCommunityDetailAdmin.setImageResource(R.mipmap.icon_daren);
                    }
                }else {
                    ((CommunityReplyViewHolder) holder).ivCommunityDetailAdmin.setVisibility(View.VISIBLE);
                    ((CommunityReplyViewHolder) holder).ivCommunityDetailAdmin.setImageResource(R.mipmap.icon_admin);
                }
                ((CommunityReplyViewHolder) holder).tvCommunityDetailName.setText(item.getAuthor());
                ((CommunityReplyViewHolder) holder). tvCommunityDetailFloor.setText(item.getPosition());
                ((CommunityReplyViewHolder) holder). tvCommunityDetailCon.setText(item.getMessage());
                ((CommunityReplyViewHolder) holder).civCommunityDetailAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both the avatar and the name open MomentsActivity for the same author
                        // id.
                        MomentsActivity.qiDongMomentsActivity(context,item.getAuthorid());
                    }
                });
                ((CommunityReplyViewHolder) holder).tvCommunityDetailName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MomentsActivity.qiDongMomentsActivity(context,item.getAuthorid());
                    }
                });

                // The delete action shows when the level is 2 or 3 or when the reply's author id
                // equals the signed-in user's id. equals is called on UserUtil.getUserID(), so
                // that value must not be null.
                if (level != 2 && level != 3 && !UserUtil.getUserID().equals(item.getAuthorid())){
                    ((CommunityReplyViewHolder) holder).tvCommunityDetailDel.setVisibility(View.GONE);
                }else {
                    ((CommunityReplyViewHolder) holder).tvCommunityDetailDel.setVisibility(View.VISIBLE);
                    ((CommunityReplyViewHolder) holder).tvCommunityDetailDel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The owner receives the entity index, not the adapter position, so it
                            // can index items directly.
                            if (delListener!=null){
                                delListener.onDelListener(v,pos);
                            }
                        }
                    });
                }

                // Pictures appear only when the list is non-null and non-empty. Otherwise the
                // nested list is hidden.
                if (item.getImg()!=null && item.getImg().size()!=0){
                    ((CommunityReplyViewHolder) holder).rlvCommunityDetail.setVisibility(View.VISIBLE);
                    // This local list of attachment URLs shadows the items field for the rest of
                    // the block, and the picture tap handler captures it.
                    final ArrayList<String> items = new ArrayList<>();
                    List<CommunityImgEntity> imgs = item.getImg();
                    for (int i=0;i<imgs.size();i++){
                        items.add(imgs.get(i).getAttachment());
                    }
                    // A fresh layout manager and picture adapter are attached on each bind, so a
                    // recycled row drops the pictures of the entity it showed before.
                    LinearLayoutManager manager = new LinearLayoutManager(context);
                    ((CommunityReplyViewHolder)holder).rlvCommunityDetail.setLayoutManager(manager);
                    CommunityDetailCommentImgAdapter adapter = new CommunityDetailCommentImgAdapter(context,R.layout.item_community_detail_comment_img);
                    ((CommunityReplyViewHolder)holder).rlvCommunityDetail.setAdapter(adapter);
                    adapter.setDatas(items);
                    adapter.setOnItemClickListener(new RBaseAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // The dialog receives every attachment URL of this reply plus the
                            // tapped index. Tapping the second of three pictures passes the three
                            // URLs and 1.
                            showDialogListener.setOnShowDialogListener(items,position);
                        }
                    });
                }else {
                    ((CommunityReplyViewHolder) holder).rlvCommunityDetail.setVisibility(View.GONE);
                }

                // A non-null repdata shows the quoted reply block. Its picture is loaded only when
                // getImg() is non-null.
                if (item.getRepdata()!=null){
                    CommunityReplyEntity i = item.getRepdata();
                    ((CommunityReplyViewHolder)holder).llCommunityDetailReply.setVisibility(View.VISIBLE);
                    ((CommunityReplyViewHolder)holder).tvCommunityDetailReplyTime.setText(i.getPubtime());
                    ((CommunityReplyViewHolder)holder).tvCommunityDetailReplyCon.setText(i.getPubmsg());
                    if (i.getImg()!=null){
                        ((CommunityReplyViewHolder)holder).ivCommunityDetailReplyPics.setVisibility(View.VISIBLE);
                        Glide.with(context).load(i.getImg()).into(((CommunityReplyViewHolder)holder).ivCommunityDetailReplyPics);
                    }else {
                        ((CommunityReplyViewHolder)holder).ivCommunityDetailReplyPics.setVisibility(View.GONE);
                    }
                }else {
                    ((CommunityReplyViewHolder)holder).llCommunityDetailReply.setVisibility(View.GONE);
                }

                ((CommunityReplyViewHolder)holder).tvCommunityDetailTime.setText(item.getDateline());
                ((CommunityReplyViewHolder)holder). tvCommunityDetailPraiseNum.setText(""+item.getRecommend_add());

                // The praise count set just above is concatenated into a String because
                // TextView.setText(int) would treat the number as a string resource id. Here only
                // likestatus 1 selects praise30; any other value selects praise1.
                if (item.getLikestatus() == 1){
                    ((CommunityReplyViewHolder)holder).ivCommunityDetailPraiseIcon.setImageResource(R.mipmap.praise30);
                }else {
                    ((CommunityReplyViewHolder)holder).ivCommunityDetailPraiseIcon.setImageResource(R.mipmap.praise1);
                }

                ((CommunityReplyViewHolder)holder).ivCommunityDetailPraiseIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The icon view itself is passed so the owner can update the icon
                        // directly.
                        praiseListener.onPraiseListener(((CommunityReplyViewHolder)holder).ivCommunityDetailPraiseIcon, pos);
                    }
                });

                ((CommunityReplyViewHolder)holder).llCommunityDetailReplyIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping anywhere in the reply icon row, not only the icon, reports this
                        // entity index.
                        replyListener.onReplyListener(v, pos);
                    }
                });

                ((CommunityReplyViewHolder)holder).itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (mLongItemClickListener != null) {
                            mLongItemClickListener.onLongItemClick(v, pos);
                        }
                        // Returning true consumes the long press even when no listener is set, so
                        // it is not passed on as a click.
                        return true;
                    }
                });
            }else if (holder instanceof NoContentViewHolder) {
                ((NoContentViewHolder) holder).tv_no_content_des.setText("快来发表你的看法");
                ((NoContentViewHolder) holder).ll_no_content.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Reads the holder's current layout position. With a header, layout position 1 maps to items
     * index 0.
     */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int pos = holder.getLayoutPosition();
        return headerView == null ? pos : pos - 1;
    }

    @Override
    public int getItemCount() {
        // Adds one row for the header, so 5 entities plus a header give 6 positions.
        return headerView == null ? items.size() : items.size() + 1;
    }

    /**
     * Holder for the empty-state row. onBindViewHolder sets its fixed prompt text and makes its
     * container visible.
     */
    class NoContentViewHolder extends RecyclerView.ViewHolder {
        TextView tv_no_content_des;
        LinearLayout ll_no_content;

        public NoContentViewHolder(View itemView) {
            super(itemView);
            ll_no_content = (LinearLayout) itemView.findViewById(R.id.ll_no_content);
            tv_no_content_des = (TextView) itemView.findViewById(R.id.tv_no_content_des);
        }
    }

    /**
     * Looks up every child view of the reply row once, so each bind avoids repeated findViewById
     * calls.
     */
    class CommunityReplyViewHolder extends RecyclerView.ViewHolder{
        /**
         * Shadows RecyclerView.ViewHolder's public itemView with the same view, which the
         * constructor assigns.
         */
        View itemView;
        ImageView civCommunityDetailAvatar;
        ImageView ivCommunityDetailAdmin;
        TextView tvCommunityDetailName;
        ImageView ivCommunityDetailRank;
        TextView tvCommunityDetailDel;
        TextView tvCommunityDetailFloor;
        TextView tvCommunityDetailCon;
        RecyclerView rlvCommunityDetail;
        TextView tvCommunityDetailReplyTime;
        TextView tvCommunityDetailReplyCon;
        ImageView ivCommunityDetailReplyPics;
        LinearLayout llCommunityDetailReply;
        TextView tvCommunityDetailTime;
        ImageView ivCommunityDetailPraiseIcon;
        TextView tvCommunityDetailPraiseNum;
        ImageView ivCommunityDetailReplyIcon;
        TextView tvCommunityDetailReplyIcon;
        LinearLayout llCommunityDetailReplyIcon;

        public CommunityReplyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            civCommunityDetailAvatar = (ImageView) itemView.findViewById(R.id.civ_community_detail_avatar);
            ivCommunityDetailAdmin = (ImageView) itemView.findViewById(R.id.iv_community_detail_admin);
            tvCommunityDetailName = (TextView) itemView.findViewById(R.id.tv_community_detail_name);
            ivCommunityDetailRank = (ImageView) itemView.findViewById(R.id.iv_community_detail_rank);
            tvCommunityDetailDel = (TextView) itemView.findViewById(R.id.tv_community_detail_del);
            tvCommunityDetailFloor = (TextView) itemView.findViewById(R.id.tv_community_detail_floor);
            tvCommunityDetailCon = (TextView) itemView.findViewById(R.id.tv_community_detail_con);
            rlvCommunityDetail = (RecyclerView) itemView.findViewById(R.id.rlv_community_detail);
            tvCommunityDetailReplyTime = (TextView) itemView.findViewById(R.id.tv_community_detail_reply_time);
            tvCommunityDetailReplyCon = (TextView) itemView.findViewById(R.id.tv_community_detail_reply_con);
            ivCommunityDetailReplyPics = (ImageView) itemView.findViewById(R.id.iv_community_detail_reply_pics);
            llCommunityDetailReply = (LinearLayout) itemView.findViewById(R.id.ll_community_detail_reply);
            tvCommunityDetailTime = (TextView) itemView.findViewById(R.id.tv_community_detail_time);
            ivCommunityDetailPraiseIcon = (ImageView) itemView.findViewById(R.id.iv_community_detail_praise_icon);
            tvCommunityDetailPraiseNum = (TextView) itemView.findViewById(R.id.tv_community_detail_praise_num);
            ivCommunityDetailReplyIcon = (ImageView) itemView.findViewById(R.id.iv_community_detail_reply_icon);
            tvCommunityDetailReplyIcon = (TextView) itemView.findViewById(R.id.tv_community_detail_reply_icon);
            llCommunityDetailReplyIcon = (LinearLayout) itemView.findViewById(R.id.ll_community_detail_reply_icon);
        }
    }

    /**
     * Wraps the single header view. onBindViewHolder leaves it untouched, so its content is the
     * owner's to manage.
     */
    class HeadHolder extends RecyclerView.ViewHolder {
        public HeadHolder(View itemView) {super(itemView);}
    }

    /**
     * Callbacks to the owner. ShowDialogListener's index points into the picture URL list; the
     * position arguments of the others are indices into items with the header offset removed.
     */
    public interface ShowDialogListener{void setOnShowDialogListener(ArrayList<String> items, int currentItem);}
    public interface OnLongItemClickListener{void onLongItemClick(View view, int position);}
    public interface CommunityDelListener{void onDelListener(View view, int position);}
    public interface CommunityPraiseListener{void onPraiseListener(ImageView view, int position);}
    public interface CommunityReplyListener{void onReplyListener(View view, int position);}
}
