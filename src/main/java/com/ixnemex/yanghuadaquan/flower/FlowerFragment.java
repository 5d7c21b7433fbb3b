/*
 * Shows a paged feed of flower posts in three tabs (latest, recommended, topics), with
 * pull-to-refresh, load-more, likes, follows, shares, comments, deletes and videos that play on
 * their own while scrolling, plus a progress strip for an upload reported over RxBus. Tab taps,
 * refresh and load-more set type, nowpage, isRefresh and isLoadMore, then call getFlowerListPost.
 * Its callback replaces or extends items and makes FlowerAdapter redraw, and the adapter calls
 * back through the listener interfaces with positions into that same list. Comment and delete
 * flows store their target in flower_pos, del_pos_comment, del_flower and the rep fields before a
 * dialog opens, and the dialog's callback reads them back. initData runs on views bound in
 * initView, and onDestroyView disposes the RxBus subscription before unbinding.
 */
package com.ixnemex.yanghuadaquan.flower;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hc.base.base.BaseLazyLoadFragment;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.MessageSocket;
import com.hc.base.util.RxBus;
import com.hc.base.util.SPHelper;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.yanghuadaquan.MainActivity;
import com.ixnemex.yanghuadaquan.MyApplication;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.community.communitydetail.CommunityShareEntity;
import com.ixnemex.yanghuadaquan.entity.ResultEntity;
import com.ixnemex.yanghuadaquan.flower.flowersend.FlowerSendActivity;
import com.ixnemex.yanghuadaquan.flower.topic.TopicEntity;
import com.ixnemex.yanghuadaquan.http.ProgressSubscriber;
import com.ixnemex.yanghuadaquan.http.ServiceFactory;
import com.ixnemex.yanghuadaquan.knowledge.floweridentifiy.FlowerIdentificationActivity;
import com.ixnemex.yanghuadaquan.login.user.UserInfo;
import com.ixnemex.yanghuadaquan.login.user.UserUtil;
import com.ixnemex.yanghuadaquan.mine.integral.IntegralEntity;
import com.ixnemex.yanghuadaquan.search.SearchActivity;
import com.ixnemex.yanghuadaquan.utils.CeShiShuChu;
import com.ixnemex.yanghuadaquan.utils.Global;
import com.ixnemex.yanghuadaquan.utils.NetworkAnomaly;
import com.ixnemex.yanghuadaquan.utils.NetworkUtil;
import com.ixnemex.yanghuadaquan.utils.PopShare;
import com.ixnemex.yanghuadaquan.utils.UtilDialog;
import com.ixnemex.yanghuadaquan.wedgit.SquareJCVideoPlayerStandard;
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
 * Each listener interface here is registered with its source in initData. The exception is
 * UtilDialog.ConfirmListener, which is handed to each delete dialog as it opens.
 */
public class FlowerFragment extends BaseLazyLoadFragment
        implements OnRefreshListener, OnLoadMoreListener,
        FlowerAdapter.OnCommentItemClickListener, FlowerAdapter.OnCommentItemLongClickListener,
        FlowerAdapter.FlowerInteractListener, FlowerCommentDialog.FlowerCommentReplyListener,
        NetworkAnomaly.ReloadListener, UtilDialog.ConfirmListener, FlowerAdapter.OnItemClickListener {

    /**
     * These fields are filled by ButterKnife.bind in initView and set to null by
     * ButterKnife.unbind in onDestroyView. Network callbacks that arrive later therefore
     * null-check the ones they touch, such as srlFlower and tvFlowerRefresh.
     */
    @Bind(R.id.tv_flower_new)
    TextView tvFlowerNew;
    @Bind(R.id.iv_flower_new_line)
    ImageView ivFlowerNewLine;
    @Bind(R.id.ll_flower_new)
    LinearLayout llFlowerNew;
    @Bind(R.id.tv_flower_choice)
    TextView tvFlowerChoice;
    @Bind(R.id.iv_flower_choice_line)
    ImageView ivFlowerChoiceLine;
    @Bind(R.id.ll_flower_choice)
    LinearLayout llFlowerChoice;
    @Bind(R.id.tv_flower_topic)
    TextView tvFlowerTopic;
    @Bind(R.id.iv_flower_topic_line)
    ImageView ivFlowerTopicLine;
    @Bind(R.id.ll_flower_topic)
    LinearLayout llFlowerTopic;
    @Bind(R.id.rl_top)
    LinearLayout rlTop;
    @Bind(R.id.iv_flower_send)
    ImageView ivFlowerSend;
    @Bind(R.id.tv_flower_refresh)
    TextView tvFlowerRefresh;
    @Bind(R.id.iv_flower)
    ImageView ivFlower;
    @Bind(R.id.rlv_flower)
    RecyclerView rlvFlower;
    @Bind(R.id.cf_flower)
    ClassicsFooter cfFlower;
    @Bind(R.id.srl_flower)
    SmartRefreshLayout srlFlower;
    @Bind(R.id.tv_flower_progress)
    TextView tvFlowerProgress;
    @Bind(R.id.pb_flower_progress)
    ProgressBar pbFlowerProgress;
    @Bind(R.id.ll_flower_progress)
    LinearLayout llFlowerProgress;
    @Bind(R.id.na_flower)
    NetworkAnomaly naFlower;
    @Bind(R.id.iv_flower_progress_img)
    ImageView ivFlowerProgressImg;
    @Bind(R.id.iv_flower_progress_video)
    ImageView ivFlowerProgressVideo;
    @Bind(R.id.rl)
    RelativeLayout rl;
    @Bind(R.id.iv_flower_search)
    ImageView ivFlowerSearch;
    @Bind(R.id.iv_flower_shihua)
    ImageView ivFlowerShihua;

    /**
     * nowpage is the zero-based page index sent to the server. Page 0 replaces the list and any
     * higher page appends to it. onLoadMore raises it before the request, and onError lowers it
     * again if a load-more fails.
     */
    private int nowpage = 0;
    /**
     * pagecount is the page size sent with every list request.
     */
    private int pagecount = 10;
    /**
     * 列表类型：0 话题，1 推荐，2 最新
     */
    private int type = 2;

    /**
     * items is the same list object the adapter was built with, so every change here must be
     * followed by a notify call. On page 0 a placeholder entry with type 1 is always inserted
     * first, so index 0 is not a server post.
     */
    private List<FlowerListEntity> items;
    private FlowerAdapter adapter;
    private FlowerCommentDialog flowerCommentDialog;
    /**
     * When isRefresh is true, the loading dialog is skipped because the pull header already shows
     * progress.
     */
    private boolean isRefresh = false;
    /**
     * When isLoadMore is true, the saved timestamp is not read and no refresh banner is shown. It
     * also allows nowpage to roll back if the request fails.
     */
    private boolean isLoadMore = false;
    /**
     * flower_pos is the index in items of the post that the pending comment, reply or delete
     * applies to. It is set before the dialog opens and read when the dialog confirms.
     */
    private int flower_pos;
    private int del_pos_comment;
    /**
     * del_flower tells onConfirmClick whether the confirmed delete is a whole post (true) or the
     * comment at del_pos_comment (false).
     */
    private boolean del_flower = false;
    private long totalSize = 0;
    /**
     * lasttime_new holds the latest-tab timestamp in seconds, read from SPHelper before a fetch.
     * getNewNum passes it to the server to count posts newer than it.
     */
    private int lasttime_new;
    private int imgSize = 0;
    /**
     * duration is the total praise animation length in milliseconds. praisePost waits this long
     * before redrawing the item so the animation is not cut off.
     */
    private int duration = 0;
    /**
     * isReLoad is set only by onReloadListener, so that a successful fetch hides the network-error
     * view.
     */
    private boolean isReLoad = false;
    private int newmsg = 0;
    /**
     * playPosition is the adapter position that scroll-driven auto-play last targeted. Comparing
     * against it keeps the same video from being restarted on every scroll event.
     */
    int playPosition = 0;
    private Observable observable;
    private Disposable disposable;
    private LoadingDialog loadingDialog;
    /**
     * repid, repname and repPeId describe the comment being replied to. All three are null for a
     * top-level comment, and addCommentPost then omits repid from the request.
     */
    private String repid;
    private String repname;
    private String repPeId;
    private PopShare popShare;
    // 字加粗
    private TextPaint tp_tvFlowerNew;
    /**
     * animDrawable is the praise animation. Its frame durations are summed into duration in
     * initData.
     */
    private AnimationDrawable animDrawable;
    private AnimationDrawable animDrawable_cancle;

    @Nullable
    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_flower, container, false);
        // Binds the @Bind fields to this inflated layout; nothing else in the class may touch
        // views before this runs.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initPrepare() {
    }

    @Override
    protected void onInvisible() {
    }

    @Override
    protected void onVisible() {
        // adapter is null until initData has run, so an early visibility change skips the
        // unread-count request.
        if (adapter != null) {
            MainActivity mainActivity = (MainActivity) getActivity();
            Global.getUnreadInfoPost(mainActivity, adapter, "-7");
        }
    }

    @Override
    protected void initData() {
        // 观察者模式
        observable = RxBus.getInstance().register(getClass().getSimpleName(), MessageSocket.class);
        // Messages are observed on the main thread because rxBusCall changes views. The disposable
        // is kept so onDestroyView can stop delivery.
        disposable = observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<MessageSocket>() {
            @Override
            public void accept(MessageSocket message) throws Exception {
                rxBusCall(message);
            }
        });

        //加粗
        tp_tvFlowerNew = tvFlowerNew.getPaint();
        // Only the latest tab's paint is cached here, because it is the tab selected at start
        // (type is 2). onViewClicked later toggles bold on all three labels.
        tp_tvFlowerNew.setFakeBoldText(true);
        popShare = new PopShare(getContext(), 3);
        loadingDialog = LoadingUtil.creatLoadingDialog(getContext());
        llFlowerProgress.setVisibility(View.GONE);
        tvFlowerRefresh.setVisibility(View.GONE);
        animDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.praise_animlist);
        animDrawable_cancle = (AnimationDrawable) getResources().getDrawable(R.drawable.praise_cancle_animlist);
        // Sums every frame's display time. For example, 10 frames of 50 ms each would give
        // duration 500.
        for (int i = 0; i < animDrawable.getNumberOfFrames(); i++) {
            duration += animDrawable.getDuration(i);
        }
        Glide.with(getActivity()).load(R.mipmap.loading).asGif().into(ivFlower);
        srlFlower.setOnRefreshListener(this);
        srlFlower.setOnLoadMoreListener(this);
        cfFlower.setFinishDuration(0);
        // items must exist before the adapter is constructed, because the adapter is given this
        // list and reads it from then on.
        items = new ArrayList<FlowerListEntity>();
        //设置Video封面模式
        Jzvd.setVideoImageDisplayType(2);
        //标记流量提示框已显示，不再弹出
        Jzvd.WIFI_TIP_DIALOG_SHOWED = true;
        //创建manager
        final LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rlvFlower.setLayoutManager(manager);
        adapter = new FlowerAdapter(getContext(), items);
        adapter.setOnCommentItemClickListener(this);
        adapter.setOnCommentItemLongClickListener(this);
        adapter.setInteractListener(this);
        adapter.setOnItemClickListener(this);
        rlvFlower.setAdapter(adapter);
        flowerCommentDialog = new FlowerCommentDialog(getContext(), R.style.dialog_comment);
        flowerCommentDialog.setOnFlowerCommentReplyListener(this);
        naFlower.setOnReloadListener(this);//重新加载

        // The first fetch happens only when the network is up. Otherwise the error view stays
        // visible, and its reload button calls onReloadListener.
        if (NetworkUtil.isNetworkAvailable(getContext())) {
            naFlower.setVisibility(View.GONE);
            loadData();
        } else {
            naFlower.setVisibility(View.VISIBLE);
        }

        rlvFlower.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:      //No scrolling; 不滑动 ；
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:   //User is dragging; 正在被外部拖拽,一般为用户正在用手指滚动
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING: //Animation is dragging; 自动滚动
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {//判断如果滑动
                super.onScrolled(recyclerView, dx, dy);
                recyclerView.getBaseline();
                if (manager != null) {
                    // Picks which item's video should play, based on how far the first visible
                    // item has scrolled off screen. Its visible bottom is getHeight() + getTop().
                    int firstVisibleItem = manager.findFirstVisibleItemPosition();
                    View firstView = manager.findViewByPosition(firstVisibleItem);
                    if (firstView != null) {
                        if (dy > 0) {//滑动完成后，下属某个视错图全部出来后，再播放视频
                            // When scrolling down, once at most a third of the first item is still
                            // visible, the next item becomes the target. Example: height 300 and
                            // top -210 give a bottom of 90, which is at most 100, so
                            // firstVisibleItem + 1 plays.
                            if (firstView.getHeight() + firstView.getTop() <= firstView.getHeight() / 3) {
                                // With fewer than two attached children there is no next item to
                                // switch to, so nothing changes.
                                if (manager.getChildCount() < 2) {
                                    return;
                                } else if (playPosition == firstVisibleItem + 1){
                                    return;
                                } else  {
                                    playPosition = firstVisibleItem + 1;
                                    manager.findViewByPosition(playPosition);
                                    autoPlayVideo1(recyclerView);
                                }
                            } else if (playPosition == firstVisibleItem) {
                                return;
                            } else  {
                                playPosition = firstVisibleItem;
                                autoPlayVideo1(recyclerView);
                            }
                        }

                        if (dy < 0 ) {//滑动完成后，下属某个视错图全部出来后，再播放视频
                            // When scrolling up, the first item becomes the target again once at
                            // least two thirds of it is visible. Example: height 300 and top -60
                            // give a bottom of 240, which is at least 200, so firstVisibleItem
                            // plays; otherwise the next item does.
                            if (firstView.getHeight() + firstView.getTop() >= firstView.getHeight() * 2 / 3 ) {
                                if (manager.getChildCount() < 2) {
                                    return;
                                } else if (playPosition == firstVisibleItem){
                                    return;
                                } else  {
                                    playPosition = firstVisibleItem;
                                    autoPlayVideo1(recyclerView);
                                }
                            } else if (playPosition == firstVisibleItem + 1) {
                                return;
                            } else  {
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
     * 只有自动播放
     *
     * @param recyclerView
     */
    void autoPlayVideo1(RecyclerView recyclerView) {
        // Releases every player first, so at most one video runs at a time. Playback then starts
        // only if Global.isAutoPlay is set or NetworkUtil.isYiDong returns false.
        Jzvd.releaseAllVideos();
        if (Global.isAutoPlay || !NetworkUtil.isYiDong(getContext())) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // findViewByPosition returns null for a position that is not laid out. Items whose
            // view has no sjp_flower_video_only player are skipped, so only video posts start.
            if (layoutManager != null && layoutManager.findViewByPosition(playPosition) != null) {
                if (layoutManager.findViewByPosition(playPosition).findViewById(R.id.sjp_flower_video_only) != null) {
                    SquareJCVideoPlayerStandard videoPlayerStandard1 = (SquareJCVideoPlayerStandard) layoutManager.findViewByPosition(playPosition).findViewById(R.id.sjp_flower_video_only);
                    // 仅在特定播放状态下触发开始按钮
                    if (videoPlayerStandard1.currentState == 0 || videoPlayerStandard1.currentState == 7 || videoPlayerStandard1.currentState == 1) {
                        videoPlayerStandard1.startButton.performClick();
                    }
                }
            }
        }
    }

    /**
     * 获取花说
     */
    private void getFlowerListPost() {
        // The blocking loading dialog appears only for a first-page load that is not a
        // pull-to-refresh.
        if (nowpage == 0 && !isRefresh) {
            LoadingUtil.startLoading(loadingDialog);
        }
        if (type == 2 && !isLoadMore) {
            // Read before the request so that getNewNum, called from the success callback, can ask
            // how many posts are newer than the previous visit.
            lasttime_new = SPHelper.getInt(getContext(), "currenttimemillis_new", 0);//上次花说时间
        }
        Map<String, Object> map = new HashMap<>();
        // uid is sent only when a user is logged in. The topics tab sends topic "0" instead of a
        // type field.
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        map.put("nowpage", nowpage);
        map.put("pagecount", pagecount);
        if (type == 0) {
            map.put("topic", "0");//获取的话题
        } else {
            map.put("type", type);//获取的type
        }
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation()
                .getFlowerNewList(json))
                .subscribe(new ProgressSubscriber<List<FlowerListEntity>>(getContext()) {

                    @Override
                    public void onNext(List<FlowerListEntity> flowerListEntities) {
                        super.onNext(flowerListEntities);
                        // When the user is logged in and Global.unread reports getFfg_self at or
                        // below 0, the activity's second badge is set to 0.
                        if (UserUtil.getLoginStatus()) {
                            if (Global.unread != null) {
                                if (Global.unread.getFfg_self() <= 0) {
                                    MainActivity activity11 = (MainActivity) getActivity();
                                    activity11.badgeView2.setBadgeNumber(0);
                                }
                            }
                        }
                        LoadingUtil.stopLoading(loadingDialog);
                        // srlFlower is null-checked because the response may arrive after
                        // onDestroyView has unbound the views.
                        if (srlFlower != null) {
                            srlFlower.finishLoadMore();
                            srlFlower.finishRefresh();
                        }
                        // getNewNum runs before the list is changed and uses the tab and the
                        // isLoadMore flag as they were at request time.
                        getNewNum();
                        if (isReLoad) {
                            naFlower.setVisibility(View.GONE);
                            isReLoad = false;
                        }
                        if (nowpage == 0) {
                            items.clear();
                        }
                        // After a page-0 clear the list is empty, so the placeholder with type 1
                        // goes in at index 0. On the topics tab the topic list is also fetched.
                        if (items == null || items.size() == 0) {
                            FlowerListEntity itm = new FlowerListEntity();
                            itm.setType(1);
                            items.add(itm);
                            if (type == 0) {
                                getTopics();
                            }
                        }
                        // Once more than 10 items are shown, incoming posts are dropped if their
                        // tid equals one of the last 10 items' tids. Example: with 21 items,
                        // indices 11 to 20 are compared, so a post already shown is not appended
                        // again.
                        if (items != null && items.size() > 10 && flowerListEntities != null && flowerListEntities.size() > 0) {
                            for (int i = items.size() - 10; i < items.size(); i++) {
                                String tid = items.get(i).getTid();
                                for (int j = 0; j < flowerListEntities.size(); j++) {
                                    if (tid.equals(flowerListEntities.get(j).getTid())) {
                                        flowerListEntities.remove(j);
                                    }
                                }
                            }
                        }
                        items.addAll(flowerListEntities);
                        // The adapter is told the current tab before the full redraw, so rows
                        // render for the tab that was requested.
                        adapter.setType_modle(type);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LoadingUtil.stopLoading(loadingDialog);
                        // A failed load-more steps the page back. For example, nowpage 2 fails and
                        // becomes 1, so the next load-more asks for page 2 again.
                        if (isLoadMore && nowpage > 0) {
                            nowpage = nowpage - 1;
                        }
                        if (srlFlower != null) {
                            // Passing false ends the header and footer animations in their failed
                            // state.
                            srlFlower.finishLoadMore(false);
                            srlFlower.finishRefresh(false);
                        }
                    }
                });
    }

    /**
     * getNewNum shows the refresh banner after a first-page fetch and does nothing for load-more.
     * On the latest tab with a saved time, the banner waits for the server's count of newer posts.
     * With no saved time, the plain banner shows and the current time in seconds is saved.
     */
    private void getNewNum() {
        if (!isLoadMore) {
            if (type == 0) {
                setAnimation("刷新成功");
            } else if (type == 1) {
                setAnimation("刷新成功");
            } else if (type == 2) {
                if (lasttime_new > 0) {
                    getNewmsg(lasttime_new);
                } else {
                    setAnimation("刷新成功");
                    SPHelper.saveInt(getContext(), "currenttimemillis_new", Integer.valueOf(String.valueOf((System.currentTimeMillis() / 1000))));//当前花说时间
                }
            }
        }
    }

    /**
     * getNewmsg sends lasttime and, on success, saves the current seconds as the new baseline. It
     * shows the count in the banner when it is above 0. On error no banner appears and the saved
     * time stays unchanged.
     */
    private void getNewmsg(int lasttime) {
        Map<String, Object> map = new HashMap<>();
        map.put("lasttime", lasttime);//上次获取花说的时间
        String json = new Gson().toJson(map);
        Map<String, String> mapPut = new HashMap<>();
        mapPut.put("jsonStr", json);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation()
                .getNewmsg(mapPut))
                .subscribe(new ProgressSubscriber<ResultEntity>(getContext()) {

                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        super.onNext(resultEntity);
                        SPHelper.saveInt(getContext(), "currenttimemillis_new", Integer.valueOf(String.valueOf((System.currentTimeMillis() / 1000))));//当前花说时间
                        newmsg = resultEntity.getNewmsg();
                        if (newmsg > 0) {
                            setAnimation("刷新成功，已更新" + newmsg + "条内容");
                        } else {
                            setAnimation("刷新成功");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    private Handler handler = new Handler();

    /**
     * setAnimation fades the banner in over 500 ms, starts a 500 ms fade-out after 1000 ms, and
     * hides the view when the fade-out ends. The text is on screen for about 1.5 s in total.
     */
    private void setAnimation(String msg) {
        if (tvFlowerRefresh != null) {
            tvFlowerRefresh.setText(msg);
            tvFlowerRefresh.setVisibility(View.VISIBLE);
            setShowAnimation(tvFlowerRefresh, 500);//第一个参数 要抹去的View 第二个参数 时间
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setHideAnimation(tvFlowerRefresh, 500);//第一个参数 要抹去的View 第二个参数 时间
                }
            }, 1000);
        }
    }

    /**
     * 获得话题列表
     */
    private void getTopics() {
        // detail is sent as 1. After the topics reach the adapter, the list scrolls to its top.
        Map<String, Object> map = new HashMap<>();
        map.put("detail", 1);
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation()
                .getTopics(json))
                .subscribe(new ProgressSubscriber<List<TopicEntity>>(getContext()) {

                    @Override
                    public void onNext(List<TopicEntity> topicEntities) {
                        super.onNext(topicEntities);
                        adapter.setTopics(topicEntities);
                        rlvFlower.scrollToPosition(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @OnClick({R.id.iv_flower_search, R.id.iv_flower_send, R.id.iv_flower_shihua, R.id.ll_flower_choice, R.id.ll_flower_new, R.id.ll_flower_topic, R.id.rl_top})
    public void onViewClicked(View view) {
        // Paints for the other two labels are fetched here so each tab case can set which one of
        // the three labels is bold.
        TextPaint tp_tvFlowerChoice = tvFlowerChoice.getPaint();
        TextPaint tp_tvFlowerTopic = tvFlowerTopic.getPaint();
        switch (view.getId()) {
            case R.id.iv_flower_shihua:
                //打开花库识花页面
                Intent intentSH = new Intent(getContext(), FlowerIdentificationActivity.class);
                startActivity(intentSH);
                break;
            case R.id.iv_flower_search:
                Intent intentSS = new Intent(getContext(), SearchActivity.class);
                intentSS.putExtra("data", 1);
                startActivity(intentSS);
                break;
            case R.id.iv_flower_send:
                if (UserUtil.getLoginStatus()) {
                    Intent intent = new Intent(getContext(), FlowerSendActivity.class);
                    startActivity(intent);
                } else {
                    UtilDialog.login(getContext());
                }
                break;
            case R.id.ll_flower_choice:
                // Each tab case applies the same pattern: the chosen label turns black, bold and
                // size 16 with its underline visible, and the other two turn grey and unbolded
                // with their underlines hidden. The case then calls change with the tab's type.
                tvFlowerNew.setTextColor(getActivity().getResources().getColor(R.color.gray_66));
                tvFlowerTopic.setTextColor(getActivity().getResources().getColor(R.color.gray_66));
                tvFlowerChoice.setTextColor(getActivity().getResources().getColor(R.color.black));
                tp_tvFlowerTopic.setFakeBoldText(false);
                tp_tvFlowerNew.setFakeBoldText(false);
                tp_tvFlowerChoice.setFakeBoldText(true);
                tvFlowerChoice.setTextSize(16);
                tvFlowerTopic.setTextSize(15);
                tvFlowerNew.setTextSize(15);
                ivFlowerChoiceLine.setVisibility(View.VISIBLE);
                ivFlowerNewLine.setVisibility(View.INVISIBLE);
                ivFlowerTopicLine.setVisibility(View.INVISIBLE);
                change(1);
                break;
            case R.id.ll_flower_new:
                tvFlowerNew.setTextColor(getActivity().getResources().getColor(R.color.black));
                tvFlowerTopic.setTextColor(getActivity().getResources().getColor(R.color.gray_66));
                tvFlowerChoice.setTextColor(getActivity().getResources().getColor(R.color.gray_66));
                tp_tvFlowerTopic.setFakeBoldText(false);
                tp_tvFlowerChoice.setFakeBoldText(false);
                tp_tvFlowerNew.setFakeBoldText(true);
                tvFlowerNew.setTextSize(16);
                tvFlowerTopic.setTextSize(14);
                tvFlowerChoice.setTextSize(14);
                ivFlowerNewLine.setVisibility(View.VISIBLE);
                ivFlowerChoiceLine.setVisibility(View.INVISIBLE);
                ivFlowerTopicLine.setVisibility(View.INVISIBLE);
                change(2);
                break;
            case R.id.ll_flower_topic:
                tvFlowerNew.setTextColor(getActivity().getResources().getColor(R.color.gray_66));
                tvFlowerTopic.setTextColor(getActivity().getResources().getColor(R.color.black));
                tvFlowerChoice.setTextColor(getActivity().getResources().getColor(R.color.gray_66));
                tp_tvFlowerNew.setFakeBoldText(false);
                tp_tvFlowerTopic.setFakeBoldText(true);
                tp_tvFlowerChoice.setFakeBoldText(false);
                tvFlowerTopic.setTextSize(16);
                tvFlowerChoice.setTextSize(15);
                tvFlowerNew.setTextSize(15);
                ivFlowerTopicLine.setVisibility(View.VISIBLE);
                ivFlowerChoiceLine.setVisibility(View.INVISIBLE);
                ivFlowerNewLine.setVisibility(View.INVISIBLE);
                change(0);
                break;
            case R.id.rl_top:
                // The first tap records the time, and a second tap within 2000 ms scrolls to the
                // top. mClickTime is not reset after a scroll, so a third tap more than 2000 ms
                // after the first starts a new pair.
                if (System.currentTimeMillis() - mClickTime > 2000) {
                    mClickTime = System.currentTimeMillis();
                } else {
                    if (rlvFlower != null) {
                        rlvFlower.scrollToPosition(0);
                    }
                }
                break;
        }
    }

    @Override
    public void onReloadListener() {
        if (NetworkUtil.isNetworkAvailable(getContext())) {
            // isReLoad makes the success callback hide the error view. If there is still no
            // network, only a toast is shown and nothing is fetched.
            LoadingUtil.startLoading(loadingDialog);
            isReLoad = true;
            loadData();
        } else {
            ToastUtil.showMessage(getContext(), "无网络连接");
        }
    }

    /**
     * loadData clears both flags but keeps nowpage and type, so it refetches the current tab and
     * page. It also refreshes the unread counts once the adapter exists.
     */
    private void loadData() {
        isRefresh = false;
        isLoadMore = false;
        getFlowerListPost();
        if (adapter != null) {
            MainActivity mainActivity = (MainActivity) getActivity();
            Global.getUnreadInfoPost(mainActivity, adapter, "-7");
        }
    }

    /**
     * 切换刷新
     */
    private void change(int type) {
        // change stores the tab in the field that getFlowerListPost reads. It scrolls to the top
        // and fetches page 0; the old items stay on screen until the response replaces them.
        this.type = type;
        nowpage = 0;
        isRefresh = false;
        isLoadMore = false;
        rlvFlower.scrollToPosition(0);
        getFlowerListPost();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        isRefresh = false;
        isLoadMore = true;
        // The page is advanced before the request, and onError undoes this if the load fails.
        nowpage = nowpage + 1;
        getFlowerListPost();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        isRefresh = true;
        isLoadMore = false;
        nowpage = 0;
        // The header drag rate goes back to 1.5 here, after doubleClickLoad set it to 1.
        srlFlower.setHeaderMaxDragRate(1.5f);
        getFlowerListPost();
    }

    /**
     * 双击
     */
    public void doubleClickLoad() {
        // Scrolls to the top, caps the drag rate at 1 and ends any running refresh. autoRefresh
        // then starts a new one, which calls onRefresh.
        if (NetworkUtil.isNetworkAvailable(getContext())) {
            rlvFlower.scrollToPosition(0);
            srlFlower.setHeaderMaxDragRate(1);
            srlFlower.finishRefresh();
            srlFlower.autoRefresh();
        } else {
            ToastUtil.showMessage(MyApplication.getAppContext(), "网络异常");
        }
    }

    @Override
    public void onFollowClickListener(int position) {
        // Following requires login; otherwise the login dialog opens.
        if (UserUtil.getLoginStatus()) {
            followPost(position);
        } else {
            UtilDialog.login(getContext());
        }
    }

    private void followPost(int pos) {
        Map<String, Object> map = new HashMap<>();
        // authorid is read when the request starts and compared in the callback.
        String authorid = items.get(pos).getAuthorid();
        map.put("uid", UserUtil.getUserID());
        map.put("fid", authorid);
        String json = Global.getGson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation()
                .followFriend(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(getContext()) {
                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        super.onNext(resultEntity);
                        ToastUtil.showMessage(getContext(), resultEntity.getMsg());
                        // Every post by the same author is updated, because the list can hold
                        // several posts from one author. Status 1 and 2 are copied into isfollow,
                        // and any other status leaves the items unchanged.
                        for (int i = 0; i < items.size(); i++) {
                            if (authorid.equals(items.get(i).getAuthorid())) {
                                if (resultEntity.getStatus() == 1) {
                                    items.get(i).setIsfollow(1);
                                } else if (resultEntity.getStatus() == 2) {
                                    items.get(i).setIsfollow(2);
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onPraiseClickListener(ImageView view, int position) {
        if (UserUtil.getLoginStatus()) {
            praisePost(view, position);
        } else {
            UtilDialog.login(getContext());
        }
    }

    private void praisePost(ImageView view, int pos) {
        // The entity is captured now, so the callback updates this post object. The redraw at the
        // end uses pos.
        FlowerListEntity item = items.get(pos);
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("tid", item.getTid());
        String json = Global.getGson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation()
                .praisePost(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(getContext()) {
                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        super.onNext(resultEntity);
                        int like_count = 0;
                        // A null like count counts as 0 before it is adjusted.
                        if (item.getLike_count() != null) {
                            like_count = Integer.parseInt(item.getLike_count());
                        }
                        // Status 1 prepends the current user to the like list, creating the list
                        // if needed, raises the count by 1 and plays the like animation. Status 2
                        // lowers the count, removes the user's entries and plays the cancel
                        // animation.
                        if (resultEntity.getStatus() == 1) {//点赞成功
                            PraiseEntity praiseEntity = new PraiseEntity();
                            UserInfo userInfo = UserUtil.getUserInfo();
                            praiseEntity.setAuthorid(userInfo.getUid());
                            praiseEntity.setAvatar(userInfo.getAvatar());
                            praiseEntity.setDaren(userInfo.getDaren());
                            praiseEntity.setGroupid(userInfo.getGroupid());
                            praiseEntity.setGrouptitle(userInfo.getGrouptitle());
                            praiseEntity.setUsername(userInfo.getUsername());
                            if (item.getLikelist() == null) {
                                List<PraiseEntity> praiseEntities = new ArrayList<>();
                                praiseEntities.add(praiseEntity);
                                item.setLikelist(praiseEntities);
                            } else {
                                item.getLikelist().add(0, praiseEntity);
                            }
                            item.setLike_count(String.valueOf(like_count + 1));
                            item.setLikestatus(1);
                            view.setImageDrawable(animDrawable);
                            animDrawable.start();
                        } else if (resultEntity.getStatus() == 2) {//取消成功
                            item.setLike_count(String.valueOf(like_count - 1));
                            if (item.getLikelist() != null && item.getLikelist().size() > 0) {
                                UserInfo userInfo = UserUtil.getUserInfo();
                                for (int i = 0; i < item.getLikelist().size(); i++) {
                                    if (item.getLikelist().get(i).getAuthorid().equals(userInfo.getUid())) {
                                        item.getLikelist().remove(i);
                                    }
                                }
                            }
                            item.setLikestatus(0);
                            view.setImageDrawable(animDrawable_cancle);
                            animDrawable_cancle.start();
                        }
                        // The redraw waits duration milliseconds so the frame animation on the
                        // icon finishes before the row is rebound.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {//减少刷新  不刷新家花说，花集的数量
                                adapter.notifyItemChanged(pos, "123");
                            }
                        }, duration);
                    }
                });
    }

    @Override
    public void onShareClickListener(int position) {
        if (UserUtil.getLoginStatus()) {
            // Only the post's tid is passed. sharePost asks the server for share details and opens
            // the share popup only when the reply is not null.
            sharePost(items.get(position).getTid());
        } else {
            UtilDialog.login(getContext());
        }
    }

    private void sharePost(final String tid) {
        Map<String, Object> map = new HashMap<>();
        map.put("tid", tid);
        String json = Global.getGson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation()
                .getSharePost(json))
                .subscribe(new ProgressSubscriber<CommunityShareEntity>(getContext()) {

                    @Override
                    public void onNext(CommunityShareEntity communityShareEntity) {
                        super.onNext(communityShareEntity);
                        if (communityShareEntity != null) {
                            popShare.setInfo(tid, communityShareEntity);
                            // The popup is anchored to llFlowerChoice only to get a window token;
                            // Gravity.BOTTOM places it at the bottom of the screen.
                            popShare.showAtLocation(llFlowerChoice, Gravity.BOTTOM, 0, 0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.showMessage(getContext(), "请重试");
                    }
                });
    }

    @Override
    public void onCommentClickListener(int position) {
        if (UserUtil.getLoginStatus()) {
            // MainActivity.speaking_not blocks commenting with a toast. Otherwise the reply fields
            // are cleared so the dialog posts a top-level comment.
            if (MainActivity.speaking_not) {
                ToastUtil.showMessage(getContext(), "你已被管理员禁言");
            } else {
                flower_pos = position;
                repid = null;
                repname = null;
                repPeId = null;
                flowerCommentDialog.setRepname(repname);
                flowerCommentDialog.show();
            }
        } else {
            UtilDialog.login(getContext());
        }
    }

    @Override
    public void onCommentItemClick(int position, int pos) {
        CeShiShuChu.dayin("第" + position + "个说说，第" + pos + "个评论");
        if (UserUtil.getLoginStatus()) {
            if (MainActivity.speaking_not) {
                ToastUtil.showMessage(getContext(), "你已被管理员禁言");
            } else {
                flower_pos = position;
                // The reply target is taken from comment pos of post position: its rid goes to the
                // server, and its author name and id are kept for the local copy.
                repid = items.get(flower_pos).getComment().get(pos).getRid();
                repname = items.get(flower_pos).getComment().get(pos).getAuthor();
                repPeId = items.get(flower_pos).getComment().get(pos).getAuthorid();
                flowerCommentDialog.setRepname(repname);
                flowerCommentDialog.show();
            }
        } else {
            UtilDialog.login(getContext());
        }
    }

    @Override
    public void onFlowerCommentReplyListener(View view, String content) {
        // content is whatever text the comment dialog returns. It is posted against flower_pos and
        // the rep fields set before the dialog was shown.
        addCommentPost(content);
    }

    public void addCommentPost(String message) {
        LoadingUtil.startLoading(loadingDialog);
        FlowerListEntity item = items.get(flower_pos);
        Map<String, Object> map = new HashMap<>();
        map.put("tid", item.getTid());
        map.put("authorid", UserUtil.getUserID());
        // repid is sent only for a reply, and its absence makes the server treat the message as a
        // top-level comment.
        if (repid != null) {
            map.put("repid", repid);
        }
        map.put("message", message);
        String json = Global.getGson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation()
                .addCommentPost(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(getContext()) {
                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        super.onNext(resultEntity);
                        LoadingUtil.stopLoading(loadingDialog);
                        ToastUtil.showMessage(getContext(), resultEntity.getMsg());
                        if (resultEntity.getStatus() == 1) {
                            IntegralEntity jf_res = resultEntity.getJf_res();   // 返回积分信息
                            // A points toast appears only when jf_res is present and its message
                            // is not empty.
                            if (jf_res != null && !jf_res.getMessage().isEmpty()) {
                                ToastUtil.showMessageBottom(getActivity(), jf_res.getName(), jf_res.getJifen());
                            }
                            // comment_count is held as a string, so it is parsed, raised by 1 and
                            // written back as text.
                            int comment_count = Integer.parseInt(item.getComment_count());
                            comment_count++;
                            item.setComment_count("" + comment_count);
                            FlowerCommentEntity flowerCommentEntity = new FlowerCommentEntity();
                            UserInfo userInfo = UserUtil.getUserInfo();
                            flowerCommentEntity.setAuthor(userInfo.getUsername());//用户评论回复人
                            flowerCommentEntity.setAuthorid(userInfo.getUid());//用户评论回复人的ID
                            flowerCommentEntity.setRepauthor(repname);
                            flowerCommentEntity.setRepauthorid(repPeId);
                            flowerCommentEntity.setAvatar(userInfo.getAvatar());
                            flowerCommentEntity.setDaren(userInfo.getDaren());
                            flowerCommentEntity.setGroupid(userInfo.getGroupid());
                            flowerCommentEntity.setGrouptitle(userInfo.getGrouptitle());
                            flowerCommentEntity.setUsername(userInfo.getUsername());
                            flowerCommentEntity.setMessage(message);
                            if (item.getComment() == null) {
                                List<FlowerCommentEntity> flowerCommentEntities = new ArrayList<>();
                                flowerCommentEntities.add(flowerCommentEntity);
                                item.setComment(flowerCommentEntities);
                            } else {
                                // At most three previews are kept locally: the third is dropped
                                // before the new comment goes first. Example: [a, b, c] becomes
                                // [new, a, b].
                                if (item.getComment().size() >= 3) {
                                    item.getComment().remove(2);
                                }
                                item.getComment().add(0, flowerCommentEntity);
                            }
                        }
                        // The row is redrawn with a payload even when the status is not 1.
                        adapter.notifyItemChanged(flower_pos, "123");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LoadingUtil.stopLoading(loadingDialog);
                        ToastUtil.showMessage(getContext(), "评论失败");
                    }
                });
    }

    @Override
    public void onCommentItemLongClick(int position, int pos) {
        if (UserUtil.getLoginStatus()) {
            // A long press offers deletion only when the comment's isdel is "1"; other comments
            // ignore the long press.
            if ("1".equals(items.get(position).getComment().get(pos).getIsdel())) {
                flower_pos = position;
                del_pos_comment = pos;
                del_flower = false;
                UtilDialog.delDialog(getContext(), "提示", "确定要删除该评论吗?", "删除", this);
            }
        } else {
            UtilDialog.login(getContext());
        }
    }

    @Override
    public void onDelCardClickListener(int position) {
        CeShiShuChu.dayin("删除，" + position);
        // Deleting a whole post is confirmed through the same dialog as deleting a comment;
        // del_flower set to true tells onConfirmClick which one.
        flower_pos = position;
        del_flower = true;
        UtilDialog.delDialog(getContext(), "提示", "确定要删除该说说吗?", "删除", this);
    }

    @Override
    public void onConfirmClick() {
        // del_flower is the flag the long-press or delete-card handler set just before opening the
        // dialog.
        if (del_flower) {
            delThemePost();
        } else {
            delCommentPost();
        }
    }

    private void delThemePost() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("tid", items.get(flower_pos).getTid());
        String json = Global.getGson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation()
                .delThemePost(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(getContext()) {
                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        super.onNext(resultEntity);
                        ToastUtil.showMessage(getContext(), resultEntity.getMsg());
                        if (resultEntity.getStatus() == 1) {
                            // The post is removed only on status 1, and the list redraws either
                            // way. flower_pos must still point at the same post when the reply
                            // arrives.
                            items.remove(flower_pos);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    private void delCommentPost() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        // The comment's rid is sent as pid.
        map.put("pid", items.get(flower_pos).getComment().get(del_pos_comment).getRid());
        String json = Global.getGson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation()
                .delCommentPost(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(getContext()) {
                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        super.onNext(resultEntity);
                        ToastUtil.showMessage(getContext(), resultEntity.getMsg());
                        if (resultEntity.getStatus() == 1) {
                            // On status 1 the preview is removed and comment_count, stored as a
                            // string, is lowered by 1.
                            items.get(flower_pos).getComment().remove(del_pos_comment);
                            int comment_count = Integer.parseInt(items.get(flower_pos).getComment_count()) - 1;
                            items.get(flower_pos).setComment_count("" + comment_count);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * The last animation objects are kept so that a new call can cancel one that is still running.
     */
    private AlphaAnimation mHideAnimation = null; // 抹去动画
    private AlphaAnimation mShowAnimation = null; // 显示动画
    /**
     * mClickTime holds the first tap of a possible double tap on rl_top, in milliseconds. It
     * starts at 0, so the very first tap only records the time.
     */
    private long mClickTime = 0;  // 记录第一次点击的时间

    /**
     * 动画 抹去
     *
     * @param view    要抹去的View
     * @param duration 时间
     */
    private void setHideAnimation(final View view, int duration) {
        // A null view or negative duration does nothing. The end listener hides tvFlowerRefresh
        // itself rather than the view passed in.
        if (null == view || duration < 0) {
            return;
        }
        if (null != mHideAnimation) {
            mHideAnimation.cancel();
        }
        mHideAnimation = new AlphaAnimation(1.0f, 0.0f);
        mHideAnimation.setDuration(duration);
        view.startAnimation(mHideAnimation);
        mHideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                tvFlowerRefresh.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
    }

    /**
     * 动画方式显示
     *
     * @param view    要显示的View
     * @param duration 时间
     */
    private void setShowAnimation(View view, int duration) {
        // Cancels any fade-in still running before starting a fresh 0-to-1 alpha fade on the view.
        if (null == view || duration < 0) {
            return;
        }
        if (null != mShowAnimation) {
            mShowAnimation.cancel();
        }
        mShowAnimation = new AlphaAnimation(0.0f, 1.0f);
        mShowAnimation.setDuration(duration);
        view.startAnimation(mShowAnimation);
    }

    /**
     * 接收
     * 上传视频或附件
     *
     * @param message
     */
    public void rxBusCall(MessageSocket message) {
        try {
            // Cases 1 and 2 carry upload percent in message.pos. The first message, while
            // FlowerSendActivity.num is 0, shows the strip and loads the thumbnail from
            // message.path; case 1 also shows the video icon. num is then raised, so later
            // messages only move the bar.
            switch (message.id) {
                case 1:
                    int pre_v = message.pos;
                    if (FlowerSendActivity.num == 0) {//防止多次进来
                        rl.setVisibility(View.VISIBLE);
                        ivFlowerProgressVideo.setVisibility(View.VISIBLE);
                        llFlowerProgress.setVisibility(View.VISIBLE);
                        pbFlowerProgress.setVisibility(View.VISIBLE);
                        tvFlowerProgress.setVisibility(View.VISIBLE);
                        FlowerSendActivity.num++;
                        String path = message.path;
                        Glide.with(getContext()).load(path).centerCrop().dontAnimate().into(ivFlowerProgressImg);
                    }
                    pbFlowerProgress.setProgress(pre_v);
                    tvFlowerProgress.setText(pre_v + "%");
                    break;
                case 2:
                    int pre = message.pos;
                    if (FlowerSendActivity.num == 0) {//防止多次进来
                        rl.setVisibility(View.VISIBLE);
                        ivFlowerProgressVideo.setVisibility(View.GONE);
                        llFlowerProgress.setVisibility(View.VISIBLE);
                        pbFlowerProgress.setVisibility(View.VISIBLE);
                        tvFlowerProgress.setVisibility(View.VISIBLE);
                        FlowerSendActivity.num++;
                        String path = message.path;
                        Glide.with(getContext()).load(path).centerCrop().dontAnimate().into(ivFlowerProgressImg);
                    }
                    pbFlowerProgress.setProgress(pre);
                    tvFlowerProgress.setText(pre + "%");
                    break;
                case 3:
                    String neirong = message.neirong;
                    // A message of "ok" sets the bar to 100% and hides the strip. Any other text
                    // hides the thumbnail area and resets the shown percent to 0.
                    if ("ok".equals(neirong)) {
                        pbFlowerProgress.setProgress(100);
                        tvFlowerProgress.setText("100%");
                        llFlowerProgress.setVisibility(View.GONE);
                    } else {
                        rl.setVisibility(View.GONE);
                        ivFlowerProgressVideo.setVisibility(View.GONE);
                        llFlowerProgress.setVisibility(View.VISIBLE);
                        pbFlowerProgress.setVisibility(View.VISIBLE);
                        tvFlowerProgress.setVisibility(View.VISIBLE);
                        tvFlowerProgress.setText("0%");
                    }
                    break;
                case 4:
                    ToastUtil.showMessage(getContext(), "上传失败");
                    llFlowerProgress.setVisibility(View.GONE);
                    break;
                case 5:
                    llFlowerProgress.setVisibility(View.GONE);
                    break;
                // Case 6 shows the thumbnail from message.neirong with a text in place of the
                // progress bar. Any exception from these view updates is caught and dropped.
                case 6://视频压缩
                    rl.setVisibility(View.VISIBLE);
                    ivFlowerProgressVideo.setVisibility(View.VISIBLE);
                    llFlowerProgress.setVisibility(View.VISIBLE);
                    tvFlowerProgress.setVisibility(View.VISIBLE);
                    tvFlowerProgress.setText("视频压缩中...");
                    pbFlowerProgress.setVisibility(View.GONE);
                    String path = message.neirong;
                    Glide.with(getContext()).load(path).centerCrop().dontAnimate().into(ivFlowerProgressImg);
                    break;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The RxBus subscription is disposed before unbinding, so rxBusCall gets no further
        // messages once the view fields are null.
        if (disposable != null) {
            disposable.dispose();
        }
        ButterKnife.unbind(this);
    }

    /**
     * click_pos holds the index of the post opened in the detail screen, for use when that screen
     * returns.
     */
    private int click_pos;

    @Override
    public void onItemClick(int position) {
        click_pos = position;
        FlowerListEntity item = items.get(position);

        Intent intent = new Intent(getContext(), FlowerDetailActivity.class);
        intent.putExtra("data", item.getTid());
        // Request code 101 is the one onActivityResult checks before removing the opened post.
        startActivityForResult(intent,101);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            // RESULT_OK from the detail screen removes the post at click_pos. This relies on the
            // list keeping the same order while the detail screen is open.
            items.remove(click_pos);
            adapter.notifyDataSetChanged();
        }
    }
}
