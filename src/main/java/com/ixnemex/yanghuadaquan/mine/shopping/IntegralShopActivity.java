/*
 * Shows a two-column grid of products bought with points, loaded ten at a time from the
 * product-list service as the user pulls up for more. initWeight sets up the title bar, grid,
 * adapter and listeners. initData fetches the page held in nowpage, and onLoadMore advances
 * nowpage and fetches again. Each successful page is appended to items, which is handed whole to
 * the adapter. Clicks open the earn-points task, record or product-detail screens.
 */
package com.ixnemex.yanghuadaquan.mine.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hc.base.adapter.RBaseAdapter;
import com.hc.base.util.LoadingUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.yanghuadaquan.MBaseAty;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.http.ProgressSubscriber;
import com.ixnemex.yanghuadaquan.http.ServiceFactory;
import com.ixnemex.yanghuadaquan.login.user.UserUtil;
import com.ixnemex.yanghuadaquan.mine.integral.IntegralTaskActivity;
import com.ixnemex.yanghuadaquan.utils.DisplayUtil;
import com.ixnemex.yanghuadaquan.utils.Global;
import com.ixnemex.yanghuadaquan.wedgit.DrawableCenterTextView;
import com.ixnemex.yanghuadaquan.wedgit.RecyclerShopItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 积分商城页面
 */

public class IntegralShopActivity extends MBaseAty implements OnLoadMoreListener, RBaseAdapter.OnItemClickListener {
    @Bind(R.id.dtv_shop_integral)
    DrawableCenterTextView dtvShopIntegral;
    @Bind(R.id.dtv_shop_integral_record)
    DrawableCenterTextView dtvShopIntegralRecord;
    @Bind(R.id.rlv_shop_list)
    RecyclerView rlvShopList;
    @Bind(R.id.cf_shop_list)
    ClassicsFooter cfShopList;
    @Bind(R.id.srl_shop_list)
    SmartRefreshLayout srlShopList;

    private IntegralShopActivity self;
    private LoadingDialog loadingDialog;
    //页码
    private int nowpage = 0;
    /**
     * Holds every product loaded so far, across pages, in display order; onItemClick indexes into
     * it by row position.
     */
    private List<ProductListEntity> items;
    private IntegralShopAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set and the views are bound before super.onCreate, so the bound fields are
        // already set while the superclass's onCreate runs.
        setContentView(R.layout.activity_integral_shop);
        self = this;
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("积分商城");
        setSuretext("赚积分");
        setSureColor(R.color.c33_70);
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        items = new ArrayList<>();
        // Pull-down refresh is off; only pull-up load-more is used, and that drives paging through
        // onLoadMore.
        srlShopList.setEnableRefresh(false);
        srlShopList.setOnLoadMoreListener(this);
        // A finish duration of 0 makes the footer settle at once when a page finishes loading.
        cfShopList.setFinishDuration(0);
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        //设置item间距
        RecyclerShopItemDecoration recyclerItemDecoration = new RecyclerShopItemDecoration(DisplayUtil.dp2px(this, 5.0F), 2);
        rlvShopList.setLayoutManager(manager);
        rlvShopList.removeItemDecoration(recyclerItemDecoration);
        rlvShopList.addItemDecoration(recyclerItemDecoration);
        adapter = new IntegralShopAdapter(this, R.layout.item_shop_list);
        rlvShopList.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        dtvShopIntegralRecord.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The balance is re-read from stored user info each time the screen returns to the
        // foreground; for example, a balance of 120 shows as 120积分.
        dtvShopIntegral.setText(UserUtil.getUserInfo().getActionjifen() + "积分");
    }

    @Override
    public void initData() throws NullPointerException {
        super.initData();
        // Only the first page shows the blocking dialog; later pages show their progress in the
        // footer.
        if (nowpage == 0) {
            LoadingUtil.startLoading(loadingDialog);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("p", nowpage);
        // pcount must agree with the size check in onNext, where a page shorter than 10 is taken
        // as the last one.
        map.put("pcount", 10);
        String json = Global.getGson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation(1).getProductList(json))
                .subscribe(new ProgressSubscriber<List<ProductListEntity>>(self) {
                    @Override
                    public void onNext(List<ProductListEntity> productListEntities) {
                        super.onNext(productListEntities);
                        if (nowpage == 0) {
                            LoadingUtil.stopLoading(loadingDialog);
                        }
                        if (productListEntities != null && productListEntities.size() > 0) {
                            // For example, 7 items ends paging with no more data, while exactly 10
                            // leaves load-more enabled even if the next page turns out empty.
                            if (productListEntities.size() < 10) {
                                srlShopList.finishLoadMoreWithNoMoreData();
                            } else {
                                srlShopList.finishLoadMore();
                            }
                            // items must keep the same order as the adapter rows, because
                            // onItemClick looks up the product by row position.
                            items.addAll(productListEntities);
                            adapter.setDatas(items);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // nowpage is already advanced here, so it is stepped back and the next
                        // load-more asks for the page that failed again.
                        if (nowpage == 0) {
                            LoadingUtil.stopLoading(loadingDialog);
                        } else {
                            nowpage--;
                            srlShopList.finishLoadMore(false);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // tv_ok_include opens the earn-points task screen and finishes this one. The record view
        // opens RecordActivity and keeps this screen on the back stack.
        switch (v.getId()) {
            case R.id.tv_ok_include:
                Intent intents = new Intent(self, IntegralTaskActivity.class);
                startActivity(intents);
                finish();
                break;
            case R.id.dtv_shop_integral_record:
                Intent intent = new Intent(self, RecordActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Pages start at 0, so the first load-more requests p=1.
        nowpage++;
        initData();
    }

    @Override
    public void onItemClick(View v, int position) {
        Intent intent = new Intent(self, ProductDetailActivity.class);
        // position is valid only while items matches the adapter's rows; the product id is passed
        // under the extra key "data".
        intent.putExtra("data", items.get(position).getProid());
        startActivity(intent);
    }
}
