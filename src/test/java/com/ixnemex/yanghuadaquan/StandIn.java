package com.ixnemex.yanghuadaquan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.hc.base.util.RxBus;
import com.hc.base.util.SPHelper;
import com.ixnemex.yanghuadaquan.login.user.UserUtil;
import com.ixnemex.yanghuadaquan.utils.Global;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.Map;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;

import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The backend stand-in for the tests: started once on a free port, with the app's server address setting
 * pointed at it.
 */
public final class StandIn {

    private static BackendServer server;

    private StandIn() {
    }

    /**
     * Starts the stand-in (once; later calls put its data back as seeded), points the app at it and clears the
     * app's static state that would outlive a test in this JVM. Call before the screen under test starts.
     */
    public static synchronized BackendServer start() {
        if (server == null) {
            server = BackendServer.start(0);
        } else {
            server.reset();
        }
        UserUtil.saveUserInfo(null);
        Global.unread = null;
        Global.COMMUNITY_SEND_TYPE = 0;
        MainActivity.speaking_not = false;
        try {
            // ButterKnife's click guard is re-armed by a main-thread post that the end of a test may drop.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
            // Screens of earlier tests never leave the bus; they would get this test's messages.
            Field subjects = RxBus.class.getDeclaredField("subjects");
            subjects.setAccessible(true);
            ((Map<?, ?>) subjects.get(RxBus.getInstance())).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Context context = RuntimeEnvironment.getApplication();
        SPHelper.saveString(context, "server_url", server.url());
        return server;
    }

    /**
     * Runs the main looper until the condition holds (the stand-in answers on other threads), or fails. A condition
     * that throws (say, a row not laid out yet) counts as not yet; at the timeout its last exception is the cause.
     */
    public static void idleUntil(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 30000;
        Exception last = null;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (condition.call()) {
                    return;
                }
            } catch (Exception e) {
                last = e;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting for " + what, last);
    }

    /**
     * Points the app's server address setting at the stand-in, or (up false) at a port that nothing listens on, where
     * every request fails at once with the app's 网络异常 toast.
     */
    public static void serverUp(boolean up) throws IOException {
        String url = server.url();
        if (!up) {
            try (ServerSocket socket = new ServerSocket(0)) {
                url = "http://localhost:" + socket.getLocalPort() + "/";
            }
        }
        SPHelper.saveString(RuntimeEnvironment.getApplication(), "server_url", url);
    }

    /** A screen's private field, for an answer that leaves no visible sign on it. */
    public static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** The drag callback that a list's ItemTouchHelper runs while the user drags a row. */
    public static ItemTouchHelper.Callback dragOf(RecyclerView list) throws ReflectiveOperationException {
        Object helper = null;
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                helper = list.getItemDecorationAt(i);
            }
        }
        Field f = ItemTouchHelper.class.getDeclaredField("mCallback");
        f.setAccessible(true);
        return (ItemTouchHelper.Callback) f.get(helper);
    }

    /** Clicks a view of the screen and returns the Intent of the screen it starts. */
    public static Intent click(Activity a, int id) {
        idleUntil("clicks enabled again", () -> true);
        a.findViewById(id).performClick();
        idleUntil("a screen started", () -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    /** Opens the screen that the Intent names, after checking that it names this one. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
