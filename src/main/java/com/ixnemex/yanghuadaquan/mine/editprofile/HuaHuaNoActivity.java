/*
 * Edits the user's huahuano value. The current value from UserUtil prefills an EditText, and a
 * text watcher recolors the save button according to whether the field has text. Tapping save
 * sends the new value to the server. A success status updates the cached user info, sets RESULT_OK
 * and closes the screen; any other status only shows the server message.
 */
package com.ixnemex.yanghuadaquan.mine.editprofile;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.hc.base.util.ToastUtil;
import com.ixnemex.yanghuadaquan.MBaseAty;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.entity.ResultEntity;
import com.ixnemex.yanghuadaquan.http.ProgressSubscriber;
import com.ixnemex.yanghuadaquan.http.ServiceFactory;
import com.ixnemex.yanghuadaquan.login.user.UserUtil;
import com.ixnemex.yanghuadaquan.mine.integral.IntegralEntity;

import java.util.HashMap;
import java.util.Map;

public class HuaHuaNoActivity extends MBaseAty {

    @Bind(R.id.et_huahuano)
    EditText etHuahuano;
    /**
     * Holds the prefilled value, then the text read at save time; changeHuahuano sends and caches
     * whatever it holds.
     */
    private String huahuano;
    private HuaHuaNoActivity self;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set and views are bound before super.onCreate, because initWeight
        // dereferences etHuahuano and would fail on an unbound field.
        setContentView(R.layout.activity_huahuano);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setSuretext("保存");
        setTitle("花花号");
        gettvOkInclude().setOnClickListener(self);
        huahuano = UserUtil.getUserInfo().getHuahuano();
        // A stored value is shown with the cursor at its end and the save button black; a null or
        // empty value leaves the field blank and the button gray.
        if (huahuano != null && !huahuano.isEmpty()) {
            etHuahuano.setText(huahuano);
            etHuahuano.setSelection(huahuano.length());
            setSureColor(R.color.black);
        } else {
            setSureColor(R.color.word_gray);
        }
        etHuahuano.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any nonempty text turns the save button system_color and clearing the field
                // returns it to gray, e.g. typing one character into the empty field switches gray
                // to system_color.
                if (editable.length() > 0) {
                    setSureColor(R.color.system_color);
                } else {
                    setSureColor(R.color.word_gray);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_ok_include:
                // The text is taken as typed, without trimming, so a value made only of spaces
                // passes the empty check and is sent.
                huahuano = etHuahuano.getText().toString();
                if (huahuano.isEmpty() || huahuano == null) {
                    ToastUtil.showMessage(self, "请输入花花号");
                } else {
                    changeHuahuano();
                }
                break;
        }
    }

    /**
     * 修改花花号
     */
    public void changeHuahuano() {
        // The request body is a JSON object with the user id under uid and the new value under
        // huahuano.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("huahuano", huahuano);
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().changeHuahuano(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(self) {
                    @Override
                    public void onNext(ResultEntity result) {
                        super.onNext(result);
                        ToastUtil.showMessage(self, result.getMsg());
                        if (result.getStatus() == 1) {
                            final IntegralEntity jf_res = result.getJf_res();
                            // A non-null jf_res with a nonempty message shows the points toast and
                            // sets EditProfileActivity.WANSHAN; the save completes either way.
                            if (jf_res != null && !jf_res.getMessage().isEmpty()) {
                                ToastUtil.showMessageBottom(self, jf_res.getName(), jf_res.getJifen());
                                EditProfileActivity.WANSHAN = true;
                            }
                            // The cached user info changes only on status 1, so a rejected save
                            // keeps the old value and leaves the screen open.
                            UserUtil.getUserInfo().setHuahuano(huahuano);
                            setResult(RESULT_OK);
                            self.finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }
}
