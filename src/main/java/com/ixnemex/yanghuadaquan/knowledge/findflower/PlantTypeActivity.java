/*
 * Shows a paged list of child items for one section, using the section name, type code and pid
 * passed in by PlantIndexAdapter. initWeight reads those extras and builds the list and refresh
 * layout, and initData fetches the first page. Pull-to-refresh and load-more both go through
 * getMainListPost, which sends pid, type, the page number and a page size of 10. The nowpage,
 * isFirstLoad and isRefresh fields are shared between the request setup and the response
 * callbacks, and they decide whether a response replaces items or extends them.
 */
package com.ixnemex.yanghuadaquan.knowledge.findflower;

import android.content.Intent;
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
import com.hc.base.util.LoadingUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.yanghuadaquan.MBaseAty;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.http.ProgressSubscriber;
import com.ixnemex.yanghuadaquan.http.ServiceFactory;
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

public class PlantTypeActivity extends MBaseAty implements OnRefreshListener, OnLoadMoreListener {
    @Bind(R.id.iv_plant_type)
    ImageView ivPlantType;
    @Bind(R.id.rlv_plant_type)
    RecyclerView rlvPlantType;
    @Bind(R.id.cf_plant_type)
    ClassicsFooter cfPlantType;
    @Bind(R.id.srl_plant_type)
    SmartRefreshLayout srlPlantType;
    private PlantTypeActivity self;
    private LoadingDialog loadingDialog;
    private String type_name, type, pid;
    private List<PlantIndexEntity.ClassBean.ListBean> items;
    private PlantIndexItemAdapter adapter;
    /**
     * Zero-based page index sent with each request. Load-more increments it before the call, and a
     * failed load-more steps it back.
     */
    private int nowpage = 0;
    /**
     * isFirstLoad makes only the first response pick the empty view or the list. isRefresh tells
     * the callbacks whether to replace rows or append them.
     */
    private boolean isFirstLoad = true, isRefresh = false;
    @Bind(R.id.ll_no_content)
    LinearLayout llNoContent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout and field bindings are set up before super.onCreate, so the bound views exist
        // before the base class continues its startup.
        setContentView(R.layout.activity_plant_type);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        Intent intent = getIntent();
        // These keys match the ones written by PlantIndexAdapter.jump: section name, type code and
        // pid.
        type_name = intent.getStringExtra("data");
        type = intent.getStringExtra("data2");
        pid = intent.getStringExtra("data3");
        setTitle(type_name);
        items = new ArrayList<>();
        Glide.with(self).load(R.mipmap.loading).asGif().into(ivPlantType);
        srlPlantType.setOnRefreshListener(self);
        srlPlantType.setOnLoadMoreListener(self);
        // A finish duration of 0 makes the footer leave its finished state at once after a load
        // ends.
        cfPlantType.setFinishDuration(0);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(self);
        rlvPlantType.setLayoutManager(linearLayoutManager);
        adapter = new PlantIndexItemAdapter(self, R.layout.item_plant_index_child);
        rlvPlantType.setAdapter(adapter);
    }

    @Override
    public void initData() throws NullPointerException {
        super.initData();
        getMainListPost();

    }

    private void getMainListPost() {
        // The loading dialog is shown for the first load and for refreshes, but not for load-more,
        // which has the footer's own indicator.
        if (isFirstLoad || isRefresh) {
            LoadingUtil.startLoading(loadingDialog);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("pid", pid);
        map.put("type", type);
        map.put("nowpage", nowpage);
        // The page size of 10 is also the threshold below which onNext marks the last page.
        map.put("pagecount", 10);
        String json = Global.getGson().toJson(map);
        ProgressSubscriber<List<PlantIndexEntity.ClassBean.ListBean>> subscriber =
                new ProgressSubscriber<List<PlantIndexEntity.ClassBean.ListBean>>(self) {
                    @Override
                    public void onNext(List<PlantIndexEntity.ClassBean.ListBean> listBeans) {
                        super.onNext(listBeans);
                        LoadingUtil.stopLoading(loadingDialog);
                        srlPlantType.finishRefresh();
                        srlPlantType.finishLoadMore();
                        // Only the first response chooses between the list and the empty view;
                        // later empty pages leave that choice as it is.
                        if (isFirstLoad) {
                            isFirstLoad = false;
                            if (listBeans != null && listBeans.size() > 0) {
                                llNoContent.setVisibility(View.GONE);
                                srlPlantType.setVisibility(View.VISIBLE);
                            } else {
                                llNoContent.setVisibility(View.VISIBLE);
                                srlPlantType.setVisibility(View.GONE);
                            }
                        }
                        if (listBeans != null && listBeans.size() > 0) {
                            if (items != null) {
                                // A refresh clears the old rows only once a non-empty response has
                                // arrived, so the list is not blanked while the request is
                                // waiting.
                                if (isRefresh) {
                                    items.clear();
                                }
                                // A short page ends paging; for example, 7 items after a full page
                                // of 10 shows no more data.
                                if (listBeans.size() < 10) {
                                    srlPlantType.finishLoadMoreWithNoMoreData();
                                }
                                items.addAll(listBeans);
                            }
                            // Video mode is switched on only when the section name is "视频", and it
                            // is never switched off for this adapter.
                            if ("视频".equals(type_name)) {
                                adapter.setIsVideoFlag(true);
                            }
                            adapter.setDatas(items);
                        } else if (isRefresh && items != null) {
                            items.clear();
                            adapter.setDatas(items);
                        } else if (items != null && items.size() > 0) {
                            srlPlantType.finishLoadMoreWithNoMoreData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LoadingUtil.stopLoading(loadingDialog);
                        // A failed load-more steps the page back so the same page is requested again.
                        if (!isRefresh && nowpage > 0) {
                            nowpage -= 1;
                        }
                        // Passing false reports failure to the layout for both operations,
                        // whichever one was running.
                        srlPlantType.finishRefresh(false);
                        srlPlantType.finishLoadMore(false);
                    }
                };
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getTypeList(json)).subscribe(subscriber);
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Clears any no-more-data state left by an earlier short page, so load-more works again
        // after the refresh.
        srlPlantType.setNoMoreData(false);
        nowpage = 0;
        isRefresh = true;
        getMainListPost();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page moves forward before the request, and onError moves it back if the request
        // fails.
        nowpage += 1;
        isRefresh = false;
        getMainListPost();
    }


}
