/*
 * Lets the user pick a city inside a province chosen by the caller, then returns both as the
 * activity result. The province id and name arrive as the "data" and "data2" extras. Setup asks
 * the server for that province's cities and fills the list. A tap builds an AreaEntity from the
 * province and the tapped city, returns it as "areaEntity" and closes the screen. The items field
 * mirrors the adapter's rows, so a tapped position can be read back from it.
 */
package com.ixnemex.yanghuadaquan.mine.editprofile;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.yanghuadaquan.MBaseAty;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.http.ProgressSubscriber;
import com.ixnemex.yanghuadaquan.http.ServiceFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityActivity extends MBaseAty implements RBaseAdapter.OnItemClickListener {
    @Bind(R.id.rlv_area)
    RecyclerView rlvArea;
    @Bind(R.id.ll)
    LinearLayout ll;
    private CityActivity self;
    private AreaAdapter adapter;
    private List<AreaItemEntity> items;
    private int provinceId;
    private String provinceName;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout and bindings are set before super.onCreate, so the views are bound before the
        // superclass's onCreate runs.
        setContentView(R.layout.activity_area);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("地区");
        ll.setVisibility(View.GONE);
        items = new ArrayList<>();
        // If an extra is missing, provinceId stays 0 and provinceName stays null, and both are
        // still sent on and returned.
        provinceId = getIntent().getIntExtra("data", 0);
        provinceName = getIntent().getStringExtra("data2");
        LinearLayoutManager manager = new LinearLayoutManager(self);
        rlvArea.setLayoutManager(manager);
        adapter = new AreaAdapter(self, R.layout.item_area);
        adapter.setOnItemClickListener(this);
        rlvArea.setAdapter(adapter);
        cityPost();
    }

    @Override
    public void onItemClick(View v, int position) {
        Intent intent = new Intent();
        AreaEntity area = new AreaEntity();
        area.setSheng(provinceName);
        area.setShengid(provinceId);
        // position indexes items, which holds the same entities in the same order as the adapter's
        // rows.
        area.setShi(items.get(position).getName());
        area.setShiid(items.get(position).getId());
        intent.putExtra("areaEntity", area);
        // -1 is Activity.RESULT_OK.
        setResult(-1, intent);
        finish();
    }

    private void cityPost() {
        Map<String, Object> map = new HashMap<>();
        // The request body is a JSON object with act "shi" and shengid set to the province id, for
        // example {"act":"shi","shengid":11} for province 11.
        map.put("act", "shi");
        map.put("shengid", provinceId);
        Gson gson = new Gson();
        String strEntity = gson.toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().areaList(strEntity))
                .subscribe(new ProgressSubscriber<List<AreaItemEntity>>(self) {
                    @Override
                    public void onNext(List<AreaItemEntity> areaItemEntities) {
                        super.onNext(areaItemEntities);
                        // A null or empty reply leaves the list blank and items empty, so there is
                        // no row to tap.
                        if (areaItemEntities == null || areaItemEntities.size() == 0) {
                            return;
                        }
                        items.addAll(areaItemEntities);
                        adapter.setDatas(areaItemEntities);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }


}
