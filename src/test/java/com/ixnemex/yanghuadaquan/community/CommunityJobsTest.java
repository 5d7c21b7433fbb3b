package com.ixnemex.yanghuadaquan.community;

import android.content.Intent;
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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import standin.BackendServer;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
}
