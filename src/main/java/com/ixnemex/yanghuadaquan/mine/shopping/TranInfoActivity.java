/*
 * Shows shipping details for one order: the expcom and expnum texts, a state, a picture and a list
 * of steps. initWeight reads the order id from the "data" intent extra and sets up the list and
 * adapter. initData posts that id as JSON to getTranInfo, fills the views from the result and
 * keeps the result in tranInfoEntity. onViewClicked copies expnum from that stored result, so it
 * has nothing to copy until a load has succeeded.
 */
package com.ixnemex.yanghuadaquan.mine.shopping;

import android.content.ClipboardManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.yanghuadaquan.MBaseAty;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.http.ProgressSubscriber;
import com.ixnemex.yanghuadaquan.http.ServiceFactory;
import com.ixnemex.yanghuadaquan.wedgit.CustomRoundAngleImageView;

import java.util.HashMap;
import java.util.Map;

public class TranInfoActivity extends MBaseAty {
    @Bind(R.id.iv_item_orders_tran_pic)
    CustomRoundAngleImageView ivItemOrdersTranPic;
    @Bind(R.id.tv_item_orders_tran_state)
    TextView tvItemOrdersTranState;
    @Bind(R.id.tv_item_orders_tran)
    TextView tvItemOrdersTran;
    @Bind(R.id.tv_item_orders_tran_num)
    TextView tvItemOrdersTranNum;
    @Bind(R.id.tv_orders_tran_copy)
    TextView tvOrdersTranCopy;
    @Bind(R.id.rlv_orders_tran)
    RecyclerView rlvOrdersTran;

    private TranInfoActivity self;
    private LoadingDialog loadingDialog;

    private TranInfoEntity tranInfoEntity;
    private TranInfoAdapter adapter;
    private String newOID;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout and binding come before super.onCreate, so the bound fields exist for any
        // setup the base class runs from there.
        setContentView(R.layout.activity_traninfo);
        self = this;
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("查看物流");

        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        // initData sends this value, so it must be read before initData runs. A missing extra
        // leaves it null.
        newOID = getIntent().getStringExtra("data");

        LinearLayoutManager manager = new LinearLayoutManager(self);
        rlvOrdersTran.setLayoutManager(manager);
        adapter = new TranInfoAdapter(self, R.layout.item_tran_info);
        rlvOrdersTran.setAdapter(adapter);
    }

    @Override
    public void initData() throws NullPointerException {
        super.initData();

        // The dialog is closed in both onNext and onError, so a failed request does not leave it
        // showing.
        LoadingUtil.startLoading(loadingDialog);
        Map<String, Object> map = new HashMap<>();
        map.put("newOID", newOID);
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation(1)
                .getTranInfo(json))
                .subscribe(new ProgressSubscriber<TranInfoEntity>(self) {
                    @Override
                    public void onNext(TranInfoEntity tranInfoEntity) {
                        super.onNext(tranInfoEntity);
                        LoadingUtil.stopLoading(loadingDialog);
                        // Stored so onViewClicked can read expnum later.
                        self.tranInfoEntity = tranInfoEntity;

                        // Each text is set only when present, so a null value leaves whatever the
                        // layout already shows.
                        if (tranInfoEntity.getExpcom() != null) {
                            tvItemOrdersTran.setText(tranInfoEntity.getExpcom());
                        }
                        if (tranInfoEntity.getExpnum() != null) {
                            tvItemOrdersTranNum.setText(tranInfoEntity.getExpnum());
                        }
                        if (tranInfoEntity.getState() != null) {
                            tvItemOrdersTranState.setText(tranInfoEntity.getState());
                        }
                        // An empty picture string is skipped along with null, so Glide is never
                        // asked to load an empty path.
                        if (tranInfoEntity.getLitpic() != null && !tranInfoEntity.getLitpic().isEmpty()) {
                            Glide.with(self).load(tranInfoEntity.getLitpic())
                                    .centerCrop()
                                    .dontAnimate()
                                    .into(ivItemOrdersTranPic);
                        }
                        // A missing or empty step list leaves the adapter with no data.
                        if (tranInfoEntity.getLists() != null && tranInfoEntity.getLists().size() > 0) {
                            adapter.setDatas(tranInfoEntity.getLists());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LoadingUtil.stopLoading(loadingDialog);
                    }
                });
    }

    @OnClick(R.id.tv_orders_tran_copy)
    public void onViewClicked() {
        // Data may not be loaded yet (or loading failed)
        if (tranInfoEntity != null && tranInfoEntity.getExpnum() != null) {
            // Puts expnum on the clipboard through the text-only setText of ClipboardManager, then
            // confirms with a toast.
            ClipboardManager cm = (ClipboardManager) self.getSystemService(CLIPBOARD_SERVICE);
            cm.setText(tranInfoEntity.getExpnum());
            ToastUtil.showMessage(self, "已复制到粘贴板");
        }
    }
}
