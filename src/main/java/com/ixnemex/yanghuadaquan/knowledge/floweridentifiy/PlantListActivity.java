/*
 * Shows a paged list of plants that match a keyword received through the intent, with
 * pull-to-refresh and load-more. getMainListPost requests one page built from nowpage, pagecount
 * and keyword. Its subscriber either replaces items (refresh) or appends to them (first load and
 * load-more), then updates the footer state. onRefresh and onLoadMore set isRefresh and nowpage
 * before each request, and the subscriber reads both when the reply arrives. Tapping a row opens
 * the knowledge detail screen for that entry's id.
 */
package com.ixnemex.yanghuadaquan.knowledge.floweridentifiy;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hc.base.adapter.RBaseAdapter;
import com.hc.base.util.LoadingUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.yanghuadaquan.MBaseAty;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.http.ProgressSubscriber;
import com.ixnemex.yanghuadaquan.http.ServiceFactory;
import com.ixnemex.yanghuadaquan.knowledge.FirstPageAdpter;
import com.ixnemex.yanghuadaquan.knowledge.entity.KnowledgeListEntity;
import com.ixnemex.yanghuadaquan.knowledge.knowledgedetail.KnowledgeDetailActivity;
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
 * function：植物列表页
 */

public class PlantListActivity extends MBaseAty implements OnLoadMoreListener, OnRefreshListener, RBaseAdapter.OnItemClickListener {
    @Bind(R.id.iv_plant_list)
    ImageView ivPlantList;
    @Bind(R.id.rlv_plant_list)
    RecyclerView rlvPlantList;
    @Bind(R.id.cf_plant_list)
    ClassicsFooter cfPlantList;
    @Bind(R.id.srl_plant_list)
    SmartRefreshLayout srlPlantList;
    @Bind(R.id.tv_plant_list)
    TextView tvPlantList;

    private PlantListActivity self;

    private FirstPageAdpter adapter;
    private List<KnowledgeListEntity> items;

    //加载相关
    private LoadingDialog loadingDialog;
    /**
     * Zero-based page index sent with each request; raised before a load-more request and lowered
     * again if that request fails.
     */
    private int nowpage = 0;
    /**
     * Page size sent to the server, and also the threshold below which a reply means there are no
     * more pages.
     */
    private int pagecount = 15;
    private boolean isRefresh = false;
    /**
     * Stays true until the first successful reply, so a failed first load shows the loading dialog
     * again on the next request.
     */
    private boolean isFirstLoad = true;

    private String keyword;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_plant_list);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        keyword = getIntent().getStringExtra("data");
        // data2 true titles the page as the encyclopedia. The identification screen sends false,
        // so its candidate name becomes the title.
        boolean isEncyclopedia = getIntent().getBooleanExtra("data2",false);
        if (isEncyclopedia) {
            setTitle("百科");
        } else {
            setTitle(keyword);
        }
        items = new ArrayList<>();
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        Glide.with(self).load(R.mipmap.loading).asGif().into(ivPlantList);

        srlPlantList.setOnRefreshListener(self);
        srlPlantList.setOnLoadMoreListener(self);
        // Sets the time the footer shows its finished state to zero.
        cfPlantList.setFinishDuration(0);

        LinearLayoutManager manager = new LinearLayoutManager(self);
        rlvPlantList.setLayoutManager(manager);
        adapter = new FirstPageAdpter(self, R.layout.item_first_other_page);
        rlvPlantList.setAdapter(adapter);
        adapter.setOnItemClickListener(self);

        getMainListPost();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        isRefresh = false;
        // The page number advances before the request; onError rolls it back so that a retry asks
        // for the same page.
        nowpage++;
        getMainListPost();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        isRefresh = true;
        nowpage = 0;
        // Turns load-more back on, since an earlier short page may have turned it off.
        srlPlantList.setNoMoreData(false);
        getMainListPost();
    }

    private void getMainListPost() {
        // The dialog shows only for the first load and for pull-to-refresh; load-more relies on
        // the footer's own indicator.
        if (isRefresh || isFirstLoad) {
            LoadingUtil.startLoading(loadingDialog);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("page", nowpage);
        map.put("pagecount", pagecount);
        map.put("keyword", keyword);
        // The request carries the three values as one JSON object string, for example page 0,
        // pagecount 15 and the keyword.
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getPlantList(json))
                .subscribe(new ProgressSubscriber<List<KnowledgeListEntity>>(self) {
                    @Override
                    public void onNext(List<KnowledgeListEntity> knowledgeListEntitys) {
                        super.onNext(knowledgeListEntitys);
                        LoadingUtil.stopLoading(loadingDialog);
                        srlPlantList.finishLoadMore();
                        srlPlantList.finishRefresh();
                        if (isFirstLoad) {
                            isFirstLoad = false;
                        }
                        // A refresh empties the list before appending the new page, so the new
                        // rows replace the old ones instead of adding to them.
                        if (isRefresh) {
                            items.clear();
                            adapter.notifyDataSetChanged();
                        }
                        if (knowledgeListEntitys != null && knowledgeListEntitys.size() > 0) {
                            items.addAll(knowledgeListEntitys);
                            adapter.setDatas(items);
                        } else {
                            // The empty message appears only when nothing at all has been loaded;
                            // an empty later page leaves the existing rows as they are.
                            if (items == null || items.size() == 0) {
                                srlPlantList.setVisibility(View.GONE);
                                tvPlantList.setVisibility(View.VISIBLE);
                                tvPlantList.setText("养花大全暂未收录“" + keyword + "”哦");
                            }
                        }
                        // A short page ends paging. With pagecount 15, 7 rows turn load-more off,
                        // while exactly 15 rows allow one more request, which may come back empty.
                        // A null list leaves load-more on.
                        if (knowledgeListEntitys != null && knowledgeListEntitys.size() < pagecount) {
                            srlPlantList.finishLoadMoreWithNoMoreData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LoadingUtil.stopLoading(loadingDialog);
                        // Only a failed load-more is rolled back, for example from page 2 to page
                        // 1; a failed refresh keeps page 0.
                        if (!isRefresh && nowpage > 0) {
                            nowpage--;
                        }
                        // Passing false ends both indicators in their failed state.
                        srlPlantList.finishLoadMore(false);
                        srlPlantList.finishRefresh(false);
                    }
                });
    }

    @Override
    public void onItemClick(View v, int position) {
        // position indexes items, the same list last passed to the adapter.
        KnowledgeListEntity item = items.get(position);
        Intent intent = new Intent(self, KnowledgeDetailActivity.class);
        intent.putExtra("data", item.getId());
        intent.putExtra("data2", false);
        startActivity(intent);
    }
}
