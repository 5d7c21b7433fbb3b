/*
 * Verifies a phone number with a code and then hands over to NewPasswordActivity: the user asks
 * for a code, enters it, and on a successful check the screen opens NewPasswordActivity with the
 * returned uid and the number, then closes. Send clicks run getCheckCode then getCheckCodePost;
 * next clicks run next then checkPhonePost. Both paths store the typed number in phone_num.
 */
package com.ixnemex.yanghuadaquan.login;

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
import com.ixnemex.yanghuadaquan.utils.CheckPhoneNumUtil;
import com.ixnemex.yanghuadaquan.utils.CountdownUtil;
import com.ixnemex.yanghuadaquan.utils.Global;

import java.util.HashMap;
import java.util.Map;

public class CheckPhoneNumActivity extends MBaseAty {

    @Bind(R.id.et_check_phone)
    EditText etCheckPhone;
    @Bind(R.id.et_check_phone_code)
    EditText etCheckPhoneCode;
    @Bind(R.id.tv_check_phone_send)
    TextView tvCheckPhoneSend;
    @Bind(R.id.btn_check_phone_next)
    Button btnCheckPhoneNext;
    private CheckPhoneNumActivity self;
    private String phone_num;
    private String check_code;
    /**
     * Created in initWeight with the send text, 60000 and 1000, started on each valid send request
     * and cancelled in onDestroy; it is null until initWeight runs.
     */
    private CountdownUtil time;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_check_phonenum);
        ButterKnife.bind(this);
        // self is assigned before super.onCreate, so it is set before any code reached from there
        // could use it in toasts or subscribers.
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("验证手机号");
        time = new CountdownUtil(tvCheckPhoneSend, 60000, 1000);
        etCheckPhoneCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // This changes only the button's look: a code of 4 or more characters such as
                // "1234" gives login_btn_go, and "123" gives login_btn; next() rejects only an
                // empty code.
                if (etCheckPhoneCode.getText().toString().length() > 3) {
                    btnCheckPhoneNext.setBackground(getResources().getDrawable(R.drawable.login_btn_go));
                } else {
                    btnCheckPhoneNext.setBackground(getResources().getDrawable(R.drawable.login_btn));
                }
            }
        });
    }

    @OnClick({R.id.tv_check_phone_send, R.id.btn_check_phone_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_check_phone_send:
                getCheckCode();
                break;
            case R.id.btn_check_phone_next:
                next();
                break;
        }
    }

    private void next() {
        phone_num = etCheckPhone.getText().toString();
        check_code = etCheckPhoneCode.getText().toString();
        // Phone is checked before code, so only the first missing value is toasted; the number's
        // format is not checked on this path.
        if (phone_num.isEmpty()) {
            ToastUtil.showMessage(self, "请输入手机号");
        } else if (check_code.isEmpty()) {
            ToastUtil.showMessage(self, "请输入验证码");
        } else {
            checkPhonePost();
        }
    }

    private void checkPhonePost() {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone_num);
        map.put("code", check_code);
        // phone and code travel as a single JSON string made by Gson.
        String params = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().checkPhone(params)).subscribe(
                new ProgressSubscriber<ResultEntity>(self) {
                    @Override
                    public void onNext(ResultEntity entity) {
                        super.onNext(entity);
                        CeShiShuChu.dayin(Global.getGson().toJson(entity));
                        entity.getUid();
                        // The server message is toasted for every reply; only status 1 moves on to
                        // NewPasswordActivity, passing the uid from the reply and the number read
                        // by next().
                        int code = entity.getStatus();
                        ToastUtil.showMessage(self, entity.getMsg());
                        if (code == 1) {
                            Intent intent = new Intent(self, NewPasswordActivity.class);
                            intent.putExtra("uid", entity.getUid());
                            intent.putExtra("phone", phone_num);
                            startActivity(intent);
                            // Finishing removes this screen from the back stack, so backing out of
                            // the new-password screen skips it.
                            self.finish();
                        }

                    }
                });
    }

    private void getCheckCode() {
        phone_num = etCheckPhone.getText().toString();
        // Only a number that passes isMobileNO starts the countdown and requests a code; the
        // countdown starts before the reply, so it runs even if the server refuses.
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
        // Uses getCheckCodeCheck, a different endpoint from the one BindPhoneActivity uses for its
        // code; the reply only produces a toast.
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getCheckCodeCheck(params)).subscribe(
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
