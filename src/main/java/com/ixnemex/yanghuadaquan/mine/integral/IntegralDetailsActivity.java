/*
 * Shows the user's points history as a paged list that grows when the user pulls up at the bottom.
 * initWeight sets up the list, disables pull-to-refresh and loads page 0. Each onLoadMore advances
 * nowpage and calls getDetailInfo again. Every successful page is appended to items, the header
 * flags are recomputed over the whole list, and the list goes to the adapter. A short page ends
 * paging, and a failed page rolls nowpage back so the next pull retries it.
 */
package com.ixnemex.yanghuadaquan.mine.integral;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IntegralDetailsActivity extends MBaseAty implements OnLoadMoreListener {


    @Bind(R.id.rlv_integral_detail)
    RecyclerView rlvIntegralDetail;
    @Bind(R.id.cf_integral_detail)
    ClassicsFooter cfIntegralDetail;
    @Bind(R.id.srl_integral_detail)
    SmartRefreshLayout srlIntegralDetail;
    private IntegralDetailsActivity self;
    private IntegralDetailsAdapter adapter;
    private List<IntegralDetailsEntity> items;
    /**
     * Zero-based page index sent to the server. It moves forward only in onLoadMore and back only
     * in onError.
     */
    private int nowpage = 0;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_integral_detail);
        self = IntegralDetailsActivity.this;
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("积分明细");
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        srlIntegralDetail.setOnLoadMoreListener(this);
        // Only load-more is enabled, so nothing resets nowpage or clears items while the screen is
        // open.
        srlIntegralDetail.setEnableRefresh(false);
        cfIntegralDetail.setFinishDuration(0);
        items = new ArrayList<>();
        adapter = new IntegralDetailsAdapter(this, R.layout.item_integral_detail);
        rlvIntegralDetail.setAdapter(adapter);
        //创建默认的线性LayoutManager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        rlvIntegralDetail.setLayoutManager(mLayoutManager);
        getDetailInfo();
    }

    public void getDetailInfo() {
        // The blocking dialog is shown only for the first page. Later pages rely on the footer's
        // loading state, and onNext and onError stop the dialog under the same condition.
        if (nowpage == 0) {
            LoadingUtil.startLoading(loadingDialog);
        }
        Map<String, Object> maps = new HashMap<>();
        maps.put("uid", UserUtil.getUserID());
        maps.put("nowpage", nowpage);
        // This page size of 10 is also the threshold in onNext, where fewer than 10 results mean
        // the last page.
        maps.put("pagecount", 10);
        String strEntity = new Gson().toJson(maps);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getIntegralDetails(strEntity))
                .subscribe(new ProgressSubscriber<List<IntegralDetailsEntity>>(self) {
                    @Override
                    public void onNext(List<IntegralDetailsEntity> onNext) {
                        super.onNext(onNext);
                        if (nowpage == 0) {
                            LoadingUtil.stopLoading(loadingDialog);
                        }
                        srlIntegralDetail.finishLoadMore();
                        if (onNext != null) {
                            items.addAll(onNext);
                            if (items != null && items.size() > 0) {
                                // The loop walks the whole accumulated list, not just the new
                                // page, so the boundary between the old last item and the first
                                // new item also gets its flags. Flags are only ever set to true
                                // here. Example: md values a, a, b give showMD true, false, true.
                                // If the third item's y also differed from the second's, the third
                                // item would get both showY and showMD.
                                for (int i = 0; i < items.size(); i++) {
                                    items.get(0).setShowMD(true);
                                    if (i + 1 < items.size()) {
                                        if (!items.get(i).getMd().equals(items.get(i + 1).getMd())) {
                                            items.get(i + 1).setShowMD(true);
                                        }
                                        if (!items.get(i).getY().equals(items.get(i + 1).getY())) {
                                            items.get(i + 1).setShowY(true);
                                            items.get(i + 1).setShowMD(true);
                                        }
                                    }
                                }
                            }
                            adapter.setDatas(items);
                        }
                        // A null page, or a short one such as 7 items, marks the footer as having
                        // no more data, which stops further pulls.
                        if (onNext == null || onNext.size() < 10) {
                            srlIntegralDetail.finishLoadMoreWithNoMoreData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (nowpage == 0) {
                            LoadingUtil.stopLoading(loadingDialog);
                        }
                        // Rolling back means the next onLoadMore requests the same page again. A
                        // failure at nowpage 2 leaves it at 1, and the next pull asks for 2 once
                        // more. A failure on page 0 leaves it at 0.
                        if (nowpage > 0) {
                            nowpage--;
                        }
                        srlIntegralDetail.finishLoadMore(false);
                    }
                });
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        nowpage++;
        getDetailInfo();
    }
}
