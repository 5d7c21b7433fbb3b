/*
 * Lets the user set a remark name for a friend. The friend id and the current name arrive as
 * intent extras, and the name is prefilled. The save text turns to the system colour while the
 * input holds non-blank text. Saving a non-blank remark posts the user id, friend id and remark as
 * JSON. On a status of 1 the remark goes back to the caller in the result intent and the screen
 * closes, while back simply finishes.
 */
package com.ixnemex.yanghuadaquan.mine.privateletter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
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
import com.ixnemex.yanghuadaquan.login.user.UserUtil;

import java.util.HashMap;
import java.util.Map;

public class RemarkActivity extends MBaseAty {


    @Bind(R.id.iv_remark_back)
    ImageView ivRemarkBack;
    @Bind(R.id.tv_remark_save)
    TextView tvRemarkSave;
    @Bind(R.id.et_remark)
    EditText etRemark;
    private Intent intent;
    private String fid;
    private String nickname;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set and the views are bound before super.onCreate, so any base-class setup
        // that touches the bound fields finds them set.
        setContentView(R.layout.activity_remark);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        intent = getIntent();
        // "data" carries the friend id and "data2" the current remark. Either extra may be absent,
        // and then it reads as null.
        fid = intent.getStringExtra("data");
        nickname = intent.getStringExtra("data2");
        if (nickname != null && !nickname.isEmpty()) {
            etRemark.setText(nickname);
            etRemark.setSelection(nickname.length());
        }
        // The watcher is attached after the prefill, so prefilled text does not recolour the save
        // button until the user edits.
        etRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace alone counts as empty, matching the trimmed check done on save.
                if (!etRemark.getText().toString().trim().isEmpty())
                    tvRemarkSave.setTextColor(getResources().getColor(R.color.system_color));
                else
                    tvRemarkSave.setTextColor(getResources().getColor(R.color.gray_99));
            }
        });
    }


    @OnClick({R.id.iv_remark_back, R.id.tv_remark_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_remark_back:
                finish();
                break;
            case R.id.tv_remark_save:
                String remark = etRemark.getText().toString().trim();
                if (remark == null || remark.isEmpty()) {
                    ToastUtil.showMessage(this, "请输入备注");
                } else {
                    changeRemark();
                }
                break;
        }
    }

    public void changeRemark() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("fid", fid);
        // The remark is trimmed here just as in the click check, so the server gets the same text
        // that passed it.
        map.put("nickname", etRemark.getText().toString().trim());
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().changeRemark(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(this) {
                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        super.onNext(resultEntity);
                        if (resultEntity != null) {
                            ToastUtil.showMessage(RemarkActivity.this, resultEntity.getMsg());
                            // Every non-null response shows its message, but only status 1 counts
                            // as success.
                            if (resultEntity.getStatus() == 1) {
                                // The launching intent is reused, so its "data" extra, which held
                                // the friend id, now holds the new remark. -1 is RESULT_OK for the
                                // caller.
                                intent.putExtra("data", etRemark.getText().toString().trim());
                                setResult(-1, intent);
                                finish();
                            }
                        }
                    }
                });
    }

}
