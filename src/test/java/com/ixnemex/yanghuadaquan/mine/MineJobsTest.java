/*
 * Exercises the "mine" tab and the profile, list and invite screens under Robolectric against the
 * BackendServer from StandIn.start(). signIn() copies a store user into the locally saved UserInfo
 * and returns the store record, so a test can both drive the screens and read what the server
 * kept. Screens are built from the Intents the previous screen started. Results are passed back by
 * hand with receiveResult, and private views and pop-ups are reached through reflection. Waits go
 * through StandIn.idleUntil, and the click() helper idles once after each click so that debounced
 * buttons accept the next click.
 */
package com.ixnemex.yanghuadaquan.mine;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hc.base.util.MessageSocket;
import com.hc.base.util.RxBus;
import com.hc.base.util.SPHelper;
import com.ixnemex.yanghuadaquan.MainActivity;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.StandIn;
import com.ixnemex.yanghuadaquan.community.communitydetail.CommunityDetailActivity;
import com.ixnemex.yanghuadaquan.community.communitysend.CommunitySendActivity;
import com.ixnemex.yanghuadaquan.flower.FlowerDetailActivity;
import com.ixnemex.yanghuadaquan.login.user.UserInfo;
import com.ixnemex.yanghuadaquan.login.user.UserUtil;
import com.ixnemex.yanghuadaquan.mine.editprofile.AreaEntity;
import com.ixnemex.yanghuadaquan.mine.editprofile.CityActivity;
import com.ixnemex.yanghuadaquan.mine.editprofile.DarenActivity;
import com.ixnemex.yanghuadaquan.mine.editprofile.DarenListActivity;
import com.ixnemex.yanghuadaquan.mine.editprofile.DarenTypeActivity;
import com.ixnemex.yanghuadaquan.mine.editprofile.DesActivity;
import com.ixnemex.yanghuadaquan.mine.editprofile.EditProfileActivity;
import com.ixnemex.yanghuadaquan.mine.editprofile.HuaHuaNoActivity;
import com.ixnemex.yanghuadaquan.mine.editprofile.ProvinceActivity;
import com.ixnemex.yanghuadaquan.mine.editprofile.NicknameActivity;
import com.ixnemex.yanghuadaquan.mine.integral.DailyBonusActivity;
import com.ixnemex.yanghuadaquan.mine.integral.IntegralTaskActivity;
import com.ixnemex.yanghuadaquan.mine.moment.MomentsActivity;
import com.ixnemex.yanghuadaquan.mine.privateletter.MyPrivateLetterActivity;
import com.ixnemex.yanghuadaquan.mine.shopping.IntegralShopActivity;
import com.ixnemex.yanghuadaquan.mine.systemconfig.SystemConfigActivity;
import com.ixnemex.yanghuadaquan.utils.Global;
import com.ixnemex.yanghuadaquan.wedgit.badgeview.BadgeView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import io.rong.imkit.RongContext;
import io.rong.imlib.model.Conversation;
import standin.BackendServer;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MineJobsTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = StandIn.start();
        // The shop guide pop-up is marked as not to be shown so that it does not cover the views
        // the tests click.
        SPHelper.saveBoolean(RuntimeEnvironment.getApplication(), "guide_pop_shop", false);
        // This static flag is the signal the avatar test waits on, so it must be cleared before
        // each test or an earlier upload would satisfy the wait.
        EditProfileActivity.CHANGE_AVATAR = false;
    }

    /** Saves a user the store knows as the signed-in user. */
    private Store.User signIn(String uid) {
        // Only the fields copied below reach the device; anything else, such as the expert state,
        // must come from a later server fetch.
        Store.User s = server.store().user(uid);
        UserInfo u = new UserInfo();
        u.setUid(s.uid);
        u.setUsername(s.username);
        u.setGender(s.gender);
        u.setHuahuano(s.huahuano);
        u.setSightml(s.sightml);
        u.setAvatar(s.avatar);
        u.setResideprovince(s.resideprovince);
        u.setResidecity(s.residecity);
        UserUtil.saveUserInfo(u);
        return s;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static MainActivity mineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_main_mine).performClick();
        // The header view exists only once the tab's fragment is attached, so the looper is idled
        // until it can be found.
        StandIn.idleUntil("mine tab", () -> main.findViewById(R.id.tv_mine_name) != null);
        return main;
    }

    private static Class<?> next(Activity a) {
        // Each call removes the Intent it reads from the started-activity queue, so repeated
        // clicks are checked in order; null means the click started nothing.
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : classOf(i);
    }

    private static Class<?> classOf(Intent i) {
        try {
            return Class.forName(i.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // A component naming no loadable class fails the test rather than making the caller
            // handle a checked exception.
            throw new AssertionError(e);
        }
    }

    private static int badge(BadgeView b) throws Exception {
        // The count is read from the private field badgeNumber, not from the drawn text.
        Field f = BadgeView.class.getDeclaredField("badgeNumber");
        f.setAccessible(true);
        return f.getInt(b);
    }

    @Test
    public void signedOutTheHeaderOffersSignInAndEntriesAskForIt() {
        MainActivity main = mineTab();
        assertEquals("点击登录", text(main, R.id.tv_mine_name));
        main.findViewById(R.id.tv_mine_collection).performClick();
        // Signed out, collections start no screen and a dialog asking the user to sign in is shown
        // instead, while history opens anyway.
        assertEquals(null, next(main));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        main.findViewById(R.id.tv_mine_history).performClick();
        assertEquals(HistoryActivity.class, next(main));
    }

    @Test
    public void signedInTheHeaderShowsTheUserFromTheServerWithTheBadges() throws Exception {
        Store.User me = signIn("1");
        // The server's name changes after signIn has saved the old one, and the local copy is then
        // changed to yet another name. The header ending up with the server's name shows that it
        // refreshes from the server.
        me.username = "花友小王";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The main screen fetches unread counts on creation; waiting here keeps the badge check at
        // the end meaningful.
        StandIn.idleUntil("unread counts", () -> Global.unread != null);
        UserUtil.getUserInfo().setUsername("旧名字");
        main.findViewById(R.id.tv_main_mine).performClick();
        StandIn.idleUntil("header", () -> "花友小王".equals(text(main, R.id.tv_mine_name)));
        assertTrue(text(main, R.id.tv_mine_info).contains("花花号：" + me.huahuano));
        assertEquals("1", text(main, R.id.tv_mine_fans_num));
        assertEquals("1", text(main, R.id.tv_mine_follow_num));
        assertEquals(Global.unread.getSysmsgcount(), badge(MineFragment.badgeViewMsg));
    }

    /** Counts that change while the user is on another screen reach the 消息通知 and 私信 rows on return. */
    @Test
    public void theNoticeAndLetterRowsFollowTheUnreadCounts() throws Exception {
        signIn("1");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        c.get().findViewById(R.id.tv_main_mine).performClick();
        // The first count is 1. One more system notice for uid "1" should make it 2, and the two
        // private messages from "2" should make the private-letter badge 2.
        StandIn.idleUntil("first counts", () -> badge(MineFragment.badgeViewMsg) == 1);
        Store.Notice n = new Store.Notice();
        n.uid = "1";
        n.kind = "sys";
        server.store().notices.add(n);
        RongContext.store().send(Conversation.ConversationType.PRIVATE, "2", "1", "你好呀");
        RongContext.store().send(Conversation.ConversationType.PRIVATE, "2", "1", "在吗");
        // A pause and resume stands for returning from another screen, and that is when the counts
        // are fetched again.
        c.pause().resume();
        StandIn.idleUntil("new counts", () -> badge(MineFragment.badgeViewMsg) == 2
                && badge(MineFragment.badgeViewPrivately) == 2);
    }

    @Test
    public void eachEntryStartsItsScreen() {
        signIn("1");
        MainActivity main = mineTab();
        // The two arrays are paired by index: the click on ids[i] must start screens[i].
        int[] ids = {R.id.tv_mine_collection, R.id.tv_mine_history, R.id.tv_mine_news, R.id.ll_mine_praise,
                R.id.tv_mine_letter, R.id.tv_mine_task, R.id.tv_mine_sign, R.id.tv_mine_shop, R.id.tv_mine_share};
        Class<?>[] screens = {CollectionActivity.class, HistoryActivity.class, MyNewsActivity.class,
                PraiseActivity.class, MyPrivateLetterActivity.class, IntegralTaskActivity.class,
                DailyBonusActivity.class, IntegralShopActivity.class, ShareAppActivity.class};
        for (int i = 0; i < ids.length; i++) {
            main.findViewById(ids[i]).performClick();
            assertEquals(screens[i], next(main));
        }
        assertTrue(Global.unread != null);
        main.findViewById(R.id.ll_mine_head).performClick();
        Intent moments = shadowOf(main).getNextStartedActivity();
        assertEquals(MomentsActivity.class, classOf(moments));
        // The header opens the moments screen for the signed-in uid, passed as the "data" extra.
        assertEquals("1", moments.getStringExtra("data"));
    }

    @Test
    public void signingOffInSettingsShowsTheSignedOutHeader() {
        signIn("1");
        MainActivity main = mineTab();
        main.findViewById(R.id.tv_mine_config).performClick();
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(SystemConfigActivity.class, classOf(intent));
        SystemConfigActivity config = Robolectric.buildActivity(SystemConfigActivity.class, intent).setup().get();
        config.findViewById(R.id.tv_system_config_log_off).performClick();
        assertTrue(config.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(config).getResultCode());
        // Settings finished with RESULT_OK; delivering that result to the main screen must switch
        // the header back to the signed-out prompt.
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, null);
        assertEquals("点击登录", text(main, R.id.tv_mine_name));
    }

    @Test
    public void theNicknameIsFilteredSavedAndShown() {
        Store.User me = signIn("1");
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        edit.findViewById(R.id.ll_edit_profile_nickname).performClick();
        Intent intent = shadowOf(edit).getNextStartedActivityForResult().intent;
        NicknameActivity nick = Robolectric.buildActivity(NicknameActivity.class, intent).setup().get();
        ((EditText) nick.findViewById(R.id.et_nickname)).setText("新 名字!");
        // The field's filter drops the space and the "!" as they are typed, so the filtered text
        // is what gets saved.
        assertEquals("新名字", text(nick, R.id.et_nickname));
        nick.findViewById(R.id.tv_ok_include).performClick();
        StandIn.idleUntil("nickname saved", nick::isFinishing);
        assertEquals("新名字", me.username);
        // Robolectric does not route results, so the nickname screen's OK is handed to the profile
        // screen by hand.
        shadowOf(edit).receiveResult(intent, Activity.RESULT_OK, null);
        assertEquals("新名字", text(edit, R.id.tv_edit_profile_nickname));
    }

    @Test
    public void aNicknameOverTenCharactersIsRefused() {
        Store.User me = signIn("1");
        NicknameActivity nick = Robolectric.buildActivity(NicknameActivity.class).setup().get();
        ((EditText) nick.findViewById(R.id.et_nickname)).setText("一二三四五六七八九十一");
        nick.findViewById(R.id.tv_ok_include).performClick();
        assertEquals("最大长度为10个字", ShadowToast.getTextOfLatestToast());
        assertTrue(!nick.isFinishing() && !"一二三四五六七八九十一".equals(me.username));
    }

    private static void clickRow(Activity a, int listId, int row, String what) {
        RecyclerView list = (RecyclerView) a.findViewById(listId);
        // Rows arrive after an asynchronous load, so the looper is idled until a child at that
        // index exists. The index counts laid-out children, not adapter positions.
        StandIn.idleUntil(what, () -> list.getChildCount() > row);
        list.getChildAt(row).performClick();
    }

    /** The content of the screen's shown pop-up window held in the named field. */
    private static View popView(Activity a, String field) throws Exception {
        // The pop-up is held in a private field of the screen, read by reflection, and must be
        // showing before its content view is used.
        Field f = a.getClass().getDeclaredField(field);
        f.setAccessible(true);
        PopupWindow pop = (PopupWindow) f.get(a);
        assertTrue(pop.isShowing());
        return pop.getContentView();
    }

    @Test
    public void theHuahuanoIsSavedUnlessAnotherUserHasIt() {
        Store.User me = signIn("1");
        HuaHuaNoActivity no = Robolectric.buildActivity(HuaHuaNoActivity.class).setup().get();
        ((EditText) no.findViewById(R.id.et_huahuano)).setText(server.store().user("2").huahuano);
        no.findViewById(R.id.tv_ok_include).performClick();
        StandIn.idleUntil("refused", () -> "该花花号已存在".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) no.findViewById(R.id.et_huahuano)).setText("hh2024");
        no.findViewById(R.id.tv_ok_include).performClick();
        StandIn.idleUntil("saved", no::isFinishing);
        assertEquals("hh2024", me.huahuano);
    }

    @Test
    public void theSexIsPickedInThePopAndShown() throws Exception {
        Store.User me = signIn("1");
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        edit.findViewById(R.id.ll_edit_profile_sex).performClick();
        popView(edit, "popSex").findViewById(R.id.tv_pop_sex_woman).performClick();
        StandIn.idleUntil("sex shown", () -> "女".equals(text(edit, R.id.tv_edit_profile_sex)));
        // Picking the second option stores gender "2" on the server.
        assertEquals("2", me.gender);
    }

    @Test
    public void theSignatureCountsToThirtyAndIsSentAsTheBody() {
        Store.User me = signIn("1");
        DesActivity des = Robolectric.buildActivity(DesActivity.class).setup().get();
        ((EditText) des.findViewById(R.id.et_des)).setText("浇水要见干见湿");
        // The counter shows characters typed over the limit; the seven-character text gives
        // "7/30".
        assertEquals("7/30", text(des, R.id.tv_des_num));
        des.findViewById(R.id.tv_ok_include).performClick();
        StandIn.idleUntil("saved", des::isFinishing);
        assertEquals("浇水要见干见湿", me.sightml);
    }

    @Test
    public void theAreaIsPickedByProvinceThenCity() {
        Store.User me = signIn("1");
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        edit.findViewById(R.id.ll_edit_profile_city).performClick();
        Intent toProvince = shadowOf(edit).getNextStartedActivityForResult().intent;
        ProvinceActivity province = Robolectric.buildActivity(ProvinceActivity.class, toProvince).setup().get();
        // The province list's second row is picked, then the first row of that province's cities.
        clickRow(province, R.id.rlv_area, 1, "provinces");
        Intent toCity = shadowOf(province).getNextStartedActivityForResult().intent;
        CityActivity city = Robolectric.buildActivity(CityActivity.class, toCity).setup().get();
        clickRow(city, R.id.rlv_area, 0, "cities");
        // Each result is forwarded by hand. The city screen's result goes to the province screen,
        // which then finishes, and the province screen's result goes on to the profile screen.
        shadowOf(province).receiveResult(toCity, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        assertTrue(province.isFinishing());
        shadowOf(edit).receiveResult(toProvince, Activity.RESULT_OK, shadowOf(province).getResultIntent());
        StandIn.idleUntil("area shown", () -> text(edit, R.id.tv_edit_profile_city).startsWith("江苏 南京"));
        // Only the city is checked in the store; the header text starts with the province and then
        // the city.
        assertEquals("南京", me.residecity);
    }

    @Test
    public void aPickedAvatarIsUploaded() throws Exception {
        Store.User me = signIn("1");
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        edit.findViewById(R.id.ll_edit_profile_avatar).performClick();
        popView(edit, "popAvatar").findViewById(R.id.tv_choice_pop_photo_album).performClick();
        Intent picker = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(ImageGridActivity.class, classOf(picker));
        File file = File.createTempFile("avatar", ".jpg");
        // A three-byte file is enough to check that the bytes reach the server unchanged.
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        ImageItem item = new ImageItem();
        item.path = file.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        String before = me.avatar;
        // The picker result code 1004 and the "extra_result_items" extra carry the picked image
        // list back to the profile screen.
        shadowOf(edit).receiveResult(picker, 1004, new Intent().putExtra("extra_result_items", items));
        StandIn.idleUntil("uploaded", () -> EditProfileActivity.CHANGE_AVATAR);
        assertEquals("头像修改成功", ShadowToast.getTextOfLatestToast());
        // The avatar path stays the same, and the upload is stored under its last segment: for
        // ".../a.jpg" the key is "a.jpg".
        assertEquals(before, me.avatar);
        assertTrue(Arrays.equals(new byte[]{1, 2, 3},
                server.store().files.get(before.substring(before.lastIndexOf('/') + 1))));
    }

    @Test
    public void anExpertApplicationIsSentFromTheListAndThenUnderReview() {
        signIn("1");
        // Earlier applications by uid "1" are removed so that the profile shows the
        // not-yet-applied state, and the application sent below is the last one in the list.
        server.store().darenApplies.removeIf(a -> a.uid.equals("1"));
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        StandIn.idleUntil("state", () -> "申请成为认证达人".equals(text(edit, R.id.tv_edit_profile_daren)));
        edit.findViewById(R.id.ll_edit_profile_daren).performClick();
        Intent toList = shadowOf(edit).getNextStartedActivity();
        DarenListActivity list = Robolectric.buildActivity(DarenListActivity.class, toList).setup().get();
        StandIn.idleUntil("description", () -> text(list, R.id.tv_daren_list_des).startsWith("认证达人"));
        clickRow(list, R.id.rlv_daren_list, 0, "kinds");
        Intent toType = shadowOf(list).getNextStartedActivity();
        DarenTypeActivity type = Robolectric.buildActivity(DarenTypeActivity.class, toType).setup().get();
        clickRow(type, R.id.rlv_daren_type1, 0, "fields");
        clickRow(type, R.id.rlv_daren_type2, 2, "types");
        type.findViewById(R.id.btn_daren_type).performClick();
        // Sending without a description is refused with a toast. The idle lets the click debounce
        // lapse before the second send.
        assertEquals("阐述自己申请达人的优势", ShadowToast.getTextOfLatestToast());
        StandIn.idleUntil("click debounce", () -> true);
        ((EditText) type.findViewById(R.id.et_daren_type_des)).setText("多肉养了五年");
        type.findViewById(R.id.btn_daren_type).performClick();
        StandIn.idleUntil("sent", type::isFinishing);
        Store.DarenApply sent = server.store().darenApplies.get(server.store().darenApplies.size() - 1);
        // Fields and type are lists, so their string forms are bracketed, each with the single
        // choice made above.
        assertEquals("[多肉]", sent.fields + "");
        assertEquals("[病虫害]", sent.type + "");
        // A freshly built profile screen reads the state from the server and now shows that the
        // application is under review.
        EditProfileActivity again = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        StandIn.idleUntil("under review", () -> "审核中".equals(text(again, R.id.tv_edit_profile_daren)));
    }

    @Test
    public void aGrantedExpertSeesTheBadge() {
        signIn("2");
        // User "2" reaches the expert state only through the mine tab's server fetch, since signIn
        // does not copy it; the wait below checks that it was saved.
        mineTab();
        StandIn.idleUntil("profile kept", () -> "1".equals(UserUtil.getUserInfo().getDaren()));
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        StandIn.idleUntil("granted", () -> "养花达人".equals(text(edit, R.id.tv_edit_profile_daren)));
        edit.findViewById(R.id.ll_edit_profile_daren).performClick();
        Intent toDaren = shadowOf(edit).getNextStartedActivity();
        DarenActivity daren = Robolectric.buildActivity(DarenActivity.class, toDaren).setup().get();
        StandIn.idleUntil("badge", () -> text(daren, R.id.tv_daren_des).startsWith("认证达人"));
        assertEquals("养花达人", text(daren, R.id.tv_daren_name));
    }

    /** A click, then the main looper idled (ButterKnife's debounce takes one click per idle). */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        StandIn.idleUntil("click", () -> true);
    }

    private static void confirm() {
        // The positive button of the most recent dialog is pressed, which confirms the delete
        // dialogs below.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private static String rowText(Activity a, int listId, int row, int textId) {
        RecyclerView list = (RecyclerView) a.findViewById(listId);
        // The text is read from a view inside the laid-out child at that index, so the row must
        // already be on screen.
        return ((TextView) list.getChildAt(row).findViewById(textId)).getText().toString();
    }

    @Test
    public void collectionsAreListedAndTheSelectedOnesDeleted() {
        signIn("1");
        CollectionActivity c = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        RecyclerView list = (RecyclerView) c.findViewById(R.id.rlv_collection_knowledge);
        StandIn.idleUntil("articles", () -> list.getChildCount() == 2);
        assertEquals("常见多肉图谱", rowText(c, R.id.rlv_collection_knowledge, 0, R.id.tv_item_collection_des));
        // Selection mode is turned on first, then select all, after which the toggle's label
        // changes to deselect all.
        click(c, R.id.tv_collect_sure);
        click(c, R.id.tv_collect_all);
        assertEquals("全不选", text(c, R.id.tv_collect_all));
        click(c, R.id.tv_collection_del);
        confirm();
        StandIn.idleUntil("deleted", () -> list.getChildCount() == 0);
        for (Store.Collect left : server.store().collects) {
            // Every collect still in the store either belongs to another user or has a tid, so uid
            // "1"'s collects without a tid were all deleted.
            assertTrue(!left.uid.equals("1") || left.tid != null);
        }
    }

    @Test
    public void historyIsGroupedByDateAndALongPressDeletes() {
        signIn("1");
        HistoryActivity h = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        RecyclerView days = (RecyclerView) h.findViewById(R.id.rlv_history);
        StandIn.idleUntil("days", () -> days.getChildCount() == 2);
        assertEquals("2024-06-02", rowText(h, R.id.rlv_history, 0, R.id.tv_item_history_time));
        // Each day row holds its own nested list; the second day has two entries, and a long press
        // on the first one deletes it after confirmation.
        RecyclerView day = (RecyclerView) days.getChildAt(1).findViewById(R.id.rlv_item_history_item);
        assertEquals(2, day.getChildCount());
        assertEquals("月季施肥的三个时机",
                ((TextView) day.getChildAt(0).findViewById(R.id.tv_item_history_item_title)).getText().toString());
        day.getChildAt(0).performLongClick();
        confirm();
        // The deletion is checked on the server: no read with aid "2" may remain.
        StandIn.idleUntil("deleted", () -> server.store().reads.stream().noneMatch(r -> "2".equals(r.aid)));
    }

    @Test
    public void notificationsListRepliesAndSystemMessagesEachOpeningItsPost() {
        signIn("1");
        MainActivity main = mineTab();
        main.findViewById(R.id.tv_mine_news).performClick();
        MyNewsActivity news = Robolectric.buildActivity(MyNewsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        clickRow(news, R.id.rlv_news_reply_me, 0, "replies");
        Intent post = shadowOf(news).getNextStartedActivity();
        assertEquals(CommunityDetailActivity.class, classOf(post));
        // Reply rows open the post detail with "reply_me" in the "data2" extra.
        assertEquals("reply_me", post.getStringExtra("data2"));
        // Switching to the system tab goes through the click helper so that the row click that
        // follows is not debounced away.
        click(news, R.id.ll_news_system);
        clickRow(news, R.id.rlv_news_system, 0, "system messages");
        assertEquals("你的帖子被设为精华", rowText(news, R.id.rlv_news_system, 0, R.id.tv_item_praise_theme));
        assertEquals("1", shadowOf(news).getNextStartedActivity().getStringExtra("data"));
        // Opening the system list marks every system notice of uid "1" as read on the server.
        assertTrue(server.store().notices.stream().allMatch(n -> !"sys".equals(n.kind) || !"1".equals(n.uid) || n.read));
    }

    @Test
    public void likesReceivedAreListedAndOpenTheFlower() {
        signIn("1");
        PraiseActivity p = Robolectric.buildActivity(PraiseActivity.class).setup().get();
        clickRow(p, R.id.rv_praise, 0, "likes");
        assertTrue(rowText(p, R.id.rv_praise, 0, R.id.tv_item_praise_type).startsWith("赞了我的花现"));
        assertEquals(FlowerDetailActivity.class, classOf(shadowOf(p).getNextStartedActivity()));
    }

    @Test
    public void theInviteCodeIsShownAndAFriendsCodeIsTakenOnce() {
        signIn("1");
        ShareAppActivity share = Robolectric.buildActivity(ShareAppActivity.class).setup().get();
        // The user's own code comes from the server, so the wait is for the field to stop being
        // empty.
        StandIn.idleUntil("own code", () -> !text(share, R.id.tv_invite_code_mine).isEmpty());
        String mine = text(share, R.id.tv_invite_code_mine);
        click(share, R.id.tv_invite_code_mine);
        assertEquals("已复制到粘贴板", ShadowToast.getTextOfLatestToast());
        EditText code = (EditText) share.findViewById(R.id.et_invite_code);
        code.setText(mine);
        // Codes are sent with the keyboard's send action, not with a button.
        code.onEditorAction(EditorInfo.IME_ACTION_SEND);
        StandIn.idleUntil("own refused", () -> "不能填写自己的邀请码".equals(ShadowToast.getTextOfLatestToast()));
        Store.User friend = server.store().user("2");
        int points = friend.jifen;
        // A friend's code is taken, and the friend gains 50 points: a count of 100 becomes 150.
        code.setText(server.store().inviteCode(friend));
        code.onEditorAction(EditorInfo.IME_ACTION_SEND);
        StandIn.idleUntil("taken", () -> "邀请码提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(points + 50, friend.jifen);
    }

    @Test
    public void theLocatedAreaIsOfferedAndReturned() {
        // Coarse location is granted up front so the province screen can locate the device without
        // a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        ProvinceActivity province = Robolectric.buildActivity(ProvinceActivity.class,
                new Intent().putExtra("type", "1")).setup().get();
        StandIn.idleUntil("located", () -> "北京 北京".equals(text(province, R.id.tv_province_location)));
        click(province, R.id.tv_province_location);
        AreaEntity area = (AreaEntity) shadowOf(province).getResultIntent().getSerializableExtra("areaEntity");
        // Clicking the located area returns it at once as the "areaEntity" result extra, with no
        // city step.
        assertEquals(301, area.getShiid());
    }

    @Test
    public void theUploadStripFollowsAPostGoingUp() {
        signIn("1");
        // The static counter is reset so the strip's state does not depend on earlier tests.
        CommunitySendActivity.num = 0;
        CollectionActivity c = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        // As UpLoadService reports a picture post's progress, then its end.
        RxBus.getInstance().post(CollectionActivity.class.getSimpleName(), new MessageSocket(2, 40, "/x.jpg"));
        StandIn.idleUntil("progress", () -> "40%".equals(text(c, R.id.tv_community_progress)));
        assertEquals(40, ((ProgressBar) c.findViewById(R.id.pb_community_progress)).getProgress());
        RxBus.getInstance().post(CollectionActivity.class.getSimpleName(), new MessageSocket(3, "ok"));
        StandIn.idleUntil("done", () -> "100%".equals(text(c, R.id.tv_community_progress)));
        // The end message sets the text to 100% and hides the strip.
        assertEquals(View.GONE, c.findViewById(R.id.ll_community_progress).getVisibility());
    }
}
