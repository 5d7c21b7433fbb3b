package com.ixnemex.yanghuadaquan.community;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZDataSource;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.hc.base.util.MessageSocket;
import com.hc.base.util.RxBus;
import com.ixnemex.yanghuadaquan.MyApplication;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.flower.VideoPlayActivity;
import com.ixnemex.yanghuadaquan.mine.moment.MomentsActivity;
import com.ixnemex.yanghuadaquan.unread.UnreadEntity;
import com.ixnemex.yanghuadaquan.unread.UnreadInfoActivity;
import com.ixnemex.yanghuadaquan.utils.GlideRoundTransform;
import com.ixnemex.yanghuadaquan.wedgit.JCVideoPlayerStandard;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.List;

public class CommunityListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<CommunityEntity> items;
    private Context context;
    private String fid;

    public void setUnreadEntity(UnreadEntity unreadEntity) {
        this.unreadEntity = unreadEntity;
        notifyItemChanged(0);
    }

    private UnreadEntity unreadEntity;

    public CommunityListAdapter(Context context, List<CommunityEntity> list, String fid) {
        this.items = list;
        this.context = context;
        this.fid = fid;
    }

    @Override
    public int getItemViewType(int position) {
        int TYPE = items.get(position).getType();
        return TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == CommunityEntity.STICKTYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.community_stick, parent, false);
            holder = new CommunityStickViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_community_list, parent, false);
            holder = new CommunityViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final CommunityEntity item = items.get(position);
        if (holder instanceof CommunityStickViewHolder) {
            if (unreadEntity != null && unreadEntity.getBbs_self() != 0) {
                ((CommunityStickViewHolder) holder).llAll.setVisibility(View.VISIBLE);
                ((CommunityStickViewHolder) holder).tvCommunityStickNum.setText(unreadEntity.getBbs_self() + "条新消息");
                Glide.with(context)
                        .load(unreadEntity.getBbs_avatar())
                        .placeholder(R.mipmap.head_pic)
                        .dontAnimate()
                        .transform(new CenterCrop(context), new GlideRoundTransform(context, true))
                        .into(((CommunityStickViewHolder) holder).rivCommunityStickHeadpic);
                ((CommunityStickViewHolder) holder).llAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, UnreadInfoActivity.class);
                        intent.putExtra("data", unreadEntity.getBbs_self());
                        intent.putExtra("data2", 1);
                        context.startActivity(intent);
                    }
                });
            } else {
                ((CommunityStickViewHolder) holder).llAll.setVisibility(View.GONE);
            }
        } else if (holder instanceof CommunityViewHolder) {
            //加载头像
            Glide.with(context)
                    .load(item.getAvatar() + "?" + System.currentTimeMillis())
                    .placeholder(R.mipmap.head_pic)
                    .error(R.mipmap.head_pic)
                    .dontAnimate()
                    .transform(new GlideRoundTransform(context, true))
                    .into(((CommunityViewHolder) holder).targetAvatar);
            ((CommunityViewHolder) holder).targetAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MomentsActivity.qiDongMomentsActivity(context, item.getAuthorid());
                }
            });
            if ("-1".equals(fid)) {
                ((CommunityViewHolder) holder).tvItemCommunityType.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RxBus.getInstance().post(CommunityFragment.class.getSimpleName(), new MessageSocket(108, item.getFid()));
                    }
                });
            }
            if (item.getIshot() == 1) {//精选
                ((CommunityViewHolder) holder).ivItemCommunitySel.setVisibility(View.VISIBLE);
            } else {
                ((CommunityViewHolder) holder).ivItemCommunitySel.setVisibility(View.GONE);
            }
            ((CommunityViewHolder) holder).tvItemCommunityName.setText(item.getAuthor());
            ((CommunityViewHolder) holder).tvItemCommunityTime.setText(item.getDateline());
            if (item.isRead()) {
                ((CommunityViewHolder) holder).tvItemCommunityDes.setTextColor(context.getResources().getColor(R.color.c99_46));
            } else {
                ((CommunityViewHolder) holder).tvItemCommunityDes.setTextColor(context.getResources().getColor(R.color.samll_word_black));
            }
            ((CommunityViewHolder) holder).tvItemCommunityDes.setText(item.getSubject());
            ((CommunityViewHolder) holder).tvItemCommunityType.setText(item.getForum());
            if (item.getShengname() != null && item.getShiname() != null) {
                ((CommunityViewHolder) holder).tvItemCommunityAddress.setVisibility(View.VISIBLE);
                ((CommunityViewHolder) holder).tvItemCommunityAddress.setText(item.getShengname() + "  " + item.getShiname());
            } else {
                ((CommunityViewHolder) holder).tvItemCommunityAddress.setVisibility(View.GONE);
            }
            //level
            int levelindex = item.getLevelindex();
            if (levelindex == 1) {
                ((CommunityViewHolder) holder).ivItemCommunityLevel.setImageResource(R.mipmap.lv1);
            } else if (levelindex == 2) {
                ((CommunityViewHolder) holder).ivItemCommunityLevel.setImageResource(R.mipmap.lv2);
            } else if (levelindex == 3) {
                ((CommunityViewHolder) holder).ivItemCommunityLevel.setImageResource(R.mipmap.lv3);
            } else if (levelindex == 4) {
                ((CommunityViewHolder) holder).ivItemCommunityLevel.setImageResource(R.mipmap.lv4);
            } else if (levelindex == 5) {
                ((CommunityViewHolder) holder).ivItemCommunityLevel.setImageResource(R.mipmap.lv5);
            } else if (levelindex == 6) {
                ((CommunityViewHolder) holder).ivItemCommunityLevel.setImageResource(R.mipmap.lv6);
            } else if (levelindex == 7) {
                ((CommunityViewHolder) holder).ivItemCommunityLevel.setImageResource(R.mipmap.lv7);
            } else if (levelindex == 8) {
                ((CommunityViewHolder) holder).ivItemCommunityLevel.setImageResource(R.mipmap.lv8);
            } else if (levelindex == 9) {
                ((CommunityViewHolder) holder).ivItemCommunityLevel.setImageResource(R.mipmap.lv9);
            } else if (levelindex == 10) {
                ((CommunityViewHolder) holder).ivItemCommunityLevel.setImageResource(R.mipmap.lv10);
            } else if (levelindex == 11) {
                ((CommunityViewHolder) holder).ivItemCommunityLevel.setImageResource(R.mipmap.lv11);
            } else if (levelindex == 12) {
                ((CommunityViewHolder) holder).ivItemCommunityLevel.setImageResource(R.mipmap.lv12);
            } else if (levelindex == 13) {
                ((CommunityViewHolder) holder).ivItemCommunityLevel.setImageResource(R.mipmap.lv13);
            } else if (levelindex == 14) {
                ((CommunityViewHolder) holder).ivItemCommunityLevel.setImageResource(R.mipmap.lv14);
            } else if (levelindex == 15) {
                ((CommunityViewHolder) holder).ivItemCommunityLevel.setImageResource(R.mipmap.lv15);
            } else if (levelindex == 16) {
                ((CommunityViewHolder) holder).ivItemCommunityLevel.setImageResource(R.mipmap.lv16);
            } else if (levelindex == 17) {
                ((CommunityViewHolder) holder).ivItemCommunityLevel.setImageResource(R.mipmap.lv17);
            } else if (levelindex == 18) {
                ((CommunityViewHolder) holder).ivItemCommunityLevel.setImageResource(R.mipmap.lv18);
            } else {
                ((CommunityViewHolder) holder).ivItemCommunityLevel.setImageResource(0);
            }
            if (item.getIsadmin() == 0) {
                if (item.getDaren() == 0) {
                    ((CommunityViewHolder) holder).ivItemCommunityRank.setVisibility(View.GONE);
                } else {
                    ((CommunityViewHolder) holder).ivItemCommunityRank.setVisibility(View.VISIBLE);
                    ((CommunityViewHolder) holder).ivItemCommunityRank.setImageResource(R.mipmap.icon_daren);
                }
            } else {
                ((CommunityViewHolder) holder).ivItemCommunityRank.setVisibility(View.VISIBLE);
                ((CommunityViewHolder) holder).ivItemCommunityRank.setImageResource(R.mipmap.icon_admin);
            }

            ((CommunityViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            });
            ((CommunityViewHolder) holder).llThreeImg.setVisibility(View.VISIBLE);
            ((CommunityViewHolder) holder).rlItemCommunityOnly.setVisibility(View.VISIBLE);
            ((CommunityViewHolder) holder).targetJZ.setVisibility(View.VISIBLE);
            ((CommunityViewHolder) holder).target.setVisibility(View.VISIBLE);
            ((CommunityViewHolder) holder).tvItemCommunityImgNum.setVisibility(View.VISIBLE);

            if ("1".equals(item.getAttachment())) { //视频
                ((CommunityViewHolder) holder).llThreeImg.setVisibility(View.GONE);
                ((CommunityViewHolder) holder).rlItemCommunityOnly.setVisibility(View.VISIBLE);
                ((CommunityViewHolder) holder).target.setVisibility(View.GONE);
                ((CommunityViewHolder) holder).targetJZ.setVisibility(View.VISIBLE);
                ((CommunityViewHolder) holder).tvItemCommunityImgNum.setVisibility(View.GONE);
                ((CommunityViewHolder) holder).targetJZ.setAllControlsVisiblity(View.GONE, View.INVISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE);
                if (((CommunityViewHolder) holder).map != null) {
                    ((CommunityViewHolder) holder).map.clear();
                    //视频缓存地址
                    String proxyUrl = MyApplication.getProxy(context).getProxyUrl(item.getVideourl());
                    ((CommunityViewHolder) holder).map.put("高清", proxyUrl);
                    JZDataSource jzDataSource = new JZDataSource(((CommunityViewHolder) holder).map, "");
                    jzDataSource.looping = true;
                    //header
                    jzDataSource.headerMap.put("key", "value");
                    ((CommunityViewHolder) holder).targetJZ.setUp(jzDataSource, 0);
                    String attachment = "";
                    if (item.getImg().size() > 0) {
                        attachment = item.getImg().get(0).getAttachment();
                    }
                    final String imgthumb = attachment;
                    if (imgthumb != null && !imgthumb.isEmpty()) {
                        //封面
                        Glide.with(context)
                                .load(item.getImg().get(0).getAttachment())
                                .centerCrop()
                                .into(((CommunityViewHolder) holder).targetJZ.thumbImageView);
                    }
                    ((CommunityViewHolder) holder).targetJZ.textureViewContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, VideoPlayActivity.class);
                            intent.putExtra("data", item.getVideourl());
                            intent.putExtra("data2", imgthumb);
                            context.startActivity(intent);
                            ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        }
                    });
                    ((CommunityViewHolder) holder).targetJZ.thumbImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, VideoPlayActivity.class);
                            intent.putExtra("data", item.getVideourl());
                            intent.putExtra("data2", imgthumb);
                            context.startActivity(intent);
                            ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        }
                    });
                }

            } else {
                //图片个数
                if (item.getImgcount() > 0) {
                    List<CommunityImgEntity> imgs = item.getImg();
                    if (imgs.size() >= 3) {
                        ((CommunityViewHolder) holder).rlItemCommunityOnly.setVisibility(View.GONE);
                        ((CommunityViewHolder) holder).llThreeImg.setVisibility(View.VISIBLE);
                        Glide.with(context)
                                .load(imgs.get(0).getAttachment())
                                .placeholder(R.mipmap.placeholder)
                                .dontAnimate()
                                .centerCrop()
                                .into(((CommunityViewHolder) holder).target1);
                        Glide.with(context)
                                .load(imgs.get(1).getAttachment())
                                .placeholder(R.mipmap.placeholder)
                                .dontAnimate()
                                .centerCrop()
                                .into(((CommunityViewHolder) holder).target2);
                        Glide.with(context)
                                .load(imgs.get(2).getAttachment())
                                .placeholder(R.mipmap.placeholder)
                                .dontAnimate()
                                .centerCrop()
                                .into(((CommunityViewHolder) holder).target3);
                        if (item.getImgcount() >= 3) {
                            ((CommunityViewHolder) holder).tvItemCommunityImgNum.setVisibility(View.VISIBLE);
                            ((CommunityViewHolder) holder).tvItemCommunityImgNum.setText("" + item.getImgcount());
                        }
                    } else {

                        ((CommunityViewHolder) holder).llThreeImg.setVisibility(View.GONE);
                        ((CommunityViewHolder) holder).rlItemCommunityOnly.setVisibility(View.VISIBLE);
                        ((CommunityViewHolder) holder).targetJZ.setVisibility(View.GONE);
                        ((CommunityViewHolder) holder).target.setVisibility(View.VISIBLE);
                        ((CommunityViewHolder) holder).tvItemCommunityImgNum.setVisibility(View.GONE);
                        if (imgs != null && imgs.size() != 0) {
                            Glide.with(context)
                                    .load(imgs.get(0).getAttachment())
                                    .placeholder(R.mipmap.placeholder)
                                    .error(R.mipmap.placeholder)
                                    .centerCrop()
                                    .dontAnimate()
                                    .into(((CommunityViewHolder) holder).target);
                        } else {
                            ((CommunityViewHolder) holder).rlItemCommunityOnly.setVisibility(View.GONE);
                        }
                    }

                } else {
                    ((CommunityViewHolder) holder).llThreeImg.setVisibility(View.GONE);
                    ((CommunityViewHolder) holder).rlItemCommunityOnly.setVisibility(View.GONE);
                }
            }

            //加精
            if ("1".equals(item.getDigest())) {
                ((CommunityViewHolder) holder).tvItemCommunityAddJ.setVisibility(View.VISIBLE);
            } else {
                ((CommunityViewHolder) holder).tvItemCommunityAddJ.setVisibility(View.GONE);
            }
            if ("1".equals(item.getLikestatus())) {
                ((CommunityViewHolder) holder).ivItemCommunityPraise.setImageResource(R.mipmap.praise30);
            } else {
                ((CommunityViewHolder) holder).ivItemCommunityPraise.setImageResource(R.mipmap.praise1);
            }
            ((CommunityViewHolder) holder).ivItemCommunityPraise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listListener != null) {
                        listListener.onPraiseClickListener((ImageView) v, position);
                    }
                }
            });
            if (item.getLike_count() > 0) {
                ((CommunityViewHolder) holder).tvItemCommunityPraiseNum.setVisibility(View.VISIBLE);
                ((CommunityViewHolder) holder).tvItemCommunityPraiseNum.setText("" + item.getLike_count());
            } else {
                ((CommunityViewHolder) holder).tvItemCommunityPraiseNum.setVisibility(View.INVISIBLE);
            }
            if (item.getReplies() > 0) {
                ((CommunityViewHolder) holder).tvItemCommunityReplyNum.setVisibility(View.VISIBLE);
                ((CommunityViewHolder) holder).tvItemCommunityReplyNum.setText("" + item.getReplies());
            } else {
                ((CommunityViewHolder) holder).tvItemCommunityReplyNum.setVisibility(View.INVISIBLE);
            }
            ((CommunityViewHolder) holder).ivItemCommunityShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listListener != null) {
                        listListener.onShareClickListener(position);
                    }
                }
            });
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder != null && holder instanceof CommunityViewHolder) {
            if (((CommunityViewHolder) holder).target != null) {
                Glide.clear(((CommunityViewHolder) holder).target);
            }
            if (((CommunityViewHolder) holder).target1 != null
                    && ((CommunityViewHolder) holder).target2 != null
                    && ((CommunityViewHolder) holder).target3 != null) {
                Glide.clear(((CommunityViewHolder) holder).target1);
                Glide.clear(((CommunityViewHolder) holder).target2);
                Glide.clear(((CommunityViewHolder) holder).target3);
            }
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class CommunityViewHolder extends RecyclerView.ViewHolder {
        ImageView civItemCommunityAvatar;       //头像
        ImageView ivItemCommunityRank;          //达人/管理员标识
        TextView tvItemCommunityName;           //名字
        ImageView ivItemCommunityLevel;         //级别
        TextView tvItemCommunityAddress;        //地址
        TextView tvItemCommunityTime;           //时间
        TextView tvItemCommunityDes;            //文章描述
        RelativeLayout rlItemCommunityOnly;     //单张图片
        JCVideoPlayerStandard sjpItemIommunityOnly;
        ImageView ivItemCommunityPic1;          //单图
        ImageView ivItemCommunityImg1, ivItemCommunityImg2, ivItemCommunityImg3;          //三图
        TextView tvItemCommunityAddJ;           //精华字样
        TextView tvItemCommunityType;           //类型
        ImageView ivItemCommunitySel;
        ImageView ivItemCommunityPraise;        //赞
        TextView tvItemCommunityPraiseNum;      //赞
        ImageView ivItemCommunityReply;         //回复
        TextView tvItemCommunityReplyNum;       //回复数
        ImageView ivItemCommunityShare;         //分享
        TextView tvItemCommunityImgNum;         //一拖多的时候显示
        LinearLayout llThreeImg;                //如果有三个图片时显示
        LinkedHashMap map = new LinkedHashMap();

        ImageView targetAvatar;
        ImageView target, target1, target2, target3;       //单图和三图
        JCVideoPlayerStandard targetJZ;    //视频

        public CommunityViewHolder(View itemView) {
            super(itemView);
            civItemCommunityAvatar = (ImageView) itemView.findViewById(R.id.civ_item_community_avatar);
            ivItemCommunityRank = (ImageView) itemView.findViewById(R.id.iv_item_community_rank);
            tvItemCommunityName = (TextView) itemView.findViewById(R.id.tv_item_community_name);
            ivItemCommunityLevel = (ImageView) itemView.findViewById(R.id.iv_item_community_level);
            tvItemCommunityAddress = (TextView) itemView.findViewById(R.id.tv_item_community_address);
            tvItemCommunityTime = (TextView) itemView.findViewById(R.id.tv_item_community_time);
            tvItemCommunityDes = (TextView) itemView.findViewById(R.id.tv_item_community_des);
            rlItemCommunityOnly = (RelativeLayout) itemView.findViewById(R.id.rl_item_community_only);
            sjpItemIommunityOnly = (JCVideoPlayerStandard) itemView.findViewById(R.id.sjp_item_community_only);
            ivItemCommunityPic1 = (ImageView) itemView.findViewById(R.id.iv_item_community_pic1);
            ivItemCommunityImg1 = (ImageView) itemView.findViewById(R.id.iv_item_community_img1);
            ivItemCommunityImg2 = (ImageView) itemView.findViewById(R.id.iv_item_community_img2);
            ivItemCommunityImg3 = (ImageView) itemView.findViewById(R.id.iv_item_community_img3);
            tvItemCommunityAddJ = (TextView) itemView.findViewById(R.id.tv_item_community_addJ);
            tvItemCommunityType = (TextView) itemView.findViewById(R.id.tv_item_community_type);
            ivItemCommunitySel = (ImageView) itemView.findViewById(R.id.iv_item_community_sel);
            ivItemCommunityPraise = (ImageView) itemView.findViewById(R.id.iv_item_community_praise);
            tvItemCommunityPraiseNum = (TextView) itemView.findViewById(R.id.tv_item_community_praise_num);
            ivItemCommunityReply = (ImageView) itemView.findViewById(R.id.iv_item_community_reply);
            tvItemCommunityReplyNum = (TextView) itemView.findViewById(R.id.tv_item_community_reply_num);
            ivItemCommunityShare = (ImageView) itemView.findViewById(R.id.iv_item_community_share);
            tvItemCommunityImgNum = (TextView) itemView.findViewById(R.id.tv_item_community_img_num);
            llThreeImg = (LinearLayout) itemView.findViewById(R.id.ll_three_img);

            WeakReference<ImageView> weakReferenceAvatar = new WeakReference<>(civItemCommunityAvatar);
            targetAvatar = weakReferenceAvatar.get();
            WeakReference<ImageView> weakReferencePic1 = new WeakReference<>(ivItemCommunityPic1);
            target = weakReferencePic1.get();
            WeakReference<ImageView> weakReferenceImg1 = new WeakReference<>(ivItemCommunityImg1);
            target1 = weakReferenceImg1.get();
            WeakReference<ImageView> weakReferenceImg2 = new WeakReference<>(ivItemCommunityImg2);
            target2 = weakReferenceImg2.get();
            WeakReference<ImageView> weakReferenceImg3 = new WeakReference<>(ivItemCommunityImg3);
            target3 = weakReferenceImg3.get();
            WeakReference<JCVideoPlayerStandard> weakReferenceJz = new WeakReference<>(sjpItemIommunityOnly);
            targetJZ = weakReferenceJz.get();
        }
    }

    public void setInteractListener(CommunityInteractListener listener) {
        this.listListener = listener;
    }

    /**
     * 点赞、评论、分享接口
     */
    public interface CommunityInteractListener {
        void onPraiseClickListener(ImageView view, int position);

        void onCommentClickListener(int position);

        void onShareClickListener(int position);
    }


    class CommunityStickViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llAll;
        ImageView rivCommunityStickHeadpic;
        TextView tvCommunityStickNum;

        public CommunityStickViewHolder(View itemView) {
            super(itemView);
            llAll = itemView.findViewById(R.id.ll_all);
            rivCommunityStickHeadpic = itemView.findViewById(R.id.riv_community_stick_headpic);
            tvCommunityStickNum = itemView.findViewById(R.id.tv_community_stick_num);

        }
    }


    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


    // 点赞、评论、分享接口
    private CommunityInteractListener listListener;


}
