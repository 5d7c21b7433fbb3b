/*
 * Shows the user's header, counts and badges, and routes each entry tap. The header is drawn from
 * the cached UserUtil user on initData, onVisible and onResume, then getUserInfoPost fetches the
 * profile, saves it and draws it again. The three badges are static so showUnreadLetters can reach
 * them; initView creates them, and showUser needs them, so showUser works only after initView.
 * Settings answering OK redraws the signed-out header.
 */
package com.ixnemex.yanghuadaquan.mine;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.gson.Gson;
import com.hc.base.base.BaseLazyLoadFragment;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.http.ProgressSubscriber;
import com.ixnemex.yanghuadaquan.http.ServiceFactory;
import com.ixnemex.yanghuadaquan.login.user.UserInfo;
import com.ixnemex.yanghuadaquan.login.user.UserUtil;
import com.ixnemex.yanghuadaquan.mine.editprofile.EditProfileActivity;
import com.ixnemex.yanghuadaquan.mine.integral.DailyBonusActivity;
import com.ixnemex.yanghuadaquan.mine.integral.IntegralTaskActivity;
import com.ixnemex.yanghuadaquan.mine.moment.FansActivity;
import com.ixnemex.yanghuadaquan.mine.moment.MomentsActivity;
import com.ixnemex.yanghuadaquan.mine.privateletter.MyPrivateLetterActivity;
import com.ixnemex.yanghuadaquan.mine.shopping.IntegralShopActivity;
import com.ixnemex.yanghuadaquan.mine.systemconfig.SystemConfigActivity;
import com.ixnemex.yanghuadaquan.unread.UnreadEntity;
import com.ixnemex.yanghuadaquan.utils.Global;
import com.ixnemex.yanghuadaquan.utils.GlideRoundTransform;
import com.ixnemex.yanghuadaquan.utils.UtilDialog;
import com.ixnemex.yanghuadaquan.wedgit.badgeview.BadgeView;

import java.util.HashMap;
import java.util.Map;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * 我的: the signed-in user's header and counts, and the entries to the personal screens.
 */
public class MineFragment extends BaseLazyLoadFragment implements View.OnClickListener {

    /**
     * Red dots on the fans count, the messages entry and the private letters entry.
     */
    public static BadgeView badgeViewFans;
    public static BadgeView badgeViewMsg;
    public static BadgeView badgeViewPrivately;

    /**
     * Passed to startActivityForResult for settings and matched in onActivityResult.
     */
    private static final int REQUEST_CONFIG = 20;

    /**
     * Bound in initView; a non-null tvMineName is how onResume and the profile callback tell that
     * the views exist.
     */
    private ImageView ivMineAvatar;
    private TextView tvMineName;
    private TextView tvMineInfo;
    private TextView tvMineFollowNum;
    private TextView tvMineFansNum;
    private TextView tvMinePraiseNum;

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View v = inflater.inflate(R.layout.fragment_mine, container, false);
        ivMineAvatar = (ImageView) v.findViewById(R.id.iv_mine_avatar);
        tvMineName = (TextView) v.findViewById(R.id.tv_mine_name);
        tvMineInfo = (TextView) v.findViewById(R.id.tv_mine_info);
        tvMineFollowNum = (TextView) v.findViewById(R.id.tv_mine_follow_num);
        tvMineFansNum = (TextView) v.findViewById(R.id.tv_mine_fans_num);
        tvMinePraiseNum = (TextView) v.findViewById(R.id.tv_mine_praise_num);
        // Each id gets this fragment as its click listener, and onClick dispatches on the id, so a
        // new entry needs an id here and a branch there.
        int[] ids = {R.id.ll_mine_head, R.id.ll_mine_follow, R.id.ll_mine_fans, R.id.ll_mine_praise,
                R.id.tv_mine_news, R.id.tv_mine_letter, R.id.tv_mine_task, R.id.tv_mine_sign,
                R.id.tv_mine_shop, R.id.tv_mine_collection, R.id.tv_mine_history, R.id.tv_mine_share,
                R.id.tv_mine_config};
        for (int id : ids) {
            v.findViewById(id).setOnClickListener(this);
        }
        // The static badges are replaced whenever initView runs, so they always point at the
        // latest views.
        badgeViewFans = createBadge(tvMineFansNum);
        badgeViewMsg = createBadge(v.findViewById(R.id.tv_mine_news));
        badgeViewPrivately = createBadge(v.findViewById(R.id.tv_mine_letter));
        return v;
    }

    /**
     * Binds a badge to the target's top-end corner, without a shadow.
     */
    private BadgeView createBadge(View target) {
        BadgeView badge = new BadgeView(getContext());
        badge.bindTarget(target);
        badge.setShowShadow(false);
        badge.setBadgeGravity(Gravity.END | Gravity.TOP);
        return badge;
    }

    @Override
    protected void initPrepare() {
    }

    @Override
    protected void initData() {
        // The cached user is drawn first so the header is filled while the profile request runs.
        showUser(UserUtil.getLoginStatus() ? UserUtil.getUserInfo() : null);
        getUserInfoPost();
    }

    @Override
    protected void onVisible() {
        // Runs again each time the tab becomes visible, which also repeats the profile request.
        showUser(UserUtil.getLoginStatus() ? UserUtil.getUserInfo() : null);
        getUserInfoPost();
    }

    @Override
    protected void onInvisible() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Profile edits change the cached user, so the header is redrawn on every return.
        if (tvMineName != null) {
            showUser(UserUtil.getLoginStatus() ? UserUtil.getUserInfo() : null);
        }
    }

    /**
     * Fills the header; null shows the signed-out state.
     */
    private void showUser(UserInfo user) {
        // The signed-out state zeroes all three badges as well as the counts.
        if (user == null) {
            tvMineName.setText("点击登录");
            tvMineInfo.setText("登录后查看更多");
            tvMineFollowNum.setText("0");
            tvMineFansNum.setText("0");
            tvMinePraiseNum.setText("0");
            ivMineAvatar.setImageResource(R.mipmap.head_pic);
            badgeViewFans.setBadgeNumber(0);
            badgeViewMsg.setBadgeNumber(0);
            badgeViewPrivately.setBadgeNumber(0);
            return;
        }
        tvMineName.setText(user.getUsername());
        // orEmpty keeps a missing value from printing as "null"; grouptitle null, huahuano "123"
        // and jifen "50" give "  花花号：123  积分：50".
        tvMineInfo.setText(orEmpty(user.getGrouptitle()) + "  花花号：" + orEmpty(user.getHuahuano())
                + "  积分：" + orEmpty(user.getJifen()));
        // orZero shows "0" for a null or empty count.
        tvMineFollowNum.setText(orZero(user.getGz_count()));
        tvMineFansNum.setText(orZero(user.getFs_count()));
        tvMinePraiseNum.setText(orZero(user.getZan_count()));
        // A changed avatar keeps its URL, so it is then loaded past the cache.
        String avatar = user.getAvatar();
        // While EditProfileActivity.CHANGE_AVATAR is true, "?<current millis>" makes each URL
        // unique, so Glide's cache misses and the new picture is fetched.
        if (avatar != null && EditProfileActivity.CHANGE_AVATAR) {
            avatar = avatar + "?" + System.currentTimeMillis();
        }
        // Crops to fill, then rounds; the default head shows while loading and on failure, and
        // dontAnimate avoids a fade on each redraw.
        Glide.with(this).load(avatar).placeholder(R.mipmap.head_pic).error(R.mipmap.head_pic).dontAnimate()
                .transform(new CenterCrop(getContext()), new GlideRoundTransform(getContext(), true))
                .into(ivMineAvatar);
        // Global.fans_nums and Global.unread are filled elsewhere; with no unread data yet, the
        // messages badge keeps its last number.
        badgeViewFans.setBadgeNumber(Global.fans_nums);
        if (Global.unread != null) {
            badgeViewMsg.setBadgeNumber(Global.unread.getSysmsgcount());
        }
        // The letter count is asked for on every signed-in draw.
        showUnreadLetters();
    }

    /**
     * The 私信 dot: the chat's unread letters (answered once the chat has signed the user in).
     */
    public static void showUnreadLetters() {
        // The answer comes asynchronously and can arrive after the views are gone, hence the null
        // check on the static badge; onError leaves the badge unchanged.
        RongIM.getInstance().getTotalUnreadCount(new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer count) {
                if (badgeViewPrivately != null) {
                    badgeViewPrivately.setBadgeNumber(count);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    private static String orZero(String s) {
        // Unlike orEmpty, an empty string also becomes "0", so a count never shows blank.
        return s == null || s.isEmpty() ? "0" : s;
    }

    /**
     * Reloads the signed-in user's profile for fresh counts.
     */
    private void getUserInfoPost() {
        // Signed out, nothing is sent and the header stays signed-out.
        if (!UserUtil.getLoginStatus()) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // uid and aid are both the current user's id, so the request asks for the user's own
        // profile; the map is sent as one JSON string.
        map.put("uid", UserUtil.getUserID());
        map.put("aid", UserUtil.getUserID());
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getUserInfo(json))
                .subscribe(new ProgressSubscriber<UserInfo>(getContext()) {
                    @Override
                    public void onNext(UserInfo userInfo) {
                        // Calls the base first, as every ProgressSubscriber subclass does.
                        super.onNext(userInfo);
                        // The reply is used only if the views still exist and the user is still
                        // signed in, so a late answer cannot redraw or save a user who logged off
                        // meanwhile.
                        if (userInfo != null && tvMineName != null && UserUtil.getLoginStatus()) {
                            // Kept as the signed-in user, so the screens reading it see the fresh profile.
                            UserUtil.saveUserInfo(userInfo);
                            showUser(userInfo);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base logs the failure and shows a toast; the header keeps what it
                        // showed.
                        super.onError(e);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Settings returns OK after a log-off.
        if (requestCode == REQUEST_CONFIG && resultCode == Activity.RESULT_OK) {
            // Only the header is reset here; the signed-in state itself is handled by settings.
            showUser(null);
        }
    }

    @Override
    public void onClick(View view) {
        // The four entries checked first open without a user; every later branch is reached only
        // when signed in.
        int id = view.getId();
        // History, the shop, sharing and settings work signed out; the rest need a user.
        if (id == R.id.tv_mine_history) {
            startActivity(new Intent(getContext(), HistoryActivity.class));
            return;
        } else if (id == R.id.tv_mine_shop) {
            startActivity(new Intent(getContext(), IntegralShopActivity.class));
            return;
        } else if (id == R.id.tv_mine_share) {
            startActivity(new Intent(getContext(), ShareAppActivity.class));
            return;
        } else if (id == R.id.tv_mine_config) {
            startActivityForResult(new Intent(getContext(), SystemConfigActivity.class), REQUEST_CONFIG);
            return;
        }
        if (!UserUtil.getLoginStatus()) {
            // Signed out, the tap shows the login prompt instead of opening the screen.
            UtilDialog.login(getContext());
            return;
        }
        String uid = UserUtil.getUserID();
        if (id == R.id.ll_mine_head) {
            // The header opens the user's own moments page.
            MomentsActivity.qiDongMomentsActivity(getContext(), uid);
        } else if (id == R.id.ll_mine_follow) {
            // FansActivity gets 1 for the follow row and 2 for the fans row, both for the current
            // user.
            FansActivity.qiDongFansActivity(getContext(), 1, uid);
        } else if (id == R.id.ll_mine_fans) {
            FansActivity.qiDongFansActivity(getContext(), 2, uid);
        } else if (id == R.id.ll_mine_praise) {
            startActivity(new Intent(getContext(), PraiseActivity.class));
        } else if (id == R.id.tv_mine_news) {
            // The messages screen reads the unread counts on open; none fetched yet means none.
            if (Global.unread == null) {
                Global.unread = new UnreadEntity();
            }
            startActivity(new Intent(getContext(), MyNewsActivity.class));
        } else if (id == R.id.tv_mine_letter) {
            startActivity(new Intent(getContext(), MyPrivateLetterActivity.class));
        } else if (id == R.id.tv_mine_task) {
            startActivity(new Intent(getContext(), IntegralTaskActivity.class));
        } else if (id == R.id.tv_mine_sign) {
            startActivity(new Intent(getContext(), DailyBonusActivity.class));
        } else if (id == R.id.tv_mine_collection) {
            startActivity(new Intent(getContext(), CollectionActivity.class));
        }
    }
}
