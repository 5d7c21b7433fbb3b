/*
 * Shows one user's followed list or fans list, fetched page by page from the server into a
 * pull-to-refresh RecyclerView. qiDongFansActivity passes the list kind and the user id as extras.
 * initWeight reads them and wires the views, and initData then requests page 0. Each getFansPost
 * reply either replaces items (page 0) or appends to it, while onRefresh resets nowpage and
 * onLoadMore advances it. A follow tap in FansAdapter comes back as a row position, which
 * followPost uses to update that entry's state once the server replies.
 */
package com.ixnemex.yanghuadaquan.mine.moment;

import android.content.Context;
import android.content.Intent;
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

public class FansActivity extends MBaseAty implements FansAdapter.OnFollowClickListener, OnRefreshListener, OnLoadMoreListener {

    @Bind(R.id.tv_no_content_des)
    TextView tvNoContentDes;
    @Bind(R.id.ll_no_content)
    LinearLayout llNoContent;
    @Bind(R.id.rlv_fans)
    RecyclerView rlvFans;
    @Bind(R.id.iv_fans)
    ImageView ivFans;
    @Bind(R.id.cf_fans)
    ClassicsFooter cfFans;
    @Bind(R.id.srl_fans)
    SmartRefreshLayout srlFans;

    private FansActivity self;
    private int type;
    private String uid;

    private FansAdapter adapter;
    private List<UserListEntity> items;
    private LoadingDialog loadingDialog;
    private int nowpage = 0;
    private int pagesize = 10;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_fans);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        // type comes from the "data" extra and defaults to 0 when absent, which gives the "未知"
        // title. uid comes from "data2" and is null when that extra is missing.
        type = getIntent().getIntExtra("data", 0);
        uid = getIntent().getStringExtra("data2");
        Glide.with(self).load(R.mipmap.loading).asGif().into(ivFans);
        srlFans.setOnRefreshListener(self);
        srlFans.setOnLoadMoreListener(self);
        cfFans.setFinishDuration(0);
        if (type == 1) {
            setTitle("关注");
        } else if (type == 2) {
            setTitle("粉丝");
        } else {
            setTitle("未知");
        }
        // items is the single list that getFansPost fills and onFollowClickListener indexes by
        // adapter position, so its order must match the adapter's rows.
        items = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(self);
        rlvFans.setLayoutManager(manager);
        adapter = new FansAdapter(self, R.layout.item_user_list);
        rlvFans.setAdapter(adapter);
        adapter.setOnFollowClickListener(self);
    }

    @Override
    public void initData() throws NullPointerException {
        super.initData();
        getFansPost();
    }

    /**
     * 关注的人or我的粉丝
     */
    private void getFansPost() {
        // The loading dialog is opened only for the first page; later pages show no dialog.
        if (nowpage == 0) {
            LoadingUtil.startLoading(loadingDialog);
        }
        Map<String, Object> map = new HashMap<>();
        // aid carries the logged-in user's id and is left out of the request entirely when nobody
        // is logged in.
        if (UserUtil.getLoginStatus()) {
            map.put("aid", UserUtil.getUserID());
        }
        map.put("uid", uid);
        map.put("direction", type);//1代表关注,2代表粉丝
        map.put("page", nowpage);
        map.put("pagesize", pagesize);
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getFans(json)).subscribe(new ProgressSubscriber<List<UserListEntity>>(self) {
            @Override
            public void onNext(List<UserListEntity> userListEntities) {
                super.onNext(userListEntities);
                if (type == 2) {//如果返回的是粉丝列表,粉丝数量清零
                    Global.fans_nums = 0;
                }
                // Page 0 replaces everything: items is emptied before the new rows are added, and
                // the dialog opened for this request is closed.
                if (nowpage == 0) {
                    items.clear();
                    adapter.notifyDataSetChanged();
                    LoadingUtil.stopLoading(loadingDialog);
                }
                srlFans.finishLoadMore();
                srlFans.finishRefresh();
                // The empty-state view replaces the list only when nothing is loaded at all. An
                // empty later page keeps the rows already shown.
                if (userListEntities == null || userListEntities.size() == 0) {
                    if (items == null || items.size() == 0) {
                        llNoContent.setVisibility(View.VISIBLE);
                        tvNoContentDes.setText("发表内容吸引大家的注意吧");
                        srlFans.setVisibility(View.GONE);
                    }
                } else {
                    items.addAll(userListEntities);
                    adapter.setDatas(items);
                }
                // A page shorter than 10 rows ends paging. For example, page 0 returning 7 rows
                // shows 7 and turns load-more off, while 10 rows leaves it on so that page 1 is
                // requested next. A null list leaves load-more enabled.
                if (userListEntities != null && userListEntities.size() < 10) {
                    srlFans.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (nowpage == 0) {
                    LoadingUtil.stopLoading(loadingDialog);
                }
                // Passing false marks the load-more as failed. nowpage steps back so the same page
                // is requested again.
                if (nowpage > 0) {
                    nowpage--;
                }
                srlFans.finishLoadMore(false);
                srlFans.finishRefresh();
            }
        });
    }

    /**
     * Starts the screen for the given user id. type 1 asks for that user's followed list and 2 for
     * their fans; any other value still loads but gets the "未知" title.
     */
    public static void qiDongFansActivity(Context context, int type, String id) {
        Intent intent = new Intent(context, FansActivity.class);
        intent.putExtra("data", type);
        intent.putExtra("data2", id);
        context.startActivity(intent);
    }

    @Override
    public void onFollowClickListener(int position) {
        // Following needs a login. Without one, the login dialog is shown instead and nothing is
        // sent.
        if (UserUtil.getLoginStatus()) {
            followPost(items.get(position).getUid(), position);
        } else {
            UtilDialog.login(self);
        }
    }

    /**
     * 关注
     *
     * @param fid 被关注的人的uid
     */
    private void followPost(String fid, final int position) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("fid", fid);
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().followFriend(json)).subscribe(new ProgressSubscriber<ResultEntity>(self) {
            @Override
            public void onNext(ResultEntity resultEntity) {
                super.onNext(resultEntity);
                ToastUtil.showMessage(self, resultEntity.getMsg());
                // The reply status is copied into the row's state, which FansAdapter reads: 1
                // draws the button as followed, and 2 falls back to the "+ 关注" style. Any other
                // status leaves the state unchanged but still shows the message and redraws the
                // list.
                if (resultEntity.getStatus() == 1) {
                    items.get(position).setState(1);
                } else if (resultEntity.getStatus() == 2) {
                    items.get(position).setState(2);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        nowpage = 0;
        // Clearing the no-more-data flag lets load-more run again after an earlier short page had
        // switched it off.
        srlFans.setNoMoreData(false);
        getFansPost();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        nowpage++;
        getFansPost();
    }
}
