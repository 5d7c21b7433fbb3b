/*
 * Shows one user's profile page: a header filled from a user-info request, tabs for community
 * posts, flower posts and, on one's own page, received comments, plus follow, private-chat and
 * admin actions. uid comes from the intent's "data" extra. initWeight wires views, listeners and
 * adapters, initData requests the profile and first page, and onResume repeats that when the
 * static GENGXIN flag is set. Every list request shares type, which picks the tab's request, and
 * nowpage, which counts pages from 0; page 0 replaces the list instead of appending. An RxBus
 * subscription drives an upload progress panel.
 */
package com.ixnemex.yanghuadaquan.mine.moment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.hc.base.adapter.RBaseAdapter;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.MessageSocket;
import com.hc.base.util.RxBus;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.yanghuadaquan.MBaseAty;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.community.CommunityListFragment;
import com.ixnemex.yanghuadaquan.community.communitydetail.CommunityDetailActivity;
import com.ixnemex.yanghuadaquan.community.communitysend.CommunitySendActivity;
import com.ixnemex.yanghuadaquan.entity.ResultEntity;
import com.ixnemex.yanghuadaquan.entity.SpeakingStatusEntity;
import com.ixnemex.yanghuadaquan.flower.FlowerDetailActivity;
import com.ixnemex.yanghuadaquan.http.ProgressSubscriber;
import com.ixnemex.yanghuadaquan.http.ServiceFactory;
import com.ixnemex.yanghuadaquan.login.LoginActivity;
import com.ixnemex.yanghuadaquan.login.user.UserInfo;
import com.ixnemex.yanghuadaquan.login.user.UserUtil;
import com.ixnemex.yanghuadaquan.mine.PraiseActivity;
import com.ixnemex.yanghuadaquan.mine.ReplyMeAdapter;
import com.ixnemex.yanghuadaquan.mine.editprofile.EditProfileActivity;
import com.ixnemex.yanghuadaquan.unread.UnreadDetailEntity;
import com.ixnemex.yanghuadaquan.utils.CeShiShuChu;
import com.ixnemex.yanghuadaquan.utils.GlideRoundTransform;
import com.ixnemex.yanghuadaquan.utils.Global;
import com.ixnemex.yanghuadaquan.utils.UtilDialog;
import com.ixnemex.yanghuadaquan.utils.viewpictures.PreviewPicturesDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的时光
 * tvMomentBottomPrivately 私聊
 * tvMomentBottomFollow 关注他人
 * tvMomentBottomEdit 编辑资料
 * tvMomentPraiseNum 点赞数目
 * tvMomentFollowNum 关注人数
 * tvMomentFansNum 粉丝
 * ivMomentLevel 等级
 */

public class MomentsActivity extends MBaseAty implements OnLoadMoreListener, RBaseAdapter.OnItemClickListener {

    /**
     * This preview image and the video badge below belong to the upload progress panel, which only
     * rxBusCall shows and updates.
     */
    @Bind(R.id.iv_community_progress_img)
    ImageView ivCommunityProgressImg;
    @Bind(R.id.iv_community_progress_video)
    ImageView ivCommunityProgressVideo;

    /**
     * Public and static, so other screens can set it to ask for a reload. onResume reads it,
     * reloads and clears it, so one set causes at most one reload, in whichever instance resumes
     * first.
     */
    public static boolean GENGXIN = false;
    @Bind(R.id.civ_moment_avatar)
    ImageView civMomentAvatar;
    @Bind(R.id.tv_moment_name)
    TextView tvMomentName;
    @Bind(R.id.iv_moment_level)
    ImageView ivMomentLevel;
    @Bind(R.id.ll_moment_admin)
    LinearLayout llMomentAdmin;
    @Bind(R.id.tv_moment_bottom_privately)
    TextView tvMomentBottomPrivately;
    @Bind(R.id.tv_moment_bottom_follow)
    TextView tvMomentBottomFollow;
    @Bind(R.id.tv_moment_bottom_edit)
    TextView tvMomentBottomEdit;
    @Bind(R.id.iv_moment_sex)
    ImageView ivMomentSex;
    @Bind(R.id.tv_moment_area)
    TextView tvMomentArea;
    @Bind(R.id.tv_moment_des)
    TextView tvMomentDes;
    @Bind(R.id.tv_moment_praise_num)
    TextView tvMomentPraiseNum;
    @Bind(R.id.tv_moment_follow_num)
    TextView tvMomentFollowNum;
    @Bind(R.id.tv_moment_fans_num)
    TextView tvMomentFansNum;
    @Bind(R.id.iv_moment_back)
    ImageView ivMomentBack;
    @Bind(R.id.tv_moment_title)
    TextView tvMomentTitle;
    @Bind(R.id.tv_moment_data)
    TextView tvMomentData;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.collapsing)
    CollapsingToolbarLayout collapsing;
    @Bind(R.id.tv_moment_flower)
    TextView tvMomentFlower;
    @Bind(R.id.iv_moment_flower_line)
    ImageView ivMomentFlowerLine;
    @Bind(R.id.ll_moment_flower)
    RelativeLayout llMomentFlower;
    @Bind(R.id.tv_moment_community)
    TextView tvMomentCommunity;
    @Bind(R.id.iv_moment_community_line)
    ImageView ivMomentCommunityLine;
    @Bind(R.id.ll_moment_community)
    RelativeLayout llMomentCommunity;
    @Bind(R.id.appbar)
    AppBarLayout appbar;
    @Bind(R.id.rlv_moment_list)
    RecyclerView rlvMomentList;
    @Bind(R.id.cf_moment)
    ClassicsFooter cfMoment;
    @Bind(R.id.srl_moment)
    SmartRefreshLayout srlMoment;
    @Bind(R.id.tv_no_content_des)
    TextView tvNoContentDes;
    @Bind(R.id.ll_no_content)
    LinearLayout llNoContent;
    @Bind(R.id.ll_moment)
    LinearLayout llMoment;
    @Bind(R.id.iv_moment_admin_n)
    ImageView ivMomentAdminN;
    @Bind(R.id.tv_moment_admin_n)
    TextView tvMomentAdminN;
    @Bind(R.id.tv_moment_admin)
    TextView tvMomentAdmin;
    @Bind(R.id.tv_moment_comment)
    TextView tvMomentComment;
    @Bind(R.id.iv_moment_comment_line)
    ImageView ivMomentCommentLine;
    @Bind(R.id.ll_moment_comment)
    RelativeLayout llMomentComment;
    @Bind(R.id.rlv_moment_comment_list)
    RecyclerView rlvMomentCommentList;
    @Bind(R.id.cf_moment_comment)
    ClassicsFooter cfMomentComment;
    @Bind(R.id.srl_moment_comment)
    SmartRefreshLayout srlMomentComment;
    @Bind(R.id.tv_moment_flower_num)
    TextView tvMomentFlowerNum;
    @Bind(R.id.tv_moment_community_num)
    TextView tvMomentCommunityNum;

    @Bind(R.id.ll_sex)
    LinearLayout llSex;
    @Bind(R.id.tv_moment_sex)
    TextView tvMomentSex;
    /**
     * The RxBus stream registered under this class's simple name, and the subscription to it that
     * onDestroy disposes.
     */
    private Observable observable;
    private Disposable disposable;
    @Bind(R.id.pb_community_progress)
    ProgressBar pbCommunityProgress;
    @Bind(R.id.tv_community_progress)
    TextView tvCommunityProgress;
    @Bind(R.id.ll_community_progress)
    LinearLayout llCommunityProgress;
    @Bind(R.id.rl_video)
    RelativeLayout rlVideo;

    /**
     * Points at the activity, for use inside anonymous callbacks where this would name the
     * callback object.
     */
    private MomentsActivity self;
    /**
     * The last loaded profile. It is null until the first user-info response, so several click
     * cases check it before use.
     */
    private UserInfo userInfo;
    /**
     * The id of the profile being shown, read from the "data" extra. It is compared with the
     * signed-in user's id to choose between own-page and other-user controls.
     */
    private String uid;
    private int type = 1;//0社区  1鲜花  2评价
    private MomentAdapter adapter;
    private List<MomentsTimeEntity> items;
    private List<UnreadDetailEntity> items_comment;
    /**
     * Zero-based page index for whichever list type selects. onLoadMore raises it, changeLoad and
     * onResume reset it, and a failed later page steps it back.
     */
    private int nowpage = 0;
    private LoadingDialog loadingDialog;
    private ReplyMeAdapter commentAdapter;
    /**
     * Follow state from the last profile: 1 or 3 display as followed, 2 as not followed.
     */
    private int isfollow;
    /**
     * Static, so other classes can read the latest speaking-status answer; each success of
     * getSpeakingStatusPost overwrites it.
     */
    public static SpeakingStatusEntity speakingStatus;
    /**
     * Stays null until the speaking-status request succeeds, and the admin click calls into it.
     */
    private PopMoment popMoment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is inflated and the fields bound before super.onCreate, so any setup the base
        // class runs inside onCreate already finds the views in place.
        setContentView(R.layout.activity_moments);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        // uid must be non-null, because the equals calls below dereference it. Starting the screen
        // through qiDongMomentsActivity with a real id keeps that true.
        super.initWeight();

        //注册
        observable = RxBus.getInstance().register(getClass().getSimpleName(), MessageSocket.class);
        // rxBusCall changes views, so messages are handled on the main thread. Any message posted
        // under this class's simple name ends up in rxBusCall.
        disposable = observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MessageSocket>() {
                    @Override
                    public void accept(MessageSocket message) throws Exception {
                        rxBusCall(message);
                    }
                });

        // Only first-page requests show this dialog. Later pages rely on the list footer instead.
        loadingDialog = LoadingUtil.creatLoadingDialog(self);

        uid = getIntent().getStringExtra("data");
        // A signed-in user viewing someone else gets chat and follow. In every other case, signed
        // out included, those two and the data link are hidden. setInfo makes the chat and follow
        // decision again once the profile arrives.
        if (UserUtil.getLoginStatus() && !uid.equals(UserUtil.getUserID())) {//登录了并且看的是别人的
            tvMomentBottomPrivately.setVisibility(View.VISIBLE);
            tvMomentBottomFollow.setVisibility(View.VISIBLE);
        } else {
            tvMomentData.setVisibility(View.GONE);
            tvMomentBottomPrivately.setVisibility(View.GONE);
            tvMomentBottomFollow.setVisibility(View.GONE);
        }
        // The edit button appears only when the signed-in user is viewing their own page.
        if (UserUtil.getLoginStatus() && uid.equals(UserUtil.getUserID())) {//登录了并且是自己的
            tvMomentBottomEdit.setVisibility(View.VISIBLE);
        } else {
            tvMomentBottomEdit.setVisibility(View.GONE);
        }
        // The comment tab shows only when uid matches the stored user id. getCommentPost fetches
        // the signed-in user's own comments, which matches because the tab appears only on that
        // user's page.
        if (uid.equals(UserUtil.getUserID())) {
            llMomentComment.setVisibility(View.VISIBLE);
        } else {
            llMomentComment.setVisibility(View.GONE);
        }

        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the header is expanded and grows negative as it
                // collapses, so collapsing.getHeight() + verticalOffset is the header height still
                // visible. Example: header 600 px, toolbar 100 px. An offset of -350 leaves 250,
                // above 200, so the header keeps its expanded look; an offset of -400 leaves 200,
                // so the title and solid colors appear.
                if (toolbar.getHeight() * 2 >= (collapsing.getHeight() + verticalOffset)) {
                    tvMomentTitle.setVisibility(View.VISIBLE);
                    llMoment.setBackgroundResource(R.color.item_bk);
                    toolbar.setBackgroundColor(getResources().getColor(R.color.c6f_1B));

                } else {
                    tvMomentTitle.setVisibility(View.GONE);
                    llMoment.setBackgroundResource(R.drawable.moment_bk);
                    toolbar.setBackgroundColor(Color.TRANSPARENT);
                    // The immersive status bar is applied again every time the header returns to
                    // its expanded look.
                    setStatuBar();
                }
            }
        });


        // The toolbar becomes the action bar with an empty title, so only tvMomentTitle shows the
        // name.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");

        // Both refresh layouts share this activity as their load-more listener. onLoadMore picks
        // the request from type, not from the layout argument. Pull-to-refresh is off on both, so
        // paging only moves forward, and a finish duration of 0 resets the footer with no delay.
        srlMoment.setOnLoadMoreListener(self);
        srlMoment.setEnableRefresh(false);
        cfMoment.setFinishDuration(0);
        srlMomentComment.setOnLoadMoreListener(self);
        srlMomentComment.setEnableRefresh(false);
        cfMomentComment.setFinishDuration(0);
        // These are the growing lists handed to the adapters; a page 0 response clears them first.
        items = new ArrayList<>();
        items_comment = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rlvMomentList.setLayoutManager(manager);
        adapter = new MomentAdapter(this, R.layout.item_moments);
        rlvMomentList.setAdapter(adapter);
        // The comment list starts hidden because type starts at 1, the flower tab.
        srlMomentComment.setVisibility(View.GONE);

        LinearLayoutManager commentManager = new LinearLayoutManager(self);
        rlvMomentCommentList.setLayoutManager(commentManager);
        commentAdapter = new ReplyMeAdapter(self, R.layout.item_praise);
        commentAdapter.setType(1);
        rlvMomentCommentList.setAdapter(commentAdapter);
        // onItemClick indexes items_comment by position, so this adapter's data and items_comment
        // must stay the same list. getCommentPost keeps it so by always passing that list.
        commentAdapter.setOnItemClickListener(this);
    }

    /**
     * 设置沉浸式
     **/
    private void setStatuBar() {
        //设置沉浸式状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, the layout flags let content draw behind a transparent status
            // bar. Older versions only get a colored bar.
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            StatusBarCompat.setStatusBarColor(self, self.getResources().getColor(R.color.system_moment), false);
        }
    }

    @Override
    public void initData() throws NullPointerException {
        super.initData();

        // The profile and the first page of the current type, flower from the field's initial
        // value, are requested side by side. Neither waits for the other.
        getUserInfoPost();
        getMomentsPost();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // type is left as is, so the reload stays on the current tab's request.
        if (GENGXIN) {
            // Resetting to page 0 makes the reload replace the list rather than append to it.
            nowpage = 0;
            getUserInfoPost();
            if (type == 2) {
                getCommentPost();
            } else {
                getMomentsPost();
            }
            // The flag is cleared once the requests start, not when they finish, so a failed
            // reload is not retried on the next resume.
            GENGXIN = false;
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing before super stops rxBusCall from running against this finishing activity's
        // views.
        if (disposable != null) disposable.dispose();
        super.onDestroy();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is raised before the request, and the request's onError lowers it again so the
        // next attempt asks for the same page. Example: pages 0 and 1 are loaded, so nowpage is 1.
        // A load more sets it to 2; if that fails it returns to 1, and the next load more asks for
        // page 2 again.
        nowpage++;
        if (type == 2) {
            getCommentPost();
        } else {
            getMomentsPost();
        }
    }

    @OnClick({R.id.civ_moment_avatar, R.id.tv_moment_bottom_privately, R.id.tv_moment_bottom_follow, R.id.tv_moment_bottom_edit, R.id.iv_moment_back, R.id.tv_moment_praise_num, R.id.tv_moment_follow_num, R.id.tv_moment_fans_num, R.id.tv_moment_data, R.id.ll_moment_flower, R.id.ll_moment_community, R.id.tv_moment_admin, R.id.ll_moment_comment})
    public void onViewClicked(View view) {
        // The cases cover the same ids as the @OnClick list. Tab containers change styling and
        // call changeLoad; the rest navigate, and most of them require a signed-in user first.
        switch (view.getId()) {
            case R.id.civ_moment_avatar:
                // When the profile or avatar is missing the preview gets an empty list, and it is
                // still shown at index 0.
                List<String> imgs = new ArrayList<>();
                if (userInfo != null && userInfo.getAvatar() != null && !userInfo.getAvatar().isEmpty())
                    imgs.add(userInfo.getAvatar());
                PreviewPicturesDialog pop = new PreviewPicturesDialog(self, R.style.dialog_preview, imgs, 0);
                pop.show();
                break;
            case R.id.ll_moment_community: //社区
                // Each tab case makes its own title 18 and black and the others 14 and gray, shows
                // only its own underline, and swaps which refresh layout is visible.
                // setNoMoreData(false) lifts an earlier end-of-list state so paging works again
                // from page 0.
                tvMomentCommunity.setTextSize(18);
                tvMomentCommunity.setTextColor(getResources().getColor(R.color.black));
                tvMomentCommunityNum.setTextColor(getResources().getColor(R.color.black));
                tvMomentFlower.setTextSize(14);
                tvMomentFlower.setTextColor(getResources().getColor(R.color.gray_66));
                tvMomentFlowerNum.setTextColor(getResources().getColor(R.color.gray_66));
                tvMomentComment.setTextSize(14);
                tvMomentComment.setTextColor(getResources().getColor(R.color.gray_66));
                ivMomentCommunityLine.setVisibility(View.VISIBLE);
                ivMomentFlowerLine.setVisibility(View.INVISIBLE);
                ivMomentCommentLine.setVisibility(View.INVISIBLE);
                srlMomentComment.setVisibility(View.GONE);
                srlMoment.setVisibility(View.VISIBLE);
                srlMoment.setNoMoreData(false);
                //加载列表-社区
                changeLoad(0);
                break;
            case R.id.ll_moment_flower: //鲜花
                tvMomentFlower.setTextSize(18);
                tvMomentFlower.setTextColor(getResources().getColor(R.color.black));
                tvMomentFlowerNum.setTextColor(getResources().getColor(R.color.black));
                tvMomentCommunity.setTextSize(14);
                tvMomentCommunity.setTextColor(getResources().getColor(R.color.gray_66));
                tvMomentCommunityNum.setTextColor(getResources().getColor(R.color.gray_66));
                tvMomentComment.setTextSize(14);
                tvMomentComment.setTextColor(getResources().getColor(R.color.gray_66));
                ivMomentFlowerLine.setVisibility(View.VISIBLE);
                ivMomentCommunityLine.setVisibility(View.INVISIBLE);
                ivMomentCommentLine.setVisibility(View.INVISIBLE);
                srlMomentComment.setVisibility(View.GONE);
                srlMoment.setVisibility(View.VISIBLE);
                srlMoment.setNoMoreData(false);
                //加载列表-鲜花
                changeLoad(1);
                break;
            // This case styles the tabs the same way with the comment tab active, and uses
            // srlMomentComment with its own end-of-list state.
            case R.id.ll_moment_comment://评价
                tvMomentFlower.setTextSize(14);
                tvMomentFlower.setTextColor(getResources().getColor(R.color.gray_66));
                tvMomentFlowerNum.setTextColor(getResources().getColor(R.color.gray_66));
                tvMomentCommunity.setTextSize(14);
                tvMomentCommunity.setTextColor(getResources().getColor(R.color.gray_66));
                tvMomentCommunityNum.setTextColor(getResources().getColor(R.color.gray_66));
                tvMomentComment.setTextSize(18);
                tvMomentComment.setTextColor(getResources().getColor(R.color.black));
                ivMomentCommunityLine.setVisibility(View.INVISIBLE);
                ivMomentFlowerLine.setVisibility(View.INVISIBLE);
                ivMomentCommentLine.setVisibility(View.VISIBLE);
                srlMomentComment.setVisibility(View.VISIBLE);
                srlMoment.setVisibility(View.GONE);
                srlMomentComment.setNoMoreData(false);
                //加载列表-评价
                changeLoad(2);

                break;
            case R.id.iv_moment_back:
                finish();
                break;
            case R.id.tv_moment_bottom_privately://私聊
                // Chat, follow, fans, following, praise and admin show the login dialog when
                // signed out. The edit case opens the login screen instead.
                if (UserUtil.getLoginStatus()) {
                    checkPrivatelyPost();
                } else {
                    UtilDialog.login(this);
                }

                break;
            case R.id.tv_moment_bottom_follow://关注他人
                if (UserUtil.getLoginStatus()) {
                    follow();
                } else {
                    UtilDialog.login(this);
                }

                break;
            case R.id.tv_moment_fans_num://点击粉丝
                if (UserUtil.getLoginStatus()) {
                    // Fans and following open the same screen with mode 2 for fans and 1 for
                    // followed users, both for the profile's uid. Nothing happens before the
                    // profile has loaded.
                    if (userInfo != null) FansActivity.qiDongFansActivity(this, 2, userInfo.getUid());
                } else {
                    UtilDialog.login(this);
                }

                break;
            case R.id.tv_moment_follow_num://点击关注
                if (UserUtil.getLoginStatus()) {
                    if (userInfo != null) FansActivity.qiDongFansActivity(this, 1, userInfo.getUid());
                } else {
                    UtilDialog.login(this);
                }

                break;
            case R.id.tv_moment_bottom_edit://编辑资料
                if (UserUtil.getLoginStatus()) {
                    Intent intentB = new Intent(self, EditProfileActivity.class);
                    startActivityForResult(intentB, 19);
                } else {
                    LoginActivity.qiDongLoginActivity(self, self);
                }

                break;
            case R.id.tv_moment_praise_num://点赞数目
                if (UserUtil.getLoginStatus()) {
                    Intent intentP = new Intent(this, PraiseActivity.class);
                    startActivity(intentP);
                } else {
                    UtilDialog.login(this);
                }

                break;
            case R.id.tv_moment_data:
                // The data screen receives the whole UserInfo as a Serializable under "data", and
                // only once a profile has loaded.
                if (userInfo == null) break;
                Intent intentD = new Intent(this, DataActivity.class);
                Bundle bundleD = new Bundle();
                bundleD.putSerializable("data", userInfo);
                intentD.putExtras(bundleD);
                startActivity(intentD);
                break;

            case R.id.tv_moment_admin:
                if (UserUtil.getLoginStatus()) {
                    // popMoment is created only in getSpeakingStatusPost's success callback.
                    // setStatus runs before every show.
                    popMoment.setStatus();
                    popMoment.showAtLocation(llMomentAdmin, Gravity.BOTTOM, 0, 0);
                } else {
                    UtilDialog.login(this);
                }
                break;
        }
    }


    /**
     * The parameter shadows the field, hence this.type. Each case stores the tab, resets to page 0
     * and calls that tab's request. Tabs 0 and 1 share getMomentsPost, which sends type to the
     * server, and any other value does nothing.
     */
    public void changeLoad(int type) {
        switch (type) {
            case 0://社区
                this.type = 0;
                nowpage = 0;
                getMomentsPost();
                break;
            case 1://鲜花
                this.type = 1;
                nowpage = 0;
                getMomentsPost();
                break;
            case 2://评价
                this.type = 2;
                nowpage = 0;
                getCommentPost();
                break;
        }
    }

    /**
     * 加载我的时光-评价数据
     */
    private void getCommentPost() {
        // The loading dialog is shown only for page 0. uid is added only when signed in.
        if (nowpage == 0) {
            LoadingUtil.startLoading(loadingDialog);
        }
        Map<String, Object> map = new HashMap<String, Object>();
        if (UserUtil.getLoginStatus())
            map.put("uid", UserUtil.getUserID());
        map.put("nowpage", nowpage);
        // This page size must equal the 10 in the size check below, because a short page is how
        // the end of the list is detected.
        map.put("pagecount", 10);

        String json = Global.getGson().toJson(map);
        ServiceFactory.getInstance()
                .setObservable(ServiceFactory.getApiFuncation().getMeSend
                        (json))
                .subscribe(new ProgressSubscriber<List<UnreadDetailEntity>>(self) {
                    @Override
                    public void onNext(List<UnreadDetailEntity> unreadDetailEntities) {
                        super.onNext(unreadDetailEntities);
                        // Page 0 clears the list before appending, and the adapter is handed the
                        // same list each time.
                        if (nowpage == 0) {
                            LoadingUtil.stopLoading(loadingDialog);
                            items_comment.clear();
                        }
                        srlMomentComment.finishLoadMore();
                        srlMomentComment.finishRefresh();
                        if (unreadDetailEntities != null) {
                            // A page of 7 items is under 10, so the footer stops offering more. A
                            // page of exactly 10 keeps it on, and an empty page after it ends the
                            // list then.
                            if (unreadDetailEntities.size() < 10)
                                srlMomentComment.finishLoadMoreWithNoMoreData();
                            items_comment.addAll(unreadDetailEntities);
                            commentAdapter.setDatas(items_comment);
                        }
                        // The empty state depends on the whole list so far, so an empty later page
                        // keeps the earlier items on screen.
                        if (items_comment.size() == 0) {
                            llNoContent.setVisibility(View.VISIBLE);
                            srlMomentComment.setVisibility(View.GONE);
                        } else {
                            llNoContent.setVisibility(View.GONE);
                            srlMomentComment.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed page 0 only closes the dialog. A failed later page steps
                        // nowpage back so the next load more asks for it again.
                        if (nowpage == 0) {
                            LoadingUtil.stopLoading(loadingDialog);
                        } else {
                            nowpage--;
                        }
                        srlMomentComment.finishLoadMore();
                        srlMomentComment.finishRefresh();
                    }
                });
    }

    /**
     * 请求用户信息
     **/
    public void getUserInfoPost() {
        Map<String, Object> map = new HashMap<>();
        // uid is the profile being viewed; aid is the signed-in viewer and is left out when signed
        // out.
        map.put("uid", uid);
        if (UserUtil.getLoginStatus())
            map.put("aid", UserUtil.getUserID());
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance()
                .setObservable(ServiceFactory.getApiFuncation().getUserInfo
                        (json))
                .subscribe(new ProgressSubscriber<UserInfo>(self) {
                    @Override
                    public void onNext(UserInfo userInfoo) {
                        super.onNext(userInfoo);
                        // The profile is stored before setInfo so click handlers can use it.
                        // Speaking status is fetched only on another user's page, so popMoment
                        // stays null on one's own page.
                        userInfo = userInfoo;
                        setInfo(userInfoo);
                        if (UserUtil.getLoginStatus()) {
                            if (!uid.equals(UserUtil.getUserID())) {
                                getSpeakingStatusPost();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }
                });

    }

    /**
     * 加载我的时光列表（按当前类型：社区或鲜花）
     */
    public void getMomentsPost() {
        // The same paging pattern as getCommentPost: the dialog shows only on page 0, and page 0
        // replaces the list.
        if (nowpage == 0)
            LoadingUtil.startLoading(loadingDialog);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("uid", uid);
        // type is 0 or 1 here: changeLoad, onLoadMore and onResume send type 2 to getCommentPost,
        // and initData runs while type still holds its initial 1.
        map.put("type", type);
        map.put("pagecount", 10);
        map.put("nowpage", nowpage);

        String json = new Gson().toJson(map);
        ServiceFactory.getInstance()
                .setObservable(ServiceFactory.getApiFuncation().getMoments
                        (json))
                .subscribe(new ProgressSubscriber<List<MomentsTimeEntity>>(self) {
                    @Override
                    public void onNext(List<MomentsTimeEntity> momentsTimeEntities) {
                        super.onNext(momentsTimeEntities);
                        if (nowpage == 0) {
                            items.clear();
                            LoadingUtil.stopLoading(loadingDialog);
                        }
                        srlMoment.finishLoadMore();
                        srlMoment.finishRefresh();
                        if (momentsTimeEntities != null) {
                            // The date-header flags are recomputed over the whole list after each
                            // append, and only ever set to true. The first entry always shows
                            // month and day. An entry shows month and day when its month or its
                            // day differs from the previous entry, and year as well when its year
                            // differs. Example: A(y1,m3,d5), B(y1,m3,d5), C(y1,m3,d6),
                            // D(y2,m3,d6): B gets nothing, C gets month and day, D gets year plus
                            // month and day.
                            items.addAll(momentsTimeEntities);
                            if (items != null && items.size() > 0)
                                for (int i = 0; i < items.size(); i++) {
                                    items.get(0).setShowMD(true);
                                    if (i + 1 < items.size()) {
                                        if (items.get(i).getM().equals(items.get(i + 1).getM())) {
                                            if (!items.get(i).getD().equals(items.get(i + 1).getD())) {
                                                items.get(i + 1).setShowMD(true);
                                            }
                                        } else {
                                            items.get(i + 1).setShowMD(true);
                                        }
                                        if (!items.get(i).getY().equals(items.get(i + 1).getY())) {
                                            items.get(i + 1).setShowY(true);
                                            items.get(i + 1).setShowMD(true);
                                        }

                                    }
                                }

                            // The end check counts inner entries, not groups. Groups of 4, 3 and 2
                            // entries total 9, under 10, so the list is marked as ended even
                            // though three groups came back.
                            int total = 0;
                            for (int i = 0; i < momentsTimeEntities.size(); i++) {
                                total += momentsTimeEntities.get(i).getList().size();
                            }
                            if (total < 10) {
                                srlMoment.finishLoadMoreWithNoMoreData();
                            }

                            adapter.setDatas(items);
                        }
                        // As with comments, the empty state follows the whole list, not just the
                        // last page.
                        if (items.size() == 0) {
                            llNoContent.setVisibility(View.VISIBLE);
                            srlMoment.setVisibility(View.GONE);
                        } else {
                            llNoContent.setVisibility(View.GONE);
                            srlMoment.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (nowpage == 0) {
                            LoadingUtil.stopLoading(loadingDialog);
                        } else {
                            nowpage--;
                        }
                        // Passing false marks the load as failed in the footer. nowpage steps
                        // back so the same page is asked for again.
                        srlMoment.finishLoadMore(false);
                        srlMoment.finishRefresh();
                    }
                });
    }

    /**
     * 检查私聊
     **/
    private void checkPrivatelyPost() {
        // Does nothing until the profile has loaded, because the chat target's id and name come
        // from it.
        if (userInfo == null) return;
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("fid", userInfo.getUid());
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance()
                .setObservable(ServiceFactory.getApiFuncation().checkChat
                        (json))
                .subscribe(new ProgressSubscriber<ResultEntity>(this) {
                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        super.onNext(resultEntity);
                        CeShiShuChu.dayin(Global.getGson().toJson(resultEntity));
                        // Status 1 builds a RongIM user from the profile, with an avatar Uri only
                        // when the avatar is non-null. It refreshes RongIM's cache, installs the
                        // provider and opens the chat. Status 0 shows the server's message; any
                        // other status does nothing.
                        if (resultEntity.getStatus() == 1) {
                            io.rong.imlib.model.UserInfo userInfoo = new io.rong.imlib.model.UserInfo(userInfo.getUid(), userInfo.getUsername(), userInfo.getAvatar() == null ? null : Uri.parse(userInfo.getAvatar()));
                            RongIM.getInstance().refreshUserInfoCache(userInfoo);
                            setUserInfo(userInfoo);
                            RongIM.getInstance().startPrivateChat(self, userInfo.getUid(), userInfo.getUsername());
                        } else if (resultEntity.getStatus() == 0) {
                            ToastUtil.showMessage(self, resultEntity.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Replaces any earlier provider. It returns this one user only for its own id, and true lets
     * RongIM cache the answer.
     */
    private void setUserInfo(final io.rong.imlib.model.UserInfo userInfo) {
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public io.rong.imlib.model.UserInfo getUserInfo(String s) {
                // The comparison is made on the captured user's id, so a null s gives false and
                // returns null rather than throwing.
                return userInfo.getUserId().equals(s) ? userInfo : null;
            }
        }, true);
    }

    /**
     * 检查服务禁言
     **/
    public void getSpeakingStatusPost() {
        // This repeats the sign-in check its caller already made, so a direct call while signed
        // out sends nothing.
        if (UserUtil.getLoginStatus()) {
            Map<String, Object> map = new HashMap<>();
            map.put("uid", UserUtil.getUserID());
            // black_uid is the profile being viewed; uid is the signed-in viewer.
            map.put("black_uid", uid);
            String json = new Gson().toJson(map);
            ServiceFactory.getInstance()
                    .setObservable(ServiceFactory.getApiFuncation().getSpeakingStatus
                            (json))
                    .subscribe(new ProgressSubscriber<SpeakingStatusEntity>(this) {
                        @Override
                        public void onNext(SpeakingStatusEntity speakingStatusEntity) {
                            super.onNext(speakingStatusEntity);
                            speakingStatus = speakingStatusEntity;
                            CeShiShuChu.dayin(Global.getGson().toJson(speakingStatusEntity));
                            // A setspeak of 0 hides the admin action and any other value shows it.
                            // Each success builds a new PopMoment for this uid, replacing the
                            // previous one.
                            if (speakingStatusEntity.getSetspeak() == 0) {
                                tvMomentAdmin.setVisibility(View.GONE);
                            } else {
                                tvMomentAdmin.setVisibility(View.VISIBLE);

                            }
                            popMoment = new PopMoment(self, null, uid);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    });
        }
    }

    /**
     * 关注/取消关注
     **/
    public void follow() {
        // The same call follows and unfollows. Status 1 means now following and 2 means no longer
        // following, and the server's message is shown whatever the status. Errors get only
        // ProgressSubscriber's default handling.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("fid", uid);
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance()
                .setObservable(ServiceFactory.getApiFuncation().followFriend
                        (json))
                .subscribe(new ProgressSubscriber<ResultEntity>(self) {
                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        super.onNext(resultEntity);
                        ToastUtil.showMessage(self, resultEntity.getMsg());
                        if (resultEntity.getStatus() == 1) {
                            tvMomentBottomFollow.setText("已关注");
                        } else if (resultEntity.getStatus() == 2) {
                            tvMomentBottomFollow.setText("+ 关注");
                        }
                    }
                });
    }

    /**
     * 赋值
     */
    private void setInfo(UserInfo userInfo) {
        // A null profile leaves every view as it was.
        if (userInfo != null) {

            // Title and name both show the username. The avatar skips the disk and memory caches,
            // so each profile load fetches it again; head_pic covers loading and failure, and the
            // cropped, rounded result is set on civMomentAvatar.
            tvMomentTitle.setText(userInfo.getUsername());

            //头像
            Glide.with(self).load(userInfo.getAvatar())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .placeholder(R.mipmap.head_pic)
                    .error(R.mipmap.head_pic)
                    .transform(new CenterCrop(self), new GlideRoundTransform(self, true))
                    .dontAnimate()
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            civMomentAvatar.setImageDrawable(resource);
                        }
                    });
            //昵称
            tvMomentName.setText(userInfo.getUsername());
            //关注数
            tvMomentFollowNum.setText(userInfo.getGz_count() + "");
            //粉丝数
            tvMomentFansNum.setText(userInfo.getFs_count() + "");
            //鲜花
            if ("0".equals(userInfo.getFfg_count())) {
                // A count of "0" shows as blank, and any other value, null included, is set as
                // returned. The community count below works the same way.
                tvMomentFlowerNum.setText("");
            } else {
                tvMomentFlowerNum.setText(userInfo.getFfg_count());
            }
            //社区
            if ("0".equals(userInfo.getForum_count())) {
                tvMomentCommunityNum.setText("");
            } else {
                tvMomentCommunityNum.setText(userInfo.getForum_count());
            }

            //性别
            String gender = userInfo.getGender();
            // 0 hides the icon and shows the private label, while 1 and 2 show the matching icon
            // and text. Any other value leaves the previous gender display in place.
            if ("0".equals(gender)) {
                tvMomentSex.setText("保密");
                ivMomentSex.setVisibility(View.GONE);
            } else if ("1".equals(gender)) {
                ivMomentSex.setVisibility(View.VISIBLE);
                tvMomentSex.setText("男");
                Glide.with(self).load(R.mipmap.icon_man).into(ivMomentSex);
            } else if ("2".equals(gender)) {
                ivMomentSex.setVisibility(View.VISIBLE);
                tvMomentSex.setText("女");
                Glide.with(self).load(R.mipmap.icon_woman).into(ivMomentSex);
            }

            //等级
            int levelindex = userInfo.getLevelindex();
            // Levels 1 to 18 map to lv1 to lv18. Any other value clears the image through resource
            // 0.
            if (levelindex == 1) {
                ivMomentLevel.setImageResource(R.mipmap.lv1);
            } else if (levelindex == 2) {
                ivMomentLevel.setImageResource(R.mipmap.lv2);
            } else if (levelindex == 3) {
                ivMomentLevel.setImageResource(R.mipmap.lv3);
            } else if (levelindex == 4) {
                ivMomentLevel.setImageResource(R.mipmap.lv4);
            } else if (levelindex == 5) {
                ivMomentLevel.setImageResource(R.mipmap.lv5);
            } else if (levelindex == 6) {
                ivMomentLevel.setImageResource(R.mipmap.lv6);
            } else if (levelindex == 7) {
                ivMomentLevel.setImageResource(R.mipmap.lv7);
            } else if (levelindex == 8) {
                ivMomentLevel.setImageResource(R.mipmap.lv8);
            } else if (levelindex == 9) {
                ivMomentLevel.setImageResource(R.mipmap.lv9);
            } else if (levelindex == 10) {
                ivMomentLevel.setImageResource(R.mipmap.lv10);
            } else if (levelindex == 11) {
                ivMomentLevel.setImageResource(R.mipmap.lv11);
            } else if (levelindex == 12) {
                ivMomentLevel.setImageResource(R.mipmap.lv12);
            } else if (levelindex == 13) {
                ivMomentLevel.setImageResource(R.mipmap.lv13);
            } else if (levelindex == 14) {
                ivMomentLevel.setImageResource(R.mipmap.lv14);
            } else if (levelindex == 15) {
                ivMomentLevel.setImageResource(R.mipmap.lv15);
            } else if (levelindex == 16) {
                ivMomentLevel.setImageResource(R.mipmap.lv16);
            } else if (levelindex == 17) {
                ivMomentLevel.setImageResource(R.mipmap.lv17);
            } else if (levelindex == 18) {
                ivMomentLevel.setImageResource(R.mipmap.lv18);
            } else {
                ivMomentLevel.setImageResource(0);
            }

            //地区
            if (userInfo.getResideprovince() != null && !userInfo.getResideprovince().isEmpty())
                tvMomentArea.setText(userInfo.getResideprovince() + " " + userInfo.getResidecity());

            //获赞数目
            tvMomentPraiseNum.setText(userInfo.getZan_count());
            tvMomentFollowNum.setText(userInfo.getGz_count());
            tvMomentFansNum.setText(userInfo.getFs_count());
            //签名
            if (userInfo.getSightml() != null && !userInfo.getSightml().isEmpty()) {
                tvMomentDes.setText(userInfo.getSightml());
            }


            //是否关注
            isfollow = userInfo.getIsfollow();
            // Any other follow value leaves the button text unchanged.
            if (isfollow == 1 || isfollow == 3) {
                tvMomentBottomFollow.setText("已关注");
            } else if (isfollow == 2) {
                tvMomentBottomFollow.setText("+ 关注");
            }

            // This repeats the chat and follow decision from initWeight, using the returned
            // profile's uid rather than the intent's.
            if (UserUtil.getLoginStatus() && !userInfo.getUid().equals(UserUtil.getUserID())) {//登录了并且看的是别人的
                tvMomentBottomPrivately.setVisibility(View.VISIBLE);
                tvMomentBottomFollow.setVisibility(View.VISIBLE);
            } else {
                tvMomentBottomPrivately.setVisibility(View.GONE);
                tvMomentBottomFollow.setVisibility(View.GONE);
            }

            //管理员
            String level = userInfo.getLevel();
            // Precedence: a non-empty level shows the admin badge. Otherwise a daren of "0" hides
            // the row, and any other daren, null included, shows the daren badge with darenname.
            if (level != null && !level.isEmpty()) {
                llMomentAdmin.setVisibility(View.VISIBLE);
                ivMomentAdminN.setImageResource(R.mipmap.icon_admin);
                tvMomentAdminN.setText(level);
            } else if ("0".equals(userInfo.getDaren())) {
                llMomentAdmin.setVisibility(View.GONE);
            } else {
                llMomentAdmin.setVisibility(View.VISIBLE);
                ivMomentAdminN.setImageResource(R.mipmap.icon_daren);
                tvMomentAdminN.setText(userInfo.getDarenname());
            }

        }

    }

    /**
     * 启动自己
     **/
    public static void qiDongMomentsActivity(Context context, String authorid) {
        // initWeight reads the "data" extra as uid. A non-activity context would need
        // FLAG_ACTIVITY_NEW_TASK to start this.
        Intent intent = new Intent(context, MomentsActivity.class);
        intent.putExtra("data", authorid);
        context.startActivity(intent);
    }

    @Override
    public void onItemClick(View v, int position) {
        // position indexes items_comment directly. Type 1 opens flower detail and type 0 community
        // detail, after Global.COMMUNITY_SEND_TYPE is set to 5; other types do nothing. Both pass
        // tid as "data".
        int t = items_comment.get(position).getType();
        if (1 == t) { //鲜花
            Intent intent = new Intent(self, FlowerDetailActivity.class);
            intent.putExtra("data", items_comment.get(position).getTid());
            startActivity(intent);

        } else if (0 == t) { //社区
            Global.COMMUNITY_SEND_TYPE = 5;
            Intent intent = new Intent(self, CommunityDetailActivity.class);
            intent.putExtra("data", items_comment.get(position).getTid());
            startActivity(intent);
        }
    }

    /**
     * RxBus 接收信息
     */
    public void rxBusCall(MessageSocket message) {
        // An exception while handling one message is caught and dropped here, so it doesn't escape
        // into the RxJava subscription, which would otherwise end.
        try {
            // Ids 1 and 2 report upload progress, 6 video compression, 3 completion, 4 failure and
            // 5 a refresh.
            switch (message.id) {
                case 1://开始
                    int pre_v = message.pos;
                    // The panel is set up and the preview loaded only while
                    // CommunitySendActivity.num is 0. Raising it means later progress messages for
                    // the same upload only update the bar and text.
                    if (CommunitySendActivity.num == 0) {
                        rlVideo.setVisibility(View.VISIBLE);
                        ivCommunityProgressVideo.setVisibility(View.VISIBLE);
                        llCommunityProgress.setVisibility(View.VISIBLE);
                        pbCommunityProgress.setVisibility(View.VISIBLE);
                        tvCommunityProgress.setVisibility(View.VISIBLE);
                        CommunitySendActivity.num++;
                        String path = message.path;
                        Glide.with(self).load(path).centerCrop().dontAnimate().into(ivCommunityProgressImg);
                    }
                    // pos is a percentage: 42 sets the bar to 42 and the text to "42%".
                    pbCommunityProgress.setProgress(pre_v);
                    tvCommunityProgress.setText(pre_v + "%");

                    break;
                case 2://开始
                    int pre = message.pos;
                    if (CommunitySendActivity.num == 0) {
                        rlVideo.setVisibility(View.VISIBLE);
                        // Case 2 matches case 1 except that the video badge is hidden.
                        ivCommunityProgressVideo.setVisibility(View.GONE);
                        llCommunityProgress.setVisibility(View.VISIBLE);
                        pbCommunityProgress.setVisibility(View.VISIBLE);
                        tvCommunityProgress.setVisibility(View.VISIBLE);
                        CommunitySendActivity.num++;
                        String path = message.path;
                        Glide.with(self).load(path).centerCrop().dontAnimate().into(ivCommunityProgressImg);
                    }
                    pbCommunityProgress.setProgress(pre);
                    tvCommunityProgress.setText(pre + "%");

                    break;
                case 6://开始-视频压缩
                    rlVideo.setVisibility(View.VISIBLE);
                    ivCommunityProgressVideo.setVisibility(View.VISIBLE);
                    llCommunityProgress.setVisibility(View.VISIBLE);
                    tvCommunityProgress.setVisibility(View.VISIBLE);
                    tvCommunityProgress.setText("视频压缩中...");
                    pbCommunityProgress.setVisibility(View.GONE);
                    // Compression takes its preview path from neirong rather than path, hides the
                    // bar and shows the compressing text instead of a percentage.
                    String path = message.neirong;
                    Glide.with(self).load(path).centerCrop().dontAnimate().into(ivCommunityProgressImg);

                    break;
                case 3://结束
                    String neirong = message.neirong;
                    // "ok" fills the bar, hides the panel and tells CommunityListFragment, through
                    // message 105 with CommunitySendActivity.fid, to refresh. Any other text hides
                    // the preview and resets the panel to 0%.
                    if ("ok".equals(neirong)) {
                        pbCommunityProgress.setProgress(100);
                        tvCommunityProgress.setText("100%");
                        llCommunityProgress.setVisibility(View.GONE);
                        RxBus.getInstance().post(CommunityListFragment.class.getSimpleName(), new MessageSocket(105, CommunitySendActivity.fid));
                    } else {
                        rlVideo.setVisibility(View.GONE);
                        ivCommunityProgressVideo.setVisibility(View.GONE);
                        llCommunityProgress.setVisibility(View.VISIBLE);
                        pbCommunityProgress.setVisibility(View.VISIBLE);
                        tvCommunityProgress.setVisibility(View.VISIBLE);
                        tvCommunityProgress.setText("0%");
                    }
                    break;
                case 4://失败
                    ToastUtil.showMessage(self, "上传失败");
                    llCommunityProgress.setVisibility(View.GONE);
                    break;
                case 5://刷新
                    llCommunityProgress.setVisibility(View.GONE);
                    // This sends the same 105 notice as a successful completion, without setting
                    // the bar to 100.
                    RxBus.getInstance().post(CommunityListFragment.class.getSimpleName(), new MessageSocket(105, CommunitySendActivity.fid));
                    break;
            }
        } catch (Exception e) {
        }
    }
}
