/*
 * Shows one flower-circle post with its comment list or like list in a single RecyclerView, and
 * the post itself is rendered in a header view handed to the adapter. initWeight reads the post id
 * from the intent, wires up the header, adapter, dialogs and listeners, and then starts the
 * detail, first comment page and share-info requests, whose callbacks may arrive in any order. The
 * two list requests, onLoadMore and the tab clicks share the tab flag COMMENT_PRAISE and the page
 * counter nowpage, and each list response is dropped once its tab is no longer selected. Praise,
 * follow, comment, reply and delete calls go to the server through ServiceFactory, and the
 * returned status patches the cached post entity flower and the header counts. The praise, share,
 * comment, reply and follow actions first check the login state and otherwise open the login
 * dialog.
 */
package com.ixnemex.yanghuadaquan.flower;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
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
import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.yanghuadaquan.MBaseAty;
import com.ixnemex.yanghuadaquan.MainActivity;
import com.ixnemex.yanghuadaquan.MyApplication;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.community.communitydetail.CommunityShareEntity;
import com.ixnemex.yanghuadaquan.community.communitydetail.DelTypeEntity;
import com.ixnemex.yanghuadaquan.community.communitydetail.PopDelType;
import com.ixnemex.yanghuadaquan.entity.ResultEntity;
import com.ixnemex.yanghuadaquan.flower.topic.TopicActivity;
import com.ixnemex.yanghuadaquan.flower.topic.TopicEntity;
import com.ixnemex.yanghuadaquan.http.ProgressSubscriber;
import com.ixnemex.yanghuadaquan.http.ServiceFactory;
import com.ixnemex.yanghuadaquan.login.user.UserInfo;
import com.ixnemex.yanghuadaquan.login.user.UserUtil;
import com.ixnemex.yanghuadaquan.mine.integral.IntegralEntity;
import com.ixnemex.yanghuadaquan.mine.moment.MomentsActivity;
import com.ixnemex.yanghuadaquan.utils.GlideRoundTransform;
import com.ixnemex.yanghuadaquan.utils.Global;
import com.ixnemex.yanghuadaquan.utils.NetworkUtil;
import com.ixnemex.yanghuadaquan.utils.PopShare;
import com.ixnemex.yanghuadaquan.utils.TransformationUtils;
import com.ixnemex.yanghuadaquan.utils.UtilDialog;
import com.ixnemex.yanghuadaquan.utils.topic.MyClickableSpan;
import com.ixnemex.yanghuadaquan.utils.viewpictures.PreviewPicturesDialog;
import com.ixnemex.yanghuadaquan.wedgit.SquareImageView;
import com.ixnemex.yanghuadaquan.wedgit.SquareJCVideoPlayerStandard;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 花友圈详情
 */
public class FlowerDetailActivity extends MBaseAty
        implements FlowerDetailAdapter.FlowerReplyListener, FlowerCommentDialog.FlowerCommentReplyListener, OnLoadMoreListener, PopDelType.PopDelClickListener, FlowerDetailAdapter.CommentDelClickListener {
    /**
     * These six fields are filled by the generated ViewBinder during ButterKnife.bind in onCreate
     * and nulled again on unbind. Each one needs a matching id in activity_flower_detail.
     */
    @Bind(R.id.rlv_flower_detail)
    RecyclerView rlvFlowerDetail;
    @Bind(R.id.tv_flower_detail_comment)
    TextView tvFlowerDetailComment;
    @Bind(R.id.iv_flower_detail_praise)
    ImageView ivFlowerDetailPraise;
    @Bind(R.id.iv_flower_detail_share)
    ImageView ivFlowerDetailShare;
    @Bind(R.id.cf_flower_detail)
    ClassicsFooter cfFlowerDetail;
    @Bind(R.id.srl_flower_detail)
    SmartRefreshLayout srlFlowerDetail;
    //head
    private ImageView civHeadFlowerDetailAvatar;
    /**
     * The header views below come from head_flower_detail through findViewById in setHeaderView,
     * not from ButterKnife, so they stay null until that method has run.
     */
    private RelativeLayout rlHeadFlowerDetail;
    private ImageView ivHeadFlowerDetailRank;
    private TextView tvHeadFlowerDetailName;
    private ImageView ivHeadFlowerDetailLevel;
    private TextView tvHeadFlowerDetailTime;
    private TextView tvHeadFlowerDetailAddress;
    private TextView tvHeadFlowerDetailFollow;
    private TextView tvHeadFlowerDetailCon;
    private ImageView ivHeadFlowerDetailOnly;
    private ImageView ivHeadFlowerDetailOnlyVideo;
    private RelativeLayout rlHeadFlowerDetailOnly;

    /**
     * showHeader makes at most one of these containers visible, choosing it by the thumbnail count
     * from 1 to 9. rlFlowerImgOnly holds either the single image or the video player.
     */
    private RelativeLayout rlFlowerImgOnly;
    private LinearLayout llFlowerImgTwo;
    private LinearLayout llFlowerImgThree;
    private LinearLayout llFlowerImgFour;
    private LinearLayout llFlowerImgFive;
    private LinearLayout llFlowerImgSix;
    private LinearLayout llFlowerImgSeven;
    private LinearLayout llFlowerImgEight;
    private LinearLayout llFlowerImgNine;

    /**
     * Image slots for each grid size. The first slot of the three-, six- and seven-image grids is
     * a plain ImageView, and the other slots are SquareImageView.
     */
    private SquareImageView ivFlowerImgOnly;
    private SquareImageView ivFlowerTwoImg1;
    private SquareImageView ivFlowerTwoImg2;
    private ImageView ivFlowerThreeImg1;
    private SquareImageView ivFlowerThreeImg2;
    private SquareImageView ivFlowerThreeImg3;
    private SquareImageView ivFlowerFourImg1;
    private SquareImageView ivFlowerFourImg2;
    private SquareImageView ivFlowerFourImg3;
    private SquareImageView ivFlowerFourImg4;
    private SquareImageView ivFlowerFiveImg1;
    private SquareImageView ivFlowerFiveImg2;
    private SquareImageView ivFlowerFiveImg3;
    private SquareImageView ivFlowerFiveImg4;
    private SquareImageView ivFlowerFiveImg5;
    private ImageView ivFlowerSixImg1;
    private SquareImageView ivFlowerSixImg2;
    private SquareImageView ivFlowerSixImg3;
    private SquareImageView ivFlowerSixImg4;
    private SquareImageView ivFlowerSixImg5;
    private SquareImageView ivFlowerSixImg6;
    private ImageView ivFlowerSevenImg1;
    private SquareImageView ivFlowerSevenImg2;
    private SquareImageView ivFlowerSevenImg3;
    private SquareImageView ivFlowerSevenImg4;
    private SquareImageView ivFlowerSevenImg5;
    private SquareImageView ivFlowerSevenImg6;
    private SquareImageView ivFlowerSevenImg7;
    private SquareImageView ivFlowerEightImg1;
    private SquareImageView ivFlowerEightImg2;
    private SquareImageView ivFlowerEightImg3;
    private SquareImageView ivFlowerEightImg4;
    private SquareImageView ivFlowerEightImg5;
    private SquareImageView ivFlowerEightImg6;
    private SquareImageView ivFlowerEightImg7;
    private SquareImageView ivFlowerEightImg8;
    private SquareImageView ivFlowerNineImg1;
    private SquareImageView ivFlowerNineImg2;
    private SquareImageView ivFlowerNineImg3;
    private SquareImageView ivFlowerNineImg4;
    private SquareImageView ivFlowerNineImg5;
    private SquareImageView ivFlowerNineImg6;
    private SquareImageView ivFlowerNineImg7;
    private SquareImageView ivFlowerNineImg8;
    private SquareImageView ivFlowerNineImg9;
    /**
     * Used only when the post has exactly one thumbnail and its attachment value is "1".
     */
    private SquareJCVideoPlayerStandard sjpFlowerVideoOnly;

    /**
     * Each tab has a label and an underline. onClick toggles the underline visibility and the
     * label colour to mark the active tab.
     */
    private TextView tvHeadFlowerDetailCommentWord;
    private ImageView ivHeadFlowerDetailCommentLine;
    private LinearLayout llHeadFlowerDetailComment;
    private TextView tvHeadFlowerDetailPraiseWord;
    private ImageView ivHeadFlowerDetailPraiseLine;
    private LinearLayout llHeadFlowerDetailPraise;
    /**
     * showHeader makes this visible only for a logged-in user when the post's isdel is "1".
     */
    private TextView tvHeadFlowerDetailDel;

    /**
     * repid and repname are set by onFlowerReplyListener and cleared by the bottom comment button.
     * addCommentPost sends repid only when it is non-null, so a value left over from an earlier
     * reply would turn the next submission into a reply.
     */
    private String repid;//被回复评论的pid
    private String repname = null;
    /**
     * Post id taken from the intent. Most requests send it as a string, but sharePost parses it to
     * an int.
     */
    private String tid;
    /**
     * Zero-based page index of whichever list is active. onLoadMore increments it before
     * requesting, tab switches and post-action reloads reset it to 0, and a failed later page
     * steps it back.
     */
    private int nowpage = 0;
    //0代表评论，1代表点赞列表
    private int COMMENT_PRAISE = 0;
    /**
     * Only the value "reply_me" changes behaviour: the first non-empty comment page then scrolls
     * adapter position 1 to the top.
     */
    private String type;//来源，如 "reply_me"
    /**
     * Cleared after the first comment response that has at least one entry, so the reply_me scroll
     * happens at most once per screen.
     */
    private boolean isFirst = true;
    /**
     * Kept so getCommentListPost can start a smooth scroll on it.
     */
    private LinearLayoutManager manager;

    /**
     * The activity itself, used as Context and as a listener inside anonymous callbacks where this
     * would point to the inner object.
     */
    private FlowerDetailActivity self;
    private LoadingDialog loadingDialog;
    private PopShare popShare;
    private CommunityShareEntity shareEntity;

    /**
     * One dialog serves both plain comments and replies. setRepname switches what it shows before
     * each show().
     */
    private FlowerCommentDialog flowerCommentDialog;
    /**
     * Frame animations for liking and unliking. praisePost swaps one onto the bottom praise button
     * after the server confirms.
     */
    private AnimationDrawable animDrawable;
    private AnimationDrawable animDrawable_cancle;
    //统一点赞，评论，分享
    private FlowerListEntity flower;
    /**
     * The same list object is handed to the adapter's constructor, so every change here is
     * followed by notifyDataSetChanged. It holds comment entries, like entries or a single
     * placeholder entry.
     */
    private List<FlowerCommentEntity> items;
    private FlowerDetailAdapter adapter;
    /**
     * Created on the first showTypeList call and reused afterwards.
     */
    private PopDelType popDelType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The content view and the ButterKnife binding are set up before super.onCreate. Anything
        // the base class runs during its own onCreate therefore already sees the bound fields as
        // non-null.
        setContentView(R.layout.activity_flower_detail);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    /**
     * The post id comes from the "data" extra, and the "id" extra is used when "data" is null or
     * empty. "data2" gives the source type. The adapter must exist before setHeaderView, which
     * passes the header to it. The three requests at the end start independently of each other.
     */
    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("详情");
        // Writes the library's static WIFI_TIP_DIALOG_SHOWED flag, which applies to every player
        // in the process rather than only this screen's player.
        Jzvd.WIFI_TIP_DIALOG_SHOWED = true;
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        tid = getIntent().getStringExtra("data");
        type = getIntent().getStringExtra("data2");
        if (tid == null || tid.isEmpty()) {
            tid = getIntent().getStringExtra("id");
        }
        items = new ArrayList<>();
        popShare = new PopShare(self, 3);
        animDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.praise_animlist);
        animDrawable_cancle = (AnimationDrawable) getResources().getDrawable(R.drawable.praise_cancle_animlist);
        // A finish duration of 0 lets the load-more footer close as soon as a page arrives or
        // fails.
        cfFlowerDetail.setFinishDuration(0);
        srlFlowerDetail.setOnLoadMoreListener(self);
        // Pull-to-refresh is turned off. Only the bottom load-more gesture is used, and it is
        // handled by onLoadMore.
        srlFlowerDetail.setEnableRefresh(false);
        // All three bottom-bar views send their clicks to this activity's onClick.
        tvFlowerDetailComment.setOnClickListener(self);
        ivFlowerDetailShare.setOnClickListener(self);
        ivFlowerDetailPraise.setOnClickListener(self);
        manager = new LinearLayoutManager(this);
        rlvFlowerDetail.setLayoutManager(manager);
        // The adapter wraps items directly, so later changes to items appear only after
        // notifyDataSetChanged.
        adapter = new FlowerDetailAdapter(this, items);
        rlvFlowerDetail.setAdapter(adapter);
        adapter.setReplyListener(this);
        adapter.setOnCommentDelClickListener(self);
        flowerCommentDialog = new FlowerCommentDialog(self, R.style.dialog_comment);
        // On submit, the dialog calls back into onFlowerCommentReplyListener with the typed text.
        flowerCommentDialog.setOnFlowerCommentReplyListener(this);
        setHeaderView();
        headerPost();
        getCommentListPost();
        sharePost(tid);
    }

    private void setHeaderView() {
        // Passing rlvFlowerDetail with attachToRoot false gives the header the list's layout
        // params without adding it to the list. The adapter takes care of placing it.
        View headerView = LayoutInflater.from(this).inflate(R.layout.head_flower_detail, rlvFlowerDetail, false);
        civHeadFlowerDetailAvatar = (ImageView) headerView.findViewById(R.id.civ_head_flower_detail_avatar);
        rlHeadFlowerDetail = (RelativeLayout) headerView.findViewById(R.id.rl_head_flower_detail);
        ivHeadFlowerDetailRank = (ImageView) headerView.findViewById(R.id.iv_head_flower_detail_rank);
        tvHeadFlowerDetailName = (TextView) headerView.findViewById(R.id.tv_head_flower_detail_name);
        ivHeadFlowerDetailLevel = (ImageView) headerView.findViewById(R.id.iv_head_flower_detail_level);
        tvHeadFlowerDetailTime = (TextView) headerView.findViewById(R.id.tv_head_flower_detail_time);
        tvHeadFlowerDetailAddress = (TextView) headerView.findViewById(R.id.tv_head_flower_detail_address);
        tvHeadFlowerDetailFollow = (TextView) headerView.findViewById(R.id.tv_head_flower_detail_follow);
        tvHeadFlowerDetailCon = (TextView) headerView.findViewById(R.id.tv_head_flower_detail_con);
        ivHeadFlowerDetailOnly = (ImageView) headerView.findViewById(R.id.iv_head_flower_detail_only);
        ivHeadFlowerDetailOnlyVideo = (ImageView) headerView.findViewById(R.id.iv_head_flower_detail_only_video);
        rlHeadFlowerDetailOnly = (RelativeLayout) headerView.findViewById(R.id.rl_head_flower_detail_only);
        tvHeadFlowerDetailDel = (TextView) headerView.findViewById(R.id.tv_head_flower_detail_del);
        tvHeadFlowerDetailCommentWord = (TextView) headerView.findViewById(R.id.tv_head_flower_detail_comment_word);
        ivHeadFlowerDetailCommentLine = (ImageView) headerView.findViewById(R.id.iv_head_flower_detail_comment_line);
        llHeadFlowerDetailComment = (LinearLayout) headerView.findViewById(R.id.ll_head_flower_detail_comment);
        tvHeadFlowerDetailPraiseWord = (TextView) headerView.findViewById(R.id.tv_head_flower_detail_praise_word);
        ivHeadFlowerDetailPraiseLine = (ImageView) headerView.findViewById(R.id.iv_head_flower_detail_praise_line);
        llHeadFlowerDetailPraise = (LinearLayout) headerView.findViewById(R.id.ll_head_flower_detail_praise);
        ivFlowerImgOnly = (SquareImageView) headerView.findViewById(R.id.iv_flower_img_only);
        sjpFlowerVideoOnly = (SquareJCVideoPlayerStandard) headerView.findViewById(R.id.sjp_flower_video_only);
        rlFlowerImgOnly = (RelativeLayout) headerView.findViewById(R.id.rl_flower_img_only);
        ivFlowerTwoImg1 = (SquareImageView) headerView.findViewById(R.id.iv_flower_two_img1);
        ivFlowerTwoImg2 = (SquareImageView) headerView.findViewById(R.id.iv_flower_two_img2);
        llFlowerImgTwo = (LinearLayout) headerView.findViewById(R.id.ll_flower_img_two);
        ivFlowerThreeImg1 = (ImageView) headerView.findViewById(R.id.iv_flower_three_img1);
        ivFlowerThreeImg2 = (SquareImageView) headerView.findViewById(R.id.iv_flower_three_img2);
        ivFlowerThreeImg3 = (SquareImageView) headerView.findViewById(R.id.iv_flower_three_img3);
        llFlowerImgThree = (LinearLayout) headerView.findViewById(R.id.ll_flower_img_three);
        ivFlowerFourImg1 = (SquareImageView) headerView.findViewById(R.id.iv_flower_four_img1);
        ivFlowerFourImg2 = (SquareImageView) headerView.findViewById(R.id.iv_flower_four_img2);
        ivFlowerFourImg3 = (SquareImageView) headerView.findViewById(R.id.iv_flower_four_img3);
        ivFlowerFourImg4 = (SquareImageView) headerView.findViewById(R.id.iv_flower_four_img4);
        llFlowerImgFour = (LinearLayout) headerView.findViewById(R.id.ll_flower_img_four);
        ivFlowerFiveImg1 = (SquareImageView) headerView.findViewById(R.id.iv_flower_five_img1);
        ivFlowerFiveImg2 = (SquareImageView) headerView.findViewById(R.id.iv_flower_five_img2);
        ivFlowerFiveImg3 = (SquareImageView) headerView.findViewById(R.id.iv_flower_five_img3);
        ivFlowerFiveImg4 = (SquareImageView) headerView.findViewById(R.id.iv_flower_five_img4);
        ivFlowerFiveImg5 = (SquareImageView) headerView.findViewById(R.id.iv_flower_five_img5);
        llFlowerImgFive = (LinearLayout) headerView.findViewById(R.id.ll_flower_img_five);
        ivFlowerSixImg1 = (ImageView) headerView.findViewById(R.id.iv_flower_six_img1);
        ivFlowerSixImg2 = (SquareImageView) headerView.findViewById(R.id.iv_flower_six_img2);
        ivFlowerSixImg3 = (SquareImageView) headerView.findViewById(R.id.iv_flower_six_img3);
        ivFlowerSixImg4 = (SquareImageView) headerView.findViewById(R.id.iv_flower_six_img4);
        ivFlowerSixImg5 = (SquareImageView) headerView.findViewById(R.id.iv_flower_six_img5);
        ivFlowerSixImg6 = (SquareImageView) headerView.findViewById(R.id.iv_flower_six_img6);
        llFlowerImgSix = (LinearLayout) headerView.findViewById(R.id.ll_flower_img_six);
        ivFlowerSevenImg1 = (ImageView) headerView.findViewById(R.id.iv_flower_seven_img1);
        ivFlowerSevenImg2 = (SquareImageView) headerView.findViewById(R.id.iv_flower_seven_img2);
        ivFlowerSevenImg3 = (SquareImageView) headerView.findViewById(R.id.iv_flower_seven_img3);
        ivFlowerSevenImg4 = (SquareImageView) headerView.findViewById(R.id.iv_flower_seven_img4);
        ivFlowerSevenImg5 = (SquareImageView) headerView.findViewById(R.id.iv_flower_seven_img5);
        ivFlowerSevenImg6 = (SquareImageView) headerView.findViewById(R.id.iv_flower_seven_img6);
        ivFlowerSevenImg7 = (SquareImageView) headerView.findViewById(R.id.iv_flower_seven_img7);
        llFlowerImgSeven = (LinearLayout) headerView.findViewById(R.id.ll_flower_img_seven);
        ivFlowerEightImg1 = (SquareImageView) headerView.findViewById(R.id.iv_flower_eight_img1);
        ivFlowerEightImg2 = (SquareImageView) headerView.findViewById(R.id.iv_flower_eight_img2);
        ivFlowerEightImg3 = (SquareImageView) headerView.findViewById(R.id.iv_flower_eight_img3);
        ivFlowerEightImg4 = (SquareImageView) headerView.findViewById(R.id.iv_flower_eight_img4);
        ivFlowerEightImg5 = (SquareImageView) headerView.findViewById(R.id.iv_flower_eight_img5);
        ivFlowerEightImg6 = (SquareImageView) headerView.findViewById(R.id.iv_flower_eight_img6);
        ivFlowerEightImg7 = (SquareImageView) headerView.findViewById(R.id.iv_flower_eight_img7);
        ivFlowerEightImg8 = (SquareImageView) headerView.findViewById(R.id.iv_flower_eight_img8);
        llFlowerImgEight = (LinearLayout) headerView.findViewById(R.id.ll_flower_img_eight);
        ivFlowerNineImg1 = (SquareImageView) headerView.findViewById(R.id.iv_flower_nine_img1);
        ivFlowerNineImg2 = (SquareImageView) headerView.findViewById(R.id.iv_flower_nine_img2);
        ivFlowerNineImg3 = (SquareImageView) headerView.findViewById(R.id.iv_flower_nine_img3);
        ivFlowerNineImg4 = (SquareImageView) headerView.findViewById(R.id.iv_flower_nine_img4);
        ivFlowerNineImg5 = (SquareImageView) headerView.findViewById(R.id.iv_flower_nine_img5);
        ivFlowerNineImg6 = (SquareImageView) headerView.findViewById(R.id.iv_flower_nine_img6);
        ivFlowerNineImg7 = (SquareImageView) headerView.findViewById(R.id.iv_flower_nine_img7);
        ivFlowerNineImg8 = (SquareImageView) headerView.findViewById(R.id.iv_flower_nine_img8);
        ivFlowerNineImg9 = (SquareImageView) headerView.findViewById(R.id.iv_flower_nine_img9);
        llFlowerImgNine = (LinearLayout) headerView.findViewById(R.id.ll_flower_img_nine);
        // The tab, follow, author-row and delete clicks all go to onClick. This method fills in no
        // data; showHeader does that once headerPost returns.
        llHeadFlowerDetailPraise.setOnClickListener(this);
        llHeadFlowerDetailComment.setOnClickListener(this);
        tvHeadFlowerDetailFollow.setOnClickListener(this);
        rlHeadFlowerDetail.setOnClickListener(this);
        tvHeadFlowerDetailDel.setOnClickListener(this);

        adapter.setHeaderView(headerView);
    }

    /**
     * Tab switches reset paging and request page 0 of the chosen list. The old items stay on
     * screen until that response clears them.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_flower_detail_praise:
                if (UserUtil.getLoginStatus()) {
                    praisePost();
                } else {
                    UtilDialog.login(self);
                }
                break;
            case R.id.iv_flower_detail_share:
                if (UserUtil.getLoginStatus()) {
                    // Share info comes from the sharePost call in initWeight. If it has not
                    // arrived yet, the request is repeated and the user is asked to try again
                    // instead of being shown an empty share popup.
                    if (shareEntity == null) {
                        sharePost(tid);
                        ToastUtil.showMessage(this, "请重试");
                    } else {
                        popShare.setInfo(tid, shareEntity);
                        // The anchor view only supplies the window token, and Gravity.BOTTOM
                        // places the popup at the bottom of the screen.
                        popShare.showAtLocation(llFlowerImgEight, Gravity.BOTTOM, 0, 0);
                    }
                } else {
                    UtilDialog.login(self);
                }
                break;
            case R.id.ll_head_flower_detail_comment:
                COMMENT_PRAISE = 0;
                ivHeadFlowerDetailCommentLine.setVisibility(View.VISIBLE);
                ivHeadFlowerDetailPraiseLine.setVisibility(View.INVISIBLE);
                tvHeadFlowerDetailCommentWord.setTextColor(getResources().getColor(R.color.system_color));
                tvHeadFlowerDetailPraiseWord.setTextColor(getResources().getColor(R.color.word_gray));
                // Clears any no-more-data state the previous tab may have set, so load-more works
                // again for the new list.
                srlFlowerDetail.setNoMoreData(false);
                nowpage = 0;
                getCommentListPost();
                break;
            case R.id.ll_head_flower_detail_praise:
                COMMENT_PRAISE = 1;
                ivHeadFlowerDetailCommentLine.setVisibility(View.INVISIBLE);
                ivHeadFlowerDetailPraiseLine.setVisibility(View.VISIBLE);
                tvHeadFlowerDetailCommentWord.setTextColor(getResources().getColor(R.color.word_gray));
                tvHeadFlowerDetailPraiseWord.setTextColor(getResources().getColor(R.color.system_color));
                srlFlowerDetail.setNoMoreData(false);
                nowpage = 0;
                getPraiseListPost();
                break;
            case R.id.rl_head_flower_detail:
                // Before the detail has loaded, tapping the author row does nothing.
                if (flower == null) {
                    break;
                }
                MomentsActivity.qiDongMomentsActivity(self, flower.getAuthorid());
                break;
            case R.id.tv_flower_detail_comment:
                if (UserUtil.getLoginStatus()) {
                    // When MainActivity.speaking_not is set, a toast is shown and the dialog never
                    // opens.
                    if (MainActivity.speaking_not) {
                        ToastUtil.showMessage(self, "你已被管理员禁言");
                        return;
                    }
                    // Clears the reply target left by an earlier reply, so this submission posts a
                    // top-level comment.
                    repid = null;
                    repname = null;
                    flowerCommentDialog.setRepname(repname);
                    flowerCommentDialog.show();
                } else {
                    UtilDialog.login(self);
                }
                break;
            case R.id.tv_head_flower_detail_del:
                // The user confirms first, and only then does getDelType choose between deleting
                // directly and asking for a reason.
                AlertDialog.Builder builder = new AlertDialog.Builder(self);
                builder.setTitle("提示")
                        .setMessage("确定要删除该帖子吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                getDelType();
                            }
                        }).setNegativeButton("取消", null);
                builder.create().show();
                break;
            case R.id.tv_head_flower_detail_follow:
                if (flower == null) {
                    break;
                }
                if (UserUtil.getLoginStatus()) {
                    followPost();
                } else {
                    UtilDialog.login(self);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 详情请求
     */
    public void headerPost() {
        // uid is added only for logged-in users. A response whose tid is null or empty is treated
        // as a missing post and closes the screen. A valid response is cached in flower and
        // rendered by showHeader. A null response changes nothing.
        Map<String, Object> map = new HashMap<>();
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        map.put("tid", tid);
        String json = Global.getGson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().flowerDetail(json))
                .subscribe(new ProgressSubscriber<FlowerListEntity>(self) {
                    @Override
                    public void onNext(FlowerListEntity flowerListEntity) {
                        super.onNext(flowerListEntity);
                        if (flowerListEntity != null) {
                            if (flowerListEntity.getTid() == null || flowerListEntity.getTid().isEmpty()) {//帖子不存在
                                ToastUtil.showMessage(self, "帖子不存在");
                                self.finish();
                            } else {
                                flower = flowerListEntity;
                                showHeader();
                            }
                        }
                    }
                });
    }


    /**
     * 评论列表请求
     */
    private void getCommentListPost() {
        // The loading dialog is shown only for page 0. Later pages rely on the footer's own
        // indicator.
        if (nowpage == 0) {
            LoadingUtil.startLoading(loadingDialog);
        }
        Map<String, Object> map = new HashMap<>();
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        map.put("tid", tid);
        map.put("nowpage", nowpage);
        String json = Global.getGson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getCommentList(json))
                .subscribe(new ProgressSubscriber<List<FlowerCommentEntity>>(self) {
                    @Override
                    public void onNext(List<FlowerCommentEntity> flowerCommentEntities) {
                        super.onNext(flowerCommentEntities);
                        // Drops the response if the user switched to the praise tab while this
                        // request was in flight, so comments never land in the like list.
                        if (COMMENT_PRAISE != 0) {
                            return;
                        }
                        // Page 0 replaces the list and closes the loading dialog, while later
                        // pages append to it.
                        if (nowpage == 0) {
                            items.clear();
                            LoadingUtil.stopLoading(loadingDialog);
                        }
                        srlFlowerDetail.finishLoadMore();
                        if (flowerCommentEntities != null) {
                            for (int i = 0; i < flowerCommentEntities.size(); i++) {
                                // Every comment entry is tagged with type 102 before it joins
                                // items. The like list tags its entries 103, and the empty
                                // placeholder gets 104.
                                flowerCommentEntities.get(i).setType(102);
                            }
                            items.addAll(flowerCommentEntities);
                        }
                        // When nothing is loaded at all, a single entry of type 104 is added so
                        // the list is not left empty.
                        if (items != null && items.size() == 0) {
                            FlowerCommentEntity flowerCommentEntity = new FlowerCommentEntity();
                            flowerCommentEntity.setType(104);
                            items.add(flowerCommentEntity);
                        }
                        adapter.notifyDataSetChanged();
                        // A page with fewer than 10 entries is taken as the last one. For example,
                        // pages of 10, 10 and 4 stop load-more after the third. A page of exactly
                        // 10 leaves load-more on, and an empty next page then ends it. A null list
                        // leaves the state as it was.
                        if (flowerCommentEntities != null && flowerCommentEntities.size() < 10) {
                            //没有更多了
                            srlFlowerDetail.finishLoadMoreWithNoMoreData();
                        }
                        if (isFirst && flowerCommentEntities != null && flowerCommentEntities.size() > 0) {
                            if (type != null && "reply_me".equals(type)) {
                                // TopSmoothScroller aligns position 1 with the top edge instead of
                                // stopping as soon as it becomes visible.
                                TopSmoothScroller scroller = new TopSmoothScroller(self);
                                scroller.setTargetPosition(1);
                                manager.startSmoothScroll(scroller);
                            }
                            isFirst = false;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Stopped whether or not this was page 0. A failed later page steps
                        // nowpage back so the next load-more asks for it again.
                        if (COMMENT_PRAISE == 0 && nowpage > 0) {
                            nowpage--;
                        }
                        LoadingUtil.stopLoading(loadingDialog);
                        // Passing false ends the footer animation as a failed load, so the user
                        // can pull up again.
                        srlFlowerDetail.finishLoadMore(false);
                    }
                });
    }

    /**
     * 点赞列表请求
     */
    private void getPraiseListPost() {
        // Same paging and loading-dialog rules as getCommentListPost, but for the list of users
        // who liked the post.
        if (nowpage == 0) {
            LoadingUtil.startLoading(loadingDialog);
        }
        Map<String, Object> map = new HashMap<>();
        // Unlike the comment request, this one sends no uid.
        map.put("tid", tid);
        map.put("nowpage", nowpage);
        String json = Global.getGson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getPraiseList(json))
                .subscribe(new ProgressSubscriber<List<FlowerCommentEntity>>(self) {
                    @Override
                    public void onNext(List<FlowerCommentEntity> commentEntities) {
                        super.onNext(commentEntities);
                        // Drops the response if the comment tab was selected while this request
                        // was in flight.
                        if (COMMENT_PRAISE != 1) {
                            return;
                        }
                        if (nowpage == 0) {
                            items.clear();
                            LoadingUtil.stopLoading(loadingDialog);
                        }
                        srlFlowerDetail.finishLoadMore();
                        if (commentEntities != null) {
                            for (int i = 0; i < commentEntities.size(); i++) {
                                // Like entries are tagged 103, which keeps them apart from the 102
                                // comment entries.
                                commentEntities.get(i).setType(103);
                            }
                            items.addAll(commentEntities);
                        }
                        if (items != null && items.size() == 0) {
                            FlowerCommentEntity flowerCommentEntity = new FlowerCommentEntity();
                            flowerCommentEntity.setType(104);
                            items.add(flowerCommentEntity);
                        }
                        adapter.notifyDataSetChanged();
                        // The same rule applies here: fewer than 10 entries ends load-more. This
                        // list never triggers the reply_me scroll.
                        if (commentEntities != null && commentEntities.size() < 10) {
                            //没有更多了
                            srlFlowerDetail.finishLoadMoreWithNoMoreData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Only page 0 opened the loading dialog, so only page 0 closes it here.
                        if (nowpage == 0) {
                            LoadingUtil.stopLoading(loadingDialog);
                        }
                        // A failed later page steps nowpage back only while the praise tab is
                        // still active, so a stale failure cannot shift the comment list's page.
                        if (COMMENT_PRAISE == 1 && nowpage > 0) {
                            nowpage--;
                        }
                        srlFlowerDetail.finishLoadMore(false);
                    }
                });
    }

    /**
     * 点赞或取消点赞
     */
    private void praisePost() {
        // Toggles the current user's like, and the server decides which way it goes: status 1
        // means a like was added, status 2 that it was removed. Any other status leaves the count
        // and list alone but still rewrites the label. flower must already be loaded by
        // headerPost, because the count and list are read from it.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("tid", tid);
        String json = Global.getGson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().praisePost(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(self) {
                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        super.onNext(resultEntity);
                        // A null like count counts as 0, and any other value must parse as an
                        // integer. For example, "5" becomes "6" on status 1 and "4" on status 2.
                        int like_count = 0;
                        if (flower.getLike_count() != null) {
                            like_count = Integer.parseInt(flower.getLike_count());
                        }
                        if (resultEntity.getStatus() == 1) {
                            //点赞成功
                            PraiseEntity praiseEntity = new PraiseEntity();
                            // The new like entry is built from the stored UserInfo and inserted at
                            // index 0, so it appears first.
                            UserInfo userInfo = UserUtil.getUserInfo();
                            praiseEntity.setAuthorid(userInfo.getUid());
                            praiseEntity.setAvatar(userInfo.getAvatar());
                            praiseEntity.setDaren(userInfo.getDaren());
                            praiseEntity.setGroupid(userInfo.getGroupid());
                            praiseEntity.setGrouptitle(userInfo.getGrouptitle());
                            praiseEntity.setUsername(userInfo.getUsername());
                            // A post without a like list gets a new list holding just this entry.
                            if (flower.getLikelist() == null) {
                                List<PraiseEntity> praiseEntities = new ArrayList<>();
                                praiseEntities.add(praiseEntity);
                                flower.setLikelist(praiseEntities);
                            } else {
                                flower.getLikelist().add(0, praiseEntity);
                            }
                            flower.setLike_count(String.valueOf(like_count + 1));
                            flower.setLikestatus(1);
                            // The animation is swapped in and started only after the server
                            // confirms the change.
                            ivFlowerDetailPraise.setImageDrawable(animDrawable);
                            animDrawable.start();
                        } else if (resultEntity.getStatus() == 2) {
                            //取消点赞成功
                            flower.setLike_count(String.valueOf(like_count - 1));
                            // Removes the like-list entries whose authorid equals the current
                            // user's uid.
                            if (flower.getLikelist() != null && flower.getLikelist().size() > 0) {
                                UserInfo userInfo = UserUtil.getUserInfo();
                                for (int i = 0; i < flower.getLikelist().size(); i++) {
                                    if (flower.getLikelist().get(i).getAuthorid().equals(userInfo.getUid())) {
                                        flower.getLikelist().remove(i);
                                    }
                                }
                            }
                            flower.setLikestatus(0);
                            ivFlowerDetailPraise.setImageDrawable(animDrawable_cancle);
                            animDrawable_cancle.start();
                        }
                        // The label is rewritten for every status.
                        tvHeadFlowerDetailPraiseWord.setText("赞 " + flower.getLike_count());
                        // With the praise tab open, the list reloads from page 0 so the server's
                        // version replaces the local one.
                        if (COMMENT_PRAISE == 1) {
                            nowpage = 0;
                            srlFlowerDetail.setNoMoreData(false);
                            getPraiseListPost();
                        }
                    }
                });
    }

    /**
     * 分享信息
     */
    private void sharePost(String tid) {
        Map<String, Object> map = new HashMap<>();
        // tid is sent as an integer, so it must parse: a null or non-numeric id throws
        // NumberFormatException before the request starts.
        map.put("tid", Integer.parseInt(tid));
        String json = Global.getGson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getSharePost(json))
                .subscribe(new ProgressSubscriber<CommunityShareEntity>(self) {
                    @Override
                    public void onNext(CommunityShareEntity communityShareEntity) {
                        super.onNext(communityShareEntity);
                        // A null response keeps any earlier entity. The share button keeps
                        // retrying for as long as shareEntity is null.
                        if (communityShareEntity != null) {
                            shareEntity = communityShareEntity;
                        }
                    }
                });
    }

    /**
     * 关注或取消关注
     */
    private void followPost() {
        // Toggles following the post's author, sent as fid. Status 1 stores isfollow 1 and status
        // 2 stores 2, while other statuses keep the old value. The button then shows the followed
        // style for isfollow 1 or 3 and the follow style otherwise, the same rule showHeader uses.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("fid", flower.getAuthorid());
        String json = Global.getGson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().followFriend(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(self) {
                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        super.onNext(resultEntity);
                        ToastUtil.showMessage(self, resultEntity.getMsg());
                        if (resultEntity.getStatus() == 1) {
                            flower.setIsfollow(1);
                        } else if (resultEntity.getStatus() == 2) {
                            flower.setIsfollow(2);
                        }
                        // The static MomentsActivity.GENGXIN flag is raised after every response,
                        // whatever the status.
                        MomentsActivity.GENGXIN = true;
                        if (flower.getIsfollow() == 1 || flower.getIsfollow() == 3) {
                            tvHeadFlowerDetailFollow.setText("已关注");
                            tvHeadFlowerDetailFollow.setTextColor(getResources().getColor(R.color.small_word_gray));
                            tvHeadFlowerDetailFollow.setBackgroundResource(R.drawable.follow_border);
                        } else {
                            //未关注
                            tvHeadFlowerDetailFollow.setText("+ 关注");
                            tvHeadFlowerDetailFollow.setTextColor(getResources().getColor(R.color.word_white));
                            tvHeadFlowerDetailFollow.setBackgroundResource(R.drawable.community_follow_bk);
                        }
                    }
                });
    }

    /**
     * Fetches the list of deletion reasons. If the current user wrote the post, it is deleted at
     * once with -1, which delThemePost turns into a request without deltype. Otherwise the reasons
     * go to popDelType, and the chosen id comes back through setOnPopDelItemClick.
     */
    private void getDelType() {
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getDelType())
                .subscribe(new ProgressSubscriber<List<DelTypeEntity>>(this) {
                    @Override
                    public void onNext(List<DelTypeEntity> delTypeEntities) {
                        super.onNext(delTypeEntities);
                        // Authorship is decided by a string equals between UserUtil.getUserID()
                        // and the post's authorid.
                        if (UserUtil.getUserID().equals(flower.getAuthorid())) {
                            delThemePost(-1);
                        } else {
                            showTypeList(delTypeEntities);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    private void showTypeList(List<DelTypeEntity> delTypeEntities) {
        // The popup and its listener are set up once, and later calls only replace its data.
        if (popDelType == null) {
            popDelType = new PopDelType(self, 0);
            popDelType.setPopDelClickListener(self);
        }
        // Checks only the first reason and unchecks the rest, so each showing starts with the
        // first reason selected. An empty list shows the popup with nothing checked.
        for (int i = 0; i < delTypeEntities.size(); i++) {
            if (i == 0) {
                delTypeEntities.get(i).setChecked(true);
            } else {
                delTypeEntities.get(i).setChecked(false);
            }
        }
        popDelType.setDatas(delTypeEntities);
        popDelType.showAtLocation(tvFlowerDetailComment, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void setOnPopDelItemClick(View v, int id, String name) {
        // Only the reason id is passed on, and it becomes deltype.
        delThemePost(id);
    }

    /**
     * 删除帖子
     */
    private void delThemePost(int type) {
        // The parameter type shadows the field of the same name and holds the reason id, where -1
        // means the deltype key is left out. On status 1 the screen returns RESULT_OK to its
        // caller and finishes. The server message is shown either way.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("tid", tid);
        if (type != -1) {
            map.put("deltype", type);
        }
        String json = Global.getGson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().delThemePost(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(self) {
                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        super.onNext(resultEntity);
                        ToastUtil.showMessage(self, resultEntity.getMsg());
                        if (resultEntity.getStatus() == 1) {
                            MomentsActivity.GENGXIN = true;
                            self.setResult(RESULT_OK);
                            self.finish();
                        }
                    }
                });
    }

    @Override
    public void onFlowerReplyListener(View view, int position) {
        // position indexes items directly. The clicked comment's pid becomes repid for
        // addCommentPost, and its author is shown in the dialog as the reply target.
        if (UserUtil.getLoginStatus()) {
            if (MainActivity.speaking_not) {
                ToastUtil.showMessage(self, "你已被管理员禁言");
                return;
            }
            repid = items.get(position).getPid();
            repname = items.get(position).getAuthor();
            flowerCommentDialog.setRepname(repname);
            flowerCommentDialog.show();
        } else {
            UtilDialog.login(self);
        }
    }

    @Override
    public void onFlowerCommentReplyListener(View view, String content) {
        // Submission goes straight to addCommentPost, which reads repid to decide between a reply
        // and a top-level comment.
        addCommentPost(content);
    }

    /**
     * 添加评论或回复
     */
    public void addCommentPost(String message) {
        // The loading dialog opened here is closed in both onNext and onError.
        LoadingUtil.startLoading(loadingDialog);
        Map<String, Object> map = new HashMap<>();
        // Uses the tid of the loaded post entity, so flower must already be set by headerPost.
        map.put("tid", flower.getTid());
        map.put("authorid", UserUtil.getUserID());
        // repid is sent only for replies, and it stays null after the bottom comment button clears
        // it.
        if (repid != null) {
            map.put("repid", repid);
        }
        map.put("message", message);
        String json = Global.getGson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().addCommentPost(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(self) {
                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        super.onNext(resultEntity);
                        LoadingUtil.stopLoading(loadingDialog);
                        ToastUtil.showMessage(self, resultEntity.getMsg());
                        if (resultEntity.getStatus() == 1) {
                            IntegralEntity jf_res = resultEntity.getJf_res();
                            // A points toast appears only when the result carries a jf_res whose
                            // message is not empty.
                            if (jf_res != null && !jf_res.getMessage().isEmpty()) {
                                ToastUtil.showMessageBottom(self, jf_res.getName(), jf_res.getJifen());
                            }
                            // The comment count string is incremented locally, so "7" becomes "8".
                            // It must parse as an integer.
                            flower.setComment_count(Integer.parseInt(flower.getComment_count()) + 1 + "");
                            tvHeadFlowerDetailCommentWord.setText("评论 " + flower.getComment_count());
                            // On the comment tab, the list reloads from page 0 to show the new
                            // entry. On the praise tab only the label changes.
                            if (COMMENT_PRAISE == 0) {
                                nowpage = 0;
                                srlFlowerDetail.setNoMoreData(false);
                                getCommentListPost();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LoadingUtil.stopLoading(loadingDialog);
                    }
                });
    }

    @Override
    public void onCommentDelClick(View view, final int postion) {
        // Deletion is offered only to logged-in users and only on items whose isdel is "1". Any
        // other click does nothing.
        if (UserUtil.getLoginStatus() && "1".equals(items.get(postion).getIsdel())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(self);
            builder.setTitle("提示")
                    .setMessage("确定要删除该评论吗？")
                    .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // postion was captured when the dialog opened, and the item at that
                            // index is deleted after confirmation.
                            delCommentPost(postion);
                        }
                    }).setNegativeButton("取消", null);
            builder.create().show();
        }
    }

    /**
     * 删除评论
     */
    private void delCommentPost(final int pos) {
        // Sends the pid of the item at pos. On status 1 the count is decremented (for example "8"
        // to "7"), written into that item's recommend_add, the item is removed and the tab label
        // is updated. notifyDataSetChanged runs whatever the status.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("pid", items.get(pos).getPid());
        String json = Global.getGson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().delCommentPost(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(self) {
                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        super.onNext(resultEntity);
                        ToastUtil.showMessage(self, resultEntity.getMsg());
                        if (resultEntity.getStatus() == 1) {
                            int comment_count = Integer.parseInt(flower.getComment_count()) - 1;
                            flower.setComment_count(comment_count + "");
                            items.get(pos).setRecommend_add(comment_count + "");
                            items.remove(pos);
                            tvHeadFlowerDetailCommentWord.setText("评论 " + comment_count);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Renders the cached flower into the header: the author, the text with topic links, time,
     * place, level and rank badges, the counts, one media layout, the follow and delete buttons,
     * and the bottom praise icon. It runs after headerPost succeeds.
     */
    private void showHeader() {
        // The avatar is centre-cropped first and then rounded by GlideRoundTransform.
        Glide.with(this).load(flower.getAvatar())
                .transform(new CenterCrop(self), new GlideRoundTransform(self, true))
                .into(civHeadFlowerDetailAvatar);
        tvHeadFlowerDetailName.setText(flower.getAuthor());
        List<TopicEntity> topics = flower.getTopics();
        // Topic links are built only when the post has a non-empty topic list. Otherwise the
        // message is set as plain text.
        if (topics != null && topics.size() > 0) {
            getTopicContent(flower.getMessage(), tvHeadFlowerDetailCon, topics);
        } else {
            tvHeadFlowerDetailCon.setText(flower.getMessage());
        }
        tvHeadFlowerDetailTime.setText(flower.getDateline());
        // The address shows the province and city names only when both are non-null, separated by
        // two spaces.
        if (flower.getShengname() == null || flower.getShiname() == null) {
            tvHeadFlowerDetailAddress.setVisibility(View.GONE);
        } else {
            tvHeadFlowerDetailAddress.setVisibility(View.VISIBLE);
            tvHeadFlowerDetailAddress.setText(flower.getShengname() + "  " + flower.getShiname());
        }
        // A levelindex from 1 to 18 selects the matching lvN icon. Any other value sets resource
        // 0, which clears the image.
        int levelindex = flower.getLevelindex();
        if (levelindex == 1) {
            ivHeadFlowerDetailLevel.setImageResource(R.mipmap.lv1);
        } else if (levelindex == 2) {
            ivHeadFlowerDetailLevel.setImageResource(R.mipmap.lv2);
        } else if (levelindex == 3) {
            ivHeadFlowerDetailLevel.setImageResource(R.mipmap.lv3);
        } else if (levelindex == 4) {
            ivHeadFlowerDetailLevel.setImageResource(R.mipmap.lv4);
        } else if (levelindex == 5) {
            ivHeadFlowerDetailLevel.setImageResource(R.mipmap.lv5);
        } else if (levelindex == 6) {
            ivHeadFlowerDetailLevel.setImageResource(R.mipmap.lv6);
        } else if (levelindex == 7) {
            ivHeadFlowerDetailLevel.setImageResource(R.mipmap.lv7);
        } else if (levelindex == 8) {
            ivHeadFlowerDetailLevel.setImageResource(R.mipmap.lv8);
        } else if (levelindex == 9) {
            ivHeadFlowerDetailLevel.setImageResource(R.mipmap.lv9);
        } else if (levelindex == 10) {
            ivHeadFlowerDetailLevel.setImageResource(R.mipmap.lv10);
        } else if (levelindex == 11) {
            ivHeadFlowerDetailLevel.setImageResource(R.mipmap.lv11);
        } else if (levelindex == 12) {
            ivHeadFlowerDetailLevel.setImageResource(R.mipmap.lv12);
        } else if (levelindex == 13) {
            ivHeadFlowerDetailLevel.setImageResource(R.mipmap.lv13);
        } else if (levelindex == 14) {
            ivHeadFlowerDetailLevel.setImageResource(R.mipmap.lv14);
        } else if (levelindex == 15) {
            ivHeadFlowerDetailLevel.setImageResource(R.mipmap.lv15);
        } else if (levelindex == 16) {
            ivHeadFlowerDetailLevel.setImageResource(R.mipmap.lv16);
        } else if (levelindex == 17) {
            ivHeadFlowerDetailLevel.setImageResource(R.mipmap.lv17);
        } else if (levelindex == 18) {
            ivHeadFlowerDetailLevel.setImageResource(R.mipmap.lv18);
        } else {
            ivHeadFlowerDetailLevel.setImageResource(0);
        }
        // With isadmin "0", the badge is hidden when daren is "0" and shows the daren icon for any
        // other daren value. Any isadmin other than "0", null included, shows the admin icon.
        if ("0".equals(flower.getIsadmin())) {
            if ("0".equals(flower.getDaren())) {
                ivHeadFlowerDetailRank.setVisibility(View.GONE);
            } else {
                ivHeadFlowerDetailRank.setVisibility(View.VISIBLE);
                ivHeadFlowerDetailRank.setImageResource(R.mipmap.icon_daren);
            }
        } else {
            ivHeadFlowerDetailRank.setVisibility(View.VISIBLE);
            ivHeadFlowerDetailRank.setImageResource(R.mipmap.icon_admin);
        }
        tvHeadFlowerDetailCommentWord.setText("评论 " + flower.getComment_count());
        tvHeadFlowerDetailPraiseWord.setText("赞 " + flower.getLike_count());
        List<String> imgItems = flower.getImgthumb();
        // The thumbnail count, from 0 to 9, picks which container is visible. Each of these
        // branches sets all nine containers, so the previous layout never stays visible. A count
        // above 9 matches no branch and leaves the containers as they were.
        if (imgItems == null || imgItems.size() == 0) {
            //无图
            rlFlowerImgOnly.setVisibility(View.GONE);
            llFlowerImgTwo.setVisibility(View.GONE);
            llFlowerImgThree.setVisibility(View.GONE);
            llFlowerImgFour.setVisibility(View.GONE);
            llFlowerImgFive.setVisibility(View.GONE);
            llFlowerImgSix.setVisibility(View.GONE);
            llFlowerImgSeven.setVisibility(View.GONE);
            llFlowerImgEight.setVisibility(View.GONE);
            llFlowerImgNine.setVisibility(View.GONE);
        } else if (imgItems.size() == 1) {//一张图
            rlFlowerImgOnly.setVisibility(View.VISIBLE);
            llFlowerImgTwo.setVisibility(View.GONE);
            llFlowerImgThree.setVisibility(View.GONE);
            llFlowerImgFour.setVisibility(View.GONE);
            llFlowerImgFive.setVisibility(View.GONE);
            llFlowerImgSix.setVisibility(View.GONE);
            llFlowerImgSeven.setVisibility(View.GONE);
            llFlowerImgEight.setVisibility(View.GONE);
            llFlowerImgNine.setVisibility(View.GONE);
            // An attachment value other than "1" or "2" leaves both the video player and the
            // single image untouched.
            if ("1".equals(flower.getAttachment())) {//1为视频
                ivFlowerImgOnly.setVisibility(View.GONE);
                sjpFlowerVideoOnly.setVisibility(View.VISIBLE);
                LinkedHashMap map = new LinkedHashMap();
                sjpFlowerVideoOnly.setAllControlsVisiblity(View.GONE, View.INVISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE);
                if (map != null) {
                    map.clear();
                    // Playback goes through the proxy URL from MyApplication.getProxy, while the
                    // play screen opened on click receives the original video URL.
                    String proxyUrl = MyApplication.getProxy(self).getProxyUrl(flower.getVideourl());
                    map.put("高清", proxyUrl);
                    JZDataSource jzDataSource = new JZDataSource(map, "");
                    // looping makes the header video replay when it ends.
                    jzDataSource.looping = true;
                    jzDataSource.headerMap.put("key", "value");
                    sjpFlowerVideoOnly.setUp(jzDataSource, 0);
                    Glide.with(self).load(flower.getImgthumb().get(0)).centerCrop().into(sjpFlowerVideoOnly.thumbImageView);
                    // Playback starts automatically only when NetworkUtil.isYiDong returns true.
                    // Otherwise the thumbnail stays until the user taps it.
                    if (NetworkUtil.isYiDong(self)) {
                        sjpFlowerVideoOnly.startVideo();
                    }
                }
                //点击视频播放器跳播放页面
                sjpFlowerVideoOnly.textureViewContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(self, VideoPlayActivity.class);
                        intent.putExtra("data", flower.getVideourl());
                        intent.putExtra("data2", flower.getImgthumb().get(0));
                        self.startActivity(intent);
                        self.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                });
                //点击视频封面跳播放页面
                sjpFlowerVideoOnly.thumbImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(self, VideoPlayActivity.class);
                        intent.putExtra("data", flower.getVideourl());
                        intent.putExtra("data2", flower.getImgthumb().get(0));
                        self.startActivity(intent);
                        self.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                });
            } else if ("2".equals(flower.getAttachment())) {//2为图片
                sjpFlowerVideoOnly.setVisibility(View.GONE);
                ivFlowerImgOnly.setVisibility(View.VISIBLE);

                // The single image is loaded as a bitmap into a TransformationUtils target
                // wrapping ivFlowerImgOnly, with a placeholder shown meanwhile.
                Glide.with(self)
                        .load(imgItems.get(0))
                        .asBitmap()
                        .placeholder(R.drawable.placeholder)
                        .into(new TransformationUtils(ivFlowerImgOnly));
                ivFlowerImgOnly.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The preview gets the full img list while the header shows imgthumb
                        // entries, and index 0 opens the first image.
                        PreviewPicturesDialog pop = new PreviewPicturesDialog(self, R.style.dialog_preview, flower.getImg(), 0);
                        pop.show();
                    }
                });
            }
        } else if (imgItems.size() == 2) {
            //2张图
            rlFlowerImgOnly.setVisibility(View.GONE);
            llFlowerImgTwo.setVisibility(View.VISIBLE);
            llFlowerImgThree.setVisibility(View.GONE);
            llFlowerImgFour.setVisibility(View.GONE);
            llFlowerImgFive.setVisibility(View.GONE);
            llFlowerImgSix.setVisibility(View.GONE);
            llFlowerImgSeven.setVisibility(View.GONE);
            llFlowerImgEight.setVisibility(View.GONE);
            llFlowerImgNine.setVisibility(View.GONE);

            // setImages loads the thumbnail, and setClick opens the preview on the full img list
            // at the same index, so imgthumb and img must list the pictures in the same order.
            setImages(imgItems.get(0), ivFlowerTwoImg1);
            setImages(imgItems.get(1), ivFlowerTwoImg2);

            setClick(ivFlowerTwoImg1, flower.getImg(), 0);
            setClick(ivFlowerTwoImg2, flower.getImg(), 1);
        } else if (imgItems.size() == 3) {
            //3张图
            rlFlowerImgOnly.setVisibility(View.GONE);
            llFlowerImgTwo.setVisibility(View.GONE);
            llFlowerImgThree.setVisibility(View.VISIBLE);
            llFlowerImgFour.setVisibility(View.GONE);
            llFlowerImgFive.setVisibility(View.GONE);
            llFlowerImgSix.setVisibility(View.GONE);
            llFlowerImgSeven.setVisibility(View.GONE);
            llFlowerImgEight.setVisibility(View.GONE);
            llFlowerImgNine.setVisibility(View.GONE);

            setImages(imgItems.get(0), ivFlowerThreeImg1);
            setImages(imgItems.get(1), ivFlowerThreeImg2);
            setImages(imgItems.get(2), ivFlowerThreeImg3);

            setClick(ivFlowerThreeImg1, flower.getImg(), 0);
            setClick(ivFlowerThreeImg2, flower.getImg(), 1);
            setClick(ivFlowerThreeImg3, flower.getImg(), 2);
        } else if (imgItems.size() == 4) {
            //4张图
            rlFlowerImgOnly.setVisibility(View.GONE);
            llFlowerImgTwo.setVisibility(View.GONE);
            llFlowerImgThree.setVisibility(View.GONE);
            llFlowerImgFour.setVisibility(View.VISIBLE);
            llFlowerImgFive.setVisibility(View.GONE);
            llFlowerImgSix.setVisibility(View.GONE);
            llFlowerImgSeven.setVisibility(View.GONE);
            llFlowerImgEight.setVisibility(View.GONE);
            llFlowerImgNine.setVisibility(View.GONE);

            setImages(imgItems.get(0), ivFlowerFourImg1);
            setImages(imgItems.get(1), ivFlowerFourImg2);
            setImages(imgItems.get(2), ivFlowerFourImg3);
            setImages(imgItems.get(3), ivFlowerFourImg4);

            setClick(ivFlowerFourImg1, flower.getImg(), 0);
            setClick(ivFlowerFourImg2, flower.getImg(), 1);
            setClick(ivFlowerFourImg3, flower.getImg(), 2);
            setClick(ivFlowerFourImg4, flower.getImg(), 3);
        } else if (imgItems.size() == 5) {
            //5张图
            rlFlowerImgOnly.setVisibility(View.GONE);
            llFlowerImgTwo.setVisibility(View.GONE);
            llFlowerImgThree.setVisibility(View.GONE);
            llFlowerImgFour.setVisibility(View.GONE);
            llFlowerImgFive.setVisibility(View.VISIBLE);
            llFlowerImgSix.setVisibility(View.GONE);
            llFlowerImgSeven.setVisibility(View.GONE);
            llFlowerImgEight.setVisibility(View.GONE);
            llFlowerImgNine.setVisibility(View.GONE);

            setImages(imgItems.get(0), ivFlowerFiveImg1);
            setImages(imgItems.get(1), ivFlowerFiveImg2);
            setImages(imgItems.get(2), ivFlowerFiveImg3);
            setImages(imgItems.get(3), ivFlowerFiveImg4);
            setImages(imgItems.get(4), ivFlowerFiveImg5);

            setClick(ivFlowerFiveImg1, flower.getImg(), 0);
            setClick(ivFlowerFiveImg2, flower.getImg(), 1);
            setClick(ivFlowerFiveImg3, flower.getImg(), 2);
            setClick(ivFlowerFiveImg4, flower.getImg(), 3);
            setClick(ivFlowerFiveImg5, flower.getImg(), 4);
        } else if (imgItems.size() == 6) {
            //6张图
            rlFlowerImgOnly.setVisibility(View.GONE);
            llFlowerImgTwo.setVisibility(View.GONE);
            llFlowerImgThree.setVisibility(View.GONE);
            llFlowerImgFour.setVisibility(View.GONE);
            llFlowerImgFive.setVisibility(View.GONE);
            llFlowerImgSix.setVisibility(View.VISIBLE);
            llFlowerImgSeven.setVisibility(View.GONE);
            llFlowerImgEight.setVisibility(View.GONE);
            llFlowerImgNine.setVisibility(View.GONE);

            setImages(imgItems.get(0), ivFlowerSixImg1);
            setImages(imgItems.get(1), ivFlowerSixImg2);
            setImages(imgItems.get(2), ivFlowerSixImg3);
            setImages(imgItems.get(3), ivFlowerSixImg4);
            setImages(imgItems.get(4), ivFlowerSixImg5);
            setImages(imgItems.get(5), ivFlowerSixImg6);

            setClick(ivFlowerSixImg1, flower.getImg(), 0);
            setClick(ivFlowerSixImg2, flower.getImg(), 1);
            setClick(ivFlowerSixImg3, flower.getImg(), 2);
            setClick(ivFlowerSixImg4, flower.getImg(), 3);
            setClick(ivFlowerSixImg5, flower.getImg(), 4);
            setClick(ivFlowerSixImg6, flower.getImg(), 5);
        } else if (imgItems.size() == 7) {
            //7张图
            rlFlowerImgOnly.setVisibility(View.GONE);
            llFlowerImgTwo.setVisibility(View.GONE);
            llFlowerImgThree.setVisibility(View.GONE);
            llFlowerImgFour.setVisibility(View.GONE);
            llFlowerImgFive.setVisibility(View.GONE);
            llFlowerImgSix.setVisibility(View.GONE);
            llFlowerImgSeven.setVisibility(View.VISIBLE);
            llFlowerImgEight.setVisibility(View.GONE);
            llFlowerImgNine.setVisibility(View.GONE);
            setImages(imgItems.get(0), ivFlowerSevenImg1);
            setImages(imgItems.get(1), ivFlowerSevenImg2);
            setImages(imgItems.get(2), ivFlowerSevenImg3);
            setImages(imgItems.get(3), ivFlowerSevenImg4);
            setImages(imgItems.get(4), ivFlowerSevenImg5);
            setImages(imgItems.get(5), ivFlowerSevenImg6);
            setImages(imgItems.get(6), ivFlowerSevenImg7);

            setClick(ivFlowerSevenImg1, flower.getImg(), 0);
            setClick(ivFlowerSevenImg2, flower.getImg(), 1);
            setClick(ivFlowerSevenImg3, flower.getImg(), 2);
            setClick(ivFlowerSevenImg4, flower.getImg(), 3);
            setClick(ivFlowerSevenImg5, flower.getImg(), 4);
            setClick(ivFlowerSevenImg6, flower.getImg(), 5);
            setClick(ivFlowerSevenImg7, flower.getImg(), 6);
        } else if (imgItems.size() == 8) {
            //8张图
            rlFlowerImgOnly.setVisibility(View.GONE);
            llFlowerImgTwo.setVisibility(View.GONE);
            llFlowerImgThree.setVisibility(View.GONE);
            llFlowerImgFour.setVisibility(View.GONE);
            llFlowerImgFive.setVisibility(View.GONE);
            llFlowerImgSix.setVisibility(View.GONE);
            llFlowerImgSeven.setVisibility(View.GONE);
            llFlowerImgEight.setVisibility(View.VISIBLE);
            llFlowerImgNine.setVisibility(View.GONE);

            setImages(imgItems.get(0), ivFlowerEightImg1);
            setImages(imgItems.get(1), ivFlowerEightImg2);
            setImages(imgItems.get(2), ivFlowerEightImg3);
            setImages(imgItems.get(3), ivFlowerEightImg4);
            setImages(imgItems.get(4), ivFlowerEightImg5);
            setImages(imgItems.get(5), ivFlowerEightImg6);
            setImages(imgItems.get(6), ivFlowerEightImg7);
            setImages(imgItems.get(7), ivFlowerEightImg8);

            setClick(ivFlowerEightImg1, flower.getImg(), 0);
            setClick(ivFlowerEightImg2, flower.getImg(), 1);
            setClick(ivFlowerEightImg3, flower.getImg(), 2);
            setClick(ivFlowerEightImg4, flower.getImg(), 3);
            setClick(ivFlowerEightImg5, flower.getImg(), 4);
            setClick(ivFlowerEightImg6, flower.getImg(), 5);
            setClick(ivFlowerEightImg7, flower.getImg(), 6);
            setClick(ivFlowerEightImg8, flower.getImg(), 7);
        } else if (imgItems.size() == 9) {
            //9张图
            rlFlowerImgOnly.setVisibility(View.GONE);
            llFlowerImgTwo.setVisibility(View.GONE);
            llFlowerImgThree.setVisibility(View.GONE);
            llFlowerImgFour.setVisibility(View.GONE);
            llFlowerImgFive.setVisibility(View.GONE);
            llFlowerImgSix.setVisibility(View.GONE);
            llFlowerImgSeven.setVisibility(View.GONE);
            llFlowerImgEight.setVisibility(View.GONE);
            llFlowerImgNine.setVisibility(View.VISIBLE);

            setImages(imgItems.get(0), ivFlowerNineImg1);
            setImages(imgItems.get(1), ivFlowerNineImg2);
            setImages(imgItems.get(2), ivFlowerNineImg3);
            setImages(imgItems.get(3), ivFlowerNineImg4);
            setImages(imgItems.get(4), ivFlowerNineImg5);
            setImages(imgItems.get(5), ivFlowerNineImg6);
            setImages(imgItems.get(6), ivFlowerNineImg7);
            setImages(imgItems.get(7), ivFlowerNineImg8);
            setImages(imgItems.get(8), ivFlowerNineImg9);

            setClick(ivFlowerNineImg1, flower.getImg(), 0);
            setClick(ivFlowerNineImg2, flower.getImg(), 1);
            setClick(ivFlowerNineImg3, flower.getImg(), 2);
            setClick(ivFlowerNineImg4, flower.getImg(), 3);
            setClick(ivFlowerNineImg5, flower.getImg(), 4);
            setClick(ivFlowerNineImg6, flower.getImg(), 5);
            setClick(ivFlowerNineImg7, flower.getImg(), 6);
            setClick(ivFlowerNineImg8, flower.getImg(), 7);
            setClick(ivFlowerNineImg9, flower.getImg(), 8);

        }

        // isfollow 1 or 3 shows the followed style. Every other value shows the follow button.
        if (flower.getIsfollow() == 1 || flower.getIsfollow() == 3) {
            tvHeadFlowerDetailFollow.setText("已关注");
            tvHeadFlowerDetailFollow.setTextColor(getResources().getColor(R.color.small_word_gray));
            tvHeadFlowerDetailFollow.setBackgroundResource(R.drawable.follow_border);
        } else {
            //未关注
            tvHeadFlowerDetailFollow.setText("+ 关注");
            tvHeadFlowerDetailFollow.setTextColor(getResources().getColor(R.color.word_white));
            tvHeadFlowerDetailFollow.setBackgroundResource(R.drawable.community_follow_bk);
        }

        // The delete button needs both a login and an isdel of "1".
        if (UserUtil.getLoginStatus()) {
            if ("1".equals(flower.getIsdel())) {
                tvHeadFlowerDetailDel.setVisibility(View.VISIBLE);
            } else {
                tvHeadFlowerDetailDel.setVisibility(View.GONE);
            }
        } else {
            tvHeadFlowerDetailDel.setVisibility(View.GONE);
        }

        // Sets the static praise icon without animation. The animated versions are used only after
        // a praise toggle.
        if (flower.getLikestatus() == 1) {
            ivFlowerDetailPraise.setImageResource(R.mipmap.praise30);
        } else {
            ivFlowerDetailPraise.setImageResource(R.mipmap.praise1);
        }
    }

    /**
     * The list and index are captured when the listener is set, and each click creates a new
     * preview dialog.
     */
    private void setClick(ImageView imageView, final List<String> img_urls, final int pos) {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PreviewPicturesDialog pop = new PreviewPicturesDialog(self, R.style.dialog_preview, img_urls, pos);
                pop.show();
            }
        });
    }

    private void setImages(String imgs, ImageView imageView) {
        // Uses the same placeholder while loading and on error, with no crossfade and
        // centre-cropped.
        Glide.with(self).load(imgs).placeholder(R.mipmap.placeholder).error(R.mipmap.placeholder).dontAnimate().centerCrop().into(imageView);
    }

    /**
     * A topic tag is one or more characters from U+4E00 to U+9FA5 or word characters between two #
     * signs, such as #abc#. A space or punctuation ends the run, so "#a b#" does not match.
     */
    private final static String TOPIC = "#[\u4e00-\u9fa5\\w]+#";

    /**
     * Makes each #topic# in source clickable when its full text, hashes included, equals a name in
     * topics. For example, in "hi #abc# x" the match starts at 3 and ends at 3 + 5 = 8, so a span
     * covers [3, 8) if a topic is named "#abc#". Clicking it opens TopicActivity with that topic's
     * id and name, while unmatched tags stay plain text.
     */
    public SpannableString getTopicContent(String source, TextView textView, List<TopicEntity> topics) {
        SpannableString spannableString = new SpannableString(source);
        Pattern pattern = Pattern.compile(TOPIC);
        Matcher matcher = pattern.matcher(spannableString);
        if (matcher.find()) {
            // LinkMovementMethod lets clicks reach the ClickableSpan objects. It is set only when
            // at least one tag is found.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            // Rewinds the matcher so the loop below also handles the tag that the test above
            // already found.
            matcher.reset();
            while (matcher.find()) {
                boolean isExit = false;
                final String topic_name = matcher.group(0);
                String topic_id_ = null;
                // The first topic with an equal name wins, and later duplicates are ignored.
                for (int i = 0; i < topics.size(); i++) {
                    if (topic_name.equals(topics.get(i).getName())) {
                        topic_id_ = topics.get(i).getId();
                        isExit = true;
                        break;
                    }
                }
                // Copied into a final local so the anonymous span can capture it.
                final String topic_id = topic_id_;
                if (topic_name != null && topic_id != null && isExit) {
                    int start = matcher.start(0);
                    int end = start + topic_name.length();
                    MyClickableSpan clickableSpan = new MyClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            Intent intent = new Intent(self, TopicActivity.class);
                            intent.putExtra("data", topic_id);
                            intent.putExtra("data2", topic_name);
                            startActivity(intent);
                        }
                    };
                    spannableString.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // The text is set again after each tag, and the call after the last tag shows
                // every span.
                textView.setText(spannableString);
            }
        } else {
            // With no tag in the text, it is set as plain text without changing the movement
            // method.
            textView.setText(spannableString);
        }
        return spannableString;
    }


    /**
     * Called when the user pulls past the end of the list. The page is advanced before the
     * request, so after page 0 it asks for page 1, and the active tab's error path steps it back
     * on failure.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        nowpage++;
        if (COMMENT_PRAISE == 0) {
            getCommentListPost();
        } else {
            getPraiseListPost();
        }
    }

    /**
     * Aligns the target item's start edge with the list's start, both vertically and horizontally.
     * It is used for the reply_me jump, where the default would stop as soon as the item became
     * visible.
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

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every JZ video player when the screen leaves the foreground, so the header
        // video does not keep playing behind other screens.
        Jzvd.releaseAllVideos();
    }
}
