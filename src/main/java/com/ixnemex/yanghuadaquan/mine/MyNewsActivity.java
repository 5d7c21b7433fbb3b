/*
 * Shows two paged lists, replies to the user and system messages, as swappable tabs, each with its
 * own refresh layout, adapter, backing list, page index and first-load flag. It also shows the
 * progress of a community post upload reported over RxBus. initWeight subscribes to the bus,
 * configures both tabs and loads the first reply page. Tab clicks set type, which onRefresh,
 * onLoadMore and onItemClick read to pick the list and request to act on. getReplyMePost and
 * getSystemInfoPost post a JSON page request, then replace the list on page 0, append on later
 * pages, or step the page back on failure. onDestroy disposes the bus subscription.
 */
package com.ixnemex.yanghuadaquan.mine;

import android.content.Intent;
import android.os.Bundle;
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
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.hc.base.adapter.RBaseAdapter;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.MessageSocket;
import com.hc.base.util.RxBus;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.yanghuadaquan.GuideWebViewActivity;
import com.ixnemex.yanghuadaquan.MBaseAty;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.community.CommunityListFragment;
import com.ixnemex.yanghuadaquan.community.communitydetail.CommunityDetailActivity;
import com.ixnemex.yanghuadaquan.community.communitysend.CommunitySendActivity;
import com.ixnemex.yanghuadaquan.flower.FlowerDetailActivity;
import com.ixnemex.yanghuadaquan.http.ProgressSubscriber;
import com.ixnemex.yanghuadaquan.http.ServiceFactory;
import com.ixnemex.yanghuadaquan.knowledge.knowledgedetail.KnowledgeDetailActivity;
import com.ixnemex.yanghuadaquan.login.user.UserUtil;
import com.ixnemex.yanghuadaquan.unread.UnreadDetailEntity;
import com.ixnemex.yanghuadaquan.utils.Global;
import com.ixnemex.yanghuadaquan.wedgit.badgeview.BadgeView;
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
 * 消息
 */

public class MyNewsActivity extends MBaseAty implements OnRefreshListener, OnLoadMoreListener, RBaseAdapter.OnItemClickListener {
    @Bind(R.id.iv_news_reply_me_line)
    ImageView ivNewsReplyMeLine;
    @Bind(R.id.ll_news_reply_me)
    LinearLayout llNewsReplyMe;
    @Bind(R.id.iv_news_system_line)
    ImageView ivNewsSystemLine;
    @Bind(R.id.ll_news_system)
    LinearLayout llNewsSystem;
    @Bind(R.id.iv_news_system)
    ImageView ivNewsSystem;
    @Bind(R.id.rlv_news_system)
    RecyclerView rlvNewsSystem;
    @Bind(R.id.cf_news_system)
    ClassicsFooter cfNewsSystem;
    @Bind(R.id.srl_news_system)
    SmartRefreshLayout srlNewsSystem;
    @Bind(R.id.iv_news_reply_me)
    ImageView ivNewsReplyMe;
    @Bind(R.id.rlv_news_reply_me)
    RecyclerView rlvNewsReplyMe;
    @Bind(R.id.cf_news_reply_me)
    ClassicsFooter cfNewsReplyMe;
    @Bind(R.id.srl_news_reply_me)
    SmartRefreshLayout srlNewsReplyMe;
    @Bind(R.id.tv_news_reply_me)
    TextView tvNewsReplyMe;
    @Bind(R.id.tv_news_system)
    TextView tvNewsSystem;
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
     * Badge on the system tab label. It is set to -1 during setup when the global unread system
     * count is positive, and to 0 after any successful system page.
     */
    private BadgeView badgeSystem;

    /**
     * Selected tab: 0 means replies and 1 means system messages. Only these two values are ever
     * assigned.
     */
    private int type = 0;
    /**
     * Zero-based page indexes, one per tab. Refresh or a tab click resets them to 0, load-more
     * adds 1, and a failed request takes 1 back while above 0.
     */
    private int nowpage_reply = 0;
    private int nowpage_system = 0;
    /**
     * The blocking loading dialog appears only for the first request of each list. The flag is
     * cleared on that request's first success or error.
     */
    private boolean isFirstLoad_reply = true;
    private boolean isFirstLoad_system = true;

    /**
     * Holds the activity for use as a Context inside the anonymous subscriber classes.
     */
    private MyNewsActivity self;
    /**
     * Bus stream registered under this class's simple name. Senders must post with that key to
     * reach rxBusCall.
     */
    private Observable observable;
    private Disposable disposable;
    private LoadingDialog loadingDialog;
    private ReplyMeAdapter replyAdapter;
    private SystemAdapter systemAdapter;
    /**
     * Backing lists that accumulate pages. onItemClick indexes into them with adapter positions,
     * so they must match what each adapter shows.
     */
    private List<UnreadDetailEntity> items_reply;
    private List<SystemInfoEntity> items_system;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set and the fields bound before super.onCreate. initWeight reads the bound
        // fields, so binding must happen before that method is reached.
        setContentView(R.layout.activity_my_news);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("通知");
        // The subscription is observed on the main thread because rxBusCall changes view
        // visibility, progress and text.
        observable = RxBus.getInstance().register(getClass().getSimpleName(), MessageSocket.class);
        disposable = observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MessageSocket>() {
                    @Override
                    public void accept(MessageSocket o) throws Exception {
                        rxBusCall(o);
                    }
                });

        // The lists and the dialog are created before any request. The response callbacks and
        // getReplyMePost's loading check use them.
        items_reply = new ArrayList<>();
        items_system = new ArrayList<>();
        loadingDialog = LoadingUtil.creatLoadingDialog(self);

        // Each tab's image view gets the animated loading resource through Glide.
        Glide.with(self).load(R.mipmap.loading).asGif().into(ivNewsReplyMe);
        srlNewsReplyMe.setOnRefreshListener(this);
        srlNewsReplyMe.setOnLoadMoreListener(this);
        // A finish duration of 0 lets the footer settle with no delay after a page load ends.
        cfNewsReplyMe.setFinishDuration(0);

        Glide.with(self).load(R.mipmap.loading).asGif().into(ivNewsSystem);
        srlNewsSystem.setOnRefreshListener(this);
        srlNewsSystem.setOnLoadMoreListener(this);
        cfNewsSystem.setFinishDuration(0);

        LinearLayoutManager replyManager = new LinearLayoutManager(self);
        rlvNewsReplyMe.setLayoutManager(replyManager);
        // Both adapters use the same item layout. Item clicks from both come back to this
        // activity.
        replyAdapter = new ReplyMeAdapter(self, R.layout.item_praise);
        replyAdapter.setType(0);
        rlvNewsReplyMe.setAdapter(replyAdapter);
        replyAdapter.setOnItemClickListener(this);

        LinearLayoutManager systemManager = new LinearLayoutManager(self);
        rlvNewsSystem.setLayoutManager(systemManager);
        systemAdapter = new SystemAdapter(self, R.layout.item_praise);
        rlvNewsSystem.setAdapter(systemAdapter);
        systemAdapter.setOnItemClickListener(this);

        badgeSystem = new BadgeView(self);
        badgeSystem.bindTarget(tvNewsSystem);
        badgeSystem.setShowShadow(false);
        badgeSystem.setBadgeGravity(Gravity.END | Gravity.TOP);
        // When the shared unread record has system messages, the badge is marked. The next
        // successful getSystemInfoPost clears it.
        if (Global.unread.getSysmsgcount() > 0) {
            badgeSystem.setBadgeNumber(-1);
        }
        // The reply tab is the default, matching type starting at 0, so only the reply list loads
        // at startup.
        getReplyMePost();
    }

    /**
     * Switching tabs sets type, which decides what onRefresh, onLoadMore and onItemClick act on.
     * Each tab restarts at page 0 here.
     */
    @OnClick({R.id.ll_news_reply_me, R.id.ll_news_system})
    public void onViewClicked(View view) {
        // Every click reloads from page 0, even on the tab already shown. setNoMoreData(false)
        // re-enables load-more after an earlier short page had turned it off.
        switch (view.getId()) {
            case R.id.ll_news_reply_me:
                type = 0;
                tvNewsReplyMe.setTextColor(getResources().getColor(R.color.word_black));
                tvNewsSystem.setTextColor(getResources().getColor(R.color.gray_66));
                srlNewsSystem.setVisibility(View.GONE);
                srlNewsReplyMe.setVisibility(View.VISIBLE);
                ivNewsReplyMeLine.setVisibility(View.VISIBLE);
                ivNewsSystemLine.setVisibility(View.INVISIBLE);
                nowpage_reply = 0;
                srlNewsReplyMe.setNoMoreData(false);
                getReplyMePost();
                break;
            case R.id.ll_news_system:
                type = 1;
                tvNewsReplyMe.setTextColor(getResources().getColor(R.color.gray_66));
                tvNewsSystem.setTextColor(getResources().getColor(R.color.word_black));
                srlNewsSystem.setVisibility(View.VISIBLE);
                srlNewsReplyMe.setVisibility(View.GONE);
                ivNewsSystemLine.setVisibility(View.VISIBLE);
                ivNewsReplyMeLine.setVisibility(View.INVISIBLE);
                nowpage_system = 0;
                srlNewsSystem.setNoMoreData(false);
                getSystemInfoPost();
                break;
        }
    }

    /**
     * Builds the reply request with uid (only when logged in), nowpage and pagecount. For example,
     * the third load-more after a refresh sends nowpage 3.
     */
    private void getReplyMePost() {
        if (isFirstLoad_reply) {
            LoadingUtil.startLoading(loadingDialog);
        }
        Map<String, Object> map = new HashMap<>();
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        map.put("nowpage", nowpage_reply);
        // Page size 10 must match the "< 10" check in onNext. Otherwise a full last page would
        // leave load-more on, or a short one would stop it early.
        map.put("pagecount", 10);
        String json = Global.getGson().toJson(map);
        ServiceFactory.getInstance()
                .setObservable(ServiceFactory.getApiFuncation().getReplyMe(json))
                .subscribe(new ProgressSubscriber<List<UnreadDetailEntity>>(self) {
                    @Override
                    public void onNext(List<UnreadDetailEntity> unreadDetailEntities) {
                        super.onNext(unreadDetailEntities);
                        if (isFirstLoad_reply) {
                            LoadingUtil.stopLoading(loadingDialog);
                            isFirstLoad_reply = false;
                        }
                        // The list is cleared when the response arrives, not when the request is
                        // sent. Old items stay visible until new data replaces them.
                        if (nowpage_reply == 0) {
                            items_reply.clear();
                        }
                        // The same callback serves both refresh and load-more, so both gestures
                        // are finished regardless of which one started the request.
                        srlNewsReplyMe.finishLoadMore();
                        srlNewsReplyMe.finishRefresh();
                        if (unreadDetailEntities != null) {
                            // A short page marks the end. For example, 7 items on page 2 disable
                            // load-more. A page of exactly 10 leaves it on, and the next load
                            // returns fewer items and ends it. A null list finishes the gestures
                            // but adds nothing and keeps load-more on.
                            if (unreadDetailEntities.size() < 10) {
                                srlNewsReplyMe.finishLoadMoreWithNoMoreData();
                            }
                            items_reply.addAll(unreadDetailEntities);
                            // setDatas receives the whole accumulated list each time, not just the
                            // new page.
                            replyAdapter.setDatas(items_reply);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isFirstLoad_reply) {
                            LoadingUtil.stopLoading(loadingDialog);
                            isFirstLoad_reply = false;
                        }
                        // onLoadMore increments the page before sending, so a failure steps it
                        // back. For example, if page 3 fails, the index returns to 2 and the next
                        // load-more asks for 3 again. Page 0 stays 0.
                        if (nowpage_reply > 0) {
                            nowpage_reply = nowpage_reply - 1;
                        }
                        // Passing false reports the refresh or load-more as failed to the layout
                        // instead of as completed.
                        srlNewsReplyMe.finishLoadMore(false);
                        srlNewsReplyMe.finishRefresh(false);
                    }
                });

    }

    private void getSystemInfoPost() {
        if (isFirstLoad_system) {
            LoadingUtil.startLoading(loadingDialog);
        }
        Map<String, Object> map = new HashMap<>();
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        // This endpoint takes the page index under "page", not "nowpage" as the reply request
        // does.
        map.put("page", nowpage_system);
        map.put("pagecount", 10);
        String json = Global.getGson().toJson(map);
        ServiceFactory.getInstance()
                .setObservable(ServiceFactory.getApiFuncation().getSystemInfo(json))
                .subscribe(new ProgressSubscriber<List<SystemInfoEntity>>(self) {
                    @Override
                    public void onNext(List<SystemInfoEntity> systemInfoEntities) {
                        super.onNext(systemInfoEntities);
                        // Any successful system response clears the badge, including the page-0
                        // load a tab click triggers.
                        badgeSystem.setBadgeNumber(0);
                        if (isFirstLoad_system) {
                            LoadingUtil.stopLoading(loadingDialog);
                            isFirstLoad_system = false;
                        }
                        if (nowpage_system == 0) {
                            items_system.clear();
                        }
                        srlNewsSystem.finishLoadMore();
                        srlNewsSystem.finishRefresh();
                        if (systemInfoEntities != null) {
                            if (systemInfoEntities.size() < 10) {
                                srlNewsSystem.finishLoadMoreWithNoMoreData();
                            }
                            items_system.addAll(systemInfoEntities);
                            systemAdapter.setDatas(items_system);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isFirstLoad_system) {
                            LoadingUtil.stopLoading(loadingDialog);
                            isFirstLoad_system = false;
                        }
                        if (nowpage_system > 0) {
                            nowpage_system = nowpage_system - 1;
                        }
                        srlNewsSystem.finishLoadMore(false);
                        srlNewsSystem.finishRefresh(false);
                    }
                });
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Only the visible tab is refreshed. The other tab keeps its page index and items.
        if (type == 0) {
            nowpage_reply = 0;
            srlNewsReplyMe.setNoMoreData(false);
            getReplyMePost();
        } else if (type == 1){
            nowpage_system = 0;
            srlNewsSystem.setNoMoreData(false);
            getSystemInfoPost();
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        if (type == 0) {
            // The page advances before the request. On error, getReplyMePost's onError restores
            // it.
            nowpage_reply = nowpage_reply + 1;
            getReplyMePost();
        } else if (type == 1){
            nowpage_system = nowpage_system + 1;
            getSystemInfoPost();
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        //type区分“回复我”和“系统消息”,判断跳转的界面
        if (type == 0) {
            //t:(0:说说;1:养花)
            int t = items_reply.get(position).getType();
            // Reply items whose t is neither 0 nor 1 start nothing.
            if (1 == t) {
                Intent intent = new Intent(self, FlowerDetailActivity.class);
                intent.putExtra("data", items_reply.get(position).getTid());
                intent.putExtra("data2", "reply_me");
                startActivity(intent);
            } else if (t == 0) {
                // The shared static is set to 2 before either tab opens the community detail
                // screen.
                Global.COMMUNITY_SEND_TYPE = 2;
                Intent intent = new Intent(self, CommunityDetailActivity.class);
                intent.putExtra("data", items_reply.get(position).getTid());
                intent.putExtra("data2", "reply_me");
                startActivity(intent);
            }
        }else if(type == 1){
            //type:(1、2=说说;3=养花;4=百科;6=网页)
            SystemInfoEntity item = items_system.get(position);
            // This local String shadows the int field type. Inside this branch, type means the
            // server's category, not the selected tab.
            String type = item.getType();
            // The checks are separate ifs, but one string can match only one value, so at most one
            // screen starts. Values that have no branch starting an activity leave the click with
            // no effect.
            if("1".equals(type)||"2".equals(type)){
                Global.COMMUNITY_SEND_TYPE = 2;
                Intent intent = new Intent(self, CommunityDetailActivity.class);
                intent.putExtra("data", items_system.get(position).getTid());
                startActivity(intent);
            }
            if("3".equals(type)){
                Intent intent = new Intent(self, FlowerDetailActivity.class);
                intent.putExtra("data", item.getTid());
                startActivity(intent);
            }
            if("4".equals(type)){
                Intent intent = new Intent(self, KnowledgeDetailActivity.class);
                intent.putExtra("data", item.getTid());
                intent.putExtra("data2", false);
                startActivity(intent);
            }
            if("5".equals(type)){

            }
            if("6".equals(type)){
                Intent intentG = new Intent(self, GuideWebViewActivity.class);
                // The web case passes the item's URL instead of its tid.
                intentG.putExtra("data", item.getWeburl());
                startActivity(intentG);
            }
            if("7".equals(type)){
            }
        }
    }

    /**
     * Dispatches bus messages by id to drive the upload panel. pos is shown as a percentage, path
     * or neirong holds the thumbnail source, and ids other than 1 to 6 are ignored.
     */
    public void rxBusCall(MessageSocket o) {
        try {
            switch (o.id) {
                case 1:
                    int pre_v = o.pos;
                    // The shared static counter is 0 only for the first progress message of an
                    // upload. That message shows the panel and loads the thumbnail, then
                    // increments the counter so later messages only update the bar and text.
                    if (CommunitySendActivity.num == 0) {
                        rlVideo.setVisibility(View.VISIBLE);
                        ivCommunityProgressVideo.setVisibility(View.VISIBLE);
                        llCommunityProgress.setVisibility(View.VISIBLE);
                        pbCommunityProgress.setVisibility(View.VISIBLE);
                        tvCommunityProgress.setVisibility(View.VISIBLE);
                        CommunitySendActivity.num++;
                        String path = o.path;
                        Glide.with(self)
                                .load(path)
                                .centerCrop()
                                .dontAnimate()
                                .into(ivCommunityProgressImg);
                    }
                    // The value is used directly as progress and label. For example, pos 42 sets
                    // the bar to 42 and the text to "42%".
                    pbCommunityProgress.setProgress(pre_v);
                    tvCommunityProgress.setText(pre_v + "%");
                    break;
                case 2:
                    int pre = o.pos;
                    if (CommunitySendActivity.num == 0) {
                        rlVideo.setVisibility(View.VISIBLE);
                        // Unlike id 1, this case hides the video overlay icon while showing the
                        // same panel.
                        ivCommunityProgressVideo.setVisibility(View.GONE);
                        llCommunityProgress.setVisibility(View.VISIBLE);
                        pbCommunityProgress.setVisibility(View.VISIBLE);
                        tvCommunityProgress.setVisibility(View.VISIBLE);
                        CommunitySendActivity.num++;
                        String path = o.path;
                        Glide.with(self)
                                .load(path)
                                .centerCrop()
                                .dontAnimate()
                                .into(ivCommunityProgressImg);
                    }
                    pbCommunityProgress.setProgress(pre);
                    tvCommunityProgress.setText(pre + "%");
                    break;
                case 3:
                    String neirong = o.neirong;
                    // "ok" completes the bar, hides the panel and posts message 105 with
                    // CommunitySendActivity.fid to the community list. Any other text hides the
                    // thumbnail container and shows the panel reset to "0%".
                    if ("ok".equals(neirong)) {
                        pbCommunityProgress.setProgress(100);
                        tvCommunityProgress.setText("100%");
                        llCommunityProgress.setVisibility(View.GONE);
                        RxBus.getInstance()
                                .post(CommunityListFragment.class.getSimpleName(),
                                        new MessageSocket(105, CommunitySendActivity.fid));
                    } else {
                        rlVideo.setVisibility(View.GONE);
                        ivCommunityProgressVideo.setVisibility(View.GONE);
                        llCommunityProgress.setVisibility(View.VISIBLE);
                        pbCommunityProgress.setVisibility(View.VISIBLE);
                        tvCommunityProgress.setVisibility(View.VISIBLE);
                        tvCommunityProgress.setText("0%");
                    }
                    break;
                case 4:
                    // A failure shows a toast and hides the panel. No message is sent to the
                    // community list.
                    ToastUtil.showMessage(self, "上传失败");
                    llCommunityProgress.setVisibility(View.GONE);
                    break;
                case 5:
                    // This case sends the same id-105 notice as a successful id 3, but hides the
                    // panel without showing 100%.
                    llCommunityProgress.setVisibility(View.GONE);
                    RxBus.getInstance()
                            .post(CommunityListFragment.class.getSimpleName(),
                                    new MessageSocket(105, CommunitySendActivity.fid));
                    break;
                case 6:
                    // The compression stage hides the progress bar and shows a status text. This
                    // case reads the thumbnail source from neirong and neither checks nor changes
                    // the shared counter.
                    rlVideo.setVisibility(View.VISIBLE);
                    ivCommunityProgressVideo.setVisibility(View.VISIBLE);
                    llCommunityProgress.setVisibility(View.VISIBLE);
                    tvCommunityProgress.setVisibility(View.VISIBLE);
                    tvCommunityProgress.setText("视频压缩中...");
                    pbCommunityProgress.setVisibility(View.GONE);
                    String path = o.neirong;
                    Glide.with(self)
                            .load(path)
                            .centerCrop()
                            .dontAnimate()
                            .into(ivCommunityProgressImg);
                    break;
            }
        } catch (Exception e) {
            // An exception is caught and printed here, so it does not escape the subscriber's
            // accept and end the bus subscription.
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing stops bus messages from reaching rxBusCall after the activity's views are
        // gone.
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();
        super.onDestroy();
    }
}
