/*
 * Shows one forum thread and its comments, ten comments per page, with each page on its own
 * vertically swiped screen inside a VScrollScreenLayout. initWeight sets up the dialogs, the image
 * picker and the page-0 head view, then initData loads the post and its share info. The post's
 * reply count decides how many page screens getDetailPost builds; each screen has its own
 * CommunityDetailAdapter, and all of them wrap the single items list. getCommentPost refills items
 * for nowpage, using the isAsc order and the isFloor author-only filter, and notifies whichever
 * adapter is current. Replies (with optional OSS image uploads), likes, follow, collect,
 * moderation and deletion each send one JSON request, and their results update communityEntity and
 * the on-screen counters; back() reports the changes over RxBus when isEdit is set.
 */
package com.ixnemex.yanghuadaquan.community.communitydetail;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jzvd.JZDataSource;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.MessageSocket;
import com.hc.base.util.RxBus;
import com.hc.base.util.SPHelper;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.ixnemex.yanghuadaquan.MBaseAty;
import com.ixnemex.yanghuadaquan.MyApplication;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.community.BlockActivity;
import com.ixnemex.yanghuadaquan.community.CommunityEntity;
import com.ixnemex.yanghuadaquan.community.CommunityFragment;
import com.ixnemex.yanghuadaquan.community.CommunityImgEntity;
import com.ixnemex.yanghuadaquan.community.CommunityListFragment;
import com.ixnemex.yanghuadaquan.community.PopTip;
import com.ixnemex.yanghuadaquan.community.communitysend.CommunitySendActivity;
import com.ixnemex.yanghuadaquan.entity.ResultEntity;
import com.ixnemex.yanghuadaquan.flower.VideoPlayActivity;
import com.ixnemex.yanghuadaquan.flower.flowersend.OSSTimeUtils;
import com.ixnemex.yanghuadaquan.http.ProgressSubscriber;
import com.ixnemex.yanghuadaquan.http.ServiceFactory;
import com.ixnemex.yanghuadaquan.login.user.UserUtil;
import com.ixnemex.yanghuadaquan.mentions.parser.Parser;
import com.ixnemex.yanghuadaquan.mentions.text.MentionTextView;
import com.ixnemex.yanghuadaquan.mine.integral.IntegralEntity;
import com.ixnemex.yanghuadaquan.mine.moment.MomentsActivity;
import com.ixnemex.yanghuadaquan.mine.privateletter.ComplainActivity;
import com.ixnemex.yanghuadaquan.utils.DisplayUtil;
import com.ixnemex.yanghuadaquan.utils.GlideImageLoader;
import com.ixnemex.yanghuadaquan.utils.GlideRoundTransform;
import com.ixnemex.yanghuadaquan.utils.Global;
import com.ixnemex.yanghuadaquan.utils.NetworkUtil;
import com.ixnemex.yanghuadaquan.utils.NoUnderlineSpan;
import com.ixnemex.yanghuadaquan.utils.PopShare;
import com.ixnemex.yanghuadaquan.utils.ShareUtil;
import com.ixnemex.yanghuadaquan.utils.UtilDialog;
import com.ixnemex.yanghuadaquan.utils.viewpictures.PreviewPicturesDialog;
import com.ixnemex.yanghuadaquan.wedgit.JCVideoPlayerStandard;
import com.ixnemex.yanghuadaquan.wedgit.VScrollScreenLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the listener for every callback its helpers expose: the comment adapters (delete,
 * like, reply, image preview), the comment dialog (pick pictures, submit), the management popup,
 * the head image adapter, the page picker and the delete-reason popup. All clicks on bound views
 * and on the head view are routed to onClick.
 */
public class CommunityDetailActivity extends MBaseAty implements CommunityDetailAdapter.CommunityDelListener, CommunityDetailAdapter.CommunityPraiseListener, CommunityDetailAdapter.CommunityReplyListener, CommunityDetailAdapter.ShowDialogListener, CommunityCommentDialog.CommnuityChoosePictureListener, CommunityCommentDialog.CommnuityCommentReplyListener, CommunityManagerPop.ManagerListener, CommnuityHeadAdapter.ShowImgsListener, CommunityPagePop.PageClickListener, PopDelType.PopDelClickListener {

    @Bind(R.id.ll_community_detail_back)
    ImageView llCommunityDetailBack;
    @Bind(R.id.ll_community_detail_more)
    LinearLayout llCommunityDetailMore;
    @Bind(R.id.tv_community_detail_name)
    TextView tvCommunityDetailName;
    @Bind(R.id.rl_actionbar)
    RelativeLayout rlActionbar;
    @Bind(R.id.tv_community_detail_floor_host)
    TextView tvCommunityDetailFloorHost;
    @Bind(R.id.iv_community_detail_option)
    ImageView ivCommunityDetailOption;
    @Bind(R.id.tv_community_detail_comment)
    TextView tvCommunityDetailComment;
    @Bind(R.id.iv_community_detail_praise)
    ImageView ivCommunityDetailPraise;
    @Bind(R.id.tv_community_detail_praise_num)
    TextView tvCommunityDetailPraiseNum;
    @Bind(R.id.iv_community_detail_reply)
    ImageView ivCommunityDetailReply;
    @Bind(R.id.tv_community_detail_reply_num)
    TextView tvCommunityDetailReplyNum;
    @Bind(R.id.iv_community_detail_share)
    ImageView ivCommunityDetailShare;
    /**
     * Floating order and page bar. It is visible only when nowpage > 0, because page 0 shows the
     * same two controls inside the post head.
     */
    @Bind(R.id.rl_page)
    RelativeLayout rlPage;
    //评论分页
    @Bind(R.id.vsl_community)
    VScrollScreenLayout vslCommunity;

    /**
     * Alias of this, used inside anonymous listeners and subscribers so they can pass the activity
     * as a context or listener.
     */
    private CommunityDetailActivity self;
    /**
     * Zero-based index of the page screen being shown. It is sent as "nowpage" in both post and
     * comment requests, and it decides whether adapter positions need the +1 header offset.
     */
    private int nowpage = 0;
    private LinearLayout llCommnuityHeadWeibo;
    private LinearLayout llCommnuityHeadWechat;
    private LinearLayout llCommnuityHeadMoments;
    private LinearLayout llCommnuityHeadQq;
    /**
     * Adapter of the page currently on screen; comment loads, removals and like refreshes notify
     * only this one. It starts as headAdapter and is switched on page changes.
     */
    private CommunityDetailAdapter adapter;
    /**
     * Created in showDetail only for posts with image attachments, so it stays null for video
     * posts; the font-size cases check it before use.
     */
    private CommnuityHeadAdapter ysAdapter;
    /**
     * Shared by every page adapter, yet it holds only the comments of the most recently loaded
     * page. Positions handed to the comment callbacks index into this list.
     */
    private List<CommunityDetailEntity> items;
    /**
     * Thread id, read from the "data" extra or, when that is null or empty, from "id"; every
     * post-level request carries it.
     */
    private String tid;
    /**
     * Value of the "data2" extra. "reply_me" makes the first comment load scroll page 0 down to
     * its first comment.
     */
    private String type;
    private Handler handler = new Handler();
    /**
     * Like and unlike frame animations, shared by the post's like icon and every comment's like
     * icon.
     */
    private AnimationDrawable animDrawable;
    private AnimationDrawable animDrawable_cancle;
    private TextView tvCommnuityHeadTitle;
    private ImageView civCommnuityHeadAvatar;
    private ImageView ivCommnuityHeadRank;
    private TextView tvCommnuityHeadName;
    private ImageView ivCommnuityHeadLevel;
    private TextView tvCommnuityHeadAddress;
    private TextView tvCommnuityHeadTime;
    private TextView tvCommnuityHeadFollow;
    private MentionTextView tvCommnuityHeadCon;
    private TextView tvCommnuityHeadBlock;
    private RecyclerView rlvCommnuityHead;
    /**
     * Total play time of the like animation in milliseconds, summed in initWeight. praiseReply
     * waits this long before rebinding the row so the animation can finish.
     */
    private int duration = 0;
    private LinearLayoutManager manager;
    /**
     * TopSmoothScroller that brings its target row to the top edge; it is only ever started on
     * manager, the page-0 layout manager.
     */
    private LinearSmoothScroller s3;
    private CommunityEntity communityEntity;
    /**
     * Number of comment pages: ceil(replies / 10), or ceil(floorReplies / 10) in author-only mode.
     * It is 0 when there are no comments, and labels then read "1/1".
     */
    private int pageSize;
    /**
     * Lets the reply_me auto-scroll happen only on the first comment load that has at least one
     * page.
     */
    private boolean isFirst = true;
    private Parser mTagParser = new Parser();
    /**
     * Index of the next picked image to upload in the ossCommunityCommentPost chain; reset to 0 on
     * each submission.
     */
    private int ooi = 0;
    private List<String> imgs;
    private CommunityShareEntity communityShareEntity;
    private CommunityManagerStatusEntity communityManagerStatusEntity;
    private int fontsize;
    private JCVideoPlayerStandard sjpCommnuityHeadVideo;
    private LoadingDialog loadingDialog;
    /**
     * Level value from the post. It is passed to every adapter and to the management popup; 2 and
     * 3 fetch moderation status before showing the popup, and 1 makes replyPost count a new reply
     * as a floor reply.
     */
    private int level;
    private TextView tvCommnuityHeadOrder;
    private TextView tvCommnuityHeadPage;
    /**
     * rid of the comment being answered. onReplyListener sets it and the bottom comment button
     * clears it, so replyPost sends "pid" only for replies to a comment.
     */
    private String pid;
    /**
     * Page-0 RecyclerView held inside headrlvView; its adapter shows the post head as a header row
     * above the comments.
     */
    private RecyclerView rlv_head;
    private CommunityDetailAdapter headAdapter;
    private View head_view;
    private CommunityCommentDialog communityCommentDialog;
    private View headrlvView;
    private ImagePicker imagePicker;
    /**
     * Images chosen in the picker for the pending comment; null until the picker first returns.
     */
    private ArrayList<ImageItem> up_imgs;
    private CommunityManagerPop communityManagerPop;
    /**
     * OSS object keys of images uploaded for the pending comment, sent as "img"; cleared on every
     * new submission.
     */
    private List<String> getImg_urls = new ArrayList<>();
    /**
     * Author-only filter; when true, comment requests send master "1", otherwise an empty string.
     */
    private boolean isFloor = false;
    /**
     * Comment order sent to the server. The order labels always show the opposite order, which is
     * the one a tap switches to.
     */
    private boolean isAsc = true;
    /**
     * One adapter per page screen, with the list index equal to the page index; index 0 is always
     * headAdapter.
     */
    private List<CommunityDetailAdapter> adapters;
    private CommunityPagePop communityPagePop;
    private PopShare popShare;
    /**
     * Set after a successful reply or a post like or unlike; back() posts an update to the list
     * only when it is true.
     */
    private boolean isEdit = false;
    @Bind(R.id.tv_community_order)
    TextView tvCommunityOrder;
    @Bind(R.id.tv_community_page)
    TextView tvCommunityPage;
    private PopDelType popDelType;
    private PopTip popTip;

    /**
     * Layout, view binding and self are set before super.onCreate runs, so any base-class code run
     * from there finds the bound views and self ready.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_community_detail);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        // Both branches use the same colour; only the final light-status-bar flag differs, and it
        // is false in night mode.
        boolean nightMode = SPHelper.getBoolean(this, "is_nightmode", false);
        if (nightMode) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.item_bk), false);
        } else {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.item_bk), true);
        }
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        // ImagePicker.getInstance returns a shared instance, so these settings (multi-select, no
        // camera, no original toggle, up to 50 images) stay on it for later pickers too.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowOrigin(false);
        imagePicker.setShowCamera(false);
        imagePicker.setMultiMode(true);
        imagePicker.setSelectLimit(50);
        items = new ArrayList<>();
        adapters = new ArrayList<>();
        animDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.praise_animlist);
        animDrawable_cancle = (AnimationDrawable) getResources().getDrawable(R.drawable.praise_cancle_animlist);
        //计算帧动画播放时间
        for (int i = 0; i < animDrawable.getNumberOfFrames(); i++) {
            duration += animDrawable.getDuration(i);
        }
        // A swipe to another screen updates the labels, shows the floating bar beyond page 0,
        // makes that page's adapter current and reloads comments for it.
        vslCommunity.setOnScrollPageChangedListener(new VScrollScreenLayout.OnScrollPageChangedListener() {
            @Override
            public void onScroll(Context context, int pageIndex) {
                nowpage = pageIndex;
                if (pageIndex > 0) {
                    rlPage.setVisibility(View.VISIBLE);
                    if (isAsc) {
                        tvCommnuityHeadOrder.setText("倒序");
                        tvCommunityOrder.setText("倒序");
                    } else {
                        tvCommnuityHeadOrder.setText("正序");
                        tvCommunityOrder.setText("正序");
                    }
                } else {
                    rlPage.setVisibility(View.GONE);
                }
                // Labels are one-based; for example, pageIndex 2 with pageSize 5 shows "3/5".
                tvCommnuityHeadPage.setText((pageIndex + 1) + "/" + pageSize);
                tvCommunityPage.setText((pageIndex + 1) + "/" + pageSize);
                // Guards against swipes that arrive before getDetailPost has filled adapters for
                // this page index.
                if (adapters != null && adapters.size() > nowpage) {
                    adapter = adapters.get(pageIndex);
                    getCommentPost();
                }
            }
        });
        //评论dialog
        communityCommentDialog = new CommunityCommentDialog(self, R.style.dialog_comment);
        communityCommentDialog.setCommnuityChoosePictureListener(this);
        communityCommentDialog.setOnCommnuityCommentReplyListener(this);
        initHeadView();
        fontsize = SPHelper.getInt(self, "fontsize", 17);
        tvCommnuityHeadCon.setTextSize(fontsize);
        // Falls back to the "id" extra when "data" is missing or empty, so either key can open a
        // thread.
        tid = getIntent().getStringExtra("data");
        type = getIntent().getStringExtra("data2");//跳转类型
        if (tid == null || tid.isEmpty()) {
            tid = getIntent().getStringExtra("id");
        }
        popShare = new PopShare(self, 1);
        communityPagePop = new CommunityPagePop(self);
        communityPagePop.setOnPageClickListener(this);
    }


    @Override
    public void initData() throws NullPointerException {
        super.initData();
        // The post and its share info are requested independently; comments are requested only
        // from getDetailPost's success path, because the page layout depends on the post's reply
        // count.
        getDetailPost();
        getSharePost();
    }

    /**
     * Builds page 0: a RecyclerView whose header row is the inflated post head. Every clickable
     * view in the head and in the bound toolbar gets this activity as its click listener, so all
     * taps end up in onClick.
     */
    private void initHeadView() {
        headrlvView = LayoutInflater.from(self).inflate(R.layout.item_community_detail_head, null);
        rlv_head = (RecyclerView) headrlvView.findViewById(R.id.rlv_item_community_detail_head);
        manager = new LinearLayoutManager(self);
        rlv_head.setLayoutManager(manager);
        headAdapter = new CommunityDetailAdapter(self, items);
        headAdapter.setDelListener(self);
        headAdapter.setPraiseListener(self);
        headAdapter.setReplyListener(self);
        headAdapter.setShowDialogListener(self);
        rlv_head.setAdapter(headAdapter);
        // Tied to manager below; reply-icon taps and the reply_me scroll use it to bring position
        // 1, the first comment under the header, to the top.
        s3 = new TopSmoothScroller(self);
        //添加头部
        head_view = LayoutInflater.from(self).inflate(R.layout.head_community_detail, rlv_head, false);
        tvCommnuityHeadTitle = (TextView) head_view.findViewById(R.id.tv_commnuity_head_title);
        sjpCommnuityHeadVideo = (JCVideoPlayerStandard) head_view.findViewById(R.id.sjp_community_head_video);
        civCommnuityHeadAvatar = (ImageView) head_view.findViewById(R.id.civ_commnuity_head_avatar);
        ivCommnuityHeadRank = (ImageView) head_view.findViewById(R.id.iv_commnuity_head_rank);
        tvCommnuityHeadName = (TextView) head_view.findViewById(R.id.tv_commnuity_head_name);
        ivCommnuityHeadLevel = (ImageView) head_view.findViewById(R.id.iv_commnuity_head_level);
        tvCommnuityHeadAddress = (TextView) head_view.findViewById(R.id.tv_commnuity_head_address);
        tvCommnuityHeadTime = (TextView) head_view.findViewById(R.id.tv_commnuity_head_time);
        tvCommnuityHeadFollow = (TextView) head_view.findViewById(R.id.tv_commnuity_head_follow);
        tvCommnuityHeadCon = (MentionTextView) head_view.findViewById(R.id.tv_commnuity_head_con);
        tvCommnuityHeadBlock = (TextView) head_view.findViewById(R.id.tv_commnuity_head_block);
        rlvCommnuityHead = (RecyclerView) head_view.findViewById(R.id.rlv_commnuity_head);
        llCommnuityHeadWeibo = (LinearLayout) head_view.findViewById(R.id.ll_commnuity_head_weibo);
        llCommnuityHeadWechat = (LinearLayout) head_view.findViewById(R.id.ll_commnuity_head_wechat);
        llCommnuityHeadMoments = (LinearLayout) head_view.findViewById(R.id.ll_commnuity_head_moments);
        llCommnuityHeadQq = (LinearLayout) head_view.findViewById(R.id.ll_commnuity_head_qq);
        tvCommnuityHeadOrder = (TextView) head_view.findViewById(R.id.tv_commnuity_head_order);
        tvCommnuityHeadPage = (TextView) head_view.findViewById(R.id.tv_commnuity_head_page);
        // LinkMovementMethod lets link spans in the post text respond to taps; the parser converts
        // tagged mentions in the message into those spans.
        tvCommnuityHeadCon.setMovementMethod(new LinkMovementMethod());
        tvCommnuityHeadCon.setParserConverter(mTagParser);
        civCommnuityHeadAvatar.setOnClickListener(this);
        tvCommnuityHeadName.setOnClickListener(this);
        tvCommnuityHeadFollow.setOnClickListener(this);
        llCommnuityHeadWeibo.setOnClickListener(this);
        llCommnuityHeadWechat.setOnClickListener(this);
        llCommnuityHeadMoments.setOnClickListener(this);
        llCommnuityHeadQq.setOnClickListener(this);
        tvCommnuityHeadBlock.setOnClickListener(this);
        tvCommnuityHeadPage.setOnClickListener(this);
        tvCommnuityHeadOrder.setOnClickListener(this);
        llCommunityDetailBack.setOnClickListener(this);
        llCommunityDetailMore.setOnClickListener(this);
        tvCommunityDetailFloorHost.setOnClickListener(this);
        ivCommunityDetailOption.setOnClickListener(this);
        tvCommunityDetailComment.setOnClickListener(this);
        ivCommunityDetailPraise.setOnClickListener(this);
        ivCommunityDetailReply.setOnClickListener(this);
        ivCommunityDetailShare.setOnClickListener(this);
        tvCommunityOrder.setOnClickListener(this);
        tvCommunityPage.setOnClickListener(this);
        // The header takes adapter position 0 on page 0. That is why page-0 notifications use item
        // position + 1, while other pages, whose header is null, use the item position as is.
        headAdapter.setHeaderView(head_view);
        adapter = headAdapter;
    }

    // 主楼内容
    private void getDetailPost() {
        Map<String, Object> map = new HashMap<>();
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        map.put("tid", tid);
        map.put("nowpage", nowpage);
        map.put("pagecount", 10);
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getDetailPost(json))
                .subscribe(new ProgressSubscriber<CommunityEntity>(this) {
                    @Override
                    public void onNext(CommunityEntity communityEntity) {
                        super.onNext(communityEntity);
                        // A missing or empty tid in the response is treated as a nonexistent post:
                        // a toast is shown and the activity closes.
                        if (communityEntity.getTid() != null && !communityEntity.getTid().isEmpty()) {
                            self.communityEntity = communityEntity;
                            // The management popup may already exist from an earlier open; video
                            // posts (attachment "1") hide it and all others show it.
                            if (communityManagerPop != null) {
                                if ("1".equals(communityEntity.getAttachment())) {
                                    communityManagerPop.setVisible(false);
                                } else {
                                    communityManagerPop.setVisible(true);
                                }
                            }
                            level = communityEntity.getLevel();
                            int replies = communityEntity.getReplies();
                            // Ceiling division by 10: replies 23 gives 2 with remainder 3, so 3
                            // pages; 20 gives exactly 2; 0 gives 0 pages, labelled "1/1".
                            pageSize = replies / 10;
                            int yu = replies % 10;
                            if (yu > 0) {
                                pageSize = pageSize + 1;
                            }
                            if (pageSize == 0) {
                                tvCommnuityHeadPage.setText("1/1");
                                tvCommunityPage.setText("1/1");
                            } else {
                                tvCommnuityHeadPage.setText("1/" + pageSize);
                                tvCommunityPage.setText("1/" + pageSize);
                            }
                            showDetail();
                            // Screens are rebuilt from scratch. Page 0 reuses headAdapter inside
                            // headrlvView, and each later page gets a new RecyclerView with 43 dp
                            // top padding, no header and its own adapter over the shared items
                            // list.
                            adapters.clear();
                            if (pageSize == 0) {
                                adapters.add(headAdapter);
                                headAdapter.setLevel(level);
                                vslCommunity.addView(headrlvView);
                                getCommentPost();
                            } else {
                                for (int j = 0; j < pageSize; j++) {
                                    if (j == 0) {
                                        adapters.add(headAdapter);
                                        headAdapter.setLevel(level);
                                        vslCommunity.addView(headrlvView);
                                    } else {
                                        //添加rlv
                                        LinearLayoutManager manager = new LinearLayoutManager(self);
                                        RecyclerView rlvCommunityDetail = new RecyclerView(self);
                                        rlvCommunityDetail.setPadding(0, DisplayUtil.dp2px(self, 43), 0, 0);
                                        rlvCommunityDetail.setLayoutManager(manager);
                                        rlvCommunityDetail.setBackgroundColor(getResources().getColor(R.color.item_bk));
                                        // Wraps the same items list as every other page adapter,
                                        // so only the adapter of the visible page is notified
                                        // after a load.
                                        CommunityDetailAdapter adapter = new CommunityDetailAdapter(self, items);
                                        rlvCommunityDetail.setAdapter(adapter);
                                        adapter.setDelListener(self);
                                        adapter.setPraiseListener(self);
                                        adapter.setReplyListener(self);
                                        adapter.setShowDialogListener(self);
                                        adapter.setHeaderView(null);
                                        adapter.setLevel(level);
                                        adapters.add(adapter);
                                        vslCommunity.addView(rlvCommunityDetail);
                                    }
                                }
                                // Loads comments for nowpage, which is 0 on first open.
                                if (adapters != null && adapters.size() > 0) {
                                    getCommentPost();
                                }
                            }
                        } else {
                            ToastUtil.showMessage(self, "帖子不存在");
                            self.finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }
                });
    }

    //获取评论
    private void getCommentPost() {
        Map<String, Object> map = new HashMap<>();
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        map.put("tid", tid);
        map.put("nowpage", nowpage);
        map.put("pagecount", 10);
        if (isAsc) {
            map.put("order", "asc");
        } else {
            map.put("order", "desc");
        }
        if (isFloor) {
            map.put("master", "1");
        } else {
            map.put("master", "");
        }
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getCommunityCommentPost(json))
                .subscribe(new ProgressSubscriber<List<CommunityDetailEntity>>(this) {
                    @Override
                    public void onNext(List<CommunityDetailEntity> communityDetailEntities) {
                        super.onNext(communityDetailEntities);
                        String s = new Gson().toJson(communityDetailEntities);
                        System.out.println(s);
                        // Because items is cleared here, the empty check below always passes, and
                        // only pageSize == 0 decides whether the placeholder row is added.
                        items.clear();
                        if (communityDetailEntities == null || communityDetailEntities.size() == 0) {
                            //暂无数据
                            if ((items == null || items.size() == 0) && pageSize == 0) {
                                CommunityDetailEntity item = new CommunityDetailEntity();
                                // Type 103 is the empty-state row and is used only when the post
                                // has no comment pages; on a later page with no results, items is
                                // simply left empty.
                                item.setType(103);
                                items.add(item);
                            }
                        } else {
                            for (int i = 0; i < communityDetailEntities.size(); i++) {
                                communityDetailEntities.get(i).setType(102);//评论
                            }
                            items.addAll(communityDetailEntities);
                        }
                        adapter.notifyDataSetChanged();
                        // Runs once, on the first load that has pages: when opened as "reply_me",
                        // it scrolls page 0 so the first comment sits at the top.
                        if (isFirst && pageSize > 0) {
                            if (type != null && "reply_me".equals(type)) {
                                s3.setTargetPosition(1);
                                manager.startSmoothScroll(s3);
                            }
                            isFirst = false;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void onDelListener(View view, final int position) {
        final int pid = Integer.parseInt(items.get(position).getRid());
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示").setMessage("确定要删除该评论吗？")
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        delCommentPost(pid, position);
                    }
                })
                .setNegativeButton("取消", null);
        builder.create().show();
    }

    /**
     * Deletes comment pid for the current user. On status 1 it lowers replies, and also
     * floorReplies when the comment's author is the post's author, then removes the row. On page 0
     * the header shifts the row, so pos 0 is notified as position 1.
     */
    private void delCommentPost(int pid, final int pos) {
        Map<String, Object> map = new HashMap<>();
        map.put("pid", pid);
        map.put("uid", UserUtil.getUserID());
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().delReply(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(this) {
                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        super.onNext(resultEntity);
                        ToastUtil.showMessage(self, resultEntity.getMsg());
                        if (resultEntity.getStatus() == 1) {
                            if (items.get(pos).getAuthorid().equals(communityEntity.getAuthorid())) {
                                int floorReplies = communityEntity.getFloorReplies();
                                communityEntity.setFloorReplies(floorReplies - 1);
                            }
                            int replies = communityEntity.getReplies();
                            communityEntity.setReplies(replies - 1);
                            items.remove(pos);
                            if (nowpage == 0) {
                                adapter.notifyItemRemoved(pos + 1);
                            } else {
                                adapter.notifyItemRemoved(pos);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void onPraiseListener(ImageView view, int position) {
        if (UserUtil.getLoginStatus()) {
            praiseReply(view, UserUtil.getUserInfo().getUid(), position);
        } else {
            UtilDialog.login(self);
        }
    }

    /**
     * 评论点赞或取消点赞
     */
    public void praiseReply(ImageView view, String uid, final int position) {
        CommunityDetailEntity item = items.get(position);
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("pid", item.getRid());
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().praiseReply(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(this) {
                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        super.onNext(resultEntity);
                        if (resultEntity.getStatus() == 1) {
                            item.setLikestatus(1);
                            item.setRecommend_add(item.getRecommend_add() + 1);
                            view.setImageDrawable(animDrawable);
                            animDrawable.start();
                        } else {
                            item.setLikestatus(2);
                            item.setRecommend_add(item.getRecommend_add() - 1);
                            view.setImageDrawable(animDrawable_cancle);
                            animDrawable_cancle.start();
                        }
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (nowpage == 0) {
                                    // Header offset on page 0: the comment at items index 4 is
                                    // adapter position 5.
                                    adapter.notifyItemChanged(position + 1, "123");
                                } else {
                                    adapter.notifyItemChanged(position, "123");
                                }
                            }
                        }, duration);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void onReplyListener(View view, final int position) {
        pid = items.get(position).getRid();
        showPop(items.get(position).getAuthor());
    }

    /**
     * Opens the comment dialog only if the user is logged in, the post is loaded, the user is not
     * muted (speaking 1) and has at least minreply points; too few points shows PopTip instead.
     * Previously picked images are cleared before the dialog shows.
     */
    private void showPop(String replayName) {
        if (UserUtil.getLoginStatus()) {
            if (communityEntity != null) {
                if (communityEntity.getSpeaking() == 1) {
                    ToastUtil.showMessage(self, "你已被管理员禁言");
                } else {
                    // Points arrive as text and are trimmed before parsing; for example, " 35 "
                    // becomes 35, and with minreply 50 the tip is shown instead of the dialog.
                    int jifen = Integer.parseInt(UserUtil.getUserInfo().getJifen().trim());//自己的积分
                    if (jifen < communityEntity.getMinreply()) {
                        if (popTip == null) {
                            popTip = new PopTip(self);
                        }
                        popTip.setData(communityEntity.getMinreply(), 1);
                        popTip.showAtLocation(tvCommunityDetailComment, Gravity.BOTTOM, 0, 0);
                    } else {
                        if (up_imgs != null && up_imgs.size() > 0) {
                            up_imgs.clear();
                        }
                        communityCommentDialog.setReplyName(replayName);
                        communityCommentDialog.show();
                    }
                }
            }
        } else {
            UtilDialog.login(self);
        }
    }

    //展示图片
    @Override
    public void setOnShowDialogListener(final ArrayList<String> listImgs, final int index) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PreviewPicturesDialog pop = new PreviewPicturesDialog(self, R.style.dialog_preview, listImgs, index);
                pop.show();
            }
        });
    }

    @Override
    public void onCommnuityChoosePictureListener(View view) {
        // Request code 6 is matched in onActivityResult; the current selection is passed in so the
        // picker can start from it.
        Intent intent = new Intent(self, ImageGridActivity.class);
        intent.putExtra("IMAGES", up_imgs);
        startActivityForResult(intent, 6);

    }

    @Override
    public void onCommnuityCommentReplyListener(View view, String content) {
        LoadingUtil.startLoading(loadingDialog);
        ooi = 0;
        getImg_urls.clear();
        if (up_imgs != null && up_imgs.size() != 0) {
            ossCommunityCommentPost(content);
        } else {
            replyPost(content);
        }
    }

    //评论
    private void replyPost(String content) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        if (pid != null) {
            map.put("pid", pid);
        }
        map.put("fid", communityEntity.getFid());
        map.put("tid", communityEntity.getTid());
        map.put("message", content);
        if (getImg_urls != null && getImg_urls.size() != 0) {
            map.put("img", getImg_urls);
        }
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().replyCommunity(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(this) {
                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        super.onNext(resultEntity);
                        LoadingUtil.stopLoading(loadingDialog);
                        ToastUtil.showMessage(self, resultEntity.getMsg());
                        if (resultEntity.getStatus() == 1) {
                            IntegralEntity jf_res = resultEntity.getJf_res();
                            // The points toast is shown only when the reward's message is
                            // non-empty.
                            if (jf_res != null && !jf_res.getMessage().isEmpty()) {
                                ToastUtil.showMessageBottom(self, jf_res.getName(), jf_res.getJifen());
                            }
                            int replies = communityEntity.getReplies();
                            int floorReplies = communityEntity.getFloorReplies();
                            // Only at level 1 does a new reply count toward floorReplies, the
                            // count that author-only mode pages by.
                            if (level == 1) {
                                communityEntity.setFloorReplies(floorReplies + 1);
                            }
                            communityEntity.setReplies(replies + 1);
                            if (communityEntity.getReplies() > 0) {
                                tvCommunityDetailReplyNum.setVisibility(View.VISIBLE);
                                tvCommunityDetailReplyNum.setText(communityEntity.getReplies() + "");
                            } else {
                                tvCommunityDetailReplyNum.setVisibility(View.GONE);
                            }
                            getCommentPost();
                            isEdit = true;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.showMessage(self, "回复失败");
                        LoadingUtil.stopLoading(loadingDialog);
                    }
                });
    }

    /**
     * Uploads picked images one at a time by recursion. Each call gets a fresh object key, uploads
     * image ooi, records the key on success and either calls itself for the next image or, after
     * the last one, calls replyPost. For example, with 3 images ooi goes 0, 1, 2 and replyPost
     * sends 3 keys.
     */
    private void ossCommunityCommentPost(final String content) {
        OSS oss = Global.getOSS(this);
        final String path = OSSTimeUtils.getCommunityOSSPath();
        final List<String> imgs_path = new ArrayList<>();
        if (up_imgs != null && up_imgs.size() > 0) {
            for (ImageItem imageItem : up_imgs) {
                imgs_path.add(imageItem.path);
            }
        }
        // Uploads the local file at imgs_path[ooi] to the bucket named in resources, under the key
        // just obtained.
        PutObjectRequest put = new PutObjectRequest(getResources().getString(R.string.bucketname), path, imgs_path.get(ooi));
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {

            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                getImg_urls.add(path);
                ooi++;
                if (ooi < imgs_path.size()) {
                    ossCommunityCommentPost(content);
                } else {
                    replyPost(content);
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                if (clientException != null) {
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());

                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingUtil.stopLoading(loadingDialog);
                        ToastUtil.showMessage(self, "评论失败");
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1004 && data != null && requestCode == 6) {
            if (up_imgs != null && up_imgs.size() > 0) {
                up_imgs.clear();
            }
            up_imgs = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            communityCommentDialog.setImgs(up_imgs);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        String path = "pages/tab-page/tab-bbs/tiezi_detail/tiezi_detail?tid="+tid;
        switch (v.getId()) {
            case R.id.civ_commnuity_head_avatar:
                MomentsActivity.qiDongMomentsActivity(self, communityEntity.getAuthorid());
                break;
            case R.id.iv_community_detail_option://管理操作
                // Levels 2 and 3 load moderation status and build the popup in that response;
                // other levels build it right away with no status, passing only the collect flag.
                if (level == 2 || level == 3) {
                    getCommunityManagerStatusPost();
                } else {
                    communityManagerPop = new CommunityManagerPop(self, null, level, fontsize, communityEntity.getAttachment());
                    communityManagerPop.setFocusable(true);
                    communityManagerPop.setOnManagerClickListener(self);
                    communityManagerPop.showAtLocation(tvCommunityDetailComment, Gravity.BOTTOM, 0, 0);
                    communityManagerPop.setCommunityManagerStatus(communityEntity.getCollect(), null);
                }
                break;
            case R.id.iv_community_detail_praise://点赞
                if (UserUtil.getLoginStatus()) {
                    praiseCardPost();
                } else {
                    UtilDialog.login(self);
                }
                break;
            case R.id.iv_community_detail_reply://评论
                // Scrolls only page 0, where the first comment sits below the header; on other
                // pages the tap does nothing.
                if (nowpage == 0) {
                    s3.setTargetPosition(1);
                    manager.startSmoothScroll(s3);
                }
                break;
            case R.id.iv_community_detail_share:
                // Share data may not have arrived yet; in that case it is requested again and the
                // user is asked to retry.
                if (communityShareEntity != null) {
                    popShare.setInfo(tid, communityShareEntity);
                    popShare.showAtLocation(tvCommunityDetailComment, Gravity.BOTTOM, 0, 0);
                } else {
                    getSharePost();
                    ToastUtil.showMessage(self, "请重试");
                }
                break;
            case R.id.ll_commnuity_head_moments://朋友圈
                if (communityShareEntity != null) {
                    // The share channel number differs per target: 3 here, 1 for QQ, 2 for WeChat
                    // and 5 for Weibo, whose call also uses 0 as its first argument and no path.
                    ShareUtil.onlyShare(1, tid, 3, self, communityShareEntity.getAttachment(), communityShareEntity.getSubject(), communityShareEntity.getMessage(), communityShareEntity.getUrl_path(), path);
                } else {
                    getSharePost();
                    ToastUtil.showMessage(self, "请重试");
                }
                break;
            case R.id.ll_commnuity_head_qq://qq
                if (communityShareEntity != null) {
                    ShareUtil.onlyShare(1, tid, 1, self, communityShareEntity.getAttachment(), communityShareEntity.getSubject(), communityShareEntity.getMessage(), communityShareEntity.getUrl_path(), path);
                } else {
                    getSharePost();
                    ToastUtil.showMessage(self, "请重试");
                }
                break;
            case R.id.ll_commnuity_head_wechat://wechat
                if (communityShareEntity != null) {
                    ShareUtil.onlyShare(1, tid, 2, self, communityShareEntity.getAttachment(), communityShareEntity.getSubject(), communityShareEntity.getMessage(), communityShareEntity.getUrl_path(), path);
                } else {
                    getSharePost();
                    ToastUtil.showMessage(self, "请重试");
                }
                break;
            case R.id.ll_commnuity_head_weibo://weibo
                if (communityShareEntity != null) {
                    ShareUtil.onlyShare(0, tid, 5, self, communityShareEntity.getAttachment(), communityShareEntity.getSubject(), communityShareEntity.getMessage(), communityShareEntity.getUrl_path(), null);
                } else {
                    getSharePost();
                    ToastUtil.showMessage(self, "请重试");
                }
                break;
            case R.id.ll_community_detail_back:
                back();
                break;
            case R.id.ll_community_detail_more:
            // The more button and the board label both open BlockActivity for this post's forum id
            // and name.
            case R.id.tv_commnuity_head_block://板块
                Intent intent = new Intent(this, BlockActivity.class);
                intent.putExtra("data", communityEntity.getFid());
                intent.putExtra("data2", communityEntity.getForumname());
                startActivity(intent);
                break;
            case R.id.tv_commnuity_head_follow://关注
                if (UserUtil.getLoginStatus()) {
                    followPost();
                } else {
                    UtilDialog.login(self);
                }
                break;
            case R.id.tv_commnuity_head_name:
                MomentsActivity.qiDongMomentsActivity(self, communityEntity.getAuthorid());
                break;
            case R.id.tv_commnuity_head_order:
            case R.id.tv_community_order:
                // Flips the order, swaps both labels to show the order a second tap would choose,
                // and reloads only the current page.
                if (isAsc) {
                    tvCommnuityHeadOrder.setText("正序");
                    tvCommunityOrder.setText("正序");
                    isAsc = false;
                } else {
                    tvCommnuityHeadOrder.setText("倒序");
                    tvCommunityOrder.setText("倒序");
                    isAsc = true;
                }
                getCommentPost();
                break;
            case R.id.tv_commnuity_head_page:
            case R.id.tv_community_page:
                // The popup receives the page count and current page so it can mark the selection;
                // a chosen page comes back through onPageClickListener.
                communityPagePop.setSelectPage(pageSize, nowpage);
                communityPagePop.showAtLocation(tvCommunityDetailComment, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.tv_community_detail_comment:
                // Clearing pid makes the next reply go to the post itself rather than to a
                // previously selected comment.
                pid = null;
                showPop(null);
                break;
            case R.id.tv_community_detail_floor_host:

                // Switches between all comments and author-only comments. pageSize is recomputed
                // from replies or floorReplies (for example, floorReplies 7 gives 1 page), every
                // screen is rebuilt and the view returns to page 0. The label names the mode a tap
                // switches to.
                if (isFloor) {
                    tvCommunityDetailFloorHost.setText("楼主");
                    isFloor = false;
                    int replies = communityEntity.getReplies();
                    pageSize = replies / 10;
                    int yu = replies % 10;
                    if (yu > 0) {
                        pageSize += 1;
                    }
                    if (pageSize == 0) {
                        tvCommnuityHeadPage.setText("1/1");
                        tvCommunityPage.setText("1/1");
                    } else {
                        tvCommnuityHeadPage.setText("1/" + pageSize);
                        tvCommunityPage.setText("1/" + pageSize);
                    }
                } else {
                    tvCommunityDetailFloorHost.setText("全部");
                    isFloor = true;
                    int floorReplies = communityEntity.getFloorReplies();
                    pageSize = floorReplies / 10;
                    int yu = floorReplies % 10;
                    if (yu > 0) {
                        pageSize += 1;
                    }
                    if (pageSize == 0) {
                        tvCommnuityHeadPage.setText("1/1");
                        tvCommunityPage.setText("1/1");
                    } else {
                        tvCommnuityHeadPage.setText("1/" + pageSize);
                        tvCommunityPage.setText("1/" + pageSize);
                    }
                }
                // All screens are detached first, because headrlvView is added again below and a
                // view cannot be added while it still has a parent.
                vslCommunity.removeAllViews();
                nowpage = 0;
                adapters.clear();
                if (pageSize == 0) {
                    adapters.add(headAdapter);
                    headAdapter.setLevel(level);
                    vslCommunity.addView(headrlvView);
                    getCommentPost();
                } else {
                    for (int j = 0; j < pageSize; j++) {
                        if (j == 0) {
                            adapters.add(headAdapter);
                            headAdapter.setLevel(level);
                            vslCommunity.addView(headrlvView);
                        } else {
                            //添加rlv
                            LinearLayoutManager manager = new LinearLayoutManager(self);
                            RecyclerView rlvCommunityDetail = new RecyclerView(self);
                            rlvCommunityDetail.setPadding(0, DisplayUtil.dp2px(self, 43), 0, 0);
                            rlvCommunityDetail.setLayoutManager(manager);
                            rlvCommunityDetail.setBackgroundColor(getResources().getColor(R.color.item_bk));
                            CommunityDetailAdapter adapter = new CommunityDetailAdapter(self, items);
                            rlvCommunityDetail.setAdapter(adapter);
                            adapter.setDelListener(self);
                            adapter.setPraiseListener(self);
                            adapter.setReplyListener(self);
                            adapter.setShowDialogListener(self);
                            adapter.setHeaderView(null);
                            adapter.setLevel(level);
                            adapters.add(adapter);
                            vslCommunity.addView(rlvCommunityDetail);
                        }
                    }
                    if (adapters != null && adapters.size() > 0) {
                        getCommentPost();
                    }
                }
                break;
        }

    }

    @Override
    public void onPageClickListener(int page) {
        if (page < pageSize) {
            nowpage = page;
            if (nowpage > 0) {
                rlPage.setVisibility(View.VISIBLE);
            } else {
                rlPage.setVisibility(View.GONE);
            }
            adapter = adapters.get(nowpage);
            tvCommnuityHeadPage.setText((nowpage + 1) + "/" + pageSize);
            tvCommunityPage.setText((nowpage + 1) + "/" + pageSize);
            vslCommunity.snapToScreen(page);
            getCommentPost();
        }
    }

    @Override
    public void onManagerClick(View v, int type) {
        Intent intentJB;
        switch (type) {
            case 1:
                // Cases 1 and 2 read communityManagerStatusEntity, which only
                // getCommunityManagerStatusPost and setCommunityManagerStatusPost assign; each
                // sends the opposite of the current 0/1 flag.
                if (communityManagerStatusEntity.getIshot() == 1) {
                    setCommunityManagerStatusPost("ishot", 0);
                } else {
                    setCommunityManagerStatusPost("ishot", 1);
                }
                break;
            case 2:
                if (communityManagerStatusEntity.getDigest() == 1) {
                    setCommunityManagerStatusPost("digest", 0);
                } else {
                    setCommunityManagerStatusPost("digest", 1);
                }
                break;
            case 3:
                changeBlock();
                break;
            case 4:
                MomentsActivity.qiDongMomentsActivity(self, communityEntity.getAuthorid());
                break;
            case 5:
                if (UserUtil.getLoginStatus()) {
                    collectPost();
                } else {
                    UtilDialog.login(self);
                }
                break;
            case 6:
                intentJB = new Intent(this, ComplainActivity.class);
                intentJB.putExtra("data", communityEntity.getAuthorid());
                startActivity(intentJB);
                break;
            case 7:
                // Saved under "fontsize", which initWeight reads on the next open, and applied now
                // to the post text and, for image posts, to ysAdapter.
                SPHelper.saveInt(self, "fontsize", 15);
                fontsize = 15;
                tvCommnuityHeadCon.setTextSize(15);
                if (ysAdapter != null) {
                    ysAdapter.setTextSize(15);
                    ysAdapter.notifyDataSetChanged();
                }
                break;
            case 8:
                SPHelper.saveInt(self, "fontsize", 17);
                fontsize = 17;
                tvCommnuityHeadCon.setTextSize(17);
                if (ysAdapter != null) {
                    ysAdapter.setTextSize(17);
                    ysAdapter.notifyDataSetChanged();
                }
                break;
            case 9:
                SPHelper.saveInt(self, "fontsize", 18);
                fontsize = 18;
                tvCommnuityHeadCon.setTextSize(18);
                if (ysAdapter != null) {
                    ysAdapter.setTextSize(18);
                    ysAdapter.notifyDataSetChanged();
                }
                break;
            case 10:
                AlertDialog.Builder builder = new AlertDialog.Builder(self);
                builder.setTitle("提示").setMessage("确定要删除该帖子吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The post's own author deletes with -1, which leaves out any
                                // delete reason; anyone else first picks a reason from the
                                // server's list.
                                if (UserUtil.getUserID().equals(communityEntity.getAuthorid())) {
                                    delThemePost(-1);
                                } else {
                                    getDelType();
                                }

                            }
                        })
                        .setNegativeButton("取消", null);
                builder.create().show();
                break;
            case 11:
                // Registers this activity with MyApplication under its name, then opens
                // CommunitySendActivity with the whole post serialized as JSON in "data5".
                MyApplication.addDestoryActivity(this, "CommunityDetailActivity");
                Intent intent1 = new Intent(self, CommunitySendActivity.class);
                String json = new Gson().toJson(communityEntity);
                intent1.putExtra("data5", json);
                startActivity(intent1);
                break;
        }
    }

    /**
     * Fetches the list of delete reasons and shows them in PopDelType; errors get only the base
     * subscriber's handling.
     */
    private void getDelType() {
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getDelType())
                .subscribe(new ProgressSubscriber<List<DelTypeEntity>>(this) {
                    @Override
                    public void onNext(List<DelTypeEntity> delTypeEntities) {
                        super.onNext(delTypeEntities);
                        showTypeList(delTypeEntities);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * The popup is created once and reused. The first reason is pre-checked and the rest are
     * unchecked on every show; an empty list checks nothing.
     */
    private void showTypeList(List<DelTypeEntity> delTypeEntities) {
        if (popDelType == null) {
            popDelType = new PopDelType(self, 0);
            popDelType.setPopDelClickListener(self);
        }
        for (int i = 0; i < delTypeEntities.size(); i++) {
            if (i == 0) {
                delTypeEntities.get(i).setChecked(true);
            } else {
                delTypeEntities.get(i).setChecked(false);
            }
        }
        popDelType.setDatas(delTypeEntities);
        popDelType.showAtLocation(tvCommunityDetailComment, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void setOnPopDelItemClick(View v, int id, String name) {
        delThemePost(id);
    }

    /**
     * 获取分享信息
     */
    private void getSharePost() {
        Map<String, Object> map = new HashMap<>();
        map.put("tid", tid);
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().shareCommunity(json))
                .subscribe(new ProgressSubscriber<CommunityShareEntity>(this) {
                    @Override
                    public void onNext(CommunityShareEntity communityShareEntity) {
                        super.onNext(communityShareEntity);
                        self.communityShareEntity = communityShareEntity;
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Shows the loading dialog, fetches the moderation flags and builds the management popup only
     * once they arrive, so its hot and digest states reflect the server.
     */
    private void getCommunityManagerStatusPost() {
        LoadingUtil.startLoading(loadingDialog);
        Map<String, Object> map = new HashMap<>();
        map.put("tid", tid);
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getCommunityManagerStatus(json))
                .subscribe(new ProgressSubscriber<CommunityManagerStatusEntity>(this) {
                    @Override
                    public void onNext(CommunityManagerStatusEntity communityManagerStatusEntity) {
                        super.onNext(communityManagerStatusEntity);
                        LoadingUtil.stopLoading(loadingDialog);
                        self.communityManagerStatusEntity = communityManagerStatusEntity;
                        communityManagerPop = new CommunityManagerPop(self, null, level, fontsize, communityEntity.getAttachment());
                        communityManagerPop.setFocusable(true);
                        communityManagerPop.setOnManagerClickListener(self);
                        communityManagerPop.showAtLocation(tvCommunityDetailComment, Gravity.BOTTOM, 0, 0);
                        communityManagerPop.setCommunityManagerStatus(communityEntity.getCollect(), communityManagerStatusEntity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LoadingUtil.stopLoading(loadingDialog);
                    }
                });
    }

    /**
     * type is "ishot" or "digest" and value is 0 or 1. The response always replaces the stored
     * status, but the popup is refreshed only when status is 1.
     */
    private void setCommunityManagerStatusPost(String type, int value) {
        Map<String, Object> map = new HashMap<>();
        map.put("tid", tid);
        map.put("type", type);
        map.put("value", value);
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().setCommunityManagerStatus(json))
                .subscribe(new ProgressSubscriber<CommunityManagerStatusEntity>(this) {
                    @Override
                    public void onNext(CommunityManagerStatusEntity communityManagerStatusEntity) {
                        super.onNext(communityManagerStatusEntity);
                        self.communityManagerStatusEntity = communityManagerStatusEntity;
                        if (communityManagerStatusEntity.getStatus() == 1) {
                            communityManagerPop.setCommunityManagerStatus(communityEntity.getCollect(), communityManagerStatusEntity);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Deletes the whole thread. On status 1 it sends message 101 to CommunityListFragment through
     * RxBus and closes; other statuses leave the screen as it is.
     */
    private void delThemePost(int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("tid", tid);
        map.put("uid", UserUtil.getUserID());
        if (type != -1) {
            map.put("deltype", type);
        }
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().delTheme(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(this) {
                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        super.onNext(resultEntity);
                        if (resultEntity.getStatus() == 1) {
                            RxBus.getInstance().post(CommunityListFragment.class.getSimpleName(), new MessageSocket(101));
                            self.finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * 帖子点赞或取消点赞
     */
    public void praiseCardPost() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("tid", communityEntity.getTid());
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().praiseCommunity(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(this) {
                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        super.onNext(resultEntity);
                        int like_count = communityEntity.getLike_count();
                        if (resultEntity.getStatus() == 1) {
                            communityEntity.setLike_count(like_count + 1);
                            communityEntity.setLikestatus("1");
                            ivCommunityDetailPraise.setImageDrawable(animDrawable);
                            animDrawable.start();
                        } else if (resultEntity.getStatus() == 2) {
                            communityEntity.setLike_count(like_count - 1);
                            communityEntity.setLikestatus("2");
                            ivCommunityDetailPraise.setImageDrawable(animDrawable_cancle);
                            animDrawable_cancle.start();
                        }
                        if (communityEntity.getLike_count() > 0) {
                            tvCommunityDetailPraiseNum.setVisibility(View.VISIBLE);
                            tvCommunityDetailPraiseNum.setText(communityEntity.getLike_count() + "");
                        } else {
                            tvCommunityDetailPraiseNum.setVisibility(View.GONE);
                        }
                        isEdit = true;
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }


    /**
     * 关注或取消关注
     */
    private void followPost() {
        String self_uid = UserUtil.getUserID();
        if (self_uid.equals(communityEntity.getAuthorid())) {
            ToastUtil.showMessage(self, "不能太自恋哦");
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("uid", UserUtil.getUserID());
            map.put("fid", communityEntity.getAuthorid());
            String json = new Gson().toJson(map);
            ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().followFriend(json))
                    .subscribe(new ProgressSubscriber<ResultEntity>(this) {
                        @Override
                        public void onNext(ResultEntity resultEntity) {
                            super.onNext(resultEntity);
                            if (resultEntity.getStatus() == 1) {
                                communityEntity.setIsfollow(1);
                                tvCommnuityHeadFollow.setText("已关注");
                                tvCommnuityHeadFollow.setBackgroundResource(R.drawable.follow_border);
                                tvCommnuityHeadFollow.setTextColor(getResources().getColor(R.color.gray_66));
                            } else if (resultEntity.getStatus() == 2) {
                                communityEntity.setIsfollow(2);
                                tvCommnuityHeadFollow.setText("+ 关注");
                                tvCommnuityHeadFollow.setBackgroundResource(R.drawable.community_follow_bk);
                                tvCommnuityHeadFollow.setTextColor(getResources().getColor(R.color.word_white));
                            } else if (resultEntity.getStatus() == 0) {
                                ToastUtil.showMessage(self, "请重试");
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    });
        }
    }

    /**
     * Builds the board names by growing the array one slot per tab, so 3 tabs give lengths 1, 2,
     * 3. The tapped index maps back to the same tabList entry for its fid; a null or empty tabList
     * shows no dialog.
     */
    private void changeBlock() {
        String[] values = new String[0];
        if (CommunityFragment.tabList != null && CommunityFragment.tabList.size() > 0) {
            for (int i = 0; i < CommunityFragment.tabList.size(); i++) {
                values = Arrays.copyOf(values, values.length + 1);
                values[i] = CommunityFragment.tabList.get(i).getName();
            }
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(self);
            alertBuilder.setTitle("请选择目标版块");
            alertBuilder.setItems(values, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface arg0, int index) {
                    String fid = CommunityFragment.tabList.get(index).getFid();
                    changeBlockPost(fid);
                }
            });
            AlertDialog alertDialog = alertBuilder.create();
            alertDialog.show();
        }

    }

    /**
     * Only shows the server's message; the local board name and fid are not changed here.
     */
    private void changeBlockPost(String fid) {
        Map<String, Object> map = new HashMap<>();
        map.put("tid", tid);
        map.put("fid", fid);
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().changeBlock(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(this) {
                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        super.onNext(resultEntity);
                        ToastUtil.showMessage(self, resultEntity.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * 收藏或取消收藏帖子
     */
    private void collectPost() {
        Map<String, Object> map = new HashMap<>();
        map.put("tid", tid);
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().collect(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(this) {
                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        super.onNext(resultEntity);
                        if (resultEntity.getStatus() == 1) {
                            if (communityEntity.getCollect() == 1) {
                                communityEntity.setCollect(0);
                            } else {
                                communityEntity.setCollect(1);
                            }
                            if (communityManagerPop != null) {
                                communityManagerPop.setCommunityManagerStatus(communityEntity.getCollect(), communityManagerStatusEntity);
                            }
                        }
                        ToastUtil.showMessage(self, resultEntity.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }


    /**
     * Fills the post head, the toolbar title and the like and reply counters from communityEntity;
     * getDetailPost calls it after storing the entity.
     */
    private void showDetail() {
        tvCommunityDetailName.setText(communityEntity.getForumname());
        // 头像
        try {
            // The timestamp query makes each load a distinct URL, so Glide's URL-keyed cache does
            // not return an older avatar. Any exception thrown while starting the load is ignored,
            // and the avatar keeps its current drawable.
            Glide.with(self).load(communityEntity.getAvatar() + "?" + System.currentTimeMillis()).placeholder(R.mipmap.head_pic).error(R.mipmap.head_pic).dontAnimate()
                    .transform(new CenterCrop(self), new GlideRoundTransform(self, true)).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    civCommnuityHeadAvatar.setImageDrawable(resource);
                }
            });
        } catch (Exception ignored) {

        }
        //达人
        if (communityEntity.getIsadmin() == 0) {
            if (communityEntity.getDaren() == 0) {
                ivCommnuityHeadRank.setVisibility(View.GONE);
            } else {
                ivCommnuityHeadRank.setVisibility(View.VISIBLE);
                ivCommnuityHeadRank.setImageResource(R.mipmap.icon_daren);
            }
        } else {
            ivCommnuityHeadRank.setVisibility(View.VISIBLE);
            ivCommnuityHeadRank.setImageResource(R.mipmap.icon_admin);
        }
        //等级
        int levelindex = communityEntity.getLevelindex();
        if (levelindex == 1) {
            ivCommnuityHeadLevel.setImageResource(R.mipmap.lv1);
        } else if (levelindex == 2) {
            ivCommnuityHeadLevel.setImageResource(R.mipmap.lv2);
        } else if (levelindex == 3) {
            ivCommnuityHeadLevel.setImageResource(R.mipmap.lv3);
        } else if (levelindex == 4) {
            ivCommnuityHeadLevel.setImageResource(R.mipmap.lv4);
        } else if (levelindex == 5) {
            ivCommnuityHeadLevel.setImageResource(R.mipmap.lv5);
        } else if (levelindex == 6) {
            ivCommnuityHeadLevel.setImageResource(R.mipmap.lv6);
        } else if (levelindex == 7) {
            ivCommnuityHeadLevel.setImageResource(R.mipmap.lv7);
        } else if (levelindex == 8) {
            ivCommnuityHeadLevel.setImageResource(R.mipmap.lv8);
        } else if (levelindex == 9) {
            ivCommnuityHeadLevel.setImageResource(R.mipmap.lv9);
        } else if (levelindex == 10) {
            ivCommnuityHeadLevel.setImageResource(R.mipmap.lv10);
        } else if (levelindex == 11) {
            ivCommnuityHeadLevel.setImageResource(R.mipmap.lv11);
        } else if (levelindex == 12) {
            ivCommnuityHeadLevel.setImageResource(R.mipmap.lv12);
        } else if (levelindex == 13) {
            ivCommnuityHeadLevel.setImageResource(R.mipmap.lv13);
        } else if (levelindex == 14) {
            ivCommnuityHeadLevel.setImageResource(R.mipmap.lv14);
        } else if (levelindex == 15) {
            ivCommnuityHeadLevel.setImageResource(R.mipmap.lv15);
        } else if (levelindex == 16) {
            ivCommnuityHeadLevel.setImageResource(R.mipmap.lv16);
        } else if (levelindex == 17) {
            ivCommnuityHeadLevel.setImageResource(R.mipmap.lv17);
        } else if (levelindex == 18) {
            ivCommnuityHeadLevel.setImageResource(R.mipmap.lv18);
        } else {
            ivCommnuityHeadLevel.setImageResource(0);
        }

        tvCommnuityHeadName.setText(communityEntity.getAuthor());
        tvCommnuityHeadTime.setText(communityEntity.getDateline());

        // isfollow values 1 and 3 both show the followed style; every other value shows the follow
        // button.
        if (communityEntity.getIsfollow() == 1 || communityEntity.getIsfollow() == 3) {
            tvCommnuityHeadFollow.setBackgroundResource(R.drawable.follow_border);
            tvCommnuityHeadFollow.setText("已关注");
            tvCommnuityHeadFollow.setTextColor(getResources().getColor(R.color.gray_66));
        } else {
            tvCommnuityHeadFollow.setBackgroundResource(R.drawable.community_follow_bk);
            tvCommnuityHeadFollow.setText("+ 关注");
            tvCommnuityHeadFollow.setTextColor(getResources().getColor(R.color.word_white));
        }
        //板块
        tvCommnuityHeadBlock.setText(communityEntity.getForumname());
        //标题
        tvCommnuityHeadTitle.setText(communityEntity.getSubject());
        //内容
        if (communityEntity.getMessage() != null && !communityEntity.getMessage().isEmpty()) {
            tvCommnuityHeadCon.setVisibility(View.VISIBLE);
            tvCommnuityHeadCon.setText(communityEntity.getMessage());
            NoUnderlineSpan.setSpan(tvCommnuityHeadCon,R.color.system_color);
        } else {
            tvCommnuityHeadCon.setVisibility(View.GONE);
        }
        //图片或视频
        if ("1".equals(communityEntity.getAttachment())) {//视频
            sjpCommnuityHeadVideo.setVisibility(View.VISIBLE);
            rlvCommnuityHead.setVisibility(View.GONE);
            LinkedHashMap map = new LinkedHashMap<>();
            sjpCommnuityHeadVideo.setAllControlsVisiblity(View.GONE, View.INVISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE);
            if (map != null) {
                map.clear();
                String proxyUrl = MyApplication.getProxy(self).getProxyUrl(communityEntity.getVideourl());
                map.put("高清", proxyUrl);
                JZDataSource jzDataSource = new JZDataSource(map, "");
                jzDataSource.looping = true;
                jzDataSource.headerMap.put("key", "value");
                sjpCommnuityHeadVideo.setUp(jzDataSource, 0);
                final String imgthumb = communityEntity.getImg().get(0).getAttachment();
                if (imgthumb != null && !imgthumb.isEmpty()) {
                    Glide.with(self).load(communityEntity.getImg().get(0).getAttachment()).centerCrop().into(sjpCommnuityHeadVideo.thumbImageView);
                }
                // Starts playback immediately only when NetworkUtil.isYiDong returns true;
                // otherwise the player waits.
                if (NetworkUtil.isYiDong(self)) {
                    sjpCommnuityHeadVideo.startVideo();
                }
                // Taps on the video surface and on the thumbnail both open VideoPlayActivity with
                // the original URL and the thumbnail, using a fade transition.
                sjpCommnuityHeadVideo.textureViewContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(self, VideoPlayActivity.class);
                        intent.putExtra("data", communityEntity.getVideourl());
                        intent.putExtra("data2", imgthumb);
                        startActivity(intent);
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                });
                sjpCommnuityHeadVideo.thumbImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(self, VideoPlayActivity.class);
                        intent.putExtra("data", communityEntity.getVideourl());
                        intent.putExtra("data2", imgthumb);
                        startActivity(intent);
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                });
            }
        } else {//图片
            sjpCommnuityHeadVideo.setVisibility(View.GONE);
            rlvCommnuityHead.setVisibility(View.VISIBLE);
            // The image list is set up only when attachments exist, so a post with no images
            // leaves rlvCommnuityHead empty and ysAdapter null.
            if (communityEntity.getImg() != null && communityEntity.getImg().size() != 0) {
                LinearLayoutManager ysManager = new LinearLayoutManager(self);
                rlvCommnuityHead.setLayoutManager(ysManager);
                ysAdapter = new CommnuityHeadAdapter(self, R.layout.item_commnuity_head);
                rlvCommnuityHead.setAdapter(ysAdapter);
                ysAdapter.setTextSize(fontsize);
                ysAdapter.setDatas(communityEntity.getImg());
                ysAdapter.setOnShowImgsListener(this);
            }
        }

        if ("1".equals(communityEntity.getLikestatus())) {
            ivCommunityDetailPraise.setImageResource(R.mipmap.praise30);
        } else {
            ivCommunityDetailPraise.setImageResource(R.mipmap.praise1);
        }
        // Zero counts use INVISIBLE here so the label keeps its space, while praiseCardPost uses
        // GONE.
        if (communityEntity.getLike_count() > 0) {
            tvCommunityDetailPraiseNum.setVisibility(View.VISIBLE);
            tvCommunityDetailPraiseNum.setText(communityEntity.getLike_count() + "");
        } else {
            tvCommunityDetailPraiseNum.setVisibility(View.INVISIBLE);
        }

        if (communityEntity.getReplies() > 0) {
            tvCommunityDetailReplyNum.setVisibility(View.VISIBLE);
            tvCommunityDetailReplyNum.setText(communityEntity.getReplies() + "");
        } else {
            tvCommunityDetailReplyNum.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onShowImgsListener(int pos) {
        if (communityEntity != null && communityEntity.getImg() != null && communityEntity.getImg().size() > 0) {
            ArrayList<CommunityImgEntity> communityImgEntities = communityEntity.getImg();
            List<String> imgs = new ArrayList<>();
            int clickPos=0;
            for (int i = 0; i < communityImgEntities.size(); i++) {
                if (communityImgEntities.get(i).getIsimage() == 1) {
                    if (pos == i) {
                        clickPos = imgs.size();
                    }
                    imgs.add(communityImgEntities.get(i).getAttachment());
                }
            }
            PreviewPicturesDialog pop = new PreviewPicturesDialog(this, R.style.dialog_preview, imgs, clickPos);
            pop.show();
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * When a reply or post like happened, sends message 107 with the new like count, like status
     * and reply count to CommunityListFragment before closing.
     */
    private void back() {
        if (isEdit) {
            RxBus.getInstance().post(CommunityListFragment.class.getSimpleName(), new MessageSocket(107, communityEntity.getLike_count(), communityEntity.getLikestatus(), communityEntity.getReplies()));
        }
        self.finish();
    }

    /**
     * LinearSmoothScroller whose snap preferences both return SNAP_TO_START, so the target row is
     * aligned to the top edge instead of just being scrolled into view.
     */
    class TopSmoothScroller extends LinearSmoothScroller {
        TopSmoothScroller(Context context) {
            super(context);
        }

        @Override
        protected int getHorizontalSnapPreference() {
            return SNAP_TO_START;
        }

        @Override
        protected int getVerticalSnapPreference() {
            return SNAP_TO_START;
        }
    }

}
