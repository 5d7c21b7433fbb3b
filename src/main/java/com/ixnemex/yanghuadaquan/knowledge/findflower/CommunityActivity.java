/*
 * Shows a paged, pull-to-refresh list of community posts matching a keyword taken from the
 * starting intent's "data" extra. initWeight builds the list and wires the refresh listeners,
 * initData fetches the first page, and onRefresh and onLoadMore move nowpage before calling
 * getMainListPost. Its callbacks fill the shared items list: page 0 replaces the contents, later
 * pages append, and a short page ends paging.
 */
package com.ixnemex.yanghuadaquan.knowledge.findflower;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hc.base.util.LoadingUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.yanghuadaquan.MBaseAty;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.community.CommunityEntity;
import com.ixnemex.yanghuadaquan.community.CommunityListAdapter;
import com.ixnemex.yanghuadaquan.http.ProgressSubscriber;
import com.ixnemex.yanghuadaquan.http.ServiceFactory;
import com.ixnemex.yanghuadaquan.login.user.UserUtil;
import com.ixnemex.yanghuadaquan.utils.CeShiShuChu;
import com.ixnemex.yanghuadaquan.utils.Global;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunityActivity extends MBaseAty implements OnRefreshListener, OnLoadMoreListener {
    @Bind(R.id.rlv_ac_community)
    RecyclerView rlvAcCommunity;
    @Bind(R.id.srl_ac_community)
    SmartRefreshLayout srlAcCommunity;
    private CommunityActivity self;
    private List<CommunityEntity> items;
    private CommunityListAdapter adapter;
    /**
     * Zero-based page index sent with each request; 0 makes the success callback clear items
     * before adding the new page.
     */
    private int nowpage = 0;
    private LoadingDialog loadingDialog;
    private String p_name;
    @Bind(R.id.ll_no_content)
    LinearLayout llNoContent;
    @Bind(R.id.iv_pictures)
    ImageView ivPictures;
    @Bind(R.id.cf_pictures)
    ClassicsFooter cfPictures;
    /**
     * True when the current request came from a pull-to-refresh, which keeps the blocking loading
     * dialog from showing for page 0.
     */
    private boolean isRefresh = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The content view is set and the views are bound before super.onCreate, so the bound
        // fields already hold views for whatever the base class does during its own onCreate.
        setContentView(R.layout.activity_community);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("论坛");
        p_name = getIntent().getStringExtra("data");
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        Glide.with(self).load(R.mipmap.loading).asGif().into(ivPictures);
        srlAcCommunity.setOnRefreshListener(self);
        srlAcCommunity.setOnLoadMoreListener(self);
        cfPictures.setFinishDuration(0);
        items = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rlvAcCommunity.setLayoutManager(manager);
        // items is only ever cleared and appended to afterwards, never reassigned, so the list
        // handed to the adapter here stays the one the callbacks change.
        adapter = new CommunityListAdapter(CommunityActivity.this, items, "-111");
        rlvAcCommunity.setAdapter(adapter);
    }

    @Override
    public void initData() throws NullPointerException {
        super.initData();
        getMainListPost();
    }

    private void getMainListPost() {
        // The dialog shows only for a first load that is not a pull-to-refresh; refreshes and
        // later pages rely on the header and footer indicators instead.
        if (nowpage == 0 && !isRefresh) {
            LoadingUtil.startLoading(loadingDialog);
        }
        Map<String, Object> map = new HashMap<>();
        // The request body is one JSON object holding the page index, a fixed page size of 10 and
        // the keyword, plus uid only when a user is logged in.
        map.put("nowpage", nowpage);
        map.put("pagecount", 10);
        map.put("keyword", p_name);
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        String keyword = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getSearchCommunityList(keyword)).
                subscribe(new ProgressSubscriber<List<CommunityEntity>>(self) {
                    @Override
                    public void onNext(List<CommunityEntity> data) {
                        super.onNext(data);
                        CeShiShuChu.dayin(Global.getGson().toJson(data));
                        LoadingUtil.stopLoading(loadingDialog);
                        // Both finish calls are made whichever gesture started the request, so
                        // neither the header nor the footer is left spinning.
                        srlAcCommunity.finishLoadMore();
                        srlAcCommunity.finishRefresh();
                        if (nowpage == 0) {
                            items.clear();
                        }
                        if (data != null) {
                            items.addAll(data);
                        }
                        adapter.notifyDataSetChanged();
                        // When the list is still empty after a response, the refresh layout is
                        // swapped for the no-content view.
                        if (items != null && items.size() == 0) {
                            llNoContent.setVisibility(View.VISIBLE);
                            srlAcCommunity.setVisibility(View.GONE);
                        }
                        // A page shorter than the page size of 10 is taken as the last one: with 7
                        // items back, the footer switches to its no-more-data state and load-more
                        // stops.
                        if (data == null || data.size() < 10) {
                            srlAcCommunity.finishLoadMoreWithNoMoreData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LoadingUtil.stopLoading(loadingDialog);
                        srlAcCommunity.finishLoadMore(false);
                        srlAcCommunity.finishRefresh(false);
                        // A failed later page is requested again on the next load-more.
                        if (nowpage > 0) {
                            nowpage--;
                        }
                    }
                });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        isRefresh = true;
        nowpage = 0;
        // Clears the no-more-data state left by an earlier short page, so load-more works again
        // after a refresh.
        srlAcCommunity.setNoMoreData(false);
        getMainListPost();
    }

    @Override

    public void onLoadMore(RefreshLayout refreshLayout) {
        isRefresh = false;
        nowpage++;
        getMainListPost();
    }
}
