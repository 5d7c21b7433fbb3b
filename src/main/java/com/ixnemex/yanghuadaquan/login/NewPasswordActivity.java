/*
 * Sets a new password for the uid and phone passed in the intent. onViewClicked trims both inputs,
 * checks in turn that each is non-empty and that the two match, and only then calls
 * setNewPassword. That method posts phone, uid and password as JSON. On status 1 it stores the
 * login_suc flag, loads the user when a uid comes back, and posts message 100 on RxBus under
 * OlduserLoginActivity's simple name. initWeight fills uid and phone, so a submit relies on it
 * having run.
 */
package com.ixnemex.yanghuadaquan.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hc.base.util.MessageSocket;
import com.hc.base.util.RxBus;
import com.hc.base.util.SPHelper;
import com.hc.base.util.ToastUtil;
import com.ixnemex.yanghuadaquan.MBaseAty;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.http.ProgressSubscriber;
import com.ixnemex.yanghuadaquan.http.ServiceFactory;
import com.ixnemex.yanghuadaquan.login.user.UserInfo;
import com.ixnemex.yanghuadaquan.utils.Global;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置新密码页面
 */
public class NewPasswordActivity extends MBaseAty {

    @Bind(R.id.et_new_password)
    EditText etNewPassword;
    @Bind(R.id.et_new_password_sure)
    EditText etNewPasswordSure;
    @Bind(R.id.btn_new_password)
    Button btnNewPassword;
    private NewPasswordActivity self;
    private String uid;
    /**
     * Kept as a field because setNewPassword reads it after onViewClicked has validated it.
     */
    private String new_password;
    private String phone;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_new_password);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("设置新密码");
        // A missing extra leaves uid or phone null, and that value goes into the request
        // unchanged.
        uid = getIntent().getStringExtra("uid");
        phone = getIntent().getStringExtra("phone");
    }

    @OnClick(R.id.btn_new_password)
    public void onViewClicked() {
        // Trimming makes " abc " match "abc", and makes input that is only spaces count as empty.
        new_password = etNewPassword.getText().toString().trim();
        String confirm_password = etNewPasswordSure.getText().toString().trim();
        if (!new_password.isEmpty()) {
            if (!confirm_password.isEmpty()) {
                // For example, "a1" and "a2" stop here with a mismatch toast, and no request is
                // sent.
                if (!new_password.equals(confirm_password)) {
                    ToastUtil.showMessage(self, "密码不一致");
                } else {
                    setNewPassword();
                }
            } else {
                ToastUtil.showMessage(self, "请输入确认密码");
            }
        } else {
            ToastUtil.showMessage(self, "请输入新密码");
        }
    }

    /**
     * 修改密码
     */
    private void setNewPassword() {
        final Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("uid", uid);
        map.put("password", new_password);
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().setNewPassword(json)).
                subscribe(new ProgressSubscriber<UserInfo>(this) {
                    @Override
                    public void onNext(UserInfo userInfo) {
                        super.onNext(userInfo);
                        // Any exception while handling the response is printed and swallowed, so
                        // it does not reach the subscriber.
                        try {
                            ToastUtil.showMessage(self, userInfo.getMsg());
                            if (userInfo.getStatus() == 1) {
                                // LoginActivity.onResume reads this flag and closes itself once it
                                // is back on top.
                                SPHelper.saveBoolean(self, "login_suc", true);
                                if (userInfo.getUid()!=null){
                                    Global.getUserInfoPost(self,userInfo.getUid());
                                }
                                // Posted on every status-1 reply, whether or not a uid came back.
                                // This screen does not finish itself here.
                                RxBus.getInstance().post(OlduserLoginActivity.class.getSimpleName(), new MessageSocket(100));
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
}
