package com.ixnemex.yanghuadaquan.mine.integral;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.StandIn;
import com.ixnemex.yanghuadaquan.login.user.UserInfo;
import com.ixnemex.yanghuadaquan.login.user.UserUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class IntegralJobsTest {

    private static int users;
    private Store store;

    @Before
    public void setUp() {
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
        UserUtil.saveUserInfo(info);
        return u;
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The row view at position, once the list has laid it out. */
    private static View row(Activity a, int listId, int position) {
        RecyclerView list = a.findViewById(listId);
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
        assertEquals(50, ((ProgressBar) a.findViewById(R.id.pb_my_integral_rank)).getProgress());
        assertEquals("可用积分：300分", text(a, R.id.tv_my_integral_user_integral));
        assertEquals("300", UserUtil.getUserInfo().getActionjifen());
        // [新手任务, 2 novice, 每日任务, 7 daily]; the sign row's go button opens the daily sign-in.
        assertEquals(11, ((RecyclerView) a.findViewById(R.id.rlv_my_integral)).getAdapter().getItemCount());
        View sign = row(a, R.id.rlv_my_integral, 8);
        assertEquals("签到（0/1）", ((TextView) sign.findViewById(R.id.tv_item_integral_task_pro)).getText().toString());
        sign.findViewById(R.id.tv_item_integral_task_go).performClick();
        assertEquals(DailyBonusActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dailySignInCreditsPointsOnceADay() {
        Store.User u = signIn(100);
        DailyBonusActivity a = start(DailyBonusActivity.class, new Intent());
        StandIn.idleUntil("week row", () -> "第7天".equals(text(a, R.id.tv_daily_bonus_day7)));
        assertEquals("+20", text(a, R.id.tv_daily_bonus_integral7));
        assertEquals("立即签到", text(a, R.id.tv_daily_bonus_sign));
        a.findViewById(R.id.tv_daily_bonus_sign).performClick();
        StandIn.idleUntil("signed", () -> "已签到".equals(text(a, R.id.tv_daily_bonus_sign)));
        assertEquals("已累计签到1天", text(a, R.id.tv_daily_bonus_day));
        assertEquals("累计积分：105", text(a, R.id.tv_daily_bonus_integral));
        assertEquals("1", UserUtil.getUserInfo().getSignin());
        // A second sign-in the same day credits nothing.
        a.findViewById(R.id.tv_daily_bonus_sign).performClick();
        StandIn.idleUntil("second answer", () -> true);
        assertEquals(105, u.jifen);
    }

    @Test
    public void aTaskRowOpensItsCardWithTheTaskData() {
        signIn(0);
        IntegralTaskActivity a = start(IntegralTaskActivity.class, new Intent());
        StandIn.idleUntil("tasks", () -> "0/100".equals(text(a, R.id.tv_my_integral_rank)));
        row(a, R.id.rlv_my_integral, 5).performClick();
        Intent comment = shadowOf(a).getNextStartedActivity();
        CommentActivity card = start(CommentActivity.class, comment);
        assertEquals("0/5", text(card, R.id.tv_integral_comment_pro));
        assertEquals("+2", text(card, R.id.tv_integral_comment_integral));
        assertEquals("每天评论花现或帖子", text(card, R.id.tv_integral_comment_des));
        row(a, R.id.rlv_my_integral, 8).performClick();
        SigninActivity sign = start(SigninActivity.class, shadowOf(a).getNextStartedActivity());
        assertEquals("签到（0/1）", text(sign, R.id.tv_integral_singin_pro));
        sign.findViewById(R.id.tv_integral_singin_go).performClick();
        assertEquals(DailyBonusActivity.class.getName(),
                shadowOf(sign).getNextStartedActivity().getComponent().getClassName());
    }
}
