package com.ixnemex.yanghuadaquan.knowledge;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.hc.base.util.SPHelper;
import com.ixnemex.yanghuadaquan.MainActivity;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.StandIn;
import com.ixnemex.yanghuadaquan.knowledge.knowledgedetail.KnowledgeDetailActivity;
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

import standin.BackendServer;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class KnowledgeJobsTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = StandIn.start();
        SPHelper.saveBoolean(RuntimeEnvironment.getApplication(), "guide_pop_shop", false);
        UserUtil.saveUserInfo(null);
    }

    private static void signIn(String uid) {
        UserInfo user = new UserInfo();
        user.setUid(uid);
        UserUtil.saveUserInfo(user);
    }

    /** The text of the view with the given id in the list row at the adapter position, once laid out. */
    private static String rowText(RecyclerView list, int position, int id) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : String.valueOf(((TextView) holder.itemView.findViewById(id)).getText());
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static KnowledgeDetailActivity detail(String id, boolean atlas) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KnowledgeDetailActivity.class);
        intent.putExtra("data", id);
        intent.putExtra("data2", atlas);
        return Robolectric.buildActivity(KnowledgeDetailActivity.class, intent).setup().get();
    }

    /** Types text into the latest comment dialog and sends it. */
    private static void send(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_comment_dialog_con)).setText(text);
        dialog.findViewById(R.id.tv_comment_dialog_send).performClick();
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void homeShowsTheNewestAsHeadCardAndOpensTheRowBelowIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.rv_first_page);
        StandIn.idleUntil("home list", () -> list.getAdapter().getItemCount() > 1 && rowText(list, 1, R.id.tv_first_page_item_title) != null);
        // Page 0's first article (the newest, id 6) is the head card; the rows start with the next one.
        assertEquals("夏天浇水要避开正午", rowText(list, 0, R.id.tv_first_page_item_title));
        assertEquals("观叶植物图谱", rowText(list, 1, R.id.tv_first_page_item_title));
        row(list, 1).performClick();
        Intent intent = next(main);
        assertEquals(KnowledgeDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("5", intent.getStringExtra("data"));
        main.findViewById(R.id.ly_head_first_page).performClick();
        assertEquals("6", next(main).getStringExtra("data"));
    }

    @Test
    public void anArticleShowsItsPageRelatedReadingCommentsAndAwardsReadingPoints() {
        signIn("1");
        Store.User user = server.store().user("1");
        int points = user.jifen;
        KnowledgeDetailActivity activity = detail("1", false);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rlv_knowledge_detail);
        StandIn.idleUntil("comments", () -> list.getAdapter().getItemCount() > 6);
        WebView web = (WebView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.web_knowlwdge);
        assertEquals(server.url() + "index.php/V4/Content/artiHtml/articleid/1", shadowOf(web).getLastLoadedUrl());
        // web, 延展阅读, the other articles (6, 3, 2), 妙语连珠, then the newest comment first.
        assertEquals("夏天浇水要避开正午", rowText(list, 2, R.id.tv_first_page_item_title));
        assertEquals("妙语连珠", rowText(list, 5, R.id.tv_item_split_line));
        list.scrollToPosition(6);
        StandIn.idleUntil("comment row", () -> rowText(list, 6, R.id.tv_knowledge_comment_con) != null);
        assertEquals("我家绿萝冬天一周浇一次，长得很好。", rowText(list, 6, R.id.tv_knowledge_comment_con));
        TextView badge = (TextView) activity.findViewById(R.id.tv_knowledge_detail_comment_num);
        assertEquals(String.valueOf(count(server.store(), "1")), badge.getText().toString());
        assertEquals("阅读文章 +2", ShadowToast.getTextOfLatestToast());
        assertEquals(points + 2, user.jifen);
        assertTrue(hasHistory(server.store(), "1", "1"));
    }

    private static int count(Store s, String articleid) {
        int n = 0;
        for (Store.Comment c : s.comments) {
            n += c.articleid.equals(articleid) ? 1 : 0;
        }
        return n;
    }

    private static boolean hasHistory(Store s, String uid, String aid) {
        for (Store.History h : s.history) {
            if (uid.equals(h.uid) && aid.equals(h.aid)) {
                return true;
            }
        }
        return false;
    }
}
