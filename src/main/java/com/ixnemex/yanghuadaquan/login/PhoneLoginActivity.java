/*
 * Phone-number and verification-code login screen. A tap on the send-code text validates the
 * number, starts a countdown on that text and posts the number to the check-code endpoint. A tap
 * on the login button checks that both fields are non-empty, then posts number and code to the
 * login endpoint. phone_num and check_code are read from the inputs at each tap and shared with
 * the post methods, which build a Gson JSON body and subscribe through ProgressSubscriber. A login
 * reply with status 1 and a uid hands that uid to Global.getUserInfoPost.
 */
package com.ixnemex.yanghuadaquan.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.ixnemex.yanghuadaquan.login.user.UserInfo;
import com.ixnemex.yanghuadaquan.utils.CeShiShuChu;
import com.ixnemex.yanghuadaquan.utils.CheckPhoneNumUtil;
import com.ixnemex.yanghuadaquan.utils.CountdownUtil;
import com.ixnemex.yanghuadaquan.utils.Global;

import java.util.HashMap;
import java.util.Map;

public class PhoneLoginActivity extends MBaseAty {

    @Bind(R.id.et_phone_login_phone_num)
    EditText etPhoneLoginPhoneNum;
    @Bind(R.id.et_phone_login_code)
    EditText etPhoneLoginCode;
    @Bind(R.id.tv_phone_login_send_code)
    TextView tvPhoneLoginSendCode;
    @Bind(R.id.btn_phone_login_login)
    Button btnPhoneLoginLogin;
    @Bind(R.id.iv_phone_login_back)
    ImageView ivPhoneLoginBack;
    /**
     * Alias of this activity, used as the context for toasts and inside the anonymous subscribers.
     */
    private PhoneLoginActivity self;
    /**
     * Created in initWeight and cancelled in onDestroy; the null check there covers destruction
     * before it is assigned.
     */
    private CountdownUtil time;
    private String phone_num;
    private String check_code;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Layout is set and views are bound before super.onCreate, so the bound fields are already
        // filled when the base class's creation code runs.
        setContentView(R.layout.activity_phone_login);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        time = new CountdownUtil(tvPhoneLoginSendCode, 60000L, 1000L);
        etPhoneLoginCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only the button's look changes. Four or more characters, e.g. "1234", switch it
                // to login_btn_go, while "123" falls back to login_btn. The button stays clickable
                // either way, and login checks only for emptiness.
                if (etPhoneLoginCode.getText().toString().length() > 3) {
                    btnPhoneLoginLogin.setBackground(getResources().getDrawable(R.drawable.login_btn_go));
                } else {
                    btnPhoneLoginLogin.setBackground(getResources().getDrawable(R.drawable.login_btn));
                }
            }
        });
    }

    @OnClick({R.id.tv_phone_login_send_code, R.id.btn_phone_login_login, R.id.iv_phone_login_back})
    public void onViewClicked(View view) {
        // IDs not listed here are ignored; the three cases match the views the binder attaches
        // listeners to.
        switch (view.getId()) {
            case R.id.tv_phone_login_send_code:
                getCheckCode();
                break;
            case R.id.btn_phone_login_login:
                login();
                break;
            case R.id.iv_phone_login_back:
                finish();
                break;
        }
    }

    private void login() {
        // Both fields are checked only for emptiness here, with no format check on the number as
        // in getCheckCode.
        phone_num = etPhoneLoginPhoneNum.getText().toString();
        check_code = etPhoneLoginCode.getText().toString();
        if (phone_num.isEmpty()) {
            ToastUtil.showMessage(self, "请输入手机号");
        } else if (check_code.isEmpty()) {
            ToastUtil.showMessage(self, "请输入验证码");
        } else {
            loginPost();
        }
    }

    private void getCheckCode() {
        phone_num = etPhoneLoginPhoneNum.getText().toString();
        if (phone_num.isEmpty()) {
            ToastUtil.showMessage(self, "请输入手机号");
        } else if (CheckPhoneNumUtil.isMobileNO(phone_num)) {
            time.start();
            getCheckCodePost();
        } else {
            ToastUtil.showMessage(self, "请输入正确的电话号码");
        }
    }

    private void getCheckCodePost() {
        // The body is a one-key JSON object holding the number under "phone".
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone_num);
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(
                ServiceFactory.getApiFuncation().getCheckCodeBindorLogin(json)
        ).subscribe(new ProgressSubscriber<ResultEntity>(self) {
            @Override
            public void onNext(ResultEntity resultEntity) {
                super.onNext(resultEntity);
                CeShiShuChu.dayin(Global.getGson().toJson(resultEntity));
                // The toast is wrapped so any exception from reading or showing the message is
                // printed instead of escaping onNext.
                try {
                    ToastUtil.showMessage(self, resultEntity.getMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void loginPost() {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone_num);
        // Sent as a two-key object, phone and code, both taken from the fields set in login.
        map.put("code", check_code);
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(
                ServiceFactory.getApiFuncation().login(json)
        ).subscribe(new ProgressSubscriber<UserInfo>(this) {
            @Override
            public void onNext(UserInfo userInfo) {
                super.onNext(userInfo);
                CeShiShuChu.dayin(Global.getGson().toJson(userInfo));
                ToastUtil.showMessage(self, userInfo.getMsg());
                // User details are requested only when status is exactly 1 and a uid came back;
                // any other reply just shows its message.
                if (userInfo.getStatus() == 1 && userInfo.getUid() != null) {
                    Global.getUserInfoPost(self, userInfo.getUid());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

            }
        });
    }

    @Override
    protected void onDestroy() {
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    /**
     * Starts this screen for a result with request code 3, so the caller's onActivityResult
     * receives that code; context is used only to build the Intent.
     */
    public static void qiDongPhoneActivity(Activity activity, Context context) {
        Intent intent = new Intent(context, PhoneLoginActivity.class);
        activity.startActivityForResult(intent, 3);
    }
}
