/*
 * Shows one category page: a grid of subcategory tabs in a list header, and below it a paged list
 * of knowledge entries with pull-to-refresh and load-more. initData wires the views and the event
 * bus, then getChildListPost fetches the tabs. On success it selects the first tab and calls
 * getMianListPost, which fetches page nowpage for the selected tab. Tab clicks, refresh and
 * load-more each reset or advance nowpage before calling getMianListPost again. A result from the
 * subscription screen refetches the tabs. nowpage, isSelected, isFirstLoad and the two backing
 * lists are state shared by all of these paths.
 */
package com.ixnemex.yanghuadaquan.knowledge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hc.base.adapter.RBaseAdapter;
import com.hc.base.base.BaseLazyFragment;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.MessageSocket;
import com.hc.base.util.RxBus;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.yanghuadaquan.MainActivity;
import com.ixnemex.yanghuadaquan.MyApplication;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.http.ProgressSubscriber;
import com.ixnemex.yanghuadaquan.http.ServiceFactory;
import com.ixnemex.yanghuadaquan.knowledge.entity.HeadOtherPageEntity;
import com.ixnemex.yanghuadaquan.knowledge.entity.KnowledgeListEntity;
import com.ixnemex.yanghuadaquan.knowledge.knowledgedetail.KnowledgeDetailActivity;
import com.ixnemex.yanghuadaquan.login.user.UserUtil;
import com.ixnemex.yanghuadaquan.utils.CeShiShuChu;
import com.ixnemex.yanghuadaquan.utils.NetworkUtil;
import com.ixnemex.yanghuadaquan.utils.UtilDialog;
import com.ixnemex.yanghuadaquan.wedgit.NoScrollGridView;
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
 * Description:首页其他界面
 */

public class OtherPageFragment extends BaseLazyFragment implements OnRefreshListener,OnLoadMoreListener,
        AdapterView.OnItemClickListener,RBaseAdapter.OnItemClickListener{
    /**
     * Bound by ButterKnife.bind in onCreateView and nulled by ButterKnife.unbind in onDestroyView.
     */
    @Bind(R.id.iv_other_page)
    ImageView ivOtherPage;
    @Bind(R.id.rv_other_page)
    RecyclerView rvOtherPage;
    @Bind(R.id.cf_other_page)
    ClassicsFooter cfOtherPage;
    @Bind(R.id.srl_other_page)
    SmartRefreshLayout srlOtherPage;

    /**
     * nowpage is the zero-based page requested next; isSelected is the index in headItems of the
     * highlighted tab.
     */
    private int cat_id, nowpage = 0,isSelected=0;
    //是否是进来后的第一次加载页面，第一次会显示loading，要不就不显示。
    private boolean isFirstLoad = true;
    /**
     * Entries shown in the list: replaced when page 0 arrives and appended to for later pages.
     */
    private List<KnowledgeListEntity> items;
    /**
     * Tabs returned by getChildListPost, plus one extra entry with cat_id "-25" when DING is set.
     */
    private List<HeadOtherPageEntity> headItems;
    private HeadOtherPageAdapter headAdapter;
    private FirstPageAdpter adapter;
    private String cat_name;
    private LoadingDialog loadingDialog;
    private View head_view;
    private NoScrollGridView nsgvHeadOtherPage;
    /**
     * Registration with RxBus under this class's simple name; busDisposable is disposed in
     * onDestroyView.
     */
    private Observable observable;
    private Disposable busDisposable;
    /**
     * tupu is true only when cat_id is 30. It selects the tkcate path instead of ptcate and is
     * passed to the detail screen.
     */
    private Boolean tupu = false;
    /**
     * True only when cat_id is -1; it adds the "-25" tab that opens subscription management.
     */
    private boolean DING = false;

    /**
     * The category id goes under "data" and the name under "data2"; onCreateView reads both back
     * into cat_id and cat_name.
     */
    public static OtherPageFragment getInstance(int type, String cat_name) {
        OtherPageFragment sf = new OtherPageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("data", type);
        bundle.putString("data2", cat_name);//大类页面名字
        sf.setArguments(bundle);
        return sf;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_otherpage, container, false);
        // Read without a null check, so the fragment must be created through getInstance.
        Bundle b = getArguments();
        cat_id = b.getInt("data");
        cat_name = b.getString("data2");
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

    /**
     * Uses the views bound in onCreateView, so it must run after it. It ends by requesting the
     * tabs, and the list request only starts once they arrive.
     */
    @Override
    protected void initData() {
        //消息总线
        observable= RxBus.getInstance().register(getClass().getSimpleName(), MessageSocket.class);
        // Messages are delivered on the main thread because rxBusCall changes views.
        busDisposable = observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MessageSocket>() {
                    @Override
                    public void accept(MessageSocket message) throws Exception {
                        rxBusCall(message);
                    }
                });
        items = new ArrayList<>();
        headItems=new ArrayList<>();
        loadingDialog = LoadingUtil.creatLoadingDialog(getContext());
        if (cat_id == 30) {
            tupu = true;
        } else {
            tupu = false;
        }
        if(cat_id==-1){
            DING = true;
        }else{
            DING = false;
        }
        head_view = LayoutInflater.from(getContext()).inflate(R.layout.head_other_page, null, false);
        nsgvHeadOtherPage = (NoScrollGridView) head_view.findViewById(R.id.nsgv_head_other_page);
        // The header stays invisible until getChildListPost receives a non-empty tab list.
        head_view.setVisibility(View.INVISIBLE);
        headAdapter=new HeadOtherPageAdapter(getContext(),headItems);
        nsgvHeadOtherPage.setAdapter(headAdapter);
        nsgvHeadOtherPage.setOnItemClickListener(this);
        srlOtherPage.setOnRefreshListener(this);
        srlOtherPage.setOnLoadMoreListener(this);
        // A duration of 0 means no delay after a load-more finishes.
        cfOtherPage.setFinishDuration(0);
        Glide.with(getContext()).load(R.mipmap.loading).asGif().into(ivOtherPage);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext());
        rvOtherPage.setLayoutManager(mLinearLayoutManager);
        adapter=new FirstPageAdpter(getContext(),R.layout.item_first_other_page);
        rvOtherPage.setAdapter(adapter);
        // With the head view attached, the row click handler reads entries at position - 1.
        adapter.setHeadView(head_view);
        adapter.setOnItemClickListener(this);
        getChildListPost();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh restarts at page 0 and shows the loading dialog again, and setNoMoreData(false)
        // re-enables load-more. 1.5 restores the drag rate that rxBusCall lowers to 1 before
        // auto-refreshing.
        nowpage = 0;
        isFirstLoad = true;
        srlOtherPage.setHeaderMaxDragRate(1.5f);
        srlOtherPage.setNoMoreData(false);
        getMianListPost(isSelected);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is advanced before the request, and onError steps it back. For example, a
        // failure on page 2 leaves nowpage at 1, so the next load-more asks for page 2 again.
        nowpage++;
        getMianListPost(isSelected);
    }

    //接收
    public void rxBusCall(MessageSocket message) {
        // Only id 103 is handled, and only when the message's pos equals this page's cat_id, so
        // other category pages ignore it.
        switch (message.id) {
            case 103: {
                if (cat_id == message.pos) {
                        if (NetworkUtil.isNetworkAvailable(getContext())) {
                            // Scrolls to the top, ends any refresh in progress and starts a new
                            // one, which calls onRefresh. Without a network, only a toast is
                            // shown.
                            rvOtherPage.scrollToPosition(0);
                            srlOtherPage.setHeaderMaxDragRate(1f);
                            srlOtherPage.finishRefresh();
                            srlOtherPage.autoRefresh();
                        } else {
                            ToastUtil.showMessage(MyApplication.getAppContext(), "网络异常");
                        }
                }
                break;
            }
            default:
                break;
        }
    }
    //加载内容信息
    private void getMianListPost(int index) {
        // The dialog appears only for the first page after initData, a refresh or a tab change;
        // load-more never shows it.
        if (isFirstLoad) {
            LoadingUtil.startLoading(loadingDialog);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("nowpage", nowpage);
        // With no tabs the request carries no classid. classid is read at index and issubscribe at
        // isSelected; callers pass isSelected, or set isSelected to the clicked position first, so
        // both point at the same tab.
        if(headItems!=null && headItems.size()>0){
            map.put("classid", headItems.get(index).getCat_id());
            if(headItems.size()>isSelected && "1".equals(headItems.get(isSelected).getIssubscribe())){
                map.put("issubscribe", 1);
            }
        }
        // uid is sent only for a logged-in user.
        if(UserUtil.getLoginStatus()){
            map.put("uid", UserUtil.getUserID());
        }
        Gson gson = new Gson();
        String json = gson.toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getOtherPageList(json))
                .subscribe(new ProgressSubscriber<List<KnowledgeListEntity>>(getContext()) {
                    @Override
                    public void onNext(List<KnowledgeListEntity> knowledgeListEntities) {
                        super.onNext(knowledgeListEntities);
                        //角标数字清零
                        if(MainActivity.badgeView0 != null) {
                            MainActivity.badgeView0.setBadgeNumber(0 );
                        }
                        LoadingUtil.stopLoading(loadingDialog);
                        // Both finish calls run whichever gesture started the request, so neither
                        // indicator stays spinning.
                        srlOtherPage.finishLoadMore();
                        srlOtherPage.finishRefresh();
                        if (isFirstLoad) {
                            isFirstLoad = false;
                        }
                        // Page 0 replaces the list and later pages append to it. A null or empty
                        // page changes nothing and does not roll nowpage back; for example, page 3
                        // returning nothing keeps the earlier items and leaves nowpage at 3.
                        if (nowpage == 0) {
                            items.clear();
                            adapter.notifyDataSetChanged();
                        }
                        if (knowledgeListEntities != null && knowledgeListEntities.size() > 0) {
                            items.addAll(knowledgeListEntities);
                            adapter.setDatas(items);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Only a positive page is stepped back, so a failed first page stays at 0.
                        if (nowpage > 0) {
                            nowpage--;
                        }
                        srlOtherPage.finishLoadMore();
                        srlOtherPage.finishRefresh();
                        LoadingUtil.stopLoading(loadingDialog);
                    }
                });
    }
    //加载头部信息
    private void getChildListPost() {
        if (isFirstLoad) {
            LoadingUtil.startLoading(loadingDialog);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("classid", cat_id);
        if(UserUtil.getLoginStatus()){
            map.put("uid", UserUtil.getUserID());
        }
        String TURL;
        // tupu picks which endpoint path the tab request uses.
        if (tupu) {
            TURL = "tkcate";
        } else {
            TURL = "ptcate";
        }
        Gson gson = new Gson();
        String json = gson.toJson(map);
        final String finalTURL = TURL;
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getChildListPost(finalTURL, json))
                .subscribe(new ProgressSubscriber<List<HeadOtherPageEntity>>(getContext()) {
                    @Override
                    public void onNext(List<HeadOtherPageEntity> headOtherPageEntities) {
                        super.onNext(headOtherPageEntities);
                        // A null or empty result leaves the header hidden and makes no list
                        // request, so the dialog is closed here instead of by getMianListPost.
                        if(headOtherPageEntities!=null&&headOtherPageEntities.size()>0){
                            CeShiShuChu.dayin(new Gson().toJson(headOtherPageEntities));
                            headItems.clear();
                            headItems.addAll(headOtherPageEntities);
                            // Appended after the server's tabs, so it is always last.
                            if(DING){
                                HeadOtherPageEntity item=new HeadOtherPageEntity();
                                item.setCat_name("管理添加");
                                item.setCat_id("-25");
                                headItems.add(item);
                            }
                            // Each tab load resets selection to the first tab and page 0,
                            // including the refetch from onActivityResult.
                            headItems.get(0).setIsselected("1");
                            isSelected=0;
                            nowpage=0;
                            headAdapter.notifyDataSetChanged();
                            head_view.setVisibility(View.VISIBLE);
                            getMianListPost(isSelected);
                        }else{
                            LoadingUtil.stopLoading(loadingDialog);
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //跳转专栏管理
        if(DING && "-25".equals(headItems.get(position).getCat_id())){
            if(UserUtil.getLoginStatus()){
                Intent intent = new Intent(getContext(), SubscribeActivity.class);
                startActivityForResult(intent, 4);
            }else{
                UtilDialog.login(getContext());
            }
        }else{
            // The old tab is unmarked before the new one is marked, so clicking the selected tab
            // keeps it marked. The list is emptied at once and reloaded from page 0 with the
            // loading dialog.
            headItems.get(isSelected).setIsselected("0");
            headItems.get(position).setIsselected("1");
            headAdapter.notifyDataSetChanged();
            items.clear();
            adapter.notifyDataSetChanged();
            nowpage=0;
            isSelected=position;
            isFirstLoad=true;
            getMianListPost(position);
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        // Position 0 maps to no entry, and entries are read at position - 1; for example, position
        // 3 opens items.get(2). The entry id is passed as "data" and tupu as "data2".
        if(position>0 && items.size()>position-1){
            KnowledgeListEntity entity=items.get(position-1);
            Intent intent = new Intent(getContext(), KnowledgeDetailActivity.class);
            intent.putExtra("data",entity.getId());
            intent.putExtra("data2",tupu);
            startActivity(intent);
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 4, sent when the subscription screen closes, reloads
        // the tabs.
        if(resultCode == Activity.RESULT_OK && requestCode==4){
            getChildListPost();
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops bus delivery before the views are unbound.
        if (busDisposable != null && !busDisposable.isDisposed()) {
            busDisposable.dispose();
        }
        ButterKnife.unbind(this);
    }
}
