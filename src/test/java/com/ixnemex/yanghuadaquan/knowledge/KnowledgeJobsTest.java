/*
 * Robolectric tests that drive the knowledge screens against the BackendServer returned by
 * StandIn.start(), then check both what the views show and what landed in that server's Store.
 * Each test builds an activity or a MainActivity tab with setup(). It waits with StandIn.idleUntil
 * until an asynchronous answer has reached a view, acts through clicks or the comment dialog, and
 * follows navigation by reading the next started Intent. Small helpers read row text, open screens
 * with the extras those screens read, and scan the Store's comments, reads and collects. setUp
 * resets the server, the stored user and one preference before every test, so no test depends on
 * another's order.
 */
package com.ixnemex.yanghuadaquan.knowledge;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hc.base.util.SPHelper;
import com.ixnemex.yanghuadaquan.MainActivity;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.StandIn;
import com.ixnemex.yanghuadaquan.knowledge.findflower.FindFlowerIndexFragment;
import com.ixnemex.yanghuadaquan.knowledge.findflower.PicturesActivity;
import com.ixnemex.yanghuadaquan.knowledge.findflower.PlantIndexActivity;
import com.ixnemex.yanghuadaquan.knowledge.findflower.PlantTypeActivity;
import com.ixnemex.yanghuadaquan.knowledge.floweridentifiy.FlowerIdentificationActivity;
import com.ixnemex.yanghuadaquan.knowledge.floweridentifiy.PlantListActivity;
import com.ixnemex.yanghuadaquan.knowledge.knowledgedetail.CommentDetailActivity;
import com.ixnemex.yanghuadaquan.knowledge.knowledgedetail.CommentListActivity;
import com.ixnemex.yanghuadaquan.knowledge.knowledgedetail.KnowledgeDetailActivity;
import com.ixnemex.yanghuadaquan.search.SearchActivity;
import com.ixnemex.yanghuadaquan.utils.PopShare;
import com.lzy.imagepicker.bean.ImageItem;
import com.ixnemex.yanghuadaquan.login.user.UserInfo;
import com.ixnemex.yanghuadaquan.login.user.UserUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import javax.imageio.ImageIO;

import standin.BackendServer;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The qualifiers pin every test to one 360x640dp xhdpi screen, so the row positions the assertions
 * count on come from a single layout configuration.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class KnowledgeJobsTest {

    /**
     * Replaced in setUp before each test; tests seed its Store directly (see the atlas paging
     * test) and read it back to check what requests changed.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        // A new server per test means every test starts from the Store's seeded data, not from
        // changes left by an earlier test.
        server = StandIn.start();
        // Written before any activity is built, so screens that read the guide_pop_shop flag find
        // false from their first read.
        SPHelper.saveBoolean(RuntimeEnvironment.getApplication(), "guide_pop_shop", false);
        // Clears the saved user so every test starts signed out; tests that need a user call
        // signIn afterwards.
        UserUtil.saveUserInfo(null);
    }

    /**
     * Installs a UserInfo that carries only a uid; that uid picks which seeded Store.User the
     * server's answers concern, such as points, collections and columns.
     */
    private static void signIn(String uid) {
        UserInfo user = new UserInfo();
        user.setUid(uid);
        UserUtil.saveUserInfo(user);
    }

    /** The text of the view with the given id in the list row at the adapter position, once laid out. */
    private static String rowText(RecyclerView list, int position, int id) {
        // Null until the RecyclerView has laid out a holder for this position, which is why
        // callers wait on a non-null result before asserting.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        TextView text = holder == null ? null : (TextView) holder.itemView.findViewById(id);
        // Returns null instead of throwing when the row or view is not there yet, so this can
        // serve directly as an idleUntil condition.
        return text == null ? null : text.getText().toString();
    }

    /**
     * Unlike rowText this throws a NullPointerException when the row is not laid out, so it is
     * only called after a wait has shown the row exists.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * "data" carries the article id and "data2" the atlas flag; the tests show the flag choosing
     * the page URL, tkHtml for atlases and artiHtml for articles. setup() takes the activity
     * through create, start and resume, so its first requests are already sent on return.
     */
    private static KnowledgeDetailActivity detail(String id, boolean atlas) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KnowledgeDetailActivity.class);
        intent.putExtra("data", id);
        intent.putExtra("data2", atlas);
        return Robolectric.buildActivity(KnowledgeDetailActivity.class, intent).setup().get();
    }

    /** Types text into the latest comment dialog and sends it. */
    private static void send(String text) {
        // Relies on the comment dialog being the newest dialog; in the signed-out test the
        // AlertDialog is dismissed and the comment dialog opened before this is called.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_comment_dialog_con)).setText(text);
        // Sending happens in the same call as typing, so an empty string tests the dialog's own
        // refusal without any wait.
        dialog.findViewById(R.id.tv_comment_dialog_send).performClick();
    }

    private static Intent next(Activity activity) {
        // Robolectric's queue removes each intent it returns, so successive calls yield successive
        // launches and a test must read each launch once, in order.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void homeShowsTheNewestAsHeadCardAndOpensTheRowBelowIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.rv_first_page);
        // Waits for more than one item and a laid-out row 1 together; the count alone would be
        // true before the view holders exist.
        StandIn.idleUntil("home list", () -> list.getAdapter().getItemCount() > 1 && rowText(list, 1, R.id.tv_first_page_item_title) != null);
        // Page 0's first article (the newest, id 6) is the head card; the rows start with the next one.
        assertEquals("夏天浇水要避开正午", rowText(list, 0, R.id.tv_first_page_item_title));
        // Row 1 holds article 5, the one after the head card; clicking it must pass "5" as the
        // detail's "data" extra.
        assertEquals("观叶植物图谱", rowText(list, 1, R.id.tv_first_page_item_title));
        row(list, 1).performClick();
        Intent intent = next(main);
        assertEquals(KnowledgeDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("5", intent.getStringExtra("data"));
        // The head view opens the newest article, id 6, separately from the rows.
        main.findViewById(R.id.ly_head_first_page).performClick();
        assertEquals("6", next(main).getStringExtra("data"));
    }

    @Test
    public void anArticleShowsItsPageRelatedReadingCommentsAndAwardsReadingPoints() {
        signIn("1");
        // Kept as the Store's own object, so the later +1 is checked on the value the server
        // changed, against the copy taken before the screen opened.
        Store.User user = server.store().user("1");
        int points = user.jifen;
        KnowledgeDetailActivity activity = detail("1", false);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rlv_knowledge_detail);
        // More than 6 items means at least one comment follows the six fixed rows: web page at 0,
        // header at 1, three related at 2 to 4, split line at 5.
        StandIn.idleUntil("comments", () -> list.getAdapter().getItemCount() > 6 && list.findViewHolderForAdapterPosition(0) != null);
        WebView web = (WebView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.web_knowlwdge);
        assertEquals(server.url() + "index.php/V4/Content/artiHtml/articleid/1", shadowOf(web).getLastLoadedUrl());
        // web, 延展阅读, the other articles (6, 3, 2), 妙语连珠, then the newest comment first.
        assertEquals("夏天浇水要避开正午", rowText(list, 2, R.id.tv_first_page_item_title));
        assertEquals("妙语连珠", rowText(list, 5, R.id.tv_item_split_line));
        // Scrolling makes the list lay out position 6, the first comment, which may sit below the
        // visible area until then.
        list.scrollToPosition(6);
        StandIn.idleUntil("comment row", () -> rowText(list, 6, R.id.tv_knowledge_comment_con) != null);
        assertEquals("我家绿萝冬天一周浇一次，长得很好。", rowText(list, 6, R.id.tv_knowledge_comment_con));
        TextView badge = (TextView) activity.findViewById(R.id.tv_knowledge_detail_comment_num);
        // The count, the points and the history are requests of their own, answered in any order.
        StandIn.idleUntil("comment count", () -> String.valueOf(count(server.store(), "1")).equals(badge.getText().toString()));
        StandIn.idleUntil("reading points", () -> "百科阅读 +1".equals(ShadowToast.getTextOfLatestToast()));
        // Checked only after the toast wait, so the points request has been answered before the
        // Store is read.
        assertEquals(points + 1, user.jifen);
        // The reading history is a separate request, so it is awaited instead of asserted at once.
        StandIn.idleUntil("history", () -> hasHistory(server.store(), "1", "1"));
    }

    @Test
    public void aCommentIsPostedLikedAndAnswered() {
        signIn("1");
        KnowledgeDetailActivity activity = detail("3", false);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rlv_knowledge_detail);
        // web, 延展阅读, three related, 妙语连珠, and the empty row.
        StandIn.idleUntil("empty comments", () -> list.getAdapter().getItemCount() == 7);
        // The reading points' toast, answered late, would hide the like's.
        StandIn.idleUntil("reading points", () -> "百科阅读 +1".equals(ShadowToast.getTextOfLatestToast()));
        // The bottom comment bar opens the comment dialog; the signed-in user means no sign-in
        // prompt appears.
        activity.findViewById(R.id.tv_knowledge_detail).performClick();
        send("多肉怕涝");
        list.scrollToPosition(6);
        // The new comment replaces the empty row at position 6, and the badge then reads 1.
        StandIn.idleUntil("posted", () -> "多肉怕涝".equals(rowText(list, 6, R.id.tv_knowledge_comment_con)));
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_knowledge_detail_comment_num)).getText().toString());
        row(list, 6).findViewById(R.id.ll_knowledge_comment_praise).performClick();
        // The like count in the same row rises from 0 to 1 once the server answers.
        StandIn.idleUntil("liked", () -> "1".equals(rowText(list, 6, R.id.tv_knowledge_comment_praise)));
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        row(list, 6).findViewById(R.id.ll_knowledge_comment).performClick();
        send("同意");
        // Two Store comments for article 3 means the earlier comment plus this reply, since count
        // includes replies.
        StandIn.idleUntil("reply", () -> count(server.store(), "3") == 2);
        Store.Comment reply = server.store().comments.get(server.store().comments.size() - 1);
        assertEquals("同意", reply.message);
        // A reply to a top-level comment sets both to and parent to that comment.
        assertEquals(reply.to, reply.parent);
        StandIn.idleUntil("reply shown", () -> {
            // Looked up again on each check because the row may be rebound when the reply arrives.
            RecyclerView replies = (RecyclerView) row(list, 6).findViewById(R.id.rlv_knowledge_comment_con);
            return replies.getAdapter() != null && replies.getAdapter().getItemCount() == 1;
        });
    }

    @Test
    public void anArticleIsCollectedUncollectedAndShared() {
        signIn("1");
        // Article 1 is in user 1's seeded collection: the screen's own check shows it before the clicks.
        KnowledgeDetailActivity activity = detail("1", false);
        ImageView collect = activity.findViewById(R.id.iv_knowledge_detail_collection);
        // Compares the drawable's source resource, which is the only trace of the collect state in
        // the view.
        StandIn.idleUntil("checked", () -> shadowOf(collect.getDrawable()).getCreatedFromResId() == R.mipmap.knowledge_collect_icon);
        // The other first answers: the reading points' toast (late, it would hide 收藏成功) and the share data.
        StandIn.idleUntil("points and share data", () -> "百科阅读 +1".equals(ShadowToast.getTextOfLatestToast())
                && StandIn.field(activity, "shareEntity") != null);
        collect.performClick();
        // The first click on an already collected article removes it, and the Store loses the user
        // 1 / article 1 entry.
        StandIn.idleUntil("uncollected", () -> shadowOf(collect.getDrawable()).getCreatedFromResId() == R.mipmap.knowledge_uncollect_icon);
        assertFalse(collected(server.store(), "1", "1"));
        collect.performClick();
        // The second click adds it back; waiting on the toast instead of the icon proves the
        // server answered.
        StandIn.idleUntil("collected", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(collected(server.store(), "1", "1"));
        activity.findViewById(R.id.iv_knowledge_detail_share).performClick();
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The share click shows a PopShare at once, with no server round trip, provided
        // shareEntity was loaded.
        assertTrue(share instanceof PopShare && share.isShowing());
    }

    @Test
    public void anEmptyCommentIsRefusedAndASignedOutUserIsAskedToSignIn() {
        KnowledgeDetailActivity activity = detail("6", false);
        activity.findViewById(R.id.tv_knowledge_detail).performClick();
        // Signed out, the comment bar shows an AlertDialog instead of the comment dialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        // Dismissed so it cannot be mistaken for the comment dialog that send looks up next.
        ShadowDialog.getLatestDialog().dismiss();
        signIn("2");
        activity.findViewById(R.id.tv_knowledge_detail).performClick();
        // Store size is taken just before sending so the equality below shows no comment was
        // added.
        int comments = server.store().comments.size();
        send("");
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        assertEquals(comments, server.store().comments.size());
    }

    @Test
    public void atlasCommentsPageByTenAndABadgeOver99ShowsDots() {
        // Adds 105 comments with rids 1000 to 1104 to atlas 4 as user 2; 105 exceeds 99, which the
        // badge check needs, and fills far more than one page of ten.
        for (int i = 0; i < 105; i++) {
            Store.Comment c = new Store.Comment();
            c.rid = String.valueOf(1000 + i);
            c.articleid = "4";
            c.cont_type = 2;
            c.uid = "2";
            c.message = "第" + i + "条";
            server.store().comments.add(c);
        }
        KnowledgeDetailActivity activity = detail("4", true);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rlv_knowledge_detail);
        // web, 延展阅读, the other atlas (5), 妙语连珠, ten comments.
        StandIn.idleUntil("first page", () -> list.getAdapter().getItemCount() == 14 && list.findViewHolderForAdapterPosition(0) != null);
        WebView web = (WebView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.web_knowlwdge);
        assertEquals(server.url() + "index.php/V4/Content/tkHtml/articleid/4", shadowOf(web).getLastLoadedUrl());
        // With more than 99 comments the badge shows ".." instead of the number.
        StandIn.idleUntil("badge", () -> "..".equals(((TextView) activity.findViewById(R.id.tv_knowledge_detail_comment_num)).getText().toString()));
        // Called directly with null, since the test has no refresh layout to pass; the next page
        // adds ten rows, making 24.
        activity.onLoadMore(null);
        StandIn.idleUntil("second page", () -> list.getAdapter().getItemCount() == 24);
    }

    @Test
    public void theLinkFormOpensAnAtlasByTypeAndId() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KnowledgeDetailActivity.class);
        KnowledgeDetailActivity activity = Robolectric.buildActivity(KnowledgeDetailActivity.class,
                intent.putExtra("type", "2").putExtra("id", "5")).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rlv_knowledge_detail);
        StandIn.idleUntil("page", () -> list.findViewHolderForAdapterPosition(0) != null);
        WebView web = (WebView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.web_knowlwdge);
        assertEquals(server.url() + "index.php/V4/Content/tkHtml/articleid/5", shadowOf(web).getLastLoadedUrl());
    }

    /**
     * The cast is unchecked; a caller that asks for the wrong fragment type gets a
     * ClassCastException where the result is assigned.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T page(MainActivity main, int tab) {
        ((TabLayout) main.findViewById(R.id.tl_knowledge)).getTabAt(tab).select();
        return (T) ((FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.vp_knowledge)).getAdapter()).getItem(tab);
    }

    private static String tab(GridView tabs, int i) {
        // Null while the grid has not laid out cell i yet, so this also works as a wait condition.
        View cell = tabs.getChildAt(i);
        return cell == null ? null : ((TextView) cell.findViewById(R.id.tv_other_page_view)).getText().toString();
    }

    @Test
    public void theSubscribedPageShowsTheUsersColumnsSwitchesTabsAndOpensTheManager() {
        signIn("1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        OtherPageFragment page = page(main, 1);
        RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.rv_other_page);
        StandIn.idleUntil("columns", () -> rowText(list, 1, R.id.tv_first_page_item_title) != null);
        GridView tabs = (GridView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.nsgv_head_other_page);
        // Three cells for user 1: two subscribed columns plus the manage-and-add cell at index 2.
        StandIn.idleUntil("tab cells", () -> tabs.getChildCount() == 3);
        assertEquals("浇水", tab(tabs, 0));
        assertEquals("管理添加", tab(tabs, 2));
        assertEquals("夏天浇水要避开正午", rowText(list, 1, R.id.tv_first_page_item_title));
        // Clicking cell 1 switches the list to that column, and row 1 becomes that column's first
        // article.
        tabs.performItemClick(tabs.getChildAt(1), 1, 1);
        StandIn.idleUntil("病虫害", () -> "多肉上的白色小虫是什么".equals(rowText(list, 1, R.id.tv_first_page_item_title)));
        // The last cell opens SubscribeActivity instead of switching the list.
        tabs.performItemClick(tabs.getChildAt(2), 2, 2);
        assertEquals(SubscribeActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void theAtlasPageOpensAnAtlas() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab 3 is the atlas list; opening a row passes its id with data2 = true.
        OtherPageFragment page = page(main, 3);
        RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.rv_other_page);
        StandIn.idleUntil("atlas list", () -> "常见多肉图谱".equals(rowText(list, 1, R.id.tv_first_page_item_title)));
        row(list, 1).performClick();
        Intent intent = next(main);
        assertEquals("4", intent.getStringExtra("data"));
        assertTrue(intent.getBooleanExtra("data2", false));
    }

    @Test
    public void aColumnMovedIntoMineIsSaved() {
        signIn("2");
        SubscribeActivity activity = Robolectric.buildActivity(SubscribeActivity.class).setup().get();
        RecyclerView mine = (RecyclerView) activity.findViewById(R.id.rlv_subscribe_my);
        RecyclerView rec = (RecyclerView) activity.findViewById(R.id.rlv_subscribe_add);
        // Waits for a recommended column to be laid out before counting; user 2 starts with two
        // columns of their own.
        StandIn.idleUntil("columns", () -> rowText(rec, 0, R.id.tv_item_subscribe) != null);
        assertEquals(2, mine.getAdapter().getItemCount());
        assertEquals("施肥", rowText(rec, 0, R.id.tv_item_subscribe));
        // Tapping a recommended column moves it to the user's list at once, on the client, so the
        // count is 3 before anything is saved.
        row(rec, 0).findViewById(R.id.tv_item_subscribe).performClick();
        assertEquals(3, mine.getAdapter().getItemCount());
        activity.findViewById(R.id.tv_ok_include).performClick();
        // The save answer finishes the activity with RESULT_OK, and user 2's column list in the
        // Store then holds the three asserted ids.
        StandIn.idleUntil("saved", activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Arrays.asList("2", "31", "3"), server.store().user("2").subs);
    }

    @Test
    public void findFlowerListsPlantsByLetterAndOpensAPlantAndIdentification() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FindFlowerIndexFragment page = page(main, 4);
        RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.rlv_find_flower_index);
        // Position 3 is awaited because row 0 is the hot-plants head and the index rows follow it.
        StandIn.idleUntil("plants", () -> rowText(list, 3, R.id.tv_item_find_flower_index) != null);
        // The head row contains its own RecyclerView of hot plants, three in the seeded data.
        RecyclerView hot = (RecyclerView) row(list, 0).findViewById(R.id.rlv_head_find_flower);
        assertEquals(3, hot.getAdapter().getItemCount());
        // D 吊兰, J 君子兰, L 绿萝, ...
        assertEquals("绿萝", rowText(list, 3, R.id.tv_item_find_flower_index));
        row(list, 3).performClick();
        Intent intent = next(main);
        assertEquals(PlantIndexActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("101", intent.getStringExtra("data"));
        // The camera or identify image in the head opens FlowerIdentificationActivity without a
        // request.
        row(list, 0).findViewById(R.id.iv_head_find_flower).performClick();
        assertEquals(FlowerIdentificationActivity.class.getName(), next(main).getComponent().getClassName());
    }

    private static PlantIndexActivity plant(Intent intent) {
        // setClass keeps the intent's extras, action and data but points it at PlantIndexActivity,
        // so both the extra form and the link form can be passed.
        return Robolectric.buildActivity(PlantIndexActivity.class, intent.setClass(RuntimeEnvironment.getApplication(), PlantIndexActivity.class)).setup().get();
    }

    @Test
    public void aPlantPageShowsItsHeadAndSectionsAndOpensASection() {
        PlantIndexActivity activity = plant(new Intent().putExtra("data", "101").putExtra("data2", "绿萝"));
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rlv_plant_index);
        StandIn.idleUntil("plant", () -> rowText(list, 1, R.id.tv_plant_index_item_title) != null);
        assertEquals("绿萝", rowText(list, 0, R.id.tv_plant_hm));
        // The picture count in the head, "（6）", matches the six pictures the grid shows later.
        assertEquals("（6）", rowText(list, 0, R.id.tv_plant_pics));
        assertEquals("养护", rowText(list, 1, R.id.tv_plant_index_item_title));
        row(list, 0).findViewById(R.id.ll_plant_top_2).performClick();
        Intent intent = next(activity);
        // The section intent carries a section key in data2 and the plant id in data3; it is
        // handed straight to PlantTypeActivity, which shows two rows for it.
        assertEquals("yanghu", intent.getStringExtra("data2"));
        assertEquals("101", intent.getStringExtra("data3"));
        PlantTypeActivity type = Robolectric.buildActivity(PlantTypeActivity.class, intent).setup().get();
        RecyclerView rows = (RecyclerView) type.findViewById(R.id.rlv_plant_type);
        StandIn.idleUntil("section", () -> rows.getAdapter().getItemCount() == 2);
        row(list, 0).findViewById(R.id.ll_plant_pic).performClick();
        PicturesActivity pictures = Robolectric.buildActivity(PicturesActivity.class, next(activity)).setup().get();
        RecyclerView grid = (RecyclerView) pictures.findViewById(R.id.rlv_pictures);
        StandIn.idleUntil("pictures", () -> grid.getAdapter().getItemCount() == 6);
    }

    @Test
    public void aPlantLinkByNameOpensSectionsWithItsIdOrSearchWhenUnknown() throws Exception {
        // The link carries only the plant name in Pname, so the id must first be looked up by
        // name; the loading dialog is shown during that lookup.
        PlantIndexActivity activity = plant(new Intent(Intent.ACTION_VIEW, Uri.parse("yanghuadaquan://plant?Pname=月季")));
        assertTrue(ShadowDialog.getShownDialogs().contains(StandIn.field(activity, "loadingDialog")));
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rlv_plant_index);
        StandIn.idleUntil("plant", () -> rowText(list, 1, R.id.tv_plant_index_item_title) != null);
        assertFalse(((Dialog) StandIn.field(activity, "loadingDialog")).isShowing());
        row(list, 1).findViewById(R.id.ll_plant_index_item_more).performClick();
        // The looked-up id, 102, is passed to sections through data3, not the name.
        assertEquals("102", next(activity).getStringExtra("data3"));
        PlantIndexActivity unknown = plant(new Intent(Intent.ACTION_VIEW, Uri.parse("yanghuadaquan://plant?Pname=仙人掌")));
        // An unknown name ends the screen and opens SearchActivity instead.
        StandIn.idleUntil("search", unknown::isFinishing);
        assertEquals(SearchActivity.class.getName(), next(unknown).getComponent().getClassName());
    }

    @Test
    public void plantArticlesAreListedOrReportedNotCollected() {
        PlantListActivity found = Robolectric.buildActivity(PlantListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PlantListActivity.class).putExtra("data", "绿萝")).setup().get();
        RecyclerView list = (RecyclerView) found.findViewById(R.id.rlv_plant_list);
        StandIn.idleUntil("articles", () -> rowText(list, 0, R.id.tv_first_page_item_title) != null);
        assertEquals("绿萝怎么浇水", rowText(list, 0, R.id.tv_first_page_item_title));
        PlantListActivity none = Robolectric.buildActivity(PlantListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PlantListActivity.class).putExtra("data", "仙人掌")).setup().get();
        TextView text = (TextView) none.findViewById(R.id.tv_plant_list);
        // With no articles for the name, a text view is made visible and no list row is shown.
        StandIn.idleUntil("none", () -> text.getVisibility() == View.VISIBLE);
        assertEquals("养花大全暂未收录“仙人掌”哦", text.getText().toString());
    }

    private static File picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // Writes a real 8x8 PNG so the file decodes as an image; the identification test then
        // compares it with a text file saved under an image name.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    private static void pick(FlowerIdentificationActivity activity, File file) {
        // The album click starts the picker; its intent is read by next below and answered as that
        // launch's result.
        activity.findViewById(R.id.iv_flower_identification_album).performClick();
        ImageItem item = new ImageItem();
        item.path = file.getPath();
        // Copied into an ArrayList so the extra holds a mutable ArrayList of ImageItem, not the
        // fixed singleton list.
        ArrayList<ImageItem> items = new ArrayList<>(Collections.singletonList(item));
        // Request code 1004 and the key extra_result_items are what the activity's result handler
        // is sent, as if a picture had been chosen.
        shadowOf(activity).receiveResult(next(activity), 1004, new Intent().putExtra("extra_result_items", items));
    }

    @Test
    public void anIdentifiedFlowerOpensItsArticlesAndWhatIsNoPictureFindsNothing() throws Exception {
        FlowerIdentificationActivity activity = Robolectric.buildActivity(FlowerIdentificationActivity.class).setup().get();
        pick(activity, picture("yueji.png"));
        TextView name = (TextView) activity.findViewById(R.id.tv_flower_identification_name);
        StandIn.idleUntil("result", () -> "月季".equals(name.getText().toString()));
        // "1/1" shows the first of one result.
        assertEquals("1/1", ((TextView) activity.findViewById(R.id.tv_flower_identification_num)).getText().toString());
        activity.findViewById(R.id.ll_flower_identification_detail).performClick();
        // The detail link passes the identified name as "data", the same extra PlantListActivity
        // reads.
        assertEquals("月季", next(activity).getStringExtra("data"));
        File text = new File(RuntimeEnvironment.getApplication().getCacheDir(), "note.jpg");
        // The bytes are text, not an image, even though the name ends in .jpg.
        Files.write(text.toPath(), "not a picture".getBytes("UTF-8"));
        pick(activity, text);
        View nothing = activity.findViewById(R.id.ll_flower_identification_nothing);
        // For a file that is not a picture, the nothing view is shown instead of a result.
        StandIn.idleUntil("nothing", () -> nothing.getVisibility() == View.VISIBLE);
    }

    @Test
    public void aReplyInCommentDetailAnswersTheTappedReply() {
        signIn("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentListActivity.class)
                .putExtra("data", "1").putExtra("data2", false);
        CommentListActivity comments = Robolectric.buildActivity(CommentListActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) comments.findViewById(R.id.rlv_comment_list);
        // Row 0 is a header in this list, so the first seeded comment is at position 1.
        StandIn.idleUntil("comments", () -> "盆底有积水就别浇了。".equals(rowText(list, 1, R.id.tv_knowledge_comment_con)));
        row(list, 1).findViewById(R.id.ll_knowledge_comment).performClick();
        CommentDetailActivity detail = Robolectric.buildActivity(CommentDetailActivity.class, next(comments)).setup().get();
        RecyclerView replies = (RecyclerView) detail.findViewById(R.id.rlv_comment_list);
        StandIn.idleUntil("replies", () -> rowText(replies, 2, R.id.tv_knowledge_comment_con) != null);
        // Position 2's label shows it answers another reply, named after its target's user.
        assertEquals("回复  花友小王", rowText(replies, 2, R.id.tv_knowledge_comment_recovered));
        // The last reply (adapter position 2 under the header) is the one answered.
        row(replies, 2).performClick();
        send("好的");
        StandIn.idleUntil("answered", () -> rowText(replies, 3, R.id.tv_knowledge_comment_con) != null);
        Store.Comment reply = server.store().comments.get(server.store().comments.size() - 1);
        // The new reply targets reply 4 but keeps comment 1 as its parent, so replies stay grouped
        // under the top-level comment.
        assertEquals("4", reply.to);
        assertEquals("1", reply.parent);
    }

    /**
     * Counts every comment whose articleid matches, top-level and replies alike; a comment with a
     * null articleid would throw.
     */
    private static int count(Store s, String articleid) {
        int n = 0;
        for (Store.Comment c : s.comments) {
            n += c.articleid.equals(articleid) ? 1 : 0;
        }
        return n;
    }

    /**
     * Linear scan of the Store's reading history for a user and article pair; true at the first
     * match.
     */
    private static boolean hasHistory(Store s, String uid, String aid) {
        for (Store.Read h : s.reads) {
            if (uid.equals(h.uid) && aid.equals(h.aid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same scan over collects; it answers whether the pair is currently stored, whatever was added
     * or removed before.
     */
    private static boolean collected(Store s, String uid, String aid) {
        for (Store.Collect c : s.collects) {
            if (uid.equals(c.uid) && aid.equals(c.aid)) {
                return true;
            }
        }
        return false;
    }
}
