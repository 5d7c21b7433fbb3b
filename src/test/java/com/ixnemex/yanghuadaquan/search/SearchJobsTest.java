/*
 * Drives SearchActivity under Robolectric through its search jobs: hot keywords, search history,
 * the posts, flower and users tabs, deleting a comment and paging. Each run uses the BackendServer
 * from StandIn.start() and reads its Store directly to check what the app sent. setUp seeds the
 * Store, logs in user 1 and clears the app's local search tables. open, search and results then
 * build the activity, submit a keyword and return a tab's list, and row lays that list out so its
 * children can be clicked. Asynchronous steps are awaited with StandIn.idleUntil, which takes a
 * label and a condition.
 */
package com.ixnemex.yanghuadaquan.search;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.hc.base.wedgit.EnhanceMatchTabLayout;
import com.ixnemex.yanghuadaquan.MainActivity;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.StandIn;
import com.ixnemex.yanghuadaquan.login.user.UserInfo;
import com.ixnemex.yanghuadaquan.login.user.UserUtil;
import com.ixnemex.yanghuadaquan.search.greedao.History;
import com.ixnemex.yanghuadaquan.search.greedao.db.DbManager;
import com.ixnemex.yanghuadaquan.search.greedao.db.HistoryDaoOpe;
import com.ixnemex.yanghuadaquan.search.greedao.db.ReadTieDaoOpe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.BackendServer;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SearchJobsTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = StandIn.start();
        // Users 1 and 2 start out following each other. Tests that click a follow button first
        // clear user 1's list, so the click shows up as "2" coming back into it.
        server.store().user("1").follows = new ArrayList<>(Arrays.asList("2"));
        server.store().user("2").follows = new ArrayList<>(Arrays.asList("1"));
        UserInfo user = new UserInfo();
        user.setUid("1");
        // Saving user 1 as the logged-in user makes likes, follows, comments and read marks land
        // under uid "1".
        UserUtil.saveUserInfo(user);
        // These are static fields, so they outlive a test in the same JVM and are reset before
        // each activity is built.
        SearchActivity.isFirst = true;
        MainActivity.speaking_not = false;
        // Without this, history and read-mark rows from an earlier test would be counted by
        // history() and the READ_TIE query.
        HistoryDaoOpe.deleteAllData(RuntimeEnvironment.getApplication());
        ReadTieDaoOpe.deleteAllData(RuntimeEnvironment.getApplication());
    }

    /** ButterKnife's click debounce is static and ends by a post: run it, or the next test's clicks are lost. */
    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The seed's flower post 1 carries user 1's comment. */
    @Test
    public void ownCommentIsDeletedAfterConfirm() {
        SearchActivity a = open(1);
        search(a, "新叶");
        RecyclerView flowers = results(a, FlowerListFragment.class);
        // A count of 2 is the header row plus one post, so row 1 below is the first post.
        StandIn.idleUntil("flower posts", () -> flowers.getAdapter().getItemCount() == 2);
        ViewGroup comments = row(flowers, 1).findViewById(R.id.rv_flower_reply_list);
        // Long-pressing the first comment opens an AlertDialog. Its positive button confirms the
        // delete, and the test passes once the Store's flowerComments is empty.
        comments.getChildAt(0).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.idleUntil("deleted", () -> server.store().flowerComments.isEmpty());
    }

    private static SearchActivity open(int type) {
        // The tab type travels in the "data" extra. setup() takes the activity through create,
        // start and resume before it is returned.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("data", type);
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    private static void search(SearchActivity a, String keyword) {
        EditText et = a.findViewById(R.id.et_search_keyword);
        et.setText(keyword);
        // Firing IME_ACTION_SEARCH runs the field's editor-action listener, just as the keyboard's
        // search key does.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The result list of the given tab's fragment. */
    private static RecyclerView results(SearchActivity a, Class<? extends Fragment> type) {
        // Tab fragments get their views after the search is handled, so this waits until one of
        // the requested type has a view. The loop below then always finds it.
        StandIn.idleUntil(type.getSimpleName(), () -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    return true;
                }
            }
            return false;
        });
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return f.getView().findViewById(R.id.rlv_search_list);
            }
        }
        throw new AssertionError();
    }

    private static List<String> history(SearchActivity a) {
        List<String> names = new ArrayList<>();
        for (History h : HistoryDaoOpe.queryAll(a)) {
            // Each name is inserted at the front, so the list comes out in the reverse of
            // queryAll's order. The tests expect newest first.
            names.add(0, h.getName());
        }
        return names;
    }

    @Test
    public void hotKeywordSearchShowsArticlesAndIsKeptInHistory() {
        SearchActivity a = open(0);
        RecyclerView keywords = a.findViewById(R.id.rlv_search_keyword);
        // The panel first shows three hot keywords. After the search, tapping the keyword bar
        // brings the panel back with four items, and history holds only "绿萝".
        StandIn.idleUntil("hot keywords", () -> keywords.getAdapter().getItemCount() == 3);
        a.onHotKeywordClick("绿萝");
        RecyclerView articles = results(a, KnowledgeListFragment.class);
        StandIn.idleUntil("articles", () -> articles.getAdapter().getItemCount() == 1);
        assertEquals("绿萝", ((TextView) a.findViewById(R.id.tv_search_list_keyword)).getText().toString());

        a.findViewById(R.id.tv_search_list_keyword).performClick();
        StandIn.idleUntil("keyword panel", () -> keywords.getAdapter().getItemCount() == 4);
        assertEquals(Arrays.asList("绿萝"), history(a));
    }

    @Test
    public void historyIsNewestFirstWithoutRepeatsAndKeepsFive() {
        SearchActivity a = open(0);
        // Trace: after 一 through 五 the history is 五,四,三,二,一. Searching 二 again moves it to the
        // front without a duplicate, giving 二,五,四,三,一. Then 六 goes in front and 一 drops off,
        // keeping five.
        for (String k : new String[]{"一", "二", "三", "四", "五", "二", "六"}) {
            search(a, k);
            // Back closes the result list. Idling then runs the posted work before the next search
            // types into the field.
            a.findViewById(R.id.iv_search_list_back).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Arrays.asList("六", "二", "五", "四", "三"), history(a));

        // Deleting index 0 removes the newest entry, 六.
        a.onDelClick(0);
        assertEquals(Arrays.asList("二", "五", "四", "三"), history(a));
    }

    @Test
    public void postsTabLikesSharesAndMarksRead() {
        SearchActivity a = open(0);
        search(a, "窗台");
        ((EnhanceMatchTabLayout) a.findViewById(R.id.tl_search_list)).getTabLayout().getTabAt(1).select();
        RecyclerView posts = results(a, CommunityListSFragment.class);
        StandIn.idleUntil("posts", () -> posts.getAdapter().getItemCount() == 1);
        View row = row(posts, 0);
        row.findViewById(R.id.iv_item_community_praise).performClick();
        StandIn.idleUntil("liked", () -> server.store().communityPost("1").likes.contains("1"));
        row.findViewById(R.id.iv_item_community_share).performClick();
        // The share icon opens a PopupWindow, which the application shadow records.
        StandIn.idleUntil("share panel", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);

        // Clicking the row starts the detail activity with tid "1" in the "data" extra. It also
        // writes a READ_TIE row for uid 1, and the raw query reads that row back.
        row(posts, 0).performClick();
        assertEquals("1", shadowOf(a).getNextStartedActivity().getStringExtra("data"));
        Cursor read = DbManager.getDaoSession(a).getDatabase().rawQuery("SELECT TID FROM READ_TIE WHERE UID=?", new String[]{"1"});
        assertTrue(read.moveToFirst());
        assertEquals("1", read.getString(0));
        read.close();
    }

    @Test
    public void flowerTabLikesFollowsAndComments() {
        server.store().user("1").follows.clear();
        SearchActivity a = open(1);
        search(a, "阳台");
        RecyclerView flowers = results(a, FlowerListFragment.class);
        StandIn.idleUntil("flower posts", () -> flowers.getAdapter().getItemCount() == 2);
        row(flowers, 1).findViewById(R.id.iv_flower_praise).performClick();
        // Row 1 is the first post after the header, and the Store's third post is its match.
        StandIn.idleUntil("liked", () -> server.store().posts.get(2).likes.contains("1")); // post 3;
        row(flowers, 1).findViewById(R.id.tv_flower_follow).performClick();
        StandIn.idleUntil("followed", () -> server.store().user("1").follows.contains("2"));

        row(flowers, 1).findViewById(R.id.iv_flower_reply).performClick();
        // The reply icon opens a Dialog. The comment text is typed into it and sent, and the wait
        // matches the Store's comment by tid, author and message together.
        Dialog comment = ShadowDialog.getLatestDialog();
        ((EditText) comment.findViewById(R.id.et_comment_flower_con)).setText("根长得真好");
        comment.findViewById(R.id.tv_comment_flower_send).performClick();
        StandIn.idleUntil("commented", () -> {
            for (Store.FlowerComment c : server.store().flowerComments) {
                if (c.tid.equals("3") && c.authorid.equals("1") && c.message.equals("根长得真好")) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void usersTabFollowsAFoundUser() {
        server.store().user("1").follows.clear();
        SearchActivity a = open(0);
        search(a, "绿萝");
        ((EnhanceMatchTabLayout) a.findViewById(R.id.tl_search_list)).getTabLayout().getTabAt(3).select();
        RecyclerView users = results(a, UserListFragment.class);
        StandIn.idleUntil("users", () -> users.getAdapter().getItemCount() == 1);
        row(users, 0).findViewById(R.id.tv_item_user_follow).performClick();
        StandIn.idleUntil("followed", () -> server.store().user("1").follows.contains("2"));
    }

    /** A search from the flower screen starts on 花现; a second keyword there starts again at its first page. */
    @Test
    public void flowerTabReloadsForANewKeywordAfterLoadMore() {
        // Adds 12 posts by user 2, tids 100 to 111, that all match 薄荷, so the results run past one
        // page.
        for (int i = 0; i < 12; i++) {
            Store.Post p = new Store.Post();
            p.tid = String.valueOf(100 + i);
            p.authorid = "2";
            p.message = "薄荷" + i;
            server.store().posts.add(p);
        }
        SearchActivity a = open(1);
        search(a, "薄荷");
        RecyclerView flowers = results(a, FlowerListFragment.class);
        // Index 0 of the list is the adapter's header row; a page holds 10 posts.
        StandIn.idleUntil("first page", () -> flowers.getAdapter().getItemCount() == 11);
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof FlowerListFragment) {
                ((FlowerListFragment) f).onLoadMore(null);
            }
        }
        StandIn.idleUntil("second page", () -> flowers.getAdapter().getItemCount() == 13);
        a.findViewById(R.id.iv_search_list_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A new keyword must replace the list rather than append to it. The expected 2 is the
        // header plus the single 阳台 post.
        search(a, "阳台");
        StandIn.idleUntil("new keyword's posts", () -> flowers.getAdapter().getItemCount() == 2);
    }

    /** Row i of a list, laid out. */
    private static View row(RecyclerView list, int i) {
        // Pending adapter updates are idled in first. A RecyclerView has no children until it is
        // measured and laid out. 720 px is the 360dp width at xhdpi from @Config, and 4000 px tall
        // leaves room for the rows, so getChildAt(i) reaches row i of a list scrolled to the top.
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        return list.getChildAt(i);
    }
}
