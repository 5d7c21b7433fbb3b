/*
 * Links a phone number to the identity passed in as intent extras: the screen shows the passed
 * avatar, requests a verification code for the typed number, and posts number, code, key, type,
 * nickname and avatar to the login endpoint. Send clicks run getCheckCode then getCheckCodePost;
 * login clicks run bind then bindloginPost, and both paths fill the shared phone_num. A successful
 * login stores the user, returns RESULT_OK and closes the screen.
 */
package com.ixnemex.yanghuadaquan.login;

import android.app.Activity;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.gson.Gson;
import com.hc.base.util.ToastUtil;
import com.ixnemex.yanghuadaquan.MBaseAty;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.entity.ResultEntity;
import com.ixnemex.yanghuadaquan.http.ProgressSubscriber;
import com.ixnemex.yanghuadaquan.http.ServiceFactory;
import com.ixnemex.yanghuadaquan.login.user.UserInfo;
import com.ixnemex.yanghuadaquan.login.user.UserUtil;
import com.ixnemex.yanghuadaquan.utils.CeShiShuChu;
import com.ixnemex.yanghuadaquan.utils.CheckPhoneNumUtil;
import com.ixnemex.yanghuadaquan.utils.CountdownUtil;
import com.ixnemex.yanghuadaquan.utils.GlideRoundTransform;
import com.ixnemex.yanghuadaquan.utils.Global;

import java.util.HashMap;
import java.util.Map;

public class BindPhoneActivity extends MBaseAty {
    @Bind(R.id.civ_bind_headpic)
    ImageView civBindHeadpic;
    @Bind(R.id.et_bind_phone)
    EditText etBindPhone;
    @Bind(R.id.et_bind_code)
    EditText etBindCode;
    @Bind(R.id.tv_bind_send)
    TextView tvBindSend;
    @Bind(R.id.btn_bind_login)
    Button btnBindLogin;
    /**
     * Copied from the launching intent's extras in initWeight and sent unchanged with the login
     * request; userIcon also supplies the avatar image.
     */
    private String key, type, userIcon, userName;
    private BindPhoneActivity self;
    /**
     * Filled from the phone box by both getCheckCode and bind; bind reads the box again, so the
     * number posted is whatever is typed at submit time.
     */
    private String phone_num;
    private String check_code;
    private CountdownUtil time;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_bindphone);
        ButterKnife.bind(this);
        // self must be set before initWeight uses it, since initWeight passes it to the Glide
        // transforms.
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("关联手机号");
        key = getIntent().getStringExtra("key");
        type = getIntent().getStringExtra("type");
        userIcon = getIntent().getStringExtra("tou");
        userName = getIntent().getStringExtra("nickname");
        // The head_pic placeholder shows while loading; the image is centre-cropped and then
        // passed through GlideRoundTransform.
        Glide.with(this).load(userIcon).placeholder(R.mipmap.head_pic)
                .transform(new BitmapTransformation[]{new CenterCrop(self), new GlideRoundTransform(self, true)}).into(civBindHeadpic);
        // One countdown, made with the send text, 60000 and 1000, is reused for every send request
        // and cancelled in onDestroy.
        time = new CountdownUtil(tvBindSend, 60000, 1000);
        etBindCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // This changes only the button's look: a code of 4 or more characters such as
                // "1234" gets login_btn_go, and "123" gets login_btn; bind itself accepts any
                // non-empty code.
                if (etBindCode.getText().toString().length() > 3) {
                    btnBindLogin.setBackground(getResources().getDrawable(R.drawable.login_btn_go));
                } else {
                    btnBindLogin.setBackground(getResources().getDrawable(R.drawable.login_btn));
                }
            }
        });
    }

    @OnClick({R.id.tv_bind_send, R.id.btn_bind_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_bind_send:
                getCheckCode();
                break;
            case R.id.btn_bind_login:
                bind();
                break;
        }
    }

    private void bind() {
        phone_num = etBindPhone.getText().toString();
        check_code = etBindCode.getText().toString();
        // Phone is checked before code, so only the first missing value is reported; the number's
        // format is not checked on this path.
        if (phone_num.isEmpty()) {
            ToastUtil.showMessage(self, "请输入手机号");
        } else if (check_code.isEmpty()) {
            ToastUtil.showMessage(self, "请输入验证码");
        } else {
            bindloginPost();
        }
    }

    private void bindloginPost() {
        // The six values go as one JSON string built by Gson; a null value, such as a missing
        // extra, is left out because Gson skips null map values by default.
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone_num);
        map.put("code", check_code);
        map.put("key", key);
        map.put("type", type);
        map.put("nickname", userName);
        map.put("avatar", userIcon);
        String params = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().login(params)).subscribe(
                new ProgressSubscriber<UserInfo>(this) {
                    @Override
                    public void onNext(UserInfo userInfo) {
                        super.onNext(userInfo);
                        // The server message is shown whatever the status; only status 1 stores
                        // the user, reports RESULT_OK to the caller and closes the screen. Any
                        // exception thrown here is caught and printed, and the screen stays open.
                        try {
                            CeShiShuChu.dayin(Global.getGson().toJson(userInfo));
                            ToastUtil.showMessage(self, userInfo.getMsg());
                            if (userInfo.getStatus() == 1) {
                                UserUtil.saveUserInfo(userInfo);
                                setResult(Activity.RESULT_OK);
                                self.finish();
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

    private void getCheckCode() {
        phone_num = etBindPhone.getText().toString();
        // Empty input and an invalid number each get their own toast; only a number accepted by
        // isMobileNO starts the countdown, which starts before the request and so runs even if the
        // server refuses.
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
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone_num);
        String params = new Gson().toJson(map);
        // Asks the server to send a code to phone_num; the reply's message is shown as a toast and
        // nothing else changes.
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getCheckCodeBindorLogin(params)).subscribe(
                new ProgressSubscriber<ResultEntity>(self) {
                    @Override
                    public void onNext(ResultEntity entity) {
                        super.onNext(entity);
                        CeShiShuChu.dayin(Global.getGson().toJson(entity));
                        try {
                            ToastUtil.showMessage(self, entity.getMsg());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    @Override
    protected void onDestroy() {
        // time stays null if initWeight never ran, hence the check.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }
}
