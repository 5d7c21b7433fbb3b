/*
 * Drives the app's start path under Robolectric: WelcomeActivity's timed hand-off to the guide or
 * to the main screen, the splash picture fetched from BackendServer with its countdown, skip and
 * tap targets, the fallback when requests fail, GuideWebViewActivity, deep links and opened push
 * notifications. Each test begins with StandIn.start(), which puts the server data back as seeded.
 * Tests read the activities started on the application through started and next, which drain
 * Robolectric's started-activity queue, so each check sees only what happened since the previous
 * call. The test that changes the seeded welcome picture puts its fields back in a finally block.
 */
package com.ixnemex.yanghuadaquan;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.hc.base.util.SPHelper;
import com.ixnemex.yanghuadaquan.community.communitydetail.CommunityDetailActivity;
import com.ixnemex.yanghuadaquan.flower.FlowerDetailActivity;
import com.ixnemex.yanghuadaquan.knowledge.knowledgedetail.KnowledgeDetailActivity;
import com.ixnemex.yanghuadaquan.mine.integral.DailyBonusActivity;
import com.ixnemex.yanghuadaquan.utils.GuideTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.BackendServer;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: the splash, the guide, the splash picture's targets, deep links and opened pushes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartJobsTest {

    private Application app;
    /**
     * The server from setUp; its store is read directly, and the welcome picture entry in it is
     * edited to choose what a tap opens.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = StandIn.start();
        app = RuntimeEnvironment.getApplication();
        // Cleared before each test so this flag never carries over from another test class run in
        // the same JVM.
        SPHelper.saveBoolean(app, "guide_pop_shop", false);
    }

    /** The first start has used both first-run flags: what later starts find. */
    private void startedBefore() {
        // Calling both first-run checks once uses them up, so the next WelcomeActivity takes the
        // later-start path with the picture instead of the guide.
        GuideTools.isFirstRunn(app);
        GuideTools.isFirstRun(app);
    }

    /** The activities started since the last call, in the order they were started. */
    private List<Intent> started() {
        List<Intent> out = new ArrayList<>();
        // Each call hands back the newest start still queued, so inserting at index 0 puts the
        // list back in start order; a null ends the drain and leaves the queue empty.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            out.add(0, i);
        }
        return out;
    }

    /** The one activity started since the last call, or null. */
    private Intent next() {
        List<Intent> all = started();
        // Fails with the list of intents when more than one screen was started, so a double start
        // cannot pass unnoticed.
        assertTrue(all.toString(), all.size() <= 1);
        return all.isEmpty() ? null : all.get(0);
    }

    private static String target(Intent i) {
        return i.getComponent().getClassName();
    }

    /**
     * Moves the main looper's clock forward by ms and runs whatever falls due, so the splash's
     * timed steps are reached without real waiting.
     */
    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A later start up to the splash picture and its countdown. */
    private WelcomeActivity splashWithPicture() {
        // A later start: the picture answer arrives on server threads, so the skip label turning
        // visible is polled for instead of idling a fixed time.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        TextView jump = (TextView) welcome.findViewById(R.id.tv_jump);
        StandIn.idleUntil("the splash picture", () -> jump.getVisibility() == View.VISIBLE);
        return welcome;
    }

    /**
     * Waits for the splash picture. Glide is one for the whole run: a load still in flight when a test ends is never
     * answered, and a later test's load of the same picture would join it and never be drawn.
     */
    private static void pictureDrawn(WelcomeActivity welcome) {
        ImageView picture = (ImageView) welcome.findViewById(R.id.iv_welcome);
        // The drawable is only set once Glide delivers the picture, so this polls rather than
        // checking once.
        StandIn.idleUntil("the picture drawn", () -> picture.getDrawable() != null);
    }

    @Test
    public void theFirstStartShowsTheGuideAndThenTheMainScreen() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // At 3.9 seconds of looper time nothing has started; after another 0.2 the guide has, so
        // the first-start delay falls between 3.9 and 4.1 seconds.
        idleFor(3900);
        assertNull(next());
        idleFor(200);
        Intent guide = next();
        assertEquals(GuideActivity.class.getName(), target(guide));
        // The splash finishes itself when it hands over to the guide.
        assertTrue(welcome.isFinishing());

        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        ((ViewPager) activity.findViewById(R.id.vp_guide)).setCurrentItem(2);
        activity.findViewById(R.id.tv_guide_start).performClick();
        assertEquals(MainActivity.class.getName(), target(next()));
    }

    @Test
    public void aLaterStartShowsThePictureAndCountsDownToTheMainScreen() {
        startedBefore();
        WelcomeActivity welcome = splashWithPicture();
        TextView jump = (TextView) welcome.findViewById(R.id.tv_jump);
        // The countdown begins at 3, shown together with the skip label.
        assertEquals("3 跳过", jump.getText().toString());
        pictureDrawn(welcome);
        List<String> seen = new ArrayList<>();
        // Polling can miss a step of the countdown, so every distinct label seen is recorded and
        // only 1 and 0 are required among them; the wait ends when the splash finishes.
        StandIn.idleUntil("the countdown", () -> {
            String text = jump.getText().toString();
            if (!seen.contains(text)) {
                seen.add(text);
            }
            return welcome.isFinishing();
        });
        assertTrue(seen.toString(), seen.contains("1 跳过") && seen.contains("0 跳过"));
        // When the countdown runs out, the main screen is the only screen started.
        assertEquals(MainActivity.class.getName(), target(next()));
    }

    @Test
    public void skipGoesAtOnce() {
        startedBefore();
        WelcomeActivity welcome = splashWithPicture();
        // The skip click finishes the splash at once, so the checks right after it need no idling;
        // the picture is still waited for afterwards.
        welcome.findViewById(R.id.tv_jump).performClick();
        assertTrue(welcome.isFinishing());
        assertEquals(MainActivity.class.getName(), target(next()));
        pictureDrawn(welcome);
    }

    @Test
    public void aTapOnThePictureOpensTheMainScreenAndItsTarget() {
        startedBefore();
        // The first seeded welcome entry is the one the splash shows; its cont and cont_type are
        // changed for each case and put back in the finally block.
        Store.Welcome pic = server.store().welcome.get(0);
        String cont = pic.cont, type = pic.cont_type;
        String page = server.url() + "about_app";
        // Each case is cont_type, cont, the expected target class and the expected data2 flag, or
        // null where data2 is not checked; for example type 2 with cont 4 opens
        // KnowledgeDetailActivity with data2 true, while type 0 gives false.
        String[][] cases = {
                {"0", "1", KnowledgeDetailActivity.class.getName(), "false"},
                {"2", "4", KnowledgeDetailActivity.class.getName(), "true"},
                {"1", "7", CommunityDetailActivity.class.getName(), null},
                {"3", page, GuideWebViewActivity.class.getName(), null},
                {"4", "9", FlowerDetailActivity.class.getName(), null}};
        try {
            for (String[] c : cases) {
                pic.cont_type = c[0];
                pic.cont = c[1];
                WelcomeActivity welcome = splashWithPicture();
                welcome.findViewById(R.id.iv_welcome).performClick();
                assertTrue(welcome.isFinishing());
                List<Intent> all = started();
                // A tap starts two screens: MainActivity first, then the target on top of it.
                assertEquals(2, all.size());
                assertEquals(MainActivity.class.getName(), target(all.get(0)));
                Intent opened = all.get(1);
                assertEquals(c[0], c[2], target(opened));
                // The tapped entry's cont travels unchanged in the data extra, be it an id or the
                // page URL.
                assertEquals(c[1], opened.getStringExtra("data"));
                if (c[3] != null) {
                    // The default passed is the opposite of the expected value, so a missing extra
                    // fails instead of matching by chance.
                    assertEquals(Boolean.parseBoolean(c[3]), opened.getBooleanExtra("data2", !Boolean.parseBoolean(c[3])));
                }
                pictureDrawn(welcome);
            }
            // With cont_type -1 the tap starts nothing and the splash stays open.
            pic.cont_type = "-1";
            WelcomeActivity welcome = splashWithPicture();
            welcome.findViewById(R.id.iv_welcome).performClick();
            assertFalse(welcome.isFinishing());
            assertNull(next());
            // The countdown goes on to the main screen.
            StandIn.idleUntil("the countdown", welcome::isFinishing);
            assertEquals(MainActivity.class.getName(), target(next()));
            pictureDrawn(welcome);
        } finally {
            pic.cont = cont;
            pic.cont_type = type;
        }
    }

    @Test
    public void withNoPictureTheFallbackGoesOnAfterFourSecondsUnlessTheUserLeft() throws Exception {
        startedBefore();
        // Points the app at a port with no listener, so the picture request fails at once and
        // shows a toast; the wait below keys on that toast.
        StandIn.serverUp(false);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        StandIn.idleUntil("the failed request", () -> ShadowToast.getLatestToast() != null);
        // With no picture the skip label stays gone.
        assertEquals(View.GONE, welcome.findViewById(R.id.tv_jump).getVisibility());
        // Nothing has started after 3 seconds of looper time and the main screen has after 4, so
        // the fallback delay lies between 3 and 4 seconds.
        idleFor(3000);
        assertNull(next());
        idleFor(1000);
        assertEquals(MainActivity.class.getName(), target(next()));
        assertTrue(welcome.isFinishing());

        // A second splash whose user presses back and which is then destroyed must start nothing
        // when the same 4 seconds pass.
        ActivityController<WelcomeActivity> left = Robolectric.buildActivity(WelcomeActivity.class).setup();
        left.get().onBackPressed();
        left.pause().stop().destroy();
        idleFor(4000);
        assertNull(next());
    }

    @Test
    public void theWebPageScreenShowsThePageItIsGiven() {
        // A page served by the backend, handed to the screen in the data extra.
        String page = server.url() + "about_app";
        Intent intent = new Intent(app, GuideWebViewActivity.class).putExtra("data", page);
        GuideWebViewActivity activity = Robolectric.buildActivity(GuideWebViewActivity.class, intent).setup().get();
        WebView web = (WebView) activity.findViewById(R.id.wv_guide);
        // The shadow records the last URL the WebView was asked to load, without any network
        // access.
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aDeepLinkOpensItsScreenWithEveryParameter() {
        // Each case is the path and query after the scheme and host, and the screen expected on
        // top of MainActivity: types 0 and 1 both open the knowledge detail, 2 the community
        // detail, 3 the flower detail, and another path opens MainActivity itself.
        String[][] cases = {
                {"huabaike?type=0&id=5&from=share", KnowledgeDetailActivity.class.getName()},
                {"huabaike?type=1&id=5&from=share", KnowledgeDetailActivity.class.getName()},
                {"huabaike?type=2&id=5&from=share", CommunityDetailActivity.class.getName()},
                {"huabaike?type=3&id=5&from=share", FlowerDetailActivity.class.getName()},
                {"other?id=5&from=share", MainActivity.class.getName()}};
        for (String[] c : cases) {
            Uri link = Uri.parse("yanghuadaquan://mlink/" + c[0]);
            // Launched as an ACTION_VIEW intent carrying the link, the way a tapped link would
            // reach the splash.
            WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class,
                    new Intent(Intent.ACTION_VIEW, link)).setup().get();
            assertTrue(welcome.isFinishing());
            List<Intent> all = started();
            assertEquals(2, all.size());
            assertEquals(MainActivity.class.getName(), target(all.get(0)));
            Intent opened = all.get(1);
            assertEquals(c[0], c[1], target(opened));
            // Every query parameter, here type, id and from, must arrive as a string extra of the
            // same name.
            for (String name : link.getQueryParameterNames()) {
                assertEquals(link.getQueryParameter(name), opened.getStringExtra(name));
            }
        }
    }

    /** The user opens a push notification: JPush broadcasts it to the app, the host hands it to the receivers. */
    private void opened(String extra) {
        // The explicit package limits the broadcast to this app's receivers; idling the main
        // looper afterwards lets them run before the test checks what started.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .setPackage(app.getPackageName()).putExtra("cn.jpush.android.EXTRA", extra));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anOpenedPushOpensTheScreenOfItsType() {
        // Each case is the push extra JSON, the expected screen, its data extra and the expected
        // data2 flag: contype 2 gives data2 true and 0 gives false, and type 4 opens
        // DailyBonusActivity with no data extra.
        String[][] cases = {
                {"{\"type\":\"1\",\"id\":\"3\",\"contype\":\"0\"}", KnowledgeDetailActivity.class.getName(), "3", "false"},
                {"{\"type\":\"1\",\"id\":\"4\",\"contype\":\"2\"}", KnowledgeDetailActivity.class.getName(), "4", "true"},
                {"{\"type\":\"2\",\"id\":\"7\"}", CommunityDetailActivity.class.getName(), "7", null},
                {"{\"type\":\"3\",\"id\":\"9\"}", FlowerDetailActivity.class.getName(), "9", null},
                {"{\"type\":\"4\"}", DailyBonusActivity.class.getName(), null, null}};
        for (String[] c : cases) {
            opened(c[0]);
            Intent i = next();
            assertEquals(c[0], c[1], target(i));
            assertEquals(c[2], i.getStringExtra("data"));
            if (c[3] != null) {
                assertEquals(Boolean.parseBoolean(c[3]), i.getBooleanExtra("data2", !Boolean.parseBoolean(c[3])));
            }
        }
        // Type 5 opens the main screen and also saves push_flower_fragment as true.
        opened("{\"type\":\"5\"}");
        assertEquals(MainActivity.class.getName(), target(next()));
        assertTrue(SPHelper.getBoolean(app, "push_flower_fragment", false));
    }

    @Test
    public void aPushWithTheIdMinusOneOrWithoutATypeOpensNothing() {
        // An id of -1 starts nothing for each of the three detail types.
        for (String type : new String[]{"1", "2", "3"}) {
            opened("{\"type\":\"" + type + "\",\"id\":\"-1\",\"contype\":\"0\"}");
            assertNull(type, next());
        }
        // A push without a type starts nothing either.
        opened("{\"id\":\"3\"}");
        assertNull(next());
        // A broadcast with no extra at all is ignored rather than failing.
        opened(null);
        assertNull(next());
    }
}
