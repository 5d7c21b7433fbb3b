/*
 * Shows a paged list of users who match the current search keyword and lets the viewer follow
 * them. initView inflates and binds the layout, and initPrepare wires the refresh layout and list
 * adapter to those bound views. initData, onVisible, onRefresh and onLoadMore each set nowpage and
 * isRefresh and then call searchUserPost. Its network callback rebuilds the shared items list,
 * switches between the list and the empty-state panel, and ends the refresh or load-more
 * animation. Follow taps go through onFollowClickListener, which requires a login before
 * followPost updates one entity's state.
 */
package com.ixnemex.yanghuadaquan.search;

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
import com.hc.base.base.BaseLazyLoadFragment;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.entity.ResultEntity;
import com.ixnemex.yanghuadaquan.http.ProgressSubscriber;
import com.ixnemex.yanghuadaquan.http.ServiceFactory;
import com.ixnemex.yanghuadaquan.login.user.UserUtil;
import com.ixnemex.yanghuadaquan.mine.moment.UserListAdapter;
import com.ixnemex.yanghuadaquan.mine.moment.UserListEntity;
import com.ixnemex.yanghuadaquan.utils.CeShiShuChu;
import com.ixnemex.yanghuadaquan.utils.Global;
import com.ixnemex.yanghuadaquan.utils.UtilDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserListFragment extends BaseLazyLoadFragment implements UserListAdapter.OnFollowClickListener ,OnRefreshListener, OnLoadMoreListener{

    @Bind(R.id.iv_search_list)
    ImageView ivSearchList;
    @Bind(R.id.rlv_search_list)
    RecyclerView rlvSearchList;
    @Bind(R.id.cf_search_list)
    ClassicsFooter cfSearchList;
    @Bind(R.id.srl_search_list)
    SmartRefreshLayout srlSearchList;
    @Bind(R.id.tv_no_content_des)
    TextView tvNoContentDes;
    @Bind(R.id.ll_no_content)
    LinearLayout llNoContent;
    private LoadingDialog loadingDialog;
    private UserListAdapter adapter;
    /**
     * Results gathered across pages: a page-0 response clears it, later pages append to it, and
     * the adapter is given this same list.
     */
    private List<UserListEntity> items;
    /**
     * Zero-based page index sent to the server. It is incremented before a load-more request and
     * rolled back if that request fails.
     */
    private int nowpage = 0;
    /**
     * True only during pull-to-refresh, so the first page can reload without showing the loading
     * dialog.
     */
    private boolean isRefresh = false;

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initPrepare() {
        // Uses the bound views, so it depends on initView having bound them first.
        loadingDialog = LoadingUtil.creatLoadingDialog(getContext());
        items = new ArrayList<>();
        Glide.with(getContext()).load(R.mipmap.loading).asGif().into(ivSearchList);
        srlSearchList.setOnRefreshListener(this);
        srlSearchList.setOnLoadMoreListener(this);
        cfSearchList.setFinishDuration(0);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rlvSearchList.setLayoutManager(manager);
        adapter = new UserListAdapter(getContext(), R.layout.item_user_list);
        adapter.setOnFollowClickListener(this);
        rlvSearchList.setAdapter(adapter);
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void onVisible() {
        // This static flag is set on SearchActivity and cleared here after one reload, so later
        // visits don't fetch again until it is set again.
        if(SearchActivity.isLoad_user){
            isRefresh=false;
            nowpage=0;
            // Clears the no-more-data state that a short earlier page may have set, so load-more
            // works again.
            srlSearchList.setNoMoreData(false);
            rlvSearchList.scrollToPosition(0);
            searchUserPost();
            SearchActivity.isLoad_user =false;
        }
    }

    @Override
    protected void initData() {
        searchUserPost();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        isRefresh=false;
        // Example: after pages 0 and 1 have loaded, nowpage becomes 2. If that request fails,
        // onError sets it back to 1.
        nowpage++;
        searchUserPost();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        isRefresh=true;
        nowpage=0;
        srlSearchList.setNoMoreData(false);
        searchUserPost();
    }
    private void searchUserPost(){
        // The dialog appears only for a fresh first-page search, never for pull-to-refresh or
        // load-more.
        if (nowpage==0&&!isRefresh){
            LoadingUtil.startLoading(loadingDialog);
        }
        Map<String,Object> map = new HashMap<>();
        // uid is added only when logged in, so anonymous searches leave it out.
        if (UserUtil.getLoginStatus()){
            map.put("uid", UserUtil.getUserID());
        }
        map.put("keyword",SearchActivity.keyword);
        map.put("page",nowpage);
        // Must match the size check in onNext, which treats fewer than 10 results as the last
        // page.
        map.put("pagesize",10);
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().searchUser(json))
                .subscribe(new ProgressSubscriber<List<UserListEntity>>( getContext()) {
                    @Override
                    public void onNext(List<UserListEntity> userListEntities) {
                        super.onNext(userListEntities);
                        CeShiShuChu.dayin(Global.getGson().toJson(userListEntities));
                        LoadingUtil.stopLoading(loadingDialog);
                        // Once onDestroyView has unbound the views these fields are null, so a
                        // late response stops here after closing the dialog.
                        if (srlSearchList == null) return;
                        srlSearchList.finishLoadMore();
                        srlSearchList.finishRefresh();
                        // A page-0 response replaces the list rather than appending to it, both
                        // for a new search and for a refresh.
                        if (nowpage==0&&items!=null){
                            items.clear();
                            adapter.notifyDataSetChanged();
                        }
                        if (userListEntities!=null&&userListEntities.size()>0){
                            srlSearchList.setVisibility(View.VISIBLE);
                            llNoContent.setVisibility(View.GONE);
                            items.addAll(userListEntities);
                            adapter.setDatas(items);
                        }else {
                            // An empty later page keeps the current list on screen; the
                            // empty-state panel appears only when nothing has been loaded.
                            if (items == null || items.size() == 0) {
                                srlSearchList.setVisibility(View.GONE);
                                llNoContent.setVisibility(View.VISIBLE);
                            }
                        }
                        // Example: a response of 7 users is under the page size of 10, so
                        // load-more is turned off until a refresh or new search resets it.
                        if (userListEntities==null||userListEntities.size()<10)srlSearchList.finishLoadMoreWithNoMoreData();
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LoadingUtil.stopLoading(loadingDialog);
                        // Undoes the increment from onLoadMore so the next attempt asks for the
                        // same page. The guard keeps page 0 from going negative.
                        if (nowpage > 0) nowpage--;
                        if (srlSearchList == null) return;
                        srlSearchList.finishLoadMore(false);
                        srlSearchList.finishRefresh();
                    }
                });
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes any dialog still showing before the views are unbound.
        LoadingUtil.stopLoading(loadingDialog);
        ButterKnife.unbind(this);
    }

    @Override
    public void onFollowClickListener(int position) {
        // A user who is not logged in is sent to UtilDialog.login and no request is made.
        if (UserUtil.getLoginStatus()){
            followPost(items.get(position).getUid(),position);
        }else {
            UtilDialog.login(getContext());
        }
    }
    private void followPost(String fid,int position) {
        // Holds this entity so the callback updates the same object even if items is refilled in
        // the meantime.
        final UserListEntity item = items.get(position);
        Map<String,Object> map = new HashMap<>();
        map.put("uid",UserUtil.getUserID());
        map.put("fid",fid);
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().followFriend(json))
                .subscribe(new ProgressSubscriber<ResultEntity>( getContext()) {
                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        super.onNext(resultEntity);
                        ToastUtil.showMessage(getContext(),resultEntity.getMsg());
                        // Statuses 1 and 2 are saved as the entity's state. Any other status only
                        // shows the message, but the list is still redrawn.
                        if (resultEntity.getStatus()==1){
                            item.setState(1);
                        }else if (resultEntity.getStatus()==2){
                            item.setState(2);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }
}
