/*
 * Robolectric tests of the points screens: tasks, daily sign-in, the points shop and its exchange,
 * addresses with the area picker, records and logistics, the level table, the points ledger and a
 * flash-sale detail. Test data such as users, addresses, products and ledger entries goes straight
 * into the Store that setUp takes from StandIn.start, and assertions check that store as well as
 * the views. Each screen is built with start from the intent the previous screen started, read
 * through getNextStartedActivity, and server answers are awaited with StandIn.idleUntil. click
 * idles the main looper after every tap so the next tap is not debounced. row forces a layout so
 * that RecyclerView rows exist before they are read or clicked.
 */
package com.ixnemex.yanghuadaquan.mine.integral;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hc.base.util.SPHelper;
import com.ixnemex.yanghuadaquan.MainActivity;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.StandIn;
import com.ixnemex.yanghuadaquan.seckill.SeckillDetailActivity;
import com.ixnemex.yanghuadaquan.login.user.UserInfo;
import com.ixnemex.yanghuadaquan.login.user.UserUtil;
import com.ixnemex.yanghuadaquan.mine.shopping.AddAddressActivity;
import com.ixnemex.yanghuadaquan.mine.shopping.AddressActivity;
import com.ixnemex.yanghuadaquan.mine.shopping.ConvertFinishActivity;
import com.ixnemex.yanghuadaquan.mine.shopping.IntegralIntroActivity;
import com.ixnemex.yanghuadaquan.mine.shopping.IntegralShopActivity;
import com.ixnemex.yanghuadaquan.mine.shopping.OrderDetailActivity;
import com.ixnemex.yanghuadaquan.mine.shopping.ProductDetailActivity;
import com.ixnemex.yanghuadaquan.mine.shopping.RecordActivity;
import com.ixnemex.yanghuadaquan.mine.shopping.TranInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class IntegralJobsTest {

    /**
     * Incremented before use, so users are it1, it2 and so on. withAddress also uses the counter
     * to give each address a distinct id of 100 plus the count.
     */
    private static int users;
    private Store store;

    @Before
    public void setUp() {
        // Only the store is kept, and every test reads and seeds this one object.
        store = StandIn.start().store();
    }

    /** A new user of the stand-in with the given points, signed in on the app. */
    private Store.User signIn(int jifen) {
        Store.User u = new Store.User();
        u.uid = "it" + (++users);
        u.username = "积分花友" + users;
        u.jifen = jifen;
        store.users.add(u);
        UserInfo info = new UserInfo();
        info.setUid(u.uid);
        info.setUsername(u.username);
        info.setActionjifen(String.valueOf(jifen));
        UserUtil.saveUserInfo(info);
        return u;
    }

    /**
     * setup() drives the activity through create, start and resume before it is returned.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The row view at position, once the list has laid it out. */
    private static View row(Activity a, int listId, int position) {
        return row(a.getWindow().getDecorView(), listId, position);
    }

    /**
     * The list is measured at exactly 720px wide, which is 360dp at xhdpi, and at most 4000px
     * high, then laid out. Only rows inside that height get view holders, and for any other
     * position findViewHolderForAdapterPosition gives null, so the next call throws.
     */
    private static View row(View root, int listId, int position) {
        RecyclerView list = root.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void taskScreenShowsLevelProgressAndTasks() {
        signIn(300);
        IntegralTaskActivity a = start(IntegralTaskActivity.class, new Intent());
        StandIn.idleUntil("tasks", () -> "300".equals(text(a, R.id.tv_my_integral_total)));
        assertEquals("300/500", text(a, R.id.tv_my_integral_rank));
        // With 300 points the rank text reads 300/500, while the bar reports progress 50.
        assertEquals(50, ((ProgressBar) a.findViewById(R.id.pb_my_integral_rank)).getProgress());
        assertEquals("可用积分：300分", text(a, R.id.tv_my_integral_user_integral));
        assertEquals("300", UserUtil.getUserInfo().getActionjifen());
        // [新手任务, 2 novice, 每日任务, 7 daily]; the sign row's go button opens the daily sign-in.
        assertEquals(11, ((RecyclerView) a.findViewById(R.id.rlv_my_integral)).getAdapter().getItemCount());
        View sign = row(a, R.id.rlv_my_integral, 8);
        assertEquals("签到（0/1）", ((TextView) sign.findViewById(R.id.tv_item_integral_task_pro)).getText().toString());
        // The go button of row 8, the sign-in row, starts DailyBonusActivity, and the test checks
        // that started intent.
        click(sign.findViewById(R.id.tv_item_integral_task_go));
        assertEquals(DailyBonusActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // A posting task goes to the flower tab of the main screen.
        click(row(a, R.id.rlv_my_integral, 4).findViewById(R.id.tv_item_integral_task_go));
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Before going to the main screen, the task screen sets integral_fragment_flower to true
        // and finishes itself.
        assertTrue(SPHelper.getBoolean(a, "integral_fragment_flower", false));
        assertTrue(a.isFinishing());
    }

    @Test
    public void dailySignInCreditsPointsOnceADay() {
        Store.User u = signIn(100);
        DailyBonusActivity a = start(DailyBonusActivity.class, new Intent());
        // The layout shows 第7天 and +0 until the week's rewards arrive.
        StandIn.idleUntil("week row", () -> "+20".equals(text(a, R.id.tv_daily_bonus_integral7)));
        assertEquals("立即签到", text(a, R.id.tv_daily_bonus_sign));
        // The signed-in user started with 100 points, and this sign-in adds 5, so the total reads
        // 105.
        click(a.findViewById(R.id.tv_daily_bonus_sign));
        StandIn.idleUntil("signed", () -> "已签到".equals(text(a, R.id.tv_daily_bonus_sign)));
        assertEquals("已累计签到1天", text(a, R.id.tv_daily_bonus_day));
        assertEquals("累计积分：105", text(a, R.id.tv_daily_bonus_integral));
        assertEquals("1", UserUtil.getUserInfo().getSignin());
        // A second sign-in the same day credits nothing.
        click(a.findViewById(R.id.tv_daily_bonus_sign));
        // The condition is always true, so this only lets the second request's answer arrive
        // before checking that the store still holds 105.
        StandIn.idleUntil("second answer", () -> true);
        assertEquals(105, u.jifen);
    }

    @Test
    public void aTaskRowOpensItsCardWithTheTaskData() {
        signIn(0);
        IntegralTaskActivity a = start(IntegralTaskActivity.class, new Intent());
        // With 0 points the rank reads 0/100, which confirms the task list has loaded.
        StandIn.idleUntil("tasks", () -> "0/100".equals(text(a, R.id.tv_my_integral_rank)));
        // Tapping the row itself, not its go button, opens a card screen that takes the task's
        // progress, reward and description from the intent.
        click(row(a, R.id.rlv_my_integral, 5));
        Intent comment = shadowOf(a).getNextStartedActivity();
        CommentActivity card = start(CommentActivity.class, comment);
        assertEquals("0/5", text(card, R.id.tv_integral_comment_pro));
        assertEquals("+2", text(card, R.id.tv_integral_comment_integral));
        assertEquals("每天评论花现或帖子", text(card, R.id.tv_integral_comment_des));
        click(row(a, R.id.rlv_my_integral, 8));
        // The controller is kept so that the card can be paused and resumed after the sign-in.
        // After the resume it shows 1/1.
        ActivityController<SigninActivity> signCard = Robolectric.buildActivity(SigninActivity.class,
                shadowOf(a).getNextStartedActivity()).setup();
        SigninActivity sign = signCard.get();
        assertEquals("签到（0/1）", text(sign, R.id.tv_integral_singin_pro));
        click(sign.findViewById(R.id.tv_integral_singin_go));
        DailyBonusActivity bonus = start(DailyBonusActivity.class, shadowOf(sign).getNextStartedActivity());
        // Waiting for 立即签到 ensures the bonus screen has loaded today's state before the tap.
        StandIn.idleUntil("week row", () -> "立即签到".equals(text(bonus, R.id.tv_daily_bonus_sign)));
        click(bonus.findViewById(R.id.tv_daily_bonus_sign));
        StandIn.idleUntil("signed", () -> "1".equals(UserUtil.getUserInfo().getSignin()));
        signCard.pause().resume();
        assertEquals("签到（1/1）", text(sign, R.id.tv_integral_singin_pro));
    }

    /** Clicks and idles, so that ButterKnife's debounce (a post to the main looper) is released. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int listSize(Activity a, int listId) {
        return ((RecyclerView) a.findViewById(listId)).getAdapter().getItemCount();
    }

    /** Opens product proid's detail as the shop grid does, with the user's first address picked. */
    private ProductDetailActivity detailWithAddress(Activity shop, int cell) {
        // Tapping a grid cell starts ProductDetailActivity, and the wait for a non-empty name
        // ensures the product has loaded.
        click(row(shop, R.id.rlv_shop_list, cell));
        ProductDetailActivity d = start(ProductDetailActivity.class, shadowOf(shop).getNextStartedActivity());
        StandIn.idleUntil("detail", () -> !text(d, R.id.tv_product_detail_name).isEmpty());
        // The address row starts AddressActivity. Tapping the first address finishes that list,
        // and its result intent is then delivered to the detail screen as the answer to the pick.
        click(d.findViewById(R.id.rl_product_address));
        Intent pick = shadowOf(d).getNextStartedActivity();
        AddressActivity addresses = start(AddressActivity.class, pick);
        StandIn.idleUntil("addresses", () -> listSize(addresses, R.id.rlv_address) > 0);
        click(row(addresses, R.id.rlv_address, 0));
        assertTrue(addresses.isFinishing());
        shadowOf(d).receiveResult(pick, Activity.RESULT_OK, shadowOf(addresses).getResultIntent());
        return d;
    }

    private Store.User withAddress(Store.User u) {
        Store.Address a = new Store.Address();
        // Distinct per user because of the counter, for example 101 for the first user. The area
        // ids show on the detail screen as the area text followed by saddr.
        a.id = 100 + users;
        a.uid = u.uid;
        a.hname = u.username;
        a.htel = "13900000000";
        a.shengid = 11;
        a.shiid = 1101;
        a.quid = 110101;
        a.saddr = "文三路8号";
        store.addresses.add(a);
        return u;
    }

    @Test
    public void anExchangeSpendsPointsAndShowsTheOrder() {
        // Starting from 250 points, the exchange leaves 150 in the local UserInfo. The store's own
        // points for the user are asserted to stay at 250.
        Store.User u = withAddress(signIn(250));
        IntegralShopActivity shop = start(IntegralShopActivity.class, new Intent());
        StandIn.idleUntil("products", () -> listSize(shop, R.id.rlv_shop_list) == 3);
        assertEquals("250积分", text(shop, R.id.dtv_shop_integral));
        ProductDetailActivity d = detailWithAddress(shop, 0);
        assertEquals("多肉种子套装", text(d, R.id.tv_product_detail_name));
        assertEquals("浙江杭州西湖区文三路8号", text(d, R.id.tv_product_address));
        // 取消 in the confirmation closes it and orders nothing.
        click(d.findViewById(R.id.tv_product_detail_buy));
        // Only the second buy, confirmed with the positive button, goes to the server.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_alert_negative));
        click(d.findViewById(R.id.tv_product_detail_buy));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_alert_positive));
        StandIn.idleUntil("exchanged", d::isFinishing);
        Intent finish = shadowOf(d).getNextStartedActivity();
        assertEquals(150, Integer.parseInt(UserUtil.getUserInfo().getActionjifen()));
        assertEquals(250, u.jifen);
        // The new order is the store's last one, and its newOID is what the finish screen receives
        // as "data".
        Store.Order order = store.orders.get(store.orders.size() - 1);
        assertEquals(u.uid, order.uid);
        assertEquals(order.newOID, finish.getStringExtra("data"));

        ConvertFinishActivity done = start(ConvertFinishActivity.class, finish);
        click(done.findViewById(R.id.tv_convert_finish_order));
        OrderDetailActivity o = start(OrderDetailActivity.class, shadowOf(done).getNextStartedActivity());
        // The new order's state is 配货中, and the order detail shows the address parts separated by
        // spaces.
        StandIn.idleUntil("order", () -> "配货中".equals(text(o, R.id.tv_orders_detail_state)));
        assertEquals("地址：浙江 杭州 西湖区文三路8号", text(o, R.id.tv_orders_detail_address));
    }

    @Test
    public void anExchangeIsRefusedWhenPointsOrStockFallShort() {
        Store.User u = withAddress(signIn(100));
        IntegralShopActivity shop = start(IntegralShopActivity.class, new Intent());
        StandIn.idleUntil("products", () -> listSize(shop, R.id.rlv_shop_list) == 3);
        ProductDetailActivity d = detailWithAddress(shop, 0);
        // 100 points were enough when the detail opened, but the store now holds only 50. The
        // server therefore refuses the exchange with 积分不足 and adds no order.
        u.jifen = 50;
        int orders = store.orders.size();
        click(d.findViewById(R.id.tv_product_detail_buy));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_alert_positive));
        StandIn.idleUntil("refused", () -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(orders, store.orders.size());
        assertNull(shadowOf(d).getNextStartedActivity());

        ProductDetailActivity soldOut = detailWithAddress(shop, 2);
        // The product in cell 2 is refused with 已兑完, and the toast is asserted at once with no
        // idling.
        click(soldOut.findViewById(R.id.tv_product_detail_buy));
        assertEquals("已兑完", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recordsLeadToTheOrderAndItsLogistics() {
        // Signed in as uid 2 with only the uid set and no user added, so the records list is
        // expected to come from data the store already holds for that uid.
        UserInfo info = new UserInfo();
        info.setUid("2");
        UserUtil.saveUserInfo(info);
        IntegralShopActivity shop = start(IntegralShopActivity.class, new Intent());
        click(shop.findViewById(R.id.dtv_shop_integral_record));
        RecordActivity records = start(RecordActivity.class, shadowOf(shop).getNextStartedActivity());
        StandIn.idleUntil("records", () -> listSize(records, R.id.rlv_record) > 0);
        // The last record is used, and its order is expected to be in the shipped state, 已发货.
        click(row(records, R.id.rlv_record, listSize(records, R.id.rlv_record) - 1));
        OrderDetailActivity o = start(OrderDetailActivity.class, shadowOf(records).getNextStartedActivity());
        StandIn.idleUntil("order", () -> "已发货".equals(text(o, R.id.tv_orders_detail_state)));
        // On this shipped order, tv_orders_detail_cancle starts TranInfoActivity, which lists two
        // tracking rows.
        click(o.findViewById(R.id.tv_orders_detail_cancle));
        TranInfoActivity t = start(TranInfoActivity.class, shadowOf(o).getNextStartedActivity());
        StandIn.idleUntil("logistics", () -> "HY1000000001".equals(text(t, R.id.tv_item_orders_tran_num)));
        assertEquals("运输中", text(t, R.id.tv_item_orders_tran_state));
        assertEquals(2, listSize(t, R.id.rlv_orders_tran));
    }

    private static String rowText(View root, int listId, int position, int textId) {
        return ((TextView) row(root, listId, position).findViewById(textId)).getText().toString();
    }

    private static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The event's down time and event time are both the current uptime, with metaState 0.
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void anAddressIsAddedThroughTheAreaPickerAndSwipedAway() {
        Store.User u = signIn(0);
        AddressActivity list = start(AddressActivity.class, new Intent());
        // The list's first (empty) page, arriving after the reload below, would clear it again.
        StandIn.idleUntil("no addresses yet", () -> list.findViewById(R.id.tv_none).getVisibility() == View.VISIBLE);
        click(list.findViewById(R.id.tv_address_add_new));
        Intent add = shadowOf(list).getNextStartedActivity();
        AddAddressActivity form = start(AddAddressActivity.class, add);
        // Closed with ✕ at the cities, the picker opens again at the provinces.
        click(form.findViewById(R.id.tv_add_address_area));
        View closed = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        StandIn.idleUntil("provinces", () -> "浙江".equals(rowText(closed, R.id.rlv_pop_area, 0, R.id.tv_item_pop_area)));
        // Tapping 浙江 loads its cities. The close button is pressed while the cities show, to check
        // that reopening starts again at the provinces.
        click(row(closed, R.id.rlv_pop_area, 0));
        StandIn.idleUntil("cities", () -> "宁波".equals(rowText(closed, R.id.rlv_pop_area, 1, R.id.tv_item_pop_area)));
        click(closed.findViewById(R.id.iv_pop_area_close));
        click(form.findViewById(R.id.tv_add_address_area));
        // Reopening gives a new popup, so its content view is fetched again rather than reusing
        // closed.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Province, then its cities, then the city's districts.
        StandIn.idleUntil("provinces", () -> "浙江".equals(rowText(pop, R.id.rlv_pop_area, 0, R.id.tv_item_pop_area)));
        click(row(pop, R.id.rlv_pop_area, 0));
        StandIn.idleUntil("cities", () -> "宁波".equals(rowText(pop, R.id.rlv_pop_area, 1, R.id.tv_item_pop_area)));
        // City row 0 is then picked, which the form shows as 杭州, followed by district row 1, 余杭区.
        click(row(pop, R.id.rlv_pop_area, 0));
        StandIn.idleUntil("districts", () -> "余杭区".equals(rowText(pop, R.id.rlv_pop_area, 1, R.id.tv_item_pop_area)));
        click(row(pop, R.id.rlv_pop_area, 1));
        // The form joins province, city and district with two spaces each.
        assertEquals("浙江  杭州  余杭区", text(form, R.id.tv_add_address_area));
        ((EditText) form.findViewById(R.id.et_add_address_name)).setText("张三");
        ((EditText) form.findViewById(R.id.et_add_address_tel)).setText("13912345678");
        ((EditText) form.findViewById(R.id.et_add_address_detail)).setText("良渚路1号");
        click(form.findViewById(R.id.tv_ok_include));
        StandIn.idleUntil("saved", form::isFinishing);
        Store.Address saved = store.addresses.get(store.addresses.size() - 1);
        assertEquals(u.uid, saved.uid);
        // The store keeps the chosen district's id, 110102, which differs from the 110101 that
        // withAddress uses.
        assertEquals(110102, saved.quid);

        // The OK result makes the list reload, and the wait ensures the new address is its single
        // row.
        shadowOf(list).receiveResult(add, Activity.RESULT_OK, null);
        StandIn.idleUntil("listed", () -> listSize(list, R.id.rlv_address) == 1);
        View first = row(list, R.id.rlv_address, 0);
        View rows = list.findViewById(R.id.rlv_address);
        // Every touch is aimed at the vertical middle of the first row.
        float y = first.getTop() + first.getHeight() / 2f;
        // A drag from x 700 to 100 across the 720px-wide row swipes it left.
        touch(rows, MotionEvent.ACTION_DOWN, 700, y);
        touch(rows, MotionEvent.ACTION_MOVE, 400, y);
        touch(rows, MotionEvent.ACTION_MOVE, 100, y);
        touch(rows, MotionEvent.ACTION_UP, 100, y);
        // One second of idling lets the swipe finish before the next touch.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // A tap near the right edge of the swiped row, at x 710, opens an AlertDialog, and its
        // positive button deletes the address in the store.
        touch(rows, MotionEvent.ACTION_DOWN, 710, y);
        touch(rows, MotionEvent.ACTION_UP, 710, y);
        click(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        StandIn.idleUntil("deleted", () -> !store.addresses.contains(saved));
    }

    @Test
    public void rankShowsTheLevelTableAndIntroItsEntries() {
        signIn(300);
        IntegralTaskActivity a = start(IntegralTaskActivity.class, new Intent());
        StandIn.idleUntil("tasks", () -> "300".equals(text(a, R.id.tv_my_integral_total)));
        click(a.findViewById(R.id.ll_my_integral_rank));
        RankActivity rank = start(RankActivity.class, shadowOf(a).getNextStartedActivity());
        assertEquals("300/500", text(rank, R.id.tv_rank_integral));
        // The text states the points still needed for LV3 as 500 - 300 = 200.
        assertEquals("升级LV3还差200积分", text(rank, R.id.tv_rank_integral_des));
        StandIn.idleUntil("levels", () -> listSize(rank, R.id.rlv_rank) == 4);
        assertEquals("LV2 花匠（100积分）", rowText(rank.getWindow().getDecorView(), R.id.rlv_rank, 1, R.id.tv_item_rank));
        // The intro link lives on the task screen, not on the rank screen.
        click(a.findViewById(R.id.tv_my_integral_intro));
        IntegralIntroActivity intro = start(IntegralIntroActivity.class, shadowOf(a).getNextStartedActivity());
        StandIn.idleUntil("intro", () -> listSize(intro, R.id.rlv_integral_intro) == 2);
    }

    private void ledger(Store.User u, long time, boolean spent) {
        Store.Points p = new Store.Points();
        p.uid = u.uid;
        // Each entry is worth 5 points. A spent entry is named 兑换 and shows as -5积分, while an
        // earned one is named 签到.
        p.name = spent ? "兑换" : "签到";
        p.jifen = 5;
        p.spent = spent;
        p.time = time;
        store.ledger.add(p);
    }

    @Test
    public void theLedgerMarksDaysAndYearsAcrossPages() {
        Store.User u = signIn(0);
        // Twelve entries in all: two today, three 20 days back and seven 400 days back. Page 1
        // shows 10 of them and page 2 the last 2.
        long now = System.currentTimeMillis(), day = 24L * 3600 * 1000;
        ledger(u, now, false);
        ledger(u, now - 1000, true);
        for (int i = 0; i < 3; i++) {
            // Subtracting i milliseconds keeps the timestamps distinct, with the newest first
            // within each group.
            ledger(u, now - 20 * day - i, false);
        }
        for (int i = 0; i < 7; i++) {
            ledger(u, now - 400 * day - i, false);
        }
        IntegralDetailsActivity a = start(IntegralDetailsActivity.class, new Intent());
        StandIn.idleUntil("page 1", () -> listSize(a, R.id.rlv_integral_detail) == 10);
        View root = a.getWindow().getDecorView();
        int day1 = R.id.tv_integral_detail_day, year = R.id.tv_integral_detail_year;
        // The first row of a day shows its label and dot, and a later row of the same day hides
        // its day label as INVISIBLE.
        assertEquals("今天", rowText(root, R.id.rlv_integral_detail, 0, day1));
        assertEquals(View.VISIBLE, row(root, R.id.rlv_integral_detail, 0).findViewById(R.id.iv_integral_detail_dot).getVisibility());
        assertEquals("-5积分", rowText(root, R.id.rlv_integral_detail, 1, R.id.tv_integral_detail_integration));
        assertEquals(View.INVISIBLE, row(root, R.id.rlv_integral_detail, 1).findViewById(day1).getVisibility());
        assertEquals(new SimpleDateFormat("MM月dd日").format(new Date(now - 20 * day)),
                rowText(root, R.id.rlv_integral_detail, 2, day1));
        // Row 5 opens the group from 400 days ago, and because 400 days exceeds any year it always
        // falls in an earlier calendar year, so its year label appears.
        assertEquals(new SimpleDateFormat("yyyy").format(new Date(now - 400 * day)) + "年",
                rowText(root, R.id.rlv_integral_detail, 5, year));
        a.onLoadMore(a.findViewById(R.id.srl_integral_detail));
        StandIn.idleUntil("page 2", () -> listSize(a, R.id.rlv_integral_detail) == 12);
        // Row 11 is in the same year as row 10, so its year label is GONE.
        assertEquals(View.GONE, row(root, R.id.rlv_integral_detail, 11).findViewById(year).getVisibility());
    }

    @Test
    public void theFlashSaleTabSwitchesDaysAndItsDetailGoesBack() {
        SPHelper.saveBoolean(RuntimeEnvironment.getApplication(), "guide_pop_shop", false);
        MainActivity main = start(MainActivity.class, new Intent());
        click(main.findViewById(R.id.tv_main_seckill));
        // The tomorrow tab shows its own refresh layout and hides today's.
        click(main.findViewById(R.id.ll_seckill_tommorow));
        assertEquals(View.VISIBLE, main.findViewById(R.id.srl_seckill_tommorow).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.srl_seckill_today).getVisibility());

        SeckillDetailActivity a = start(SeckillDetailActivity.class, new Intent().putExtra("data", "1"));
        StandIn.idleUntil("detail", () -> true);
        // The buy button shows a popup window rather than starting a screen.
        click(a.findViewById(R.id.tv_seckill_detail_buy));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        click(a.findViewById(R.id.left_image_include));
        assertTrue(a.isFinishing());
    }

    @Test
    public void aProductTappedAfterLoadMoreIsTheOneShown() throws Exception {
        signIn(0);
        List<Store.Product> extra = new ArrayList<>();
        // Nine products priced at 10 each are added to the store's list. The shop then pages them
        // with 10 rows first and 12 after one more page.
        for (int i = 1; i <= 9; i++) {
            Store.Product p = new Store.Product();
            p.proid = "x" + i;
            p.proname = "花盆" + i;
            p.jifen = 10;
            extra.add(p);
        }
        store.products.addAll(extra);
        try {
            IntegralShopActivity shop = start(IntegralShopActivity.class, new Intent());
            StandIn.idleUntil("page 1", () -> listSize(shop, R.id.rlv_shop_list) == 10);
            // A load-more that fails leaves the next one to ask for the same page.
            StandIn.serverUp(false);
            shop.onLoadMore(shop.findViewById(R.id.srl_shop_list));
            StandIn.idleUntil("the failed page", () -> ShadowToast.showedToast("网络异常，请稍后重试"));
            StandIn.serverUp(true);
            shop.onLoadMore(shop.findViewById(R.id.srl_shop_list));
            StandIn.idleUntil("page 2", () -> listSize(shop, R.id.rlv_shop_list) == 12);
            // Row 11 is the last product added, x9, which shows that the detail opened for a row
            // from page 2 is the one tapped.
            click(row(shop, R.id.rlv_shop_list, 11));
            assertEquals("x9", shadowOf(shop).getNextStartedActivity().getStringExtra("data"));
        } finally {
            // Removed in finally so that the store's product list returns to its earlier contents
            // even if an assertion fails.
            store.products.removeAll(extra);
        }
    }
}
