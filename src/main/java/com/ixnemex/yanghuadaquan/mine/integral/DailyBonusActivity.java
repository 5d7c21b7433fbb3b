/*
 * Shows the user's weekly sign-in page and lets them sign in or share the app. initWeight sets the
 * status bar, routes the back, share and sign clicks to onClick, and loads the page with
 * dailyBonusList, which posts the user id and fills the header, the sign button state and the
 * seven day cells. A tap on sign calls dailyBonus, whose reply updates the cached user and, when
 * it carries a message, shows it and reloads the page through dailyBonusList. Share opens
 * ShareAppActivity for a logged-in user and otherwise fetches share data to pass to ShareUtil.
 */
package com.ixnemex.yanghuadaquan.mine.integral;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.hc.base.util.SPHelper;
import com.hc.base.util.ToastUtil;
import com.ixnemex.yanghuadaquan.MBaseAty;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.http.ProgressSubscriber;
import com.ixnemex.yanghuadaquan.http.ServiceFactory;
import com.ixnemex.yanghuadaquan.login.user.UserUtil;
import com.ixnemex.yanghuadaquan.mine.AppShareEntity;
import com.ixnemex.yanghuadaquan.mine.ShareAppActivity;
import com.ixnemex.yanghuadaquan.utils.ShareUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DailyBonusActivity extends MBaseAty {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_share)
    ImageView tvShare;
    @Bind(R.id.iv_daily_bonus_integral)
    ImageView ivDailyBonusIntegral;
    @Bind(R.id.tv_daily_bonus_integral)
    TextView tvDailyBonusIntegral;
    @Bind(R.id.tv_daily_bonus_integral1)
    TextView tvDailyBonusIntegral1;
    @Bind(R.id.tv_daily_bonus_day1)
    TextView tvDailyBonusDay1;
    @Bind(R.id.tv_daily_bonus_integral2)
    TextView tvDailyBonusIntegral2;
    @Bind(R.id.tv_daily_bonus_day2)
    TextView tvDailyBonusDay2;
    @Bind(R.id.tv_daily_bonus_integral3)
    TextView tvDailyBonusIntegral3;
    @Bind(R.id.tv_daily_bonus_day3)
    TextView tvDailyBonusDay3;
    @Bind(R.id.tv_daily_bonus_integral4)
    TextView tvDailyBonusIntegral4;
    @Bind(R.id.tv_daily_bonus_day4)
    TextView tvDailyBonusDay4;
    @Bind(R.id.tv_daily_bonus_integral5)
    TextView tvDailyBonusIntegral5;
    @Bind(R.id.tv_daily_bonus_day5)
    TextView tvDailyBonusDay5;
    @Bind(R.id.tv_daily_bonus_integral6)
    TextView tvDailyBonusIntegral6;
    @Bind(R.id.tv_daily_bonus_day6)
    TextView tvDailyBonusDay6;
    @Bind(R.id.tv_daily_bonus_integral7)
    TextView tvDailyBonusIntegral7;
    @Bind(R.id.tv_daily_bonus_day7)
    TextView tvDailyBonusDay7;
    @Bind(R.id.tv_daily_bonus_triangle)
    TextView tvDailyBonusTriangle;
    @Bind(R.id.tv_daily_bonus_day)
    TextView tvDailyBonusDay;
    @Bind(R.id.tv_daily_bonus_sign)
    TextView tvDailyBonusSign;
    /**
     * Same object as this; the anonymous ProgressSubscribers need it because this inside them
     * refers to the subscriber, not the activity.
     */
    private DailyBonusActivity self;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Layout and binding precede super.onCreate; the views initWeight dereferences stay null
        // until ButterKnife.bind has run.
        setContentView(R.layout.activity_daily_bonus);
        self = this;
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        // Both branches use the same colour; only the last argument, the light-status-bar flag,
        // differs, and it is true outside night mode.
        boolean is_nightmode = SPHelper.getBoolean(this, "is_nightmode", false);
        if (is_nightmode) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.item_bk), false);
        } else {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.item_bk), true);
        }
        // All three clicks arrive in onClick, which tells the views apart by id.
        ivBack.setOnClickListener(this);
        tvShare.setOnClickListener(this);
        tvDailyBonusSign.setOnClickListener(this);
        // Resets the stored isSign flag to false every time the screen is set up, before any
        // request has answered.
        SPHelper.saveBoolean(self, "isSign", false);
        dailyBonusList();
    }

    /**
     * Requests the sign-in summary for the current user and redraws the page from it. The body is
     * a one-key JSON object built by Gson, such as {"uid":"42"} when the id is the string 42.
     * Called from initWeight and again after a sign-in reply that carries a message, so every view
     * it sets may be overwritten on a later call.
     */
    private void dailyBonusList() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        Gson gson = new Gson();
        String json = gson.toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().dailyBonusList(json))
                .subscribe(new ProgressSubscriber<DailyBonusEntity>(self) {
            @Override
            public void onNext(DailyBonusEntity dailyBonusEntity) {
                super.onNext(dailyBonusEntity);
                // A null reply leaves the page as it was.
                if (dailyBonusEntity == null) return;
                // For example day "5", today_jifen "10" and userjifen "320" give 已累计签到5天, +10积分
                // and 累计积分：320.
                tvDailyBonusDay.setText("已累计签到" + dailyBonusEntity.getDay() + "天");
                tvDailyBonusTriangle.setText("+" + dailyBonusEntity.getToday_jifen() + "积分");
                tvDailyBonusIntegral.setText("累计积分：" + dailyBonusEntity.getUserjifen());
                String today = dailyBonusEntity.getToday();
                // Only the exact string "1" counts as signed today; any other value, null
                // included, shows the enabled 立即签到 button, so a tap sends a sign-in request.
                if ("1".equals(today)) {
                    tvDailyBonusSign.setText("已签到");
                    tvDailyBonusSign.setBackgroundResource(R.drawable.daily_bonus_block_signed);
                    // Disabling the button keeps another sign-in request from being sent for a day
                    // the server already reports as signed.
                    tvDailyBonusSign.setEnabled(false);
                    ivDailyBonusIntegral.setImageResource(R.mipmap.icon_dui);
                } else {
                    tvDailyBonusSign.setText("立即签到");
                    tvDailyBonusSign.setBackgroundResource(R.drawable.daily_bonus_block_sign);
                    tvDailyBonusSign.setEnabled(true);
                    ivDailyBonusIntegral.setImageResource(R.drawable.dot_sign_white);
                }
                List<DailyBonusEntity.ListBean> list = dailyBonusEntity.getList();
                // Any count but seven skips all day cells, which keep their previous text, while
                // the header and button above are already updated. Entry i goes to cell i+1: an
                // entry with jifen "5" at index 2 shows "+5" in the third integral cell.
                if (list.size() != 7) return;
                tvDailyBonusDay1.setText(list.get(0).getTxt());
                tvDailyBonusDay2.setText(list.get(1).getTxt());
                tvDailyBonusDay3.setText(list.get(2).getTxt());
                tvDailyBonusDay4.setText(list.get(3).getTxt());
                tvDailyBonusDay5.setText(list.get(4).getTxt());
                tvDailyBonusDay6.setText(list.get(5).getTxt());
                tvDailyBonusDay7.setText(list.get(6).getTxt());
                tvDailyBonusIntegral1.setText("+" + list.get(0).getJifen());
                tvDailyBonusIntegral2.setText("+" + list.get(1).getJifen());
                tvDailyBonusIntegral3.setText("+" + list.get(2).getJifen());
                tvDailyBonusIntegral4.setText("+" + list.get(3).getJifen());
                tvDailyBonusIntegral5.setText("+" + list.get(4).getJifen());
                tvDailyBonusIntegral6.setText("+" + list.get(5).getJifen());
                tvDailyBonusIntegral7.setText("+" + list.get(6).getJifen());
            }
        });
    }

    /**
     * Sends the sign-in request for the current user with the same {"uid": ...} body as
     * dailyBonusList; runs on each tap of the sign button while it is enabled.
     */
    public void dailyBonus() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        Gson gson = new Gson();
        String json = gson.toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().dailyBonus(json))
                .subscribe(new ProgressSubscriber<SignEntity>(self) {
            @Override
            public void onNext(SignEntity signEntity) {
                super.onNext(signEntity);
                if (signEntity == null) return;
                SignEntity.DataBean data = signEntity.getData();
                if (data == null) return;
                String message = data.getMessage();
                // A current value of "1" marks the cached user info as signed; this comes before
                // the message check, so it also happens when the reply has no message.
                if ("1".equals(data.getCurrent())) {
                    UserUtil.getUserInfo().setSignin("1");
                }
                // An empty or missing message ends here: no toast is shown and the page is not
                // reloaded, so the sign button keeps its old state.
                if (message == null || message.isEmpty())
                    return;
                // Concatenating with "" turns current and total into strings whatever their type;
                // a null becomes the text "null".
                ToastUtil.showMessage(self, "" + data.getCurrent(), "" + data.getTotal(), data.getName(), message);
                // Reloading brings the count, the totals and the button in line with the new
                // sign-in.
                dailyBonusList();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Ids other than the three below do nothing in this switch.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_daily_bonus_sign:
                dailyBonus();
                break;
            case R.id.tv_share:
                // Logged-in users get ShareAppActivity; others share directly from fetched data,
                // with that request still carrying UserUtil.getUserID().
                if (UserUtil.getLoginStatus()) {
                    Intent intent = new Intent(self, ShareAppActivity.class);
                    startActivity(intent);
                } else {
                    getInvitePost();
                }
                break;
        }
    }

    /**
     * Fetches share content (icon, title, description, link and SMS text) and hands it to
     * ShareUtil.shareApp with a null last argument; nothing is shared if the reply is null.
     */
    private void getInvitePost() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        Gson gson = new Gson();
        String json = gson.toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().shareApp(json))
                .subscribe(new ProgressSubscriber<AppShareEntity>(self) {
            @Override
            public void onNext(AppShareEntity appShareEntity) {
                super.onNext(appShareEntity);
                if (appShareEntity != null)
                    ShareUtil.shareApp(self, appShareEntity.getAppico(), appShareEntity.getTitle(),
                            appShareEntity.getDes(), appShareEntity.getUrl(), appShareEntity.getSmscon(), null);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }
}
