/*
 * Form screen that creates or edits a delivery address. initWeight reads the optional "data" extra
 * and, when it is present, fills the fields and the three area ids from it. Tapping the area text
 * opens a PopAddress picker whose areaGet callback overwrites those ids. The confirm view runs
 * saveAddress, which validates the form, builds a JSON map and sends it to addAddress or
 * editAddress depending on whether an address was passed. A reply with status 1 sets RESULT_OK and
 * closes the screen; any other reply only shows its message.
 */
package com.ixnemex.yanghuadaquan.mine.shopping;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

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
import com.ixnemex.yanghuadaquan.utils.CheckPhoneNumUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Adds a delivery address, or edits the AddressListEntity passed as "data". RESULT_OK once saved.
 */
public class AddAddressActivity extends MBaseAty implements PopAddress.AreaGetListener {

    private AddAddressActivity self;
    private EditText etAddAddressName;
    private EditText etAddAddressTel;
    private TextView tvAddAddressArea;
    private EditText etAddAddressDetail;
    private CheckBox cbAddAddressDefault;
    private LoadingDialog loadingDialog;
    private PopAddress popAddress;
    /**
     * The address being edited, or null for a new one.
     */
    private AddressListEntity address;
    /**
     * Area ids start at -1 to mean not chosen. saveAddress checks only quid, while areaGet always
     * sets all three ids together.
     */
    private int shengid = -1;
    private int shiid = -1;
    private int quid = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_address);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        etAddAddressName = (EditText) findViewById(R.id.et_add_address_name);
        etAddAddressTel = (EditText) findViewById(R.id.et_add_address_tel);
        tvAddAddressArea = (TextView) findViewById(R.id.tv_add_address_area);
        etAddAddressDetail = (EditText) findViewById(R.id.et_add_address_detail);
        cbAddAddressDefault = (CheckBox) findViewById(R.id.cb_add_address_default);
        tvAddAddressArea.setOnClickListener(this);
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        setSuretext("保存");
        // A missing extra leaves address null, which selects new-address mode both here and in
        // saveAddress.
        address = (AddressListEntity) getIntent().getSerializableExtra("data");
        if (address == null) {
            setTitle("新增地址");
        } else {
            setTitle("编辑地址");
            etAddAddressName.setText(address.getHname());
            etAddAddressTel.setText(address.getHtel());
            etAddAddressDetail.setText(address.getSaddr());
            // moren 1 means default, matching the 1 or 0 that saveAddress sends.
            cbAddAddressDefault.setChecked(address.getMoren() == 1);
            shengid = address.getShengid();
            shiid = address.getShiid();
            quid = address.getQuid();
            // Two spaces separate province, city and district, the same format areaGet writes.
            tvAddAddressArea.setText(address.getShengname() + "  " + address.getShiname() + "  " + address.getQuname());
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_add_address_area:
                // A new picker each time: one closed with ✕ resets its level to provinces but keeps the rows it showed.
                popAddress = new PopAddress(self);
                popAddress.setAreaGetListener(self);
                popAddress.showAtLocation(tvAddAddressArea, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.tv_ok_include:
                saveAddress();
                break;
        }
    }

    @Override
    public void areaGet(int shengid, String shengname, int shiid, String shiname, int quid, String quname) {
        this.shengid = shengid;
        this.shiid = shiid;
        this.quid = quid;
        tvAddAddressArea.setText(shengname + "  " + shiname + "  " + quname);
    }

    /**
     * Checks run in the order name, phone, area, detail, and each failure stops with a toast, so
     * only one problem is reported per tap and nothing is sent until all checks pass. For example,
     * an empty name with a bad phone shows only the receiver prompt.
     */
    private void saveAddress() {
        String name = etAddAddressName.getText().toString().trim();
        String tel = etAddAddressTel.getText().toString().trim();
        String detail = etAddAddressDetail.getText().toString().trim();
        if (name.isEmpty()) {
            ToastUtil.showMessage(self, "请填写收货人");
            return;
        }
        // tel is trimmed first, so spaces around a number do not make it fail.
        if (!CheckPhoneNumUtil.isMobileNO(tel)) {
            ToastUtil.showMessage(self, "请填写正确的手机号");
            return;
        }
        if (quid == -1) {
            ToastUtil.showMessage(self, "请选择所在地区");
            return;
        }
        if (detail.isEmpty()) {
            ToastUtil.showMessage(self, "请填写详细地址");
            return;
        }
        // The ids go in as ints and moren as 1 or 0, so Gson writes them as JSON numbers.
        Map<String, Object> map = new HashMap<>();
        map.put("HuserID", UserUtil.getUserID());
        map.put("hname", name);
        map.put("htel", tel);
        map.put("shengid", shengid);
        map.put("shiid", shiid);
        map.put("quid", quid);
        map.put("saddr", detail);
        map.put("moren", cbAddAddressDefault.isChecked() ? 1 : 0);
        // Only an edit sends the existing id.
        if (address != null) {
            map.put("id", address.getId());
        }
        String json = new Gson().toJson(map);
        // Loading starts only after validation passes; onNext and onError both stop it.
        LoadingUtil.startLoading(loadingDialog);
        // The same JSON goes to addAddress when address is null and to editAddress otherwise.
        ServiceFactory.getInstance().setObservable(address == null
                ? ServiceFactory.getApiFuncation(1).addAddress(json)
                : ServiceFactory.getApiFuncation(1).editAddress(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(self) {
                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        super.onNext(resultEntity);
                        LoadingUtil.stopLoading(loadingDialog);
                        ToastUtil.showMessage(self, resultEntity.getMsg());
                        // Any other status keeps the form open with the reply message shown, so
                        // the user can change the fields and save again.
                        if (resultEntity.getStatus() == 1) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the loading dialog is closed here; the screen stays open.
                        super.onError(e);
                        LoadingUtil.stopLoading(loadingDialog);
                    }
                });
    }
}
