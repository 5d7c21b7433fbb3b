/*
 * Signs in an existing user with account and password, then branches on whether the account
 * already has a phone bound. If phonebind is 1, the uid goes to Global to load the profile. If
 * phonebind is 0, the screen opens OldUserBindPhoneActivity with the uid and closes itself. The
 * screen also listens on RxBus under its own class name and closes when message id 100 arrives.
 * That subscription is made in initWeight and disposed in onDestroy, and forgot-password opens
 * CheckPhoneNumActivity.
 */
package com.ixnemex.yanghuadaquan.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hc.base.util.MessageSocket;
import com.hc.base.util.RxBus;
import com.hc.base.util.ToastUtil;
import com.ixnemex.yanghuadaquan.MBaseAty;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.http.ProgressSubscriber;
import com.ixnemex.yanghuadaquan.http.ServiceFactory;
import com.ixnemex.yanghuadaquan.login.user.UserInfo;
import com.ixnemex.yanghuadaquan.utils.Global;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * 老用户登录页
 */

public class OlduserLoginActivity extends MBaseAty {


    @Bind(R.id.et_olduser_login_phone)
    EditText etOlduserLoginPhone;
    @Bind(R.id.et_olduser_login_password)
    EditText etOlduserLoginPassword;
    @Bind(R.id.et_olduser_login_forget)
    TextView etOlduserLoginForget;
    @Bind(R.id.btn_olduser_login)
    Button btnOlduserLogin;
    @Bind(R.id.iv_olduser_login_back)
    ImageView ivOlduserLoginBack;
    private OlduserLoginActivity self;
    private String no;
    private String password;
    private Observable observable;
    private Disposable disposable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Views are bound before super.onCreate, so the fields are set before any later setup
        // reads them.
        setContentView(R.layout.activity_olduser_login);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        //注册RxBus事件
        observable = RxBus.getInstance().register(getClass().getSimpleName(), MessageSocket.class);
        // Delivery is moved to the main thread because rxBusCall may call finish().
        disposable = observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<MessageSocket>() {
            @Override
            public void accept(MessageSocket message) throws Exception {
                rxBusCall(message);
            }
        });
    }


    @OnClick({R.id.et_olduser_login_forget, R.id.btn_olduser_login, R.id.iv_olduser_login_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_olduser_login_forget:
                //忘记密码，需要通过验证码方式
                Intent intent = new Intent(self, CheckPhoneNumActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_olduser_login:
                //登录
                login();
                break;
            case R.id.iv_olduser_login_back:
                //返回页面
                finish();
                break;
        }
    }

    /**
     * 登录
     */
    private void login() {

        // Both values are trimmed, so input made only of spaces counts as empty; for example, "  "
        // gets the account prompt.
        no = etOlduserLoginPhone.getText().toString().trim();
        password = etOlduserLoginPassword.getText().toString().trim();

        //判断是否为空
        if (no.isEmpty()) {
            ToastUtil.showMessage(self, "请输入账号信息");
        } else if (password.isEmpty()) {
            ToastUtil.showMessage(self, "请输入密码");
        } else {
            //执行请求方法
            denglu();
        }
    }

    /**
     * 老用户登录 提交请求
     */
    private void denglu() {

        // The body is the JSON of just username and password; key order follows the HashMap.
        Map<String, Object> map = new HashMap<>();
        map.put("username", no);
        map.put("password", password);

        String params = new Gson().toJson(map);

        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().oldUserLogin(params)).subscribe(new ProgressSubscriber<UserInfo>(this) {
            @Override
            public void onNext(UserInfo userInfo) {
                super.onNext(userInfo);
                try {
                    String msg = userInfo.getMsg();
                    // A non-empty server message is shown first; the generic success toast appears
                    // later only when the server sent no message.
                    if (msg != null && !msg.isEmpty()) {
                        ToastUtil.showMessage(self, msg);
                    }
                    if (userInfo != null && userInfo.getStatus() == 1) {
                        // A status-1 reply with a phonebind other than 1 or 0 leads to nothing
                        // beyond the message toast.
                        if (userInfo.getPhonebind() == 1) {
                            //直接登录
                            //有uid，调用获取用户信息
                            if (userInfo.getUid() != null) {
                                Global.getUserInfoPost(self, userInfo.getUid());
                            }
                            if (msg == null || msg.isEmpty()) {
                                ToastUtil.showMessage(self, "登录成功");
                            }
                        } else if (userInfo.getPhonebind() == 0) {
                            //需要绑定手机号登录
                            String uid = userInfo.getUid();
                            // Passes the uid under the "uid" key; OldUserBindPhoneActivity reads
                            // it in initWeight and sends it back with the phone and code.
                            Intent intent = new Intent(self, OldUserBindPhoneActivity.class);
                            intent.putExtra("uid", uid);
                            startActivity(intent);
                            // Because this screen finishes here, pressing back on the bind screen
                            // does not return to this login form.
                            self.finish();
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
     * Only id 100 is acted on, and every other id is ignored.
     */
    public void rxBusCall(MessageSocket message) {
        switch (message.id) {
            case 100:
                //收到id为100的消息时关闭页面
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing ends the RxBus subscription so that later messages no longer reach this
        // screen; the null check covers initWeight never having run.
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();
        super.onDestroy();
    }
}
