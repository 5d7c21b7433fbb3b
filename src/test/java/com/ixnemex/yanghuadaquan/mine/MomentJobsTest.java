/*
 * Robolectric tests drive the moments page, the profile data, report and moderation flows and the
 * private letter screens against the BackendServer from StandIn.start(), and read or edit its
 * Store directly to set up cases and check what the app saved. setUp resets the seed's follow,
 * block, mute and remark state and signs in user 1, so each test starts from the same relations
 * whatever earlier tests changed. Screens load asynchronously, so each step waits with
 * StandIn.idleUntil on a visible outcome before asserting. Intents a screen starts are taken with
 * next() or getNextStartedActivityForResult(), built into the next activity by hand, and results
 * are passed back with receiveResult, since separately built activities are not linked to each
 * other.
 */
package com.ixnemex.yanghuadaquan.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hc.base.util.SPHelper;
import com.ixnemex.yanghuadaquan.MainActivity;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.StandIn;
import com.ixnemex.yanghuadaquan.login.user.UserInfo;
import com.ixnemex.yanghuadaquan.login.user.UserUtil;
import com.ixnemex.yanghuadaquan.mine.editprofile.EditProfileActivity;
import com.ixnemex.yanghuadaquan.mine.moment.DataActivity;
import com.ixnemex.yanghuadaquan.mine.moment.FansActivity;
import com.ixnemex.yanghuadaquan.mine.moment.MomentsActivity;
import com.ixnemex.yanghuadaquan.mine.privateletter.AddFriendsActivity;
import com.ixnemex.yanghuadaquan.mine.privateletter.ChatActivity;
import com.ixnemex.yanghuadaquan.mine.privateletter.ComplainActivity;
import com.ixnemex.yanghuadaquan.mine.privateletter.MyPrivateLetterActivity;
import com.ixnemex.yanghuadaquan.mine.privateletter.ProfileActivity;
import com.ixnemex.yanghuadaquan.mine.privateletter.SearchChatActivity;
import com.ixnemex.yanghuadaquan.mine.privateletter.SearchFriendAddActivity;
import com.ixnemex.yanghuadaquan.mine.privateletter.StartChatActivity;
import com.ixnemex.yanghuadaquan.utils.Global;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.ixnemex.yanghuadaquan.mine.privateletter.RemarkActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.rong.imkit.RongContext;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import standin.BackendServer;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The qualifiers give a 360x640dp screen at xhdpi, which row() matches in pixels when it lays out
 * a list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MomentJobsTest {

    /**
     * A new server from each setUp; tests read its store to check writes and edit it to set up
     * cases such as a block.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        // Started before any user is signed in, because signIn reads the username from this
        // server's store.
        server = StandIn.start();
        Store s = server.store();
        // The seed's relations: 1 and 2 follow each other; nobody blocked or muted.
        s.user("1").follows = new ArrayList<>(Arrays.asList("2"));
        s.user("2").follows = new ArrayList<>(Arrays.asList("1"));
        // Drops the users whose uids start with "t", which
        // startChatGroupsFriendsByPinyinInitialAndOpensAChat adds, so later friend lists hold only
        // the seed users.
        s.users.removeIf(u -> u.uid.startsWith("t"));
        // Blocks, mutes and remarks are cleared because tests add them, and a leftover block would
        // refuse the chats that other tests expect to open.
        s.user("1").blacks.clear();
        s.user("2").blacks.clear();
        s.muted.clear();
        s.remarks.clear();
        // Every test acts as user 1 unless it signs in as someone else, as the mute test does.
        signIn("1");
    }

    /** ButterKnife's click debounce is static and ends by a post: run it, or the next test's clicks are lost. */
    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Saves a UserInfo built from the store's record so the app takes uid as the current user;
     * only the uid and username are set.
     */
    private void signIn(String uid) {
        UserInfo user = new UserInfo();
        user.setUid(uid);
        user.setUsername(server.store().user(uid).username);
        UserUtil.saveUserInfo(user);
    }

    /**
     * Throws ClassCastException if the id is not a TextView and NullPointerException if the screen
     * has no such view.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The uid goes in the "data" extra. Waiting for both the name and at least one list item means
     * the profile and the first tab's posts have both arrived before the caller asserts.
     */
    private MomentsActivity moments(String uid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MomentsActivity.class).putExtra("data", uid);
        MomentsActivity a = Robolectric.buildActivity(MomentsActivity.class, intent).setup().get();
        StandIn.idleUntil("profile", () -> !text(a, R.id.tv_moment_name).isEmpty()
                && ((RecyclerView) a.findViewById(R.id.rlv_moment_list)).getAdapter().getItemCount() > 0);
        return a;
    }

    @Test
    public void anotherUsersPageShowsProfileAndFlowerPostsByDayAndFollowToggles() {
        // Setup makes user 1 follow user 2, so the page opens with the button already showing the
        // followed label.
        MomentsActivity a = moments("2");
        assertEquals("绿萝达人", text(a, R.id.tv_moment_name));
        assertEquals("已关注", text(a, R.id.tv_moment_bottom_follow));
        RecyclerView list = a.findViewById(R.id.rlv_moment_list);
        assertEquals(1, list.getAdapter().getItemCount());

        // Unfollowing is checked twice: by the label turning back to "+ 关注" and by 2 leaving user
        // 1's follows in the store.
        a.findViewById(R.id.tv_moment_bottom_follow).performClick();
        StandIn.idleUntil("unfollow", () -> text(a, R.id.tv_moment_bottom_follow).equals("+ 关注"));
        assertFalse(server.store().user("1").follows.contains("2"));

        // The same list is reused for the community tab, so the wait watches its count change from
        // 1 to 2.
        a.findViewById(R.id.ll_moment_community).performClick();
        // Two community posts on two days.
        StandIn.idleUntil("community posts", () -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void privateLetterOpensTheChatWhenAllowedAndIsRefusedWhenBlocked() {
        MomentsActivity a = moments("2");
        a.findViewById(R.id.tv_moment_bottom_privately).performClick();
        // next() consumes this intent, so the check after the block only sees screens started
        // after it.
        Intent chat = next(a);
        assertEquals("rong", chat.getData().getScheme());
        assertEquals("2", chat.getData().getQueryParameter("targetId"));

        // The block is put straight into the store after the page has loaded, so the refusal must
        // come from a check made on the click.
        server.store().user("2").blacks.add("1");
        a.findViewById(R.id.tv_moment_bottom_privately).performClick();
        StandIn.idleUntil("refusal", () -> "对方已将你加入黑名单，无法私聊".equals(ShadowToast.getTextOfLatestToast()));
        // The block leaves the chat unopened: no intent is queued after the refusal toast.
        assertTrue(shadowOf(a).getNextStartedActivity() == null);
    }

    @Test
    public void ownPageListsOwnCommentsAndOpensEditProfile() {
        // On the user's own page the bottom bar offers edit in place of follow and private letter.
        MomentsActivity a = moments("1");
        a.findViewById(R.id.ll_moment_comment).performClick();
        RecyclerView comments = a.findViewById(R.id.rlv_moment_comment_list);
        // One on a flower post, one on a community post.
        StandIn.idleUntil("comments", () -> comments.getAdapter().getItemCount() == 2);
        a.findViewById(R.id.tv_moment_bottom_edit).performClick();
        assertEquals(EditProfileActivity.class.getName(), next(a).getComponent().getClassName());
        // Runs the click debounce's post so the next click is not dropped.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.tv_moment_praise_num).performClick();
        assertEquals(PraiseActivity.class.getName(), next(a).getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.tv_moment_fans_num).performClick();
        Intent fans = next(a);
        // The fans screen gets an int under "data" and the page owner's uid under "data2";
        // fansListFollowsBack builds the same extras by hand.
        assertEquals(2, fans.getIntExtra("data", 0));
        assertEquals("1", fans.getStringExtra("data2"));
    }

    @Test
    public void fansListFollowsBack() {
        // With user 1 following nobody, user 2 shows up in 1's fans with the follow button unset.
        server.store().user("1").follows.clear();
        // The same extras that the moments page passes, so the screen can be started without
        // opening that page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FansActivity.class).putExtra("data", 2).putExtra("data2", "1");
        FansActivity a = Robolectric.buildActivity(FansActivity.class, intent).setup().get();
        RecyclerView list = a.findViewById(R.id.rlv_fans);
        StandIn.idleUntil("fans", () -> list.getAdapter().getItemCount() == 1);
        // row() is needed because a RecyclerView makes no children until it has been measured and
        // laid out.
        TextView follow = row(list).findViewById(R.id.tv_item_user_follow);
        assertEquals("+ 关注", follow.getText().toString());
        follow.performClick();
        // Looks the row up again after the click, since the adapter may rebind or replace the view
        // once the follow succeeds.
        StandIn.idleUntil("followed back", () -> "已关注".equals(((TextView) row(list).findViewById(R.id.tv_item_user_follow)).getText().toString()));
        assertTrue(server.store().user("1").follows.contains("2"));
    }

    /** The first row of a list, laid out. */
    private static View row(RecyclerView list) {
        // 720x1280 px is the 360x640dp screen from @Config at xhdpi's factor of 2. With no items
        // the list has no children and null comes back.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list.getChildAt(0);
    }

    /** DataActivity as the moments page of user 2 opens it. */
    private DataActivity data() {
        // Opens the data screen the way a user does, by tapping the data link on user 2's moments
        // page and starting the intent it queued.
        MomentsActivity m = moments("2");
        m.findViewById(R.id.tv_moment_data).performClick();
        DataActivity a = Robolectric.buildActivity(DataActivity.class, next(m)).setup().get();
        // The switch starts off in the layout, so the blacklist state's answer is awaited on the screen's field.
        StandIn.idleUntil("data", () -> text(a, R.id.tv_data_remark).equals("绿萝达人") && StandIn.field(a, "statusEntity") != null);
        return a;
    }

    /**
     * peekNextStartedActivity leaves the intent queued while waiting, and getNextStartedActivity
     * then takes it, so calls in a row see each started screen in turn.
     */
    private static Intent next(android.app.Activity a) {
        StandIn.idleUntil("next screen", () -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void remarkIsSavedAndShown() throws Exception {
        DataActivity a = data();
        // The number shown for user 2; addFriendFindsByNumberOrOffersAnSmsInvite finds the same
        // user by searching for it.
        assertEquals("100002", text(a, R.id.tv_data_huahuano));
        a.findViewById(R.id.ll_data_remark).performClick();
        // The remark screen is started for a result, so the intent comes from the for-result queue
        // rather than next().
        Intent toRemark = shadowOf(a).getNextStartedActivityForResult().intent;
        RemarkActivity r = Robolectric.buildActivity(RemarkActivity.class, toRemark).setup().get();
        ((EditText) r.findViewById(R.id.et_remark)).setText("小绿");
        r.findViewById(R.id.tv_remark_save).performClick();
        StandIn.idleUntil("saved", r::isFinishing);
        // Remarks are stored per owner and then per target: user 1's remark for user 2.
        assertEquals("小绿", server.store().remarks.get("1").get("2"));
        // The result is handed back by hand so the data screen's onActivityResult can show the new
        // remark.
        shadowOf(a).receiveResult(toRemark, shadowOf(r).getResultCode(), shadowOf(r).getResultIntent());
        assertEquals("小绿", text(a, R.id.tv_data_remark));
    }

    @Test
    public void blacklistSwitchAddsAfterConfirmAndRemoves() throws Exception {
        DataActivity a = data();
        a.findViewById(R.id.iv_data_black).performClick();
        // Adding to the blacklist waits for the confirm dialog; its positive button sends the
        // request.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.idleUntil("blocked", () -> server.store().user("1").blacks.contains("2"));
        StandIn.idleUntil("switch", () -> "已加入黑名单".equals(ShadowToast.getTextOfLatestToast()));
        // No dialog is confirmed on this second click, and the wait still sees 2 leave the
        // blacklist, so removal needs no confirmation.
        a.findViewById(R.id.iv_data_black).performClick();
        StandIn.idleUntil("unblocked", () -> !server.store().user("1").blacks.contains("2"));
    }

    @Test
    public void reportNeedsATypeAndIsStoredWithItsPicture() throws Exception {
        DataActivity d = data();
        d.findViewById(R.id.tv_data_complain).performClick();
        ComplainActivity a = Robolectric.buildActivity(ComplainActivity.class, next(d)).setup().get();
        GridView types = a.findViewById(R.id.gv_complain);
        // Waits for all 5 complaint types to load, so the type at position 0 exists when it is
        // chosen later.
        StandIn.idleUntil("types", () -> types.getAdapter().getCount() == 5);
        ((EditText) a.findViewById(R.id.et_complain)).setText("一直发广告");
        // Submitted with a description but no type: the screen stops at the toast asking for a
        // type and stays open.
        a.findViewById(R.id.tv_complain).performClick();
        assertEquals("请选择投诉类型", ShadowToast.getTextOfLatestToast());
        // Runs the debounce's post so the picker and submit clicks below are accepted.
        shadowOf(Looper.getMainLooper()).idle();

        // One picture from the picker.
        row(a.findViewById(R.id.rlv_complain)).findViewById(R.id.iv_item_flower_send_img).performClick();
        Intent toPicker = shadowOf(a).getNextStartedActivityForResult().intent;
        File picture = new File(a.getCacheDir(), "shot.png");
        // Only the file's existence and path count; the three bytes give the upload some content.
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        ImageItem item = new ImageItem();
        item.path = picture.getPath();
        Intent picked = new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, new ArrayList<>(Arrays.asList(item)));
        // Returned with the picker's own result code and items extra, as the screen expects from
        // the image picker.
        shadowOf(a).receiveResult(toPicker, ImagePicker.RESULT_CODE_ITEMS, picked);

        // The count before submitting is the index the new complaint takes in the store's list.
        int before = server.store().complaints.size();
        // Position 0 is the "广告骚扰" type, checked on the stored complaint below.
        types.performItemClick(null, 0, 0);
        a.findViewById(R.id.tv_complain).performClick();
        StandIn.idleUntil("reported", a::isFinishing);
        Store.Complaint c = server.store().complaints.get(before);
        assertEquals("2", c.fid);
        assertEquals("广告骚扰", c.type);
        assertEquals("一直发广告", c.qdes);
        assertEquals(1, c.imgs.size());
        // The picture is sent under the server's files/ path and not as the local cache path, so
        // the complaint holds a server address.
        assertTrue(c.imgs.get(0).startsWith(server.url() + "files/"));
    }

    @Test
    public void moderatorMutesAUserWhoThenMayNotSpeak() {
        MomentsActivity a = moments("2");
        // The admin button appears only once the page knows the viewer may moderate, so the click
        // waits for it.
        StandIn.idleUntil("admin", () -> a.findViewById(R.id.tv_moment_admin).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.tv_moment_admin).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.iv_pop_moment_speak).performClick();
        // The speak option opens a second popup, seen once the latest popup is no longer the first
        // one.
        StandIn.idleUntil("mute choices", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != pop);
        PopupWindow choices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        choices.getContentView().findViewById(R.id.tv_del_submit).performClick();
        // The store records a mute by uid with the value 1.
        StandIn.idleUntil("muted", () -> Integer.valueOf(1).equals(server.store().muted.get("2")));

        // User 2 signs in and the app sees the mute.
        Global.getUserInfoPost(Robolectric.buildActivity(android.app.Activity.class).setup().get(), "2");
        StandIn.idleUntil("signed in as 2", () -> "2".equals(UserUtil.getUserID()));
        // Set before MainActivity starts, as connectChat does too.
        SPHelper.saveBoolean(RuntimeEnvironment.getApplication(), "guide_pop_shop", false);
        Robolectric.buildActivity(MainActivity.class).setup();
        // MainActivity's static speaking_not flag is how the rest of the app learns that the
        // current user is muted.
        assertTrue(MainActivity.speaking_not);
    }

    // ---- private letters ----

    private static ListView listIn(android.support.v4.app.Fragment f) {
        // Walks down first children until a ListView turns up; a view that is neither a ViewGroup
        // nor a ListView along that chain ends in ClassCastException.
        View v = f.getView();
        while (!(v instanceof ListView)) {
            v = ((ViewGroup) v).getChildAt(0);
        }
        return (ListView) v;
    }

    /** Signs in to the chat stand-in as the app does on its main screen. */
    private void connectChat() {
        SPHelper.saveBoolean(RuntimeEnvironment.getApplication(), "guide_pop_shop", false);
        Robolectric.buildActivity(MainActivity.class).setup();
        // The chat client's current user id matches once MainActivity has signed user 1 in.
        StandIn.idleUntil("chat sign-in", () -> "1".equals(RongContext.getCurrentUserId()));
    }

    @Test
    public void letterListShowsConversationsAndThePlusMenuStartsAChat() {
        // Seeds one private conversation between users 2 and 1, which the letter list shows as a
        // single row with target 2.
        RongContext.store().send(Conversation.ConversationType.PRIVATE, "2", "1", "你好呀");
        MyPrivateLetterActivity a = Robolectric.buildActivity(MyPrivateLetterActivity.class).setup().get();
        ListView list = listIn(a.getSupportFragmentManager().findFragmentById(R.id.conversationlist));
        StandIn.idleUntil("conversations", () -> list.getAdapter().getCount() == 1);
        assertEquals("2", ((Conversation) list.getAdapter().getItem(0)).getTargetId());

        a.findViewById(R.id.iv_private_letter_add).performClick();
        // The plus button opens a popup menu; its start entry leads to StartChatActivity.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.ll_pop_private_letter_start).performClick();
        assertEquals(StartChatActivity.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void startChatGroupsFriendsByPinyinInitialAndOpensAChat() {
        Store s = server.store();
        // Three friends whose names start with a Chinese character, a digit and a Latin letter,
        // each followed by user 1 so they show up among its friends.
        for (String[] u : new String[][]{{"t3", "阿芳"}, {"t4", "9号花友"}, {"t5", "Bella"}}) {
            Store.User user = new Store.User();
            user.uid = u[0];
            user.username = u[1];
            s.users.add(user);
            s.user("1").follows.add(u[0]);
        }
        StartChatActivity a = Robolectric.buildActivity(StartChatActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rlv_start_chat_list);
        // Four rows: user 2 from the seed plus the three added here. The adapter is set only after
        // the friends load, so it is checked for null first.
        StandIn.idleUntil("friends", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        row(list);
        String[] names = new String[4];
        for (int i = 0; i < 4; i++) {
            names[i] = ((TextView) list.getChildAt(i).findViewById(R.id.tv_item_friend_name)).getText().toString();
        }
        // Sorted by initial: 阿芳 under A, Bella under B, 绿萝达人 under L, and 9号花友 after the letters
        // because it starts with a digit.
        assertEquals(Arrays.asList("阿芳", "Bella", "绿萝达人", "9号花友"), Arrays.asList(names));

        // Row 2 is 绿萝达人, whose uid is 2, so the chat opened targets 2.
        list.getChildAt(2).performClick();
        Intent chat = next(a);
        assertEquals("2", chat.getData().getQueryParameter("targetId"));
    }

    @Test
    public void searchChatFindsAFriendByName() {
        SearchChatActivity a = Robolectric.buildActivity(SearchChatActivity.class).setup().get();
        EditText keyword = a.findViewById(R.id.et_search_chat);
        ListView list = a.findViewById(R.id.lv_search_chat_list);
        keyword.setText("玫瑰");
        // The search runs from the keyboard's search action, not from a button.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Nobody matches 玫瑰, so the empty-result text shows.
        StandIn.idleUntil("nothing found", () -> text(a, R.id.tv_search_chat_no).equals("没有搜索到相关联系人"));
        keyword.setText("绿萝");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StandIn.idleUntil("found", () -> list.getAdapter().getCount() == 1);
        // Clicking the single match opens a chat with that friend's uid as targetId.
        list.performItemClick(null, 0, 0);
        assertEquals("2", next(a).getData().getQueryParameter("targetId"));
    }

    @Test
    public void addFriendFindsByNumberOrOffersAnSmsInvite() {
        AddFriendsActivity add = Robolectric.buildActivity(AddFriendsActivity.class).setup().get();
        add.findViewById(R.id.ll_add_friends_search).performClick();
        SearchFriendAddActivity a = Robolectric.buildActivity(SearchFriendAddActivity.class, next(add)).setup().get();
        EditText number = a.findViewById(R.id.et_search_friend_num);
        // A user's number finds that user, and the screen started next carries uid 2 in "data".
        number.setText("100002");
        number.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("2", next(a).getStringExtra("data"));

        // A number no user has brings up the SMS invite row in place of a result.
        number.setText("13912345678");
        number.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StandIn.idleUntil("invite", () -> a.findViewById(R.id.ll_search_friend_recommend).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.ll_search_friend_recommend).performClick();
        // The invite is checked through the ShareSDK log tag, whose first entry holds the message
        // text.
        StandIn.idleUntil("sms", () -> ShadowLog.getLogsForTag("ShareSDK").size() > 0);
        // The screen names no user, so the invitation carries no code.
        String sms = ShadowLog.getLogsForTag("ShareSDK").get(0).msg;
        assertTrue(sms.contains("养花大全") && !sms.contains("邀请码"));
    }

    private ChatActivity chat() {
        // A conversation URI with targetId 2 and a title, the form the moments page's private
        // letter button produces.
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("rong://com.ixnemex.yanghuadaquan/conversation/private?targetId=2&title=绿萝达人"));
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    @Test
    public void chatSendsALetterTheOtherReceives() {
        // Sign-in comes first because the message is stored under user 1 as sender.
        connectChat();
        ChatActivity a = chat();
        // view_top is the cover laid over a refused chat; once it is gone, sending is allowed.
        StandIn.idleUntil("allowed", () -> a.findViewById(R.id.view_top).getVisibility() == View.GONE);
        assertEquals("绿萝达人", text(a, R.id.tv_chat_title));
        View conversation = a.getSupportFragmentManager().findFragmentById(R.id.conversation).getView();
        // The conversation fragment's second child holds the input box first and the send button
        // second.
        EditText input = (EditText) ((ViewGroup) ((ViewGroup) conversation).getChildAt(1)).getChildAt(0);
        input.setText("周末去花市吗");
        ((ViewGroup) ((ViewGroup) conversation).getChildAt(1)).getChildAt(1).performClick();
        List<Message> got = RongContext.store().messages("2", Conversation.ConversationType.PRIVATE, "1");
        // The newest message in the 2–1 private conversation is the one just sent.
        assertEquals("周末去花市吗", got.get(got.size() - 1).getContent());
    }

    @Test
    public void chatIsCoveredWhenTheOtherBlockedYou() {
        // Blocked by user 2 before the chat opens, so the check runs as the screen loads.
        server.store().user("2").blacks.add("1");
        ChatActivity a = chat();
        StandIn.idleUntil("refused", () -> a.findViewById(R.id.view_top).getVisibility() == View.VISIBLE
                && "对方已将你加入黑名单，无法私聊".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void chatTitleTakesTheRemarkSetInChatSettings() {
        ChatActivity chat = chat();
        chat.findViewById(R.id.tv_chat_config).performClick();
        // Chat settings open for a result, so a remark set there can come back to the chat.
        Intent toProfile = shadowOf(chat).getNextStartedActivityForResult().intent;
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, toProfile).setup().get();
        // The remark's result reads the avatar that the profile's own answer brings.
        StandIn.idleUntil("profile", () -> text(profile, R.id.tv_profile_username).equals("昵称：绿萝达人"));
        profile.findViewById(R.id.ll_profile_remark).performClick();
        Intent toRemark = shadowOf(profile).getNextStartedActivityForResult().intent;
        RemarkActivity remark = Robolectric.buildActivity(RemarkActivity.class, toRemark).setup().get();
        ((EditText) remark.findViewById(R.id.et_remark)).setText("小绿");
        remark.findViewById(R.id.tv_remark_save).performClick();
        StandIn.idleUntil("saved", remark::isFinishing);
        // The remark result goes to the profile screen, which shows it and passes it on in its own
        // result.
        shadowOf(profile).receiveResult(toRemark, shadowOf(remark).getResultCode(), shadowOf(remark).getResultIntent());
        assertEquals("小绿", text(profile, R.id.tv_profile_config_remark));
        // Runs the debounce's post so the back click is accepted.
        shadowOf(Looper.getMainLooper()).idle();
        profile.findViewById(R.id.iv_profile_back).performClick();
        // Forwarding the profile's result lets the chat take the remark as its title.
        shadowOf(chat).receiveResult(toProfile, shadowOf(profile).getResultCode(), shadowOf(profile).getResultIntent());
        assertEquals("小绿", text(chat, R.id.tv_chat_title));
    }

    @Test
    public void chatSettingsPinBlockAndClear() {
        // Pinning and blocking are stored per signed-in chat user, so user 1 must be connected.
        connectChat();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class)
                .putExtra("data", "2").putExtra("data2", "绿萝达人");
        ProfileActivity a = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        StandIn.idleUntil("profile", () -> text(a, R.id.tv_profile_username).equals("昵称：绿萝达人"));
        a.findViewById(R.id.iv_profile_top).performClick();
        StandIn.idleUntil("pinned", () -> {
            Conversation c = RongContext.store().getConversation("1", Conversation.ConversationType.PRIVATE, "2");
            return c != null && c.isTop();
        });
        a.findViewById(R.id.iv_profile_shield).performClick();
        // Blocking here goes to the chat store's block list, not to the server's blacklist checked
        // in the other tests.
        StandIn.idleUntil("blocked", () -> RongContext.store().isBlocked("1", "2"));
        a.findViewById(R.id.tv_profile_clean).performClick();
        StandIn.idleUntil("cleared", () -> "清除成功".equals(ShadowToast.getTextOfLatestToast()));
        a.findViewById(R.id.ll_profile).performClick();
        // The profile row opens a screen for user 2, with the uid in "data".
        assertEquals("2", next(a).getStringExtra("data"));
    }
}
