/*
 * Lets the user pick a province, or use a located province and city, and hands the result back to
 * the caller. initWeight loads the province list into the RecyclerView. Unless the type extra is
 * "0", it also shows the location block and starts the LocationClient once permission allows. Each
 * location fix posts coordinates to the server until one reply has both province and city; that
 * reply is stored in areaEntity and shown. Picking a province opens CityActivity, whose RESULT_OK
 * data is passed straight back; the two location buttons return areaEntity or null.
 */
package com.ixnemex.yanghuadaquan.mine.editprofile;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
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

public class ProvinceActivity extends MBaseAty implements RBaseAdapter.OnItemClickListener {

    @Bind(R.id.rlv_area)
    RecyclerView rlvArea;
    @Bind(R.id.tv_province_notshow)
    TextView tvProvinceNotshow;
    @Bind(R.id.tv_province_location)
    TextView tvProvinceLocation;
    @Bind(R.id.ll)
    LinearLayout ll;
    private AreaAdapter adapter;
    /**
     * Keeps the loaded provinces in the same order as the adapter, so onItemClick can map a
     * clicked position back to its id and name.
     */
    private List<AreaItemEntity> items;
    private ProvinceActivity self;
    private String type;

    private LocationClient mLocationClient;
    /**
     * A single listener instance is created with the activity, so onDestroy unregisters the same
     * object that startLocation registered.
     */
    private BDLocationListener myListener = new MyLocationListener();

    /**
     * Set true after a reply with both province and city; while false, each fix triggers another
     * lookup.
     */
    private boolean stopLocation = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_area);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("省份");
        type = getIntent().getStringExtra("type");
        // Only the exact string "0" hides the location block; a missing extra is null and falls
        // through to showing it and starting location.
        if ("0".equals(type)) {
            ll.setVisibility(View.GONE);
        } else {
            ll.setVisibility(View.VISIBLE);
            // Below Android M permissions are granted at install, so location starts directly;
            // from M on, a request is made only when both coarse and fine are denied, with code
            // 1004 matched in onRequestPermissionsResult.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String[] permission = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // 发现无访问LOCATION 权限,进行请求
                    ActivityCompat.requestPermissions(this, permission, 1004);
                } else {
                    startLocation();
                }
            } else {
                startLocation();
            }

        }
        items = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(self);
        rlvArea.setLayoutManager(linearLayoutManager);
        adapter = new AreaAdapter(self, R.layout.item_area);
        adapter.setOnItemClickListener(self);
        rlvArea.setAdapter(adapter);
        provincePost();
    }

    /**
     * Creates the client on the application context, registers myListener, applies the options and
     * starts; the null check in onRequestPermissionsResult keeps a second client from being
     * created.
     */
    private void startLocation() {
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.registerLocationListener(myListener);
        initLocation();
        mLocationClient.start();
    }

    private void initLocation() {
        LocationClientOption option = new LocationClientOption();

        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式：高精度
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系
        // With a 2000 ms scan span the client reports a fix about every two seconds until stopped,
        // so several server lookups can run before one succeeds.
        int span = 2000;
        option.setScanSpan(span);//设置发起定位请求的间隔（毫秒）
        option.setIsNeedAddress(true);//需要地址信息
        option.setOpenGps(true);//使用gps
        option.setLocationNotify(true);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        mLocationClient.setLocOption(option);
    }

    /**
     * 获取省份列表
     */
    private void provincePost() {
        Map<String, Object> map = new HashMap<>();
        // The only parameter is act set to "sheng".
        map.put("act", "sheng");
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().areaList(json))
                .subscribe(new ProgressSubscriber<List<AreaItemEntity>>(self) {
                    @Override
                    public void onNext(List<AreaItemEntity> data) {
                        super.onNext(data);
                        // An empty or null reply leaves both items and the adapter unchanged.
                        if (data != null && data.size() != 0) {
                            items.addAll(data);
                            adapter.setDatas(data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void onItemClick(View view, int i) {
        Intent intent = new Intent(self, CityActivity.class);
        // The chosen province's id and name go to CityActivity as data and data2; request code
        // 1001 is matched in onActivityResult.
        intent.putExtra("data", items.get(i).getId());
        intent.putExtra("data2", items.get(i).getName());
        startActivityForResult(intent, 1001);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Location starts on the first granted entry, e.g. grantResults {DENIED, GRANTED} starts
        // it at the second entry; the null check skips this when a client already exists, and
        // all-denied results leave location off.
        if (requestCode == 1004 && mLocationClient == null) {
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_GRANTED) {
                    startLocation();
                    break;
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            // The city screen's data intent is returned unchanged as this screen's result, so the
            // caller receives the city pick directly; a cancelled city screen leaves this one
            // open.
            setResult(RESULT_OK, data);
            finish();
        }
    }


    @OnClick({R.id.tv_province_notshow, R.id.tv_province_location})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_province_notshow:
                // Clears the stored location and returns RESULT_OK with a null areaEntity extra.
                areaEntity = null;
                intent.putExtra("areaEntity", areaEntity);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.tv_province_location:
                // Returns whatever areaEntity holds, which is still null if no lookup has yet
                // returned both province and city.
                intent.putExtra("areaEntity", areaEntity);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * 定位回调监听
     */
    class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            double longitude = bdLocation.getLongitude();
            double latitude = bdLocation.getLatitude();
            // Fixes can still arrive after a successful lookup until stop takes effect, and this
            // flag keeps those late fixes from sending more requests.
            if (!stopLocation) {
                locationPost(longitude, latitude);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The client is stopped here on back and again at destroy. It is null when type is "0" or
        // location never started.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
    }

    @Override
    protected void onDestroy() {
        // The listener is unregistered before stopping; stop may already have run from
        // onBackPressed or after a successful lookup.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(myListener);
            mLocationClient.stop();
        }
        super.onDestroy();
    }

    /**
     * Province and city from the last complete location reply; null until one arrives, and null
     * again after tv_province_notshow is tapped.
     */
    private AreaEntity areaEntity;
    /**
     * 根据经纬度获取省市
     */
    private void locationPost(double lng, double lat) {
        Map<String, Object> map = new HashMap<>();
        map.put("lng", lng);
        map.put("lat", lat);
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getPCInfo(json))
                .subscribe(new ProgressSubscriber<AreaEntity>(self) {
                    @Override
                    public void onNext(AreaEntity data) {
                        super.onNext(data);
                        // A missing or empty province or city leaves stopLocation false so the
                        // next fix retries; only a reply with both fills the screen and stops
                        // location.
                        if (data == null || data.getSheng() == null || data.getShi() == null
                                || data.getSheng().isEmpty() || data.getShi().isEmpty()) {
                            stopLocation = false;
                        } else {
                            self.areaEntity = data;
                            if (mLocationClient != null) {
                                mLocationClient.stop();
                            }
                            stopLocation = true;
                            // Shown as province, a space, then city, e.g. sheng "A" and shi "B"
                            // display as "A B".
                            tvProvinceLocation.setText(data.getSheng() + " " + data.getShi());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed request also leaves location running, so a later fix can retry.
                        stopLocation = false;
                    }
                });
    }
}
