/*
 * Runs a paged keyword search of knowledge entries and shows the results in a list with
 * pull-to-refresh and load-more. Pull-to-refresh, load-more, initData and a pending new search
 * seen in onVisible all set the page counter and refresh flag, then call one request method. That
 * method's response handler either replaces or extends the shared item list, and toggles the
 * empty-state layout and the load-more footer. The keyword and the "search pending" flag are
 * static fields on SearchActivity.
 */
package com.ixnemex.yanghuadaquan.search;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hc.base.adapter.RBaseAdapter;
import com.hc.base.base.BaseLazyLoadFragment;
import com.hc.base.util.LoadingUtil;
import com.hc.base.wedgit.LoadingDialog;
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

public class KnowledgeListFragment extends BaseLazyLoadFragment implements
        OnRefreshListener, OnLoadMoreListener, RBaseAdapter.OnItemClickListener {

    @Bind(R.id.cf_search_list)
    ClassicsFooter cfSearchList;
    /**
     * Zero-based page index for the next request. Load-more increments it. A refresh or a new
     * keyword resets it to 0, and a failed load-more steps it back.
     */
    private int nowpage = 0;
    @Bind(R.id.rlv_search_list)
    RecyclerView rlvSearchList;
    @Bind(R.id.iv_search_list)
    ImageView ivSearchList;
    @Bind(R.id.ll_no_content)
    LinearLayout llNoContent;
    @Bind(R.id.tv_no_content_des)
    TextView tvNoContentDes;
    @Bind(R.id.srl_search_list)
    SmartRefreshLayout srlSearchList;
    /**
     * Accumulates every page received since the last reset. Item clicks index into it, so it must
     * stay in step with the adapter's data.
     */
    private List<KnowledgeListEntity> items;
    private FirstPageAdpter adapter;
    /**
     * True only for a pull-to-refresh. It hides the loading dialog and forces the list to be
     * replaced on the next response.
     */
    private boolean isRefresh = false;
    public static LoadingDialog loadingDialog;

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initPrepare() {
        loadingDialog = LoadingUtil.creatLoadingDialog(getContext());
        items = new ArrayList<>();
        Glide.with(getContext()).load(R.mipmap.loading).asGif().into(ivSearchList);
        srlSearchList.setOnRefreshListener(this);
        srlSearchList.setOnLoadMoreListener(this);
        // A zero finish duration removes the footer's pause after a load completes.
        cfSearchList.setFinishDuration(0);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rlvSearchList.setLayoutManager(manager);
        adapter = new FirstPageAdpter(getContext(), R.layout.item_first_other_page);
        rlvSearchList.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void onInvisible() {
    }

    @Override
    protected void onVisible() {
        // The search runs only when SearchActivity has flagged a pending one. The flag is cleared
        // after the request starts, so showing the fragment again does not repeat the query.
        if (SearchActivity.isLoad_knowledge) {
            isRefresh = false;
            // a new keyword starts again from the first page
            nowpage = 0;
            // Re-enables load-more, which a short page from the previous keyword may have switched
            // off.
            srlSearchList.setNoMoreData(false);
            rlvSearchList.scrollToPosition(0);
            searchKnowledgePost();
            SearchActivity.isLoad_knowledge = false;
        }
    }

    @Override
    protected void initData() {
        searchKnowledgePost();
    }

    /**
     * 搜索知识接口
     */
    private void searchKnowledgePost() {
        // The dialog appears only for a first-page load that is not a pull-to-refresh, because the
        // refresh header and the load-more footer show their own progress.
        if (nowpage == 0 && !isRefresh) {
            LoadingUtil.startLoading(loadingDialog);
        }
        // Captures the page being asked for, so onError can tell whether nowpage has moved since
        // this request was sent.
        final int requestPage = nowpage;
        Map<String, Object> map = new HashMap<>();
        map.put("page", nowpage);
        map.put("pagecount", 10);
        map.put("keyword", SearchActivity.keyword);
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getPlantList(json))
                .subscribe(new ProgressSubscriber<List<KnowledgeListEntity>>(getContext()) {
                    @Override
                    public void onNext(List<KnowledgeListEntity> knowledgeEntitys) {
                        super.onNext(knowledgeEntitys);
                        LoadingUtil.stopLoading(loadingDialog);
                        // The views are null once onDestroyView has unbound them, so a response
                        // that arrives late skips all UI work.
                        if (srlSearchList != null) {
                            srlSearchList.finishLoadMore();
                            srlSearchList.finishRefresh();
                            // Clearing before the add step lets a new first page, even an empty
                            // one, remove the old rows.
                            if (nowpage == 0 || isRefresh) {
                                items.clear();
                                adapter.notifyDataSetChanged();
                            }
                            if (knowledgeEntitys != null && knowledgeEntitys.size() > 0) {
                                srlSearchList.setVisibility(View.VISIBLE);
                                llNoContent.setVisibility(View.GONE);
                                items.addAll(knowledgeEntitys);
                                adapter.setDatas(items);
                            } else if (items == null || items.size() == 0) {
                                srlSearchList.setVisibility(View.GONE);
                                llNoContent.setVisibility(View.VISIBLE);
                            }
                            // Ten is the requested page size, so a shorter page is the last one.
                            // For example, 7 results turn load-more off, while exactly 10 leave it
                            // on, and the next page may then come back empty.
                            if (knowledgeEntitys == null || knowledgeEntitys.size() < 10) {
                                srlSearchList.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LoadingUtil.stopLoading(loadingDialog);
                        if (srlSearchList != null) {
                            srlSearchList.finishLoadMore(false);
                            srlSearchList.finishRefresh(false);
                        }
                        // A failed load-more leaves the counter on the previous page so it is asked for again.
                        if (requestPage > 0 && nowpage == requestPage) {
                            // Example: load-more moves nowpage from 2 to 3 and the request fails,
                            // so nowpage returns to 2 and the next load-more asks for 3 again. If
                            // a refresh has reset nowpage to 0 in the meantime, the values no
                            // longer match and nowpage is left alone.
                            --nowpage;
                        }
                    }
                });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Advances to the next page, which the response handler appends to the existing list.
        isRefresh = false;
        ++nowpage;
        searchKnowledgePost();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Restarts from page 0 and re-enables load-more. Because isRefresh is set, the response
        // replaces the list without showing the dialog.
        isRefresh = true;
        nowpage = 0;
        srlSearchList.setNoMoreData(false);
        searchKnowledgePost();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the dialog before the views are unbound, so a request that is still running does
        // not leave it on screen.
        LoadingUtil.stopLoading(loadingDialog);
        ButterKnife.unbind(this);
    }

    @Override
    public void onItemClick(View v, int position) {
        // position indexes the shared items list, which is the list handed to the adapter. The
        // entry's id goes to the detail screen as "data", with false as "data2".
        KnowledgeListEntity knowledgeEntity = items.get(position);
        Intent intent = new Intent(getContext(), KnowledgeDetailActivity.class);
        intent.putExtra("data", knowledgeEntity.getId());
        intent.putExtra("data2", false);
        startActivity(intent);
    }
}
