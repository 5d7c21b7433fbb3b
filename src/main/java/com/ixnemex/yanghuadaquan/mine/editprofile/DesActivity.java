/*
 * Edits the user's short profile text. initWeight fills the editor from the cached user info and
 * wires the title-bar save button to onClick, which calls changeDes when the text is not empty. A
 * TextWatcher filters each edit through Global.stringFilter, updates an n/30 counter and recolors
 * the save button. On a successful save the cached user info is updated, RESULT_OK is set for the
 * caller and the screen closes. sightml carries the text between these steps.
 */
package com.ixnemex.yanghuadaquan.mine.editprofile;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
import com.ixnemex.yanghuadaquan.utils.Global;

import java.util.HashMap;
import java.util.Map;

public class DesActivity extends MBaseAty {
    @Bind(R.id.et_des)
    EditText etDes;
    @Bind(R.id.tv_des_num)
    TextView tvDesNum;
    /**
     * sightml holds the cached profile text at start and the entered text once save is pressed;
     * changeDes sends it.
     */
    private String sightml;
    private DesActivity self;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Views are bound before super.onCreate, so the fields are set before any base-class setup
        // runs.
        setContentView(R.layout.activity_des);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setSuretext("保存");
        setTitle("个人简介");

        gettvOkInclude().setOnClickListener(self);
        sightml = UserUtil.getUserInfo().getSightml();
        // The save button starts black when there is existing text and gray when there is none.
        // The cursor is placed at the end of the loaded text.
        if (sightml != null && !sightml.isEmpty()) {
            etDes.setText(sightml);
            etDes.setSelection(sightml.length());
            setSureColor(R.color.black);
        }else {
            setSureColor(R.color.word_gray);
        }
        etDes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // setText re-enters this watcher, so it is called only when the filter changed the
                // text. The cursor then moves to the end.
                String contents = etDes.getText().toString();
                String format = Global.stringFilter(contents.toString());
                if (!contents.equals(format)) {
                    etDes.setText(format);
                    etDes.setSelection(format.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the current length out of 30; for example, 12 characters gives
                // 12/30. The save button turns to the system color once any text is present.
                tvDesNum.setText(s.length() + "/30");
                if (s.length() > 0) {
                    setSureColor(R.color.system_color);
                }else {
                    setSureColor(R.color.word_gray);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first for clicks the base class handles. Only the save button's id is
        // handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_ok_include:
                sightml = etDes.getText().toString();
                if(sightml.isEmpty()||sightml==null){
                    ToastUtil.showMessage(self, "请输入内容");
                }else {
                    changeDes();
                }
                break;
            default:
                break;
        }
    }

    public void changeDes() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("gxqm", sightml);
        String json = new Gson().toJson(map);
        // The JSON object, with uid and the text under gxqm, is passed as a plain string.
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().changeDes(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(self) {
                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        super.onNext(resultEntity);
                        ToastUtil.showMessage(self, resultEntity.getMsg());
                        // Only status 1 counts as saved. The message is toasted whatever the
                        // status.
                        if (resultEntity.getStatus() == 1) {
                            IntegralEntity jf_res = resultEntity.getJf_res();
                            // When the response reports points earned, they are shown in a bottom
                            // toast and the static EditProfileActivity.WANSHAN flag is set.
                            if (jf_res != null && !jf_res.getMessage().isEmpty()) {
                                ToastUtil.showMessageBottom(self, jf_res.getName(), jf_res.getJifen());
                                EditProfileActivity.WANSHAN = true;
                            }
                            // The cached user info is updated, so later reads of getSightml see
                            // the new text without a reload.
                            UserUtil.getUserInfo().setSightml(sightml);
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
