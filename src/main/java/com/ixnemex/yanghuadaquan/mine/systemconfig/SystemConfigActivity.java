/*
 * Runs the settings screen: on open it shows the image cache size, shows the log-off button only
 * when logged in, and ticks the night-brightness and private-message toggles from stored state.
 * Each bound click goes through onViewClicked, which branches on view id. Night mode here is a
 * system screen-brightness switch: "is_nightmode" in SPHelper holds its state, and
 * "night_screen_auto" remembers whether automatic brightness was on before it. The private-message
 * toggle posts a chattype to the server and updates cached user info on success. The update row
 * asks for storage and install permissions before AppUpgradeManager checks versions, and
 * onRequestPermissionsResult resumes that check under request code 1003.
 */
package com.ixnemex.yanghuadaquan.mine.systemconfig;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.hc.base.util.SPHelper;
import com.hc.base.util.ToastUtil;
import com.ixnemex.yanghuadaquan.MBaseAty;
import com.ixnemex.yanghuadaquan.MainActivity;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.entity.ResultEntity;
import com.ixnemex.yanghuadaquan.http.ProgressSubscriber;
import com.ixnemex.yanghuadaquan.http.ServiceFactory;
import com.ixnemex.yanghuadaquan.login.user.UserUtil;
import com.ixnemex.yanghuadaquan.mine.MineFragment;
import com.ixnemex.yanghuadaquan.update.AppUpgradeManager;
import com.ixnemex.yanghuadaquan.utils.GlideCacheUtil;
import com.ixnemex.yanghuadaquan.utils.ScreenBrightness;
import com.ixnemex.yanghuadaquan.utils.UtilDialog;

import io.rong.imkit.RongIM;

import java.util.HashMap;
import java.util.Map;

import me.leolin.shortcutbadger.ShortcutBadger;

public class SystemConfigActivity extends MBaseAty {

    @Bind(R.id.ll_system_config_bind)
    LinearLayout llSystemConfigBind;
    @Bind(R.id.tv_system_config_clear)
    TextView tvSystemConfigClear;
    @Bind(R.id.ll_system_config_clear)
    LinearLayout llSystemConfigClear;
    @Bind(R.id.ll_system_config_balcklist)
    LinearLayout llSystemConfigBalcklist;
    @Bind(R.id.rb_system_config_night)
    RadioButton rbSystemConfigNight;
    @Bind(R.id.rb_system_config_privately)
    RadioButton rbSystemConfigPrivately;
    @Bind(R.id.ll_system_config_update)
    LinearLayout llSystemConfigUpdate;
    @Bind(R.id.ll_system_config_about)
    LinearLayout llSystemConfigAbout;
    @Bind(R.id.tv_system_config_log_off)
    TextView tvSystemConfigLogOff;

    /**
     * Holds this activity as a context for the anonymous subscriber and for the intents built in
     * click handling.
     */
    private SystemConfigActivity self;
    /**
     * Brightness mode captured when the page opens, or saved when night mode was entered;
     * setScreenBrightness uses it to restore automatic mode when leaving night mode.
     */
    private int screenMode;
    private boolean isChangeNightMode;
    /**
     * Mirrors the server's private-message setting and decides which way a click toggles; only the
     * server response callback and initWeight change it.
     */
    private boolean isCheckPrivately = false;
    /**
     * Kept as a field so onRequestPermissionsResult can finish the version check after permissions
     * are granted; it is assigned only when the update row is clicked.
     */
    private AppUpgradeManager instance;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Views are bound before super.onCreate is called, so any base-class setup that reaches
        // initWeight already sees non-null bound fields.
        setContentView(R.layout.activity_system_config);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("设置");
        tvSystemConfigClear.setText(GlideCacheUtil.getInstance().getCacheSize(self));
        if (UserUtil.getLoginStatus()) {
            tvSystemConfigLogOff.setVisibility(View.VISIBLE);
        } else {
            tvSystemConfigLogOff.setVisibility(View.GONE);
        }
        //获取屏幕亮度模式
        screenMode = ScreenBrightness.getScreenMode(getContentResolver());
        //判断当前状态
        boolean isNightMode = SPHelper.getBoolean(SystemConfigActivity.this, "is_nightmode", false);
        // While night mode is on, the system mode was forced to manual on entry, so the saved flag
        // gives the pre-night mode instead: true becomes 1 (automatic), false becomes 0.
        if (isNightMode) {
            rbSystemConfigNight.setChecked(true);
            screenMode = SPHelper.getBoolean(SystemConfigActivity.this, "night_screen_auto", false) ? 1 : 0;
        } else {
            rbSystemConfigNight.setChecked(false);
        }

        // A chattype of "1" means private messages are enabled; a logged-out user always sees the
        // toggle cleared.
        if (UserUtil.getLoginStatus()) {
            String chattype = UserUtil.getUserInfo().getChattype();
            if ("1".equals(chattype)) {
                isCheckPrivately = true;
                rbSystemConfigPrivately.setChecked(true);
            } else {
                isCheckPrivately = false;
                rbSystemConfigPrivately.setChecked(false);
            }
        } else {
            isCheckPrivately = false;
            rbSystemConfigPrivately.setChecked(false);
        }
    }

    @OnClick({R.id.ll_system_config_bind, R.id.ll_system_config_clear, R.id.ll_system_config_balcklist, R.id.rb_system_config_night,
            R.id.ll_system_config_update, R.id.ll_system_config_about, R.id.tv_system_config_log_off, R.id.rb_system_config_privately})
    public void onViewClicked(View view) {
        // Branches on the id of the clicked view, as forwarded by the binder; ids without a case
        // do nothing.
        switch (view.getId()) {
            case R.id.ll_system_config_bind:
                // Bind-account and blacklist both need a logged-in user; otherwise a login dialog
                // is shown instead of opening the page.
                if (UserUtil.getLoginStatus()) {
                    Intent intent0 = new Intent(self, BindAccountActivity.class);
                    startActivity(intent0);
                } else {
                    UtilDialog.login(this);
                }
                break;
            case R.id.ll_system_config_clear:
                GlideCacheUtil.getInstance().clearImageAllCache(this);
                // The label is reset directly to "0M" rather than re-measured after clearing.
                tvSystemConfigClear.setText("0M");
                break;
            case R.id.ll_system_config_balcklist:
                if (UserUtil.getLoginStatus()) {
                    Intent intent = new Intent(self, BlackListActivity.class);
                    startActivity(intent);
                } else {
                    UtilDialog.login(this);
                }
                break;
            case R.id.rb_system_config_night:
                // From API 23, writing system settings needs the user's grant on the system
                // settings page. Without it, that page opens for this package and the button
                // returns to the stored state, undoing the check the click just applied.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {// 大于23，使用新调用方法
                    if (!Settings.System.canWrite(this)) {//写设置权限注意：大于23的版本通过ACTION_MANAGE_WRITE_SETTINGS赋予权限
                        Intent intent1 = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        intent1.setData(Uri.parse("package:" + getPackageName()));
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivityForResult(intent1, 0);
                        rbSystemConfigNight.setChecked(SPHelper.getBoolean(SystemConfigActivity.this, "is_nightmode", false));
                    } else {
                        setScreenBrightness();
                    }
                } else {
                    setScreenBrightness();
                }
                break;
            case R.id.rb_system_config_privately:
                if (UserUtil.getLoginStatus()) {
                    // The direction comes from isCheckPrivately and not from the button, because
                    // clicking a RadioButton can only check it. For example, isCheckPrivately true
                    // means uncheck and send 0.
                    if (isCheckPrivately) {
                        rbSystemConfigPrivately.setChecked(false);
                        setPrivatelyPost(0);
                    } else {
                        rbSystemConfigPrivately.setChecked(true);
                        setPrivatelyPost(1);
                    }
                } else {
                    // A logged-out click is undone and replaced by the login prompt.
                    rbSystemConfigPrivately.setChecked(false);
                    UtilDialog.login(this);
                }
                break;
            case R.id.ll_system_config_update:
                instance = AppUpgradeManager.getInstance();
                instance.init(this);
                //动态权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    String[] permission;
                    // From API 26 the install-packages permission is requested along with storage;
                    // the version check runs at once only when both are already granted.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        permission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.REQUEST_INSTALL_PACKAGES};
                    } else {
                        permission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    }
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.REQUEST_INSTALL_PACKAGES)
                            == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED) {
                        instance.checkLatestVersion(this);
                    } else {
                        // Code 1003 is the one onRequestPermissionsResult matches to resume the
                        // version check.
                        ActivityCompat.requestPermissions(this, permission, 1003);
                    }
                } else {
                    instance.checkLatestVersion(this);
                }

                break;
            case R.id.ll_system_config_about:
                Intent intent = new Intent(self, AboutActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_system_config_log_off:
                // Logging off clears the stored login flag, the user session, the push alias and
                // push flag, and the chat session, then zeroes badges before returning RESULT_OK
                // to the caller.
                SPHelper.saveBoolean(this, "login_suc", false);
                UserUtil.loginOff();
                JPushInterface.deleteAlias(self, 801);
                SPHelper.saveBoolean(self, "Jpush_ok", false);
                RongIM.getInstance().logout();
                setBadgeNumber();
                setResult(RESULT_OK);
                self.finish();
                break;
        }
    }

    //设置屏幕亮度
    private void setScreenBrightness() {
        //判断当前状态
        boolean isNightMode = SPHelper.getBoolean(SystemConfigActivity.this, "is_nightmode", false);
        // Flips the stored state and applies the opposite one. Entering night with automatic
        // brightness on saves night_screen_auto as true and sets manual brightness 10; leaving
        // later switches back to automatic.
        if (isNightMode) {
            rbSystemConfigNight.setChecked(false);
            // Leaving night: automatic mode comes back only if it was on before night mode.
            // Otherwise manual brightness 50 of 255 (about 20%).
            if (screenMode == 1) {//自动调节
                ScreenBrightness.setScreenMode(getContentResolver(), 1);
            } else {//手动调节
                ScreenBrightness.setScreenMode(getContentResolver(), 0);
                saveBrightness(getContentResolver(), 50);
            }
        } else {
            // Entering night records whether automatic mode was active, then forces manual mode at
            // brightness 10 of 255.
            rbSystemConfigNight.setChecked(true);
            SPHelper.saveBoolean(SystemConfigActivity.this, "night_screen_auto", screenMode == 1);
            ScreenBrightness.setScreenMode(getContentResolver(), 0);
            saveBrightness(getContentResolver(), 10);
        }
        //改变本地状态
        SPHelper.saveBoolean(SystemConfigActivity.this, "is_nightmode", !isNightMode);
    }


    /**
     * 调节亮度
     * 设置亮度  0-255 越小越暗
     */
    public static void saveBrightness(ContentResolver resolver, int brightness) {
        // Manual mode is set again before the level is written, so the new level is applied
        // instead of being overridden by automatic adjustment. Writing needs the system-settings
        // grant that the night click checks on API 23+.
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        //获取屏幕的亮度设置的地址给uri
        Uri uri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
        // The level is written unchecked; callers in this class pass 50 or 10.
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, brightness);
        //通知当前uri所表示的地址下的数据发生改变
        resolver.notifyChange(uri, null);
    }

    //设置主题
    private void setNightMode() {
        // The mask keeps only the night bits of uiMode. If they read UI_MODE_NIGHT_NO, the app
        // switches to night (stored as true); otherwise it switches to day.
        int nightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        //保存这次模式的值
        SPHelper.saveBoolean(this, "is_nightmode", nightMode == Configuration.UI_MODE_NIGHT_NO);
        //应用最新的
        AppCompatDelegate delegate = getDelegate();
        delegate.setDefaultNightMode(nightMode == Configuration.UI_MODE_NIGHT_NO ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        //为true就说明切换了模式
        SPHelper.saveBoolean(this, "is_change_nightmode", true);
        // The activity restarts itself so the new default night mode takes effect, with a fade in
        // place of the default transition.
        startActivity(new Intent(this, SystemConfigActivity.class));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    //清除小红点数
    private void setBadgeNumber() {
        // MainActivity's four static badge views are zeroed only when all four exist.
        if (MainActivity.badgeView0 != null && MainActivity.badgeView1 != null
                && MainActivity.badgeView2 != null && MainActivity.badgeView3 != null) {
            MainActivity.badgeView0.setBadgeNumber(0);
            MainActivity.badgeView1.setBadgeNumber(0);
            MainActivity.badgeView2.setBadgeNumber(0);
            MainActivity.badgeView3.setBadgeNumber(0);
        }
        // The MineFragment badges are reset when the fans and message badges exist.
        if (null != MineFragment.badgeViewFans && null != MineFragment.badgeViewMsg) {
            MineFragment.badgeViewFans.setBadgeNumber(0);
            MineFragment.badgeViewMsg.setBadgeNumber(0);
            MineFragment.badgeViewPrivately.setBadgeNumber(0);
        }
        // Also removes the count shown on the launcher icon.
        ShortcutBadger.removeCount(self);
    }

    //设置私信状态
    private void setPrivatelyPost(final int type) {
        // The body is a JSON object of uid and chattype, for example uid plus chattype 1 to enable
        // private messages.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("chattype", type);
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().setPrivately(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(self) {
                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        super.onNext(resultEntity);
                        ToastUtil.showMessage(self, resultEntity.getMsg());
                        // The cached user chattype changes only when the status is 1.
                        // isCheckPrivately follows the requested type whenever onNext runs, so the
                        // next click toggles relative to it.
                        if (resultEntity.getStatus() == 1) {
                            UserUtil.getUserInfo().setChattype("" + type);
                        }
                        if (type == 0) {
                            isCheckPrivately = false;
                        } else {
                            isCheckPrivately = true;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });

    }

    /**
     * 权限判断
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the update row requests 1003, so instance is already set. One granted result is
        // enough to run the version check; if none is granted, nothing happens.
        switch (requestCode) {
            case 1003:
                for (int grantResult : grantResults) {
                    if (grantResult == PackageManager.PERMISSION_GRANTED) {
                        instance.checkLatestVersion(self);
                        return;
                    }
                }
                break;
        }
    }

}
