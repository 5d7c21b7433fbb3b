package com.ixnemex.yanghuadaquan.community;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hc.base.util.SPHelper;
import com.ixnemex.yanghuadaquan.MainActivity;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.StandIn;
import com.ixnemex.yanghuadaquan.login.user.UserInfo;
import com.ixnemex.yanghuadaquan.login.user.UserUtil;
import com.ixnemex.yanghuadaquan.utils.Global;

import android.widget.PopupWindow;

import com.ixnemex.yanghuadaquan.community.communitydetail.CommunityDetailActivity;
import com.ixnemex.yanghuadaquan.search.greedao.dao.ReadTieDao;
import com.ixnemex.yanghuadaquan.search.greedao.db.DbManager;
import com.ixnemex.yanghuadaquan.utils.PopShare;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.BackendServer;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CommunityJobsTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = StandIn.start();
        SPHelper.saveBoolean(RuntimeEnvironment.getApplication(), "guide_pop_shop", false);
        signIn("1");
    }

    /** Saves a user the stand-in knows as the signed-in user. */
    private void signIn(String uid) {
        Store.User u = server.store().user(uid);
        UserInfo info = Global.getGson().fromJson("{\"uid\":\"" + u.uid + "\",\"username\":\"" + u.username
                + "\",\"jifen\":\"" + u.jifen + "\"}", UserInfo.class);
        UserUtil.saveUserInfo(info);
    }

    private static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        collect(root, id, out);
        return out;
    }

    private static void collect(View v, int id, List<String> out) {
        if (v.getId() == id && v instanceof TextView && v.isShown()) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collect(((android.view.ViewGroup) v).getChildAt(i), id, out);
            }
        }
    }

    private static CommunityFragment openTab(MainActivity activity) {
        activity.findViewById(R.id.tv_main_community).performClick();
        StandIn.idleUntil("tab", () -> find(activity, CommunityFragment.class) != null);
        return find(activity, CommunityFragment.class);
    }

    private static <T extends Fragment> T find(MainActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    @Test
    public void communityTabShowsBoardsAndPosts() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        CommunityFragment fragment = openTab(activity);
        TabLayout tabs = ((com.hc.base.wedgit.EnhanceCommunityTabLayout) fragment.getView().findViewById(R.id.tl_fm_community)).getTabLayout();
        StandIn.idleUntil("tabs", () -> tabs.getTabCount() == 6);
        assertEquals("推荐", tabs.getTabAt(0).getText());
        assertEquals("精华", tabs.getTabAt(1).getText());
        assertEquals("多肉", tabs.getTabAt(2).getText());
        StandIn.idleUntil("posts", () -> texts(fragment.getView(), R.id.tv_item_community_des).contains("多肉徒长还能救吗"));
        assertEquals("兰花开了一箭双花", texts(fragment.getView(), R.id.tv_item_community_des).get(0));
        assertEquals(6, SPHelper.getDataList(activity, "mychannels", CommunityTabEntity.class).size());
    }

    /** The recommended list of the community tab, once its posts are shown. */
    private static RecyclerView recommended(MainActivity activity) {
        CommunityFragment fragment = openTab(activity);
        StandIn.idleUntil("posts", () -> texts(fragment.getView(), R.id.tv_item_community_des).contains("多肉徒长还能救吗"));
        for (Fragment f : fragment.getChildFragmentManager().getFragments()) {
            if (f.getUserVisibleHint() && f.getView() != null) {
                return (RecyclerView) f.getView().findViewById(R.id.rlv_fm_community_list);
            }
        }
        throw new AssertionError("no visible list");
    }

    /** Lets delayed main-thread work (row rebinds after an animation) run; always true. */
    private static boolean later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return true;
    }

    /** The row of the post with this title. */
    private static View row(RecyclerView list, String subject) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView title = (TextView) child.findViewById(R.id.tv_item_community_des);
            if (title != null && subject.contentEquals(title.getText())) {
                return child;
            }
        }
        throw new AssertionError("no row " + subject);
    }

    @Test
    public void aLikeTogglesAndShareOpensTheSharePop() {
        RecyclerView list = recommended(Robolectric.buildActivity(MainActivity.class).setup().get());
        Store.Post post = server.store().post("3");
        row(list, "多肉徒长还能救吗").findViewById(R.id.iv_item_community_praise).performClick();
        StandIn.idleUntil("liked", () -> later() && "1".contentEquals(((TextView) row(list, "多肉徒长还能救吗").findViewById(R.id.tv_item_community_praise_num)).getText()));
        assertTrue(post.likes.contains("1"));
        row(list, "多肉徒长还能救吗").findViewById(R.id.iv_item_community_praise).performClick();
        StandIn.idleUntil("unliked", () -> later() && !post.likes.contains("1")
                && row(list, "多肉徒长还能救吗").findViewById(R.id.tv_item_community_praise_num).getVisibility() != View.VISIBLE);

        row(list, "多肉徒长还能救吗").findViewById(R.id.iv_item_community_share).performClick();
        StandIn.idleUntil("share pop", () -> {
            PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return pop instanceof PopShare && pop.isShowing();
        });
    }

    @Test
    public void anOpenedPostIsRecordedAndGreyed() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = recommended(activity);
        row(list, "多肉徒长还能救吗").performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommunityDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("data"));
        StandIn.idleUntil("greyed", () -> ((TextView) row(list, "多肉徒长还能救吗").findViewById(R.id.tv_item_community_des))
                .getCurrentTextColor() == activity.getResources().getColor(R.color.c99_46));
        assertEquals(1, DbManager.getDaoSession(activity).getReadTieDao().queryBuilder()
                .where(ReadTieDao.Properties.Tid.eq("3")).list().size());
    }
}
