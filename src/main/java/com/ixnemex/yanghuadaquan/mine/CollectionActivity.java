/*
 * Shows the user's two collection lists, CollectionEntity items (type 0) and CollectionTieEntity
 * posts (type 1), one at a time, each in its own refresh layout, and lets the user select and
 * delete entries. initWeight sets up both lists, their adapters and an RxBus subscription, then
 * loads the first list. Refresh and load-more from either layout check the shared type field and
 * call getMainListPost or getMainListTiePost. Each of those refetches the first pagecount items
 * and replaces the list. onViewClicked handles tab switching, edit mode, select-all, and a
 * confirmation dialog that turns selected positions into ids for the two delete requests.
 * rxBusCall mirrors an upload's progress in a separate overlay of views.
 */
package com.ixnemex.yanghuadaquan.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.MessageSocket;
import com.hc.base.util.RxBus;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.yanghuadaquan.MBaseAty;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.community.CommunityListFragment;
import com.ixnemex.yanghuadaquan.community.communitysend.CommunitySendActivity;
import com.ixnemex.yanghuadaquan.entity.ResultEntity;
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
 * Description: 我的收藏
 */

public class CollectionActivity extends MBaseAty implements OnLoadMoreListener,OnRefreshListener {

    @Bind(R.id.tv_collect_back)
    ImageView tvCollectBack;
    @Bind(R.id.tv_collect_all)
    TextView tvCollectAll;
    @Bind(R.id.tv_collect_title)
    TextView tvCollectTitle;
    @Bind(R.id.tv_collect_sure)
    TextView tvCollectSure;
    @Bind(R.id.tv_collection_knowledge)
    TextView tvCollectionKnowledge;
    @Bind(R.id.iv_collection_knowledge_line)
    ImageView ivCollectionKnowledgeLine;
    @Bind(R.id.ll_collection_knowledge)
    LinearLayout llCollectionKnowledge;
    @Bind(R.id.tv_collection_tie)
    TextView tvCollectionTie;
    @Bind(R.id.iv_collection_tie_line)
    ImageView ivCollectionTieLine;
    @Bind(R.id.ll_collection_tie)
    LinearLayout llCollectionTie;
    @Bind(R.id.ll_type)
    LinearLayout llType;
    @Bind(R.id.iv_collection_knowledge)
    ImageView ivCollectionKnowledge;
    @Bind(R.id.rlv_collection_knowledge)
    RecyclerView rlvCollectionKnowledge;
    @Bind(R.id.cf_collection_knowledge)
    ClassicsFooter cfCollectionKnowledge;
    @Bind(R.id.srl_collection_knowledge)
    SmartRefreshLayout srlCollectionKnowledge;
    @Bind(R.id.iv_collection_tie)
    ImageView ivCollectionTie;
    @Bind(R.id.rlv_collection_tie)
    RecyclerView rlvCollectionTie;
    @Bind(R.id.cf_collection_tie)
    ClassicsFooter cfCollectionTie;
    @Bind(R.id.srl_collection_tie)
    SmartRefreshLayout srlCollectionTie;
    @Bind(R.id.tv_no_content_des)
    TextView tvNoContentDes;
    @Bind(R.id.ll_no_content)
    LinearLayout llNoContent;
    @Bind(R.id.tv_collection_del)
    TextView tvCollectionDel;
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
     * These counters hold how many items to request. Each starts at 10, grows by 10 on every
     * load-more and goes back to 10 on refresh. Because nowpage is always 0, the counter is the
     * total list length requested, not a page size.
     */
    private int pagecount_tie = 10;
    private int pagecount_knoeledge = 10;
    /**
     * 0 selects the first list and 1 the second. Refresh, load-more, select-all, edit and delete
     * all read it, and only the two tab taps set it.
     */
    private int type = 0;

    /**
     * Both backing lists are cleared and refilled by each fetch and shrunk by each successful
     * delete. These same list objects are handed to the adapters through setDatas.
     */
    private List<CollectionEntity> items_knowledge;
    private CollectionAdapter adapter_knowledge;
    private List<CollectionTieEntity> items_tie;
    private CollectionTieAdapter adapter_tie;
    /**
     * Holds the activity so the anonymous subscribers and dialog listeners can pass it as a
     * Context.
     */
    private CollectionActivity self;
    private LoadingDialog loadingDialog;
    /**
     * The RxBus stream registered under this class's simple name, and the subscription to it. The
     * subscription is disposed in onDestroy.
     */
    private Observable observable;
    private Disposable disposable;

    /**
     * Header toggle state. A confirmed delete clears both flags; tapping done clears only isEdit.
     */
    private boolean isEdit = false;
    private boolean isSelectAll = false;

    /**
     * The layout is set and the views are bound before super.onCreate, so any base-class setup
     * that runs there can already use the bound fields.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_collection);
        self = this;
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Uses the bound views, and must run before any refresh, load-more or click, because it
     * creates the item lists, adapters and loading dialog those paths use. It subscribes first, so
     * upload messages for this screen are delivered on the main thread to rxBusCall.
     */
    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        observable = RxBus.getInstance().register(getClass().getSimpleName(), MessageSocket.class);
        disposable = observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<MessageSocket>() {
            @Override
            public void accept(MessageSocket message) throws Exception {
                rxBusCall(message);
            }
        });
        loadingDialog = LoadingUtil.creatLoadingDialog(self);

        items_knowledge = new ArrayList<>();
        items_tie = new ArrayList<>();

        // Each list's image plays the loading GIF. A footer finish duration of 0 ends the
        // load-more footer state at once, with no delay.
        Glide.with(self).load(R.mipmap.loading).asGif().into(ivCollectionKnowledge);
        srlCollectionKnowledge.setOnRefreshListener(this);
        srlCollectionKnowledge.setOnLoadMoreListener(this);
        cfCollectionKnowledge.setFinishDuration(0);

        Glide.with(self).load(R.mipmap.loading).asGif().into(ivCollectionTie);
        srlCollectionTie.setOnRefreshListener(this);
        srlCollectionTie.setOnLoadMoreListener(this);
        cfCollectionTie.setFinishDuration(0);
        // Each RecyclerView needs its own LinearLayoutManager; this one goes to the second list.
        LinearLayoutManager knowledgeManager = new LinearLayoutManager(self);
        rlvCollectionTie.setLayoutManager(knowledgeManager);
        adapter_tie = new CollectionTieAdapter(self, R.layout.item_colletion);
        rlvCollectionTie.setAdapter(adapter_tie);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        rlvCollectionKnowledge.setLayoutManager(manager);
        adapter_knowledge = new CollectionAdapter(self, R.layout.item_colletion);
        rlvCollectionKnowledge.setAdapter(adapter_knowledge);

        // Only the first list is fetched at start. The second list is first fetched when its tab
        // is tapped.
        getMainListPost();
    }

    @Override
    protected void onDestroy() {
        // Disposing stops bus messages from reaching rxBusCall, and so from touching views, after
        // the activity is destroyed.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Both layouts share this listener, so type decides which list reloads. Resetting the
        // count to 10 makes the fetch show the loading dialog again. Clearing no-more-data lets
        // load-more work again after an earlier short response turned it off.
        if (type == 0) {
            pagecount_knoeledge = 10;
            srlCollectionKnowledge.setNoMoreData(false);
            getMainListPost();
        } else if (type == 1) {
            pagecount_tie = 10;
            srlCollectionTie.setNoMoreData(false);
            getMainListTiePost();
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Load-more asks for a larger list, not the next page. For example, the count goes from 10
        // to 20, and the response, up to 20 items from the start, replaces the 10 already shown.
        if (type == 0) {
            pagecount_knoeledge += 10;
            getMainListPost();
        } else if (type == 1) {
            pagecount_tie += 10;
            getMainListTiePost();
        }
    }

    //请求我的收藏列表数据
    public void getMainListPost() {
        // The loading dialog appears only while the count is 10, that is, on the first fetch or a
        // fetch after refresh. While a larger list is being fetched, only the footer shows
        // progress.
        if (pagecount_knoeledge == 10) {
            LoadingUtil.startLoading(loadingDialog);
        }
        Map<String, Object> map = new HashMap<>();
        // uid is added only when the user is logged in. Otherwise the request carries just the
        // paging values.
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        // nowpage stays 0, so each request asks for the first pagecount items.
        map.put("nowpage", 0);
        map.put("pagecount", pagecount_knoeledge);
        String json = Global.getGson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getCollectionList(json))
                .subscribe(new ProgressSubscriber<List<CollectionEntity>>(self) {
                    @Override
                    public void onNext(List<CollectionEntity> collectionEntitys) {
                        // Both finish calls run on every response, because this one method serves
                        // the first load, refresh and load-more alike.
                        super.onNext(collectionEntitys);
                        LoadingUtil.stopLoading(loadingDialog);
                        srlCollectionKnowledge.finishLoadMore();
                        srlCollectionKnowledge.finishRefresh();
                        // A null response leaves the current items and visibility unchanged. It
                        // still counts as the end of the data below.
                        if (collectionEntitys != null) {
                            if (collectionEntitys.size() > 0) {
                                srlCollectionKnowledge.setVisibility(View.VISIBLE);
                                llNoContent.setVisibility(View.GONE);
                            } else {
                                srlCollectionKnowledge.setVisibility(View.GONE);
                                llNoContent.setVisibility(View.VISIBLE);
                                tvNoContentDes.setText("Mark一下，养肥再看");
                            }
                            // The list is cleared and refilled, not appended to, because each
                            // response already holds every item from the start up to the count.
                            // initCheckBox runs before setDatas so the adapter's selection state
                            // is sized to the new item count.
                            items_knowledge.clear();
                            items_knowledge.addAll(collectionEntitys);
                            adapter_knowledge.initCheckBox(items_knowledge.size());
                            adapter_knowledge.setDatas(items_knowledge);
                        }
                        // Fewer items than requested means the end of the data was reached. For
                        // example, a count of 20 with 14 returned turns off load-more until the
                        // next refresh clears the flag.
                        if (collectionEntitys == null || collectionEntitys.size() < pagecount_knoeledge) {
                            srlCollectionKnowledge.finishLoadMoreWithNoMoreData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // finishLoadMore(false) and finishRefresh(false) end the spinners in a
                        // failed state. The list keeps the items it already showed.
                        super.onError(e);
                        LoadingUtil.stopLoading(loadingDialog);
                        srlCollectionKnowledge.finishLoadMore(false);
                        srlCollectionKnowledge.finishRefresh(false);
                    }
                });
    }

    //请求我的收藏帖子列表数据
    public void getMainListTiePost() {
        // Does what getMainListPost does, for the second list, with its own counter, layout,
        // adapter and endpoint. The two share llNoContent and tvNoContentDes, so whichever fetch
        // answers last sets the empty-state view.
        if (pagecount_tie == 10) {
            LoadingUtil.startLoading(loadingDialog);
        }
        Map<String, Object> map = new HashMap<>();
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        map.put("nowpage", 0);
        map.put("pagecount", pagecount_tie);
        String json = Global.getGson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getCollectionTieList(json))
                .subscribe(new ProgressSubscriber<List<CollectionTieEntity>>(self) {
                    @Override
                    public void onNext(List<CollectionTieEntity> collectionTieEntities) {
                        super.onNext(collectionTieEntities);
                        LoadingUtil.stopLoading(loadingDialog);
                        srlCollectionTie.finishLoadMore();
                        srlCollectionTie.finishRefresh();
                        if (collectionTieEntities != null) {
                            if (collectionTieEntities.size() > 0) {
                                srlCollectionTie.setVisibility(View.VISIBLE);
                                llNoContent.setVisibility(View.GONE);
                            } else {
                                srlCollectionTie.setVisibility(View.GONE);
                                llNoContent.setVisibility(View.VISIBLE);
                                tvNoContentDes.setText("Mark一下，养肥再看");
                            }
                            items_tie.clear();
                            items_tie.addAll(collectionTieEntities);
                            adapter_tie.initCheckBox(items_tie.size());
                            adapter_tie.setDatas(items_tie);
                        }
                        if (collectionTieEntities == null || collectionTieEntities.size() < pagecount_tie) {
                            srlCollectionTie.finishLoadMoreWithNoMoreData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LoadingUtil.stopLoading(loadingDialog);
                        srlCollectionTie.finishLoadMore(false);
                        srlCollectionTie.finishRefresh(false);
                    }
                });
    }

    //请求删除收藏
    private void delCollectionPost(final List<String> tids_knoeledge, final List<CollectionEntity> select_knowledge) {
        // The ids are sent under "cid" as a JSON array. select_knowledge holds the same entries as
        // objects, so a successful delete can remove them from the list without a refetch.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("cid", tids_knoeledge);
        String json = Global.getGson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().delCollection(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(self) {
                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        super.onNext(resultEntity);
                        ToastUtil.showMessage(self, resultEntity.getMsg());
                        // A status of 1 counts as success, and the server's message is shown as a
                        // toast either way. removeAll finds the entries because the dialog took
                        // them from items_knowledge itself. setEdit(false) and a fresh
                        // initCheckBox drop the checkboxes and the old selection before the
                        // shorter list is shown.
                        if (resultEntity.getStatus() == 1) {
                            items_knowledge.removeAll(select_knowledge);
                            adapter_knowledge.setEdit(false);
                            adapter_knowledge.initCheckBox(items_knowledge.size());
                            adapter_knowledge.setDatas(items_knowledge);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LoadingUtil.stopLoading(loadingDialog);
                        srlCollectionKnowledge.finishLoadMore();
                        srlCollectionKnowledge.finishRefresh(false);
                    }
                });
    }

    //请求操作帖子删除
    private void delCollectionTiePost(final List<String> tids_tie, final List<CollectionTieEntity> select_tie) {
        // Same flow as delCollectionPost for the second list, with the ids sent under "tids".
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("tids", tids_tie);
        String json = Global.getGson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().delCollectionTie(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(self) {
                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        super.onNext(resultEntity);
                        ToastUtil.showMessage(self, resultEntity.getMsg());
                        if (resultEntity.getStatus() == 1) {
                            items_tie.removeAll(select_tie);
                            adapter_tie.setEdit(false);
                            adapter_tie.initCheckBox(items_tie.size());
                            adapter_tie.setDatas(items_tie);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LoadingUtil.stopLoading(loadingDialog);
                        srlCollectionTie.finishLoadMore();
                        srlCollectionTie.finishRefresh(false);
                    }
                });
    }

    /**
     * One handler serves six views and picks the action by the view's id. The binder wires the
     * same six ids to debounced listeners.
     */
    @OnClick({R.id.tv_collect_back, R.id.tv_collect_all, R.id.tv_collect_sure, R.id.ll_collection_knowledge,
            R.id.ll_collection_tie, R.id.tv_collection_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_collect_back:
                finish();
                break;
            case R.id.tv_collect_all://全选
                // Flips the label between 全选 and 全不选, then applies the new state to every position
                // of the visible list only.
                if (isSelectAll) {
                    isSelectAll = false;
                    tvCollectAll.setText("全选");
                } else {
                    isSelectAll = true;
                    tvCollectAll.setText("全不选");
                }
                if (type == 0) {
                    adapter_knowledge.selectAllItem(items_knowledge.size(), isSelectAll);
                } else {
                    adapter_tie.selectAllItem(items_tie.size(), isSelectAll);
                }
                break;
            case R.id.tv_collect_sure://编辑
                // Done: leaves edit mode and brings back the back button and the tab row. The
                // adapter's edit flag is cleared and the list is redrawn without checkboxes.
                if (isEdit) {
                    isEdit = false;
                    tvCollectSure.setText("编辑");
                    tvCollectAll.setVisibility(View.GONE);
                    tvCollectBack.setVisibility(View.VISIBLE);
                    llType.setVisibility(View.VISIBLE);
                    tvCollectionDel.setVisibility(View.GONE);
                    if (type == 0) {
                        adapter_knowledge.setEdit(false);
                        adapter_knowledge.notifyDataSetChanged();
                    } else {
                        adapter_tie.setEdit(false);
                        adapter_tie.notifyDataSetChanged();
                    }
                } else {
                    // Entering edit mode hides the back button and the tabs, so the list cannot
                    // change while items are selected. It also resets the visible adapter's
                    // checkboxes to the current item count.
                    isEdit = true;
                    tvCollectSure.setText("完成");
                    tvCollectAll.setVisibility(View.VISIBLE);
                    tvCollectBack.setVisibility(View.GONE);
                    llType.setVisibility(View.GONE);
                    tvCollectionDel.setVisibility(View.VISIBLE);
                    if (type == 0) {
                        adapter_knowledge.setEdit(true);
                        adapter_knowledge.initCheckBox(items_knowledge.size());
                        adapter_knowledge.notifyDataSetChanged();
                    } else {
                        adapter_tie.setEdit(true);
                        adapter_tie.initCheckBox(items_tie.size());
                        adapter_tie.notifyDataSetChanged();
                    }
                }
                break;
            case R.id.ll_collection_knowledge:
                // type is set before the fetch, so later refresh, load-more, edit and delete act
                // on this list. The fetch reuses this list's current count, which a later refresh
                // resets.
                type = 0;
                tvCollectionKnowledge.setTextColor(getResources().getColor(R.color.word_black));
                tvCollectionKnowledge.setTextSize(14);
                tvCollectionTie.setTextColor(getResources().getColor(R.color.gray_66));
                tvCollectionTie.setTextSize(13);
                srlCollectionTie.setVisibility(View.GONE);
                srlCollectionKnowledge.setVisibility(View.VISIBLE);
                ivCollectionKnowledgeLine.setVisibility(View.VISIBLE);
                ivCollectionTieLine.setVisibility(View.INVISIBLE);
                getMainListPost();
                break;
            case R.id.ll_collection_tie:
                type = 1;
                tvCollectionTie.setTextColor(getResources().getColor(R.color.word_black));
                tvCollectionTie.setTextSize(14);
                tvCollectionKnowledge.setTextColor(getResources().getColor(R.color.gray_66));
                tvCollectionKnowledge.setTextSize(13);
                srlCollectionKnowledge.setVisibility(View.GONE);
                srlCollectionTie.setVisibility(View.VISIBLE);
                ivCollectionTieLine.setVisibility(View.VISIBLE);
                ivCollectionKnowledgeLine.setVisibility(View.INVISIBLE);
                getMainListTiePost();
                break;
            case R.id.tv_collection_del:
                // The confirmation dialog decides which list to delete from by type at the moment
                // the delete button is pressed.
                AlertDialog.Builder builder = new AlertDialog.Builder(self);
                builder.setTitle("提示")
                        .setMessage("确定删除该收藏吗？")
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (type == 0) {
                                    List<Integer> selectItems_knowledge = adapter_knowledge.getSelectItems();
                                    List<CollectionEntity> select_knowledge = new ArrayList<>();
                                    List<String> cids_knowledge = new ArrayList<>();
                                    // Turns the selected positions into items. For each position,
                                    // the inner loop looks for the equal index, so a position at
                                    // or past the list size is skipped. For example, positions [2,
                                    // 0] over 3 items give items 2 and 0, with their cids in that
                                    // order.
                                    if (selectItems_knowledge != null && selectItems_knowledge.size() > 0) {
                                        for (int i = 0; i < selectItems_knowledge.size(); i++) {
                                            for (int j = 0; j < items_knowledge.size(); j++) {
                                                if (j == selectItems_knowledge.get(i)) {
                                                    select_knowledge.add(items_knowledge.get(j));
                                                    cids_knowledge.add(items_knowledge.get(j).getCid());
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    delCollectionPost(cids_knowledge, select_knowledge);
                                } else {
                                    // Same mapping for the second list, collecting tids. Here the
                                    // request is made inside the check for a non-empty selection.
                                    List<Integer> selectItems_tie = adapter_tie.getSelectItems();
                                    List<CollectionTieEntity> select_tie = new ArrayList<>();
                                    List<String> tids_tie = new ArrayList<>();
                                    if (selectItems_tie != null && selectItems_tie.size() > 0) {
                                        for (int i = 0; i < selectItems_tie.size(); i++) {
                                            for (int j = 0; j < items_tie.size(); j++) {
                                                if (j == selectItems_tie.get(i)) {
                                                    select_tie.add(items_tie.get(j));
                                                    tids_tie.add(items_tie.get(j).getTid());
                                                    break;
                                                }
                                            }
                                        }
                                        delCollectionTiePost(tids_tie, select_tie);

                                    }
                                }
                                // The header is reset at once, while the request is still in
                                // flight. The adapter's own edit flag is cleared later, in the
                                // delete's success callback.
                                isEdit = false;
                                isSelectAll = false;
                                tvCollectAll.setText("全选");
                                tvCollectSure.setText("编辑");
                                tvCollectAll.setVisibility(View.GONE);
                                tvCollectBack.setVisibility(View.VISIBLE);
                                llType.setVisibility(View.VISIBLE);
                                tvCollectionDel.setVisibility(View.GONE);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                AlertDialog dialog = builder.create();
                dialog.show();
                break;
        }
    }

    /**
     * Handles upload messages by id. pos is a percentage, so a pos of 42 sets the bar to 42 and
     * the label to "42%".
     */
    public void rxBusCall(MessageSocket message) {
        try {
            switch (message.id) {
                case 1://发布视频数据
                    int pre_v = message.pos;
                    // CommunitySendActivity.num is a static counter shared with that screen. Only
                    // a progress message that arrives while it is 0 shows the overlay and loads
                    // the thumbnail from message.path. The counter is then incremented, so later
                    // messages only move the bar and label.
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
                case 2://发布图片数据
                    int pre = message.pos;
                    if (CommunitySendActivity.num == 0) {
                        rlVideo.setVisibility(View.VISIBLE);
                        // Image uploads use the same overlay as video uploads, with the video
                        // marker hidden.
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
                case 3://发布帖子结果
                    String neirong = message.neirong;
                    // On "ok" the bar is set to 100%, the progress row is hidden and
                    // MessageSocket(105, fid) is posted on the bus key named after
                    // CommunityListFragment. Any other result hides the thumbnail area and sets
                    // the label back to 0%.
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
                case 4://发布帖子失败
                    ToastUtil.showMessage(self, "上传失败");
                    llCommunityProgress.setVisibility(View.GONE);
                    break;
                // Completion hides the progress row and posts the same 105 message as a successful
                // result.
                case 5://上传完成
                    llCommunityProgress.setVisibility(View.GONE);
                    RxBus.getInstance().post(CommunityListFragment.class.getSimpleName(), new MessageSocket(105, CommunitySendActivity.fid));
                    break;
                case 6://视频压缩中
                    // While a video is being compressed, the bar is hidden and a text label is
                    // shown instead. The thumbnail path here comes from neirong, not from path.
                    rlVideo.setVisibility(View.VISIBLE);
                    ivCommunityProgressVideo.setVisibility(View.VISIBLE);
                    llCommunityProgress.setVisibility(View.VISIBLE);
                    tvCommunityProgress.setVisibility(View.VISIBLE);
                    tvCommunityProgress.setText("视频压缩中...");
                    pbCommunityProgress.setVisibility(View.GONE);
                    String path = message.neirong;
                    Glide.with(self).load(path).centerCrop().dontAnimate().into(ivCommunityProgressImg);
                    break;
            }

        } catch (Exception e) {

        }
    }
}
