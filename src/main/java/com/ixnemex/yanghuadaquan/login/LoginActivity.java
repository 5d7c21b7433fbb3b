/*
 * Offers third-party, phone and account-password sign-in and closes itself with RESULT_OK once one
 * succeeds. A tap on Weibo, WeChat or QQ fetches the user from ShareSDK. checkPost then asks the
 * server whether that key is already bound: if it is, Global.getUserInfoPost loads the user; if
 * not, BindPhoneActivity opens with the key, type, nickname and avatar. getThirdPlatformUserInfo
 * sets type, userName and userIcon before checkPost reads them. Success arrives through
 * onActivityResult or through the "login_suc" preference checked in onResume.
 */
package com.ixnemex.yanghuadaquan.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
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
import com.hc.base.util.SPHelper;
import com.hc.base.util.ToastUtil;
import com.ixnemex.yanghuadaquan.MBaseAty;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.http.ProgressSubscriber;
import com.ixnemex.yanghuadaquan.http.ServiceFactory;
import com.ixnemex.yanghuadaquan.login.user.UserInfo;
import com.ixnemex.yanghuadaquan.utils.CeShiShuChu;
import com.ixnemex.yanghuadaquan.utils.Global;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录页面
 */
public class LoginActivity extends MBaseAty {

    /**
     * Non-private because LoginActivity$$ViewBinder assigns these fields directly.
     */
    @Bind(R.id.ll_login_login)
    LinearLayout llLoginLogin;
    @Bind(R.id.ll_login_weibo)
    LinearLayout llLoginWeibo;
    @Bind(R.id.ll_login_phone)
    LinearLayout llLoginPhone;
    @Bind(R.id.ll_login_qq)
    LinearLayout llLoginQq;
    @Bind(R.id.tv_login_olduser)
    TextView tvLoginOlduser;
    @Bind(R.id.tv_login_agreement)
    TextView tvLoginAgreement;
    @Bind(R.id.iv_login_back)
    ImageView ivLoginBack;
    /**
     * Same object as this, kept so anonymous listeners and subscribers can reach the activity
     * without LoginActivity.this.
     */
    private LoginActivity self;
    private String uid;
    /**
     * Platform tag "wb", "wx" or "qq", set when a platform is picked and sent to the server with
     * the key.
     */
    private String type;
    private String userName;
    private String userIcon;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set and the views are bound before super.onCreate runs.
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
        // Runs after binding because it writes to tvLoginOlduser and tvLoginAgreement.
        underline();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Another screen, for example NewPasswordActivity, may store login_suc as true; when this
        // screen comes back to the front it reports success and closes. The flag is not reset
        // here.
        if (SPHelper.getBoolean(self, "login_suc", false)) {
            self.setResult(RESULT_OK);
            self.finish();
        }
    }

    @OnClick({R.id.ll_login_phone, R.id.ll_login_login, R.id.ll_login_weibo,R.id.ll_login_qq,R.id.tv_login_olduser,R.id.tv_login_agreement,R.id.iv_login_back})
    public void onViewClicked(View view) {
        // Platform numbers passed below: 1 is Weibo, 2 is WeChat (the ll_login_login row), 3 is
        // QQ.
        switch (view.getId()) {
            case R.id.ll_login_phone:
                PhoneLoginActivity.qiDongPhoneActivity(this, self);
                break;
            case R.id.ll_login_login:
                getThirdPlatformUserInfo(2);
                break;
            case R.id.ll_login_weibo:
                getThirdPlatformUserInfo(1);
                break;
            case R.id.ll_login_qq:
                getThirdPlatformUserInfo(3);
                break;
            case R.id.tv_login_olduser:
                Intent intentOLD = new Intent(self,OlduserLoginActivity.class);
                // Request code 1 makes a RESULT_OK from the account-password screen close this
                // screen too, in onActivityResult.
                startActivityForResult(intentOLD,1);
                break;
            case R.id.tv_login_agreement:
                AgreementActivity.qiDongAgreementActivity(self);
                break;
            case R.id.iv_login_back:
                finish();
                break;
        }
    }

    /**
     * 获取第三方平台返回的信息
     *
     * @param sanType 第几个平台 单选
     */
    private void getThirdPlatformUserInfo(int sanType) {
        // The only values onViewClicked passes are 1, 2 and 3, and each picks a platform.
        Platform platform = null;
        switch (sanType) {
            case 1:
                // 微博
                platform = ShareSDK.getPlatform(SinaWeibo.NAME);
                type="wb";
                break;
            case 2:
                // 微信
                platform = ShareSDK.getPlatform(Wechat.NAME);
                type="wx";
                break;
            case 3:
                // QQ
                platform = ShareSDK.getPlatform(QQ.NAME);
                type="qq";
                break;
        }
        // A still-valid authorization is removed first, so each tap asks for authorization again
        // instead of reusing a cached account.
        if (platform.isAuthValid()) {
            platform.removeAccount(true);
        }
        platform.SSOSetting(false);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(final Platform platform, int i, final HashMap<String, Object> hashMap) {
                platform.getDb().exportData();
                CeShiShuChu.dayin(hashMap.toString());
                // 8：获取用户信息完成
                if (i == 8) {
                    PlatformDb platDB = platform.getDb();//获取平台数据DB
                    String key;
                    // Weibo is keyed by its user id; WeChat and QQ are keyed by the "unionid"
                    // entry in the platform DB.
                    if ("wb".equals(type)){
                        key = platDB.getUserId();
                    }else {
                        key = platDB.get("unionid");
                    }
                    userIcon = platDB.getUserIcon();
                    userName = platDB.getUserName();
                    // The toast and the request are moved onto the main thread because the
                    // progress subscriber and the toast work with the UI.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showMessage(self, "登录消息成功");
                            checkPost(key);
                        }
                    });

                }


            }

            // Errors and cancellations show nothing and leave the user on this screen.
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
        // Starts authorization plus the profile fetch for the current user; the outcome reaches
        // the listener above, with action 8 on success.
        platform.showUser(null);
    }

    /**
     * 查询第三方是否绑定手机号
     */
    private void checkPost(String key) {
        // The request body is a JSON object of key and type, for example key "u1" with type "wx"
        // for a WeChat user.
        Map<String, Object> map = new HashMap<>();
        map.put("key", key);
        map.put("type", type);
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().checkIsBindThirdPlatform(json)).
                subscribe(new ProgressSubscriber<UserInfo>(this) {
                    @Override
                    public void onNext(UserInfo userInfo) {
                        super.onNext(userInfo);
                        CeShiShuChu.dayin(Global.getGson().toJson(userInfo));
                        ToastUtil.showMessage(self, userInfo.getMsg());
                        // Status 1 means the key is already bound to an account, whose uid is
                        // returned; any other status sends the user on to bind a phone.
                        if (userInfo.getStatus() == 1) {
                            uid=userInfo.getUid();
                            // This screen stays open at this point; it later closes through the
                            // login_suc check in onResume or through onActivityResult.
                            Global.getUserInfoPost(self,uid);
                        } else {
                            Intent intent=new Intent(LoginActivity.this,BindPhoneActivity.class);
                            intent.putExtra("key",key);
                            intent.putExtra("type",type);
                            intent.putExtra("nickname",userName);
                            intent.putExtra("tou",userIcon);
                            // Request code 0 lets a successful phone binding close this screen in
                            // onActivityResult.
                            startActivityForResult(intent,0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK counts. Code 0 is the bind-phone screen, 1 is the account-password screen
        // and 3 is the code used by qiDongLoginActivity. For example, the account-password screen
        // returning RESULT_OK under code 1 makes this screen return RESULT_OK and finish.
        if (resultCode==RESULT_OK){
            if (requestCode==0||requestCode==1||requestCode==3){
                self.setResult(RESULT_OK);
                self.finish();
            }
        }
    }

    /**
     * 启动当前页面的方法
     *
     * @param activity 用来获取返回信息
     * @param context  当前界面
     */
    public static void qiDongLoginActivity(Activity activity, Context context) {
        // context only builds the intent; activity is the one that receives the result under
        // request code 3.
        Intent intent = new Intent(context, LoginActivity.class);
        activity.startActivityForResult(intent, 3);
    }

    /**
     * 加下划线
     */
    private void underline() {
        SpannableString spannableString = new SpannableString("账号密码登录");
        SpannableString spannableString_agreement = new SpannableString("用户服务协议");
        // One span instance serves both texts; each setSpan call covers the whole string, from 0
        // to its length.
        UnderlineSpan underlineSpan= new UnderlineSpan();
        spannableString.setSpan(underlineSpan, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvLoginOlduser.setText(spannableString);
        spannableString_agreement.setSpan(underlineSpan, 0, spannableString_agreement.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvLoginAgreement.setText(spannableString_agreement);
    }
}
