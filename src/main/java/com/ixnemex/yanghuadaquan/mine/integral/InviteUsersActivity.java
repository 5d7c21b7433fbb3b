/*
 * Shows the detail screen for the invite-friends task: progress, points and a description come
 * from intent extras, and one button starts sharing. The layout is set and its views are bound
 * through ButterKnife in onCreate, and initWeight then styles the title bar and fills the text.
 * Depending on UserUtil.getLoginStatus(), the button either opens ShareAppActivity or fetches
 * share data from the server and passes it to ShareUtil.shareApp.
 */
package com.ixnemex.yanghuadaquan.mine.integral;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.ixnemex.yanghuadaquan.MBaseAty;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.http.ProgressSubscriber;
import com.ixnemex.yanghuadaquan.http.ServiceFactory;
import com.ixnemex.yanghuadaquan.login.user.UserUtil;
import com.ixnemex.yanghuadaquan.mine.AppShareEntity;
import com.ixnemex.yanghuadaquan.mine.ShareAppActivity;
import com.ixnemex.yanghuadaquan.utils.ShareUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 邀请好友页面
 */
public class InviteUsersActivity extends MBaseAty {

    /**
     * These fields are filled by InviteUsersActivity$$ViewBinder when ButterKnife.bind runs, and
     * set to null by its unbind.
     */
    @Bind(R.id.tv_invite_users_pro)
    TextView tvInviteUsersPro;
    @Bind(R.id.tv_invite_users_integral)
    TextView tvInviteUsersIntegral;
    @Bind(R.id.tv_invite_users_des)
    TextView tvInviteUsersDes;
    @Bind(R.id.tv_invite_users_go)
    TextView tvInviteUsersGo;
    /**
     * Reference to this activity, used as the Context for the intent, the progress subscriber and
     * the share call inside anonymous classes.
     */
    private InviteUsersActivity self;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // setContentView and ButterKnife.bind run before super.onCreate, so the layout and the
        // bound views already exist when the base class's onCreate runs.
        setContentView(R.layout.activity_integral_invite_users);
        self = this;
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.system_color), false);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("详情");
        setTitleColor(R.color.white);
        setTopBackground(R.color.system_color);
        setLeftImg(R.mipmap.white_back);

        Intent intent = getIntent();
        String pro = intent.getStringExtra("wcqk");
        String integral = intent.getStringExtra("jf");
        String des = intent.getStringExtra("ms");
        // All three extras must be non-null and non-empty or none is applied; "wcqk" "0/3" with an
        // empty "jf" leaves all three views with the layout's own text.
        if (pro != null && !pro.isEmpty() && integral != null && !integral.isEmpty() && des != null && !des.isEmpty()) {
            tvInviteUsersPro.setText(pro);
            tvInviteUsersIntegral.setText(integral);
            tvInviteUsersDes.setText(des);
        }
    }




    @OnClick(R.id.tv_invite_users_go)
    public void onViewClicked() {
        // When getLoginStatus() returns true the share screen opens; otherwise the share data is
        // requested from the server and shared from here.
        if (UserUtil.getLoginStatus()){
            Intent intent = new Intent(self,ShareAppActivity.class);
            startActivity(intent);
        }else {
            getInvitePost();
        }
    }
    //邀请接口
    private void getInvitePost() {
        // The request body is a JSON object with a single "uid" key taken from
        // UserUtil.getUserID().
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        String json = new Gson().toJson(map);
        // The ProgressSubscriber gets this activity as its context, and both overrides call
        // through to it before doing anything else.
        ServiceFactory.getInstance().setObservable(
                ServiceFactory.getApiFuncation().shareApp(json)).subscribe(
                new ProgressSubscriber<AppShareEntity>(self) {
                    @Override
                    public void onNext(AppShareEntity appShareEntity) {
                        super.onNext(appShareEntity);
                        // A null response shares nothing; the last argument to ShareUtil.shareApp
                        // is passed as null.
                        if (appShareEntity != null) {
                            ShareUtil.shareApp(self, appShareEntity.getAppico(), appShareEntity.getTitle(), appShareEntity.getDes(), appShareEntity.getUrl(), appShareEntity.getSmscon(),null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are handled only by ProgressSubscriber's own onError; nothing on
                        // this screen changes.
                        super.onError(e);
                    }
                });
    }

}
