/*
 * Lists DarenEntity items in a two-column grid under a description text, and opens
 * DarenTypeActivity for the item tapped. Setup prepares the grid and adapter, then starts two
 * independent requests. The description request only fills the text view. The list request drives
 * the loading dialog and supplies both the adapter's rows and the items field that tap handling
 * reads. A tap forwards the item's id and more value as the "data" and "data2" extras.
 */
package com.ixnemex.yanghuadaquan.mine.editprofile;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.githang.statusbar.StatusBarCompat;
import com.hc.base.adapter.RBaseAdapter;
import com.hc.base.base.BaseActivity;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.SPHelper;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.entity.ResultEntity;
import com.ixnemex.yanghuadaquan.http.ProgressSubscriber;
import com.ixnemex.yanghuadaquan.http.ServiceFactory;

import java.util.ArrayList;
import java.util.List;

public class DarenListActivity extends BaseActivity implements RBaseAdapter.OnItemClickListener {
    @Bind(R.id.rlv_daren_list)
    RecyclerView rlvDarenList;
    @Bind(R.id.tv_daren_list_des)
    TextView tvDarenListDes;
    private DarenListActivity self;
    private LoadingDialog loadingDialog;
    private DarenListAdapter adapter;
    private List<DarenEntity> items;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout and bindings are set before super.onCreate, so the views are bound before the
        // superclass's onCreate runs.
        setContentView(R.layout.activity_daren_list);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        // The colour is the same either way; the final flag is false only when the stored
        // night-mode preference is true.
        if (SPHelper.getBoolean(self, "is_nightmode", false)) {
            StatusBarCompat.setStatusBarColor(self, getResources().getColor(R.color.bk_w), false);
        } else {
            StatusBarCompat.setStatusBarColor(self, getResources().getColor(R.color.bk_w), true);
        }
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        // items starts empty so it is non-null before the list reply arrives, and there is no row
        // to tap until then.
        items = new ArrayList<>();
        setTitle("达人认证");
        // Two columns: items fill left to right, so positions 0 and 1 share the first row and 2
        // starts the second.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(self, 2);
        rlvDarenList.setLayoutManager(gridLayoutManager);
        adapter = new DarenListAdapter(self, R.layout.item_daren_list);
        rlvDarenList.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        getDarenDesPost();
        getDarenListPost();
    }

    private void getDarenListPost() {
        LoadingUtil.startLoading(loadingDialog);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getDarenList())
                .subscribe(new ProgressSubscriber<List<DarenEntity>>(self) {
                    @Override
                    public void onNext(List<DarenEntity> darenEntities) {
                        super.onNext(darenEntities);
                        // The dialog is closed on both success and error.
                        LoadingUtil.stopLoading(loadingDialog);
                        // items is pointed at the reply itself rather than filled from it. It
                        // therefore has the same order as the data given to the adapter, and a
                        // tapped position maps to the same entity.
                        items = darenEntities;
                        adapter.setDatas(darenEntities);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LoadingUtil.stopLoading(loadingDialog);
                    }
                });
    }

    private void getDarenDesPost() {
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getDarenDes())
                .subscribe(new ProgressSubscriber<ResultEntity>(self) {
                    @Override
                    public void onNext(ResultEntity strResult) {
                        super.onNext(strResult);
                        // A null or empty html string keeps the text view's layout text.
                        if (strResult.getHtml() == null || strResult.getHtml().isEmpty()) {
                            return;
                        }
                        tvDarenListDes.setText(strResult.getHtml());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void onItemClick(View v, int position) {
        Intent intent = new Intent(self, DarenTypeActivity.class);
        // position indexes items, the same list handed to the adapter.
        intent.putExtra("data", items.get(position).getId());
        intent.putExtra("data2",items.get(position).getMore());
        startActivity(intent);
    }
}
