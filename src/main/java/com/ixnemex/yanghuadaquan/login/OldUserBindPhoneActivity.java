/*
 * Lets an existing user whose account has no phone attached link one and sign in. The uid arrives
 * as an intent extra from the old-user login screen. The user types a phone number and asks for a
 * code, which starts a countdown on the send label and posts the number. The user then enters the
 * code and submits phone, code and uid together. A successful reply sets a saved login flag and
 * passes the returned uid to Global to fetch the profile; the countdown is created in initWeight
 * and cancelled in onDestroy.
 */
package com.ixnemex.yanghuadaquan.login;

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
import com.hc.base.util.SPHelper;
import com.hc.base.util.ToastUtil;
import com.ixnemex.yanghuadaquan.MBaseAty;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.entity.ResultEntity;
import com.ixnemex.yanghuadaquan.http.ProgressSubscriber;
import com.ixnemex.yanghuadaquan.http.ServiceFactory;
import com.ixnemex.yanghuadaquan.login.user.UserInfo;
import com.ixnemex.yanghuadaquan.utils.CeShiShuChu;
import com.ixnemex.yanghuadaquan.utils.CheckPhoneNumUtil;
import com.ixnemex.yanghuadaquan.utils.CountdownUtil;
import com.ixnemex.yanghuadaquan.utils.Global;

import java.util.HashMap;
import java.util.Map;

/**
 * 老用户绑定手机登录页
 */

public class OldUserBindPhoneActivity extends MBaseAty {

    @Bind(R.id.et_old_bind_phone)
    EditText etOldBindPhone;
    @Bind(R.id.et_old_bind_code)
    EditText etOldBindCode;
    @Bind(R.id.tv_old_bind_send)
    TextView tvOldBindSend;
    @Bind(R.id.btn_old_bind_next)
    Button btnOldBindNext;
    private OldUserBindPhoneActivity self;
    private String uid;
    private String phone_num;
    private String check_code;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Layout and binding come before everything else because initWeight reads the bound views:
        // the send label for the countdown and the code field for its watcher.
        setContentView(R.layout.activity_olduser_bindphone);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("绑定手机号");
        // Countdown shown on the send label, built with 60000 and 1000; it is started only from
        // getCheckCode, after the phone number passes the format check.
        time = new CountdownUtil(tvOldBindSend, 60000, 1000);
        // getStringExtra gives null when the screen is opened without this extra, and that value
        // then goes into the bind request as-is.
        uid = getIntent().getStringExtra("uid");
        addEditTextChangeListener();
    }


    @OnClick({R.id.tv_old_bind_send, R.id.btn_old_bind_next})
    public void onViewClicked(View view) {
        // Both the send label and the next button arrive here through the view binder, and the
        // view id picks the action.
        switch (view.getId()) {
            case R.id.tv_old_bind_send:
                //获取验证码
                getCheckCode();
                break;
            case R.id.btn_old_bind_next:
                //判断输入框并登录
                next();
                break;
        }
    }

    /**
     * 判断输入框并登录
     */
    private void next() {
        // Values are read untrimmed, and only emptiness is checked here; the phone format is not
        // checked again before submitting.
        phone_num = etOldBindPhone.getText().toString();
        check_code = etOldBindCode.getText().toString();
        if (phone_num.isEmpty()) {
            ToastUtil.showMessage(self, "请输入手机号");
        } else if (check_code.isEmpty()) {
            ToastUtil.showMessage(self, "请输入验证码");
        } else {
            bindloginPost();
        }
    }

    /**
     * 提交请求-绑定登录
     */
    private void bindloginPost() {
        // The body is the JSON of phone, code and uid, e.g. {"phone":"…","code":"1234","uid":"…"};
        // key order follows the HashMap and is not fixed.
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone_num);
        map.put("code", check_code);
        map.put("uid", uid);
        String params = new Gson().toJson(map);
        // ServiceFactory wraps the oldLogin call, and a ProgressSubscriber tied to this activity
        // receives the reply; the super calls in onNext and onError keep its default handling.
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().oldLogin(params)).subscribe(new ProgressSubscriber<UserInfo>(this) {
            @Override
            public void onNext(UserInfo userInfo) {
                super.onNext(userInfo);
                try {
                    // The server message is shown whatever the status, so a failed bind is
                    // reported only through that text.
                    ToastUtil.showMessage(self, userInfo.getMsg());
                    if (userInfo.getStatus() == 1) {
                        //登录成功
                        SPHelper.saveBoolean(self, "login_suc", true);
                        //获取用户信息
                        if (userInfo.getUid() != null) {
                            // Loading the profile and anything after it is left to Global; this
                            // screen does not finish itself here.
                            Global.getUserInfoPost(self, userInfo.getUid());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * 发送验证码
     */
    private void getCheckCode() {
        phone_num = etOldBindPhone.getText().toString();
        // An empty field gets its own prompt. Otherwise CheckPhoneNumUtil judges the format, and
        // only a number it accepts starts the countdown and then the request. The countdown
        // therefore runs even if the request later fails.
        if (phone_num.isEmpty()) {
            ToastUtil.showMessage(self, "请输入手机号");
        } else if (CheckPhoneNumUtil.isMobileNO(phone_num)) {
            //开启倒计时
            time.start();
            //提交获取验证码的请求
            getCheckCodePost();
        } else {
            ToastUtil.showMessage(self, "请输入正确的电话号码");
        }
    }

    //提交获取验证码的请求
    private void getCheckCodePost() {
        //组装数据
        Map<String, Object> map = new HashMap<>();
        // phone_num was set by getCheckCode just before this call, so this method relies on being
        // called only from there.
        map.put("phone", phone_num);

        String params = new Gson().toJson(map);

        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getCheckCodeOldBind(params))
                .subscribe(new ProgressSubscriber<ResultEntity>(self) {
                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        super.onNext(resultEntity);

                        // Logs the whole reply as JSON through CeShiShuChu before its message is
                        // shown.
                        CeShiShuChu.dayin(Global.getGson().toJson(resultEntity));
                        //判断结果
                        try {
                            ToastUtil.showMessage(self, resultEntity.getMsg());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

    /**
     * Assigned in initWeight, so it stays null until then; that is why onDestroy checks it.
     */
    private CountdownUtil time;//倒计时类

    @Override
    protected void onDestroy() {
        // The null check covers the case where the screen is destroyed before initWeight has set
        // the countdown.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }


    /**
     * 输入框监听
     */
    private void addEditTextChangeListener() {
        // Only the code field is watched; the phone field has no effect on the button's look.
        etOldBindCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Four or more characters swap in the login_btn_go background: "123" keeps
                // login_btn, while "1234" switches. The button stays clickable either way, and
                // next() does its own empty check.
                if (etOldBindCode.getText().toString().length() > 3) {
                    btnOldBindNext.setBackground(getResources().getDrawable(R.drawable.login_btn_go));
                } else {
                    btnOldBindNext.setBackground(getResources().getDrawable(R.drawable.login_btn));
                }
            }
        });
    }

}
