/*
 * Exercises the community features end to end under Robolectric against BackendServer. It covers
 * the community tab's boards and post lists, with likes, shares, read marks, paging and channel
 * management, and the post detail with comments, moderator tools and the page picker. It also
 * covers the send screen for text, picture, video, market and edited posts, which hand off to
 * UpLoadService. setUp resets the server and the app's statics through StandIn.start(), clears the
 * shop guide flag and signs in user 1. Screens are driven by clicking views and then polling with
 * StandIn.idleUntil, often chained after later(), because the server answers on other threads
 * while rebinds wait on the looper clock. Tests that change store data also undo it in finally
 * blocks.
 */
package com.ixnemex.yanghuadaquan.community;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.hc.base.util.SPHelper;
import com.ixnemex.yanghuadaquan.MainActivity;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.StandIn;
import com.ixnemex.yanghuadaquan.login.user.UserInfo;
import com.ixnemex.yanghuadaquan.mine.integral.IntegralTaskActivity;
import com.ixnemex.yanghuadaquan.search.SearchActivity;
import com.ixnemex.yanghuadaquan.unread.UnreadInfoActivity;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.ixnemex.yanghuadaquan.login.user.UserUtil;
import com.ixnemex.yanghuadaquan.utils.Global;

import android.widget.EditText;
import android.widget.PopupWindow;

import com.ixnemex.yanghuadaquan.community.communitydetail.CommunityCommentDialog;
import com.ixnemex.yanghuadaquan.community.communitydetail.CommunityDetailActivity;
import com.ixnemex.yanghuadaquan.community.communitydetail.CommunityManagerPop;
import com.ixnemex.yanghuadaquan.community.communitydetail.CommunityPagePop;
import com.ixnemex.yanghuadaquan.community.communitydetail.PopDelType;
import com.ixnemex.yanghuadaquan.community.communitysend.CommunitySendActivity;
import com.ixnemex.yanghuadaquan.community.communitysend.RotateActivity;
import com.ixnemex.yanghuadaquan.mine.editprofile.CityActivity;
import com.ixnemex.yanghuadaquan.mine.editprofile.ProvinceActivity;
import com.ixnemex.yanghuadaquan.flower.flowersend.RecordVideoActivity;
import com.ixnemex.yanghuadaquan.flower.flowersend.UpLoadService;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import cn.jzvd.Jzvd;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import standin.BackendServer;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CommunityJobsTest {

    /**
     * The server from setUp; tests read its store to check what requests changed, and some add or
     * edit store entries to set up a case.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = StandIn.start();
        // Cleared before each test so the flag never carries over from another test class run in
        // the same JVM.
        SPHelper.saveBoolean(RuntimeEnvironment.getApplication(), "guide_pop_shop", false);
        // User 1 is signed in by default; the moderator tests switch to user 2 before opening a
        // screen.
        signIn("1");
    }

    /** Saves a user the stand-in knows as the signed-in user. */
    private void signIn(String uid) {
        Store.User u = server.store().user(uid);
        // Builds UserInfo from the stored user's uid, username and points with the app's own Gson,
        // so the JSON keys uid, username and jifen are read through the same field mapping the app
        // uses.
        UserInfo info = Global.getGson().fromJson("{\"uid\":\"" + u.uid + "\",\"username\":\"" + u.username
                + "\",\"jifen\":\"" + u.jifen + "\"}", UserInfo.class);
        UserUtil.saveUserInfo(info);
    }

    /**
     * Gathers the text of every shown TextView with this id under root, walking children depth
     * first in child order.
     */
    private static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        collect(root, id, out);
        return out;
    }

    private static void collect(View v, int id, List<String> out) {
        // isShown also rules out views inside a hidden parent, so rows of a hidden page or a gone
        // view are not counted.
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
        // Clicks the community tab, then waits until the fragment manager holds a
        // CommunityFragment; its boards may still be loading when this returns.
        activity.findViewById(R.id.tv_main_community).performClick();
        StandIn.idleUntil("tab", () -> find(activity, CommunityFragment.class) != null);
        return find(activity, CommunityFragment.class);
    }

    /**
     * Returns the first fragment of the type whether shown or not, or null when the manager holds
     * none.
     */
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
        // Polls for six tabs because the boards come from the server on another thread.
        StandIn.idleUntil("tabs", () -> tabs.getTabCount() == 6);
        assertEquals("推荐", tabs.getTabAt(0).getText().toString());
        assertEquals("精华", tabs.getTabAt(1).getText().toString());
        assertEquals("多肉", tabs.getTabAt(2).getText().toString());
        // The last board, 花市, carries the ● mark.
        assertEquals("花市 ●", tabs.getTabAt(5).getText().toString());
        // The posts load after the tabs; waiting for one known title shows the first list answer
        // is in.
        StandIn.idleUntil("posts", () -> texts(fragment.getView(), R.id.tv_item_community_des).contains("多肉徒长还能救吗"));
        assertEquals("兰花开了一箭双花", texts(fragment.getView(), R.id.tv_item_community_des).get(0));
        // Opening the tab saves all six boards under mychannels.
        assertEquals(6, SPHelper.getDataList(activity, "mychannels", CommunityTabEntity.class).size());
    }

    /** The recommended list of the community tab, once its posts are shown. */
    private static RecyclerView recommended(MainActivity activity) {
        CommunityFragment fragment = openTab(activity);
        StandIn.idleUntil("posts", () -> texts(fragment.getView(), R.id.tv_item_community_des).contains("多肉徒长还能救吗"));
        // The child fragment with its user-visible hint set and a view is the pager's current
        // page; its list is the one returned.
        for (Fragment f : fragment.getChildFragmentManager().getFragments()) {
            if (f.getUserVisibleHint() && f.getView() != null) {
                return (RecyclerView) f.getView().findViewById(R.id.rlv_fm_community_list);
            }
        }
        throw new AssertionError("no visible list");
    }

    /** Lets delayed main-thread work (row rebinds after an animation) run; always true. */
    private static boolean later() {
        // 100 ms of looper time lets posted and delayed work run; returning true lets a condition
        // start with later() && so every poll of idleUntil also moves the clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return true;
    }

    /** The row of the post with this title. */
    private static View row(RecyclerView list, String subject) {
        // Only rows laid out as children are searched, so a post scrolled out of view is not found
        // and the lookup fails.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView title = (TextView) child.findViewById(R.id.tv_item_community_des);
            // contentEquals compares the CharSequence itself, so a styled title still matches
            // plain text.
            if (title != null && subject.contentEquals(title.getText())) {
                return child;
            }
        }
        throw new AssertionError("no row " + subject);
    }

    @Test
    public void aLikeTogglesAndShareOpensTheSharePop() {
        RecyclerView list = recommended(Robolectric.buildActivity(MainActivity.class).setup().get());
        // Post 3 is the one titled 多肉徒长还能救吗; its likes set is checked after each click.
        Store.CommunityPost post = server.store().communityPost("3");
        row(list, "多肉徒长还能救吗").findViewById(R.id.iv_item_community_praise).performClick();
        // The row is looked up again on each poll because the adapter may rebind the post onto a
        // different view; after the first like the count reads 1.
        StandIn.idleUntil("liked", () -> later() && "1".contentEquals(((TextView) row(list, "多肉徒长还能救吗").findViewById(R.id.tv_item_community_praise_num)).getText()));
        assertTrue(post.likes.contains("1"));
        row(list, "多肉徒长还能救吗").findViewById(R.id.iv_item_community_praise).performClick();
        // After the second click the like is gone from the store and the count view stops showing,
        // rather than reading 0.
        StandIn.idleUntil("unliked", () -> later() && !post.likes.contains("1")
                && row(list, "多肉徒长还能救吗").findViewById(R.id.tv_item_community_praise_num).getVisibility() != View.VISIBLE);

        row(list, "多肉徒长还能救吗").findViewById(R.id.iv_item_community_share).performClick();
        StandIn.idleUntil("share pop", () -> {
            // The latest popup window shown anywhere in the app is checked for the share popup.
            PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return pop instanceof PopShare && pop.isShowing();
        });
    }

    @Test
    public void anOpenedPostIsRecordedAndGreyed() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = recommended(activity);
        // Opening a post starts the detail with the tid in data and records the post as read,
        // which greys its title in the list.
        row(list, "多肉徒长还能救吗").performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommunityDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("data"));
        // Polls because the recolouring happens after the click is handled, once the row is bound
        // again.
        StandIn.idleUntil("greyed", () -> ((TextView) row(list, "多肉徒长还能救吗").findViewById(R.id.tv_item_community_des))
                .getCurrentTextColor() == activity.getResources().getColor(R.color.c99_46));
        // Exactly one ReadTie row exists for tid 3, so a single open writes a single record.
        assertEquals(1, DbManager.getDaoSession(activity).getReadTieDao().queryBuilder()
                .where(ReadTieDao.Properties.Tid.eq("3")).list().size());
    }

    @Test
    public void loadMoreAppendsTheNextPageWithoutRepeats() {
        List<Store.CommunityPost> added = new ArrayList<>();
        // Ten extra posts by user 2 in board 2 are added before the screen starts, so there are
        // more posts than the first page shows.
        for (int i = 0; i < 10; i++) {
            added.add(addPost(String.valueOf(100 + i), "翻页帖子" + i));
        }
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            CommunityFragment tab = openTab(activity);
            // The first page reaches 11 adapter items with the ten added posts in the store.
            StandIn.idleUntil("first page", () -> visibleList(tab) != null && visibleList(tab).getAdapter().getItemCount() == 11);
            int total = 0;
            // total counts every undeleted post in the store at this moment.
            for (Store.CommunityPost p : server.store().communityPosts) {
                total += p.deleted ? 0 : 1;
            }
            // A post made meanwhile shifts the pages: the second page starts with the last post already shown.
            added.add(addPost("110", "翻页新帖"));
            // visibleList tags the list with the page fragment that owns it, so onLoadMore can be
            // called on that fragment directly.
            CommunityListFragment list = (CommunityListFragment) visibleList(tab).getTag(R.id.rlv_fm_community_list);
            list.onLoadMore(null);
            // total was counted before the extra post, so total + 1 is every undeleted post listed
            // once; a repeat of the post pushed onto the second page would make the count higher.
            int expected = total + 1;
            StandIn.idleUntil("second page", () -> visibleList(tab).getAdapter().getItemCount() == expected);
        } finally {
            // Removes all eleven added posts, the ten and the one made between pages, even when an
            // assertion failed.
            server.store().communityPosts.removeAll(added);
        }
    }

    private Store.CommunityPost addPost(String tid, String subject) {
        // A text-only post, attachment 0, in board 2 by user 2.
        Store.CommunityPost p = new Store.CommunityPost();
        p.tid = tid;
        p.fid = "2";
        p.authorid = "2";
        p.subject = subject;
        p.message = subject;
        p.attachment = "0";
        p.dateline = "2024-06-05";
        // The store's monitor is held while appending; the comment in the upload-progress test
        // shows the server also waits on this lock.
        synchronized (server.store()) {
            server.store().communityPosts.add(p);
        }
        return p;
    }

    /** The list of the page shown in the community tab, tagged with its fragment. */
    private static RecyclerView visibleList(CommunityFragment tab) {
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (f.getUserVisibleHint() && f.getView() != null) {
                RecyclerView list = (RecyclerView) f.getView().findViewById(R.id.rlv_fm_community_list);
                list.setTag(R.id.rlv_fm_community_list, f);
                // Null while the page has no adapter yet, so a caller polling it keeps waiting
                // instead of failing on a null adapter.
                return list.getAdapter() == null ? null : list;
            }
        }
        return null;
    }

    @Test
    public void savedChannelsAreReconciledWithTheServerBoards() {
        Context context = RuntimeEnvironment.getApplication();
        // Saved before the screen starts: my channels in a custom order that includes board 99,
        // which the server no longer has, and 兰花 filed under more channels.
        SPHelper.saveDataList(context, "mychannels", Arrays.asList(board("-1", "推荐"), board("-2", "精华"),
                board("2", "月季"), board("99", "旧版块"), board("1", "多肉")));
        SPHelper.saveDataList(context, "morechannels", Arrays.asList(board("3", "兰花")));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        CommunityFragment fragment = openTab(activity);
        TabLayout tabs = ((com.hc.base.wedgit.EnhanceCommunityTabLayout) fragment.getView().findViewById(R.id.tl_fm_community)).getTabLayout();
        // Any tab count above zero means the saved list has been merged with the server's boards.
        StandIn.idleUntil("tabs", () -> tabs.getTabCount() > 0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            names.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        // The gone board is dropped, the saved order kept, the board kept under more channels stays there,
        // and the new board comes last, marked.
        assertEquals(Arrays.asList("推荐", "精华", "月季", "多肉", "花市 ●"), names);
    }

    private static CommunityTabEntity board(String fid, String name) {
        CommunityTabEntity e = new CommunityTabEntity();
        e.setFid(fid);
        e.setName(name);
        return e;
    }

    @Test
    public void theChannelManagerRemovesABoardAndSavesOnClose() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        CommunityFragment fragment = openTab(activity);
        TabLayout tabs = ((com.hc.base.wedgit.EnhanceCommunityTabLayout) fragment.getView().findViewById(R.id.tl_fm_community)).getTabLayout();
        StandIn.idleUntil("tabs", () -> tabs.getTabCount() == 6);
        // The button beside the tabs opens the channel picker popup, which is shown at once.
        fragment.getView().findViewById(R.id.iv_fm_community).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop instanceof PopChannelSelect && pop.isShowing());
        RecyclerView grid = (RecyclerView) pop.getContentView().findViewById(R.id.rlv_channel);
        // More than three children means the header and the first channel rows are laid out.
        StandIn.idleUntil("grid", () -> later() && grid.getChildCount() > 3);
        // Child 0 is the header; its edit button switches the grid into edit mode, which adds
        // rows.
        grid.getChildAt(0).findViewById(R.id.tv_channel_edit).performClick();
        StandIn.idleUntil("edit mode", () -> later() && grid.getChildAt(4) != null);
        // Children: header, 推荐, 精华, 多肉, 月季, ...
        assertEquals("月季", ((TextView) grid.getChildAt(4).findViewById(R.id.tv_channel_name)).getText().toString());
        // In edit mode a click on 月季 moves it out of my channels.
        grid.getChildAt(4).performClick();
        pop.getContentView().findViewById(R.id.iv_channel_close).performClick();
        // Closing the picker asks for confirmation; the positive button applies and saves the
        // change.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Five tabs remain, and the saved lists show 月季 first under more channels and five entries
        // under my channels.
        StandIn.idleUntil("rebuilt", () -> later() && tabs.getTabCount() == 5);
        List<CommunityTabEntity> more = SPHelper.getDataList(activity, "morechannels", CommunityTabEntity.class);
        assertEquals("月季", more.get(0).getName());
        assertEquals(5, SPHelper.getDataList(activity, "mychannels", CommunityTabEntity.class).size());
    }

    private static CommunityDetailActivity detail(String tid) {
        // The post id goes in the data extra.
        return detail(new Intent(RuntimeEnvironment.getApplication(), CommunityDetailActivity.class).putExtra("data", tid));
    }

    private static CommunityDetailActivity detail(Intent intent) {
        CommunityDetailActivity activity = Robolectric.buildActivity(CommunityDetailActivity.class, intent).setup().get();
        // Waits until the head title is shown and not empty, which is when the post's answer has
        // been bound.
        StandIn.idleUntil("post", () -> later() && !shown(activity, R.id.tv_commnuity_head_title).isEmpty()
                && !shown(activity, R.id.tv_commnuity_head_title).get(0).isEmpty());
        return activity;
    }

    private static List<String> shown(android.app.Activity activity, int id) {
        // Searches the activity's whole window through its decor view.
        return texts(activity.getWindow().getDecorView(), id);
    }

    @Test
    public void theDetailShowsThePostAndItsCommentsAndTakesAReply() {
        CommunityDetailActivity activity = detail("1");
        assertEquals("我的多肉窗台", shown(activity, R.id.tv_commnuity_head_title).get(0));
        // The detail names the board the post belongs to.
        assertEquals("多肉", ((TextView) activity.findViewById(R.id.tv_community_detail_name)).getText().toString());
        // Comments load separately after the post, hence a second wait.
        StandIn.idleUntil("comments", () -> comments(activity).contains("好漂亮，求分享配土。"));

        activity.findViewById(R.id.tv_community_detail_comment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CommunityCommentDialog && dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.et_comment_dialog_con)).setText("我也想养一盆");
        // Sending stores the reply; it then shows in the list and is the newest reply in the
        // store.
        dialog.findViewById(R.id.tv_comment_dialog_send).performClick();
        StandIn.idleUntil("reply shown", () -> later() && comments(activity).contains("我也想养一盆"));
        Store.CommunityReply mine = lastReply();
        assertEquals("1", mine.authorid);
        assertEquals("1", mine.tid);
        // The reply counter on the detail reads 3 once the new reply is in.
        assertEquals("3", ((TextView) activity.findViewById(R.id.tv_community_detail_reply_num)).getText().toString());

        // The own comment can be deleted.
        View row = commentRow(activity, "我也想养一盆");
        row.findViewById(R.id.tv_community_detail_del).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.idleUntil("deleted", () -> later() && !comments(activity).contains("我也想养一盆"));
        // The same reply object is gone from the store list, not only from the screen.
        assertTrue(!server.store().communityReplies.contains(mine));
    }

    /** The comments on the first page, scrolled into view. */
    private static List<String> comments(android.app.Activity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rlv_item_community_detail_head);
        // getItemCount() - 1 is the last adapter position; later() then lets the scroll lay out
        // the rows near the end before their texts are read.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        later();
        return shown(activity, R.id.tv_community_detail_con);
    }

    private Store.CommunityReply lastReply() {
        // Takes the newest reply to be the last entry of the store list.
        List<Store.CommunityReply> all = server.store().communityReplies;
        return all.get(all.size() - 1);
    }

    private static View commentRow(android.app.Activity activity, String message) {
        // Calls comments first for its scroll and layout pass, then searches only the rows laid
        // out.
        comments(activity);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rlv_item_community_detail_head);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView con = (TextView) list.getChildAt(i).findViewById(R.id.tv_community_detail_con);
            if (con != null && message.contentEquals(con.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no comment " + message);
    }

    @Test
    public void theDetailLikesFollowsAndLikesAComment() {
        CommunityDetailActivity activity = detail("1");
        Store.CommunityPost post = server.store().communityPost("1");
        activity.findViewById(R.id.iv_community_detail_praise).performClick();
        // The like shows up both in the store and as a count of 1 on the detail.
        StandIn.idleUntil("liked", () -> post.likes.contains("1")
                && "1".contentEquals(((TextView) activity.findViewById(R.id.tv_community_detail_praise_num)).getText()));
        // The seed has user 1 following the author.
        TextView follow = (TextView) activity.findViewById(R.id.tv_commnuity_head_follow);
        assertEquals("已关注", follow.getText().toString());
        follow.performClick();
        // The follow button toggles: a click on 已关注 shows + 关注 and drops author 2 from user 1's
        // follows, and a second click restores both.
        StandIn.idleUntil("unfollowed", () -> "+ 关注".contentEquals(follow.getText()));
        assertTrue(!server.store().user("1").follows.contains("2"));
        follow.performClick();
        StandIn.idleUntil("followed", () -> "已关注".contentEquals(follow.getText()));
        assertTrue(server.store().user("1").follows.contains("2"));

        StandIn.idleUntil("comments", () -> later() && comments(activity).contains("颗粒土七成，泥炭三成。"));
        // The comment row is fetched again before and during the wait, because liking may rebind
        // it onto another view.
        commentRow(activity, "颗粒土七成，泥炭三成。").findViewById(R.id.iv_community_detail_praise_icon).performClick();
        StandIn.idleUntil("comment liked", () -> later() && "1".contentEquals(((TextView) commentRow(activity, "颗粒土七成，泥炭三成。")
                .findViewById(R.id.tv_community_detail_praise_num)).getText()));
        // The like lands on reply 2 in the store.
        assertTrue(reply("2").likes.contains("1"));
        // Takes user 1's likes back off post 1 and reply 2 before the test ends.
        post.likes.remove("1");
        reply("2").likes.remove("1");
    }

    /**
     * Returns null when no reply has this rid.
     */
    private Store.CommunityReply reply(String rid) {
        for (Store.CommunityReply r : server.store().communityReplies) {
            if (r.rid.equals(rid)) {
                return r;
            }
        }
        return null;
    }

    private static PopupWindow latestPop() {
        // The latest popup window shown anywhere in the app.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void aReaderGetsNoManagerRowsAndCollects() {
        CommunityDetailActivity activity = detail("1");
        activity.findViewById(R.id.iv_community_detail_option).performClick();
        // For user 1 on post 1 the sheet hides the digest and delete rows, as for a reader.
        View sheet = latestPop().getContentView();
        assertEquals(View.GONE, sheet.findViewById(R.id.ll_pop_commnuity_addj).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.tv_pop_commnuity_del).getVisibility());
        sheet.findViewById(R.id.iv_pop_commnuity_collect).performClick();
        Store.CommunityPost post = server.store().communityPost("1");
        // Polls for the success toast because collecting waits for the server's answer.
        StandIn.idleUntil("collected", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(post.collects.contains("1"));
    }

    @Test
    public void aModeratorMarksDigestMovesAndDeletesWithAReason() {
        // User 2 gets the moderator sheet on post 2.
        signIn("2");
        Store.CommunityPost post = server.store().communityPost("2");
        // The move dialog offers the boards in CommunityFragment.tabList, set here without opening
        // the tab: 多肉 with fid 1 first, then 月季 with fid 2.
        CommunityFragment.tabList = new ArrayList<>(Arrays.asList(board("1", "多肉"), board("2", "月季")));
        CommunityDetailActivity activity = detail("2");
        try {
            activity.findViewById(R.id.iv_community_detail_option).performClick();
            StandIn.idleUntil("sheet", () -> latestPop() instanceof CommunityManagerPop && latestPop().isShowing());
            View sheet = latestPop().getContentView();
            assertEquals(View.VISIBLE, sheet.findViewById(R.id.ll_pop_commnuity_transfer).getVisibility());
            sheet.findViewById(R.id.iv_pop_commnuity_addj).performClick();
            // Marking digest sets post.digest to 1 on the server.
            StandIn.idleUntil("digest", () -> post.digest == 1);

            sheet.findViewById(R.id.ll_pop_commnuity_transfer).performClick();
            AlertDialog boards = (AlertDialog) ShadowDialog.getLatestDialog();
            // Item 0 is 多肉, so the post moves to fid 1.
            shadowOf(boards).clickOnItem(0);
            StandIn.idleUntil("moved", () -> "1".equals(post.fid));

            activity.findViewById(R.id.iv_community_detail_option).performClick();
            // The sheet is opened again; a different content view shows that a new popup was
            // built.
            StandIn.idleUntil("sheet again", () -> latestPop().getContentView() != sheet && latestPop().isShowing());
            latestPop().getContentView().findViewById(R.id.tv_pop_commnuity_del).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Confirming the delete brings up the reason popup; submitting it as shown marks the
            // post deleted and closes the detail.
            StandIn.idleUntil("reasons", () -> latestPop() instanceof PopDelType && latestPop().isShowing());
            latestPop().getContentView().findViewById(R.id.tv_del_submit).performClick();
            StandIn.idleUntil("deleted", () -> post.deleted && activity.isFinishing());
        } finally {
            // Puts back the seeded digest, board and deleted flag, even when an assertion failed.
            post.digest = 0;
            post.fid = "2";
            post.deleted = false;
        }
    }

    @Test
    public void tooFewPointsToReplyShowsTheTipToPointTasks() {
        // Post 4's detail; for user 1 a tap on comment shows the points tip popup instead of the
        // comment dialog.
        CommunityDetailActivity activity = detail("4");
        activity.findViewById(R.id.tv_community_detail_comment).performClick();
        PopupWindow tip = latestPop();
        assertTrue(tip instanceof PopTip && tip.isShowing());
        // The tip's points button starts IntegralTaskActivity.
        tip.getContentView().findViewById(R.id.tv_tip_integral).performClick();
        assertEquals(IntegralTaskActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theBoardLabelOfADetailOpensTheBoardWithItsPostsOnly() {
        CommunityDetailActivity detail = detail("1");
        // The board label on the detail starts BlockActivity for that board.
        detail.findViewById(R.id.tv_commnuity_head_block).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(BlockActivity.class.getName(), intent.getComponent().getClassName());
        BlockActivity block = Robolectric.buildActivity(BlockActivity.class, intent).setup().get();
        assertEquals("多肉", ((TextView) block.findViewById(R.id.name_text_include)).getText().toString());
        RecyclerView list = (RecyclerView) block.findViewById(R.id.rlv_fm_community_list);
        StandIn.idleUntil("board posts", () -> later() && shown(block, R.id.tv_item_community_des).contains("多肉徒长还能救吗"));
        // 月季黄叶怎么办 belongs to another board and must not be listed.
        assertTrue(!shown(block, R.id.tv_item_community_des).contains("月季黄叶怎么办"));
        row(list, "多肉徒长还能救吗").performClick();
        assertEquals("3", shadowOf(block).getNextStartedActivity().getStringExtra("data"));
        // Opening a row from the board screen leaves Global.COMMUNITY_SEND_TYPE at 6;
        // StandIn.start sets it back to 0 before each test.
        assertEquals(6, Global.COMMUNITY_SEND_TYPE);
    }

    /** Picks the board tab and the main send button's "发图文": the post screen's Intent. */
    private static Intent newPostIntent(MainActivity activity, CommunityFragment fragment, int tab) {
        TabLayout tabs = ((com.hc.base.wedgit.EnhanceCommunityTabLayout) fragment.getView().findViewById(R.id.tl_fm_community)).getTabLayout();
        StandIn.idleUntil("tabs", () -> tabs.getTabCount() == 6);
        // The tab selected before pressing send decides the board of the new post; index 2 is 多肉,
        // whose fid 1 the caller finds in the data extra.
        tabs.getTabAt(tab).select();
        later();
        activity.findViewById(R.id.iv_main_send).performClick();
        // Item 0 of the send chooser is the one that starts CommunitySendActivity.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommunitySendActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void write(CommunitySendActivity send, String title, String content) {
        ((EditText) send.findViewById(R.id.et_head_send_title)).setText(title);
        ((EditText) send.findViewById(R.id.et_head_send_con)).setText(content);
    }

    @Test
    public void aTextPostGoesUpAndIsListedInItsBoard() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        CommunityFragment fragment = openTab(activity);
        Intent intent = newPostIntent(activity, fragment, 2);
        assertEquals("1", intent.getStringExtra("data"));
        // Waits for the board page's own list first, so the new post can later be found in it.
        StandIn.idleUntil("board posts", () -> texts(visibleList(fragment), R.id.tv_item_community_des).contains("多肉徒长还能救吗"));
        CommunitySendActivity send = Robolectric.buildActivity(CommunitySendActivity.class, intent).setup().get();
        write(send, "第一次养多肉的心得", "少浇水多晒太阳。");
        send.findViewById(R.id.tv_send_card_send).performClick();
        // Sending hands the post to UpLoadService and finishes the screen. Robolectric does not
        // run started services by itself, so the test creates the service and calls startCommand
        // with the captured intent.
        Intent upload = shadowOf(send).getNextStartedService();
        assertEquals(UpLoadService.class.getName(), upload.getComponent().getClassName());
        assertTrue(send.isFinishing());
        Robolectric.buildService(UpLoadService.class, upload).create().startCommand(0, 1);
        // shown searches the main window, which holds the board list refreshed after the upload.
        StandIn.idleUntil("listed", () -> later() && shown(activity, R.id.tv_item_community_des).contains("第一次养多肉的心得"));
        Store.CommunityPost post = server.store().communityPosts.get(server.store().communityPosts.size() - 1);
        // The user's first post: the novice task's points.
        assertTrue(ShadowToast.showedToast("首次发帖 +20"));
        try {
            assertEquals("1", post.fid);
            assertEquals("1", post.authorid);
            assertEquals("少浇水多晒太阳。", post.message);
        } finally {
            // Removes the new post even when a check failed.
            server.store().communityPosts.remove(post);
        }
    }

    @Test
    public void aTitleTooShortIsRefused() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunitySendActivity.class);
        intent.putExtra("data", "1");
        intent.putExtra("data2", "多肉");
        CommunitySendActivity send = Robolectric.buildActivity(CommunitySendActivity.class, intent).setup().get();
        // A three-character title with empty content is refused with 标题过短 before any upload is
        // started.
        write(send, "短标题", "");
        send.findViewById(R.id.tv_send_card_send).performClick();
        assertEquals("标题过短", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(send).getNextStartedService());
    }

    @Test
    public void aDraftIsKeptAndRestoredOnce() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunitySendActivity.class);
        intent.putExtra("data", "1");
        intent.putExtra("data2", "多肉");
        CommunitySendActivity send = Robolectric.buildActivity(CommunitySendActivity.class, intent).setup().get();
        write(send, "还没写完的帖子", "草稿内容");
        // Cancelling with text typed asks about the draft; the positive button keeps it and the
        // screen finishes.
        send.findViewById(R.id.iv_send_card_cancle).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        later();
        assertTrue(send.isFinishing());

        // A second send screen for the same board gets the draft back; a third starts empty, so
        // restoring uses the draft up.
        CommunitySendActivity again = Robolectric.buildActivity(CommunitySendActivity.class, intent).setup().get();
        assertEquals("还没写完的帖子", ((EditText) again.findViewById(R.id.et_head_send_title)).getText().toString());
        assertEquals("草稿内容", ((EditText) again.findViewById(R.id.et_head_send_con)).getText().toString());
        CommunitySendActivity third = Robolectric.buildActivity(CommunitySendActivity.class, intent).setup().get();
        assertEquals("", ((EditText) third.findViewById(R.id.et_head_send_title)).getText().toString());
    }

    @Test
    public void theAuthorEditsAPostFromItsDetail() {
        Store.CommunityPost post = server.store().communityPost("2");
        CommunityDetailActivity activity = detail("2");
        activity.findViewById(R.id.iv_community_detail_option).performClick();
        // The author's sheet offers edit, which starts the send screen filled from the post.
        latestPop().getContentView().findViewById(R.id.ll_pop_commnuity_edit).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        CommunitySendActivity send = Robolectric.buildActivity(CommunitySendActivity.class, intent).setup().get();
        assertEquals("月季黄叶怎么办", ((EditText) send.findViewById(R.id.et_head_send_title)).getText().toString());
        write(send, "月季黄叶怎么办（已解决）", "控水后长出新叶了。");
        send.findViewById(R.id.tv_send_card_send).performClick();
        // The captured service intent is run by hand, as for a new post.
        Robolectric.buildService(UpLoadService.class, shadowOf(send).getNextStartedService()).create().startCommand(0, 1);
        try {
            // The edit changes post 2's subject and message in place instead of adding a post, and
            // closes the detail.
            StandIn.idleUntil("edited", () -> "月季黄叶怎么办（已解决）".equals(post.subject) && "控水后长出新叶了。".equals(post.message));
            assertTrue(activity.isFinishing());
        } finally {
            // Puts back the seeded title and text of post 2.
            post.subject = "月季黄叶怎么办";
            post.message = "新买的月季下部叶子发黄掉落。";
        }
    }

    @Test
    public void searchListsTheMatchingPosts() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText keyword = (EditText) search.findViewById(R.id.et_search_keyword);
        keyword.setText("多肉");
        // Firing the IME search action runs the search; pager page 1 holds the post results.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ((ViewPager) search.findViewById(R.id.vp_search)).setCurrentItem(1);
        StandIn.idleUntil("found", () -> later() && shown(search, R.id.tv_item_community_des).contains("多肉徒长还能救吗"));
        // Only posts matching 多肉 are listed.
        assertTrue(!shown(search, R.id.tv_item_community_des).contains("月季黄叶怎么办"));
    }

    @Test
    public void anImagePostUploadsItsPictureAndIsStored() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunitySendActivity.class);
        intent.putExtra("data", "2");
        intent.putExtra("data2", "月季");
        CommunitySendActivity send = Robolectric.buildActivity(CommunitySendActivity.class, intent).setup().get();
        write(send, "阳台月季开花了", "");
        // The image button starts ImageGridActivity; later() lets the click's posted work start
        // it.
        send.findViewById(R.id.iv_send_card_imgs).performClick();
        later();
        Intent picker = shadowOf(send).getNextStartedActivity();
        assertEquals(ImageGridActivity.class.getName(), picker.getComponent().getClassName());
        File picture = new File(send.getCacheDir(), "rose.png");
        // Four known bytes; the check below compares the uploaded file with them.
        Files.write(picture.toPath(), new byte[]{1, 2, 3, 4});
        ImageItem item = new ImageItem();
        item.path = picture.getPath();
        // The picker's answer comes back with code 1004 and the chosen items under
        // extra_result_items, plus is_origin.
        shadowOf(send).receiveResult(picker, 1004, new Intent()
                .putExtra("extra_result_items", new ArrayList<>(Arrays.asList(item))).putExtra("is_origin", true));
        send.findViewById(R.id.tv_send_card_send).performClick();
        Robolectric.buildService(UpLoadService.class, shadowOf(send).getNextStartedService()).create().startCommand(0, 1);
        // Polls until the newest stored post is this one, since the upload runs on other threads.
        StandIn.idleUntil("posted", () -> later() && "阳台月季开花了".equals(server.store().communityPosts.get(server.store().communityPosts.size() - 1).subject));
        Store.CommunityPost post = server.store().communityPosts.get(server.store().communityPosts.size() - 1);
        try {
            // An attachment of 2 goes with the picture post here, while the text posts added above
            // use 0 and the video post stores 1.
            assertEquals("2", post.attachment);
            assertEquals(1, post.img.get(0).isimage);
            // Uploaded file URLs start with the server URL; the rest of the URL is the key under
            // which store.files holds the bytes.
            String key = post.img.get(0).attachment.substring(server.url().length());
            assertTrue(Arrays.equals(new byte[]{1, 2, 3, 4}, server.store().files.get(key)));
        } finally {
            server.store().communityPosts.remove(post);
        }
    }

    @Test
    public void tappingTheShownTabAgainRefreshesItsList() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The list is shown first; a post added to the store afterwards appears only after the
        // already shown tab is tapped again.
        RecyclerView list = recommended(activity);
        Store.CommunityPost post = addPost("120", "刚刚发的新帖");
        try {
            activity.findViewById(R.id.tv_main_community).performClick();
            StandIn.idleUntil("refreshed", () -> later() && shown(activity, R.id.tv_item_community_des).contains("刚刚发的新帖"));
        } finally {
            server.store().communityPosts.remove(post);
        }
    }

    @Test
    public void aRowsBoardLabelTurnsToThatBoardsTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = recommended(activity);
        // The board label on the row of post 3 names 多肉.
        row(list, "多肉徒长还能救吗").findViewById(R.id.tv_item_community_type).performClick();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_fm_community);
        // Pager page 2 of the community tab is the 多肉 board.
        StandIn.idleUntil("board tab", () -> later() && pager.getCurrentItem() == 2);
    }

    @Test
    public void theUnreadRowOpensTheUnreadReplies() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = recommended(activity);
        // The first row of the list is the unread summary, reading 1条新消息.
        StandIn.idleUntil("unread row", () -> later() && shown(activity, R.id.tv_community_stick_num).contains("1条新消息"));
        list.getChildAt(0).findViewById(R.id.ll_all).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(UnreadInfoActivity.class.getName(), intent.getComponent().getClassName());
        // Both extras arrive as int 1.
        assertEquals(1, intent.getIntExtra("data", 0));
        assertEquals(1, intent.getIntExtra("data2", 0));
    }

    @Test
    public void thePagePickerShowsTheSecondPageOfComments() {
        List<Store.CommunityReply> added = new ArrayList<>();
        // Twelve more replies on post 3, numbered 第1条评论 to 第12条评论, push the comments onto a second
        // page: the header reads 1/2, with 第10条评论 on page one and 第11条评论 on page two.
        for (int i = 1; i <= 12; i++) {
            Store.CommunityReply r = new Store.CommunityReply();
            r.rid = String.valueOf(200 + i);
            r.tid = "3";
            r.authorid = "2";
            r.message = "第" + i + "条评论";
            r.dateline = "2024-06-06";
            added.add(r);
        }
        server.store().communityReplies.addAll(added);
        try {
            CommunityDetailActivity activity = detail("3");
            TextView page = (TextView) activity.findViewById(R.id.tv_commnuity_head_page);
            assertEquals("1/2", page.getText().toString());
            StandIn.idleUntil("comments", () -> comments(activity).contains("第10条评论"));
            page.performClick();
            PopupWindow pop = latestPop();
            assertTrue(pop instanceof CommunityPagePop && pop.isShowing());
            RecyclerView pages = (RecyclerView) pop.getContentView().findViewById(R.id.rlv_pop_page);
            // The page popup lists one row per page, two here.
            StandIn.idleUntil("pages", () -> later() && pages.getChildCount() == 2);
            assertEquals("第2页", ((TextView) pages.getChildAt(1).findViewById(R.id.tv_item_pop_page)).getText().toString());
            pages.getChildAt(1).performClick();
            StandIn.idleUntil("page 2", () -> later() && shown(activity, R.id.tv_community_detail_con).contains("第11条评论"));
            // After picking page 2 the detail's page label reads 2/2.
            assertEquals("2/2", ((TextView) activity.findViewById(R.id.tv_community_page)).getText().toString());
        } finally {
            // Removes the twelve added replies even when a check failed.
            server.store().communityReplies.removeAll(added);
        }
    }

    @Test
    public void aReplyWithAPictureUploadsItFirst() throws Exception {
        CommunityDetailActivity activity = detail("2");
        activity.findViewById(R.id.tv_community_detail_comment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's picture button starts the picker from the activity, so the picker's result
        // is delivered to the activity.
        dialog.findViewById(R.id.iv_comment_dialog_icon).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        File picture = new File(activity.getCacheDir(), "leaf.png");
        Files.write(picture.toPath(), new byte[]{5, 6, 7});
        ImageItem item = new ImageItem();
        item.path = picture.getPath();
        shadowOf(activity).receiveResult(picker, 1004, new Intent().putExtra("extra_result_items", new ArrayList<>(Arrays.asList(item))));
        ((EditText) dialog.findViewById(R.id.et_comment_dialog_con)).setText("叶子是这样的");
        dialog.findViewById(R.id.tv_comment_dialog_send).performClick();
        // Polls until the newest stored reply carries this text.
        StandIn.idleUntil("reply", () -> later() && "叶子是这样的".equals(lastReply().message));
        Store.CommunityReply reply = lastReply();
        try {
            // The reply holds one picture URL, and the bytes stored under it are the file's three
            // bytes.
            assertEquals(1, reply.img.size());
            assertTrue(Arrays.equals(new byte[]{5, 6, 7}, server.store().files.get(reply.img.get(0).substring(server.url().length()))));
        } finally {
            // Removes the new reply even when a check failed.
            server.store().communityReplies.remove(reply);
        }
    }

    @Test
    public void aMarketPostTakesTheChosenMerchantOptionAsTitlePrefix() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunitySendActivity.class);
        // Opening the send screen for board 57, 花市, shows an option popup first; submitting it as
        // shown sets the title prefix to 【个人转让】.
        intent.putExtra("data", "57");
        intent.putExtra("data2", "花市");
        CommunitySendActivity send = Robolectric.buildActivity(CommunitySendActivity.class, intent).setup().get();
        StandIn.idleUntil("options", () -> latestPop() instanceof PopDelType && latestPop().isShowing());
        latestPop().getContentView().findViewById(R.id.tv_del_submit).performClick();
        assertEquals("【个人转让】", ((TextView) send.findViewById(R.id.tv_head_send_change)).getText().toString());
        write(send, "二手花架", "九成新。");
        send.findViewById(R.id.tv_send_card_send).performClick();
        Robolectric.buildService(UpLoadService.class, shadowOf(send).getNextStartedService()).create().startCommand(0, 1);
        // The stored subject carries the prefix in front of the typed title.
        StandIn.idleUntil("posted", () -> "【个人转让】二手花架".equals(server.store().communityPosts.get(server.store().communityPosts.size() - 1).subject));
        Store.CommunityPost post = server.store().communityPosts.get(server.store().communityPosts.size() - 1);
        assertEquals("57", post.fid);
        server.store().communityPosts.remove(post);
    }

    @Test
    public void aVideoPostUploadsTheVideoAndItsCover() throws Exception {
        // Camera permission is granted first; with data3 set to 1 the send screen starts
        // RecordVideoActivity as soon as it is created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunitySendActivity.class);
        intent.putExtra("data", "1");
        intent.putExtra("data2", "多肉");
        intent.putExtra("data3", 1);
        CommunitySendActivity send = Robolectric.buildActivity(CommunitySendActivity.class, intent).setup().get();
        Intent recorder = shadowOf(send).getNextStartedActivity();
        assertEquals(RecordVideoActivity.class.getName(), recorder.getComponent().getClassName());
        File video = new File(send.getCacheDir(), "grow.mp4");
        Files.write(video.toPath(), new byte[]{9, 8, 7, 6});
        // Registers a frame at time 0 for the file, so reading a frame from the video yields an 8
        // by 8 bitmap.
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 0, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // The recorder's result carries the video path in data and isLocal in data2.
        shadowOf(send).receiveResult(recorder, android.app.Activity.RESULT_OK,
                new Intent().putExtra("data", video.getPath()).putExtra("data2", "isLocal"));
        write(send, "多肉生长延时视频", "");
        send.findViewById(R.id.tv_send_card_send).performClick();
        Robolectric.buildService(UpLoadService.class, shadowOf(send).getNextStartedService()).create().startCommand(0, 1);
        StandIn.idleUntil("posted", () -> later() && "多肉生长延时视频".equals(server.store().communityPosts.get(server.store().communityPosts.size() - 1).subject));
        Store.CommunityPost post = server.store().communityPosts.get(server.store().communityPosts.size() - 1);
        try {
            // The video post stores attachment 1, the video's bytes under its URL, and one picture
            // in img.
            assertEquals("1", post.attachment);
            assertTrue(Arrays.equals(new byte[]{9, 8, 7, 6}, server.store().files.get(post.videourl.substring(server.url().length()))));
            assertEquals(1, post.img.size());
        } finally {
            // Removes the new post even when a check failed.
            server.store().communityPosts.remove(post);
        }
    }

    @Test
    public void aLikeInTheDetailUpdatesTheRowThatOpenedIt() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = recommended(activity);
        row(list, "多肉徒长还能救吗").performClick();
        // The detail is built from the intent the row click started.
        CommunityDetailActivity detail = detail(shadowOf(activity).getNextStartedActivity());
        detail.findViewById(R.id.iv_community_detail_praise).performClick();
        StandIn.idleUntil("liked", () -> "1".contentEquals(((TextView) detail.findViewById(R.id.tv_community_detail_praise_num)).getText()));
        // After back is pressed on the detail, the row in the list reads the new like count of 1.
        detail.findViewById(R.id.ll_community_detail_back).performClick();
        StandIn.idleUntil("row updated", () -> later() && "1".contentEquals(((TextView) row(list, "多肉徒长还能救吗")
                .findViewById(R.id.tv_item_community_praise_num)).getText()));
    }

    @Test
    public void anEditFromTheUnreadRepliesShowsItsProgressThere() {
        // Both extras set to 1, the values the unread row sends.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UnreadInfoActivity.class).putExtra("data", 1).putExtra("data2", 1);
        UnreadInfoActivity unread = Robolectric.buildActivity(UnreadInfoActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) unread.findViewById(R.id.rlv_unread_info);
        StandIn.idleUntil("replies", () -> later() && list.getChildCount() == 1);
        assertEquals(Arrays.asList("砍头重新扦插就好。"), shown(unread, R.id.tv_item_praise_theme));
        // Opening the list leaves every bbs notice in the store marked read.
        assertTrue(server.store().notices.stream().allMatch(n -> !"bbs".equals(n.kind) || n.read));
        list.getChildAt(0).performClick();
        CommunityDetailActivity detail = detail(shadowOf(unread).getNextStartedActivity());
        detail.findViewById(R.id.iv_community_detail_option).performClick();
        latestPop().getContentView().findViewById(R.id.ll_pop_commnuity_edit).performClick();
        CommunitySendActivity send = Robolectric.buildActivity(CommunitySendActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        write(send, "多肉徒长还能救吗（已砍头）", "砍头后重新扦插了。");
        send.findViewById(R.id.tv_send_card_send).performClick();
        TextView progress = (TextView) unread.findViewById(R.id.tv_unread_progress);
        synchronized (server.store()) { // the stand-in answers editCard only after this block
            Robolectric.buildService(UpLoadService.class, shadowOf(send).getNextStartedService()).create().startCommand(0, 1);
            // While the lock is held the edit stays unanswered, so the progress row can be seen at
            // 上传中 0% before it completes.
            StandIn.idleUntil("progress", () -> progress.isShown() && "上传中 0%".contentEquals(progress.getText()));
        }
        // Once done the progress row hides, the detail finishes and the edited post is at position
        // 0 again.
        StandIn.idleUntil("done", () -> later() && !progress.isShown() && detail.isFinishing()
                && list.getChildAdapterPosition(list.getChildAt(0)) == 0);
        list.getChildAt(0).performClick();
        // A fresh detail opened from the row shows the edited title.
        assertEquals("多肉徒长还能救吗（已砍头）", shown(detail(shadowOf(unread).getNextStartedActivity()), R.id.tv_commnuity_head_title).get(0));
    }

    @Test
    public void aVideoRowStartsPlayingOnWifiNotOnMobileData() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Mobile data is the active network first.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        RecyclerView list = recommended(Robolectric.buildActivity(MainActivity.class).setup().get());
        StandIn.idleUntil("unread row", () -> later() && texts(list, R.id.tv_community_stick_num).contains("1条新消息"));
        Jzvd player = (Jzvd) row(list, "兰花开了一箭双花").findViewById(R.id.sjp_item_community_only);
        // header is the unread row's height; with a 200-pixel row the scroll below moves 150 and
        // leaves 50, under a third of it.
        int header = list.getChildAt(0).getHeight();
        // Scrolled until less than a third of the unread row is left, the video row below it is the one to play.
        list.scrollBy(0, header * 3 / 4);
        later();
        // On mobile data the player stays in its normal state.
        assertEquals(Jzvd.STATE_NORMAL, player.state);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Scrolling back by the full height and forward again reaches the same place, now with
        // Wi-Fi active.
        list.scrollBy(0, -header);
        list.scrollBy(0, header * 3 / 4);
        later();
        // On Wi-Fi the player starts preparing and becomes the current one.
        assertEquals(Jzvd.STATE_PREPARING, player.state);
        assertTrue(Jzvd.CURRENT_JZVD == player);
    }

    @Test
    public void aModeratorSticksAPostAndTakesItBack() {
        signIn("2");
        Store.CommunityPost post = server.store().communityPost("2");
        CommunityDetailActivity activity = detail("2");
        try {
            activity.findViewById(R.id.iv_community_detail_option).performClick();
            StandIn.idleUntil("sheet", () -> latestPop() instanceof CommunityManagerPop && latestPop().isShowing());
            ImageView stick = (ImageView) latestPop().getContentView().findViewById(R.id.iv_pop_commnuity_sel);
            stick.performClick();
            // Sticking sets ishot to 1 on the server and turns the switch image to switch_on; a
            // second tap undoes both.
            StandIn.idleUntil("stuck", () -> later() && post.ishot == 1 && switchOf(stick) == R.mipmap.switch_on);
            stick.performClick();
            StandIn.idleUntil("unstuck", () -> later() && post.ishot == 0 && switchOf(stick) == R.mipmap.switch_off);
        } finally {
            // Puts back the seeded ishot even when a check failed.
            post.ishot = 0;
        }
    }

    private static int switchOf(ImageView v) {
        // The resource id the drawable was made from, so the switch state can be compared with
        // R.mipmap ids.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    private static CommunitySendActivity newPost() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunitySendActivity.class);
        intent.putExtra("data", "1");
        intent.putExtra("data2", "多肉");
        return Robolectric.buildActivity(CommunitySendActivity.class, intent).setup().get();
    }

    private static ImageItem picture(File dir, String name, int w, int h) throws Exception {
        File f = new File(dir, name);
        // Writes a real PNG of w by h pixels through ImageIO, so the rotate screen can decode it;
        // in the drag test a is 4 by 2 and b is 2 by 2.
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", f);
        ImageItem item = new ImageItem();
        item.path = f.getPath();
        return item;
    }

    /** Opens the block's option buttons and taps rotate: the RotateActivity Intent. */
    private static Intent rotateOf(CommunitySendActivity send, RecyclerView blocks, int pos) {
        later();
        // Position 0 is the header, so picture blocks start at 1.
        View row = blocks.findViewHolderForAdapterPosition(pos).itemView;
        // The option button reveals the block's buttons, rotate among them.
        row.findViewById(R.id.iv_item_send_option).performClick();
        row.findViewById(R.id.iv_item_send_rotate).performClick();
        return shadowOf(send).getNextStartedActivity();
    }

    @Test
    public void aPictureIsRotatedAndAnotherDraggedAboveIt() throws Exception {
        CommunitySendActivity send = newPost();
        ImageItem a = picture(send.getCacheDir(), "a.png", 4, 2), b = picture(send.getCacheDir(), "b.png", 2, 2);
        send.findViewById(R.id.iv_send_card_imgs).performClick();
        later();
        shadowOf(send).receiveResult(shadowOf(send).getNextStartedActivity(), 1004,
                new Intent().putExtra("extra_result_items", new ArrayList<>(Arrays.asList(a, b))));
        RecyclerView blocks = (RecyclerView) send.findViewById(R.id.rlv_send_card);
        // Position 1 is picture a.
        Intent toRotate = rotateOf(send, blocks, 1);
        assertEquals(a.path, toRotate.getStringExtra("data"));
        RotateActivity rotate = Robolectric.buildActivity(RotateActivity.class, toRotate).setup().get();
        rotate.findViewById(R.id.iv_rotate).performClick();
        later(); // the buttons ignore a second tap until the main looper has run
        rotate.findViewById(R.id.tv_rotate_ok).performClick();
        String turned = shadowOf(rotate).getResultIntent().getStringExtra("data");
        // The rotated picture is written to a new file, leaving a's file in place.
        assertTrue(!a.path.equals(turned) && new File(turned).exists());
        // The rotate screen's result is handed back to the send screen by hand.
        shadowOf(send).receiveResult(toRotate, shadowOf(rotate).getResultCode(), shadowOf(rotate).getResultIntent());
        // The block at 1 now points at the rotated file.
        assertEquals(turned, rotateOf(send, blocks, 1).getStringExtra("data"));

        // Rows: header, a, a's text, b, b's text. b is dragged onto a's place.
        ItemTouchHelper.Callback drag = StandIn.dragOf(blocks);
        // Position 3 is b; onMove onto position 1 puts it above a, and clearView ends the drag as
        // a release would.
        RecyclerView.ViewHolder moved = blocks.findViewHolderForAdapterPosition(3);
        assertTrue(drag.onMove(blocks, moved, blocks.findViewHolderForAdapterPosition(1)));
        drag.clearView(blocks, moved);
        // After the drop b is at position 1 and the rotated a at 2.
        assertEquals(b.path, rotateOf(send, blocks, 1).getStringExtra("data"));
        assertEquals(turned, rotateOf(send, blocks, 2).getStringExtra("data"));
        blocks.scrollToPosition(0);
        later();
        write(send, "两张多肉照片对比", "");
        send.findViewById(R.id.tv_send_card_send).performClick();
        // The upload gets the picture paths in the new order, with the rotated file in place of a.
        assertEquals(Arrays.asList(b.path, turned), shadowOf(send).getNextStartedService().getStringArrayListExtra("communityImgs"));
    }

    @Test
    public void aPickedPlaceIsShownOnTheNewPost() {
        CommunitySendActivity send = newPost();
        send.findViewById(R.id.iv_send_card_address).performClick();
        Intent toProvince = shadowOf(send).getNextStartedActivity();
        ProvinceActivity province = Robolectric.buildActivity(ProvinceActivity.class, toProvince).setup().get();
        RecyclerView provinces = (RecyclerView) province.findViewById(R.id.rlv_area);
        StandIn.idleUntil("provinces", () -> later() && provinces.getChildCount() > 1);
        // Child 1 of the provinces and child 0 of its cities give 江苏 南京.
        provinces.getChildAt(1).performClick();
        Intent toCity = shadowOf(province).getNextStartedActivity();
        CityActivity city = Robolectric.buildActivity(CityActivity.class, toCity).setup().get();
        RecyclerView cities = (RecyclerView) city.findViewById(R.id.rlv_area);
        StandIn.idleUntil("cities", () -> later() && cities.getChildCount() > 0);
        cities.getChildAt(0).performClick();
        // Results are handed back by hand, city to province and then province to the send screen,
        // since the screens are separate Robolectric controllers.
        shadowOf(province).receiveResult(toCity, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        shadowOf(send).receiveResult(toProvince, shadowOf(province).getResultCode(), shadowOf(province).getResultIntent());
        TextView place = (TextView) send.findViewById(R.id.tv_send_card_address);
        assertEquals(View.VISIBLE, place.getVisibility());
        assertEquals("江苏 南京", place.getText().toString());
    }
}
