/*
 * Shows another user's profile, reached with that user's id and an optional remark in the
 * launching intent, and lets the viewer manage the private chat with them. Name, number and avatar
 * come from a server call, while the pin and block switches are read from the IM SDK at start and
 * toggled through it on tap. Editing the remark opens a separate screen, whose result updates both
 * remark labels and the SDK's cached user info for this id. Leaving by the back icon or the back
 * key returns the edited remark, or an empty string, to the caller in the "data" extra.
 */
package com.ixnemex.yanghuadaquan.mine.privateletter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.gson.Gson;
import com.hc.base.util.ToastUtil;
import com.ixnemex.yanghuadaquan.MBaseAty;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.http.ProgressSubscriber;
import com.ixnemex.yanghuadaquan.http.ServiceFactory;
import com.ixnemex.yanghuadaquan.login.user.UserInfo;
import com.ixnemex.yanghuadaquan.login.user.UserUtil;
import com.ixnemex.yanghuadaquan.mine.moment.MomentsActivity;
import com.ixnemex.yanghuadaquan.utils.GlideRoundTransform;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户资料页面
 */

public class ProfileActivity extends MBaseAty {
    /**
     * These fields are set by the generated ViewBinder during ButterKnife.bind in onCreate.
     */
    @Bind(R.id.iv_profile_back)
    ImageView ivProfileBack;
    @Bind(R.id.civ_profile_avatar)
    ImageView civProfileAvatar;
    @Bind(R.id.tv_profile_remark)
    TextView tvProfileRemark;
    @Bind(R.id.tv_profile_huhuano)
    TextView tvProfileHuhuano;
    @Bind(R.id.tv_profile_username)
    TextView tvProfileUsername;
    @Bind(R.id.ll_profile)
    LinearLayout llProfile;
    @Bind(R.id.tv_profile_config_remark)
    TextView tvProfileConfigRemark;
    @Bind(R.id.ll_profile_remark)
    LinearLayout llProfileRemark;
    @Bind(R.id.iv_profile_top)
    ImageView ivProfileTop;
    @Bind(R.id.iv_profile_shield)
    ImageView ivProfileShield;
    @Bind(R.id.tv_profile_clean)
    TextView tvProfileClean;
    @Bind(R.id.ll_profile_complain)
    LinearLayout llProfileComplain;

    /**
     * Same object as this; used where an inner callback needs the activity as a context.
     */
    private ProfileActivity self;
    /**
     * The launching intent, kept so exit can send it back as the result with the new remark added.
     */
    private Intent intent;
    /**
     * The other user's id from the "data" extra; used as the IM target id and as uid in the server
     * request.
     */
    private String uid;
    /**
     * Set from the server reply and null until then; the cached IM user info gets no portrait
     * while it is null.
     */
    private String avatar;
    /**
     * Remark passed in the "data2" extra; may be null.
     */
    private String ninic;
    /**
     * Starts empty and changes only when the remark screen returns RESULT_OK, so exit returns ""
     * when the remark was not edited.
     */
    private String nickname = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Layout and binding run before super.onCreate, so the bound fields are already set while
        // the base class's onCreate runs.
        setContentView(R.layout.activity_profile);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        intent = getIntent();
        uid = intent.getStringExtra("data");
        ninic = intent.getStringExtra("data2");
        // Without a remark extra, both remark labels keep their text from the layout.
        if (ninic != null) {
            tvProfileRemark.setText(ninic);
            tvProfileConfigRemark.setText(ninic);
        }
        // The reply arrives later and fills the name, number and avatar when it does.
        getPersonalInfo();

        // Sets the starting pin switch: on only when a private conversation exists and is pinned,
        // so a missing conversation counts as not pinned. On error the switch keeps its layout
        // image.
        RongIM.getInstance().getConversation(Conversation.ConversationType.PRIVATE, uid, new RongIMClient.ResultCallback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                if (conversation != null && conversation.isTop()) {//置顶
                    ivProfileTop.setImageResource(R.mipmap.switch_on);
                } else {
                    ivProfileTop.setImageResource(R.mipmap.switch_off);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });

        // Sets the starting block switch: on only for IN_BLACK_LIST and off for any other status.
        // An error leaves the image unchanged.
        RongIM.getInstance().getBlacklistStatus(uid, new RongIMClient.ResultCallback<RongIMClient.BlacklistStatus>() {
            @Override
            public void onSuccess(RongIMClient.BlacklistStatus blacklistStatus) {
                if (blacklistStatus == RongIMClient.BlacklistStatus.IN_BLACK_LIST) {//已在黑名单
                    ivProfileShield.setImageResource(R.mipmap.switch_on);
                } else {
                    ivProfileShield.setImageResource(R.mipmap.switch_off);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }


    @OnClick({R.id.iv_profile_back, R.id.ll_profile, R.id.ll_profile_complain, R.id.ll_profile_remark, R.id.iv_profile_top, R.id.iv_profile_shield, R.id.tv_profile_clean})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_profile_back://返回键
                exit();
                break;
            case R.id.ll_profile://动态
                MomentsActivity.qiDongMomentsActivity(self, uid);
                break;
            case R.id.ll_profile_complain://投诉
                Intent intentTS = new Intent(this, ComplainActivity.class);
                // The complaint screen gets the user id under the same "data" key this activity
                // reads.
                intentTS.putExtra("data", uid);
                startActivity(intentTS);
                break;
            case R.id.ll_profile_remark://备注
                // Passes the current label text as the starting remark; request code 18 is the one
                // onActivityResult checks for.
                Intent intentBZ = new Intent(self, RemarkActivity.class);
                intentBZ.putExtra("data", uid);
                intentBZ.putExtra("data2", tvProfileConfigRemark.getText().toString());
                startActivityForResult(intentBZ, 18);
                break;
            case R.id.iv_profile_top://置顶
                // Reads the live pin state again instead of trusting the switch image, then flips
                // it. The image changes at once, without waiting for setConversationToTop.
                RongIM.getInstance().getConversation(Conversation.ConversationType.PRIVATE, uid, new RongIMClient.ResultCallback<Conversation>() {
                    @Override
                    public void onSuccess(Conversation conversation) {
                        if (conversation != null && conversation.isTop()) {//置顶
                            ivProfileTop.setImageResource(R.mipmap.switch_off);
                            setConversationToTop(false);
                        } else {
                            ivProfileTop.setImageResource(R.mipmap.switch_on);
                            setConversationToTop(true);
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
                break;
            case R.id.iv_profile_shield://屏蔽
                // Unlike pinning, the image changes only in the success callback of the add or
                // remove call. Either failure shows a toast and keeps the old image, and if
                // reading the status fails nothing happens.
                RongIM.getInstance().getBlacklistStatus(uid, new RongIMClient.ResultCallback<RongIMClient.BlacklistStatus>() {
                    @Override
                    public void onSuccess(RongIMClient.BlacklistStatus blacklistStatus) {
                        if (blacklistStatus == RongIMClient.BlacklistStatus.IN_BLACK_LIST) {//移除黑名单
                            RongIM.getInstance().removeFromBlacklist(uid, new RongIMClient.OperationCallback() {
                                @Override
                                public void onSuccess() {
                                    ivProfileShield.setImageResource(R.mipmap.switch_off);
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {
                                    ToastUtil.showMessage(self, "操作失败");
                                }
                            });
                        } else {//移入黑名单
                            RongIM.getInstance().addToBlacklist(uid, new RongIMClient.OperationCallback() {
                                @Override
                                public void onSuccess() {
                                    ivProfileShield.setImageResource(R.mipmap.switch_on);
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {
                                    ToastUtil.showMessage(self, "操作失败");
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
                break;
            case R.id.tv_profile_clean://清空消息
                // A toast appears only for a true result; false and errors give no feedback.
                RongIM.getInstance().clearMessages(Conversation.ConversationType.PRIVATE, uid, new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        if (aBoolean) {
                            ToastUtil.showMessage(self, "清除成功");
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
                break;
        }
    }

    /**
     * Both callbacks are empty, so callers learn nothing of the outcome.
     */
    private void setConversationToTop(boolean istop) {
        RongIM.getInstance().setConversationToTop(Conversation.ConversationType.PRIVATE, uid, istop, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {


            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    /**
     * 个人信息接口
     */
    private void getPersonalInfo() {
        // Example: uid "42" viewed by logged-in user "7" gives the JSON {"uid":"42","aid":"7"},
        // with key order not fixed by HashMap; a viewer who is not logged in sends only uid.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        if (UserUtil.getLoginStatus()) {
            map.put("aid", UserUtil.getUserID());
        }
        String ss = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getUserInfo(ss))
                .subscribe(new ProgressSubscriber<UserInfo>(this) {
                    @Override
                    public void onNext(UserInfo userInfo) {
                        // ProgressSubscriber, created with this activity, does its own handling
                        // before the views are filled.
                        super.onNext(userInfo);
                        if (userInfo != null) {
                            tvProfileUsername.setText("昵称：" + userInfo.getUsername());
                            // The number row is hidden when the field is null or empty; otherwise
                            // it shows with its label prefix.
                            if (userInfo.getHuahuano() == null || userInfo.getHuahuano().isEmpty()) {
                                tvProfileHuhuano.setVisibility(View.GONE);
                            } else {
                                tvProfileHuhuano.setText("花花号：" + userInfo.getHuahuano());
                            }
                            // Kept for onActivityResult, which puts it into the cached IM user
                            // info.
                            avatar = userInfo.getAvatar();

                            // CenterCrop runs before GlideRoundTransform, and head_pic is shown if
                            // the load fails.
                            Glide.with(self)
                                    .load(avatar)
                                    .dontAnimate()
                                    .error(R.mipmap.head_pic)
                                    .transform(new CenterCrop(self), new GlideRoundTransform(self, true))
                                    .into(civProfileAvatar);

                        }
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the remark screen's OK result is handled; a cancel leaves both labels and nickname
        // unchanged.
        if (resultCode == RESULT_OK && requestCode == 18) {
            nickname = data.getStringExtra("data");
            tvProfileConfigRemark.setText(nickname);
            tvProfileRemark.setText(nickname);

            // "" + uid makes the id a string, and a null uid becomes "null". The avatar is parsed
            // only when known, so if the profile reply has not arrived the cached entry has no
            // portrait.
            io.rong.imlib.model.UserInfo userInfo = new io.rong.imlib.model.UserInfo("" + uid, nickname, avatar == null ? null : Uri.parse(avatar));
            // Replaces the IM SDK's cached name and portrait for this id with the new remark and
            // the avatar.
            RongIM.getInstance().refreshUserInfoCache(userInfo);

            // The provider returns this user info only for this contact's id. Passing true asks the
            // SDK to cache what it returns.
            RongIM.getInstance().setUserInfoProvider(new RongIM.UserInfoProvider() {
                @Override
                public io.rong.imlib.model.UserInfo getUserInfo(String s) {
                    return ("" + uid).equals(s) ? userInfo : null;
                }
            }, true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key goes through exit like the back icon, so the caller gets the same
        // result either way; returning true stops the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 退出当前页
     */
    private void exit() {
        // The same launch intent is sent back with "data" replaced by nickname, overwriting the
        // uid it arrived with.
        intent.putExtra("data", nickname);
        // RESULT_OK is set even when nothing changed, so a caller must read "" as no new remark.
        setResult(RESULT_OK, intent);
        finish();
    }
}
