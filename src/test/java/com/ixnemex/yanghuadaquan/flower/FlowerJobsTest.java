/*
 * Exercises the flower feed, post detail, composer, upload service, topic screens, video recorder
 * and video player under Robolectric, against the BackendServer returned by StandIn.start(). Each
 * test acts on real views and then checks both what the screens show and what has reached
 * server.store(). setUp starts the server, resets two app-side flags and snapshots the store's
 * posts and flower comments. tearDown writes those snapshots back, so tests that add or delete
 * posts and comments do not leak into later tests. Helpers sign a user in, open MainActivity on
 * the flower tab, force a layout so RecyclerView rows get bound, open a detail screen and find
 * posts by tid. After each asynchronous action, a test calls StandIn.idleUntil with a label and
 * the condition it expects to become true.
 */
package com.ixnemex.yanghuadaquan.flower;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hc.base.util.SPHelper;
import com.ixnemex.yanghuadaquan.MainActivity;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.StandIn;
import com.ixnemex.yanghuadaquan.flower.flowersend.FlowerSendActivity;
import com.ixnemex.yanghuadaquan.flower.flowersend.UpLoadService;
import com.ixnemex.yanghuadaquan.flower.topic.FlowerTopicListActivity;
import com.ixnemex.yanghuadaquan.flower.topic.TopicActivity;
import com.ixnemex.yanghuadaquan.flower.topic.TopicSearchActivity;
import com.ixnemex.yanghuadaquan.login.user.UserInfo;
import com.ixnemex.yanghuadaquan.login.user.UserUtil;
import com.ixnemex.yanghuadaquan.mine.PraiseActivity;
import com.ixnemex.yanghuadaquan.mine.integral.IntegralTaskActivity;
import com.ixnemex.yanghuadaquan.unread.UnreadInfoActivity;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import standin.BackendServer;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Fixes the configuration at 360x640dp xhdpi, so dp sizes and resource qualifiers resolve the same
 * on every run. At xhdpi, 360dp is 720 px, the width that row() measures the lists at.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FlowerJobsTest {

    /**
     * Replaced in every setUp; its store() holds the posts, comments, users, topics, files and
     * delete reasons that the assertions read and edit in place.
     */
    private BackendServer server;
    /**
     * Set by openFeed, or directly by the offline test; later steps read views, started intents
     * and results from it.
     */
    private MainActivity main;
    /**
     * The FlowerFragment that openFeed finds among main's fragments; tests call onLoadMore and
     * doubleClickLoad on it, so they must call openFeed first.
     */
    private FlowerFragment flower;
    /**
     * Copy of the store's posts taken before the test runs; only tearDown reads it.
     */
    private List<Store.Post> posts;
    /**
     * Copy of the store's flower comments before the test. Tests also use comments.size() as the
     * count before they add anything, and comments.get(0) as the first seeded comment.
     */
    private List<Store.FlowerComment> comments;

    @Before
    public void setUp() {
        server = StandIn.start();
        // Saved as false before every test, so each test starts from the same value of this
        // preference whatever an earlier test left behind.
        SPHelper.saveBoolean(RuntimeEnvironment.getApplication(), "guide_pop_shop", false);
        // speaking_not is static, so a value set by aMutedUserCannotComment would survive into the
        // next test; it is cleared here and again in tearDown.
        MainActivity.speaking_not = false;
        // Copies rather than references: tests add to and remove from server.store().posts itself,
        // and a reference would change along with it.
        posts = new ArrayList<>(server.store().posts);
        comments = new ArrayList<>(server.store().flowerComments);
    }

    @After
    public void tearDown() {
        MainActivity.speaking_not = false;
        // clear followed by addAll restores the contents inside the same list objects that the
        // server already holds, instead of swapping in new lists.
        server.store().posts.clear();
        server.store().posts.addAll(posts);
        server.store().flowerComments.clear();
        server.store().flowerComments.addAll(comments);
    }

    /**
     * Stores a UserInfo through UserUtil, which is how these tests count as signed in. Uid "1"
     * gets one username and every other uid gets the second one; the feed tests compare the author
     * names on rows against the first.
     */
    private static void signIn(String uid) {
        UserInfo user = new UserInfo();
        user.setUid(uid);
        user.setUsername(uid.equals("1") ? "花友小王" : "绿萝达人");
        UserUtil.saveUserInfo(user);
    }

    /**
     * Runs MainActivity through its whole lifecycle, switches to the flower tab and returns the
     * feed list once its first post row is bound. Position 0 is a head row, so the wait for more
     * than one item is really a wait for at least one post.
     */
    private RecyclerView openFeed() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_main_flower).performClick();
        StandIn.idleUntil("tab", () -> main.findViewById(R.id.rlv_flower) != null);
        // Keeps the last FlowerFragment in the manager's list. If there is none, flower keeps
        // whatever value it had before.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FlowerFragment) {
                flower = (FlowerFragment) f;
            }
        }
        RecyclerView list = main.findViewById(R.id.rlv_flower);
        // row() lays the list out again each time this condition is checked, so the wait ends only
        // once position 1 has actually been bound, not just once the adapter has data.
        StandIn.idleUntil("feed", () -> list.getAdapter().getItemCount() > 1 && row(list, 1) != null);
        return list;
    }

    /**
     * Measures and lays the list out as 720x6000 px on every call, so RecyclerView binds holders
     * for far more positions than a real screen would show, without any scrolling. It returns null
     * when the position is still not bound, for example before data arrives; callers wait on a
     * non-null result before using it.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 6000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /**
     * Puts the tid in the "data" extra, the same extra that a feed row's click puts on its intent,
     * as checked in the detail-delete test.
     */
    private static FlowerDetailActivity openDetail(String tid) {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FlowerDetailActivity.class).putExtra("data", tid);
        return Robolectric.buildActivity(FlowerDetailActivity.class, open).setup().get();
    }

    /**
     * Linear scan of the live store list. It returns null when no post has the tid, which the
     * delete tests assert after a deletion.
     */
    private Store.Post post(String tid) {
        for (Store.Post p : server.store().posts) {
            if (p.tid.equals(tid)) {
                return p;
            }
        }
        return null;
    }

    @Test
    public void feedListsNewestPostsAndTellsHowManyAreNew() {
        // Saved before openFeed, so the first load already reads it. The banner check below
        // expects the seeded posts, measured against this stored value, to give a count of 2 new
        // items.
        SPHelper.saveInt(RuntimeEnvironment.getApplication(), "currenttimemillis_new", 1717000050);
        RecyclerView list = openFeed();
        // One more item than there are posts, because position 0 is the head row. With three
        // seeded posts, for example, the count is 4, which matches the offline test.
        assertEquals(1 + server.store().posts.size(), list.getAdapter().getItemCount());
        // Position 2 is the second post; its author is expected to show the same username that
        // signIn gives uid "1".
        assertEquals("花友小王", ((TextView) row(list, 2).findViewById(R.id.tv_flower_name)).getText().toString());
        TextView banner = main.findViewById(R.id.tv_flower_refresh);
        // Waits only for the prefix, because the banner may still show other text while the load
        // finishes; the exact message is checked once the prefix appears.
        StandIn.idleUntil("banner", () -> banner.getText().toString().startsWith("刷新成功，已更新"));
        assertEquals("刷新成功，已更新2条内容", banner.getText().toString());
    }

    @Test
    public void choiceAndTopicTabsListTheirPostsAndTopicsLoadMorePages() {
        RecyclerView list = openFeed();
        main.findViewById(R.id.ll_flower_choice).performClick();
        // The choice tab is expected to show 3 items in total.
        StandIn.idleUntil("choice", () -> list.getAdapter().getItemCount() == 3);
        main.findViewById(R.id.ll_flower_topic).performClick();
        // Checks the topic tab's first row by its topic name, which shows the tab has been rebound
        // with topic data and is not showing the feed rows left over from before.
        StandIn.idleUntil("topics", () -> row(list, 0) != null
                && "#晒晒我的多肉#".equals(((TextView) row(list, 0).findViewById(R.id.tv_flower_topic_name)).getText().toString()));
        assertEquals(3, list.getAdapter().getItemCount());
        // Adds 12 posts with tids 100 to 111 to the three seeded ones, for 15 in all, enough to
        // need two pages.
        for (int i = 0; i < 12; i++) {
            Store.Post p = new Store.Post();
            p.tid = String.valueOf(100 + i);
            p.authorid = "1";
            p.message = "第" + i + "盆";
            p.time = 1600000000 + i;
            server.store().posts.add(p);
        }
        main.findViewById(R.id.ll_flower_new).performClick();
        // Going back to the new tab reloads page 0. 11 items means the head row plus the first 10
        // posts.
        StandIn.idleUntil("page 0", () -> list.getAdapter().getItemCount() == 11);
        flower.onLoadMore(main.findViewById(R.id.srl_flower));
        // Loading more appends the other 5 posts: 15 - 10 = 5, so 11 + 5 = 16 items.
        StandIn.idleUntil("page 1", () -> list.getAdapter().getItemCount() == 16);
    }

    @Test
    public void likeTogglesAndFollowFollowsTheAuthor() {
        signIn("1");
        RecyclerView list = openFeed();
        // Row 1 is the newest post; the message check on the next line confirms that the seeded
        // post tid "3" holds the text the later like and follow checks depend on.
        View row = row(list, 1);
        assertEquals("阳台一角", post("3").message);
        // Holds on to the count view before the click; the wait below reads the same view once the
        // row has been redrawn.
        TextView count = row.findViewById(R.id.tv_flower_praise);
        row.findViewById(R.id.iv_flower_praise).performClick();
        StandIn.idleUntil("liked", () -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // the row is redrawn after the animation
            // Waits on the store, the label and the visibility together, so the check does not
            // pass on a half-finished update.
            return post("3").likes.contains("1") && "1个赞".equals(count.getText().toString()) && count.getVisibility() == View.VISIBLE;
        });
        row.findViewById(R.id.iv_flower_praise).performClick();
        StandIn.idleUntil("unliked", () -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            // With no likes left, the count is expected to be hidden (GONE), not shown as zero.
            return !post("3").likes.contains("1") && count.getVisibility() == View.GONE;
        });
        // Clears the follow list first, so the click has to add uid "2", the author of post "3",
        // and cannot pass because of data already in the store.
        server.store().user("1").follows.clear();
        row(list, 1).findViewById(R.id.tv_flower_follow).performClick();
        StandIn.idleUntil("followed", () -> server.store().user("1").follows.contains("2"));
        // Looks the row up again because the list may bind a new holder for position 1 after the
        // follow.
        StandIn.idleUntil("shown", () -> "已关注".equals(
                ((TextView) row(list, 1).findViewById(R.id.tv_flower_follow)).getText().toString()));
    }

    @Test
    public void commentAndReplyThroughTheDialogAreStoredAndOwnCommentDeleted() {
        signIn("1");
        RecyclerView list = openFeed();
        row(list, 1).findViewById(R.id.iv_flower_reply).performClick();
        // The reply icon opens a plain Dialog, not an AlertDialog, so ShadowDialog is used to get
        // it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_comment_flower_con)).setText("好漂亮的阳台");
        dialog.findViewById(R.id.tv_comment_flower_send).performClick();
        StandIn.idleUntil("comment", () -> ShadowToast.showedToast("评论成功"));
        // The newest comment is the last element of the store list; its tid "3" ties it to the
        // post on row 1.
        Store.FlowerComment c = server.store().flowerComments.get(server.store().flowerComments.size() - 1);
        assertEquals("3", c.tid);
        assertEquals("好漂亮的阳台", c.message);

        // The test expects row 3's first comment preview to be the first seeded comment, which is
        // why its pid is compared below.
        CommentListView previews = row(list, 3).findViewById(R.id.rv_flower_reply_list);
        previews.getChildAt(0).performClick();
        ((EditText) dialog.findViewById(R.id.et_comment_flower_con)).setText("谢谢夸奖");
        dialog.findViewById(R.id.tv_comment_flower_send).performClick();
        List<Store.FlowerComment> stored = server.store().flowerComments;
        StandIn.idleUntil("reply", () -> "谢谢夸奖".equals(stored.get(stored.size() - 1).message));
        // A reply is stored with repid set to the pid of the comment it answers, here the first
        // seeded comment.
        assertEquals(this.comments.get(0).pid, stored.get(stored.size() - 1).repid);
        // Waits until row 3 has been rebound with two previews before long-pressing the second;
        // the row is fetched again because the old holder may be stale.
        StandIn.idleUntil("previews", () -> row(list, 3) != null
                && ((CommentListView) row(list, 3).findViewById(R.id.rv_flower_reply_list)).getChildCount() == 2);
        ((CommentListView) row(list, 3).findViewById(R.id.rv_flower_reply_list)).getChildAt(1).performLongClick();
        // Confirms the delete prompt that the long press opens; the test then waits for the
        // success toast.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.idleUntil("deleted", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(server.store().flowerComments.contains(this.comments.get(0)));
    }

    @Test
    public void detailShowsThePostAndItsAuthorDeletesItWhichRemovesTheRow() {
        signIn("2");
        // A new post by uid "2" with the current time in seconds, so it is expected to be the
        // newest and show on row 1.
        Store.Post mine = new Store.Post();
        mine.tid = "50";
        mine.authorid = "2";
        mine.message = "新买的君子兰";
        mine.time = System.currentTimeMillis() / 1000;
        server.store().posts.add(mine);
        RecyclerView list = openFeed();
        int rows = list.getAdapter().getItemCount();
        row(list, 1).performClick();
        // Robolectric records started activities but does not launch them, so the test builds the
        // detail screen itself from the recorded intent.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals("50", open.getStringExtra("data"));
        FlowerDetailActivity detail = Robolectric.buildActivity(FlowerDetailActivity.class, open).setup().get();
        TextView del = detail.findViewById(R.id.tv_head_flower_detail_del);
        // The delete button is expected only on the signed-in author's own post, and only once the
        // header data has loaded.
        StandIn.idleUntil("header", () -> del.getVisibility() == View.VISIBLE);
        assertEquals("新买的君子兰", ((TextView) detail.findViewById(R.id.tv_head_flower_detail_con)).getText().toString());
        del.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.idleUntil("closed", detail::isFinishing);
        // The detail screen reports the deletion to its caller with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertEquals(null, post("50"));
        // Activities built on their own are not linked by Robolectric, so the result is handed to
        // main by hand; the feed is then expected to drop that row at once.
        shadowOf(main).receiveResult(open, Activity.RESULT_OK, null);
        assertEquals(rows - 1, list.getAdapter().getItemCount());
    }

    @Test
    public void theDetailPagesItsCommentsAndTakesACommentAndAReply() {
        signIn("1");
        // Adds ten comments, pids 100 to 109, to post "1". With its one seeded comment, post "1"
        // then has 11 comments.
        for (int i = 0; i < 10; i++) {
            Store.FlowerComment c = new Store.FlowerComment();
            c.pid = String.valueOf(100 + i);
            c.tid = "1";
            c.authorid = "2";
            c.message = "第" + i + "条";
            server.store().flowerComments.add(c);
        }
        FlowerDetailActivity detail = openDetail("1");
        RecyclerView rows = detail.findViewById(R.id.rlv_flower_detail);
        // The first page is the header plus 10 comments, giving 11 items.
        StandIn.idleUntil("first page", () -> rows.getAdapter().getItemCount() == 11);
        detail.onLoadMore(detail.findViewById(R.id.srl_flower_detail));
        // The next page adds the 11th comment, giving 12 items.
        StandIn.idleUntil("next page", () -> rows.getAdapter().getItemCount() == 12);
        StandIn.idleUntil("header", () -> "赞 1".equals(((TextView) detail.findViewById(R.id.tv_head_flower_detail_praise_word)).getText().toString()));
        detail.findViewById(R.id.tv_flower_detail_comment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_comment_flower_con)).setText("我也想种一盆");
        dialog.findViewById(R.id.tv_comment_flower_send).performClick();
        List<Store.FlowerComment> stored = server.store().flowerComments;
        // Waits for the new top-level comment in the store and for the list to be redrawn with row
        // 2 showing the last seeded comment (i = 9, pid 109).
        StandIn.idleUntil("comment", () -> "我也想种一盆".equals(stored.get(stored.size() - 1).message)
                && row(rows, 2) != null && "第9条".equals(((TextView) row(rows, 2)
                .findViewById(R.id.tv_item_flower_detail_comment_con)).getText().toString()));
        // A comment sent from the bottom bar is not a reply, so it is stored without a repid.
        assertEquals(null, stored.get(stored.size() - 1).repid);
        row(rows, 2).findViewById(R.id.iv_item_flower_detail_comment).performClick();
        ((EditText) dialog.findViewById(R.id.et_comment_flower_con)).setText("谢谢");
        dialog.findViewById(R.id.tv_comment_flower_send).performClick();
        StandIn.idleUntil("reply", () -> "谢谢".equals(stored.get(stored.size() - 1).message));
        // The reply answers row 2's comment, pid "109".
        assertEquals("109", stored.get(stored.size() - 1).repid);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Task row i of the points screen (0 and 3 are headings), as "name（done/total）". */
    private static String task(int i) {
        RecyclerView rows = Robolectric.buildActivity(IntegralTaskActivity.class).setup().get().findViewById(R.id.rlv_my_integral);
        // Builds a new IntegralTaskActivity on each call, so counts are read fresh from the
        // server. It waits for all 11 rows and for row i to be bound.
        StandIn.idleUntil("tasks", () -> rows.getAdapter().getItemCount() == 11 && row(rows, i) != null);
        return text(row(rows, i), R.id.tv_item_integral_task_pro);
    }

    /** A like given on another's flower is listed under 我赞的 and counted by the daily 点赞 task. */
    @Test
    public void aLikeGivenIsListedUnderMyLikesAndCountsForItsTask() {
        signIn("1");
        // Likes post "3", whose author is uid "2", as uid "1" from the detail screen.
        openDetail("3").findViewById(R.id.iv_flower_detail_praise).performClick();
        StandIn.idleUntil("liked", () -> post("3").likes.contains("1"));
        PraiseActivity given = Robolectric.buildActivity(PraiseActivity.class).setup().get();
        RecyclerView rows = given.findViewById(R.id.rv_praise);
        // PraiseActivity first lists likes received; this wait shows it has loaded before the tab
        // is switched.
        StandIn.idleUntil("likes received", () -> text(row(rows, 0), R.id.tv_item_praise_type).startsWith("赞了我的花现"));
        given.findViewById(R.id.ll_praise_like).performClick();
        // After switching to likes given, row 0 is expected to name the liked post by its message.
        StandIn.idleUntil("my likes", () -> row(rows, 0) != null && "阳台一角".equals(text(row(rows, 0), R.id.tv_item_praise_theme)));
        // Row 7 is the daily like task, expected at one of five.
        assertEquals("点赞（1/5）", task(7));
    }

    /** A comment on another's flower counts for the daily 评论 task and reaches the author's 新消息. */
    @Test
    public void aCommentCountsForItsTaskAndReachesTheAuthor() {
        signIn("1");
        FlowerDetailActivity detail = openDetail("3");
        // Waits for the header so that the comment button acts on a fully loaded post.
        StandIn.idleUntil("header", () -> "阳台一角".equals(((TextView) detail.findViewById(R.id.tv_head_flower_detail_con)).getText().toString()));
        detail.findViewById(R.id.tv_flower_detail_comment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_comment_flower_con)).setText("阳台真漂亮");
        dialog.findViewById(R.id.tv_comment_flower_send).performClick();
        List<Store.FlowerComment> stored = server.store().flowerComments;
        StandIn.idleUntil("comment", () -> "阳台真漂亮".equals(stored.get(stored.size() - 1).message));
        // Row 5 is the daily comment task, expected at one of five after this single comment.
        assertEquals("评论（1/5）", task(5));
        // Switches to uid "2", the post's author, to read the author's unread list.
        signIn("2");
        // Uses the same data2 value of 2 that the feed's head row puts on its intent in the
        // row-actions test.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), UnreadInfoActivity.class).putExtra("data2", 2);
        RecyclerView replies = Robolectric.buildActivity(UnreadInfoActivity.class, open).setup().get().findViewById(R.id.rlv_unread_info);
        StandIn.idleUntil("reply", () -> row(replies, 0) != null && "阳台真漂亮".equals(text(row(replies, 0), R.id.tv_item_praise_theme)));
    }

    @Test
    public void theDetailLikesListsLikersFollowsAndShares() {
        signIn("1");
        FlowerDetailActivity detail = openDetail("1");
        TextView likes = detail.findViewById(R.id.tv_head_flower_detail_praise_word);
        // Post "1" starts with one like, so the header shows a count of 1 before the click.
        StandIn.idleUntil("header", () -> "赞 1".equals(likes.getText().toString()));
        detail.findViewById(R.id.iv_flower_detail_praise).performClick();
        StandIn.idleUntil("liked", () -> "赞 2".equals(likes.getText().toString()));
        // The new like by "1" is expected to be stored ahead of the existing like by "2".
        assertEquals(java.util.Arrays.asList("1", "2"), post("1").likes);
        RecyclerView rows = detail.findViewById(R.id.rlv_flower_detail);
        StandIn.idleUntil("comments", () -> "真好看".equals(text(row(rows, 1), R.id.tv_item_flower_detail_comment_con)));
        detail.findViewById(R.id.ll_head_flower_detail_praise).performClick();
        // The likers tab shows the header plus the two likers, 3 items, with the signed-in user on
        // row 1.
        StandIn.idleUntil("likers", () -> rows.getAdapter().getItemCount() == 3 && row(rows, 1) != null
                && "花友小王".equals(((TextView) row(rows, 1).findViewById(R.id.tv_item_flower_detail_praise_name)).getText().toString()));
        TextView follow = detail.findViewById(R.id.tv_head_flower_detail_follow);
        // Uid "1" already follows the author here, so the click is expected to unfollow.
        follow.performClick();
        StandIn.idleUntil("unfollowed", () -> "+ 关注".equals(follow.getText().toString()));
        assertFalse(server.store().user("1").follows.contains("2"));
        // Before the screen's share data has come, the button only asks for it again.
        StandIn.idleUntil("share data", () -> StandIn.field(detail, "shareEntity") != null);
        detail.findViewById(R.id.iv_flower_detail_share).performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void shareToWechatEarnsSharePoints() {
        signIn("1");
        RecyclerView list = openFeed();
        row(list, 1).findViewById(R.id.iv_flower_share).performClick();
        // The share icon shows a popup; the wait ends once Robolectric has recorded it and it is
        // showing.
        StandIn.idleUntil("share", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        // Reads the points before sharing, so the check does not depend on the seeded balance.
        int points = server.store().user("1").jifen;
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.ll_pop_flower_share_wechat).performClick();
        // A share to WeChat is expected to add exactly 2 points.
        StandIn.idleUntil("points", () -> server.store().user("1").jifen == points + 2);
    }

    @Test
    public void aMutedUserCannotComment() {
        signIn("1");
        RecyclerView list = openFeed();
        // Set after the feed has loaded, so only the reply tap sees the muted flag.
        MainActivity.speaking_not = true;
        int before = server.store().flowerComments.size();
        row(list, 1).findViewById(R.id.iv_flower_reply).performClick();
        // The toast is read at once, without waiting: the refusal is expected to happen on the
        // tap, before any request.
        assertEquals("你已被管理员禁言", ShadowToast.getTextOfLatestToast());
        // The store is unchanged, so no comment was sent.
        assertEquals(before, server.store().flowerComments.size());
    }

    @Test
    public void aTextPostWithItsPlaceFromTheComposerIsStoredAndListedFirst() {
        signIn("1");
        RecyclerView list = openFeed();
        main.findViewById(R.id.iv_flower_send).performClick();
        Intent compose = shadowOf(main).getNextStartedActivity();
        FlowerSendActivity send = Robolectric.buildActivity(FlowerSendActivity.class, compose).setup().get();
        ((EditText) send.findViewById(R.id.tet_flower_send_con)).setText("第一次发花说");
        send.findViewById(R.id.tv_flower_send_address).performClick();
        Intent place = shadowOf(send).getNextStartedActivity();
        // The place picker is opened with type "1".
        assertEquals("1", place.getStringExtra("type"));
        com.ixnemex.yanghuadaquan.mine.editprofile.AreaEntity area = new com.ixnemex.yanghuadaquan.mine.editprofile.AreaEntity();
        area.setSheng("江苏");
        area.setShi("南京");
        // Hands back an AreaEntity as the place picker's result; the composer is expected to join
        // province and city with a space.
        shadowOf(send).receiveResult(place, Activity.RESULT_OK, new Intent().putExtra("areaEntity", area));
        assertEquals("江苏 南京", ((TextView) send.findViewById(R.id.tv_flower_send_address)).getText().toString());
        // Runs pending main-thread work from the result before sending.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        send.findViewById(R.id.tv_flower_send).performClick();
        Intent upload = shadowOf(send).getNextStartedService();
        // Robolectric only records startService, so the test builds UpLoadService from the
        // recorded intent and runs one start command.
        Robolectric.buildService(UpLoadService.class, upload).create().startCommand(0, 1);
        StandIn.idleUntil("stored", () -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        Store.Post p = server.store().posts.get(server.store().posts.size() - 1);
        assertEquals("第一次发花说", p.message);
        assertEquals("1", p.authorid);
        // The stored post carries the city name from the chosen place.
        assertEquals("南京", p.shiname);
        // Reloads the feed. The new post is then expected on row 1, and the count to equal posts
        // plus the head row.
        flower.doubleClickLoad();
        StandIn.idleUntil("listed", () -> row(list, 1) != null
                && "花友小王".equals(((TextView) row(list, 1).findViewById(R.id.tv_flower_name)).getText().toString())
                && list.getAdapter().getItemCount() == server.store().posts.size() + 1);
    }

    @Test
    public void aPicturePostGoesThroughOssWithItsTopicAndTheNextPostCarriesNone() throws Exception {
        signIn("1");
        // A small 40x30 JPEG on disk, since the service reads pictures by file path.
        File jpg = File.createTempFile("flower", ".jpg");
        try (FileOutputStream out = new FileOutputStream(jpg)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, out);
        }
        // Extras as the composer would send them for a picture post with topic "1" in
        // topic_object.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpLoadService.class);
        intent.putExtra("modeType", 1);
        intent.putExtra("type", "2");
        intent.putExtra("topic", 1);
        intent.putExtra("message", "多肉开花了 #晒晒我的多肉#");
        intent.putStringArrayListExtra("imgs", new ArrayList<>(java.util.Collections.singletonList(jpg.getPath())));
        intent.putStringArrayListExtra("topic_object", new ArrayList<>(java.util.Collections.singletonList("1")));
        // The controller is kept so the second post can be sent through the same service instance.
        org.robolectric.android.controller.ServiceController<UpLoadService> service =
                Robolectric.buildService(UpLoadService.class, intent).create().startCommand(0, 1);
        int before = server.store().posts.size();
        StandIn.idleUntil("picture post", () -> server.store().posts.size() == before + 1);
        Store.Post p = server.store().posts.get(before);
        assertEquals(java.util.Collections.singletonList("1"), p.topics);
        // Removes the server's base URL, leaving the storage key under which the upload is kept.
        String key = p.img.get(0).substring(server.url().length());
        // The key is expected under data/attachment/ffg/, then a six-digit and a two-digit folder,
        // ending in .jpg.
        assertTrue(key, key.matches("data/attachment/ffg/\\d{6}/\\d{2}/.+\\.jpg"));
        // The file must actually be in the store under that key, not only named in the post.
        assertTrue(key + " in " + server.store().files.keySet(), server.store().files.containsKey(key));

        Intent text = new Intent(RuntimeEnvironment.getApplication(), UpLoadService.class);
        text.putExtra("modeType", 1);
        text.putExtra("type", "3");
        text.putExtra("message", "没有话题");
        // A second command to the same instance, with startId 2, no topic and no topic_object; the
        // next assertion shows that no topic is carried over from the first post.
        service.withIntent(text).startCommand(0, 2);
        StandIn.idleUntil("text post", () -> server.store().posts.size() == before + 2);
        assertTrue(server.store().posts.get(before + 1).topics.isEmpty());
    }

    @Test
    public void composerPicturesArePickedPreviewedReorderedAndDeletedBeforeTheyAreSent() throws Exception {
        signIn("1");
        FlowerSendActivity send = Robolectric.buildActivity(FlowerSendActivity.class).setup().get();
        RecyclerView cells = send.findViewById(R.id.rlv_flower_send);
        // Cell 0 is the add cell while no pictures are chosen; tapping it opens a chooser whose
        // item 1 starts ImageGridActivity.
        row(cells, 0).findViewById(R.id.iv_item_flower_send_img).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent picker = shadowOf(send).getNextStartedActivity();
        assertEquals(com.lzy.imagepicker.ui.ImageGridActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<com.lzy.imagepicker.bean.ImageItem> picked = new ArrayList<>();
        for (int width : new int[]{10, 20, 30}) { // told apart by their widths
            File picture = new File(send.getCacheDir(), width + ".jpg");
            try (FileOutputStream out = new FileOutputStream(picture)) {
                android.graphics.Bitmap.createBitmap(width, 8, android.graphics.Bitmap.Config.ARGB_8888)
                        .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
            }
            com.lzy.imagepicker.bean.ImageItem item = new com.lzy.imagepicker.bean.ImageItem();
            item.path = picture.getPath();
            picked.add(item);
        }
        // Delivers the picker's result with result code 1004 and the three items.
        shadowOf(send).receiveResult(picker, 1004, new Intent().putExtra("extra_result_items", picked).putExtra("is_origin", true));
        // Three pictures plus the add cell give 4 cells.
        StandIn.idleUntil("pictures", () -> cells.getAdapter().getItemCount() == 4);
        // Tapping a picture cell opens a preview, not the chooser.
        row(cells, 1).findViewById(R.id.iv_item_flower_send_img).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof com.ixnemex.yanghuadaquan.utils.viewpictures.PreviewPicturesDialog);
        android.support.v7.widget.helper.ItemTouchHelper.Callback drag = StandIn.dragOf(cells);
        // Cells are [10, 20, 30, add]. Moving the holder at 2 (width 30) to 0 gives [30, 10, 20,
        // add]; the move onto the add cell at 3 is expected to be refused.
        RecyclerView.ViewHolder moved = cells.findViewHolderForAdapterPosition(2);
        drag.onMove(cells, moved, cells.findViewHolderForAdapterPosition(0));
        drag.onMove(cells, moved, cells.findViewHolderForAdapterPosition(3)); // the add cell stays last
        drag.clearView(cells, moved);
        // Deletes row 1 (width 10), leaving [30, 20], which is the order the widths are checked in
        // below.
        row(cells, 1).findViewById(R.id.rl_item_flower_send_del).performClick();
        send.findViewById(R.id.tv_flower_send).performClick();
        Intent upload = shadowOf(send).getNextStartedService();
        // Type "2" is what a picture post carries.
        assertEquals("2", upload.getStringExtra("type"));
        List<Integer> widths = new ArrayList<>();
        for (String sent : upload.getStringArrayListExtra("imgs")) {
            widths.add(android.graphics.BitmapFactory.decodeFile(sent).getWidth());
        }
        assertEquals(java.util.Arrays.asList(30, 20), widths);
    }

    @Test
    public void theAuthorDeletesAPostFromTheFeed() {
        signIn("2");
        RecyclerView list = openFeed();
        int rows = list.getAdapter().getItemCount();
        // Signed in as uid "2": row 2's post is by another user, so its delete button is hidden.
        // Row 1 is post "3" by uid "2".
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.tv_flower_del).getVisibility());
        row(list, 1).findViewById(R.id.tv_flower_del).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The row is expected to go once the deletion succeeds, without a reload.
        StandIn.idleUntil("deleted", () -> list.getAdapter().getItemCount() == rows - 1);
        assertEquals(null, post("3"));
    }

    @Test
    public void aCommentIsCutAt100CharactersAndAnEmptyOneIsRefused() {
        signIn("1");
        RecyclerView list = openFeed();
        row(list, 1).findViewById(R.id.iv_flower_reply).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An empty send is refused with a toast at once, and nothing is stored.
        dialog.findViewById(R.id.tv_comment_flower_send).performClick();
        assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());
        StringBuilder longText = new StringBuilder();
        // Twelve runs of ten characters make 120 characters.
        for (int i = 0; i < 12; i++) {
            longText.append("一二三四五六七八九十");
        }
        ((EditText) dialog.findViewById(R.id.et_comment_flower_con)).setText(longText);
        dialog.findViewById(R.id.tv_comment_flower_send).performClick();
        StandIn.idleUntil("comment", () -> server.store().flowerComments.size() == comments.size() + 1);
        // Index comments.size() is the first comment added in this test; its message is expected
        // cut to 100 characters.
        assertEquals(100, server.store().flowerComments.get(comments.size()).message.length());
    }

    @Test
    public void aTopicFoundBySearchGoesIntoThePostAndIsSentWithIt() {
        signIn("1");
        FlowerSendActivity send = Robolectric.buildActivity(FlowerSendActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FlowerSendActivity.class)).setup().get();
        EditText text = send.findViewById(R.id.tet_flower_send_con);
        text.append("#"); // typing "#" opens the topic picker
        Intent pick = shadowOf(send).getNextStartedActivity();
        TopicSearchActivity search = Robolectric.buildActivity(TopicSearchActivity.class, pick).setup().get();
        android.widget.ListView found = search.findViewById(R.id.lv_topic_list);
        // With an empty query the list shows every topic in the store.
        StandIn.idleUntil("all", () -> found.getAdapter().getCount() == server.store().topics.size());
        ((EditText) search.findViewById(R.id.et_topic_search)).setText("阳台");
        // The search text leaves exactly one topic.
        StandIn.idleUntil("found", () -> found.getAdapter().getCount() == 1);
        // Choosing a topic finishes the search screen with a result.
        found.performItemClick(null, 0, 0);
        assertTrue(search.isFinishing());
        // Passes the search screen's result intent back to the composer by hand.
        shadowOf(send).receiveResult(pick, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        assertTrue(text.getText().toString(), text.getText().toString().contains("#阳台花园#"));
        assertEquals("#阳台花园# ", text.getText().toString()); // the typed "#" gave way to the topic
        send.findViewById(R.id.tv_flower_send).performClick();
        Intent upload = shadowOf(send).getNextStartedService();
        // The chosen topic's id goes to the upload in topic_object.
        assertEquals(java.util.Collections.singletonList("2"), upload.getStringArrayListExtra("topic_object"));
    }
    @Test
    public void aRecordedVideoIsCompressedUploadedAndListedWhileTheFeedShowsItsProgress() throws Exception {
        signIn("1");
        RecyclerView list = openFeed();
        File mp4 = File.createTempFile("clip", ".mp4");
        try (java.io.RandomAccessFile f = new java.io.RandomAccessFile(mp4, "rw")) {
            // setLength makes a 51 MiB file of zeros without writing its bytes; the stored upload
            // is later checked against this length.
            f.setLength(51L * 1024 * 1024);
        }
        // A frame for the file, so Robolectric's MediaMetadataRetriever can read a thumbnail from
        // it.
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addFrame(mp4.getPath(), 0,
                android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        main.findViewById(R.id.iv_flower_send).performClick();
        FlowerSendActivity send = Robolectric.buildActivity(FlowerSendActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        row(send.findViewById(R.id.rlv_flower_send), 0).findViewById(R.id.iv_item_flower_send_img).performClick();
        // Item 0 of the chooser starts RecordVideoActivity.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent record = shadowOf(send).getNextStartedActivity();
        assertEquals(com.ixnemex.yanghuadaquan.flower.flowersend.RecordVideoActivity.class.getName(),
                record.getComponent().getClassName());
        // The recorder's result carries the video path in "data".
        shadowOf(send).receiveResult(record, Activity.RESULT_OK, new Intent().putExtra("data", mp4.getPath()));
        ((EditText) send.findViewById(R.id.tet_flower_send_con)).setText("看我的花开");
        send.findViewById(R.id.tv_flower_send).performClick();
        if (ShadowAlertDialog.getLatestAlertDialog().isShowing()) { // "您当前处于数据网络，继续上传？"
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        int before = server.store().posts.size();
        // Runs pending main-thread work before the upload service is started.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Robolectric.buildService(UpLoadService.class, shadowOf(send).getNextStartedService()).create().startCommand(0, 1);
        View panel = main.findViewById(R.id.ll_flower_progress);
        TextView progress = main.findViewById(R.id.tv_flower_progress);
        // The feed's progress panel is expected to show either the compressing message or a
        // percentage while the upload runs.
        StandIn.idleUntil("panel", () -> panel.getVisibility() == View.VISIBLE
                && (progress.getText().toString().equals("视频压缩中...") || progress.getText().toString().endsWith("%")));
        // The panel is expected to hide once the post is stored.
        StandIn.idleUntil("stored", () -> server.store().posts.size() == before + 1 && panel.getVisibility() == View.GONE);
        Store.Post p = server.store().posts.get(before);
        String key = p.videourl.substring(server.url().length());
        // Video keys are expected under data/attachment/ffgvideo/, then a six-digit and a
        // two-digit folder, ending in .mp4.
        assertTrue(key, key.matches("data/attachment/ffgvideo/\\d{6}/\\d{2}/.+\\.mp4"));
        // The stored bytes have the same length as the recorded file.
        assertEquals(mp4.length(), server.store().files.get(key).length);
        flower.doubleClickLoad();
        // After a reload, row 1 is expected to show the video player.
        StandIn.idleUntil("listed", () -> row(list, 1) != null && row(list, 1)
                .findViewById(R.id.sjp_flower_video_only).getVisibility() == View.VISIBLE);
    }
    @Test
    public void theRecorderFilmsThroughTheCameraForFifteenSecondsAndReturnsItsFile() {
        // Both permissions are granted up front, so the recorder does not stop to ask for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO);
        // The device has a back camera that records 480p.
        android.hardware.Camera.CameraInfo back = new android.hardware.Camera.CameraInfo();
        back.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK;
        // Registers a back-facing camera at index 0 with a 480p profile of 720x480, so the
        // recorder can set up its camera and MediaRecorder.
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, back);
        org.robolectric.shadows.ShadowCamcorderProfile.addProfile(0, android.media.CamcorderProfile.QUALITY_480P,
                org.robolectric.shadows.ShadowCamcorderProfile.createProfile(30, android.media.CamcorderProfile.QUALITY_480P,
                        2, 2, 2000000, 30, 720, 480, 3, 96000, 44100, 1));
        com.ixnemex.yanghuadaquan.flower.flowersend.RecordVideoActivity recorder =
                Robolectric.buildActivity(com.ixnemex.yanghuadaquan.flower.flowersend.RecordVideoActivity.class).setup().get();
        android.view.SurfaceView screen = recorder.findViewById(R.id.sv_record_video);
        // Robolectric creates no real surface, so each callback registered on the SurfaceView's
        // holder is told that the surface was created.
        for (android.view.SurfaceHolder.Callback c : shadowOf(screen).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(screen.getHolder());
        }
        TextView start = recorder.findViewById(R.id.tv_record_video_start);
        start.performClick();
        // While recording, the start button's label changes to the stop text.
        assertEquals("停止", start.getText().toString());
        // After 10 seconds the recorder is still open.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
        assertFalse(recorder.isFinishing());
        // By 20 seconds it has finished on its own, which puts its limit between 10 and 20
        // seconds; the test name gives fifteen.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
        assertTrue(recorder.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(recorder).getResultCode());
        // The result's "data" extra is the recorded .mp4 path.
        assertTrue(shadowOf(recorder).getResultIntent().getStringExtra("data").endsWith(".mp4"));
    }

    @Test
    public void aPickedVideoOver60SecondsIsRefusedAndAShorterOneGoesToTheUpload() {
        signIn("1");
        FlowerSendActivity send = Robolectric.buildActivity(FlowerSendActivity.class).setup().get();
        row(send.findViewById(R.id.rlv_flower_send), 0).findViewById(R.id.iv_item_flower_send_img).performClick();
        // Item 2 of the chooser picks a video from the media store.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        Intent pick = shadowOf(send).getNextStartedActivity();
        assertEquals(android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI, pick.getData());
        String path = null;
        // First a 61 s clip and then a 12 s clip, each handed back as the picker's result.
        for (int duration : new int[]{61000, 12000}) {
            // A clip in the device's media store, which names its file.
            android.content.ContentValues clip = new android.content.ContentValues();
            clip.put(android.provider.MediaStore.Video.Media.DISPLAY_NAME, "clip.mp4");
            clip.put(android.provider.MediaStore.Video.Media.MIME_TYPE, "video/mp4");
            clip.put(android.provider.MediaStore.Video.Media.DURATION, duration);
            android.net.Uri chosen = send.getContentResolver().insert(pick.getData(), clip);
            // Robolectric's media store fills in the _data column with a file path, which the
            // composer is expected to use as the video path.
            try (android.database.Cursor row = send.getContentResolver().query(chosen, new String[]{"_data"}, null, null, null)) {
                row.moveToFirst();
                path = row.getString(0);
            }
            // Gives each clip a frame so the composer can make a thumbnail.
            org.robolectric.shadows.ShadowMediaMetadataRetriever.addFrame(path, 0,
                    android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888));
            shadowOf(send).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(chosen));
        }
        // The latest toast comes from the 61 s clip, which is refused for being over 60 seconds.
        assertEquals("视频不可超过60秒哦", ShadowToast.getTextOfLatestToast());
        // The 12 s clip is accepted and the video area shows.
        assertEquals(View.VISIBLE, send.findViewById(R.id.rl_flower_send_video).getVisibility());
        send.findViewById(R.id.tv_flower_send).performClick();
        if (ShadowAlertDialog.getLatestAlertDialog().isShowing()) { // "您当前处于数据网络，继续上传？"
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent upload = shadowOf(send).getNextStartedService();
        // Type "1" is what a video post carries, with the accepted clip's path in video_path.
        assertEquals("1", upload.getStringExtra("type"));
        assertEquals(path, upload.getStringExtra("video_path"));
    }
    @Test
    public void theTopicHeaderOpensAllTopicsWhoseRowsOpenATopicAndJoinComposesWithIt() {
        signIn("1");
        RecyclerView list = openFeed();
        main.findViewById(R.id.ll_flower_topic).performClick();
        // On the topic tab, row 0 holds the topic header.
        StandIn.idleUntil("header", () -> row(list, 0) != null && row(list, 0)
                .findViewById(R.id.ll_flower_topic).getVisibility() == View.VISIBLE);
        row(list, 0).findViewById(R.id.tv_flower_topic_look).performClick();
        FlowerTopicListActivity all = Robolectric.buildActivity(FlowerTopicListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView topics = all.findViewById(R.id.rlv_flower_topic_list);
        // The full topic list has 3 rows; row 0 is expected to show no new content and one post in
        // total.
        StandIn.idleUntil("topics", () -> topics.getAdapter().getItemCount() == 3 && row(topics, 1) != null);
        assertEquals("新增0条内容  共1内容",
                ((TextView) row(topics, 0).findViewById(R.id.tv_flower_topic_num)).getText().toString());
        row(topics, 1).findViewById(R.id.ll_flower_topic_join).performClick();
        Intent join = shadowOf(all).getNextStartedActivity();
        // Join opens the composer with data3 set to 3.
        assertEquals(3, join.getIntExtra("data3", 0));
        FlowerSendActivity send = Robolectric.buildActivity(FlowerSendActivity.class, join).setup().get();
        // The composer starts with the topic tag already in the text.
        assertEquals("#阳台花园#", ((EditText) send.findViewById(R.id.tet_flower_send_con)).getText().toString().trim());
        send.findViewById(R.id.tv_flower_send).performClick();
        Robolectric.buildService(UpLoadService.class, shadowOf(send).getNextStartedService()).create().startCommand(0, 1);
        // The upload's progress is expected on the topic list screen that started it, reaching
        // 100%.
        StandIn.idleUntil("list panel", () -> "100%".equals(((TextView) all.findViewById(R.id.tv_flower_progress)).getText().toString()));

        row(topics, 0).performClick();
        TopicActivity topic = Robolectric.buildActivity(TopicActivity.class, shadowOf(all).getNextStartedActivity()).setup().get();
        RecyclerView posts = topic.findViewById(R.id.rlv_topic);
        // Waits for the topic screen to show one participant and list one post.
        StandIn.idleUntil("topic", () -> "1参与".equals(((TextView) topic.findViewById(R.id.tv_topic_partake)).getText().toString())
                && posts.getAdapter().getItemCount() == 1);
        assertEquals("#晒晒我的多肉#", ((TextView) topic.findViewById(R.id.tv_topic_title)).getText().toString());
        assertEquals("121阅读", ((TextView) topic.findViewById(R.id.tv_topic_read)).getText().toString());
        // Edits the store directly: post "3" joins topic "1" and post "2" gains a like, so the
        // likability sort has two posts to order.
        post("3").topics.add("1");
        post("2").likes.add("2");
        topic.findViewById(R.id.ll_topic_likability).performClick();
        // Post "2" is expected first after sorting by likability.
        StandIn.idleUntil("hot", () -> posts.getAdapter().getItemCount() == 2 && row(posts, 0) != null
                && "我的多肉拼盘 #晒晒我的多肉#".equals(((TextView) row(posts, 0).findViewById(R.id.tv_flower_con)).getText().toString()));
    }
    @Test
    public void rowActionsOpenTheAuthorPicturesTopicAndUnreadAndTheTextExpandsAndCopies() {
        signIn("1");
        StringBuilder text = new StringBuilder("阳台一角");
        // Thirty more lines, so the content is long enough to fold and show the expand control.
        for (int i = 0; i < 30; i++) {
            text.append("\n绿萝和吊兰长得正好");
        }
        post("3").message = text.toString();
        RecyclerView list = openFeed();
        // The avatar opens MomentsActivity for the author, uid "2".
        row(list, 1).findViewById(R.id.civ_flower_avatar).performClick();
        Intent moments = shadowOf(main).getNextStartedActivity();
        assertEquals(com.ixnemex.yanghuadaquan.mine.moment.MomentsActivity.class.getName(), moments.getComponent().getClassName());
        assertEquals("2", moments.getStringExtra("data"));
        // A single image opens the picture preview dialog.
        row(list, 1).findViewById(R.id.iv_flower_img_only).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof com.ixnemex.yanghuadaquan.utils.viewpictures.PreviewPicturesDialog);
        TextView linked = row(list, 2).findViewById(R.id.tv_flower_con);
        ((android.text.Spanned) linked.getText()).getSpans(0, linked.length(), android.text.style.ClickableSpan.class)[0].onClick(linked);
        Intent topic = shadowOf(main).getNextStartedActivity();
        assertEquals(TopicActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("1", topic.getStringExtra("data"));

        // The head row is expected to show two unread messages.
        StandIn.idleUntil("unread", () -> row(list, 0) != null && "2条新消息".equals(text(row(list, 0), R.id.tv_flower_head_num)));
        StandIn.idleUntil("folded", () -> row(list, 1).findViewById(R.id.tv_flower_spread).getVisibility() == View.VISIBLE);
        // After expanding, the control's label changes to the collapse text.
        row(list, 1).findViewById(R.id.tv_flower_spread).performClick();
        assertEquals("收起", ((TextView) row(list, 1).findViewById(R.id.tv_flower_spread)).getText().toString());
        row(list, 1).findViewById(R.id.tv_flower_con).performLongClick();
        ((android.view.ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0).performClick();
        android.content.ClipboardManager clip = (android.content.ClipboardManager) main.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // The full message, not the folded text, is expected on the clipboard.
        assertEquals(text.toString(), clip.getPrimaryClip().getItemAt(0).getText().toString());
        row(list, 0).findViewById(R.id.ll_all).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(UnreadInfoActivity.class.getName(), open.getComponent().getClassName());
        // The head row passes 2 in both "data" and "data2".
        assertEquals(2, open.getIntExtra("data", 0));
        assertEquals(2, open.getIntExtra("data2", 0));
    }

    @Test
    public void aPostFromATopicShowsItsProgressOnTheTopicNotTheFeed() {
        signIn("1");
        openFeed();
        TextView feedProgress = main.findViewById(R.id.tv_flower_progress);
        // Reads the feed's progress text before the upload, to show later that the topic upload
        // did not change it.
        String feedText = feedProgress.getText().toString();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TopicActivity.class).putExtra("data", "1").putExtra("data2", "晒晒我的多肉");
        TopicActivity topic = Robolectric.buildActivity(TopicActivity.class, open).setup().get();
        topic.findViewById(R.id.tv_topic_edit).performClick();
        FlowerSendActivity send = Robolectric.buildActivity(FlowerSendActivity.class, shadowOf(topic).getNextStartedActivity()).setup().get();
        ((EditText) send.findViewById(R.id.tet_flower_send_con)).setText("话题里发一条");
        send.findViewById(R.id.tv_flower_send).performClick();
        Intent upload = shadowOf(send).getNextStartedService();
        // A post started from a topic screen carries 2 in the "topic" extra.
        assertEquals(2, upload.getIntExtra("topic", 0));
        Robolectric.buildService(UpLoadService.class, upload).create().startCommand(0, 1);
        TextView progress = topic.findViewById(R.id.tv_flower_progress);
        StandIn.idleUntil("topic panel", () -> "100%".equals(progress.getText().toString()));
        // The topic screen's panel is hidden once the upload is done.
        assertEquals(View.GONE, topic.findViewById(R.id.ll_flower_progress).getVisibility());
        // The feed's own progress text is unchanged.
        assertEquals(feedText, feedProgress.getText().toString());
    }
    @Test
    public void aModeratorDeletesAnotherUsersPostWithAReasonFromTheList() {
        signIn("1");
        // Precondition: uid "1" is a moderator in the store, and post "3" is by another user.
        assertTrue(server.store().moderators.contains("1"));
        FlowerDetailActivity detail = openDetail("3");
        TextView del = detail.findViewById(R.id.tv_head_flower_detail_del);
        // A moderator gets the delete button on another user's post.
        StandIn.idleUntil("header", () -> del.getVisibility() == View.VISIBLE);
        del.performClick();
        // For a moderator, the confirm step leads on to a popup listing delete reasons.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.idleUntil("reasons", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView reasons = pop.findViewById(R.id.rlv_del);
        // Row 1 of the reason list is expected to be the duplicate-post reason.
        assertEquals("重复发帖", ((TextView) row(reasons, 1).findViewById(R.id.rb_item_type)).getText().toString());
        row(reasons, 1).findViewById(R.id.rb_item_type).performClick();
        // Lays the reason list out again after the click, before submitting.
        row(reasons, 1);
        pop.findViewById(R.id.tv_del_submit).performClick();
        StandIn.idleUntil("closed", detail::isFinishing);
        assertEquals(null, post("3"));
        // The reason's value "2" is stored under the deleted post's tid.
        assertEquals("2", server.store().flowerDelReasons.get("3"));
    }
    @Test
    public void aVideoRowOpensTheLoopingPlayerWhoseDownloadSavesTheClip() {
        signIn("1");
        // Puts 4096 zero bytes in the store under a video key, so a download has something to
        // fetch.
        server.store().files.put("data/attachment/ffgvideo/clip.mp4", new byte[4096]);
        // Giving post "3" a videourl makes row 1 show the video player.
        post("3").videourl = server.url() + "data/attachment/ffgvideo/clip.mp4";
        RecyclerView list = openFeed();
        com.ixnemex.yanghuadaquan.wedgit.SquareJCVideoPlayerStandard player = row(list, 1).findViewById(R.id.sjp_flower_video_only);
        assertEquals(View.VISIBLE, player.getVisibility());
        // Tapping the thumbnail opens VideoPlayActivity with the video URL in "data".
        player.thumbImageView.performClick();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(post("3").videourl, play.getStringExtra("data"));
        VideoPlayActivity video = Robolectric.buildActivity(VideoPlayActivity.class, play).setup().get();
        android.widget.VideoView screen = video.findViewById(R.id.vv_video_play);
        // When playback completes, the player is expected to start again, so the video loops.
        shadowOf(screen).getOnCompletionListener().onCompletion(null);
        assertEquals(org.robolectric.shadows.ShadowVideoView.START, shadowOf(screen).getCurrentVideoState());
        // 下载: the host binds FileDownloader's service and has free space, as a device would; the stand-in serves the clip.
        android.app.Application app = RuntimeEnvironment.getApplication();
        Class<FileDownloadService.SeparateProcessService> type = FileDownloadService.SeparateProcessService.class;
        // Binds FileDownloader's separate-process service class to a real instance built by
        // Robolectric, so the download can run in the test.
        shadowOf(app).setComponentNameAndServiceForBindService(new android.content.ComponentName(app, type),
                Robolectric.setupService(type).onBind(new Intent(app, type)));
        // Refused once before: the tap asks again.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        video.findViewById(R.id.tv_load).performClick();
        // With the rationale flag set, the first tap only asks for the storage permission, with
        // request code 1.
        assertEquals(1, shadowOf(video).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registers free space for external storage, so the download is not refused for lack of
        // room.
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 100, 100, 100);
        video.findViewById(R.id.tv_load).performClick();
        StandIn.idleUntil("saved", () -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); // the downloader's batching
            return "下载完成".equals(ShadowToast.getTextOfLatestToast());
        });
        // The download's popup is expected to be closed when it completes.
        assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());
        // The clip is saved under yhdq/videos on external storage with all 4096 bytes.
        File saved = new File(android.os.Environment.getExternalStorageDirectory(), "yhdq/videos").listFiles()[0];
        assertEquals(4096, saved.length());
    }

    @Test
    public void offlineTheFeedShowsTheReloadViewWhichLoadsOnceTheServerAnswers() {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // Keeps the current network info so it can be restored after going offline.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, the flower tab is expected to show the reload view instead of
        // loading.
        shadowOf(cm).setActiveNetworkInfo(null);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_main_flower).performClick();
        StandIn.idleUntil("tab", () -> main.findViewById(R.id.na_flower) != null);
        View reload = main.findViewById(R.id.na_flower);
        assertEquals(View.VISIBLE, reload.getVisibility());
        shadowOf(cm).setActiveNetworkInfo(online);
        // Points the app at an address where the request fails; a reload then shows the
        // network-error toast and the reload view stays.
        SPHelper.saveString(RuntimeEnvironment.getApplication(), "server_url", "http://127.0.0.1:9/");
        reload.performClick();
        StandIn.idleUntil("refused", () -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, reload.getVisibility());
        // Restores the server's URL, so the next reload succeeds.
        SPHelper.saveString(RuntimeEnvironment.getApplication(), "server_url", server.url());
        reload.performClick();
        RecyclerView list = main.findViewById(R.id.rlv_flower);
        // Loading hides the reload view and shows 4 items: the head row plus the three seeded
        // posts.
        StandIn.idleUntil("loaded", () -> reload.getVisibility() == View.GONE && list.getAdapter().getItemCount() == 4);
    }

    @Test
    public void aDoubleTapOnTheTopBarScrollsTheFeedToTheTop() {
        RecyclerView list = openFeed();
        list.scrollToPosition(3);
        // A 400 px height instead of row()'s 6000 px, so not all rows fit and the scroll position
        // matters.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 400);
        android.support.v7.widget.LinearLayoutManager rows = (android.support.v7.widget.LinearLayoutManager) list.getLayoutManager();
        // Confirms the list really scrolled past row 1 before the double tap.
        assertTrue(rows.findFirstVisibleItemPosition() > 1);
        main.findViewById(R.id.rl_top).performClick();
        // Runs main-thread work between the two taps, as would happen between two real taps.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        main.findViewById(R.id.rl_top).performClick();
        // Lays the list out again, so the scroll made by the double tap is applied before reading
        // the first visible position.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 400);
        assertEquals(1, rows.findFirstVisibleItemPosition()); // the head row has no height when signed out
    }
}
