/*
 * Robolectric tests of the base library, run against real layouts. Each activity test builds its
 * own `TitleActivity` through `start()` and then checks one part of it: the title bar slots and
 * back button, the alert dialogs (read back with `ShadowDialog`), or `RBaseAdapter` inside a
 * laid-out `RecyclerView`. The `RxBus` test needs no activity. It works on the process-wide
 * `RxBus.getInstance()` singleton, so its subscriptions stay registered after it ends. The
 * `SPHelper` test writes under the key "mychannels" in the activity's preferences.
 */
package com.hc.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hc.base.adapter.RBaseAdapter;
import com.hc.base.base.BaseActivity;
import com.hc.base.util.MessageSocket;
import com.hc.base.util.RxBus;
import com.hc.base.util.SPHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BaseLibraryTest {

    /** A screen made the way the app's screens are: content view first, then BaseActivity.onCreate. */
    public static class TitleActivity extends BaseActivity {
        /**
         * The `include_title_bar` layout supplies the views the tests read through
         * `BaseActivity`'s fields (`nameTextInclude`, `tvOkInclude`, `rightImageInclude`,
         * `leftImageInclude`).
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setContentView(R.layout.include_title_bar);
            super.onCreate(savedInstanceState);
        }
    }

    private TitleActivity start() {
        // `setup()` drives the activity through create, start and resume and makes it visible, so
        // its views are attached when the test reads them.
        ActivityController<TitleActivity> controller = Robolectric.buildActivity(TitleActivity.class).setup();
        return controller.get();
    }

    @Test
    public void titleBarShowsTitleAndRightSlotAndBackCloses() {
        TitleActivity activity = start();
        activity.setTitle("设置");
        // Setting the right-hand text shows the text slot and leaves the image slot hidden; the
        // two slots take turns.
        activity.setSuretext("保存");
        assertEquals("设置", activity.nameTextInclude.getText().toString());
        assertEquals(View.VISIBLE, activity.tvOkInclude.getVisibility());
        assertEquals(View.GONE, activity.rightImageInclude.getVisibility());

        // Setting an image does the reverse: it hides the text slot and shows the image.
        activity.setImg(android.R.drawable.ic_menu_search);
        assertEquals(View.GONE, activity.tvOkInclude.getVisibility());
        assertEquals(View.VISIBLE, activity.rightImageInclude.getVisibility());

        // Only the left image finishes the screen; a click on the right text slot must leave it
        // running.
        activity.tvOkInclude.performClick();
        assertFalse(activity.isFinishing());
        activity.leftImageInclude.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void alertDialogRunsEachListenerThenDismisses() {
        TitleActivity activity = start();
        final List<String> clicks = new ArrayList<>();
        // An empty title hides the title view. A null left listener still lets the negative button
        // close the dialog without calling anything, which is why `clicks` stays empty.
        activity.showAlertDialog(activity, "", "确定删除吗？", "取消", "确定", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks.add("right");
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_title).getVisibility());
        assertEquals("确定删除吗？", ((TextView) dialog.findViewById(R.id.tv_alert_message)).getText().toString());
        dialog.findViewById(R.id.tv_alert_negative).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(clicks.isEmpty());

        // A null left text removes both the negative button and the `view_line` divider, leaving
        // only the positive button.
        activity.showAlertDialog(activity, "提示", "确定删除吗？", null, "确定", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks.add("right");
            }
        });
        dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_title).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_alert_negative).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.view_line).getVisibility());
        dialog.findViewById(R.id.tv_alert_positive).performClick();
        assertEquals(Arrays.asList("right"), clicks);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void alertDialogTipShowsTipOnlyWhenGiven() {
        TitleActivity activity = start();
        final List<String> clicks = new ArrayList<>();
        View.OnClickListener record = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One listener serves both buttons and tells them apart by view id.
                clicks.add(v.getId() == R.id.tv_alert_negative ? "left" : "right");
            }
        };
        // Here the title is null and the tip and left text are empty, and each of the three views
        // is hidden. So an empty string counts as absent, just like null.
        activity.showAlertDialogTip(activity, null, null, "兑换后不可退回", "", "", "确定", record, record);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_title).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_alert_tip).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_alert_negative).getVisibility());

        activity.showAlertDialogTip(activity, "兑换", null, "兑换后不可退回", "消耗 100 积分", "取消", "确定", record, record);
        // `getLatestDialog` returns the dialog just shown, not the one from the first call.
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("消耗 100 积分", ((TextView) dialog.findViewById(R.id.tv_alert_tip)).getText().toString());
        dialog.findViewById(R.id.tv_alert_negative).performClick();
        assertEquals(Arrays.asList("left"), clicks);
        assertFalse(dialog.isShowing());
    }

    static class TextAdapter extends RBaseAdapter<String> {
        final List<String> bound = new ArrayList<>();

        TextAdapter(BaseActivity context) {
            // The row layout only needs to contain a `tv_title` `TextView`; `bindDatas` fills
            // nothing else.
            super(context, R.layout.dialog_permiss);
        }

        @Override
        protected void bindDatas(RecyclerView.ViewHolder holder, String data, int position, int size) {
            // The `instanceof` check guards the cast. The assertions below show that `bound`
            // receives only data rows, never the header.
            if (holder instanceof MyViewHolder) {
                ((MyViewHolder) holder).bindTextView(R.id.tv_title, data);
                TextView title = ((MyViewHolder) holder).getView(R.id.tv_title);
                // `position` is the index in the data list: the first data row is recorded as 0
                // although its adapter position is 1.
                bound.add(position + ":" + title.getText());
            }
        }
    }

    @Test
    public void headerShiftsRowsAndClicksReportAdapterPositions() {
        TitleActivity activity = start();
        TextAdapter adapter = new TextAdapter(activity);
        adapter.setDatas(new ArrayList<>(Arrays.asList("月季", "绿萝", "多肉")));
        adapter.setHeadView(new FrameLayout(activity));
        // Three data items plus one header give 4 rows, and the header holds adapter position 0.
        assertEquals(4, adapter.getItemCount());
        assertEquals(RBaseAdapter.TYPE_HEAD, adapter.getItemViewType(0));

        final List<Integer> clicked = new ArrayList<>();
        adapter.setOnItemClickListener(new RBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                clicked.add(position);
            }
        });
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        // An exact 720×4000 size lays out all four rows, so `findViewHolderForAdapterPosition`
        // finds each of them.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);

        assertEquals(Arrays.asList("0:月季", "1:绿萝", "2:多肉"), adapter.bound);
        // Adapter position 2 is the second data row ("绿萝"). The click reports 2, the adapter
        // position, not the data index 1.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(Arrays.asList(2), clicked);
    }

    /**
     * Measuring and laying out again applies any pending adapter changes before the row's text is
     * read.
     */
    private static String rowTitle(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void rowsUnderAHeaderFollowAddsDeletesAndANewHeader() {
        TitleActivity activity = start();
        TextAdapter adapter = new TextAdapter(activity);
        adapter.setDatas(new ArrayList<>(Arrays.asList("月季", "绿萝")));
        adapter.setHeadView(new FrameLayout(activity));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        assertEquals("绿萝", rowTitle(list, 2));
        final List<String> inserted = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(positionStart + "+" + itemCount);
            }
        });

        // The three items land at data indices 2–4, which are adapter positions 3–5. The insert
        // notice therefore reads "3+3": the start includes the header's offset of one.
        adapter.addDatas(Arrays.asList("多肉", "吊兰", "文竹"));
        assertEquals(Arrays.asList("3+3"), inserted);
        // `deleteData` takes a data index. Index 3 is "吊兰", which leaves [月季, 绿萝, 多肉, 文竹], so
        // adapter position 3 shows "多肉".
        adapter.deleteData(3);
        assertEquals("多肉", rowTitle(list, 3));
        // Inserting at data index 0 gives [吊兰, 月季, 绿萝, 多肉, 文竹]. Deleting index 1 then removes
        // "月季", leaving "吊兰" at position 1 and "绿萝" at position 2.
        adapter.addData("吊兰", 0);
        adapter.deleteData(1);
        assertEquals("吊兰", rowTitle(list, 1));
        assertEquals("绿萝", rowTitle(list, 2));
        // A second header replaces the first rather than adding to it. Data index 3 ("文竹")
        // therefore stays at adapter position 4.
        adapter.setHeadView(new FrameLayout(activity));
        assertEquals("文竹", rowTitle(list, 4));
    }

    @Test
    public void rxBusDeliversToTheTagsObserversOnly() {
        final List<String> got = new ArrayList<>();
        // Both subscribers on the same tag receive the post, in the order they registered. The
        // "CommunityFragment" subscriber gets nothing, because a post reaches only the observers
        // of its own tag.
        RxBus.getInstance().register("FlowerFragment", MessageSocket.class).subscribe(m -> got.add("flower " + m.id));
        RxBus.getInstance().register("FlowerFragment", MessageSocket.class).subscribe(m -> got.add("flower2 " + m.id));
        RxBus.getInstance().register("CommunityFragment", MessageSocket.class).subscribe(m -> got.add("community " + m.id));
        RxBus.getInstance().post("FlowerFragment", new MessageSocket(3, "ok"));
        assertEquals(Arrays.asList("flower 3", "flower2 3"), got);
    }

    /**
     * The plain fields have no accessors, so the round trip below has to rebuild the object from
     * its fields alone.
     */
    static class Channel {
        String name;
        int id;
    }

    @Test
    public void spHelperKeepsGsonLists() {
        TitleActivity activity = start();
        // For a key never written, `getDataList` returns an empty list rather than null.
        assertTrue(SPHelper.getDataList(activity, "mychannels", Channel.class).isEmpty());
        Channel channel = new Channel();
        channel.name = "多肉";
        channel.id = 7;
        // The list is written under the same key, and reading it back restores the element type
        // from the class argument, with both `name` and `id` intact.
        SPHelper.saveDataList(activity, "mychannels", Arrays.asList(channel));
        List<Channel> back = SPHelper.getDataList(activity, "mychannels", Channel.class);
        assertEquals(1, back.size());
        assertEquals("多肉", back.get(0).name);
        assertEquals(7, back.get(0).id);
    }
}
