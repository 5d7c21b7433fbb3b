package com.ixnemex.yanghuadaquan;

import android.content.Context;
import android.os.Looper;

import com.hc.base.util.SPHelper;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import standin.BackendServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The backend stand-in for the tests: started once on a free port, with the app's server address setting
 * pointed at it.
 */
public final class StandIn {

    private static BackendServer server;

    private StandIn() {
    }

    /** Starts the stand-in (once) and points the app at it; call before the screen under test starts. */
    public static synchronized BackendServer start() {
        if (server == null) {
            server = BackendServer.start(0);
        }
        Context context = RuntimeEnvironment.getApplication();
        SPHelper.saveString(context, "server_url", server.url());
        return server;
    }

    /** Runs the main looper until the condition holds (the stand-in answers on other threads), or fails. */
    public static void idleUntil(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 30000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("timed out waiting for " + what);
    }
}
