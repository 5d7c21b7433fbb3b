/*
 * Lists the user's saved addresses ten per request, with pull-to-refresh and load-more on
 * srlAddress. Shared state ties the flows together: nowpage picks the page initData asks for, list
 * collects the rows the adapter shows, and isFirstLoad limits the loading dialog to the first
 * request. Swiping a row offers a confirmed delete. Tapping a row either returns it to the caller,
 * when launched with data set to getAddress, or opens AddAddressActivity, as the edit icon and add
 * button also do; a successful return from that screen reloads from page 0.
 */
package com.ixnemex.yanghuadaquan.mine.shopping;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hc.base.adapter.RBaseAdapter;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.lzy.imagepicker.util.Utils;
import com.ixnemex.yanghuadaquan.MBaseAty;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.entity.ResultEntity;
import com.ixnemex.yanghuadaquan.http.ProgressSubscriber;
import com.ixnemex.yanghuadaquan.http.ServiceFactory;
import com.ixnemex.yanghuadaquan.login.user.UserUtil;
import com.ixnemex.yanghuadaquan.wedgit.recyclerview.OnItemMenuClickListener;
import com.ixnemex.yanghuadaquan.wedgit.recyclerview.SwipeMenu;
import com.ixnemex.yanghuadaquan.wedgit.recyclerview.SwipeMenuBridge;
import com.ixnemex.yanghuadaquan.wedgit.recyclerview.SwipeMenuCreator;
import com.ixnemex.yanghuadaquan.wedgit.recyclerview.SwipeMenuItem;
import com.ixnemex.yanghuadaquan.wedgit.recyclerview.SwipeRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddressActivity extends MBaseAty implements OnRefreshListener, OnLoadMoreListener, RBaseAdapter.OnItemClickListener, AddressAdapter.EditListener {

    @Bind(R.id.rlv_address)
    SwipeRecyclerView rlvAddress;
    @Bind(R.id.tv_address_add_new)
    TextView tvAddressAddNew;
    @Bind(R.id.tv_none)
    TextView tvNone;
    @Bind(R.id.cf_address_list)
    ClassicsFooter cfAddressList;
    @Bind(R.id.srl_address)
    SmartRefreshLayout srlAddress;
    private AddressActivity self;
    private AddressAdapter adapter;
    private LoadingDialog loadingDialog;
    /**
     * Backing rows for the adapter; every position from clicks, swipes or edits is an index into
     * this list, and initData clears it only when nowpage is 0.
     */
    private List<AddressListEntity> list;
    /**
     * Zero-based page index sent as p; load-more increments it before requesting, and a failed
     * request steps it back.
     */
    private int nowpage = 0;
    /**
     * True until the first response or error arrives, so the blocking loading dialog appears only
     * for the initial load, not for refresh or load-more.
     */
    private boolean isFirstLoad = true;
    /**
     * Value of the data extra; when it equals getAddress, a tapped row is returned to the caller
     * instead of being opened for editing.
     */
    private String type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set and bound before super.onCreate, so the bound fields are already
        // filled for any setup the base class runs during it.
        setContentView(R.layout.activity_address_list);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("收货人地址");
        type = getIntent().getStringExtra("data");
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        list = new ArrayList<>();
        srlAddress.setOnRefreshListener(this);
        srlAddress.setOnLoadMoreListener(this);
        cfAddressList.setFinishDuration(0);
        rlvAddress.setSwipeMenuCreator(swipeMenuCreator);
        // Tapping the swipe menu's only item asks for confirmation, then deletes the row at
        // adapterPosition; cancelling does nothing.
        rlvAddress.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
                rlvAddress.smoothCloseMenu();
                AlertDialog.Builder builder = new AlertDialog.Builder(self);
                builder.setTitle("提示").setMessage("要删除该地址吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        delAddress(adapterPosition);
                    }
                }).setNegativeButton("取消", null);
                builder.create().show();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(self);
        rlvAddress.setLayoutManager(manager);
        adapter = new AddressAdapter(self, R.layout.item_address);
        rlvAddress.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnEditListener(this);
    }

    private void delAddress(int adapterPosition) {
        // Sends the row's id together with the user id from UserUtil, serialized by Gson into one
        // JSON string.
        int id = list.get(adapterPosition).getId();
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("HuserID", UserUtil.getUserID());
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation(1).delAddress(json)).subscribe(new ProgressSubscriber<ResultEntity>(self) {
            @Override
            public void onNext(ResultEntity resultEntity) {
                super.onNext(resultEntity);
                // The server message is shown for every response, but the row is only removed when
                // status is 1.
                ToastUtil.showMessage(self, resultEntity.getMsg());
                if (resultEntity.getStatus() == 1) {
                    // The bounds check skips the removal if the list shrank while the request was
                    // in flight, for example after a refresh cleared it; notifyDataSetChanged
                    // still redraws the list.
                    if (list.size() > adapterPosition) {
                        list.remove(adapterPosition);
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    @Override
    public void initData() throws NullPointerException {
        super.initData();
        // Only the first load shows the blocking dialog; later loads rely on the refresh header or
        // footer spinner.
        if (isFirstLoad) {
            LoadingUtil.startLoading(loadingDialog);
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("HuserID", UserUtil.getUserID());
        // Pages hold 10 rows: p is the zero-based page and pcount the page size, which onNext
        // compares against to detect the last page.
        map.put("p", nowpage);
        map.put("pcount", 10);
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation(1).getAddressList(json)).subscribe(new ProgressSubscriber<List<AddressListEntity>>(self) {
            @Override
            public void onNext(List<AddressListEntity> addressListEntities) {
                super.onNext(addressListEntities);
                if (isFirstLoad) {
                    LoadingUtil.stopLoading(loadingDialog);
                    isFirstLoad = false;
                }
                srlAddress.finishRefresh();
                srlAddress.finishLoadMore();
                // Page 0 replaces the list; later pages append to it.
                if (nowpage == 0) {
                    list.clear();
                }
                if (addressListEntities != null && addressListEntities.size() > 0) {
                    // A short page marks the end. For example, page 0 returning 10 rows keeps
                    // load-more on; page 1 returning 4 then gives 14 rows and disables load-more
                    // until the next refresh.
                    if (addressListEntities.size() < 10) {
                        srlAddress.finishLoadMoreWithNoMoreData();
                    }
                    list.addAll(addressListEntities);
                    adapter.setDatas(list);
                }
                if (list != null && list.size() == 0) {//没有数据
                    tvNone.setVisibility(View.VISIBLE);
                    srlAddress.setVisibility(View.GONE);
                } else {
                    tvNone.setVisibility(View.GONE);
                    srlAddress.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Undoes onLoadMore's increment, so the next load-more asks for the same page
                // again; page 0 stays 0.
                if (nowpage > 0) {
                    nowpage--;
                }
                srlAddress.finishRefresh();
                srlAddress.finishLoadMore();
                if (isFirstLoad) {
                    LoadingUtil.stopLoading(loadingDialog);
                    isFirstLoad = false;
                }
            }
        });

    }


    /**
     * Gives every row, whatever its view type, one right-side delete item of 68 by 85 dp,
     * converted to pixels.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            //构建删除菜单
            SwipeMenuItem deleteItem = new SwipeMenuItem(self)
                    .setBackground(self.getResources().getDrawable(R.drawable.ret_cor_red_0_solid))
                    .setText("删除").setTextColor(0xffffffff).setTextSize(14)
                    .setHeight(Utils.dp2px(self,85)).setWidth(Utils.dp2px(self,68));
            //添加到右侧菜单
            swipeRightMenu.addMenuItem(deleteItem);
        }
    };

    @OnClick(R.id.tv_address_add_new)
    public void onViewClicked() {
        Intent intent = new Intent(self, AddAddressActivity.class);
        // Request code 28 is shared by add, edit and row taps, so onActivityResult reloads after
        // any of them.
        startActivityForResult(intent, 28);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        nowpage = 0;
        // Clears the no-more-data state left by an earlier short page, so load-more works again.
        srlAddress.setNoMoreData(false);
        initData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        nowpage++;
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return with request code 28 reloads from page 0; other codes and
        // cancelled returns leave the list as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 28:
                    nowpage = 0;
                    srlAddress.setNoMoreData(false);
                    initData();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onEdit(int pos) {
        AddressListEntity addressListEntity = list.get(pos);
        Intent intent = new Intent(self, AddAddressActivity.class);
        intent.putExtra("data", addressListEntity);
        startActivityForResult(intent, 28);
    }

    @Override
    public void onItemClick(View v, int position) {
        // In pick mode the chosen entity is put on the launching intent and sent back as the
        // result; otherwise the row opens the edit screen, as the edit icon does.
        if (type != null && !type.isEmpty() && "getAddress".equals(type)) {
            AddressListEntity addressListEntity = list.get(position);
            Intent intent = getIntent();
            intent.putExtra("data", addressListEntity);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            AddressListEntity addressListEntity = list.get(position);
            Intent intent = new Intent(self, AddAddressActivity.class);
            intent.putExtra("data", addressListEntity);
            startActivityForResult(intent, 28);
        }
    }
}
