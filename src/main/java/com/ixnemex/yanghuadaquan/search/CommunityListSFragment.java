/*
 * Shows paged search results for community posts that match SearchActivity.keyword in a
 * pull-to-refresh list. It auto-plays the video in the row that scrolls into focus, records read
 * posts, sends praise and share requests, and mirrors upload progress messages from RxBus in a
 * header above the list. nowpage and isRefresh are shared between the refresh and load-more
 * callbacks and the response handler. items is the list the adapter displays, so every response
 * edits it in place. initView must bind the views before initData uses them, and onDestroyView
 * disposes the bus subscription and unbinds them.
 */
package com.ixnemex.yanghuadaquan.search;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.hc.base.base.BaseLazyLoadFragment;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.MessageSocket;
import com.hc.base.util.RxBus;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.community.CommunityEntity;
import com.ixnemex.yanghuadaquan.community.CommunityListAdapter;
import com.ixnemex.yanghuadaquan.community.CommunityListFragment;
import com.ixnemex.yanghuadaquan.community.communitydetail.CommunityDetailActivity;
import com.ixnemex.yanghuadaquan.community.communitydetail.CommunityShareEntity;
import com.ixnemex.yanghuadaquan.community.communitysend.CommunitySendActivity;
import com.ixnemex.yanghuadaquan.entity.ResultEntity;
import com.ixnemex.yanghuadaquan.http.ProgressSubscriber;
import com.ixnemex.yanghuadaquan.http.ServiceFactory;
import com.ixnemex.yanghuadaquan.login.user.UserUtil;
import com.ixnemex.yanghuadaquan.search.greedao.db.DbManager;
import com.ixnemex.yanghuadaquan.utils.CeShiShuChu;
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
 * 突出社区，视频新闻的搜索列表
 */

public class CommunityListSFragment extends BaseLazyLoadFragment implements OnRefreshListener, OnLoadMoreListener, CommunityListAdapter.OnItemClickListener, CommunityListAdapter.CommunityInteractListener {


    @Bind(R.id.iv_search_list)
    ImageView ivSearchList;
    @Bind(R.id.rlv_search_list)
    RecyclerView rlvSearchList;
    @Bind(R.id.cf_search_list)
    ClassicsFooter cfSearchList;
    @Bind(R.id.srl_search_list)
    SmartRefreshLayout srlSearchList;
    @Bind(R.id.tv_no_content_des)
    TextView tvNoContentDes;
    @Bind(R.id.ll_no_content)
    LinearLayout llNoContent;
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
     * This field is static, so one dialog is shared by every instance of this class, and each
     * initData call replaces it.
     */
    public static LoadingDialog loadingDialog;
    /**
     * This is the backing list handed to the adapter. Responses clear it or append to it in place,
     * so the adapter keeps seeing the same list object.
     */
    private List<CommunityEntity> items;
    /**
     * Zero-based page index sent as nowpage. It is reset to 0 on refresh or on a new search in
     * onVisible, raised by onLoadMore, and stepped back when a load-more request fails.
     */
    private int nowpage = 0;
    /**
     * Set by onRefresh and cleared by onLoadMore and onVisible. When it is true, a page-0 request
     * does not show the loading dialog.
     */
    private boolean isRefresh = false;
    private CommunityListAdapter adapter;
    private AnimationDrawable animDrawable;
    private AnimationDrawable animDrawable_cancle;
    /**
     * 分享弹窗
     */
    private PopShare popCommunityShare;
    private Handler handler = new Handler();
    /**
     * Total frame time of the praise animation in milliseconds, summed in initData. praisePost
     * waits this long before rebinding the row.
     */
    private int duration = 0;
    private Observable observable;
    private Disposable disposable;
    /**
     * Adapter position of the row whose video should auto-play. The scroll listener changes it and
     * autoPlayVideo1 reads it.
     */
    int playPosition = 0;

    /**
     * Position of the last clicked item, or -1 before any click.
     */
    private int clickPos = -1;


    /**
     * 此处代表Fragment的各种绑定资源操作，例如ButterKnife的声明
     *
     * @return 绑定的View
     */
    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container) {
        // Passing false returns the inflated layout itself. Binding right after inflation fills
        // the @Bind fields before initData uses them.
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * 此处代表相关变量的初始化工作，例如init，get获取数据操作
     */
    @Override
    protected void initPrepare() {
        ;
    }

    void autoPlayVideo1(RecyclerView view) {
        // Any playing video is stopped before the next one is chosen, so leaving a row ends its
        // playback even when auto-play is off or no player is found.
        Jzvd.releaseAllVideos();
        // Auto-play runs when Global.isAutoPlay is on or NetworkUtil.isYiDong returns false.
        // Otherwise the method ends after releasing videos.
        if (Global.isAutoPlay||!NetworkUtil.isYiDong(getContext())) {
            RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
            if (layoutManager != null) {
                // The row at playPosition may not be laid out, or it may hold no player view. In
                // either case nothing starts.
                if (layoutManager.findViewByPosition(playPosition) == null) {
                    return;
                }
                if (layoutManager.findViewByPosition(playPosition).findViewById(R.id.sjp_item_community_only) == null) {
                    return;
                }
                JCVideoPlayerStandard videoPlayerStandard1 = (JCVideoPlayerStandard) layoutManager.findViewByPosition(playPosition).findViewById(R.id.sjp_item_community_only);
                // Only these three player states trigger a start. Clicking the start button lets
                // the player run its own start handling.
                if (videoPlayerStandard1.currentState == 0
                        || videoPlayerStandard1.currentState == 7
                        || videoPlayerStandard1.currentState == 1) {
                    videoPlayerStandard1.startButton.performClick();
                }
            }
        }
    }

    /**
     * 此处代表Fragment的不可见状态（不是对用户不可见）
     */
    @Override
    protected void onInvisible() {
        ;
    }

    /**
     * 此处代表Fragment的可见状态
     */
    @Override
    protected void onVisible() {
        // When SearchActivity.isLoad_community is set, the list goes back to page 0, clears the
        // no-more-data state, scrolls to the top and searches. The flag is then cleared so later
        // visibility changes do not repeat the search.
        if (SearchActivity.isLoad_community) {
            isRefresh = false;
            nowpage = 0;
            srlSearchList.setNoMoreData(false);
            rlvSearchList.scrollToPosition(0);
            searchCommunityPost();
            SearchActivity.isLoad_community = false;
        }
    }

    /**
     * 此处代表数据加载，例如接口获取，设置View显示等
     */
    @Override
    protected void initData() {
        // Registers under this class's simple name, so messages posted under that key arrive here.
        // observeOn delivers them on the main thread because rxBusCall changes views.
        // onDestroyView disposes the subscription.
        observable = RxBus.getInstance().register(getClass().getSimpleName(), MessageSocket.class);
        disposable = observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MessageSocket>() {
                    @Override
                    public void accept(MessageSocket message) throws Exception {
                        rxBusCall(message);
                    }
                });

        popCommunityShare = new PopShare(getContext(), 1);
        loadingDialog = LoadingUtil.creatLoadingDialog(getContext());
        animDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.praise_animlist);
        animDrawable_cancle = (AnimationDrawable) getResources().getDrawable(R.drawable.praise_cancle_animlist);
        // Adds up each frame's duration. For example, frames of 50, 50 and 100 ms give 200 ms.
        for (int i = 0; i < animDrawable.getNumberOfFrames(); i++) {
            duration += animDrawable.getDuration(i);
        }


        Jzvd.setVideoImageDisplayType(2);
        Jzvd.WIFI_TIP_DIALOG_SHOWED = true;

        // The list must exist before the adapter is built below, since the adapter keeps this
        // list.
        items = new ArrayList<>();
        //顶部下拉加载
        Glide.with(getContext()).load(R.mipmap.loading).asGif().into(ivSearchList);
        //下拉刷新，上拉加载
        srlSearchList.setOnRefreshListener(this);
        srlSearchList.setOnLoadMoreListener(this);
        // A zero finish duration removes the footer's delay after a load ends.
        cfSearchList.setFinishDuration(0);

        final LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rlvSearchList.setLayoutManager(manager);


        adapter = new CommunityListAdapter(getContext(), items, "-111");
        adapter.setOnItemClickListener(this);
        adapter.setInteractListener(this);
        rlvSearchList.setAdapter(adapter);

        // onScrollStateChanged does nothing beyond its super call. The play target is chosen in
        // onScrolled.
        rlvSearchList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) { // 当不滚动时

                    case RecyclerView.SCROLL_STATE_IDLE:
                        break;
                    default:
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
                        // When scrolling toward later rows (dy > 0), the next row becomes the
                        // target once the first row's visible part (height + top) is at most a
                        // third of its height. For example, height 300 and top -220 give 80, which
                        // is at most 100, so playPosition becomes first + 1. If more of the first
                        // row is visible, the first row stays the target.
                        if (dy > 0) {
                            if (firstView.getHeight() + firstView.getTop() <= firstView.getHeight() / 3) {
                                // With fewer than two attached children there is no next row to
                                // switch to.
                                if (manager.getChildCount() < 2) {
                                    return;
                                }
                                // Returning when the target is unchanged stops autoPlayVideo1 from
                                // releasing and restarting the same video on each scroll event.
                                if (playPosition == firstVisibleItem + 1) {
                                    return;
                                }
                                playPosition = firstVisibleItem + 1;
                                manager.findViewByPosition(playPosition);
                                autoPlayVideo1(recyclerView);
                            } else {
                                if (playPosition == firstVisibleItem) {
                                    return;
                                }
                                playPosition = firstVisibleItem;
                                autoPlayVideo1(recyclerView);
                            }
                        }
                        // When scrolling back (dy < 0), the first row is the target once at least
                        // two thirds of it is visible, and otherwise the next row is. For example,
                        // height 300 and top -90 give 210, which is at least 200, so playPosition
                        // becomes first.
                        if (dy < 0) {
                            if (firstView.getHeight() + firstView.getTop() >= firstView.getHeight() * 2 / 3) {
                                if (manager.getChildCount() < 2) {
                                    return;
                                }
                                if (playPosition == firstVisibleItem) {
                                    return;
                                }
                                playPosition = firstVisibleItem;
                                autoPlayVideo1(recyclerView);
                            } else {
                                if (playPosition == firstVisibleItem + 1) {
                                    return;
                                }
                                playPosition = firstVisibleItem + 1;
                                autoPlayVideo1(recyclerView);
                            }
                        }
                    }
                }
            }
        });
        // Requests page 0 once setup is done. isRefresh is still false here, so the loading dialog
        // shows.
        searchCommunityPost();
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Asks for the next page of 10. If the request fails, onError steps nowpage back.
        isRefresh = false;
        nowpage++;
        searchCommunityPost();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        isRefresh = true;
        nowpage = 0;
        srlSearchList.setNoMoreData(false);//使用全部加载完成状态时，必须调用resetNoMoreData方法才能重新变为普通状态。
        searchCommunityPost();
    }

    private void searchCommunityPost() {
        // Only a first-page search that is not a pull-to-refresh shows the blocking dialog.
        // Refresh and load-more use the layout's header and footer instead.
        if (nowpage == 0 && !isRefresh) {
            LoadingUtil.startLoading(loadingDialog);
        }
        // The JSON body holds the page index, the user id only when logged in, the current keyword
        // and a fixed page size of 10.
        Map<String, Object> map = new HashMap<>();
        map.put("nowpage", nowpage);
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        map.put("keyword", SearchActivity.keyword);
        map.put("pagecount", 10);
        String json = new Gson().toJson(map);

        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().searchCommunity(json))
                .subscribe(new ProgressSubscriber<List<CommunityEntity>>(getContext()) {
                    @Override
                    public void onNext(List<CommunityEntity> communityEntities) {
                        super.onNext(communityEntities);
                        CeShiShuChu.dayin(Global.getGson().toJson(communityEntities));
                        LoadingUtil.stopLoading(loadingDialog);
                        // If the response arrives after onDestroyView has unbound the views, all
                        // view and list work is skipped.
                        if (srlSearchList != null) {
                            srlSearchList.finishLoadMore();
                            srlSearchList.finishRefresh();
                            // Page 0 replaces the list, so rows from an earlier search or refresh
                            // are dropped before the new ones are added.
                            if (nowpage == 0) {
                                if (items != null) {
                                    items.clear();
                                    adapter.notifyDataSetChanged();
                                }
                            }
                            // An empty page keeps the existing rows. The empty-state layout
                            // replaces the list only when there are no rows at all.
                            if (communityEntities != null && communityEntities.size() > 0) {
                                srlSearchList.setVisibility(View.VISIBLE);
                                llNoContent.setVisibility(View.GONE);
                                items.addAll(communityEntities);
                                adapter.notifyDataSetChanged();
                            } else {
                                if (items == null || items.size() == 0) {
                                    srlSearchList.setVisibility(View.GONE);
                                    llNoContent.setVisibility(View.VISIBLE);
                                }
                            }
                            // A null result or a page shorter than 10 ends paging. For example, 7
                            // results put the footer into its no-more-data state, which lasts
                            // until onRefresh or onVisible calls setNoMoreData(false).
                            if (communityEntities == null || communityEntities.size() < 10) {
                                srlSearchList.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LoadingUtil.stopLoading(loadingDialog);
                        // This undoes the increment from onLoadMore, so the next load-more asks
                        // for the same page. A failed request for page 2 sets nowpage back to 1,
                        // and the next attempt asks for 2 again. Page 0 is never decremented.
                        if (nowpage > 0) {
                            nowpage--;
                        }
                        if (srlSearchList != null) {
                            srlSearchList.finishLoadMore(false);
                            srlSearchList.finishRefresh(false);

                        }
                    }
                });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the dialog if it is still showing, disposes the bus subscription, then clears the
        // bound views. Callbacks that run later find those fields null.
        LoadingUtil.stopLoading(loadingDialog);
        if (disposable != null) {
            disposable.dispose();
        }
        ButterKnife.unbind(this);
    }

    @Override
    public void onItemClick(View v, int position) {
        clickPos = position;
        // position comes from the adapter and indexes the same items list it displays.
        final CommunityEntity item = items.get(position);
        if (UserUtil.getLoginStatus()) {
            // 记录已读帖子，已存在则不重复插入
            String queryString = "INSERT INTO READ_TIE(UID,TID) SELECT ?,? WHERE NOT EXISTS (SELECT * FROM READ_TIE WHERE UID=? AND TID =?)";
            DbManager.getDaoSession(getContext()).getReadTieDao().getDatabase().execSQL(queryString,
                    new Object[]{UserUtil.getUserID(), item.getTid(), UserUtil.getUserID(), item.getTid()});
            // Marking the entity read and rebinding only its row updates the display without
            // reloading the list.
            item.setRead(true);
            adapter.notifyItemChanged(position);
        }
        Global.COMMUNITY_SEND_TYPE = 8;
        Intent intent = new Intent(getContext(), CommunityDetailActivity.class);
        intent.putExtra("data", item.getTid());
        startActivity(intent);
    }

    @Override
    public void onPraiseClickListener(ImageView view, int position) {
        // Praise needs a logged-in user. Otherwise a login dialog opens and no request is sent.
        if (UserUtil.getLoginStatus()) {
            praisePost(view, position);
        } else {
            UtilDialog.login(getContext());
        }
    }

    private void praisePost(final ImageView view, final int pos) {
        // The entity and ImageView captured here are the ones the response handler updates.
        final CommunityEntity item = items.get(pos);
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("tid", item.getTid());
        String json = new Gson().toJson(map);

        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().praiseCommunity(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(getContext()) {
                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        super.onNext(resultEntity);
                        int like_count = item.getLike_count();
                        // Status 1 adds one like and plays the praise animation, and status 2
                        // removes one and plays the cancel animation. Any other status changes
                        // nothing but still schedules the rebind.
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
                        // The rebind waits for duration, the praise animation's total frame time,
                        // so it does not replace the animation while it plays. The payload is
                        // passed to the adapter's partial bind for that row.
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

    @Override
    public void onShareClickListener(int position) {
        // Sharing is also limited to logged-in users. The post id is read from items at the tapped
        // position.
        if (UserUtil.getLoginStatus()) {
            String tid = items.get(position).getTid();
            sharePost(tid);
        } else {
            UtilDialog.login(getContext());
        }
    }

    private void sharePost(final String tid) {

        Map<String, Object> map = new HashMap<>();
        map.put("tid", tid);
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().shareCommunity(json))
                .subscribe(new ProgressSubscriber<CommunityShareEntity>(getContext()) {
                    @Override
                    public void onNext(CommunityShareEntity communityShareEntity) {
                        super.onNext(communityShareEntity);
                        // The share popup is filled and shown at the bottom only when the response
                        // is not null. tvNoContentDes is used as the parent view for
                        // showAtLocation.
                        if (communityShareEntity != null) {
                            popCommunityShare.setInfo(tid, communityShareEntity);
                            popCommunityShare.showAtLocation(tvNoContentDes, Gravity.BOTTOM, 0, 0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Comment taps from the adapter have no effect in this list.
     */
    @Override
    public void onCommentClickListener(int position) {

    }

    /**
     * 视频上传订阅者
     *
     * @param message
     */
    public void rxBusCall(MessageSocket message) {
        // The message id picks how the upload header changes. Any exception thrown while handling
        // a message is caught and ignored.
        try {
            switch (message.id) {
                // On the first message of an upload, while CommunitySendActivity.num is 0, this
                // shows the header with the video icon, loads the preview from message.path and
                // raises num so later messages only update progress. message.pos is the
                // percentage, so 45 sets the bar to 45 and the text to "45%".
                case 1: {
                    int pre_v = message.pos;
                    if (CommunitySendActivity.num == 0) {
                        rlVideo.setVisibility(View.VISIBLE);
                        ivCommunityProgressVideo.setVisibility(View.VISIBLE);
                        llCommunityProgress.setVisibility(View.VISIBLE);
                        pbCommunityProgress.setVisibility(View.VISIBLE);
                        tvCommunityProgress.setVisibility(View.VISIBLE);
                        CommunitySendActivity.num++;
                        String path = message.path;
                        Glide.with(getContext()).load(path).centerCrop().dontAnimate().into(ivCommunityProgressImg);
                    }
                    pbCommunityProgress.setProgress(pre_v);
                    tvCommunityProgress.setText(pre_v + "%");
                    break;
                }
                // Works like case 1 but keeps the video icon hidden.
                case 2: {
                    int pre = message.pos;
                    if (CommunitySendActivity.num == 0) {
                        rlVideo.setVisibility(View.VISIBLE);
                        ivCommunityProgressVideo.setVisibility(View.GONE);
                        llCommunityProgress.setVisibility(View.VISIBLE);
                        pbCommunityProgress.setVisibility(View.VISIBLE);
                        tvCommunityProgress.setVisibility(View.VISIBLE);
                        CommunitySendActivity.num++;
                        String path = message.path;
                        Glide.with(getContext()).load(path).centerCrop().dontAnimate().into(ivCommunityProgressImg);
                    }
                    pbCommunityProgress.setProgress(pre);
                    tvCommunityProgress.setText(pre + "%");
                    break;
                }
                // "ok" fills the bar to 100%, hides the progress row and posts a message with id
                // 105 and CommunitySendActivity.fid under CommunityListFragment's simple name. Any
                // other content hides the preview and resets the text to "0%".
                case 3:
                    String neirong = message.neirong;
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
                // Shows a failure toast and hides the progress row.
                case 4:
                    ToastUtil.showMessage(getContext(), "上传失败");
                    llCommunityProgress.setVisibility(View.GONE);
                    break;
                // Hides the progress row and posts the same 105 message as a successful case 3,
                // without setting 100%.
                case 5:
                    llCommunityProgress.setVisibility(View.GONE);
                    RxBus.getInstance().post(CommunityListFragment.class.getSimpleName(), new MessageSocket(105, CommunitySendActivity.fid));
                    break;
                // Shows the preview with status text and hides the bar. Here the thumbnail path
                // comes from message.neirong, not message.path.
                case 6: {
                    rlVideo.setVisibility(View.VISIBLE);
                    ivCommunityProgressVideo.setVisibility(View.VISIBLE);
                    llCommunityProgress.setVisibility(View.VISIBLE);
                    tvCommunityProgress.setVisibility(View.VISIBLE);
                    tvCommunityProgress.setText("视频压缩中...");
                    pbCommunityProgress.setVisibility(View.GONE);
                    String path = message.neirong;
                    Glide.with(getContext()).load(path).centerCrop().dontAnimate().into(ivCommunityProgressImg);
                    break;
                }
                default:
                    break;
            }
        } catch (Exception e) {

        }
    }

}
