/*
 * Checks the main screen's bottom tabs under Robolectric. Each setUp resets the backend data and
 * the app's static state through StandIn, then clears one saved flag. A test builds MainActivity
 * and asks shown whether a fragment of a given class is visible. One test clicks the four other
 * tabs in order and expects each to show its own fragment and hide the knowledge one. The other
 * saves a flag before the screen starts and checks that the flag picks the community tab and is
 * cleared.
 */
package com.ixnemex.yanghuadaquan;

import android.support.v4.app.Fragment;
import android.view.View;

import com.hc.base.util.SPHelper;
import com.ixnemex.yanghuadaquan.community.CommunityFragment;
import com.ixnemex.yanghuadaquan.flower.FlowerFragment;
import com.ixnemex.yanghuadaquan.knowledge.KnowledgeFragment;
import com.ixnemex.yanghuadaquan.mine.MineFragment;
import com.ixnemex.yanghuadaquan.seckill.SeckillFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainActivityTest {

    @Before
    public void setUp() {
        StandIn.start();
        // Written before any activity is built, so each test starts with this flag false rather
        // than whatever an earlier test left.
        SPHelper.saveBoolean(RuntimeEnvironment.getApplication(), "guide_pop_shop", false);
    }

    /**
     * True when any fragment of that type held by the activity's support fragment manager is
     * visible; a hidden fragment of the type does not count.
     */
    private static boolean shown(MainActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isVisible()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void eachTabShowsItsFragment() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // After setup the knowledge tab is the one shown.
        assertTrue(shown(activity, KnowledgeFragment.class));
        int[] tabs = {R.id.tv_main_flower, R.id.tv_main_community, R.id.tv_main_seckill, R.id.tv_main_mine};
        Class<?>[] types = {FlowerFragment.class, CommunityFragment.class, SeckillFragment.class, MineFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            activity.findViewById(tabs[i]).performClick();
            // An always-true condition makes idleUntil run the main looper once, so the fragment
            // change posted by the click is applied before the checks.
            StandIn.idleUntil("tab " + i, () -> true);
            assertTrue(types[i].getSimpleName(), shown(activity, types[i].asSubclass(Fragment.class)));
            assertFalse(shown(activity, KnowledgeFragment.class));
        }
    }

    @Test
    public void aFlagWrittenByAnotherScreenSelectsItsTabOnce() {
        SPHelper.saveBoolean(RuntimeEnvironment.getApplication(), "integral_fragment_community", true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shown(activity, CommunityFragment.class));
        // Reading false back shows the screen took the flag away, so a later start would not pick
        // the tab again.
        assertFalse(SPHelper.getBoolean(activity, "integral_fragment_community", false));
        View knowledge = activity.findViewById(R.id.tv_main_knowledge);
        assertTrue(knowledge != null);
    }
}
