package com.ixnemex.yanghuadaquan.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.StandIn;
import com.ixnemex.yanghuadaquan.login.user.UserInfo;
import com.ixnemex.yanghuadaquan.login.user.UserUtil;
import com.ixnemex.yanghuadaquan.mine.editprofile.EditProfileActivity;
import com.ixnemex.yanghuadaquan.mine.moment.DataActivity;
import com.ixnemex.yanghuadaquan.mine.moment.FansActivity;
import com.ixnemex.yanghuadaquan.mine.moment.MomentsActivity;
import com.ixnemex.yanghuadaquan.mine.privateletter.ComplainActivity;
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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import standin.BackendServer;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MomentJobsTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = StandIn.start();
        Store s = server.store();
        // The seed's relations: 1 and 2 follow each other; nobody blocked or muted.
        s.user("1").follows = new ArrayList<>(Arrays.asList("2"));
        s.user("2").follows = new ArrayList<>(Arrays.asList("1"));
        s.user("1").blacks.clear();
        s.user("2").blacks.clear();
        s.muted.clear();
        s.remarks.clear();
        signIn("1");
    }

    /** ButterKnife's click debounce is static and ends by a post: run it, or the next test's clicks are lost. */
    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void signIn(String uid) {
        UserInfo user = new UserInfo();
        user.setUid(uid);
        user.setUsername(server.store().user(uid).username);
        UserUtil.saveUserInfo(user);
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private MomentsActivity moments(String uid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MomentsActivity.class).putExtra("data", uid);
        MomentsActivity a = Robolectric.buildActivity(MomentsActivity.class, intent).setup().get();
        StandIn.idleUntil("profile", () -> !text(a, R.id.tv_moment_name).isEmpty()
                && ((RecyclerView) a.findViewById(R.id.rlv_moment_list)).getAdapter().getItemCount() > 0);
        return a;
    }

    @Test
    public void anotherUsersPageShowsProfileAndFlowerPostsByDayAndFollowToggles() {
        MomentsActivity a = moments("2");
        assertEquals("绿萝达人", text(a, R.id.tv_moment_name));
        assertEquals("已关注", text(a, R.id.tv_moment_bottom_follow));
        RecyclerView list = a.findViewById(R.id.rlv_moment_list);
        assertEquals(2, list.getAdapter().getItemCount());

        a.findViewById(R.id.tv_moment_bottom_follow).performClick();
        StandIn.idleUntil("unfollow", () -> text(a, R.id.tv_moment_bottom_follow).equals("+ 关注"));
        assertFalse(server.store().user("1").follows.contains("2"));

        a.findViewById(R.id.ll_moment_community).performClick();
        StandIn.idleUntil("community posts", () -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void privateLetterOpensTheChatWhenAllowedAndIsRefusedWhenBlocked() {
        MomentsActivity a = moments("2");
        a.findViewById(R.id.tv_moment_bottom_privately).performClick();
        Intent chat = next(a);
        assertEquals("rong", chat.getData().getScheme());
        assertEquals("2", chat.getData().getQueryParameter("targetId"));

        server.store().user("2").blacks.add("1");
        a.findViewById(R.id.tv_moment_bottom_privately).performClick();
        StandIn.idleUntil("refusal", () -> "对方已将你加入黑名单，无法私聊".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shadowOf(a).getNextStartedActivity() == null);
    }

    @Test
    public void ownPageListsOwnCommentsAndOpensEditProfile() {
        MomentsActivity a = moments("1");
        a.findViewById(R.id.ll_moment_comment).performClick();
        RecyclerView comments = a.findViewById(R.id.rlv_moment_comment_list);
        StandIn.idleUntil("comments", () -> comments.getAdapter().getItemCount() == 1);
        a.findViewById(R.id.tv_moment_bottom_edit).performClick();
        assertEquals(EditProfileActivity.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void fansListFollowsBack() {
        server.store().user("1").follows.clear();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FansActivity.class).putExtra("data", 2).putExtra("data2", "1");
        FansActivity a = Robolectric.buildActivity(FansActivity.class, intent).setup().get();
        RecyclerView list = a.findViewById(R.id.rlv_fans);
        StandIn.idleUntil("fans", () -> list.getAdapter().getItemCount() == 1);
        TextView follow = row(list).findViewById(R.id.tv_item_user_follow);
        assertEquals("+ 关注", follow.getText().toString());
        follow.performClick();
        StandIn.idleUntil("followed back", () -> "已关注".equals(((TextView) row(list).findViewById(R.id.tv_item_user_follow)).getText().toString()));
        assertTrue(server.store().user("1").follows.contains("2"));
    }

    /** The first row of a list, laid out. */
    private static View row(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list.getChildAt(0);
    }

    /** DataActivity as the moments page of user 2 opens it. */
    private DataActivity data() {
        MomentsActivity m = moments("2");
        m.findViewById(R.id.tv_moment_data).performClick();
        DataActivity a = Robolectric.buildActivity(DataActivity.class, next(m)).setup().get();
        StandIn.idleUntil("data", () -> text(a, R.id.tv_data_remark).equals("绿萝达人")
                && shadowOf(((ImageView) a.findViewById(R.id.iv_data_black)).getDrawable()).getCreatedFromResId() == R.mipmap.switch_off);
        return a;
    }

    private static Intent next(android.app.Activity a) {
        StandIn.idleUntil("next screen", () -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void remarkIsSavedAndShown() {
        DataActivity a = data();
        assertEquals("100002", text(a, R.id.tv_data_huahuano));
        a.findViewById(R.id.ll_data_remark).performClick();
        Intent toRemark = shadowOf(a).getNextStartedActivityForResult().intent;
        RemarkActivity r = Robolectric.buildActivity(RemarkActivity.class, toRemark).setup().get();
        ((EditText) r.findViewById(R.id.et_remark)).setText("小绿");
        r.findViewById(R.id.tv_remark_save).performClick();
        StandIn.idleUntil("saved", r::isFinishing);
        assertEquals("小绿", server.store().remarks.get("1").get("2"));
        shadowOf(a).receiveResult(toRemark, shadowOf(r).getResultCode(), shadowOf(r).getResultIntent());
        assertEquals("小绿", text(a, R.id.tv_data_remark));
    }

    @Test
    public void blacklistSwitchAddsAfterConfirmAndRemoves() {
        DataActivity a = data();
        a.findViewById(R.id.iv_data_black).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.idleUntil("blocked", () -> server.store().user("1").blacks.contains("2"));
        StandIn.idleUntil("switch", () -> "已加入黑名单".equals(ShadowToast.getTextOfLatestToast()));
        a.findViewById(R.id.iv_data_black).performClick();
        StandIn.idleUntil("unblocked", () -> !server.store().user("1").blacks.contains("2"));
    }

    @Test
    public void reportNeedsATypeAndIsStored() {
        DataActivity d = data();
        d.findViewById(R.id.tv_data_complain).performClick();
        ComplainActivity a = Robolectric.buildActivity(ComplainActivity.class, next(d)).setup().get();
        GridView types = a.findViewById(R.id.gv_complain);
        StandIn.idleUntil("types", () -> types.getAdapter().getCount() == 5);
        ((EditText) a.findViewById(R.id.et_complain)).setText("一直发广告");
        a.findViewById(R.id.tv_complain).performClick();
        assertEquals("请选择投诉类型", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();

        int before = server.store().complaints.size();
        types.performItemClick(null, 0, 0);
        a.findViewById(R.id.tv_complain).performClick();
        StandIn.idleUntil("reported", a::isFinishing);
        Store.Complaint c = server.store().complaints.get(before);
        assertEquals("2", c.fid);
        assertEquals("广告骚扰", c.type);
        assertEquals("一直发广告", c.qdes);
    }
}
