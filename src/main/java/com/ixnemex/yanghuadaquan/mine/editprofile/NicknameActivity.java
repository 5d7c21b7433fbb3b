/*
 * Edits the user's nickname. initWeight prefills it from UserUtil and registers the activity
 * itself as the text watcher. The watcher filters typed text through Global.stringFilter, warns
 * past 10 characters and recolors the save button. Saving trims the text, requires it to be
 * nonempty and at most 10 characters, then sends it. A success status updates the cached username,
 * sets RESULT_OK and closes the screen.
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
import com.ixnemex.yanghuadaquan.utils.Global;

import java.util.HashMap;
import java.util.Map;

public class NicknameActivity extends MBaseAty implements TextWatcher {

    @Bind(R.id.et_nickname)
    EditText etNickname;
    private NicknameActivity self;
    /**
     * Prefilled from the user info, then replaced by the trimmed text at save time; changeNickName
     * sends and caches this value.
     */
    private String nickname;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_nickname);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setSuretext("保存");
        setTitle("昵称");
        gettvOkInclude().setOnClickListener(self);
        nickname = UserUtil.getUserInfo().getUsername();
        if (nickname != null && !nickname.isEmpty()) {
            etNickname.setText(nickname);
            etNickname.setSelection(nickname.length());
            setSureColor(R.color.black);
        } else {
            setSureColor(R.color.word_gray);
        }
        etNickname.addTextChangedListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_ok_include:
                // Length is checked after trimming, so "abcdefghij " (11 characters with a
                // trailing space) is saved as the 10-character "abcdefghij".
                nickname = etNickname.getText().toString().trim();
                if (nickname == null || nickname.isEmpty()) {
                    ToastUtil.showMessage(self, "请输入昵称");
                } else if (nickname.length() > 10) {
                    ToastUtil.showMessage(self, "最大长度为10个字");
                } else {
                    changeNickName();
                }
                break;
        }
    }

    public void changeNickName() {
        Map<String, Object> map = new HashMap<>();
        // The request body is JSON with the user id under uid and the new name under username.
        map.put("uid", UserUtil.getUserID());
        map.put("username", nickname);
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().changeNickName(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(self) {
                    @Override
                    public void onNext(ResultEntity result) {
                        super.onNext(result);
                        ToastUtil.showMessage(self, result.getMsg());
                        if (result.getStatus() == 1) {
                            final IntegralEntity jf_res = result.getJf_res();
                            // The points toast and the WANSHAN flag appear only when jf_res exists
                            // with a nonempty message; the username is cached and the screen
                            // closes regardless.
                            if (jf_res != null && !jf_res.getMessage().isEmpty()) {
                                ToastUtil.showMessageBottom(self, jf_res.getName(), jf_res.getJifen());
                                EditProfileActivity.WANSHAN = true;
                            }
                            UserUtil.getUserInfo().setUsername(nickname);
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

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The whole field text is filtered, not only the changed range; when the filter alters it,
        // setText replaces the text and the cursor moves to the end.
        String editable = etNickname.getText().toString();
        String str = Global.stringFilter(editable.toString());
        // setText fires this watcher again, and the equality check ends that recursion once a pass
        // finds the filter leaves the text unchanged.
        if (!editable.equals(str)) {
            etNickname.setText(str);
            etNickname.setSelection(str.length());
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The warning appears on every edit while the untrimmed text exceeds 10 characters, but
        // nothing is cut; onClick enforces the limit on the trimmed text.
        if (editable.length() > 10) {
            ToastUtil.showMessage(self, "最大长度为10个字");
        }
        // The button color follows the raw length, so spaces alone count as text here even though
        // onClick rejects them after trimming.
        if (editable.length() > 0) {
            setSureColor(R.color.system_color);
        } else {
            setSureColor(R.color.word_gray);
        }
    }
}
