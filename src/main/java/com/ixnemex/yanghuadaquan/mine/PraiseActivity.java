/*
 * Shows a paged list of likes in two tabs, likes the user received and likes the user gave, and
 * opens a detail screen when a row is tapped. getListPost sends the uid, type, page and page size
 * as a JSON body, and its callback either replaces or extends items and hands them to the adapter.
 * The tab clicks, pull to refresh and load more only change type or page and then call getListPost
 * again. The activity also subscribes to an event bus under its own simple class name and drives
 * an upload progress panel from those messages; onDestroy disposes that subscription.
 */
package com.ixnemex.yanghuadaquan.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.hc.base.adapter.RBaseAdapter;
import com.hc.base.base.BaseActivity;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.MessageSocket;
import com.hc.base.util.RxBus;
import com.hc.base.util.SPHelper;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.community.CommunityListFragment;
import com.ixnemex.yanghuadaquan.community.communitydetail.CommunityDetailActivity;
import com.ixnemex.yanghuadaquan.community.communitysend.CommunitySendActivity;
import com.ixnemex.yanghuadaquan.flower.FlowerDetailActivity;
import com.ixnemex.yanghuadaquan.http.ProgressSubscriber;
import com.ixnemex.yanghuadaquan.http.ServiceFactory;
import com.ixnemex.yanghuadaquan.login.user.UserUtil;
import com.ixnemex.yanghuadaquan.utils.Global;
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
 * 功能：我的 赞
 */
public class PraiseActivity extends BaseActivity implements OnLoadMoreListener, OnRefreshListener, RBaseAdapter.OnItemClickListener {

    /**
     * Holds this activity so that anonymous callbacks can pass it as a Context.
     */
    private PraiseActivity self;
    @Bind(R.id.iv_praise_praise_line)
    ImageView ivPraisePraiseLine;
    @Bind(R.id.ll_praise_praise)
    LinearLayout llPraisePraise;
    @Bind(R.id.iv_praise_like_line)
    ImageView ivPraiseLikeLine;
    @Bind(R.id.ll_praise_like)
    LinearLayout llPraiseLike;
    @Bind(R.id.iv_praise)
    ImageView ivPraise;
    @Bind(R.id.rv_praise)
    RecyclerView rvPraise;
    @Bind(R.id.cf_praise)
    ClassicsFooter cfPraise;
    @Bind(R.id.srl_praise)
    SmartRefreshLayout srlPraise;
    /**
     * items is the one list the activity owns; every response clears it or appends to it, then
     * passes it to the adapter again.
     */
    private PraiseAdapter adapter;
    private List<PraiseAndLikeEntity> items;
    /**
     * Zero-based page index: 0 replaces the list, each load-more adds one. It is rolled back
     * when a load-more request fails.
     */
    private int page = 0;
    /**
     * Page size sent with each request, so page 2 asks for the third block of 10 records.
     */
    private int pagecount = 10;
    //赞我的 0  我赞的 1
    private int type = 0;
    /**
     * True only for the first load and after a tab switch, when the blocking loading dialog is
     * shown; pull to refresh and load more rely on the refresh layout's own indicator instead.
     */
    private boolean isFirstLoad = true;
    private LoadingDialog loadingDialog;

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
     * The bus subscription is kept so onDestroy can dispose it.
     */
    private Observable observable;
    private Disposable busDisposable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_praise);
        // Binding happens before super.onCreate, so every @Bind field is already set when the base
        // class's creation logic runs.
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Disposing stops rxBusCall from touching this activity's views after it is destroyed.
        if (busDisposable != null) {
            busDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        // Registers under the key "PraiseActivity", and messages are delivered on the main thread
        // because rxBusCall changes views.
        observable = RxBus.getInstance().register(getClass().getSimpleName(), MessageSocket.class);
        busDisposable = observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<MessageSocket>() {
            @Override
            public void accept(MessageSocket message) throws Exception {
                rxBusCall(message);
            }
        });
        // Both branches use the same color; only the last StatusBarCompat argument changes, and it
        // picks light or dark status bar icons.
        boolean nightMode = SPHelper.getBoolean(this,"is_nightmode", false);
        if (nightMode) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bk_w), false);
        } else {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bk_w), true);
        }
        setTitle("赞");
        Glide.with(self).load(R.mipmap.loading).asGif().into(ivPraise);
        srlPraise.setOnRefreshListener(this);
        srlPraise.setOnLoadMoreListener(this);
        // With a finish duration of zero the footer closes as soon as finishLoadMore is called.
        cfPraise.setFinishDuration(0);
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        items = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(self);
        rvPraise.setLayoutManager(manager);
        adapter = new PraiseAdapter(self, R.layout.item_praise);
        rvPraise.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // The first request uses the defaults type 0 and page 0, so the screen opens on the likes
        // the user received.
        getListPost();
    }

    @OnClick({R.id.ll_praise_like, R.id.ll_praise_praise})
    public void onViewClicked(View view) {
        // A tab switch resets page to 0 and sets isFirstLoad, so the new tab replaces the old list
        // and shows the loading dialog; the visible underline marks the active tab.
        switch (view.getId()) {
            case R.id.ll_praise_like://我赞的
                type = 1;
                page = 0;
                isFirstLoad = true;
                ivPraiseLikeLine.setVisibility(View.VISIBLE);
                ivPraisePraiseLine.setVisibility(View.INVISIBLE);
                getListPost();
                break;
            case R.id.ll_praise_praise://赞我的
                type = 0;
                page = 0;
                isFirstLoad = true;
                ivPraiseLikeLine.setVisibility(View.INVISIBLE);
                ivPraisePraiseLine.setVisibility(View.VISIBLE);
                getListPost();
                break;
        }
    }

    private void getListPost() {
        if (isFirstLoad) {
            LoadingUtil.startLoading(loadingDialog);
        }
        // The type and page sent are captured here so the callbacks can tell whether the screen
        // has moved on before the response arrives.
        final int requestType = type;
        final int requestPage = page;
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("type", type);
        map.put("page", page);
        map.put("pagecount", pagecount);
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getPraiseAndLike(json)).subscribe(new ProgressSubscriber<List<PraiseAndLikeEntity>>(self) {
            @Override
            public void onNext(List<PraiseAndLikeEntity> praiseAndLikeEntities) {
                super.onNext(praiseAndLikeEntities);
                // A response for a tab the user has left is dropped, so it cannot overwrite the
                // current tab's list.
                if (requestType != type) {
                    return;
                }
                if (isFirstLoad) {
                    LoadingUtil.stopLoading(loadingDialog);
                    isFirstLoad = false;
                }
                // One callback serves refresh, load more and tab switches, so both indicators are
                // closed whichever one started the request.
                srlPraise.finishRefresh();
                srlPraise.finishLoadMore();
                // The captured request page decides whether to clear, not the current page; a
                // first page reply replaces the list and later pages append to it.
                if (requestPage == 0) {
                    items.clear();
                }
                // An empty or null page appends nothing but still refreshes the adapter, so the
                // list remains as it was.
                if (items != null && praiseAndLikeEntities != null && praiseAndLikeEntities.size() > 0) {
                    items.addAll(praiseAndLikeEntities);
                }
                // The type is set before the data so rows are bound with the current tab's
                // wording.
                adapter.setType(type);
                adapter.setDatas(items);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (requestType != type) {
                    return;
                }
                // A failed load more gives its page number back, so the next attempt asks for it
                // again; for example page 3 fails and page returns to 2, but only when no refresh
                // or tab switch has changed page in the meantime.
                if (requestPage > 0 && page == requestPage) {
                    page--;
                }
                if (isFirstLoad) {
                    LoadingUtil.stopLoading(loadingDialog);
                    isFirstLoad = false;
                }
                srlPraise.finishRefresh();
                srlPraise.finishLoadMore();
            }
        });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is raised before the request is sent; onError lowers it again if the request
        // fails.
        page++;
        getListPost();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Reset to the first page; its reply clears items before adding the new records.
        page = 0;
        getListPost();
    }

    @Override
    public void onItemClick(View v, int position) {
        //1 表示 花现  2 表示 帖子  3 表示跟帖 /评论
        if ("1".equals(items.get(position).getT())) {
            Intent intent = new Intent(self, FlowerDetailActivity.class);
            intent.putExtra("data", items.get(position).getTid());
            startActivity(intent);
        } else {
            Global.COMMUNITY_SEND_TYPE = 4;
            Intent intent = new Intent(self, CommunityDetailActivity.class);
            intent.putExtra("data", items.get(position).getTid());
            startActivity(intent);
        }
    }

    //上传图片视频进度接收
    public void rxBusCall(MessageSocket message) {
        // message.id picks the step, and for ids 1 and 2 message.pos is the percentage shown, so
        // pos 42 sets the bar to 42 and the text to "42%".
        try {
            switch (message.id) {
                case 1://视频上传进度
                    int pre_v = message.pos;
                    // CommunitySendActivity.num is a static counter shared with the send screen;
                    // while it is 0 the first progress message reveals the panel and loads the
                    // thumbnail from message.path, then raises it, so later messages only update
                    // the bar and text.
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
                    pbCommunityProgress.setProgress(pre_v);
                    tvCommunityProgress.setText(pre_v + "%");
                    break;
                case 2://图片上传进度
                    int pre = message.pos;
                    if (CommunitySendActivity.num == 0) {
                        rlVideo.setVisibility(View.VISIBLE);
                        // An image upload shows the same panel as a video upload but hides the
                        // video marker icon.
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
                case 3://"ok" 表示上传完成，否则重置进度
                    String neirong = message.neirong;
                    if ("ok".equals(neirong)) {
                        pbCommunityProgress.setProgress(100);
                        tvCommunityProgress.setText("100%");
                        llCommunityProgress.setVisibility(View.GONE);
                        // On completion the community list is told through its own bus key; id 5
                        // sends the same message.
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
                case 4://发帖失败
                    ToastUtil.showMessage(self, "上传失败");
                    llCommunityProgress.setVisibility(View.GONE);
                    break;
                case 5://发帖成功
                    llCommunityProgress.setVisibility(View.GONE);
                    RxBus.getInstance().post(CommunityListFragment.class.getSimpleName(), new MessageSocket(105, CommunitySendActivity.fid));
                    break;
                case 6://视频压缩
                    rlVideo.setVisibility(View.VISIBLE);
                    ivCommunityProgressVideo.setVisibility(View.VISIBLE);
                    llCommunityProgress.setVisibility(View.VISIBLE);
                    tvCommunityProgress.setVisibility(View.VISIBLE);
                    tvCommunityProgress.setText("视频压缩中...");
                    pbCommunityProgress.setVisibility(View.GONE);
                    // Unlike ids 1 and 2, the compression step takes its thumbnail path from
                    // neirong, and it hides the progress bar because only the text "视频压缩中..." is
                    // shown.
                    String path = message.neirong;
                    Glide.with(self).load(path).centerCrop().dontAnimate().into(ivCommunityProgressImg);
                    break;
            }
        } catch (Exception e) {
        }
    }
}
