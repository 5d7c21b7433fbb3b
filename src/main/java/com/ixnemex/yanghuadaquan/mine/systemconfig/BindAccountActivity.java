/*
 * Shows and changes which phone number and which QQ, Sina Weibo and WeChat accounts are bound to
 * the current user id. initWeight loads the bind status into m_bindAccountEntity, and show() draws
 * the masked phone and the three switches from it. Tapping a switch whose flag is 1 posts an
 * unbind. Otherwise it logs in through ShareSDK and posts the platform's key to checkBindThird.
 * Tapping the phone row opens a bind-phone or change-phone screen, and an OK result reloads the
 * status. Every click is ignored until the first status response has arrived.
 */
package com.ixnemex.yanghuadaquan.mine.systemconfig;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.Gson;
import com.hc.base.util.ToastUtil;
import com.ixnemex.yanghuadaquan.MBaseAty;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.entity.ResultEntity;
import com.ixnemex.yanghuadaquan.http.ProgressSubscriber;
import com.ixnemex.yanghuadaquan.http.ServiceFactory;
import com.ixnemex.yanghuadaquan.login.user.UserUtil;
import com.ixnemex.yanghuadaquan.utils.CeShiShuChu;
import com.ixnemex.yanghuadaquan.utils.Global;

import java.util.HashMap;
import java.util.Map;

public class BindAccountActivity extends MBaseAty {
    @Bind(R.id.tv_bind_account_tel)
    TextView tvBindAccountTel;
    @Bind(R.id.ll_bind_account_tel)
    LinearLayout llBindAccountTel;
    @Bind(R.id.iv_bind_account_wechat)
    ImageView ivBindAccountWechat;
    @Bind(R.id.iv_bind_account_weibo)
    ImageView ivBindAccountWeibo;
    @Bind(R.id.iv_bind_account_qq)
    ImageView ivBindAccountQq;
    /**
     * Reference to this activity, used as the Context inside the anonymous subscribers and
     * dialogs.
     */
    private BindAccountActivity self;
    /**
     * Holds the masked phone text built in show().
     */
    private String tel_num;
    /**
     * The avatar and nickname come from the platform login in onComplete. checkPost reads them
     * when it builds the bind request.
     */
    private String userIcon;
    private String userName;
    /**
     * The platform code sent to checkBindThird: "wb", "wx" or "qq". It is set by
     * getThirdPlatformUserInfo before the login starts.
     */
    private String type;
    /**
     * The unbind code: 0 QQ, 1 Weibo, 2 WeChat. It is read both when the unbind request is built
     * and again when its response decides which local flag to clear.
     */
    private int thirdtype;
    /**
     * Stays null until getBindStatusPost answers. After a successful unbind it is changed in place
     * rather than fetched again.
     */
    private BindAccountEntity m_bindAccountEntity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Views are bound before super.onCreate so the fields are already set for any setup the
        // base class runs.
        setContentView(R.layout.activity_bind_account);
        ButterKnife.bind(this);

        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        this.setTitle("账号绑定");
        // Loads the current status as soon as the screen sets up its views.
        getBindStatusPost();
    }

    @OnClick({R.id.iv_bind_account_qq, R.id.iv_bind_account_wechat, R.id.iv_bind_account_weibo, R.id.ll_bind_account_tel})
    public void onViewClicked(View view) {
        // Without a loaded status there is nothing to decide from, so taps before the first
        // response are dropped.
        if (m_bindAccountEntity == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_bind_account_qq:
                // Two numbering schemes meet here. thirdtype uses 0 QQ, 1 Weibo, 2 WeChat, while
                // getThirdPlatformUserInfo takes 1 Weibo, 2 WeChat, 3 QQ. So QQ is 0 in one and 3
                // in the other.
                thirdtype = 0;
                // A flag of 1 means bound, so that tap unbinds. Any other value, such as 0, starts
                // a new binding.
                if (m_bindAccountEntity.getId_qq() != 1) {
                    getThirdPlatformUserInfo(3);
                } else {
                    unbindPost();
                }
                break;
            case R.id.iv_bind_account_wechat:
                thirdtype = 2;
                if (m_bindAccountEntity.getId_wechat() != 1) {
                    getThirdPlatformUserInfo(2);
                } else {
                    unbindPost();
                }
                break;
            case R.id.iv_bind_account_weibo:
                thirdtype = 1;
                if (m_bindAccountEntity.getId_sina_weibo() != 1) {
                    getThirdPlatformUserInfo(1);
                } else {
                    unbindPost();
                }
                break;
            case R.id.ll_bind_account_tel:
                if (m_bindAccountEntity != null) {
                    // A null or blank phone opens ChangeBindTelActivity with empty data under
                    // request 26. Otherwise CheckChangeTelActivity gets the current number under
                    // request 25. onActivityResult handles both codes.
                    if (m_bindAccountEntity.getPhone() == null || m_bindAccountEntity.getPhone().trim().isEmpty()) {
                        Intent it = new Intent(self, ChangeBindTelActivity.class);
                        it.putExtra("data", "");
                        startActivityForResult(it, 26);
                    } else {
                        Intent it = new Intent(this, CheckChangeTelActivity.class);
                        it.putExtra("data", m_bindAccountEntity.getPhone());
                        startActivityForResult(it, 25);
                    }
                }
                break;
        }
    }

    /**
     * 解绑第三方账号 thirdtype: 0:QQ 1:微博 2:微信
     */
    private void unbindPost() {
        // The request body is the JSON of uid and thirdtype, for example {"uid":..,"thirdtype":2}
        // for WeChat.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("thirdtype", thirdtype);
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().unbind(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(self) {
                    @Override
                    public void onNext(ResultEntity result) {
                        super.onNext(result);
                        CeShiShuChu.dayin(Global.getGson().toJson(result));
                        // Any exception while handling the response is only printed, so the
                        // switches stay as they were.
                        try {
                            ToastUtil.showMessage(self, result.getMsg());
                            // The server message is shown whatever the status. Only status 1
                            // clears the matching local flag and redraws, without a new status
                            // request.
                            if (result.getStatus() == 1) {
                                switch (thirdtype) {
                                    case 0:
                                        m_bindAccountEntity.setId_qq(0);
                                        break;
                                    case 1:
                                        m_bindAccountEntity.setId_sina_weibo(0);
                                        break;
                                    case 2:
                                        m_bindAccountEntity.setId_wechat(0);
                                        break;
                                }
                                show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 获取第三方平台信息 sanType:第三方平台 1:微博 2：微信 3：QQ
     */
    private void getThirdPlatformUserInfo(int sanType) {
        // Only sanType 1 to 3 are handled. Any other value leaves san null.
        Platform san = null;
        switch (sanType) {
            case 1:
                san = ShareSDK.getPlatform(SinaWeibo.NAME);
                type = "wb";
                break;
            case 2:
                san = ShareSDK.getPlatform(Wechat.NAME);
                type = "wx";
                break;
            case 3:
                san = ShareSDK.getPlatform(QQ.NAME);
                type = "qq";
                break;
        }
        // Any stored authorization is removed first. This makes showUser authorize afresh for the
        // account the user picks now, instead of reusing a cached session.
        if (san.isAuthValid()) {
            san.removeAccount(true);
        }
        san.SSOSetting(false);
        san.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                PlatformDb San = platform.getDb();
                San.exportData();
                CeShiShuChu.dayin(hashMap.toString());
                String key;
                // Only the user-info action leads on to binding. The key sent to the server is the
                // "unionid" entry of the platform DB.
                if (i == Platform.ACTION_USER_INFOR) {
                    PlatformDb platDB = platform.getDb();// 获取数平台数据DB
                    key = platDB.get("unionid");
                    userIcon = platDB.getUserIcon();
                    userName = platDB.getUserName();
                    // The request is handed to the main thread because checkPost's subscriber
                    // shows a toast and a dialog.
                    BindAccountActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            checkPost(key, 0);
                        }
                    });

                }
            }

            // On an error or a cancel nothing is sent or changed, and the switch keeps its old
            // image.
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        // Starts the login and user-info fetch. The result arrives in onComplete above.
        san.showUser(null);
    }

    /**
     * Posts the platform key with uid, type, nickname and avatar. The "f" entry is added only when
     * force is 1, so a first attempt sends none. Status 1 reloads the bind status. Status -1
     * offers a retry that repeats the same key with force 1. Any other status only shows the
     * message.
     */
    private void checkPost(String key, int force) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("key", key);
        map.put("type", type);
        map.put("nickname", userName);
        map.put("avatar", userIcon);
        if (force == 1) {
            map.put("f", force);
        }
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().checkBindThird(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(this) {
                    @Override
                    public void onNext(ResultEntity result) {
                        super.onNext(result);
                        CeShiShuChu.dayin(Global.getGson().toJson(result));
                        ToastUtil.showMessage(self, result.getMsg());
                        if (result.getStatus() == 1) {
                            getBindStatusPost();
                        } else if (result.getStatus() == -1) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(self);
                            builder.setTitle("提示").setMessage("已绑定其他账户，是否强制绑定？").setPositiveButton("绑定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    checkPost(key, 1);
                                }
                            }).setNegativeButton("取消", null);
                            builder.create().show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Fetches the status for the current uid. It replaces the cached entity and redraws every
     * switch and the phone text.
     */
    private void getBindStatusPost() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getBindStatus(json))
                .subscribe(new ProgressSubscriber<BindAccountEntity>(self) {
                    @Override
                    public void onNext(BindAccountEntity datas) {
                        super.onNext(datas);
                        m_bindAccountEntity = datas;
                        show();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * The length test uses the trimmed phone, but the mask cuts the raw string. It keeps
     * characters 0-2 and 7-10. For example, 13812345678 becomes 138****5678. A null number, or one
     * shorter than 11 characters, shows the not-bound text. Each switch image is on only for a
     * flag of exactly 1.
     */
    private void show() {
        if (m_bindAccountEntity != null) {
            if (m_bindAccountEntity.getPhone() == null || m_bindAccountEntity.getPhone().trim().length() < 11) {
                tvBindAccountTel.setText("未绑定手机号");
            } else {
                tel_num = m_bindAccountEntity.getPhone();
                tel_num = tel_num.substring(0, 3) + "****" + tel_num.substring(7, 11);
                tvBindAccountTel.setText(tel_num);
            }
            if (m_bindAccountEntity.getId_qq() == 1) {
                ivBindAccountQq.setImageResource(R.mipmap.switch_on);
            } else {
                ivBindAccountQq.setImageResource(R.mipmap.switch_off);
            }
            if (m_bindAccountEntity.getId_sina_weibo() == 1) {
                ivBindAccountWeibo.setImageResource(R.mipmap.switch_on);
            } else {
                ivBindAccountWeibo.setImageResource(R.mipmap.switch_off);
            }
            if (m_bindAccountEntity.getId_wechat() == 1) {
                ivBindAccountWechat.setImageResource(R.mipmap.switch_on);
            } else {
                ivBindAccountWechat.setImageResource(R.mipmap.switch_off);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. A changed (25) or newly bound (26) phone re-fetches the status.
        if (resultCode == -1) {
            switch (requestCode) {
                case 25:
                case 26:
                    getBindStatusPost();
                    break;
            }
        }
    }
}
