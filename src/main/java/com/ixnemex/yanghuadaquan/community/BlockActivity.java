/*
 * Shows the posts of one community board, named by the launch intent, ten per page with
 * pull-to-refresh and load-more. While the list scrolls, it picks the row near the top and
 * auto-plays that row's video. Each post can be liked, shared or opened in a detail screen. A
 * banner shows the progress of a post upload, driven by RxBus messages. Setup happens in
 * initWeight, which subscribes to the bus, reads the board id and title, builds the adapter over
 * the shared items list and requests page 0. nowpage and isRefresh are shared between the refresh
 * and load-more callbacks and getMainListPost, and playPosition is shared between the scroll
 * listener and autoPlayVideo1.
 */
package com.ixnemex.yanghuadaquan.community;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.MessageSocket;
import com.hc.base.util.RxBus;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.yanghuadaquan.MBaseAty;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.community.communitydetail.CommunityDetailActivity;
import com.ixnemex.yanghuadaquan.community.communitydetail.CommunityShareEntity;
import com.ixnemex.yanghuadaquan.community.communitysend.CommunitySendActivity;
import com.ixnemex.yanghuadaquan.entity.ResultEntity;
import com.ixnemex.yanghuadaquan.http.ProgressSubscriber;
import com.ixnemex.yanghuadaquan.http.ServiceFactory;
import com.ixnemex.yanghuadaquan.login.user.UserUtil;
import com.ixnemex.yanghuadaquan.search.greedao.db.DbManager;
import com.ixnemex.yanghuadaquan.utils.Global;
import com.ixnemex.yanghuadaquan.utils.NetworkUtil;
import com.ixnemex.yanghuadaquan.utils.PopShare;
import com.ixnemex.yanghuadaquan.utils.UtilDialog;
import com.ixnemex.yanghuadaquan.wedgit.JCVideoPlayerStandard;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * describe:社区版块
 */

public class BlockActivity extends MBaseAty implements OnRefreshListener,
        OnLoadMoreListener, CommunityListAdapter.CommunityInteractListener, CommunityListAdapter.OnItemClickListener {

    /**
     * These views are filled by ButterKnife.bind in onCreate and stay null until then.
     */
    @Bind(R.id.iv_fm_community_list)
    ImageView ivFmCommunityList;
    @Bind(R.id.rlv_fm_community_list)
    RecyclerView rlvFmCommunityList;
    @Bind(R.id.cf_fm_community_list)
    ClassicsFooter cfFmCommunityList;
    @Bind(R.id.srl_fm_community_list)
    SmartRefreshLayout srlFmCommunityList;
    @Bind(R.id.iv_community_progress_img)
    ImageView ivCommunityProgressImg;
    @Bind(R.id.iv_community_progress_video)
    ImageView ivCommunityProgressVideo;
    @Bind(R.id.rl_video)
    RelativeLayout rlVideo;
    @Bind(R.id.pb_community_progress)
    ProgressBar pbCommunityProgress;
    @Bind(R.id.tv_community_progress)
    TextView tvCommunityProgress;
    @Bind(R.id.ll_community_progress)
    LinearLayout llCommunityProgress;

    /**
     * True only while a pull-to-refresh request is the latest load; it keeps the loading dialog
     * from showing over the refresh header for page 0.
     */
    private boolean isRefresh;
    /**
     * The same list object is handed to the adapter, so it is only changed in place, never
     * replaced. After a page-0 load it starts with a STICKTYPE placeholder entry.
     */
    private List<CommunityEntity> items;
    /**
     * Zero-based page index sent to the server. It is advanced before a load-more request and
     * stepped back if that request fails.
     */
    private int nowpage = 0;
    private CommunityListAdapter adapter;
    private LoadingDialog loadingDialog;
    private AnimationDrawable animDrawable;
    private AnimationDrawable animDrawable_cancle;
    private Handler handler = new Handler();
    /**
     * Total length of the like animation in milliseconds, summed once in initWeight; row refreshes
     * after a like wait this long.
     */
    private int duration = 0;
    private PopShare popCommunityShare;
    private Observable observable;
    /**
     * Subscription to this activity's RxBus channel, disposed in onDestroy.
     */
    private Disposable disposable;
    /**
     * Board id from the "data" extra. An empty value or "-1" means the list is not filtered by
     * board.
     */
    private String fid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // The layout is set and the views are bound before super.onCreate, so the view fields are
        // already filled if the base class setup touches them.
        setContentView(R.layout.activity_block);

        ButterKnife.bind(this);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        // The channel key is the simple class name, "BlockActivity", so only messages posted under
        // that key reach rxBusCall, and they arrive on the main thread.
        observable = RxBus.getInstance().register(getClass().getSimpleName(),
                MessageSocket.class);
        disposable = observable.observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Consumer<MessageSocket>() {
                    @Override
                    public void accept(MessageSocket message)
                            throws Exception {
                        rxBusCall(message);
                    }
                });
        Intent intent=getIntent();
        loadingDialog = LoadingUtil.creatLoadingDialog(this);
        // getMainListPost calls fid.isEmpty(), so the launching intent must carry a "data" string.
        fid=intent.getStringExtra("data");
        String fourname=intent.getStringExtra("data2");
        setTitle(fourname);
        items = new ArrayList<>();
        // These are static Jzvd settings, so they apply to every player in the process, not only
        // to this list.
        Jzvd.setVideoImageDisplayType(2);
        Jzvd.WIFI_TIP_DIALOG_SHOWED = true;
        popCommunityShare = new PopShare(this, 1);
        animDrawable = (AnimationDrawable) this.getResources()
                .getDrawable(R.drawable.praise_animlist);
        animDrawable_cancle = (AnimationDrawable) this.getResources()
                .getDrawable(R.drawable.praise_cancle_animlist);
        // Example: with 10 frames of 50 ms each, duration becomes 500 ms. It is summed only once
        // because initWeight runs once per activity.
        for (int i = 0; i < animDrawable.getNumberOfFrames(); i++) {
            duration = duration + animDrawable.getDuration(i);
        }
        srlFmCommunityList.setOnRefreshListener(this);
        srlFmCommunityList.setOnLoadMoreListener(this);
        // A finish duration of 0 makes the load-more footer close immediately when a page arrives.
        cfFmCommunityList.setFinishDuration(0);
        Glide.with(this).load(R.mipmap.loading).asGif()
                .into(ivFmCommunityList);
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        rlvFmCommunityList.setLayoutManager(manager);
        adapter = new CommunityListAdapter(this, items, "-1111");
        adapter.setOnItemClickListener(this);
        adapter.setInteractListener(this);
        rlvFmCommunityList.setAdapter(adapter);
        // The first request runs with nowpage 0 and isRefresh false, so the loading dialog is
        // shown.
        getMainListPost();

        // The listener sets playPosition from how much of the first visible row is still on
        // screen, and it only calls autoPlayVideo1 when the target row changes.
        rlvFmCommunityList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE://停止滑动
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING://拖动滑动
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING://惯性滑动
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                recyclerView.getBaseline();
                if (manager != null) {
                    int firstVisibleItem = manager.findFirstVisibleItemPosition();
                    View firstView = manager.findViewByPosition(firstVisibleItem);
                    if (firstView != null) {
                        // The visible part of the first row is height + top, because top goes
                        // negative as the row scrolls off. Example: height 300 and top -220 leave
                        // 80 px, and 80 ≤ 100 (one third), so the next row becomes the target.
                        if (dy > 0) {// 向下滚动
                            if (firstView.getHeight() + firstView.getTop() <= firstView.getHeight() / 3) {
                                // 第一个可见条目如果是和playPosition不是同一个item，那说明需要播放下一个可见条目
                                if (manager.getChildCount() < 2 || playPosition == (firstVisibleItem + 1))
                                    return;
                                playPosition = firstVisibleItem + 1;
                                manager.findViewByPosition(playPosition);
                                autoPlayVideo1(recyclerView);
                            } else {
                                // The first row is still more than a third visible, so it stays or
                                // becomes the target.
                                if (playPosition == firstVisibleItem)
                                    return;
                                playPosition = firstVisibleItem;
                                autoPlayVideo1(recyclerView);
                            }
                        }
                        if (dy < 0) {// 向上滚动
                            // Scrolling up, the first row takes over once at least two thirds of
                            // it is visible. Example: height 300 and top -90 leave 210 px, and 210
                            // ≥ 200, so playPosition becomes firstVisibleItem.
                            if (firstView.getHeight() + firstView.getTop() >= firstView.getHeight() * 2 / 3) {
                                // 播放上一个可见条目
                                if (manager.getChildCount() >= 2 && playPosition != firstVisibleItem) {
                                    playPosition = firstVisibleItem;
                                    autoPlayVideo1(recyclerView);
                                }
                            } else if (playPosition != firstVisibleItem + 1) {
                                playPosition = firstVisibleItem + 1;
                                autoPlayVideo1(recyclerView);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Adapter position of the row whose video should auto-play. It starts at 0, the placeholder
     * row.
     */
    int playPosition = 0;

    // 自动播放策略(开启自动播放或非移动网络时,播放playPosition位置条目中的视频)
    void autoPlayVideo1(RecyclerView view) {
        // Every call releases all players first, so a change of target stops the old video even
        // when the new row has no player or autoplay is off.
        Jzvd.releaseAllVideos();
        // Playback starts only when Global.isAutoPlay is set or NetworkUtil.isYiDong reports
        // false.
        if (Global.isAutoPlay || !(NetworkUtil.isYiDong(this))) {
            RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
            // The target row must be laid out and contain the sjp_item_community_only player. Rows
            // without a video, or rows scrolled out of view, are skipped.
            if (layoutManager != null && layoutManager.findViewByPosition(playPosition) != null &&
                    layoutManager.findViewByPosition(playPosition).findViewById(R.id.sjp_item_community_only)
                            != null) {
                JCVideoPlayerStandard videoPlayerStandard1 = ((JCVideoPlayerStandard) layoutManager.
                        findViewByPosition(playPosition)
                        .findViewById(R.id.sjp_item_community_only));
                // The start button is clicked only for currentState 0, 1 or 7. The click goes
                // through the player's own handler rather than a direct start call.
                if (videoPlayerStandard1.currentState == 0 || videoPlayerStandard1
                        .currentState == 7 || videoPlayerStandard1.currentState
                        == 1) {
                    videoPlayerStandard1.startButton.performClick();
                }
            }
        }
    }


    /**
     * 获取普通贴数据
     */
    private void getMainListPost() {
        // The blocking dialog is used only for a first load. Refreshes show the refresh header
        // instead, and later pages show the footer.
        if (nowpage == 0 && !isRefresh) {
            LoadingUtil.startLoading(loadingDialog);
        }
        // Example body for a logged-in user on page 0:
        // {"nowpage":0,"pagecount":10,"uid":…,"type":1,"fid":…}. uid and fid are left out when not
        // applicable.
        Map<String, Object> map = new HashMap<>();
        map.put("nowpage", nowpage);
        map.put("pagecount", 10);
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        map.put("type", 1);
        if (!fid.isEmpty()&&!"-1".equals(fid)) {
            map.put("fid", fid);
        }
        String json = new Gson().toJson(map);
        ServiceFactory
                .getInstance()
                .setObservable(ServiceFactory.getApiFuncation().getCommunityList(json))
                .subscribe(new ProgressSubscriber<List<CommunityEntity>>(this) {
                    @Override
                    public void onNext(List<CommunityEntity> communityEntities) {
                        super.onNext(communityEntities);
                        // Both the refresh and load-more indicators are closed, whichever one
                        // started this request.
                        LoadingUtil.stopLoading(loadingDialog);
                        if (srlFmCommunityList != null) {
                            srlFmCommunityList.finishLoadMore();
                            srlFmCommunityList.finishRefresh();
                        }
                        // Page 0 replaces the list, and the rest of the pages are appended to it.
                        if (nowpage == 0) {
                            items.clear();
                        }
                        if (communityEntities != null) {
                            // An empty list gets the STICKTYPE placeholder first, so after a
                            // page-0 load it sits at index 0 ahead of the posts. If the response
                            // is null, no placeholder is added and the list stays empty.
                            if (items == null || items.size() == 0) {
                                CommunityEntity it = new CommunityEntity();
                                it.setType(CommunityEntity.STICKTYPE);
                                items.add(it);
                            }
                            // Once the list holds more than 10 entries, posts whose tid already
                            // appears among the last 10 items are removed from the new page before
                            // it is appended. Example: with 11 items (placeholder plus one page),
                            // indices 1 to 10 are checked against the response.
                            if (items != null && items.size() > 10 && communityEntities != null && communityEntities
                                    .size() > 0) {
                                for (int i = items.size() - 10; i < items.size(); i++) {
                                    String tid = items.get(i).getTid();
                                    for (int j = 0; j < communityEntities.size(); j++) {
                                        if (tid.equals(communityEntities.get(j).getTid())) {
                                            communityEntities.remove(j);
                                        }
                                    }
                                }
                            }
                            items.addAll(communityEntities);
                        }
                        // The whole list is rebound because entries may have been cleared,
                        // inserted or appended.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LoadingUtil.stopLoading(loadingDialog);
                        // Undoing the page advance from onLoadMore means the next load-more asks
                        // for the same page again. finishLoadMore(false) makes the footer report
                        // failure.
                        if (nowpage > 0) {
                            nowpage--;
                        }
                        if (srlFmCommunityList != null) {
                            srlFmCommunityList.finishLoadMore(false);
                            srlFmCommunityList.finishRefresh();
                        }
                    }
                });
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // isRefresh is set before the request so getMainListPost skips the dialog, and page 0
        // makes the response replace the list.
        isRefresh = true;
        nowpage = 0;
        getMainListPost();
    }

    /**
     * 加载
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        isRefresh = false;
        // The page is advanced before the request. onError steps it back if the request fails.
        nowpage++;
        getMainListPost();
    }

    /**
     * 点赞
     *
     * @param view
     * @param position
     */
    @Override
    public void onPraiseClickListener(ImageView view, int position) {
        // Liking requires a logged-in user. Otherwise the login dialog is shown and no request is
        // sent.
        if (UserUtil.getLoginStatus()) {
            praisePost(view, position);
        } else {
            UtilDialog.login(this);
        }
    }

    /**
     * 贴子点赞
     */
    private void praisePost(final ImageView view, final int pos) {
        // The entry and the position are taken at click time, and the response handler updates
        // them later.
        final CommunityEntity item = items.get(pos);
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("tid", item.getTid());
        String json = new Gson().toJson(map);
        ServiceFactory
                .getInstance()
                .setObservable(ServiceFactory.getApiFuncation().praiseCommunity(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(this) {
                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        super.onNext(resultEntity);
                        int like_count = item.getLike_count();
                        // Status 1 counts a new like and plays the like animation on the tapped
                        // icon. Status 2 removes one like and plays the cancel animation. Any
                        // other status changes nothing but still schedules the row refresh.
                        if (resultEntity.getStatus() == 1) {
                            item.setLike_count(like_count + 1);
                            item.setLikestatus("1");
                            view.setImageDrawable(animDrawable);
                            animDrawable.start();
                        } else if (resultEntity.getStatus() == 2) {
                            item.setLike_count(like_count - 1);
                            item.setLikestatus("2");
                            view.setImageDrawable(animDrawable_cancle);
                            animDrawable_cancle.start();
                        }
                        // The row is rebound with a payload only after the animation's total
                        // duration, so the adapter does not replace the drawable mid-animation.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                adapter.notifyItemChanged(pos, "123");
                            }
                        }, duration);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * 分享
     *
     * @param position
     */
    @Override
    public void onShareClickListener(int position) {
        // Sharing also requires login. The share details are fetched before the popup is shown.
        if (UserUtil.getLoginStatus()) {
            sharePost(items.get(position).getTid());
        } else {
            UtilDialog.login(this);
        }
    }

    /**
     * 贴子分享
     */
    private void sharePost(final String tid) {
        Map<String, Object> map = new HashMap<>();
        map.put("tid", tid);
        String json = new Gson().toJson(map);
        ServiceFactory
                .getInstance()
                .setObservable(ServiceFactory.getApiFuncation().shareCommunity(json))
                .subscribe(new ProgressSubscriber<CommunityShareEntity>(this) {
                    @Override
                    public void onNext(CommunityShareEntity communityShareEntity) {
                        super.onNext(communityShareEntity);
                        // The popup is shown only when share details arrive, anchored to the
                        // window of ivFmCommunityList at the bottom edge.
                        if (communityShareEntity != null) {
                            popCommunityShare.setInfo(tid, communityShareEntity);
                            popCommunityShare.showAtLocation(ivFmCommunityList, Gravity
                                    .BOTTOM, 0, 0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * 评论
     *
     * @param position
     */
    @Override
    public void onCommentClickListener(int position) {
    }

    private int clickPos = -1;

    /**
     * item点击
     *
     * @param position
     */
    @Override
    public void onItemClick(View v, int position) {
        clickPos = position;
        CommunityEntity item = items.get(position);
        // For a logged-in user the read mark is stored in READ_TIE. The INSERT … WHERE NOT EXISTS
        // keeps repeated taps from adding duplicate (UID, TID) rows, and the row is rebound to
        // show it as read.
        if (UserUtil.getLoginStatus()) {
            String sql = "INSERT INTO READ_TIE(UID,TID) SELECT ?,?"
                    + " WHERE NOT EXISTS (SELECT * FROM READ_TIE WHERE UID=? "
                    + "AND TID =?)";
            String uid = String.valueOf(UserUtil.getUserID());
            DbManager.getDaoSession(this).getReadTieDao().getDatabase()
                    .execSQL(sql, new Object[]{uid, item.getTid(), uid, item.getTid()});
            item.setRead(true);
            adapter.notifyItemChanged(position);
        }
        Global.COMMUNITY_SEND_TYPE = 6;
        // The detail screen is opened for every user, logged in or not, with the post's tid as the
        // "data" extra.
        Intent intent = new Intent(this, CommunityDetailActivity.class);
        intent.putExtra("data", item.getTid());
        startActivity(intent);
    }



    /**
     * 事件
     *
     * @param message
     */
    public void rxBusCall(MessageSocket message) {
        // Any exception while handling a message is caught and dropped, so it never reaches the
        // RxBus subscription.
        try {
            switch (message.id) {
                // Only the first progress message of an upload finds CommunitySendActivity.num at
                // 0. It shows the banner with the video badge and the thumbnail, and it bumps num
                // so later messages only move the bar. Example: pos 42 sets the bar to 42 and the
                // text to "42%".
                case 1://上传进度，显示视频标识
                    int pre_v = message.pos;
                    if (CommunitySendActivity.num ==0) {
                        rlVideo.setVisibility(View.VISIBLE);
                        ivCommunityProgressVideo.setVisibility(View.VISIBLE);
                        llCommunityProgress.setVisibility(View.VISIBLE);
                        pbCommunityProgress.setVisibility(View.VISIBLE);
                        tvCommunityProgress.setVisibility(View.VISIBLE);
                        CommunitySendActivity.num++;
                        String path = message.path;
                        Glide.with(this).load(path).centerCrop().dontAnimate()
                                .into(ivCommunityProgressImg);
                    }
                    pbCommunityProgress.setProgress(pre_v);
                    tvCommunityProgress.setText(pre_v+"%");
                    break;
                // Same as case 1 except that the video badge is hidden.
                case 2://上传进度，不显示视频标识
                    int pre = message.pos;
                    if (CommunitySendActivity.num ==0) {
                        rlVideo.setVisibility(View.VISIBLE);
                        ivCommunityProgressVideo.setVisibility(View.GONE);
                        llCommunityProgress.setVisibility(View.VISIBLE);
                        pbCommunityProgress.setVisibility(View.VISIBLE);
                        tvCommunityProgress.setVisibility(View.VISIBLE);
                        CommunitySendActivity.num++;
                        String path = message.path;
                        Glide.with(this).load(path).centerCrop().dontAnimate()
                                .into(ivCommunityProgressImg);
                    }
                    pbCommunityProgress.setProgress(pre);
                    tvCommunityProgress.setText(pre+"%");
                    break;
                case 3:
                    String neirong=message.neirong;
                    // "ok" completes the bar, hides the progress row and tells
                    // CommunityListFragment through message 105 with the board id of the post. Any
                    // other text resets the banner to 0% and hides the video area.
                    if (("ok").equals(neirong)) {
                        pbCommunityProgress.setProgress(100);
                        tvCommunityProgress.setText("100%");
                        llCommunityProgress.setVisibility(View.GONE);
                        RxBus.getInstance().post(CommunityListFragment.class.getSimpleName(), new
                                MessageSocket(105, CommunitySendActivity.fid));
                    }else {
                        rlVideo.setVisibility(View.GONE);
                        ivCommunityProgressVideo.setVisibility(View.GONE);
                        llCommunityProgress.setVisibility(View.VISIBLE);
                        pbCommunityProgress.setVisibility(View.VISIBLE);
                        tvCommunityProgress.setVisibility(View.VISIBLE);
                        tvCommunityProgress.setText("0%");
                    }
                    break;
                // A failed upload shows a toast and hides the progress row, and the thumbnail area
                // is left as it was.
                case 4://上传失败
                    ToastUtil.showMessage(this,"上传失败");
                    llCommunityProgress.setVisibility(View.GONE);
                    break;
                // Message 105 is posted to the CommunityListFragment channel with the board id
                // from CommunitySendActivity, which asks that list to refresh.
                case 5://上传完成，通知列表刷新
                    llCommunityProgress.setVisibility(View.GONE);
                    RxBus.getInstance().post(CommunityListFragment.class.getSimpleName(), new
                            MessageSocket(105, CommunitySendActivity.fid));
                    break;
                // Here neirong carries the thumbnail path. The text replaces the percentage, and
                // the bar is hidden until progress messages arrive.
                case 6://压缩视频
                    rlVideo.setVisibility(View.VISIBLE);
                    ivCommunityProgressVideo.setVisibility(View.VISIBLE);
                    llCommunityProgress.setVisibility(View.VISIBLE);
                    tvCommunityProgress.setVisibility(View.VISIBLE);
                    tvCommunityProgress.setText("视频压缩中...");
                    pbCommunityProgress.setVisibility(View.GONE);
                    String path = message.neirong;
                    Glide.with(this).load(path).centerCrop().dontAnimate()
                            .into(ivCommunityProgressImg);
                    break;
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing stops bus messages from reaching rxBusCall after the views are gone.
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();
        super.onDestroy();
    }
}
