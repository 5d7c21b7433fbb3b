/*
 * Shows a single, unpaged list of IntegralIntroEntity entries fetched from the server. initWeight
 * builds the empty list and adapter. initData then shows the loading dialog, requests the entries
 * and hands them to the adapter, closing the dialog on both success and error.
 */
package com.ixnemex.yanghuadaquan.mine.shopping;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hc.base.util.LoadingUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.yanghuadaquan.MBaseAty;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.http.ProgressSubscriber;
import com.ixnemex.yanghuadaquan.http.ServiceFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分说明
 */

public class IntegralIntroActivity extends MBaseAty {

    @Bind(R.id.rlv_integral_intro)
    RecyclerView rlvIntegralIntro;
    /**
     * Reference to this activity, used as the Context inside the anonymous subscriber.
     */
    private IntegralIntroActivity self;
    private IntegralIntroAdapter adapter;
    private List<IntegralIntroEntity> list;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Layout and bindings come before super.onCreate, so the bound view exists for any setup
        // the base class runs from it.
        setContentView(R.layout.activity_integral_intro);
        self = this;
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("积分说明");
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        list = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(self);
        rlvIntegralIntro.setLayoutManager(manager);

        adapter = new IntegralIntroAdapter(self, R.layout.item_integral_intro);
        rlvIntegralIntro.setAdapter(adapter);
    }

    @Override
    public void initData() throws NullPointerException {
        super.initData();
        LoadingUtil.startLoading(loadingDialog);
        // Unlike the address list, this request takes no arguments and no user id.
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getIntegralIntro()).subscribe(new ProgressSubscriber<List<IntegralIntroEntity>>(self) {
            @Override
            public void onNext(List<IntegralIntroEntity> integralIntroEntities) {
                super.onNext(integralIntroEntities);
                LoadingUtil.stopLoading(loadingDialog);
                // A null or empty response leaves the previous entries on screen; a non-empty one
                // replaces them all.
                if (integralIntroEntities != null && integralIntroEntities.size() > 0) {
                    list.clear();
                    list.addAll(integralIntroEntities);
                    adapter.setDatas(list);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Closes the dialog on failure too, otherwise it would stay open over the screen.
                LoadingUtil.stopLoading(loadingDialog);
            }
        });
    }
}
