/*
 * Fetches the records for the current user id, shows them in a list, and opens OrderDetailActivity
 * when a row is tapped. initWeight builds the loading dialog, the empty list, the refresh layout
 * and the adapter. initData then posts the user id as JSON to getRecord and, on success, copies
 * the returned records into list and gives them to the adapter. list is the shared state:
 * onItemClick reads it by adapter position, so it must hold the same entries, in the same order,
 * that the adapter shows.
 */
package com.ixnemex.yanghuadaquan.mine.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.hc.base.adapter.RBaseAdapter;
import com.hc.base.util.LoadingUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.yanghuadaquan.MBaseAty;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.http.ProgressSubscriber;
import com.ixnemex.yanghuadaquan.http.ServiceFactory;
import com.ixnemex.yanghuadaquan.login.user.UserUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecordActivity extends MBaseAty implements OnRefreshListener, OnLoadMoreListener, RBaseAdapter.OnItemClickListener {
    @Bind(R.id.iv_record)
    ImageView ivRecord;
    @Bind(R.id.rlv_record)
    RecyclerView rlvRecord;
    @Bind(R.id.cf_record)
    ClassicsFooter cfRecord;
    @Bind(R.id.srl_record)
    SmartRefreshLayout srlRecord;

    private RecordActivity self;
    private LoadingDialog loadingDialog;//提示对话框

    private RecordAdapter adapter;
    /**
     * Backs both the adapter and onItemClick. It starts empty in initWeight and is fully replaced
     * on each successful load that returns rows.
     */
    private List<RecordEntity> list;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout and ButterKnife binding come before super.onCreate, so the bound fields are
        // already set for any setup the base class runs from there.
        setContentView(R.layout.activity_record);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("兑换记录");

        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        list = new ArrayList<>();

        // A finish duration of 0 makes the footer end its finished state without delay. Refresh
        // and load more are both disabled, so the listeners registered below are not started by
        // pull gestures.
        cfRecord.setFinishDuration(0);
        srlRecord.setEnableRefresh(false);
        srlRecord.setEnableLoadMore(false);
        srlRecord.setOnRefreshListener(this);
        srlRecord.setOnLoadMoreListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(self);
        rlvRecord.setLayoutManager(manager);
        adapter = new RecordAdapter(self, R.layout.item_record);
        rlvRecord.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void initData() throws NullPointerException {
        super.initData();

        // The dialog is stopped in both onNext and onError, so it closes whether the request
        // succeeds or fails.
        LoadingUtil.startLoading(loadingDialog);
        Map<String, Object> mapD = new HashMap<>();
        mapD.put("uid", UserUtil.getUserID());
        String json = new Gson().toJson(mapD);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation(1)
                .getRecord(json))
                .subscribe(new ProgressSubscriber<List<RecordEntity>>(self) {
                    @Override
                    public void onNext(List<RecordEntity> recordEntities) {
                        super.onNext(recordEntities);
                        LoadingUtil.stopLoading(loadingDialog);
                        // A null or empty response leaves list and the adapter as they were, so on
                        // the first load the list just stays empty.
                        if (recordEntities != null && recordEntities.size() > 0) {
                            list.clear();
                            list.addAll(recordEntities);
                            adapter.setDatas(list);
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
    public void onRefresh(RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    @Override
    public void onItemClick(View v, int position) {
        Intent intent = new Intent(self, OrderDetailActivity.class);
        // position comes from the adapter, which was given list, so it points at the same record.
        // That record's newOID is passed under the "data" extra key.
        intent.putExtra("data", list.get(position).getNewOID());
        startActivity(intent);
    }
}
