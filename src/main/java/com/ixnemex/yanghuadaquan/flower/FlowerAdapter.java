/*
 * Binds a feed of posts, plus an optional header row, into a RecyclerView. Each entry's own type
 * picks the layout: the header layout shows an unread-message strip and three topic cards, and
 * every other entry gets the post layout. Each bind reads the post's fields and shows or hides the
 * matching views: avatar, badges, text, likes, comments, follow state, and a single video or a
 * grid of one to nine images. Clicks on a row are sent back to the owning screen through the
 * listener interfaces, always with the adapter position from that bind. When a row is recycled,
 * its pending image loads are cancelled.
 */
package com.ixnemex.yanghuadaquan.flower;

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
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ixnemex.yanghuadaquan.MyApplication;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.flower.flowersend.FlowerSendActivity;
import com.ixnemex.yanghuadaquan.flower.topic.FlowerTopicListActivity;
import com.ixnemex.yanghuadaquan.flower.topic.TopicActivity;
import com.ixnemex.yanghuadaquan.flower.topic.TopicEntity;
import com.ixnemex.yanghuadaquan.mine.editprofile.EditProfileActivity;
import com.ixnemex.yanghuadaquan.mine.moment.MomentsActivity;
import com.ixnemex.yanghuadaquan.unread.UnreadEntity;
import com.ixnemex.yanghuadaquan.unread.UnreadInfoActivity;
import com.ixnemex.yanghuadaquan.utils.GlideRoundTransform;
import com.ixnemex.yanghuadaquan.utils.TransformationUtils;
import com.ixnemex.yanghuadaquan.utils.copy.CopyShowerUtil;
import com.ixnemex.yanghuadaquan.utils.viewpictures.PreviewPicturesDialog;
import com.ixnemex.yanghuadaquan.wedgit.ExpandTextView;
import com.ixnemex.yanghuadaquan.wedgit.SquareImageView;
import com.ixnemex.yanghuadaquan.wedgit.SquareJCVideoPlayerStandard;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Only items is indexed by position. The unread entity, the topic list and the display mode are
 * separate state that only the header bind reads, so changing them needs a refresh of the header
 * row to show.
 */
public class FlowerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private int Ffg_self;
    /**
     * Held by reference and never copied. Whoever changes this list must also call the matching
     * notify method, because getItemCount and each bind read it directly.
     */
    private List<FlowerListEntity> items;
    private LayoutInflater inflater;
    /**
     * The follow, delete, share, praise and reply click handlers call this listener without a null
     * check. It must be set before the user can tap those controls.
     */
    private FlowerInteractListener listListener;//列表
    private OnItemClickListener onItemClickListener;//整个item点击
    private OnCommentItemClickListener onCommentItemClickListener;//评论点击
    private OnCommentItemLongClickListener onCommentItemLongClickListener;//评论长按
    /**
     * Any entity whose getType() equals this value is inflated with the header layout. Every other
     * type value gets the post layout.
     */
    public static int HEAD_TYPE = 1;//头部类型
    /**
     * Read only when the header row binds, and only while type_modle is 2. setUnreadEntity stores
     * it and refreshes position 0.
     */
    private UnreadEntity unreadEntity;//未读消息头
    /**
     * Read only by the header bind when type_modle is 0. Exactly the first three entries are
     * shown, so a list shorter than three leaves the topic block hidden.
     */
    private List<TopicEntity> topicEntities;//话题列表
    private int type_modle = 2;//模式 0.整合模式(话题+未读消息+动态) 1.其它模式(动态) 2.动态+未读消息


    /**
     * Changes no view by itself. The mode is read during each bind, so rows already on screen keep
     * their old look until they rebind, for example after notifyDataSetChanged.
     */
    public void setType_modle(int type_modle) {
        this.type_modle = type_modle;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnCommentItemClickListener(OnCommentItemClickListener onCommentItemClickListener) {
        this.onCommentItemClickListener = onCommentItemClickListener;
    }

    public void setOnCommentItemLongClickListener(OnCommentItemLongClickListener onCommentItemLongClickListener) {
        this.onCommentItemLongClickListener = onCommentItemLongClickListener;
    }

    public void setInteractListener(FlowerInteractListener listListener) {
        this.listListener = listListener;
    }

    /**
     * The inflater is taken from the given context once and reused for every holder. Video and
     * topic clicks later start activities from this context, and the video click also casts it to
     * Activity.
     */
    public FlowerAdapter(Context context, List<FlowerListEntity> items) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Refreshes only position 0, so the header entity is expected to sit first in items for the
     * new unread count to appear. Passing null hides the unread strip on the next header bind.
     */
    public void setUnreadEntity(UnreadEntity unreadEntity) {
        this.unreadEntity = unreadEntity;
        notifyItemChanged(0);
    }

    /**
     * The list is always stored, but position 0 is refreshed only when it holds at least three
     * topics. A null or shorter list does not refresh the header, and the topic block stays hidden
     * once it rebinds.
     */
    public void setTopics(List<TopicEntity> topicEntities) {
        this.topicEntities = topicEntities;
        if (topicEntities == null || topicEntities.size() < 3)
            return;
        notifyItemChanged(0);
    }

    /**
     * The layout choice comes from the entity itself, not from the position. A header therefore
     * shows wherever an entity of type HEAD_TYPE sits in items.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    /**
     * Ids equal positions, so an item's id changes whenever entries are inserted or removed in
     * front of it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A viewType of HEAD_TYPE inflates head_flower. Any other value falls through to
     * item_flower_list, so unknown types are shown as posts.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == HEAD_TYPE) {
            View view = inflater.inflate(R.layout.head_flower, parent, false);
            holder = new HeadHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_flower_list, parent, false);
            holder = new FlowerListHolder(view);
        }
        return holder;
    }

    /**
     * Each section either sets or hides its views on every path, because holders are reused and a
     * view left untouched would keep the previous post's state. Click listeners capture this
     * bind's position and item, so callbacks report the index as of the last bind.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The header entity is also fetched here, but only its type matters. The HeadHolder branch
        // reads the adapter's separate unreadEntity and topicEntities instead.
        final FlowerListEntity item = items.get(position);
        if (holder instanceof FlowerListHolder) {
            //头像
            if (EditProfileActivity.CHANGE_AVATAR) {//是否加载新头像
                // The timestamp query makes the URL different on every bind, so Glide's cache
                // never matches and the new avatar is fetched again. For example,
                // "a.jpg?1700000000000" and "a.jpg?1700000000500" are two separate cache entries.
                // The result is loaded into civFlowerAvatar directly, so a later load into the same
                // view replaces it.
                Glide.with(context).load(item.getAvatar()+"?" + System.currentTimeMillis()).error(com.ixnemex.yanghuadaquan.R.mipmap.head_pic).dontAnimate()
                        .transform(new GlideRoundTransform(context,true)).into(((FlowerListHolder) holder).civFlowerAvatar);
            } else {
                // Taken when the static CHANGE_AVATAR flag is false. The avatar URL loads as-is,
                // so Glide may serve it from its cache with a rounded transform and the head_pic
                // placeholder.
                setAvatar(item.getAvatar(), ((FlowerListHolder) holder).civFlowerAvatar);
            }
            //昵称
            ((FlowerListHolder) holder).tvFlowerName.setText(item.getAuthor());
            //文字
            String message = item.getMessage();
            // A null or empty message hides the content view entirely. The expand/collapse label
            // is then left as the last callback set it.
            if (message != null && !message.isEmpty()) {
                // The post's topic list goes to ExpandTextView together with the text, so the view
                // can mark up topics inside the message.
                List<TopicEntity> topics = item.getTopics();
                if (topics != null && topics.size() > 0) {
                    String tid = topics.get(0).getId();
                }
                ((FlowerListHolder) holder).tvFlowerCon.setText(message, topics, item.isExpanded(), new ExpandTextView.Callback() {//展开收起
                    // ExpandTextView decides which callback fires from the text's length and the
                    // expanded flag. The label under the text turns into a collapse link ("收起")
                    // when expanded and a full-text link ("全文") when collapsed.
                    @Override
                    public void onExpand() {
                        ((FlowerListHolder) holder).tvFlowerSpread.setVisibility(View.VISIBLE);
                        ((FlowerListHolder) holder).tvFlowerSpread.setText("收起");
                    }

                    @Override
                    public void onCollapse() {
                        ((FlowerListHolder) holder).tvFlowerSpread.setVisibility(View.VISIBLE);
                        ((FlowerListHolder) holder).tvFlowerSpread.setText("全文");
                    }

                    // Fires when the text needs no expanding, so the expand/collapse label is
                    // hidden altogether.
                    @Override
                    public void onLoss() {
                        ((FlowerListHolder) holder).tvFlowerSpread.setVisibility(View.GONE);
                    }
                });
                ((FlowerListHolder) holder).tvFlowerCon.setVisibility(View.VISIBLE);
                ((FlowerListHolder) holder).tvFlowerCon.requestLayout();
            } else {
                ((FlowerListHolder) holder).tvFlowerCon.setVisibility(View.GONE);
            }
            //监听复制

            new CopyShowerUtil(context, ((FlowerListHolder) holder).tvFlowerCon);

            //全文
            ((FlowerListHolder) holder).tvFlowerSpread.setOnClickListener(new View.OnClickListener() {
                // The expanded state is kept on the entity rather than the holder. A recycled
                // holder rebinding this item later passes the same state to setText and restores
                // it.
                @Override
                public void onClick(View v) {
                    // Flips the flag first and then passes the new value to setChanged. For
                    // example, false becomes true, and setChanged(true) expands the text, which in
                    // turn drives the label callbacks above.
                    item.setExpanded(!item.isExpanded());
                    ((FlowerListHolder) holder).tvFlowerCon.setChanged(item.isExpanded());
                }
            });
            //时间
            if (type_modle == 1) {//逻辑 其它模式 不显示时间
                ((FlowerListHolder) holder).tvFlowerTime.setVisibility(View.GONE);
            } else {
                ((FlowerListHolder) holder).tvFlowerTime.setVisibility(View.VISIBLE);
                ((FlowerListHolder) holder).tvFlowerTime.setText(item.getDateline());
            }

            //等级图标
            int levelindex = item.getLevelindex();
            // Levels 1 through 18 each select their own lv icon. Zero, negative or larger values
            // set resource 0, which clears the image so a recycled holder does not keep an old
            // badge.
            if (levelindex == 1) {
                ((FlowerListHolder) holder).ivFlowerLevel.setImageResource(com.ixnemex.yanghuadaquan.R.mipmap.lv1);
            } else if (levelindex == 2) {
                ((FlowerListHolder) holder).ivFlowerLevel.setImageResource(com.ixnemex.yanghuadaquan.R.mipmap.lv2);
            } else if (levelindex == 3) {
                ((FlowerListHolder) holder).ivFlowerLevel.setImageResource(com.ixnemex.yanghuadaquan.R.mipmap.lv3);
            } else if (levelindex == 4) {
                ((FlowerListHolder) holder).ivFlowerLevel.setImageResource(com.ixnemex.yanghuadaquan.R.mipmap.lv4);
            } else if (levelindex == 5) {
                ((FlowerListHolder) holder).ivFlowerLevel.setImageResource(com.ixnemex.yanghuadaquan.R.mipmap.lv5);
            } else if (levelindex == 6) {
                ((FlowerListHolder) holder).ivFlowerLevel.setImageResource(com.ixnemex.yanghuadaquan.R.mipmap.lv6);
            } else if (levelindex == 7) {
                ((FlowerListHolder) holder).ivFlowerLevel.setImageResource(com.ixnemex.yanghuadaquan.R.mipmap.lv7);
            } else if (levelindex == 8) {
                ((FlowerListHolder) holder).ivFlowerLevel.setImageResource(com.ixnemex.yanghuadaquan.R.mipmap.lv8);
            } else if (levelindex == 9) {
                ((FlowerListHolder) holder).ivFlowerLevel.setImageResource(com.ixnemex.yanghuadaquan.R.mipmap.lv9);
            } else if (levelindex == 10) {
                ((FlowerListHolder) holder).ivFlowerLevel.setImageResource(com.ixnemex.yanghuadaquan.R.mipmap.lv10);
            } else if (levelindex == 11) {
                ((FlowerListHolder) holder).ivFlowerLevel.setImageResource(com.ixnemex.yanghuadaquan.R.mipmap.lv11);
            } else if (levelindex == 12) {
                ((FlowerListHolder) holder).ivFlowerLevel.setImageResource(com.ixnemex.yanghuadaquan.R.mipmap.lv12);
            } else if (levelindex == 13) {
                ((FlowerListHolder) holder).ivFlowerLevel.setImageResource(com.ixnemex.yanghuadaquan.R.mipmap.lv13);
            } else if (levelindex == 14) {
                ((FlowerListHolder) holder).ivFlowerLevel.setImageResource(com.ixnemex.yanghuadaquan.R.mipmap.lv14);
            } else if (levelindex == 15) {
                ((FlowerListHolder) holder).ivFlowerLevel.setImageResource(com.ixnemex.yanghuadaquan.R.mipmap.lv15);
            } else if (levelindex == 16) {
                ((FlowerListHolder) holder).ivFlowerLevel.setImageResource(com.ixnemex.yanghuadaquan.R.mipmap.lv16);
            } else if (levelindex == 17) {
                ((FlowerListHolder) holder).ivFlowerLevel.setImageResource(com.ixnemex.yanghuadaquan.R.mipmap.lv17);
            } else if (levelindex == 18) {
                ((FlowerListHolder) holder).ivFlowerLevel.setImageResource(com.ixnemex.yanghuadaquan.R.mipmap.lv18);
            } else {
                ((FlowerListHolder) holder).ivFlowerLevel.setImageResource(0);
            }
            //头衔
            ((FlowerListHolder) holder).ivFlowerRank.setVisibility(View.VISIBLE);
            // A null isadmin fails the "0" test and falls to the admin branch, so the admin icon
            // shows. Only isadmin "0" with daren "0" hides the rank icon; isadmin "0" with any
            // other daren value shows the expert icon.
            if ("0".equals(item.getIsadmin())) {//普通用户
                if ("0".equals(item.getDaren())) {//不是达人
                    ((FlowerListHolder) holder).ivFlowerRank.setVisibility(View.GONE);
                } else {//达人
                    ((FlowerListHolder) holder).ivFlowerRank.setVisibility(View.VISIBLE);
                    ((FlowerListHolder) holder).ivFlowerRank.setImageResource(R.mipmap.icon_daren);
                }
            } else {//管理员
                ((FlowerListHolder) holder).ivFlowerRank.setVisibility(View.VISIBLE);
                ((FlowerListHolder) holder).ivFlowerRank.setImageResource(R.mipmap.icon_admin);
            }
            //地址
            if (item.getShengname() != null && item.getShiname() != null) {
                ((FlowerListHolder) holder).tvFlowerAddress.setVisibility(View.VISIBLE);
                ((FlowerListHolder) holder).tvFlowerAddress.setText(item.getShengname() + "  " + item.getShiname());
            } else {
                ((FlowerListHolder) holder).tvFlowerAddress.setVisibility(View.GONE);
            }
            //赞
            if (item.getLike_count() != null) {
                // The try also covers the likelist lookups below. A short list or a non-numeric
                // count ends in hidePraise instead of a crash.
                try {
                    // like_count arrives as a string. A non-numeric value throws into the catch,
                    // which hides the like row.
                    int like_count = Integer.parseInt(item.getLike_count());
                    // The row shows only when the count is positive and at least one liker is
                    // listed. With a null like_count the row is hidden.
                    if (like_count > 0 && item.getLikelist() != null && item.getLikelist().size() > 0) {
                        ((FlowerListHolder) holder).tvFlowerPraise.setVisibility(View.VISIBLE);
                        // Every positive count shows at least the first liker, so the first avatar
                        // is loaded before the count picks how many more to show.
                        setAvatar(item.getLikelist().get(0).getAvatar(), ((FlowerListHolder) holder).civFlowerPraise1);
                        // The count decides how many avatars show, capped at three. For example,
                        // like_count 5 shows three avatars and "5个赞". Likelist must hold at least
                        // min(count, 3) entries, or get() throws into the catch and the row is
                        // hidden.
                        if (like_count == 1) {
                            ((FlowerListHolder) holder).civFlowerPraise1.setVisibility(View.VISIBLE);
                            ((FlowerListHolder) holder).civFlowerPraise2.setVisibility(View.GONE);
                            ((FlowerListHolder) holder).civFlowerPraise3.setVisibility(View.GONE);
                        } else if (like_count == 2) {
                            ((FlowerListHolder) holder).civFlowerPraise1.setVisibility(View.VISIBLE);
                            ((FlowerListHolder) holder).civFlowerPraise2.setVisibility(View.VISIBLE);
                            ((FlowerListHolder) holder).civFlowerPraise3.setVisibility(View.GONE);
                            // With a count of exactly 2, only the second avatar needs loading. The
                            // third view is hidden and keeps whatever image it held before.
                            setAvatar(item.getLikelist().get(1).getAvatar(), ((FlowerListHolder) holder).civFlowerPraise2);
                        } else if (like_count >= 3) {
                            ((FlowerListHolder) holder).civFlowerPraise1.setVisibility(View.VISIBLE);
                            ((FlowerListHolder) holder).civFlowerPraise2.setVisibility(View.VISIBLE);
                            ((FlowerListHolder) holder).civFlowerPraise3.setVisibility(View.VISIBLE);
                            // For three or more likes, entries 1 and 2 fill the second and third
                            // avatars. Likers past the third are never shown; only the number in
                            // the text grows.
                            setAvatar(item.getLikelist().get(1).getAvatar(), ((FlowerListHolder) holder).civFlowerPraise2);
                            setAvatar(item.getLikelist().get(2).getAvatar(), ((FlowerListHolder) holder).civFlowerPraise3);
                        }
                        ((FlowerListHolder) holder).tvFlowerPraise.setText(like_count + "个赞");
                    } else {
                        ((FlowerListHolder) holder).tvFlowerPraise.setVisibility(View.GONE);
                        ((FlowerListHolder) holder).civFlowerPraise1.setVisibility(View.GONE);
                        ((FlowerListHolder) holder).civFlowerPraise2.setVisibility(View.GONE);
                        ((FlowerListHolder) holder).civFlowerPraise3.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // Also reached when likelist is null with a positive count, because the size
                    // check above guards only the row condition, not later get calls.
                    hidePraise((FlowerListHolder) holder);
                }
            } else {
                hidePraise((FlowerListHolder) holder);
            }
            //评论
            if (item.getComment() != null && item.getComment().size() > 0) {
                ((FlowerListHolder) holder).rvFlowerReplyList.setVisibility(View.VISIBLE);
                // getComment_count must parse as an integer whenever at least one comment exists,
                // since this parse has no catch. Above 3, the "more" label shows the full count,
                // for example "查看所有12条评论" for 12.
                if (Integer.parseInt(item.getComment_count()) > 3) {
                    ((FlowerListHolder) holder).tvFlowerMore.setVisibility(View.VISIBLE);
                    ((FlowerListHolder) holder).rvFlowerReplyList.setDatas(item.getComment());
                    ((FlowerListHolder) holder).tvFlowerMore.setText("查看所有" + item.getComment_count() + "条评论");
                } else {
                    ((FlowerListHolder) holder).tvFlowerMore.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).rvFlowerReplyList.setDatas(item.getComment());
                }
                ((FlowerListHolder) holder).rvFlowerReplyList.setOnItemClickListener(new CommentListView.OnItemClickListener() {
                    // The comment list reports the tapped comment's index within itself. It is
                    // passed along with this row's bind-time position, so the receiver gets both
                    // indexes.
                    @Override
                    public void onItemClick(int pos) {
                        if (onCommentItemClickListener != null) {
                            onCommentItemClickListener.onCommentItemClick(position, pos);
                        }
                    }
                });
                ((FlowerListHolder) holder).rvFlowerReplyList.setOnItemLongClickListener(new CommentListView.OnItemLongClickListener() {
                    // Same pairing as the click handler: row position from this bind, comment
                    // index from CommentListView. Nothing happens if no long-click listener was
                    // set.
                    @Override
                    public void onItemLongClick(int pos) {
                        if (onCommentItemLongClickListener != null) {
                            onCommentItemLongClickListener.onCommentItemLongClick(position, pos);
                        }
                    }
                });
            } else {
                ((FlowerListHolder) holder).tvFlowerMore.setVisibility(View.GONE);
                ((FlowerListHolder) holder).rvFlowerReplyList.setVisibility(View.GONE);
            }
            //赞
            if (item.getLikestatus() == 1) {
                ((FlowerListHolder) holder).ivFlowerPraise.setImageResource(R.mipmap.praise30);
            } else {
                ((FlowerListHolder) holder).ivFlowerPraise.setImageResource(R.mipmap.praise1);
            }
            //关注
            if (item.getIsfollow() == 1 || item.getIsfollow() == 3) {
                ((FlowerListHolder) holder).tvFlowerFollow.setText("已关注");
                ((FlowerListHolder) holder).tvFlowerFollow.setBackgroundResource(R.drawable.follow_border);
                ((FlowerListHolder) holder).tvFlowerFollow.setTextColor(context.getResources().getColor(R.color.qg_sg));
            } else {
                ((FlowerListHolder) holder).tvFlowerFollow.setText("+ 关注");
                ((FlowerListHolder) holder).tvFlowerFollow.setBackgroundResource(R.drawable.community_follow_bk);
                ((FlowerListHolder) holder).tvFlowerFollow.setTextColor(context.getResources().getColor(R.color.word_white));
            }
            //图片
            final List<String> imgItems = item.getImgthumb();
            if (imgItems == null || imgItems.size() == 0) {
                ((FlowerListHolder) holder).rlFlowerImgOnly.setVisibility(View.GONE);
                ((FlowerListHolder) holder).llFlowerImgTwo.setVisibility(View.GONE);
                ((FlowerListHolder) holder).llFlowerImgThree.setVisibility(View.GONE);
                ((FlowerListHolder) holder).llFlowerImgFour.setVisibility(View.GONE);
                ((FlowerListHolder) holder).llFlowerImgFive.setVisibility(View.GONE);
                ((FlowerListHolder) holder).llFlowerImgSix.setVisibility(View.GONE);
                ((FlowerListHolder) holder).llFlowerImgSeven.setVisibility(View.GONE);
                ((FlowerListHolder) holder).llFlowerImgEight.setVisibility(View.GONE);
                ((FlowerListHolder) holder).llFlowerImgNine.setVisibility(View.GONE);
            } else {
                if (imgItems.size() == 1) {//一张图片
                    ((FlowerListHolder) holder).rlFlowerImgOnly.setVisibility(View.VISIBLE);
                    ((FlowerListHolder) holder).llFlowerImgTwo.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgThree.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgFour.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgFive.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgSix.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgSeven.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgEight.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgNine.setVisibility(View.GONE);
                    // With exactly one thumbnail, attachment "1" shows the video player and "2"
                    // the single picture. Any other value leaves both views as a previous bind
                    // left them.
                    if ("1".equals(item.getAttachment())) {//视频
                        ((FlowerListHolder) holder).targetOne.setVisibility(View.GONE);
                        ((FlowerListHolder) holder).targetJZ.setVisibility(View.VISIBLE);
                        ((FlowerListHolder) holder).targetJZ.setAllControlsVisiblity(View.GONE, View.INVISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE);
                        // The map is created with the holder and cleared on each bind, so the data
                        // source gets exactly one entry for this post and none from a previously
                        // bound video.
                        if (((FlowerListHolder) holder).map != null) {
                            ((FlowerListHolder) holder).map.clear();
                            // Playback in the list uses the URL returned by the application's
                            // proxy. The full-screen activity below receives the raw videourl
                            // instead.
                            String s1 = MyApplication.getProxy(context).getProxyUrl(item.getVideourl());//缓存代理
                            ((FlowerListHolder) holder).map.put("高清", s1);
                            // The one-entry map becomes the player's source list with the "高清"
                            // label as its only key. The empty second argument is passed through
                            // as given.
                            JZDataSource jzDataSource = new JZDataSource(((FlowerListHolder) holder).map, "");
                            // Set before setUp so the inline player repeats the clip rather than
                            // stopping at the end.
                            jzDataSource.looping = true;
                            jzDataSource.headerMap.put("key", "value");//尝试往header添加参数
                            ((FlowerListHolder) holder).targetJZ.setUp(jzDataSource, 0);
                            // The first thumbnail is the video's cover, loaded center-cropped into
                            // the player's own thumb view.
                            Glide.with(context).load(item.getImgthumb().get(0)).centerCrop().into(((FlowerListHolder) holder).targetJZ.thumbImageView);
                            ((FlowerListHolder) holder).targetJZ.textureViewContainer.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Taps on the playing surface and on the cover both open the
                                    // same full-screen player with the video URL and cover. The
                                    // fade transition cast requires the adapter's context to be an
                                    // Activity.
                                    Intent intent = new Intent(context, VideoPlayActivity.class);
                                    intent.putExtra("data", item.getVideourl());
                                    intent.putExtra("data2", item.getImgthumb().get(0));
                                    context.startActivity(intent);
                                    ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                }
                            });
                            ((FlowerListHolder) holder).targetJZ.thumbImageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Mirrors the surface click so a tap before playback starts,
                                    // on the cover, opens the same full-screen player.
                                    Intent intent = new Intent(context, VideoPlayActivity.class);
                                    intent.putExtra("data", item.getVideourl());
                                    intent.putExtra("data2", item.getImgthumb().get(0));
                                    context.startActivity(intent);
                                    ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                }
                            });
                        }
                    } else if ("2".equals(item.getAttachment())) {//图片
                        ((FlowerListHolder) holder).targetJZ.setVisibility(View.GONE);
                        ((FlowerListHolder) holder).targetOne.setVisibility(View.VISIBLE);
                        // The bitmap is delivered to a TransformationUtils target wrapping
                        // targetOne rather than straight into the view. The list shows the
                        // thumbnail while the preview opens from getImg.
                        Glide.with(context).load(imgItems.get(0)).asBitmap().placeholder(R.drawable.placeholder).into(new TransformationUtils(((FlowerListHolder) holder).targetOne));
                        ((FlowerListHolder) holder).targetOne.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the full-size image list at index 0, so getImg is expected
                                // to line up with getImgthumb entry for entry.
                                PreviewPicturesDialog pop = new PreviewPicturesDialog(context, R.style.dialog_preview, item.getImg(), 0);
                                pop.show();
                            }
                        });
                    }
                } else if (imgItems.size() == 2) {
                    ((FlowerListHolder) holder).rlFlowerImgOnly.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgTwo.setVisibility(View.VISIBLE);
                    ((FlowerListHolder) holder).llFlowerImgThree.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgFour.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgFive.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgSix.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgSeven.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgEight.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgNine.setVisibility(View.GONE);
                    // Thumbnails come from getImgthumb while the click opens getImg. Cell n loads
                    // thumbnail n and previews full image n, so the two lists must hold matching
                    // indexes.
                    setImages(imgItems.get(0), ((FlowerListHolder) holder).targetTwo1);
                    setImages(imgItems.get(1), ((FlowerListHolder) holder).targetTwo2);
                    // Every cell gets the whole full-size list plus its own index, so the preview
                    // can page through all images starting from the tapped one.
                    setClick(((FlowerListHolder) holder).targetTwo1, item.getImg(), 0);
                    setClick(((FlowerListHolder) holder).targetTwo2, item.getImg(), 1);

                } else if (imgItems.size() == 3) {
                    ((FlowerListHolder) holder).rlFlowerImgOnly.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgTwo.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgThree.setVisibility(View.VISIBLE);
                    ((FlowerListHolder) holder).llFlowerImgFour.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgFive.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgSix.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgSeven.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgEight.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgNine.setVisibility(View.GONE);
                    // In the three-image layout the first cell is a plain ImageView while the
                    // other two are square views, so the layout XML alone decides the first cell's
                    // size.
                    setImages(imgItems.get(0), ((FlowerListHolder) holder).targetThree1);
                    setImages(imgItems.get(1), ((FlowerListHolder) holder).targetThree2);
                    setImages(imgItems.get(2), ((FlowerListHolder) holder).targetThree3);
                    setClick(((FlowerListHolder) holder).targetThree1, item.getImg(), 0);
                    setClick(((FlowerListHolder) holder).targetThree2, item.getImg(), 1);
                    setClick(((FlowerListHolder) holder).targetThree3, item.getImg(), 2);

                } else if (imgItems.size() == 4) {
                    ((FlowerListHolder) holder).rlFlowerImgOnly.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgTwo.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgThree.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgFour.setVisibility(View.VISIBLE);
                    ((FlowerListHolder) holder).llFlowerImgFive.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgSix.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgSeven.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgEight.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgNine.setVisibility(View.GONE);
                    // The four-image grid has four square cells. Each loads thumbnail 0 to 3 and
                    // previews the full image at the same index.
                    setImages(imgItems.get(0), ((FlowerListHolder) holder).targetFour1);
                    setImages(imgItems.get(1), ((FlowerListHolder) holder).targetFour2);
                    setImages(imgItems.get(2), ((FlowerListHolder) holder).targetFour3);
                    setImages(imgItems.get(3), ((FlowerListHolder) holder).targetFour4);
                    setClick(((FlowerListHolder) holder).targetFour1, item.getImg(), 0);
                    setClick(((FlowerListHolder) holder).targetFour2, item.getImg(), 1);
                    setClick(((FlowerListHolder) holder).targetFour3, item.getImg(), 2);
                    setClick(((FlowerListHolder) holder).targetFour4, item.getImg(), 3);

                } else if (imgItems.size() == 5) {
                    ((FlowerListHolder) holder).rlFlowerImgOnly.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgTwo.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgThree.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgFour.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgFive.setVisibility(View.VISIBLE);
                    ((FlowerListHolder) holder).llFlowerImgSix.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgSeven.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgEight.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgNine.setVisibility(View.GONE);
                    // Five thumbnails fill five square cells in order, indexes 0 through 4, each
                    // with its own preview index.
                    setImages(imgItems.get(0), ((FlowerListHolder) holder).targetFive1);
                    setImages(imgItems.get(1), ((FlowerListHolder) holder).targetFive2);
                    setImages(imgItems.get(2), ((FlowerListHolder) holder).targetFive3);
                    setImages(imgItems.get(3), ((FlowerListHolder) holder).targetFive4);
                    setImages(imgItems.get(4), ((FlowerListHolder) holder).targetFive5);
                    setClick(((FlowerListHolder) holder).targetFive1, item.getImg(), 0);
                    setClick(((FlowerListHolder) holder).targetFive2, item.getImg(), 1);
                    setClick(((FlowerListHolder) holder).targetFive3, item.getImg(), 2);
                    setClick(((FlowerListHolder) holder).targetFive4, item.getImg(), 3);
                    setClick(((FlowerListHolder) holder).targetFive5, item.getImg(), 4);

                } else if (imgItems.size() == 6) {
                    ((FlowerListHolder) holder).rlFlowerImgOnly.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgTwo.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgThree.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgFour.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgFive.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgSix.setVisibility(View.VISIBLE);
                    ((FlowerListHolder) holder).llFlowerImgSeven.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgEight.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgNine.setVisibility(View.GONE);
                    // As with three images, the first cell of the six-image layout is a plain
                    // ImageView and the other five are square views.
                    setImages(imgItems.get(0), ((FlowerListHolder) holder).targetSix1);
                    setImages(imgItems.get(1), ((FlowerListHolder) holder).targetSix2);
                    setImages(imgItems.get(2), ((FlowerListHolder) holder).targetSix3);
                    setImages(imgItems.get(3), ((FlowerListHolder) holder).targetSix4);
                    setImages(imgItems.get(4), ((FlowerListHolder) holder).targetSix5);
                    setImages(imgItems.get(5), ((FlowerListHolder) holder).targetSix6);
                    setClick(((FlowerListHolder) holder).targetSix1, item.getImg(), 0);
                    setClick(((FlowerListHolder) holder).targetSix2, item.getImg(), 1);
                    setClick(((FlowerListHolder) holder).targetSix3, item.getImg(), 2);
                    setClick(((FlowerListHolder) holder).targetSix4, item.getImg(), 3);
                    setClick(((FlowerListHolder) holder).targetSix5, item.getImg(), 4);
                    setClick(((FlowerListHolder) holder).targetSix6, item.getImg(), 5);

                } else if (imgItems.size() == 7) {
                    ((FlowerListHolder) holder).rlFlowerImgOnly.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgTwo.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgThree.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgFour.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgFive.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgSix.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgSeven.setVisibility(View.VISIBLE);
                    ((FlowerListHolder) holder).llFlowerImgEight.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgNine.setVisibility(View.GONE);
                    // The seven-image layout also makes its first cell a plain ImageView with six
                    // square cells after it. A list longer than nine matches no branch, so the
                    // containers keep the visibility from the previous bind.
                    setImages(imgItems.get(0), ((FlowerListHolder) holder).targetSeven1);
                    setImages(imgItems.get(1), ((FlowerListHolder) holder).targetSeven2);
                    setImages(imgItems.get(2), ((FlowerListHolder) holder).targetSeven3);
                    setImages(imgItems.get(3), ((FlowerListHolder) holder).targetSeven4);
                    setImages(imgItems.get(4), ((FlowerListHolder) holder).targetSeven5);
                    setImages(imgItems.get(5), ((FlowerListHolder) holder).targetSeven6);
                    setImages(imgItems.get(6), ((FlowerListHolder) holder).targetSeven7);
                    setClick(((FlowerListHolder) holder).targetSeven1, item.getImg(), 0);
                    setClick(((FlowerListHolder) holder).targetSeven2, item.getImg(), 1);
                    setClick(((FlowerListHolder) holder).targetSeven3, item.getImg(), 2);
                    setClick(((FlowerListHolder) holder).targetSeven4, item.getImg(), 3);
                    setClick(((FlowerListHolder) holder).targetSeven5, item.getImg(), 4);
                    setClick(((FlowerListHolder) holder).targetSeven6, item.getImg(), 5);
                    setClick(((FlowerListHolder) holder).targetSeven7, item.getImg(), 6);

                } else if (imgItems.size() == 8) {
                    ((FlowerListHolder) holder).rlFlowerImgOnly.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgTwo.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgThree.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgFour.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgFive.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgSix.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgSeven.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgEight.setVisibility(View.VISIBLE);
                    ((FlowerListHolder) holder).llFlowerImgNine.setVisibility(View.GONE);
                    // Eight thumbnails fill eight square cells, and each cell previews the full
                    // image at its own index from 0 to 7.
                    setImages(imgItems.get(0), ((FlowerListHolder) holder).targetEight1);
                    setImages(imgItems.get(1), ((FlowerListHolder) holder).targetEight2);
                    setImages(imgItems.get(2), ((FlowerListHolder) holder).targetEight3);
                    setImages(imgItems.get(3), ((FlowerListHolder) holder).targetEight4);
                    setImages(imgItems.get(4), ((FlowerListHolder) holder).targetEight5);
                    setImages(imgItems.get(5), ((FlowerListHolder) holder).targetEight6);
                    setImages(imgItems.get(6), ((FlowerListHolder) holder).targetEight7);
                    setImages(imgItems.get(7), ((FlowerListHolder) holder).targetEight8);
                    setClick(((FlowerListHolder) holder).targetEight1, item.getImg(), 0);
                    setClick(((FlowerListHolder) holder).targetEight2, item.getImg(), 1);
                    setClick(((FlowerListHolder) holder).targetEight3, item.getImg(), 2);
                    setClick(((FlowerListHolder) holder).targetEight4, item.getImg(), 3);
                    setClick(((FlowerListHolder) holder).targetEight5, item.getImg(), 4);
                    setClick(((FlowerListHolder) holder).targetEight6, item.getImg(), 5);
                    setClick(((FlowerListHolder) holder).targetEight7, item.getImg(), 6);
                    setClick(((FlowerListHolder) holder).targetEight8, item.getImg(), 7);

                } else if (imgItems.size() == 9) {
                    ((FlowerListHolder) holder).rlFlowerImgOnly.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgTwo.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgThree.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgFour.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgFive.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgSix.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgSeven.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgEight.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgNine.setVisibility(View.VISIBLE);
                    // Nine is the largest grid. Each cell from 0 to 8 loads its thumbnail and
                    // previews the matching full image.
                    setImages(imgItems.get(0), ((FlowerListHolder) holder).targetNine1);
                    setImages(imgItems.get(1), ((FlowerListHolder) holder).targetNine2);
                    setImages(imgItems.get(2), ((FlowerListHolder) holder).targetNine3);
                    setImages(imgItems.get(3), ((FlowerListHolder) holder).targetNine4);
                    setImages(imgItems.get(4), ((FlowerListHolder) holder).targetNine5);
                    setImages(imgItems.get(5), ((FlowerListHolder) holder).targetNine6);
                    setImages(imgItems.get(6), ((FlowerListHolder) holder).targetNine7);
                    setImages(imgItems.get(7), ((FlowerListHolder) holder).targetNine8);
                    setImages(imgItems.get(8), ((FlowerListHolder) holder).targetNine9);
                    setClick(((FlowerListHolder) holder).targetNine1, item.getImg(), 0);
                    setClick(((FlowerListHolder) holder).targetNine2, item.getImg(), 1);
                    setClick(((FlowerListHolder) holder).targetNine3, item.getImg(), 2);
                    setClick(((FlowerListHolder) holder).targetNine4, item.getImg(), 3);
                    setClick(((FlowerListHolder) holder).targetNine5, item.getImg(), 4);
                    setClick(((FlowerListHolder) holder).targetNine6, item.getImg(), 5);
                    setClick(((FlowerListHolder) holder).targetNine7, item.getImg(), 6);
                    setClick(((FlowerListHolder) holder).targetNine8, item.getImg(), 7);
                    setClick(((FlowerListHolder) holder).targetNine9, item.getImg(), 8);
                }
            }
            //头像点击
            ((FlowerListHolder) holder).civFlowerAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the author's moments page using the author id captured from this
                    // bind's item.
                    MomentsActivity.qiDongMomentsActivity(context, item.getAuthorid());
                }
            });
            //关注
            ((FlowerListHolder) holder).tvFlowerFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The screen receives only the position and must look up the item and update
                    // the follow state itself, then refresh the row so the label and colours
                    // rebind.
                    listListener.onFollowClickListener(position);
                }
            });
            //删除动态
            ((FlowerListHolder) holder).tvFlowerDel.setVisibility("1".equals(item.getIsdel()) ? View.VISIBLE : View.GONE);
            ((FlowerListHolder) holder).tvFlowerDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete control is shown only when isdel is "1", but the click handler is
                    // attached on every bind.
                    listListener.onDelCardClickListener(position);
                }
            });
            //分享
            ((FlowerListHolder) holder).ivFlowerShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes only the bind-time position, so the share handler reads the post from
                    // its own copy of the list.
                    listListener.onShareClickListener(position);
                }
            });
            //赞
            ((FlowerListHolder) holder).ivFlowerPraise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped praise ImageView is passed along with the position, so the
                    // receiver can change or animate the icon directly without rebinding the row.
                    listListener.onPraiseClickListener((ImageView) v, position);
                }
            });
            //评论
            ((FlowerListHolder) holder).ivFlowerReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands the reply tap to the screen with the row's position. This adapter
                    // opens no input itself.
                    listListener.onCommentClickListener(position);
                }
            });
            //整个item点击
            ((FlowerListHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole-row click is optional, unlike the other row callbacks, and does
                    // nothing when no listener was set.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });

        } else if (holder instanceof HeadHolder) {
            // The unread strip is shown only in mode 2. Modes 0 and 1 hide the strip and its
            // divider here; the topic block below may show the divider again.
            if (type_modle == 2) {//动态+未读
                // Needs both a stored entity and a non-zero count. For example, a count of 5 shows
                // "5条新消息" with the sender's avatar.
                if (unreadEntity != null && unreadEntity.getFfg_self() != 0) {
                    ((HeadHolder) holder).ll.setVisibility(View.VISIBLE);
                    ((HeadHolder) holder).tvFlowerHeadNum.setText(unreadEntity.getFfg_self() + "条新消息");
                    // The avatar is center-cropped and then rounded; the transforms are applied in
                    // the order given, so the rounding works on the cropped image.
                    Glide.with(context).load(unreadEntity.getFfg_avatar()).placeholder(R.mipmap.head_pic)
                            .dontAnimate().transform(new CenterCrop(context), new GlideRoundTransform(context,true)).into(((HeadHolder) holder).rivFlowerHeadHeadpic);
                    ((HeadHolder) holder).ll_all.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the unread message screen with the current count under "data"
                            // and the fixed value 2 under "data2".
                            Intent intent = new Intent(context, UnreadInfoActivity.class);
                            intent.putExtra("data", unreadEntity.getFfg_self());
                            intent.putExtra("data2", 2);
                            context.startActivity(intent);
                        }
                    });
                    ((HeadHolder) holder).view.setVisibility(View.VISIBLE);
                } else {
                    ((HeadHolder) holder).ll.setVisibility(View.GONE);
                    ((HeadHolder) holder).view.setVisibility(View.GONE);
                }
            } else {
                ((HeadHolder) holder).ll.setVisibility(View.GONE);
                ((HeadHolder) holder).view.setVisibility(View.GONE);
            }

            // Topics show only in mode 0 with at least three entries, and then only the first
            // three. For example, a topic with newcount 4 and count 20 reads "新增4条内容  共20内容".
            if (type_modle == 0 && topicEntities != null && topicEntities.size() >= 3) {//整合模式
                ((HeadHolder) holder).llFlowerTopic.setVisibility(View.VISIBLE);
                //话题item
                final TopicEntity topicEntity = topicEntities.get(0);
                // Each topic image uses topic_logo both while loading and on failure, so a card
                // never keeps another topic's picture.
                Glide.with(context).load(topicEntity.getImgurl()).placeholder(R.mipmap.topic_logo)
                        .error(R.mipmap.topic_logo).dontAnimate().centerCrop().into(((HeadHolder) holder).ivFlowerTopicImg);
                ((HeadHolder) holder).tvFlowerTopicName.setText(topicEntity.getName());
                ((HeadHolder) holder).tvFlowerTopicNum.setText("新增" + topicEntity.getNewcount() + "条内容  共" + topicEntity.getCount() + "内容");
                ((HeadHolder) holder).tvFlowerTopicDes.setText(topicEntity.getContent());
                // The join button opens the post composer for this topic, and the card body opens
                // the topic's page.
                setTopicClick(((HeadHolder) holder).llFlowerTopicJoin, topicEntity);
                setTopicItemClick(((HeadHolder) holder).rlFlowerTopic, topicEntity);
                //话题item2
                final TopicEntity topicEntity2 = topicEntities.get(1);
                // The second card repeats the first card's binding with entry 1 of the list.
                Glide.with(context).load(topicEntity2.getImgurl()).placeholder(R.mipmap.topic_logo)
                        .error(R.mipmap.topic_logo).dontAnimate().centerCrop().into(((HeadHolder) holder).ivFlowerTopicImg2);
                ((HeadHolder) holder).tvFlowerTopicName2.setText(topicEntity2.getName());
                ((HeadHolder) holder).tvFlowerTopicNum2.setText("新增" + topicEntity2.getNewcount() + "条内容  共" + topicEntity2.getCount() + "内容");
                ((HeadHolder) holder).tvFlowerTopicDes2.setText(topicEntity2.getContent());
                setTopicClick(((HeadHolder) holder).llFlowerTopicJoin2, topicEntity2);
                setTopicItemClick(((HeadHolder) holder).rlFlowerTopic2, topicEntity2);
                //话题item3
                final TopicEntity topicEntity3 = topicEntities.get(2);
                // The third card binds entry 2, the last topic shown even when more are stored.
                Glide.with(context).load(topicEntity3.getImgurl()).placeholder(R.mipmap.topic_logo)
                        .error(R.mipmap.topic_logo).dontAnimate().centerCrop().into(((HeadHolder) holder).ivFlowerTopicImg3);
                ((HeadHolder) holder).tvFlowerTopicName3.setText(topicEntity3.getName());
                ((HeadHolder) holder).tvFlowerTopicNum3.setText("新增" + topicEntity3.getNewcount() + "条内容  共" + topicEntity3.getCount() + "内容");
                ((HeadHolder) holder).tvFlowerTopicDes3.setText(topicEntity3.getContent());
                setTopicClick(((HeadHolder) holder).llFlowerTopicJoin3, topicEntity3);
                setTopicItemClick(((HeadHolder) holder).rlFlowerTopic3, topicEntity3);

                ((HeadHolder) holder).tvFlowerTopicLook.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the full topic list screen with no extras.
                        Intent intent = new Intent(context, FlowerTopicListActivity.class);
                        context.startActivity(intent);
                    }
                });
                ((HeadHolder) holder).view.setVisibility(View.VISIBLE);
            } else {
                ((HeadHolder) holder).llFlowerTopic.setVisibility(View.GONE);
                ((HeadHolder) holder).view.setVisibility(((HeadHolder) holder).ll.getVisibility());
            }
        }
    }

    //话题item
    private void setTopicItemClick(RelativeLayout relativeLayoutItem, final TopicEntity topicEntity) {
        // Opens TopicActivity with the topic's id under "data" and its name under "data2".
        relativeLayoutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TopicActivity.class);
                intent.putExtra("data", topicEntity.getId());
                intent.putExtra("data2", topicEntity.getName());
                context.startActivity(intent);
            }
        });
    }

    //话题点击
    private void setTopicClick(LinearLayout linearLayoutJoin, final TopicEntity topicEntity) {
        // Same id and name extras as the topic page, plus "data3" set to 1, which the composer
        // receives as the topic type.
        linearLayoutJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FlowerSendActivity.class);
                intent.putExtra("data", topicEntity.getId());
                intent.putExtra("data2", topicEntity.getName());
                intent.putExtra("data3", 1);//type 1话题
                context.startActivity(intent);
            }
        });
    }

    //图片点击
    private void setClick(ImageView imageView, final List<String> img_urls, final int pos) {
        // Each call replaces the view's previous listener, so a reused cell always previews the
        // current post's list at the new index.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PreviewPicturesDialog pop = new PreviewPicturesDialog(context, R.style.dialog_preview, img_urls, pos);
                pop.show();
            }
        });
    }

    //图片
    private void setImages(String imgs, ImageView imageView) {
        // The same placeholder shows while loading and on error, and dontAnimate stops a fade-in
        // when cells are reused during scrolling.
        Glide.with(context).load(imgs).placeholder(R.mipmap.placeholder)
                .error(R.mipmap.placeholder).dontAnimate().centerCrop().into(imageView);
    }

    //隐藏点赞
    private void hidePraise(FlowerListHolder h) {
        // Hides the count text and all three liker avatars together, so no avatar from an earlier
        // bind stays visible.
        h.tvFlowerPraise.setVisibility(View.GONE);
        h.civFlowerPraise1.setVisibility(View.GONE);
        h.civFlowerPraise2.setVisibility(View.GONE);
        h.civFlowerPraise3.setVisibility(View.GONE);
    }

    //头像加载
    private void setAvatar(String avatar, ImageView civFlowerAvatar) {
        // Shared by the post author and the liker avatars, each loaded with a rounded transform
        // and head_pic as placeholder and error image.
        Glide.with(context).load(avatar).placeholder(R.mipmap.head_pic)
                .error(R.mipmap.head_pic).dontAnimate().transform(new GlideRoundTransform(context, true)).into(civFlowerAvatar);
    }

    /**
     * Cancels image requests on a recycled post holder, so a load started for an old post cannot
     * finish into a view now showing another post.
     */
    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Header holders are skipped, so their topic and unread images are replaced only when the
        // next load into the same view starts.
        if (holder != null && holder instanceof FlowerListHolder) {
            // Any exception while clearing is caught and only printed, so recycling always
            // finishes.
            try {
                // The single-image view is cleared on its own. The video player and the avatar
                // views are not touched here.
                if (((FlowerListHolder) holder).targetOne != null) {
                    Glide.clear(((FlowerListHolder) holder).targetOne);
                }
                // Each grid group is cleared only when all its views were found in the layout, so
                // a missing id skips that group rather than clearing part of it.
                if (((FlowerListHolder) holder).targetTwo1 != null && ((FlowerListHolder) holder).targetTwo2 != null) {
                    Glide.clear(((FlowerListHolder) holder).targetTwo1);
                    Glide.clear(((FlowerListHolder) holder).targetTwo2);
                }
                if (((FlowerListHolder) holder).targetThree1 != null && ((FlowerListHolder) holder).targetThree2 != null && ((FlowerListHolder) holder).targetThree3 != null) {
                    Glide.clear(((FlowerListHolder) holder).targetThree1);
                    Glide.clear(((FlowerListHolder) holder).targetThree2);
                    Glide.clear(((FlowerListHolder) holder).targetThree3);
                }
                if (((FlowerListHolder) holder).targetFour1 != null && ((FlowerListHolder) holder).targetFour2 != null && ((FlowerListHolder) holder).targetFour3 != null && ((FlowerListHolder) holder).targetFour4 != null) {
                    Glide.clear(((FlowerListHolder) holder).targetFour1);
                    Glide.clear(((FlowerListHolder) holder).targetFour2);
                    Glide.clear(((FlowerListHolder) holder).targetFour3);
                    Glide.clear(((FlowerListHolder) holder).targetFour4);
                }
                if (((FlowerListHolder) holder).targetFive1 != null && ((FlowerListHolder) holder).targetFive2 != null && ((FlowerListHolder) holder).targetFive3 != null && ((FlowerListHolder) holder).targetFive4 != null && ((FlowerListHolder) holder).targetFive5 != null) {
                    Glide.clear(((FlowerListHolder) holder).targetFive1);
                    Glide.clear(((FlowerListHolder) holder).targetFive2);
                    Glide.clear(((FlowerListHolder) holder).targetFive3);
                    Glide.clear(((FlowerListHolder) holder).targetFive4);
                    Glide.clear(((FlowerListHolder) holder).targetFive5);
                }
                if (((FlowerListHolder) holder).targetSix1 != null && ((FlowerListHolder) holder).targetSix2 != null && ((FlowerListHolder) holder).targetSix3 != null && ((FlowerListHolder) holder).targetSix4 != null && ((FlowerListHolder) holder).targetSix5 != null && ((FlowerListHolder) holder).targetSix6 != null) {
                    Glide.clear(((FlowerListHolder) holder).targetSix1);
                    Glide.clear(((FlowerListHolder) holder).targetSix2);
                    Glide.clear(((FlowerListHolder) holder).targetSix3);
                    Glide.clear(((FlowerListHolder) holder).targetSix4);
                    Glide.clear(((FlowerListHolder) holder).targetSix5);
                    Glide.clear(((FlowerListHolder) holder).targetSix6);
                }
                if (((FlowerListHolder) holder).targetSeven1 != null && ((FlowerListHolder) holder).targetSeven2 != null && ((FlowerListHolder) holder).targetSeven3 != null && ((FlowerListHolder) holder).targetSeven4 != null && ((FlowerListHolder) holder).targetSeven5 != null && ((FlowerListHolder) holder).targetSeven6 != null && ((FlowerListHolder) holder).targetSeven7 != null) {
                    Glide.clear(((FlowerListHolder) holder).targetSeven1);
                    Glide.clear(((FlowerListHolder) holder).targetSeven2);
                    Glide.clear(((FlowerListHolder) holder).targetSeven3);
                    Glide.clear(((FlowerListHolder) holder).targetSeven4);
                    Glide.clear(((FlowerListHolder) holder).targetSeven5);
                    Glide.clear(((FlowerListHolder) holder).targetSeven6);
                    Glide.clear(((FlowerListHolder) holder).targetSeven7);
                }
                if (((FlowerListHolder) holder).targetEight1 != null && ((FlowerListHolder) holder).targetEight2 != null && ((FlowerListHolder) holder).targetEight3 != null && ((FlowerListHolder) holder).targetEight4 != null && ((FlowerListHolder) holder).targetEight5 != null && ((FlowerListHolder) holder).targetEight6 != null && ((FlowerListHolder) holder).targetEight7 != null && ((FlowerListHolder) holder).targetEight8 != null) {
                    Glide.clear(((FlowerListHolder) holder).targetEight1);
                    Glide.clear(((FlowerListHolder) holder).targetEight2);
                    Glide.clear(((FlowerListHolder) holder).targetEight3);
                    Glide.clear(((FlowerListHolder) holder).targetEight4);
                    Glide.clear(((FlowerListHolder) holder).targetEight5);
                    Glide.clear(((FlowerListHolder) holder).targetEight6);
                    Glide.clear(((FlowerListHolder) holder).targetEight7);
                    Glide.clear(((FlowerListHolder) holder).targetEight8);
                }
                if (((FlowerListHolder) holder).targetNine1 != null && ((FlowerListHolder) holder).targetNine2 != null && ((FlowerListHolder) holder).targetNine3 != null && ((FlowerListHolder) holder).targetNine4 != null && ((FlowerListHolder) holder).targetNine5 != null && ((FlowerListHolder) holder).targetNine6 != null && ((FlowerListHolder) holder).targetNine7 != null && ((FlowerListHolder) holder).targetNine8 != null && ((FlowerListHolder) holder).targetNine9 != null) {
                    Glide.clear(((FlowerListHolder) holder).targetNine1);
                    Glide.clear(((FlowerListHolder) holder).targetNine2);
                    Glide.clear(((FlowerListHolder) holder).targetNine3);
                    Glide.clear(((FlowerListHolder) holder).targetNine4);
                    Glide.clear(((FlowerListHolder) holder).targetNine5);
                    Glide.clear(((FlowerListHolder) holder).targetNine6);
                    Glide.clear(((FlowerListHolder) holder).targetNine7);
                    Glide.clear(((FlowerListHolder) holder).targetNine8);
                    Glide.clear(((FlowerListHolder) holder).targetNine9);
                }
            } catch (Exception e) {
                // The message is printed to standard output. Clearing stops at the first failing
                // view, and any views after it keep their requests.
                System.out.println("花现图片清除异常");
            }
        }
    }

    /**
     * Counts the header entity as well, because the header lives inside items like any other
     * entry.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds views for the post layout, looked up once when the holder is created. Bind code reads
     * the target fields, which point to the same views as the matching iv and sjp fields.
     */
    class FlowerListHolder extends RecyclerView.ViewHolder {
        ImageView civFlowerAvatar;//头像
        TextView tvFlowerName;//名字
        ImageView ivFlowerLevel, ivFlowerRank;//等级 头衔
        TextView tvFlowerTime;//时间
        TextView tvFlowerFollow;//关注
        TextView tvFlowerDel;//删除
        TextView tvFlowerAddress;//地址
        ExpandTextView tvFlowerCon;//内容
        TextView tvFlowerSpread;//展开

        //****************////各种图片数量********

        SquareJCVideoPlayerStandard targetJZ;
        /**
         * The target fields are what bind and recycle work with; each is set from the
         * same-numbered ivFlower or sjp field in the constructor.
         */
        SquareImageView targetOne;
        SquareImageView targetTwo1, targetTwo2;
        /**
         * In the three-, six- and seven-image grids the first cell is declared as a plain
         * ImageView, matching how the constructor casts it.
         */
        ImageView targetThree1;
        SquareImageView targetThree2, targetThree3;
        SquareImageView targetFour1, targetFour2, targetFour3, targetFour4;
        SquareImageView targetFive1, targetFive2, targetFive3, targetFive4, targetFive5;
        ImageView targetSix1;
        SquareImageView targetSix2, targetSix3, targetSix4, targetSix5, targetSix6;
        ImageView targetSeven1;
        SquareImageView targetSeven2, targetSeven3, targetSeven4, targetSeven5, targetSeven6, targetSeven7;
        SquareImageView targetEight1, targetEight2, targetEight3, targetEight4, targetEight5, targetEight6, targetEight7, targetEight8;
        SquareImageView targetNine1, targetNine2, targetNine3, targetNine4, targetNine5, targetNine6, targetNine7, targetNine8, targetNine9;

        //****************////各种图片数量********

        SquareImageView ivFlowerImgOnly;
        /**
         * The lookup field for the inline video player; bind code uses targetJZ, which points to
         * the same view.
         */
        SquareJCVideoPlayerStandard sjpFlowerVideoOnly;
        RelativeLayout rlFlowerImgOnly;

        SquareImageView ivFlowerTwoImg1, ivFlowerTwoImg2;
        LinearLayout llFlowerImgTwo;

        ImageView ivFlowerThreeImg1;
        SquareImageView ivFlowerThreeImg2, ivFlowerThreeImg3;
        LinearLayout llFlowerImgThree;

        SquareImageView ivFlowerFourImg1, ivFlowerFourImg2, ivFlowerFourImg3, ivFlowerFourImg4;
        LinearLayout llFlowerImgFour;

        SquareImageView ivFlowerFiveImg1, ivFlowerFiveImg2, ivFlowerFiveImg3, ivFlowerFiveImg4, ivFlowerFiveImg5;
        LinearLayout llFlowerImgFive;

        ImageView ivFlowerSixImg1;
        SquareImageView ivFlowerSixImg2, ivFlowerSixImg3, ivFlowerSixImg4, ivFlowerSixImg5, ivFlowerSixImg6;
        LinearLayout llFlowerImgSix;

        ImageView ivFlowerSevenImg1;
        SquareImageView ivFlowerSevenImg2, ivFlowerSevenImg3, ivFlowerSevenImg4, ivFlowerSevenImg5, ivFlowerSevenImg6, ivFlowerSevenImg7;
        LinearLayout llFlowerImgSeven;

        SquareImageView ivFlowerEightImg1, ivFlowerEightImg2, ivFlowerEightImg3, ivFlowerEightImg4, ivFlowerEightImg5, ivFlowerEightImg6, ivFlowerEightImg7, ivFlowerEightImg8;
        LinearLayout llFlowerImgEight;

        SquareImageView ivFlowerNineImg1, ivFlowerNineImg2, ivFlowerNineImg3, ivFlowerNineImg4, ivFlowerNineImg5, ivFlowerNineImg6, ivFlowerNineImg7, ivFlowerNineImg8, ivFlowerNineImg9;
        LinearLayout llFlowerImgNine;


        LinearLayout llFlowerPraise;
        ImageView civFlowerPraise1, civFlowerPraise2, civFlowerPraise3;//点赞头像
        TextView tvFlowerPraise;//多少赞
        ImageView ivFlowerPraise, ivFlowerReply, ivFlowerShare;//点赞、回复、分享图标
        CommentListView rvFlowerReplyList;//评论列表
        TextView tvFlowerMore;//更多评论

        /**
         * Reused as the video source map on every bind and cleared first, so it holds only the
         * current post's single URL.
         */
        LinkedHashMap map = new LinkedHashMap();

        /**
         * Every lookup runs once per holder, and the casts require the layout's views to have
         * these types, or creation fails with a ClassCastException.
         */
        public FlowerListHolder(View itemView) {
            super(itemView);
            // tvFlowerCon must be an ExpandTextView in the layout, because bind calls its
            // three-argument setText and setChanged.
            tvFlowerCon = (ExpandTextView) itemView.findViewById(com.ixnemex.yanghuadaquan.R.id.tv_flower_con);
            civFlowerAvatar = (ImageView) itemView.findViewById(R.id.civ_flower_avatar);
            tvFlowerName = (TextView) itemView.findViewById(R.id.tv_flower_name);
            ivFlowerLevel = (ImageView) itemView.findViewById(R.id.iv_flower_level);
            ivFlowerRank = (ImageView) itemView.findViewById(R.id.iv_flower_rank);
            tvFlowerTime = (TextView) itemView.findViewById(R.id.tv_flower_time);
            tvFlowerFollow = (TextView) itemView.findViewById(R.id.tv_flower_follow);
            tvFlowerDel = (TextView) itemView.findViewById(R.id.tv_flower_del);
            tvFlowerAddress = (TextView) itemView.findViewById(R.id.tv_flower_address);
            tvFlowerSpread = (TextView) itemView.findViewById(R.id.tv_flower_spread);
            tvFlowerPraise = (TextView) itemView.findViewById(R.id.tv_flower_praise);

            //一张图片
            ivFlowerImgOnly = (SquareImageView) itemView.findViewById(R.id.iv_flower_img_only);
            sjpFlowerVideoOnly = (SquareJCVideoPlayerStandard) itemView.findViewById(com.ixnemex.yanghuadaquan.R.id.sjp_flower_video_only);
            rlFlowerImgOnly = (RelativeLayout) itemView.findViewById(R.id.rl_flower_img_only);
            //两张图片
            ivFlowerTwoImg1 = (SquareImageView) itemView.findViewById(R.id.iv_flower_two_img1);
            ivFlowerTwoImg2 = (SquareImageView) itemView.findViewById(R.id.iv_flower_two_img2);
            llFlowerImgTwo = (LinearLayout) itemView.findViewById(R.id.ll_flower_img_two);
            //三张图片
            ivFlowerThreeImg1 = (ImageView) itemView.findViewById(R.id.iv_flower_three_img1);
            ivFlowerThreeImg2 = (SquareImageView) itemView.findViewById(R.id.iv_flower_three_img2);
            ivFlowerThreeImg3 = (SquareImageView) itemView.findViewById(R.id.iv_flower_three_img3);
            llFlowerImgThree = (LinearLayout) itemView.findViewById(R.id.ll_flower_img_three);
            //四张图片
            ivFlowerFourImg1 = (SquareImageView) itemView.findViewById(R.id.iv_flower_four_img1);
            ivFlowerFourImg2 = (SquareImageView) itemView.findViewById(R.id.iv_flower_four_img2);
            ivFlowerFourImg3 = (SquareImageView) itemView.findViewById(R.id.iv_flower_four_img3);
            ivFlowerFourImg4 = (SquareImageView) itemView.findViewById(R.id.iv_flower_four_img4);
            llFlowerImgFour = (LinearLayout) itemView.findViewById(R.id.ll_flower_img_four);
            //五张图片
            ivFlowerFiveImg1 = (SquareImageView) itemView.findViewById(R.id.iv_flower_five_img1);
            ivFlowerFiveImg2 = (SquareImageView) itemView.findViewById(R.id.iv_flower_five_img2);
            ivFlowerFiveImg3 = (SquareImageView) itemView.findViewById(R.id.iv_flower_five_img3);
            ivFlowerFiveImg4 = (SquareImageView) itemView.findViewById(R.id.iv_flower_five_img4);
            ivFlowerFiveImg5 = (SquareImageView) itemView.findViewById(R.id.iv_flower_five_img5);
            llFlowerImgFive = (LinearLayout) itemView.findViewById(R.id.ll_flower_img_five);
            //六张图片
            ivFlowerSixImg1 = (ImageView) itemView.findViewById(R.id.iv_flower_six_img1);
            ivFlowerSixImg2 = (SquareImageView) itemView.findViewById(R.id.iv_flower_six_img2);
            ivFlowerSixImg3 = (SquareImageView) itemView.findViewById(R.id.iv_flower_six_img3);
            ivFlowerSixImg4 = (SquareImageView) itemView.findViewById(R.id.iv_flower_six_img4);
            ivFlowerSixImg5 = (SquareImageView) itemView.findViewById(R.id.iv_flower_six_img5);
            ivFlowerSixImg6 = (SquareImageView) itemView.findViewById(R.id.iv_flower_six_img6);
            llFlowerImgSix = (LinearLayout) itemView.findViewById(R.id.ll_flower_img_six);
            //七张图片
            ivFlowerSevenImg1 = (ImageView) itemView.findViewById(R.id.iv_flower_seven_img1);
            ivFlowerSevenImg2 = (SquareImageView) itemView.findViewById(R.id.iv_flower_seven_img2);
            ivFlowerSevenImg3 = (SquareImageView) itemView.findViewById(R.id.iv_flower_seven_img3);
            ivFlowerSevenImg4 = (SquareImageView) itemView.findViewById(R.id.iv_flower_seven_img4);
            ivFlowerSevenImg5 = (SquareImageView) itemView.findViewById(R.id.iv_flower_seven_img5);
            ivFlowerSevenImg6 = (SquareImageView) itemView.findViewById(R.id.iv_flower_seven_img6);
            ivFlowerSevenImg7 = (SquareImageView) itemView.findViewById(R.id.iv_flower_seven_img7);
            llFlowerImgSeven = (LinearLayout) itemView.findViewById(R.id.ll_flower_img_seven);
            //八张图片
            ivFlowerEightImg1 = (SquareImageView) itemView.findViewById(R.id.iv_flower_eight_img1);
            ivFlowerEightImg2 = (SquareImageView) itemView.findViewById(R.id.iv_flower_eight_img2);
            ivFlowerEightImg3 = (SquareImageView) itemView.findViewById(R.id.iv_flower_eight_img3);
            ivFlowerEightImg4 = (SquareImageView) itemView.findViewById(R.id.iv_flower_eight_img4);
            ivFlowerEightImg5 = (SquareImageView) itemView.findViewById(R.id.iv_flower_eight_img5);
            ivFlowerEightImg6 = (SquareImageView) itemView.findViewById(R.id.iv_flower_eight_img6);
            ivFlowerEightImg7 = (SquareImageView) itemView.findViewById(R.id.iv_flower_eight_img7);
            ivFlowerEightImg8 = (SquareImageView) itemView.findViewById(R.id.iv_flower_eight_img8);
            llFlowerImgEight = (LinearLayout) itemView.findViewById(R.id.ll_flower_img_eight);
            //九张图片
            ivFlowerNineImg1 = (SquareImageView) itemView.findViewById(R.id.iv_flower_nine_img1);
            ivFlowerNineImg2 = (SquareImageView) itemView.findViewById(R.id.iv_flower_nine_img2);
            ivFlowerNineImg3 = (SquareImageView) itemView.findViewById(R.id.iv_flower_nine_img3);
            ivFlowerNineImg4 = (SquareImageView) itemView.findViewById(R.id.iv_flower_nine_img4);
            ivFlowerNineImg5 = (SquareImageView) itemView.findViewById(R.id.iv_flower_nine_img5);
            ivFlowerNineImg6 = (SquareImageView) itemView.findViewById(R.id.iv_flower_nine_img6);
            ivFlowerNineImg7 = (SquareImageView) itemView.findViewById(R.id.iv_flower_nine_img7);
            ivFlowerNineImg8 = (SquareImageView) itemView.findViewById(R.id.iv_flower_nine_img8);
            ivFlowerNineImg9 = (SquareImageView) itemView.findViewById(R.id.iv_flower_nine_img9);
            llFlowerImgNine = (LinearLayout) itemView.findViewById(R.id.ll_flower_img_nine);


            llFlowerPraise = (LinearLayout) itemView.findViewById(R.id.ll_flower_praise);
            civFlowerPraise1 = (ImageView) itemView.findViewById(R.id.civ_flower_praise1);
            civFlowerPraise2 = (ImageView) itemView.findViewById(R.id.civ_flower_praise2);
            civFlowerPraise3 = (ImageView) itemView.findViewById(R.id.civ_flower_praise3);
            ivFlowerPraise = (ImageView) itemView.findViewById(R.id.iv_flower_praise);
            ivFlowerReply = (ImageView) itemView.findViewById(R.id.iv_flower_reply);
            ivFlowerShare = (ImageView) itemView.findViewById(R.id.iv_flower_share);
            rvFlowerReplyList = (CommentListView) itemView.findViewById(R.id.rv_flower_reply_list);
            tvFlowerMore = (TextView) itemView.findViewById(R.id.tv_flower_more);
            //****************///各种图片数量********
            targetJZ = new WeakReference<>(sjpFlowerVideoOnly).get();
            targetOne = new WeakReference<>(ivFlowerImgOnly).get();
            targetTwo1 = new WeakReference<>(ivFlowerTwoImg1).get();
            targetTwo2 = new WeakReference<>(ivFlowerTwoImg2).get();
            targetThree1 = new WeakReference<>(ivFlowerThreeImg1).get();
            targetThree2 = new WeakReference<>(ivFlowerThreeImg2).get();
            targetThree3 = new WeakReference<>(ivFlowerThreeImg3).get();
            targetFour1 = new WeakReference<>(ivFlowerFourImg1).get();
            targetFour2 = new WeakReference<>(ivFlowerFourImg2).get();
            targetFour3 = new WeakReference<>(ivFlowerFourImg3).get();
            targetFour4 = new WeakReference<>(ivFlowerFourImg4).get();
            targetFive1 = new WeakReference<>(ivFlowerFiveImg1).get();
            targetFive2 = new WeakReference<>(ivFlowerFiveImg2).get();
            targetFive3 = new WeakReference<>(ivFlowerFiveImg3).get();
            targetFive4 = new WeakReference<>(ivFlowerFiveImg4).get();
            targetFive5 = new WeakReference<>(ivFlowerFiveImg5).get();
            targetSix1 = new WeakReference<>(ivFlowerSixImg1).get();
            targetSix2 = new WeakReference<>(ivFlowerSixImg2).get();
            targetSix3 = new WeakReference<>(ivFlowerSixImg3).get();
            targetSix4 = new WeakReference<>(ivFlowerSixImg4).get();
            targetSix5 = new WeakReference<>(ivFlowerSixImg5).get();
            targetSix6 = new WeakReference<>(ivFlowerSixImg6).get();
            targetSeven1 = new WeakReference<>(ivFlowerSevenImg1).get();
            targetSeven2 = new WeakReference<>(ivFlowerSevenImg2).get();
            targetSeven3 = new WeakReference<>(ivFlowerSevenImg3).get();
            targetSeven4 = new WeakReference<>(ivFlowerSevenImg4).get();
            targetSeven5 = new WeakReference<>(ivFlowerSevenImg5).get();
            targetSeven6 = new WeakReference<>(ivFlowerSevenImg6).get();
            targetSeven7 = new WeakReference<>(ivFlowerSevenImg7).get();
            targetEight1 = new WeakReference<>(ivFlowerEightImg1).get();
            targetEight2 = new WeakReference<>(ivFlowerEightImg2).get();
            targetEight3 = new WeakReference<>(ivFlowerEightImg3).get();
            targetEight4 = new WeakReference<>(ivFlowerEightImg4).get();
            targetEight5 = new WeakReference<>(ivFlowerEightImg5).get();
            targetEight6 = new WeakReference<>(ivFlowerEightImg6).get();
            targetEight7 = new WeakReference<>(ivFlowerEightImg7).get();
            targetEight8 = new WeakReference<>(ivFlowerEightImg8).get();
            targetNine1 = new WeakReference<>(ivFlowerNineImg1).get();
            targetNine2 = new WeakReference<>(ivFlowerNineImg2).get();
            targetNine3 = new WeakReference<>(ivFlowerNineImg3).get();
            targetNine4 = new WeakReference<>(ivFlowerNineImg4).get();
            targetNine5 = new WeakReference<>(ivFlowerNineImg5).get();
            targetNine6 = new WeakReference<>(ivFlowerNineImg6).get();
            targetNine7 = new WeakReference<>(ivFlowerNineImg7).get();
            targetNine8 = new WeakReference<>(ivFlowerNineImg8).get();
            targetNine9 = new WeakReference<>(ivFlowerNineImg9).get();
            //****************///各种图片数量********

        }
    }

    /**
     * Holds the header layout's unread strip, divider and three topic cards. The adapter fills
     * these only from its own unreadEntity and topicEntities fields.
     */
    class HeadHolder extends RecyclerView.ViewHolder {
        ImageView rivFlowerHeadHeadpic;
        TextView tvFlowerHeadNum;
        LinearLayout ll, ll_all;
        View view;
        LinearLayout llFlowerTopic;
        RelativeLayout rlFlowerTopic;//item1
        ImageView ivFlowerTopicImg;
        TextView tvFlowerTopicName, tvFlowerTopicNum, tvFlowerTopicDes;
        LinearLayout llFlowerTopicJoin;
        RelativeLayout rlFlowerTopic2;//item2
        ImageView ivFlowerTopicImg2;
        TextView tvFlowerTopicName2, tvFlowerTopicNum2, tvFlowerTopicDes2;
        LinearLayout llFlowerTopicJoin2;
        RelativeLayout rlFlowerTopic3;//item3
        ImageView ivFlowerTopicImg3;
        TextView tvFlowerTopicName3, tvFlowerTopicNum3, tvFlowerTopicDes3;
        LinearLayout llFlowerTopicJoin3;
        TextView tvFlowerTopicLook;

        /**
         * The three topic cards use numbered ids with matching field suffixes, and bind fills them
         * from entries 0, 1 and 2.
         */
        public HeadHolder(View itemView) {
            super(itemView);
            rivFlowerHeadHeadpic = (ImageView) itemView.findViewById(R.id.riv_flower_head_headpic);
            tvFlowerHeadNum = (TextView) itemView.findViewById(R.id.tv_flower_head_num);
            // ll is the container shown or hidden with the unread strip, while ll_all is the view
            // that receives its click.
            ll = (LinearLayout) itemView.findViewById(R.id.ll);
            ll_all = (LinearLayout) itemView.findViewById(R.id.ll_all);
            // The divider's visibility follows the header sections: visible with the topic block,
            // otherwise matching ll.
            view = itemView.findViewById(R.id.view);
            llFlowerTopic = (LinearLayout) itemView.findViewById(com.ixnemex.yanghuadaquan.R.id.ll_flower_topic);
            rlFlowerTopic = (RelativeLayout) itemView.findViewById(com.ixnemex.yanghuadaquan.R.id.rl_flower_topic);//item1
            ivFlowerTopicImg = (ImageView) itemView.findViewById(com.ixnemex.yanghuadaquan.R.id.iv_flower_topic_img);
            tvFlowerTopicName = (TextView) itemView.findViewById(com.ixnemex.yanghuadaquan.R.id.tv_flower_topic_name);
            tvFlowerTopicNum = (TextView) itemView.findViewById(com.ixnemex.yanghuadaquan.R.id.tv_flower_topic_num);
            tvFlowerTopicDes = (TextView) itemView.findViewById(com.ixnemex.yanghuadaquan.R.id.tv_flower_topic_des);
            llFlowerTopicJoin = (LinearLayout) itemView.findViewById(com.ixnemex.yanghuadaquan.R.id.ll_flower_topic_join);

            rlFlowerTopic2 = (RelativeLayout) itemView.findViewById(com.ixnemex.yanghuadaquan.R.id.rl_flower_topic2);//item2
            ivFlowerTopicImg2 = (ImageView) itemView.findViewById(com.ixnemex.yanghuadaquan.R.id.iv_flower_topic_img2);
            tvFlowerTopicName2 = (TextView) itemView.findViewById(com.ixnemex.yanghuadaquan.R.id.tv_flower_topic_name2);
            tvFlowerTopicNum2 = (TextView) itemView.findViewById(com.ixnemex.yanghuadaquan.R.id.tv_flower_topic_num2);
            tvFlowerTopicDes2 = (TextView) itemView.findViewById(com.ixnemex.yanghuadaquan.R.id.tv_flower_topic_des2);
            llFlowerTopicJoin2 = (LinearLayout) itemView.findViewById(com.ixnemex.yanghuadaquan.R.id.ll_flower_topic_join2);

            rlFlowerTopic3 = (RelativeLayout) itemView.findViewById(com.ixnemex.yanghuadaquan.R.id.rl_flower_topic3);//item3
            ivFlowerTopicImg3 = (ImageView) itemView.findViewById(com.ixnemex.yanghuadaquan.R.id.iv_flower_topic_img3);
            tvFlowerTopicName3 = (TextView) itemView.findViewById(com.ixnemex.yanghuadaquan.R.id.tv_flower_topic_name3);
            tvFlowerTopicNum3 = (TextView) itemView.findViewById(com.ixnemex.yanghuadaquan.R.id.tv_flower_topic_num3);
            tvFlowerTopicDes3 = (TextView) itemView.findViewById(com.ixnemex.yanghuadaquan.R.id.tv_flower_topic_des3);
            llFlowerTopicJoin3 = (LinearLayout) itemView.findViewById(com.ixnemex.yanghuadaquan.R.id.ll_flower_topic_join3);

            tvFlowerTopicLook = (TextView) itemView.findViewById(com.ixnemex.yanghuadaquan.R.id.tv_flower_topic_look);

        }
    }

    //评论长按
    public interface OnCommentItemLongClickListener {
        /**
         * position is the row index from the last bind; commentPosition is the index inside that
         * row's comment list.
         */
        void onCommentItemLongClick(int position, int commentPosition);
    }

    //评论点击
    public interface OnCommentItemClickListener {
        /**
         * Receives the same pair of indexes as the long-click callback, sent when a comment in a
         * row is tapped.
         */
        void onCommentItemClick(int position, int commentPosition);
    }

    //整个item点击
    public interface OnItemClickListener {
        /**
         * Gets the bind-time adapter position of the tapped row.
         */
        void onItemClick(int position);
    }

    //列表点击
    public interface FlowerInteractListener {
        /**
         * Also receives the tapped praise icon, so the receiver can update it in place.
         */
        void onPraiseClickListener(ImageView ivFlowerPraise, int position);//点赞

        void onCommentClickListener(int position);//评论

        void onFollowClickListener(int position);//关注

        void onShareClickListener(int position);//分享

        /**
         * Sent only from the delete control, which shows only for posts whose isdel is "1".
         */
        void onDelCardClickListener(int position);//删除动态
    }


}
