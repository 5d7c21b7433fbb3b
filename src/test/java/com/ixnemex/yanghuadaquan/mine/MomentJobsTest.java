package com.ixnemex.yanghuadaquan.mine;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.StandIn;
import com.ixnemex.yanghuadaquan.login.user.UserInfo;
import com.ixnemex.yanghuadaquan.login.user.UserUtil;
import com.ixnemex.yanghuadaquan.mine.editprofile.EditProfileActivity;
import com.ixnemex.yanghuadaquan.mine.moment.MomentsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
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
        StandIn.idleUntil("chat", () -> shadowOf(a).peekNextStartedActivity() != null);
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals("rong", chat.getData().getScheme());
        assertEquals("2", chat.getData().getQueryParameter("targetId"));

        server.store().user("2").blacks.add("1");
        a.findViewById(R.id.tv_moment_bottom_privately).performClick();
        StandIn.idleUntil("refusal", () -> "对方已将你加入黑名单，无法私聊".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shadowOf(a).getNextStartedActivity() == null);
    }

    @Test
    public void ownPageOpensEditProfile() {
        MomentsActivity a = moments("1");
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_moment_bottom_edit).getVisibility());
        a.findViewById(R.id.tv_moment_bottom_edit).performClick();
        assertEquals(EditProfileActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
