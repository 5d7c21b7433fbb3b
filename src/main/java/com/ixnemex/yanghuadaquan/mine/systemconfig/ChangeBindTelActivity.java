/*
 * Changes the phone number bound to the current user in two steps. A tap on the send-code text
 * checks the new number, starts a 60-second countdown on that text and requests a code. A tap on
 * submit checks that the number and code are filled in, then posts the uid, the old number from
 * the launching intent, the new number and the code. On success the screen finishes with
 * RESULT_OK. A TextWatcher on the code field only swaps the submit button's background.
 */
package com.ixnemex.yanghuadaquan.mine.systemconfig;

import android.app.Activity;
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
import com.ixnemex.yanghuadaquan.login.user.UserUtil;
import com.ixnemex.yanghuadaquan.utils.CeShiShuChu;
import com.ixnemex.yanghuadaquan.utils.CheckPhoneNumUtil;
import com.ixnemex.yanghuadaquan.utils.CountdownUtil;
import com.ixnemex.yanghuadaquan.utils.Global;

import java.util.HashMap;
import java.util.Map;

/**
 * A简介:修改绑定手机号
 */

public class ChangeBindTelActivity extends MBaseAty {
    @Bind(R.id.et_change_bind_phone_num)
    EditText etChangeBindPhoneNum;
    @Bind(R.id.et_change_bind_code)
    EditText etChangeBindCode;
    @Bind(R.id.tv_change_bind_send_code)
    TextView tvChangeBindSendCode;
    @Bind(R.id.btn_change_bind_submit)
    Button btnChangeBindSubmit;
    private ChangeBindTelActivity self;
    private CountdownUtil time;
    /**
     * old_tel_num comes from the intent's "data" extra. new_tel_num and check_code are re-read
     * from the fields on every tap.
     */
    private String new_tel_num, old_tel_num, check_code;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_change_bind);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("绑定手机号");
        old_tel_num = getIntent().getStringExtra("data");
        time = new CountdownUtil(tvChangeBindSendCode, 60000L, 1000L);
        //添加TextWatcher
        addEditTextChangeListener();
    }

    @Override
    protected void onDestroy() {
        // time is created in initWeight, so it can be null here if initWeight never ran. The
        // countdown is cancelled so it stops running once the screen is destroyed.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }


    @OnClick({R.id.btn_change_bind_submit, R.id.tv_change_bind_send_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_change_bind_submit:
                submit();
                break;
            case R.id.tv_change_bind_send_code:
                getCheckCode();
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getCheckCode() {
        new_tel_num = etChangeBindPhoneNum.getText().toString();
        // An empty number is rejected before the format check. Only a number accepted by
        // CheckPhoneNumUtil.isMobileNO starts the countdown and the request.
        if (new_tel_num.isEmpty()) {
            ToastUtil.showMessage(self, "请输入手机号");
        } else if (CheckPhoneNumUtil.isMobileNO(new_tel_num)) {
            // The countdown starts before the request is sent and is not reset if the request
            // fails or the server refuses it.
            time.start();
            getCheckCodePost();
        } else {
            ToastUtil.showMessage(self, "请输入正确的电话号码");
        }
    }

    /**
     * 获取验证码Post
     */
    private void getCheckCodePost() {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", new_tel_num);
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getCheckCodeBindorLogin(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(self) {
                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        super.onNext(resultEntity);
                        CeShiShuChu.dayin(Global.getGson().toJson(resultEntity));
                        // Any exception while showing the message, such as a null result, is
                        // caught and only printed.
                        try {
                            ToastUtil.showMessage(self, resultEntity.getMsg());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 提交信息
     */
    private void submit() {
        // The number is read again at submit time, so the server receives whatever the field holds
        // now, which need not be the number the code was sent to. submit checks only that both
        // fields are non-empty, not the number's format.
        new_tel_num = etChangeBindPhoneNum.getText().toString();
        check_code = etChangeBindCode.getText().toString();
        if (new_tel_num.isEmpty()) {
            ToastUtil.showMessage(self, "请输入手机号");
        } else if (check_code.isEmpty()) {
            ToastUtil.showMessage(self, "请输入验证码");
        } else {
            submitPost();
        }
    }

    /**
     * 提交Post
     */
    private void submitPost() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("oldphone", old_tel_num);
        map.put("newphone", new_tel_num);
        map.put("code", check_code);
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().changeTel(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(self) {
                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        super.onNext(resultEntity);
                        CeShiShuChu.dayin(Global.getGson().toJson(resultEntity));
                        try {
                            ToastUtil.showMessage(self, resultEntity.getMsg());
                            // Only status 1 closes the screen and reports RESULT_OK to the caller.
                            // Any other status leaves the form open with the server's message
                            // shown.
                            if (resultEntity.getStatus() == 1) {
                                setResult(Activity.RESULT_OK);
                                self.finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 添加文本改变监听器
     */
    private void addEditTextChangeListener() {
        etChangeBindCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A length above 3 means four or more characters: "123" keeps login_btn, while
                // "1234" switches to login_btn_go. Only the button's look changes; submit does not
                // check the code's length.
                if (etChangeBindCode.getText().toString().length() > 3) {
                    btnChangeBindSubmit.setBackground(getResources().getDrawable(R.drawable.login_btn_go));
                } else {
                    btnChangeBindSubmit.setBackground(getResources().getDrawable(R.drawable.login_btn));
                }
            }
        });
    }
}
