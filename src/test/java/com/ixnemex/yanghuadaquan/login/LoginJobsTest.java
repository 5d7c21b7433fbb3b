/*
 * Drives each sign-in route through its Robolectric-built screens against the BackendServer
 * returned by StandIn.start(). Screens are opened one by one: click() yields the Intent a screen
 * started, and open() builds the next screen from it. The server's store supplies the SMS codes
 * and records users, passwords and bound accounts, so a test can check the result on the server
 * side. Child screens must close with RESULT_OK, and that result is then fed back to
 * LoginActivity, which must close in turn.
 */
package com.ixnemex.yanghuadaquan.login;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.hc.base.util.SPHelper;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.StandIn;
import com.ixnemex.yanghuadaquan.login.user.UserUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Scanner;

import standin.BackendServer;

import static com.ixnemex.yanghuadaquan.StandIn.click;
import static com.ixnemex.yanghuadaquan.StandIn.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LoginJobsTest {

    private BackendServer server;
    private ActivityController<LoginActivity> login;

    @Before
    public void setUp() {
        // The server and its store outlive a single test, so any test that changes a record must
        // change it back.
        server = StandIn.start();
        // Every test starts from a null saved user, which is what makes the later sign-in status
        // checks meaningful.
        UserUtil.saveUserInfo(null);
        // setup() takes the sign-in screen through its create, start and resume steps before any
        // test clicks on it.
        login = Robolectric.buildActivity(LoginActivity.class).setup();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Types the phone, asks for a code and returns the code the stand-in logged. */
    private String code(Activity a, int phoneId, int sendId, String phone) {
        // Any code left from an earlier request is dropped first, so the containsKey wait below
        // can only be met by the code this click asks for.
        server.store().smsCodes.remove(phone);
        type(a, phoneId, phone);
        // One idle of the main looper lets an earlier click's debounce lapse, so the send click
        // below is not swallowed.
        StandIn.idleUntil("clicks enabled again", () -> true);
        a.findViewById(sendId).performClick();
        StandIn.idleUntil("the code", () -> server.store().smsCodes.containsKey(phone));
        return server.store().smsCodes.get(phone);
    }

    private static void closesWithOk(Activity a) {
        // Closing can follow an asynchronous server reply, so the looper is idled until the screen
        // finishes, not checked just once.
        StandIn.idleUntil("the screen closes", a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    /** The sign-in screen gets the child's result and closes signed in for the screen that opened it. */
    private void loginClosesAfter(Intent child) {
        // Robolectric does not route a child's result back by itself, so the child's RESULT_OK is
        // delivered by hand with the Intent that opened it.
        shadowOf(login.get()).receiveResult(child, Activity.RESULT_OK, null);
        assertTrue(login.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login.get()).getResultCode());
    }

    @Test
    public void phoneAndCodeSignInCreatesTheUserAndClosesSignIn() {
        Intent intent = click(login.get(), R.id.ll_login_phone);
        PhoneLoginActivity phone = open(PhoneLoginActivity.class, intent);
        String code = code(phone, R.id.et_phone_login_phone_num, R.id.tv_phone_login_send_code, "13900000009");
        type(phone, R.id.et_phone_login_code, code);
        phone.findViewById(R.id.btn_phone_login_login).performClick();
        closesWithOk(phone);
        // The new user is looked up by the id saved on the device, which ties the local sign-in to
        // the record the server created.
        assertEquals("13900000009", server.store().user(UserUtil.getUserID()).phone);
        assertTrue(UserUtil.getLoginStatus());
        loginClosesAfter(intent);
    }

    @Test
    public void aBadNumberIsNotSentAndAWrongCodeIsRefused() {
        PhoneLoginActivity phone = open(PhoneLoginActivity.class, click(login.get(), R.id.ll_login_phone));
        TextView send = phone.findViewById(R.id.tv_phone_login_send_code);
        CharSequence label = send.getText();
        type(phone, R.id.et_phone_login_phone_num, "12345678901");
        send.performClick();
        // A number the screen rejects only raises a toast; the unchanged label below shows that no
        // countdown started.
        assertEquals("请输入正确的电话号码", ShadowToast.getTextOfLatestToast());
        assertEquals(label, send.getText());

        String code = code(phone, R.id.et_phone_login_phone_num, R.id.tv_phone_login_send_code, "13800000001");
        // After a real send, the label becomes a countdown and the button is disabled until the
        // countdown ends.
        assertEquals("重新发送(60s)", send.getText().toString());
        assertFalse(send.isEnabled());
        // Only the sixth character is flipped: '0' becomes '1' and anything else becomes '0', so
        // "123456" turns into "123450". The code therefore must be at least six characters long.
        type(phone, R.id.et_phone_login_code, code.substring(0, 5) + (code.charAt(5) == '0' ? '1' : '0'));
        phone.findViewById(R.id.btn_phone_login_login).performClick();
        StandIn.idleUntil("the refusal", () -> ShadowToast.showedToast("验证码错误"));
        // A refused code keeps the screen open and leaves the user signed out.
        assertFalse(phone.isFinishing());
        assertFalse(UserUtil.getLoginStatus());
    }

    @Test
    public void passwordSignInRefusesABadPasswordThenSignsIn() {
        Intent intent = click(login.get(), R.id.tv_login_olduser);
        OlduserLoginActivity old = open(OlduserLoginActivity.class, intent);
        type(old, R.id.et_olduser_login_phone, "13800000001");
        type(old, R.id.et_olduser_login_password, "wrong");
        old.findViewById(R.id.btn_olduser_login).performClick();
        StandIn.idleUntil("the refusal", () -> ShadowToast.showedToast("账号或密码错误"));
        assertFalse(old.isFinishing());

        type(old, R.id.et_olduser_login_password, "123456");
        old.findViewById(R.id.btn_olduser_login).performClick();
        closesWithOk(old);
        assertEquals("1", UserUtil.getUserID());
        loginClosesAfter(intent);
    }

    @Test
    public void anOldAccountWithoutPhoneBindsOneAndSignsIn() {
        OlduserLoginActivity old = open(OlduserLoginActivity.class, click(login.get(), R.id.tv_login_olduser));
        // A name with no bound phone is typed in the phone field, which sends the flow to phone
        // binding rather than closing signed in.
        type(old, R.id.et_olduser_login_phone, "老花匠");
        type(old, R.id.et_olduser_login_password, "654321");
        // The click returns the binding Intent, which carries the account's uid "3".
        Intent intent = click(old, R.id.btn_olduser_login);
        assertEquals("3", intent.getStringExtra("uid"));
        assertTrue(old.isFinishing());

        OldUserBindPhoneActivity bind = open(OldUserBindPhoneActivity.class, intent);
        String code = code(bind, R.id.et_old_bind_phone, R.id.tv_old_bind_send, "13900000003");
        type(bind, R.id.et_old_bind_code, code);
        bind.findViewById(R.id.btn_old_bind_next).performClick();
        closesWithOk(bind);
        assertEquals("13900000003", server.store().user("3").phone);
        assertEquals("3", UserUtil.getUserID());
        // This screen is not handed a result here; a pause and resume is enough for it to see the
        // signed-in user and close with RESULT_OK.
        login.pause().resume();
        assertTrue(login.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login.get()).getResultCode());
    }

    @Test
    public void aForgottenPasswordIsResetAndClosesThePasswordScreen() {
        OlduserLoginActivity old = open(OlduserLoginActivity.class, click(login.get(), R.id.tv_login_olduser));
        // The forgotten-password link starts the phone check screen from the password screen.
        CheckPhoneNumActivity check = open(CheckPhoneNumActivity.class, click(old, R.id.et_olduser_login_forget));
        String code = code(check, R.id.et_check_phone, R.id.tv_check_phone_send, "13800000002");
        type(check, R.id.et_check_phone_code, code);
        // A code that checks out leads to the new-password screen for uid "2".
        Intent intent = click(check, R.id.btn_check_phone_next);
        assertEquals("2", intent.getStringExtra("uid"));

        NewPasswordActivity reset = open(NewPasswordActivity.class, intent);
        type(reset, R.id.et_new_password, "abc123");
        type(reset, R.id.et_new_password_sure, "abc123");
        reset.findViewById(R.id.btn_new_password).performClick();
        closesWithOk(reset);
        assertEquals("abc123", server.store().user("2").password);
        server.store().user("2").password = "123456"; // the stand-in lives on for the other test classes
        // Saving the new password also closes the password screen opened earlier.
        assertTrue(old.isFinishing());
        login.pause().resume();
        assertTrue(login.get().isFinishing());
    }

    @Test
    public void aWechatAccountIsBoundToAPhoneOnceThenSignsInDirectly() {
        Intent intent = click(login.get(), R.id.ll_login_login);
        // The third-party click passes the kind "wx" and an account key in the Intent; the key is
        // used below to find the binding.
        assertEquals("wx", intent.getStringExtra("type"));
        BindPhoneActivity bind = open(BindPhoneActivity.class, intent);
        String code = code(bind, R.id.et_bind_phone, R.id.tv_bind_send, "13800000001");
        type(bind, R.id.et_bind_code, code);
        bind.findViewById(R.id.btn_bind_login).performClick();
        closesWithOk(bind);
        // Bindings are stored under "wx:" followed by the key, and map to uid "1", the user who
        // owns the phone just verified.
        assertEquals("1", server.store().thirdAccounts.get("wx:" + intent.getStringExtra("key")));
        assertEquals("1", UserUtil.getUserID());
        loginClosesAfter(intent);

        // After signing out, a fresh sign-in screen with the same account must close straight
        // away, because the binding now exists and no bind screen is needed.
        UserUtil.saveUserInfo(null);
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        again.findViewById(R.id.ll_login_login).performClick();
        closesWithOk(again);
        assertEquals("1", UserUtil.getUserID());
    }

    @Test
    public void theAgreementShowsTheStandInsPage() throws Exception {
        AgreementActivity agreement = open(AgreementActivity.class, click(login.get(), R.id.tv_login_agreement));
        String url = shadowOf((WebView) agreement.findViewById(R.id.wb_agreement)).getLastLoadedUrl();
        // The page loaded in the WebView must come from the local server, not from an outside
        // host.
        assertTrue(url.startsWith(server.url()));
        try (Scanner page = new Scanner(new URL(url).openStream(), "UTF-8")) {
            // The "\A" delimiter makes Scanner return the whole stream as one token, so contains()
            // checks the full page.
            assertTrue(page.useDelimiter("\\A").next().contains("用户协议"));
        }
    }
}
