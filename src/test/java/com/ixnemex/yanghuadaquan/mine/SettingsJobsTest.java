/*
 * Robolectric tests that drive the app's settings screens against the BackendServer that
 * StandIn.start returns, checking both the views and that server's Store. Each test calls signIn
 * to add a fresh Store.User, save a matching local UserInfo and build SystemConfigActivity into
 * config. From there each screen is reached by clicking a row and opening the intent that the
 * click started. Asynchronous answers are awaited with StandIn.idleUntil on a condition over views
 * or store contents. Results go back to the calling screen through receiveResult, and SMS codes
 * are read straight from the store's smsCodes map.
 */
package com.ixnemex.yanghuadaquan.mine;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hc.base.util.SPHelper;
import com.ixnemex.yanghuadaquan.MainActivity;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.StandIn;
import com.ixnemex.yanghuadaquan.login.user.UserInfo;
import com.ixnemex.yanghuadaquan.login.user.UserUtil;
import com.ixnemex.yanghuadaquan.mine.systemconfig.AboutActivity;
import com.ixnemex.yanghuadaquan.mine.systemconfig.BindAccountActivity;
import com.ixnemex.yanghuadaquan.mine.systemconfig.BlackListActivity;
import com.ixnemex.yanghuadaquan.mine.systemconfig.ChangeBindTelActivity;
import com.ixnemex.yanghuadaquan.mine.systemconfig.CheckChangeTelActivity;
import com.ixnemex.yanghuadaquan.mine.systemconfig.FunctionIntroducedActivity;
import com.ixnemex.yanghuadaquan.mine.systemconfig.SystemConfigActivity;
import com.ixnemex.yanghuadaquan.utils.Global;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import standin.BackendServer;
import standin.Store;

import static com.ixnemex.yanghuadaquan.StandIn.click;
import static com.ixnemex.yanghuadaquan.StandIn.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingsJobsTest {

    /**
     * Incremented before use, so the first signIn gives uid 901 and each later call the next
     * number. Being static, setUp does not reset it.
     */
    private static int users;
    private BackendServer server;
    private Store.User user;
    private SystemConfigActivity config;

    /** Signs a new user of the store in (phone may be null) and opens the settings screen. */
    private void signIn(String phone) {
        // Only uid and username go into the local UserInfo, while the phone lives only in the
        // store entry. The screens therefore learn the phone, or its absence, from the server.
        user = new Store.User();
        user.uid = String.valueOf(900 + ++users);
        user.username = "设置" + user.uid;
        user.phone = phone;
        server.store().users.add(user);
        // The session is parsed from JSON with the app's own Gson, so UserInfo gets exactly these
        // two fields and leaves every other field at its default.
        UserUtil.saveUserInfo(Global.getGson().fromJson("{\"uid\":\"" + user.uid + "\",\"username\":\"" + user.username + "\"}", UserInfo.class));
        // Built after the session is saved so that the screen starts out signed in. setup() runs
        // the whole create-to-resume lifecycle before returning.
        config = Robolectric.buildActivity(SystemConfigActivity.class).setup().get();
    }

    @Before
    public void setUp() {
        // Each test gets a new server, and the saved session is cleared so that a user signed in
        // by an earlier test never reaches the screens built here.
        server = StandIn.start();
        UserUtil.saveUserInfo(null);
        SPHelper.saveBoolean(RuntimeEnvironment.getApplication(), "guide_pop_shop", false);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Any old code for this phone is removed first, so the wait below passes only on a code sent
     * by this click. That includes the case where the same test already fetched a code earlier.
     */
    private String code(Activity a, int sendId, String phone) {
        server.store().smsCodes.remove(phone);
        // The condition is always true, so this only idles the looper and lets a pending click
        // debounce run out before the send button is pressed.
        StandIn.idleUntil("clicks enabled again", () -> true);
        a.findViewById(sendId).performClick();
        StandIn.idleUntil("the code", () -> server.store().smsCodes.containsKey(phone));
        return server.store().smsCodes.get(phone);
    }

    @Test
    public void logOffClearsTheSessionAndTheMineTabShowsSignedOut() {
        signIn("13700000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_main_mine).performClick();
        StandIn.idleUntil("the profile", () -> user.username.equals(text(main, R.id.tv_mine_name)));
        // The intent is kept so that the log-off result can later be delivered to main as the
        // answer to this same request.
        Intent intent = click(main, R.id.tv_mine_config);
        SystemConfigActivity settings = open(SystemConfigActivity.class, intent);
        settings.findViewById(R.id.tv_system_config_log_off).performClick();
        // Logging off finishes the screen with RESULT_OK and ends the login status. Jpush_ok is
        // read with default true, so the assertion passes only if the code stored false.
        assertTrue(settings.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        assertFalse(UserUtil.getLoginStatus());
        assertFalse(SPHelper.getBoolean(settings, "Jpush_ok", true));

        // Once main receives the OK result, the mine tab shows the signed-out prompt.
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, null);
        assertEquals("点击登录", text(main, R.id.tv_mine_name));
        // A settings screen built while signed out hides the log-off row.
        assertEquals(View.GONE, Robolectric.buildActivity(SystemConfigActivity.class).setup().get()
                .findViewById(R.id.tv_system_config_log_off).getVisibility());
    }

    @Test
    public void anAccountTappedWithoutTheBindStatusDoesNothing() throws Exception {
        signIn("13700000005");
        // The server goes down before the bind screen opens, so its status request fails and shows
        // the network toast.
        StandIn.serverUp(false);
        BindAccountActivity bind = open(BindAccountActivity.class, click(config, R.id.ll_system_config_bind));
        StandIn.idleUntil("the failed status", () -> ShadowToast.showedToast("网络异常，请稍后重试"));
        // With no bind status loaded, tapping the QQ row starts no activity at all.
        bind.findViewById(R.id.iv_bind_account_qq).performClick();
        assertNull(shadowOf(bind).getNextStartedActivity());
    }

    @Test
    public void aFirstPhoneIsBoundAndShownMasked() {
        // No phone in the store, so the phone row opens ChangeBindTelActivity directly. With a
        // phone bound, as in the next test, it opens CheckChangeTelActivity first.
        signIn(null);
        BindAccountActivity bind = open(BindAccountActivity.class, click(config, R.id.ll_system_config_bind));
        // The layout already reads 未绑定手机号 and the phone row does nothing before the status's answer, so that
        // answer is awaited on the screen's field.
        StandIn.idleUntil("the status", () -> "未绑定手机号".equals(text(bind, R.id.tv_bind_account_tel))
                && StandIn.field(bind, "m_bindAccountEntity") != null);
        Intent intent = click(bind, R.id.ll_bind_account_tel);
        ChangeBindTelActivity tel = open(ChangeBindTelActivity.class, intent);
        ((EditText) tel.findViewById(R.id.et_change_bind_phone_num)).setText("13712345678");
        String code = code(tel, R.id.tv_change_bind_send_code, "13712345678");
        ((EditText) tel.findViewById(R.id.et_change_bind_code)).setText(code);
        tel.findViewById(R.id.btn_change_bind_submit).performClick();
        // The screen finishes only after the server accepts the code, and by then the store's user
        // holds the new phone.
        StandIn.idleUntil("bound", tel::isFinishing);
        assertEquals("13712345678", user.phone);

        shadowOf(bind).receiveResult(intent, Activity.RESULT_OK, null);
        // The masked form keeps the first three and last four digits, so 13712345678 becomes
        // 137****5678.
        StandIn.idleUntil("the new phone", () -> "137****5678".equals(text(bind, R.id.tv_bind_account_tel)));
    }

    @Test
    public void thePhoneIsChangedAfterTheOldOneIsChecked() {
        signIn("13700000003");
        BindAccountActivity bind = open(BindAccountActivity.class, click(config, R.id.ll_system_config_bind));
        // The wait ensures the status has arrived, with 13700000003 shown as 137****0003, before
        // the row is tapped.
        StandIn.idleUntil("the status", () -> "137****0003".equals(text(bind, R.id.tv_bind_account_tel)));
        CheckChangeTelActivity check = open(CheckChangeTelActivity.class, click(bind, R.id.ll_bind_account_tel));
        ((EditText) check.findViewById(R.id.et_change_tel_code)).setText(code(check, R.id.btn_change_tel_get_code, "13700000003"));
        // This intent is kept so that the new-phone screen's result can be passed back to check.
        Intent intent = click(check, R.id.btn_change_tel_next);
        ChangeBindTelActivity tel = open(ChangeBindTelActivity.class, intent);
        ((EditText) tel.findViewById(R.id.et_change_bind_phone_num)).setText("13700000004");
        ((EditText) tel.findViewById(R.id.et_change_bind_code)).setText(code(tel, R.id.tv_change_bind_send_code, "13700000004"));
        tel.findViewById(R.id.btn_change_bind_submit).performClick();
        StandIn.idleUntil("changed", tel::isFinishing);
        assertEquals("13700000004", user.phone);
        // When the new-phone screen reports OK, check finishes with RESULT_OK as well, handing the
        // result on to the bind screen.
        shadowOf(check).receiveResult(intent, Activity.RESULT_OK, null);
        assertTrue(check.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());
    }

    @Test
    public void aWechatAccountIsBoundAndUnbound() {
        signIn("13700000005");
        BindAccountActivity bind = open(BindAccountActivity.class, click(config, R.id.ll_system_config_bind));
        StandIn.idleUntil("the status", () -> "137****0005".equals(text(bind, R.id.tv_bind_account_tel)));
        // Removing every wx: key makes the tap start from the unbound state, whatever the store
        // held before.
        server.store().thirdAccounts.keySet().removeIf(k -> k.startsWith("wx:"));
        ImageView wechat = bind.findViewById(R.id.iv_bind_account_wechat);
        wechat.performClick();
        // The switch image's source resource is the screen's sign of the bound state.
        StandIn.idleUntil("bound", () -> shadowOf(wechat.getDrawable()).getCreatedFromResId() == R.mipmap.switch_on);
        assertTrue(server.store().thirdAccounts.containsValue(user.uid));
        // This idles through the click debounce so that the second tap is not ignored.
        StandIn.idleUntil("clicks enabled again", () -> true);
        wechat.performClick();
        StandIn.idleUntil("unbound", () -> !server.store().thirdAccounts.containsValue(user.uid));
    }

    @Test
    public void relievingARowOfTheSecondPageRelievesThatUser() {
        signIn("13700000006");
        // Ten entries for uid 2 come first and uid 1 comes last. The first page shows 10 rows, so
        // user 1 arrives only with page 2 as row index 10.
        user.blacks.addAll(Collections.nCopies(10, "2"));
        user.blacks.add("1");
        BlackListActivity black = open(BlackListActivity.class, click(config, R.id.ll_system_config_balcklist));
        RecyclerView list = black.findViewById(R.id.rlv_black_list);
        StandIn.idleUntil("page 1", () -> list.getAdapter().getItemCount() == 10);
        black.onLoadMore(null);
        StandIn.idleUntil("page 2", () -> list.getAdapter().getItemCount() == 11);
        RecyclerView.Adapter adapter = list.getAdapter();
        // Row 10 is created and bound by hand instead of laid out, so its button can be clicked
        // wherever it sits on screen.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(10));
        adapter.bindViewHolder(row, 10);
        row.itemView.findViewById(R.id.tv_item_user_follow).performClick();
        StandIn.idleUntil("relieved", () -> !user.blacks.contains("1"));
        // Only the single "1" entry goes, so 11 - 1 = 10 entries remain, all of them "2".
        assertEquals(10, user.blacks.size());
        StandIn.idleUntil("row removed", () -> list.getAdapter().getItemCount() == 10);
    }

    @Test
    public void nightPrivacyCacheAboutAndUpdateRows() {
        signIn("13700000007");
        // WRITE_SETTINGS is allowed through AppOps so that the night toggle can write the system
        // screen brightness, checked at 10 below.
        shadowOf((AppOpsManager) config.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), config.getPackageName(), AppOpsManager.MODE_ALLOWED);
        config.findViewById(R.id.rb_system_config_night).performClick();
        assertTrue(SPHelper.getBoolean(config, "is_nightmode", false));
        assertEquals(10, Settings.System.getInt(config.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));

        StandIn.idleUntil("clicks enabled again", () -> true);
        config.findViewById(R.id.rb_system_config_privately).performClick();
        // The privacy toggle must set chattype "1" both in the store and in the saved UserInfo.
        StandIn.idleUntil("private on", () -> "1".equals(user.chattype) && "1".equals(UserUtil.getUserInfo().getChattype()));

        StandIn.idleUntil("clicks enabled again", () -> true);
        config.findViewById(R.id.ll_system_config_clear).performClick();
        assertEquals("0M", text(config, R.id.tv_system_config_clear));

        // Both permissions are granted before the update row is tapped, so the version check
        // reaches the server and reports the latest-version toast.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.REQUEST_INSTALL_PACKAGES);
        StandIn.idleUntil("clicks enabled again", () -> true);
        config.findViewById(R.id.ll_system_config_update).performClick();
        StandIn.idleUntil("the version check", () -> ShadowToast.showedToast("已是最新版本"));

        AboutActivity about = open(AboutActivity.class, click(config, R.id.ll_system_config_about));
        assertEquals("1.0", text(about, R.id.tv_about_version));
        // Opening About starts nothing by itself. Only the intro row leads on, to
        // FunctionIntroducedActivity.
        assertNull(shadowOf(about).peekNextStartedActivity());
        open(FunctionIntroducedActivity.class, click(about, R.id.ll_about_intro));
    }
}
