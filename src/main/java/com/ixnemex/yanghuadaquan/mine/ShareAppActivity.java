/*
 * Shows a full-screen invite popup that loads the user's share data and invite code when it opens.
 * It also lets the user send someone else's invite code. Shared state is appShare: getInvitePost
 * fills it asynchronously, and the share buttons read it, fetching again and asking for a retry
 * while it is still null. The IME send action on the code field triggers upInvite, which posts the
 * code and toasts the server's reply. Opening and closing run with window animations turned off.
 */
package com.ixnemex.yanghuadaquan.mine;

import android.app.Activity;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.hc.base.util.ToastUtil;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.entity.ResultEntity;
import com.ixnemex.yanghuadaquan.http.ProgressSubscriber;
import com.ixnemex.yanghuadaquan.http.ServiceFactory;
import com.ixnemex.yanghuadaquan.login.user.UserUtil;
import com.ixnemex.yanghuadaquan.utils.ShareUtil;

import java.util.HashMap;
import java.util.Map;

public class ShareAppActivity extends Activity {


    @Bind(R.id.view_bk)
    View viewBk;
    @Bind(R.id.et_invite_code)
    EditText etInviteCode;
    @Bind(R.id.tv_invite_code_mine)
    TextView tvInviteCodeMine;
    @Bind(R.id.iv_invite_wechat_friends)
    ImageView ivInviteWechatFriends;
    @Bind(R.id.iv_invite_wechat)
    ImageView ivInviteWechat;
    @Bind(R.id.iv_invite_qq)
    ImageView ivInviteQq;
    @Bind(R.id.iv_invite_msg)
    ImageView ivInviteMsg;
    @Bind(R.id.tv_invite_cancle)
    TextView tvInviteCancle;

    /**
     * Holds this for the anonymous subscribers and listeners, which pass it as the Context.
     */
    private ShareAppActivity self;

    /**
     * Null until the first getInvitePost response arrives. Each later response replaces it, even
     * with null.
     */
    private AppShareEntity appShare;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set and ButterKnife bound before super.onCreate, so the fields already
        // point at views when initWeight runs.
        setContentView(R.layout.pop_invite_users);
        self = this;
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.share_bar), false);
        initWeight();
    }


    /**
     * Called once from onCreate. It disables the enter animation, starts the share-data fetch, and
     * turns the keyboard action into send.
     */
    public void initWeight() throws NullPointerException {
        overridePendingTransition(0, 0);
        getInvitePost();
        etInviteCode.setImeOptions(EditorInfo.IME_ACTION_SEND);
        etInviteCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the send action posts the code. Returning false for other actions leaves
                // them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    upInvite();
                    handled = true;
                }
                return handled;
            }
        });
    }


    @OnClick({R.id.view_bk, R.id.tv_invite_code_mine, R.id.iv_invite_wechat_friends, R.id.iv_invite_wechat, R.id.iv_invite_qq, R.id.iv_invite_msg, R.id.tv_invite_cancle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Tapping the background or the cancel text closes the popup.
            case R.id.view_bk:
            case R.id.tv_invite_cancle:
                finish();
                break;
            case R.id.tv_invite_code_mine:
                // Copies the trimmed text currently shown, so before the fetch completes it copies
                // whatever the layout shows.
                ClipboardManager cm = (ClipboardManager) self.getSystemService(CLIPBOARD_SERVICE);
                cm.setText(tvInviteCodeMine.getText().toString().trim());
                ToastUtil.showMessage(self, "已复制到粘贴板");
                break;
            case R.id.iv_invite_wechat_friends:
                // The leading number is passed to ShareUtil.inviteUsers unchanged to select the
                // channel for each button. Without share data, the tap starts a new fetch and
                // shows 请重试 instead of sharing.
                if (appShare != null) {
                    ShareUtil.inviteUsers(3, self, appShare.getAppico(), appShare.getTitle(), appShare.getDes(), appShare.getUrl(), null);
                } else {
                    getInvitePost();
                    ToastUtil.showMessage(self, "请重试");
                }
                break;
            case R.id.iv_invite_wechat:
                if (appShare != null) {
                    ShareUtil.inviteUsers(2, self, appShare.getAppico(), appShare.getTitle(), appShare.getDes(), appShare.getUrl(), null);
                } else {
                    getInvitePost();
                    ToastUtil.showMessage(self, "请重试");
                }
                break;
            case R.id.iv_invite_qq:
                if (appShare != null) {
                    ShareUtil.inviteUsers(1, self, appShare.getAppico(), appShare.getTitle(), appShare.getDes(), appShare.getUrl(), null);
                } else {
                    getInvitePost();
                    ToastUtil.showMessage(self, "请重试");
                }
                break;
            case R.id.iv_invite_msg:
                if (appShare != null) {
                    // SMS sharing sends only the server-supplied SMS text, not the icon, title,
                    // description or url.
                    ShareUtil.smsShare(self, appShare.getSmscon());
                } else {
                    getInvitePost();
                    ToastUtil.showMessage(self, "请重试");
                }
                break;
        }
    }

    /**
     * 获取邀请码
     */
    private void getInvitePost() {
        // The request body is Gson JSON of a one-entry map, such as {"uid": <id>}.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        String ss = new Gson().toJson(map);
        ServiceFactory.getInstance()
                .setObservable(ServiceFactory.getApiFuncation().shareApp(ss))
                .subscribe(new ProgressSubscriber<AppShareEntity>(self) {
                    @Override
                    public void onNext(AppShareEntity appShareEntity) {
                        super.onNext(appShareEntity);
                        appShare = appShareEntity;
                        // The code view is updated only when both the entity and its code are
                        // non-null, so a failed field keeps the earlier text.
                        if (appShare != null && appShare.getCode() != null) {
                            tvInviteCodeMine.setText(appShare.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    public void upInvite() {
        String invitePhone = etInviteCode.getText().toString().trim();
        // An empty entry returns before any request is sent. For example, "   " trims to "" and
        // nothing is posted.
        if (invitePhone == null || invitePhone.isEmpty()) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        // The body becomes {"uid": <id>, "code": <trimmed input>}.
        map.put("code", invitePhone);
        String ss = new Gson().toJson(map);
        ServiceFactory.getInstance()
                .setObservable(ServiceFactory.getApiFuncation().upInviteCode(ss))
                .subscribe(new ProgressSubscriber<ResultEntity>(self) {
                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        super.onNext(resultEntity);
                        // The server's message is shown whatever the outcome it reports. Error
                        // handling is left to ProgressSubscriber.
                        ToastUtil.showMessage(self, resultEntity.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Turns off the exit animation, matching the overridePendingTransition(0, 0) in initWeight.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
}
