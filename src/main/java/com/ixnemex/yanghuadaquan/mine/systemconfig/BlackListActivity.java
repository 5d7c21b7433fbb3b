/*
 * Shows the user's block list page by page, with pull-to-refresh and load-more, and lets entries
 * be removed. initWeight wires the refresh layout, footer and adapter, then requests page 0.
 * onRefresh and onLoadMore set nowpage and call getBlackListPost, whose callbacks merge each page
 * into items and hand the list to the adapter. A 解除 tap arrives from the adapter as a position,
 * and relieveBlackListPost removes that entry from items once the server reports success.
 */
package com.ixnemex.yanghuadaquan.mine.systemconfig;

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
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.yanghuadaquan.MBaseAty;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.entity.ResultEntity;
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

/**
 * A简介:黑名单
 */

public class BlackListActivity extends MBaseAty implements OnRefreshListener, OnLoadMoreListener, BlackListAdapter.OnRelieveClickListener {

    @Bind(R.id.iv_black_list)
    ImageView ivBlackList;
    @Bind(R.id.rlv_black_list)
    RecyclerView rlvBlackList;
    @Bind(R.id.cf_black_list)
    ClassicsFooter cfBlackList;
    @Bind(R.id.srl_black_list)
    SmartRefreshLayout srlBlackList;
    @Bind(R.id.tv_no_content_des)
    TextView tvNoContentDes;
    @Bind(R.id.ll_no_content)
    LinearLayout llNoContent;
    private BlackListActivity self;
    private LoadingDialog loadingDialog;
    private BlackListAdapter adapter;
    /**
     * Zero-based page index sent as "page". The value 0 marks a fresh load, which decides whether
     * the loading dialog is used and whether items is cleared.
     */
    private int nowpage = 0;
    /**
     * Holds every row loaded so far across pages. The adapter receives this list after each
     * change, and relieve positions index into it.
     */
    private List<BlackListEntity> items;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Layout and bindings are set before the base onCreate runs. initWeight reads the bound
        // fields, so they must be bound before it is called.
        setContentView(R.layout.activity_black_list);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("黑名单");
        items = new ArrayList<>();
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        srlBlackList.setOnRefreshListener(self);
        srlBlackList.setOnLoadMoreListener(self);
        cfBlackList.setFinishDuration(0);
        Glide.with(self).load(R.mipmap.loading).asGif().into(ivBlackList);
        LinearLayoutManager manager = new LinearLayoutManager(self);//创建布局方式
        rlvBlackList.setLayoutManager(manager);//RecyclerView设置布局方式
        adapter = new BlackListAdapter(self, R.layout.item_user_list);
        adapter.setOnRelieveClickListener(self);
        rlvBlackList.setAdapter(adapter);
        //获取黑名单Post
        getBlackListPost();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        nowpage = 0;
        // Re-enables load-more, which an earlier short page may have switched off.
        srlBlackList.setNoMoreData(false);
        //获取黑名单Post
        getBlackListPost();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Advanced before the request is sent. onError steps it back on failure, so the next
        // load-more retries the same page.
        nowpage++;
        //获取黑名单Post
        getBlackListPost();
    }

    @Override
    public void onRelieveClickListener(int position) {
        //解除黑名单Post
        relieveBlackListPost(position);
    }

    /**
     * 加载数据Post
     */
    public void getBlackListPost() {
        // Only page 0 shows the blocking loading dialog.
        if (nowpage == 0) {
            LoadingUtil.startLoading(loadingDialog);
        }
        Map<String, Object> map = new HashMap<>();
        // uid is left out when the user is not logged in, so the request then carries only the
        // paging fields.
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        // The page size of 10 must match the < 10 test in onNext that detects the last page.
        map.put("pagesize", 10);
        map.put("page", nowpage);
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getBlackList(json))
                .subscribe(new ProgressSubscriber<List<BlackListEntity>>(self) {
                    @Override
                    public void onNext(List<BlackListEntity> blackListEntities) {
                        super.onNext(blackListEntities);
                        srlBlackList.finishLoadMore();
                        srlBlackList.finishRefresh();
                        // A page-0 result replaces the list, which is how a refresh drops stale
                        // rows.
                        if (nowpage == 0) {
                            LoadingUtil.stopLoading(loadingDialog);
                            items.clear();
                        }
                        if (blackListEntities != null && blackListEntities.size() > 0) {
                            items.addAll(blackListEntities);
                        } else {
                            // The empty view appears only when nothing has been loaded at all. An
                            // empty later page just ends paging.
                            if (items != null && items.size() == 0) {
                                srlBlackList.setVisibility(View.GONE);
                                llNoContent.setVisibility(View.VISIBLE);
                                tvNoContentDes.setText("无相关内容");
                            }
                        }
                        adapter.setDatas(items);
                        // With 23 blocked users, pages 0 and 1 return 10 each and page 2 returns
                        // 3; since 3 < 10, further load-more is turned off. With exactly 20 users,
                        // a third request comes back empty before paging stops.
                        if (blackListEntities == null || blackListEntities.size() < 10)
                            srlBlackList.finishLoadMoreWithNoMoreData();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // finishLoadMore(false) marks the load as failed on the refresh layout.
                        srlBlackList.finishLoadMore(false);
                        srlBlackList.finishRefresh();
                        if (nowpage == 0) {
                            LoadingUtil.stopLoading(loadingDialog);
                        } else {
                            nowpage--;
                        }
                    }
                });
    }

    /**
     * 解除黑名单Post
     */
    private void relieveBlackListPost(final int pos) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        // pos indexes items as the list stands now. The id sent is that entry's author id.
        map.put("black_uid", items.get(pos).getAuthorid());
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().relieveBlackList(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(self) {
                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        super.onNext(resultEntity);
                        ToastUtil.showMessage(self, resultEntity.getMsg());
                        // Only status 1 counts as success. The message is shown either way, and on
                        // success the row is removed locally without reloading the list.
                        if (resultEntity.getStatus() == 1) {
                            items.remove(pos);
                            adapter.setDatas(items);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }
}
