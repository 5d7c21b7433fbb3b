/*
 * Reading-history screen backed by a pull-to-refresh list. initWeight sets up the list and adapter
 * and fires the first request; refresh and load-more both reuse getHistoryListPost. Paging does
 * not advance the page: nowpage stays 0 and load-more widens pagecount, so each response is the
 * full list so far and replaces what is shown. The response is a list of date groups, and the
 * total of their items decides whether more data remains.
 */
package com.ixnemex.yanghuadaquan.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hc.base.util.LoadingUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.yanghuadaquan.MBaseAty;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.http.ProgressSubscriber;
import com.ixnemex.yanghuadaquan.http.ServiceFactory;
import com.ixnemex.yanghuadaquan.login.user.UserUtil;
import com.ixnemex.yanghuadaquan.utils.DeviceIDUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoryActivity extends MBaseAty implements OnRefreshListener, OnLoadMoreListener {

    @Bind(R.id.iv_history)
    ImageView ivHistory;
    @Bind(R.id.rlv_history)
    RecyclerView rlvHistory;
    @Bind(R.id.cf_history)
    ClassicsFooter cfHistory;
    @Bind(R.id.srl_history)
    SmartRefreshLayout srlHistory;
    @Bind(R.id.tv_no_content_des)
    TextView tvNoContentDes;
    @Bind(R.id.ll_no_content)
    LinearLayout llNoContent;

    /**
     * Never changed in this class, so every request asks for page 0.
     */
    private int nowpage = 0;
    /**
     * Grows by 10 on each load-more, for example 10, 20, 30, and is reset to 10 by refresh.
     */
    private int pagecount = 10;

    private LoadingDialog loadingDialog;
    private HistoryActivity self;
    private HistoryAdapter adapter;
    private List<HistoryEntity> items;

    /**
     * Layout and view binding come before super.onCreate, so the bound fields are set before the
     * base class's onCreate runs.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_history);
        self = this;
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("阅读历史");
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        items = new ArrayList<>();
        Glide.with(self).load(R.mipmap.loading).asGif().into(ivHistory);
        srlHistory.setOnRefreshListener(self);
        srlHistory.setOnLoadMoreListener(self);
        cfHistory.setFinishDuration(0);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rlvHistory.setLayoutManager(manager);
        adapter = new HistoryAdapter(self, R.layout.item_history);
        rlvHistory.setAdapter(adapter);
        getHistoryListPost();
    }

    public void getHistoryListPost() {
        // The blocking dialog appears only while pagecount is 10, which covers the first load and
        // each refresh but not load-more.
        if (nowpage == 0 && pagecount == 10) {
            LoadingUtil.startLoading(loadingDialog);
        }
        Map<String, Object> map = new HashMap<>();
        // The user id is sent only when logged in; the device key is always sent.
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        map.put("key", DeviceIDUtil.getUniqueId(getApplicationContext()));
        map.put("page", nowpage);
        map.put("pagecount", pagecount);
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getHistoryList(json)).subscribe(new ProgressSubscriber<List<HistoryEntity>>(self) {
            @Override
            public void onNext(List<HistoryEntity> historyEntities) {
                super.onNext(historyEntities);
                // Both finish calls run on every response, so whichever gesture started the
                // request stops its indicator.
                srlHistory.finishLoadMore();
                srlHistory.finishRefresh();
                if (nowpage == 0 && pagecount == 10) {
                    LoadingUtil.stopLoading(loadingDialog);
                }
                if (historyEntities != null) {
                    int a = 0;
                    for (int i = 0; i < historyEntities.size(); i++) {
                        // Counts items across all date groups, for example 7 plus 8 gives 15.
                        a += historyEntities.get(i).getItems().size();
                    }
                    // With pagecount 20 and 15 items returned, 15 is below 20, so load-more is
                    // turned off.
                    if (a < pagecount) {
                        srlHistory.finishLoadMoreWithNoMoreData();
                    }
                }
                // The whole list is replaced, because each request returns everything from page 0
                // up to pagecount.
                if (historyEntities != null && historyEntities.size() > 0) {
                    items.clear();
                    items.addAll(historyEntities);
                    adapter.setDatas(items);
                } else if (items != null && items.size() == 0) {
                    llNoContent.setVisibility(View.VISIBLE);
                    tvNoContentDes.setText("去看更多文章吧");
                    srlHistory.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                srlHistory.finishLoadMore();
                srlHistory.finishRefresh();
                // Uses the same pagecount test as the request, so the dialog is stopped only when
                // that check started it.
                if (nowpage == 0 && pagecount == 10) {
                    LoadingUtil.stopLoading(loadingDialog);
                }
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Going back to 10 restores the first-page size, and clearing the no-more flag re-enables
        // load-more after an earlier end of data.
        pagecount = 10;
        srlHistory.setNoMoreData(false);
        getHistoryListPost();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        pagecount += 10;
        getHistoryListPost();
    }
}
