/*
 * Checks the user's currently bound phone number with an SMS code before the number can be
 * changed. initWeight reads the number from the "data" extra, shows it masked, and ties a
 * 60-second countdown to the get-code button. Get-code starts the countdown and posts the number
 * to request a code. Next posts the number with the typed code and, on status 1, opens
 * ChangeBindTelActivity for a result. onActivityResult passes RESULT_OK up when that screen
 * reports success, and it finishes this screen whatever the result.
 */
package com.ixnemex.yanghuadaquan.mine.systemconfig;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hc.base.util.ToastUtil;
import com.ixnemex.yanghuadaquan.MBaseAty;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.entity.ResultEntity;
import com.ixnemex.yanghuadaquan.http.ProgressSubscriber;
import com.ixnemex.yanghuadaquan.http.ServiceFactory;
import com.ixnemex.yanghuadaquan.utils.CeShiShuChu;
import com.ixnemex.yanghuadaquan.utils.CountdownUtil;
import com.ixnemex.yanghuadaquan.utils.Global;

import java.util.HashMap;
import java.util.Map;

public class CheckChangeTelActivity extends MBaseAty {
    @Bind(R.id.tv_change_tel_num)
    TextView tvChangeTelNum;
    @Bind(R.id.et_change_tel_code)
    EditText etChangeTelCode;
    @Bind(R.id.btn_change_tel_get_code)
    Button btnChangeTelGetCode;
    @Bind(R.id.btn_change_tel_next)
    Button btnChangeTelNext;
    /**
     * Held so anonymous listeners and subscribers can use the activity as their Context.
     */
    private CheckChangeTelActivity self;
    /**
     * Counts down on the get-code button for 60000 ms in 1000 ms ticks, and onDestroy cancels it.
     */
    private CountdownUtil time;
    /**
     * tel_num is the raw number sent to the server, handle_tel_num is the masked copy shown on
     * screen, and check_code is the code read when Next was pressed.
     */
    private String tel_num, handle_tel_num, check_code;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set and the views are bound before super.onCreate, so the fields are
        // already filled if the base class reaches them during its own onCreate.
        setContentView(R.layout.activity_change_tel);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("更换手机号");
        // The caller must pass the number under "data", because the masking below needs a non-null
        // string of at least 11 characters.
        tel_num = getIntent().getStringExtra("data");
        handle_tel_num = tel_num;
        time = new CountdownUtil(btnChangeTelGetCode, 60000, 1000);
        // Mask the middle four digits of the phone number
        handle_tel_num = handle_tel_num.substring(0, 3) + "****" + handle_tel_num.substring(7, 11);
        tvChangeTelNum.setText("当前绑定的手机号：" + handle_tel_num);
        addEditTextChangeListener();
    }

    @OnClick({R.id.btn_change_tel_get_code, R.id.btn_change_tel_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_change_tel_get_code:
                // The countdown starts before the request is sent, so the button stays locked for
                // the full minute even if the request fails.
                if (!tel_num.isEmpty()) {
                    time.start();
                    getCheckCodePost();
                }
                break;
            case R.id.btn_change_tel_next:
                next();
                break;
        }
    }

    private void next() {
        // An empty code only shows a prompt and sends nothing. Any non-empty code is posted,
        // whatever its length.
        check_code = etChangeTelCode.getText().toString();
        if (check_code.isEmpty()) {
            ToastUtil.showMessage(self, "请输入验证码");
        } else {
            checkCodePost();
        }
    }

    private void checkCodePost() {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", tel_num);
        map.put("code", check_code);
        // The request body is a JSON string holding the phone and code keys.
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance()
                .setObservable(ServiceFactory.getApiFuncation().checkCode(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(self) {
                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        super.onNext(resultEntity);
                        CeShiShuChu.dayin(Global.getGson().toJson(resultEntity));
                        try {
                            ToastUtil.showMessage(self, resultEntity.getMsg());
                            // Only status 1 moves on. Any other status only shows the server's
                            // message.
                            if (resultEntity.getStatus() == 1) {
                                Intent intent = new Intent(self, ChangeBindTelActivity.class);
                                intent.putExtra("data", tel_num);
                                // Request code 26 is the value onActivityResult checks for.
                                startActivityForResult(intent, 26);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is passed up only when this screen's own request 26 came back OK.
        if (resultCode == RESULT_OK && requestCode == 26) {
            setResult(RESULT_OK);
        }
        // This screen closes on any returned result, even a cancel, so the user must start over to
        // retry.
        self.finish();
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that happens before initWeight created the timer.
        // Cancelling stops ticks from updating the button after the screen is gone.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    /**
     * Sends the number to have a code texted to it. The reply is only shown as a toast, and no
     * state is kept.
     */
    private void getCheckCodePost() {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", tel_num);
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance()
                .setObservable(ServiceFactory.getApiFuncation().getCheckCodeBindorLogin(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(self) {
                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        super.onNext(resultEntity);
                        CeShiShuChu.dayin(Global.getGson().toJson(resultEntity));
                        try {
                            ToastUtil.showMessage(self, resultEntity.getMsg());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void addEditTextChangeListener() {
        etChangeTelCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // At 4 or more characters the Next button gets the login_btn_go background. This
                // is only visual, because next() still accepts any non-empty code.
                if (etChangeTelCode.getText().toString().length() > 3) {
                    btnChangeTelNext.setBackground(getResources().getDrawable(R.drawable.login_btn_go));
                } else {
                    btnChangeTelNext.setBackground(getResources().getDrawable(R.drawable.login_btn));
                }
            }
        });
    }
}
