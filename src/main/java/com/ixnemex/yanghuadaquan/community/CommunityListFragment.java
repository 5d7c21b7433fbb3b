/*
 * Shows a paged, pull-to-refresh list of community posts for one section id taken from the
 * arguments, with a sticky header row, read marks, likes, sharing and auto-playing video. initData
 * wires the refresh layout, the adapter and an RxBus subscription, then requests page nowpage
 * through getMainListPost. Pull-to-refresh, load-more and bus messages all lead back into that
 * request, whose callback merges results into the shared items list the adapter renders. A scroll
 * listener chooses playPosition, and autoPlayVideo1 starts the player in that row. Opening an item
 * records it in READ_TIE and remembers clickPos and clickTid, so a later bus message can update
 * that row.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hc.base.base.BaseLazyFragment;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.MessageSocket;
import com.hc.base.util.RxBus;
import com.ixnemex.yanghuadaquan.MainActivity;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.community.communitydetail.CommunityDetailActivity;
import com.ixnemex.yanghuadaquan.community.communitydetail.CommunityShareEntity;
import com.ixnemex.yanghuadaquan.entity.ResultEntity;
import com.ixnemex.yanghuadaquan.http.ProgressSubscriber;
import com.ixnemex.yanghuadaquan.http.ServiceFactory;
import com.ixnemex.yanghuadaquan.login.user.UserUtil;
import com.ixnemex.yanghuadaquan.search.greedao.ReadTie;
import com.ixnemex.yanghuadaquan.search.greedao.dao.ReadTieDao;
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

public class CommunityListFragment extends BaseLazyFragment implements OnRefreshListener, OnLoadMoreListener, CommunityListAdapter.CommunityInteractListener, CommunityListAdapter.OnItemClickListener {

    /**
     * Frame animations put on the like icon when a like is added or removed. duration holds the
     * summed frame time of the add animation and is used by praisePost to delay the row refresh.
     */
    private AnimationDrawable animDrawable_cancle;
    @Bind(R.id.iv_fm_community_list)
    ImageView ivFmCommunityList;
    @Bind(R.id.rlv_fm_community_list)
    RecyclerView rlvFmCommunityList;
    @Bind(R.id.cf_fm_community_list)
    ClassicsFooter cfFmCommunityList;
    @Bind(R.id.srl_fm_community_list)
    SmartRefreshLayout srlFmCommunityList;
    @Bind(R.id.tv_no_content_des)
    TextView tvNoContentDes;
    @Bind(R.id.ll_no_content)
    LinearLayout llNoContent;
    private CommunityListAdapter adapter;
    /**
     * Zero-based page index sent to the server. A response for page 0 replaces items instead of
     * appending to them.
     */
    private int nowpage = 0;
    /**
     * Sent as the request type, except in section "-2", which always sends type 2.
     */
    private int type = 1;
    private List<CommunityEntity> items;
    /**
     * Section id from the arguments. Empty, "-1" and "-2" send no fid. Only "-1" fetches unread
     * info during initData.
     */
    private String fid_top = "-1";
    private PopShare popCommunityShare;
    private Observable observable;
    private Disposable disposable;
    /**
     * True for a pull-down refresh, so getMainListPost does not also show the loading dialog on
     * page 0.
     */
    private boolean isRefresh = false;
    private AnimationDrawable animDrawable;
    /**
     * Cleared once initData has run. Until then, message 104 does not fetch unread info.
     */
    private boolean isFirstLoad = true;
    private Handler handler = new Handler();
    private int duration = 0;
    /**
     * Adapter position of the row last chosen for auto-play. The scroll listener returns early
     * while the target stays the same, so each onScrolled event does not restart the video.
     */
    int playPosition = 0;
    /**
     * Position and tid of the last opened post. rxBusCall checks both, so a list reloaded in the
     * meantime is not updated at the wrong row.
     */
    private int clickPos = -1;
    private String clickTid;

    public CommunityListFragment() {

    }

    /**
     * @param fid_top 根据版块id获取动态
     */
    public static CommunityListFragment getInstance(String fid_top) {
        CommunityListFragment sf = new CommunityListFragment();
        Bundle bundle = new Bundle();
        // onCreateView reads the id back from the same "data" key.
        bundle.putString("data", fid_top);
        sf.setArguments(bundle);
        return sf;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_community_list, container, false);
        // Replaces the "-1" default with the id given to getInstance.
        fid_top = getArguments().getString("data");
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

    }

    @Override
    protected void initData() {
        popCommunityShare = new PopShare(getContext(), 1);
        // Messages are handled on the main thread because rxBusCall touches views and the adapter.
        // The subscription is disposed in onDestroyView.
        observable = RxBus.getInstance().register(getClass().getSimpleName(),
                MessageSocket.class);
        disposable = observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MessageSocket>() {
                    @Override
                    public void accept(MessageSocket obj) throws Exception {
                        rxBusCall(obj);
                    }
                });
        items = new ArrayList<>();
        animDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.praise_animlist);
        animDrawable_cancle = (AnimationDrawable) getResources().getDrawable(R.drawable.praise_cancle_animlist);
        // Adds up the per-frame durations. For example, 10 frames of 50 ms give 500 ms, the delay
        // praisePost waits before redrawing the liked row.
        for (int i = 0; i < animDrawable.getNumberOfFrames(); i++) {
            duration = duration + animDrawable.getDuration(i);
        }
        Jzvd.setVideoImageDisplayType(2);
        Jzvd.WIFI_TIP_DIALOG_SHOWED = true;
        srlFmCommunityList.setOnRefreshListener(this);
        srlFmCommunityList.setOnLoadMoreListener(this);
        cfFmCommunityList.setFinishDuration(0);
        Glide.with(getActivity()).load(R.mipmap.loading).asGif().into(ivFmCommunityList);
        final LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rlvFmCommunityList.setLayoutManager(manager);
        adapter = new CommunityListAdapter(getContext(), items, fid_top);
        adapter.setInteractListener(this);
        adapter.setOnItemClickListener(this);
        rlvFmCommunityList.setAdapter(adapter);
        // The first page is requested before the unread-info call. Both complete asynchronously
        // and both update the same adapter.
        getMainListPost();
        // Only section "-1" fetches unread info here. Every other section just clears isFirstLoad,
        // so a later message 104 can fetch it.
        if ("-1".equals(fid_top)) {
            if (isFirstLoad) {
                if (adapter != null) {
                    Global.getUnreadInfoPost((MainActivity) getActivity(), adapter, "-1");
                }
                isFirstLoad = false;
            }
        } else {
            isFirstLoad = false;
        }
        rlvFmCommunityList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstVisibleItem;
                View fristview;
                recyclerView.getBaseline();
                if (manager != null) {
                    firstVisibleItem = manager.findFirstVisibleItemPosition();
                    fristview = manager.findViewByPosition(firstVisibleItem);
                    if (fristview == null) return;
                } else {
                    return;
                }
                if (dy > 0) {
                    // While scrolling toward later rows, the next row takes over once no more than
                    // a third of the first visible row still shows. For example, a 300 px row with
                    // top -220 shows 80 px, which is at most 100, so playPosition becomes the
                    // first visible position + 1.
                    if ((fristview.getHeight() + fristview.getTop()) <= fristview.getHeight() / 3) {
                        // 头部有图片
                        if (manager.getChildCount() < 2 || playPosition == firstVisibleItem + 1) {
                            return;
                        }
                        playPosition = firstVisibleItem + 1;
                        manager.findViewByPosition(playPosition);
                        autoPlayVideo1(recyclerView);
                    } else {
                        // Otherwise the first visible row itself is the target. The equality check
                        // keeps a video already chosen from being started again.
                        if (playPosition == firstVisibleItem) {
                            return;
                        }
                        playPosition = firstVisibleItem;
                        autoPlayVideo1(recyclerView);
                    }
                }
                if (dy < 0) {//向下滚动
                    // While scrolling back, the first visible row is chosen again once at least
                    // two thirds of it shows. For example, a 300 px row with top -90 shows 210 px,
                    // which is at least 200 by integer division.
                    if ((fristview.getHeight() + fristview.getTop()) >= fristview.getHeight() * 2 / 3) {
                        if (manager.getChildCount() < 2 || playPosition == firstVisibleItem) {
                            return;
                        }
                        playPosition = firstVisibleItem;
                        autoPlayVideo1(recyclerView);
                    } else {
                        // If less than two thirds shows, the row after it remains the target.
                        if (playPosition == firstVisibleItem + 1) {
                            return;
                        }
                        playPosition = firstVisibleItem + 1;
                        autoPlayVideo1(recyclerView);
                    }
                }
            }
        });
    }

    // 自动播放playPosition位置的视频
    void autoPlayVideo1(RecyclerView view) {
        // When Global.isAutoPlay is off and NetworkUtil.isYiDong reports true, the method only
        // stops all players and starts nothing.
        if (!Global.isAutoPlay) {
            // 判断当前是否连接wifi,连接wifi自动播放视频
            if (NetworkUtil.isYiDong(getContext())) {
                Jzvd.releaseAllVideos();
                return;
            }
        }
        // All players are released before the lookup. If the target row is not laid out or has no
        // sjp_item_community_only view, the method returns with nothing playing.
        Jzvd.releaseAllVideos();
        RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
        if (layoutManager == null || layoutManager.findViewByPosition(playPosition) == null || layoutManager.findViewByPosition(playPosition).findViewById(R.id.sjp_item_community_only) == null) {
            return;
        }
        JCVideoPlayerStandard videoPlayer =
                (JCVideoPlayerStandard) layoutManager.findViewByPosition(playPosition).findViewById(R.id.sjp_item_community_only);
        // The start button is clicked in code only when currentState is 0, 7 or 1. This reuses the
        // player's own start path, and any other state leaves the player untouched.
        if (videoPlayer.currentState == 0
                || videoPlayer.currentState == 7
                || videoPlayer.currentState == 1) {
            videoPlayer.startButton.performClick();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Marks a pull refresh so page 0 loads without the loading dialog. The drag rate set here
        // is lowered to 1 again when rxBusCall triggers an auto refresh.
        isRefresh = true;
        srlFmCommunityList.setHeaderMaxDragRate(1.5f);
        refresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Load-more is never treated as a refresh. Its page is above 0 anyway, so the dialog check
        // does not apply to it.
        isRefresh = false;
        // The page index is advanced before the request and is stepped back in onError.
        nowpage++;
        getMainListPost();
    }

    private void refresh() {
        // Going back to page 0 makes the response clear items before adding the new posts.
        nowpage = 0;
        getMainListPost();
    }

    /**
     * retroft 获取动态
     */
    private void getMainListPost() {
        // The dialog shows only for a page-0 load that did not come from pull-to-refresh, such as
        // the first load in initData or message 105.
        if (nowpage == 0 && !isRefresh) {
            LoadingUtil.startLoading(CommunityFragment.loadingDialog);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("nowpage", nowpage);
        // Pages hold 10 posts. For example, nowpage 2 asks for the third batch of 10.
        map.put("pagecount", 10);
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        // For section "-2" the type is forced to 2. Every other section sends the type field,
        // which stays 1 in this class.
        if ("-2".equals(fid_top)) {
            map.put("type", 2);
        } else {
            map.put("type", type);
        }
        // Only a real section id is sent as fid. Empty, "-1" and "-2" leave the key out.
        if (!fid_top.isEmpty() && !"-1".equals(fid_top) && !"-2".equals(fid_top)) {
            map.put("fid", fid_top);
        }

        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getCommunityList(json))
                .subscribe(new ProgressSubscriber<List<CommunityEntity>>(getContext()) {
                    @Override
                    public void onNext(List<CommunityEntity> entities) {
                        super.onNext(entities);
                        // For a logged-in user, the bottom badge is reset when Global.unread
                        // reports a getBbs_self count of zero or less.
                        if (UserUtil.getLoginStatus() && Global.unread != null && Global.unread.getBbs_self() <= 0) {
                            MainActivity ma = (MainActivity) getActivity();
                            MainActivity.badgeView1.setBadgeNumber(0);
                        }
                        CeShiShuChu.dayin(Global.getGson().toJson(entities));
                        // The loading dialog and the refresh and load-more indicators are stopped
                        // before any data handling, even for an empty page. The views may already
                        // be unbound, hence the null check.
                        LoadingUtil.stopLoading(CommunityFragment.loadingDialog);
                        if (srlFmCommunityList != null) {
                            srlFmCommunityList.finishLoadMore();
                            srlFmCommunityList.finishRefresh();
                        }
                        // Page 0 empties the list, so the sticky header row is re-added just
                        // below.
                        if (nowpage == 0) {
                            items.clear();
                        }
                        if (entities != null) {
                            // 根据已阅读贴子id修改已阅读状态
                            if (UserUtil.getLoginStatus() && entities.size() > 0) {
                                ReadTieDao dao = DbManager.getDaoSession(getContext()).getReadTieDao();
                                List<ReadTie> list = dao.queryBuilder().where(ReadTieDao.Properties.Uid.eq(UserUtil.getUserID())).list();

                                // For each returned post, read is first set to false, then set to
                                // true if its tid matches any of this user's READ_TIE rows. When
                                // the user has no stored rows, the values from the server are
                                // kept.
                                if (list.size() > 0) {
                                    for (int i = 0; i < entities.size(); i++) {
                                        entities.get(i).setRead(false);
                                        for (int j = 0; j < list.size(); j++) {
                                            if (entities.get(i).getTid().equals(list.get(j).getTid())) {
                                                entities.get(i).setRead(true);
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                            // 设置悬浮头
                            if (items == null || items.size() == 0) {
                                // An empty list always receives a placeholder entity of STICKTYPE
                                // at index 0. A list of size 1 therefore means the header with no
                                // posts, which the empty-view check below relies on.
                                CommunityEntity entity = new CommunityEntity();
                                entity.setType(CommunityEntity.STICKTYPE);
                                items.add(entity);
                            }
                            // 过滤与列表末尾10条重复的帖子
                            if (items != null && items.size() > 10 && entities != null && entities.size() > 0) {
                                // New posts whose tid matches one of the last 10 rows already
                                // shown are dropped before appending. For example, with 21 rows it
                                // compares indices 11 to 20. This runs only when more than 10 rows
                                // exist.
                                for (int i = items.size() - 10; i < items.size(); i++) {
                                    String tid = items.get(i).getTid();
                                    for (int j = 0; j < entities.size(); j++) {
                                        if (tid.equals(entities.get(j).getTid())) {
                                            entities.remove(j);
                                        }
                                    }
                                }
                            }
                            items.addAll(entities);
                            if (llNoContent != null && srlFmCommunityList != null) {
                                // A size of 1 is only the sticky header, so the empty view is
                                // shown and load-more is turned off. Any real post turns load-more
                                // back on.
                                if (items.size() == 1) {
                                    llNoContent.setVisibility(View.VISIBLE);
                                    srlFmCommunityList.setEnableLoadMore(false);
                                } else {
                                    llNoContent.setVisibility(View.GONE);
                                    srlFmCommunityList.setEnableLoadMore(true);
                                }
                            }

                        }
                        // Runs even when entities is null. In that case a page-0 response leaves
                        // an empty, header-less list on screen.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Takes back the increment from onLoadMore, so the next load-more asks for
                        // the same page again. Page 0 never goes below 0.
                        if (nowpage > 0) {
                            nowpage--;
                        }
                        LoadingUtil.stopLoading(CommunityFragment.loadingDialog);
                        if (srlFmCommunityList != null) {
                            // Passing false ends load-more as failed rather than as successful.
                            srlFmCommunityList.finishLoadMore(false);
                            srlFmCommunityList.finishRefresh();
                        }

                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The views are unbound before the bus subscription is disposed. Network requests are not
        // cancelled here, which is why their callbacks null-check the views.
        ButterKnife.unbind(this);
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public void onPraiseClickListener(final ImageView view, int pos) {
        // Guests get the login dialog instead of a like request.
        if (UserUtil.getLoginStatus()) {
            praisePost(view, pos);
        } else {
            UtilDialog.login(getContext());
        }
    }

    /**
     * 点赞
     */
    private void praisePost(final ImageView view, final int pos) {
        // The entity is captured when the request is sent, so the reply updates this object. pos
        // is reused later for the delayed row refresh.
        final CommunityEntity item = items.get(pos);
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("tid", item.getTid());

        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().praiseCommunity(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(getContext()) {
                    @Override
                    public void onNext(ResultEntity entity) {
                        super.onNext(entity);
                        int praiseCount = item.getLike_count();
                        // Status 1 adds one like and status 2 removes one, each with its matching
                        // animation. Any other status changes no data, but the row is still
                        // refreshed.
                        if (entity.getStatus() == 1) {
                            item.setLike_count(praiseCount + 1);
                            item.setLikestatus("1");
                            view.setImageDrawable(animDrawable);
                            animDrawable.start();

                        } else if (entity.getStatus() == 2) {
                            item.setLike_count(praiseCount - 1);
                            item.setLikestatus("2");
                            view.setImageDrawable(animDrawable_cancle);
                            animDrawable_cancle.start();
                        }

                        // The row is redrawn only after duration ms, so the frame animation is not
                        // cut off. The non-null payload lets the adapter bind the row partially.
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
    public void onShareClickListener(int pos) {
        if (UserUtil.getLoginStatus()) {
            // The share data is fetched by tid. Guests get the login dialog instead.
            String tid = items.get(pos).getTid();
            sharePost(tid);
        } else {
            UtilDialog.login(getContext());
        }

    }

    /**
     * 获取分享信息
     */
    private void sharePost(final String tid) {
        Map<String, Object> map = new HashMap<>();
        map.put("tid", tid);
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().shareCommunity(json))
                .subscribe(new ProgressSubscriber<CommunityShareEntity>(getContext()) {
                    @Override
                    public void onNext(CommunityShareEntity entity) {
                        super.onNext(entity);
                        if (entity != null) {
                            // The popup receives the tid and the server data, then is shown at the
                            // bottom of the screen anchored on the loading image view. A null
                            // reply shows nothing.
                            popCommunityShare.setInfo(tid, entity);
                            popCommunityShare.showAtLocation(ivFmCommunityList,
                                    Gravity.BOTTOM, 0, 0);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void onCommentClickListener(int pos) {
    }

    // 点击item进入帖子详情
    @Override
    public void onItemClick(View view, int pos) {
        // Stores the opened row so that rxBusCall can later copy like and reply values back to it.
        clickPos = pos;
        CommunityEntity entity = items.get(pos);
        clickTid = entity.getTid();
        if (UserUtil.getLoginStatus()) {
            // 已阅读帖子存入数据库
            String sql = "INSERT INTO READ_TIE(UID,TID) " +
                    "SELECT ?,? WHERE NOT EXISTS (SELECT * FROM READ_TIE WHERE UID=? AND TID =?)";
            String uid = String.valueOf(UserUtil.getUserID());
            String tid = String.valueOf(entity.getTid());
            ReadTieDao readTieDao = DbManager.getDaoSession(getContext()).getReadTieDao();
            // The INSERT … WHERE NOT EXISTS form adds a (UID, TID) row only once, so opening the
            // same post again adds no duplicate. The values are bound as strings in the order uid,
            // tid, uid, tid.
            readTieDao.getDatabase().execSQL(sql, new Object[]{uid, tid, uid, tid});
            // The in-memory flag is set too, so the row shows as read without a reload. Guests
            // skip this, and their posts are never marked.
            entity.setRead(true);
            adapter.notifyItemChanged(pos);

        }

        // Set to 0 before the detail screen opens. That screen receives the tid under the key
        // "data".
        Global.COMMUNITY_SEND_TYPE = 0;
        Intent intent = new Intent(getContext(), CommunityDetailActivity.class);
        intent.putExtra("data", entity.getTid());
        startActivity(intent);
    }

    public void rxBusCall(MessageSocket obj) {
        // 根据贴子点赞后id更新数据
        if (obj.id == 107) {
            // Message 107 copies neirong, imgSize and pos into the like status, like count and
            // replies of the last opened row. This happens only if that index is in range and
            // still holds the same tid.
            if (clickPos >= 0 && clickPos < items.size() && clickTid != null
                    && clickTid.equals(items.get(clickPos).getTid())) {
                CommunityEntity entity = items.get(clickPos);
                entity.setLikestatus(obj.neirong);
                entity.setLike_count(obj.imgSize);
                entity.setReplies(obj.pos);
                adapter.notifyItemChanged(clickPos);
            }
        } else if (obj.id == 101 || obj.id == 102 || (obj.id == 103 && fid_top.equals(obj.neirong))) {
            if (NetworkUtil.isNetworkAvailable(getContext())) {
                srlFmCommunityList.setHeaderMaxDragRate(1f);
                srlFmCommunityList.finishRefresh();//刷新完成
                srlFmCommunityList.autoRefresh();//自动刷新
            }
        } else if (obj.id == 104 && fid_top.equals(obj.neirong)) {
            // Message 104 for this section fetches unread info only after the first load. For
            // "-1", initData already did that once.
            if (!isFirstLoad) {
                if (adapter != null) {
                    Global.getUnreadInfoPost((MainActivity) getActivity(), adapter, fid_top);
                }
            }
        } else if (obj.id == 105 && fid_top.equals(obj.neirong)) {
            // Message 105 for this section reloads page 0 as a non-refresh load, so the loading
            // dialog is shown.
            isRefresh = false;
            nowpage = 0;
            getMainListPost();
        }
    }

}
