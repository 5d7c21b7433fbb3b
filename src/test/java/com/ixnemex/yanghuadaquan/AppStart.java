package com.ixnemex.yanghuadaquan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): the backend stand-in and the app under Robolectric as its host. The host launches the
 * Activity the manifest declares as launcher, starts each Activity the app starts and finishes those it finishes,
 * and lets time pass (the splash's countdown or its 4 s fallback); then it prints the screen reached and saves a
 * picture of it. Launched twice, as after an install: the first start goes to the guide; the app is closed and a
 * later start goes through the splash picture to the main screen. Not part of the test run (surefire excludes it).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private final List<ActivityController<? extends Activity>> running = new ArrayList<>();

    @Test
    public void start() throws Exception {
        BackendServer server = StandIn.start();
        System.out.println("[start] backend stand-in at " + server.url());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), launcherActivity());
        report("first start", launch(launcher), "target/app-start-first.png");
        close();
        Activity reached = launch(launcher);
        report("later start", reached, "target/app-start.png");
        assertEquals(MainActivity.class, reached.getClass());
    }

    /** The activity the manifest declares with MAIN / LAUNCHER. */
    private static String launcherActivity() throws Exception {
        Element manifest = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File("src/main/AndroidManifest.xml")).getDocumentElement();
        NodeList activities = manifest.getElementsByTagName("activity");
        for (int i = 0; i < activities.getLength(); i++) {
            Element a = (Element) activities.item(i);
            NodeList categories = a.getElementsByTagName("category");
            for (int j = 0; j < categories.getLength(); j++) {
                if (Intent.CATEGORY_LAUNCHER.equals(((Element) categories.item(j)).getAttribute("android:name"))) {
                    String name = a.getAttribute("android:name");
                    return name.startsWith(".") ? manifest.getAttribute("package") + name : name;
                }
            }
        }
        throw new IllegalStateException("no launcher activity in the manifest");
    }

    /** Starts the intent's activity and runs the app, as a device would, until its screens settle. */
    private Activity launch(Intent intent) throws Exception {
        Activity top = start(intent);
        String seen = "";
        long quietSince = System.currentTimeMillis();
        long quietSinceUptime = SystemClock.uptimeMillis();
        long end = quietSince + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Robolectric hands out the started intents last first.
            List<Intent> started = new ArrayList<>();
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                started.add(0, i);
            }
            for (Intent i : started) {
                top = start(i);
            }
            for (ActivityController<? extends Activity> c : new ArrayList<>(running)) {
                if (c.get().isFinishing()) {
                    c.pause().stop().destroy();
                    running.remove(c);
                }
            }
            String now = top.getClass().getName() + texts();
            if (!now.equals(seen)) {
                seen = now;
                quietSince = System.currentTimeMillis();
                quietSinceUptime = SystemClock.uptimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 2000
                    && SystemClock.uptimeMillis() - quietSinceUptime > 5000) {
                // Quiet for 2 s of the backend's time and 5 s of the app's (past the splash's fallback).
                break;
            }
            Thread.sleep(20);
        }
        return top;
    }

    /** Closes the app, as when its task is removed: every running activity is finished and destroyed. */
    private void close() {
        for (ActivityController<? extends Activity> c : running) {
            c.get().finish();
            c.pause().stop().destroy();
        }
        running.clear();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Activity start(Intent intent) throws Exception {
        for (ActivityController<? extends Activity> c : running) {
            c.pause().stop();
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent).setup();
        running.add(c);
        System.out.println("[start] " + type.getSimpleName() + " started");
        return c.get();
    }

    /** The visible texts of every window on the screen, the activity's and the pop-ups over it. */
    private static String texts() {
        StringBuilder out = new StringBuilder();
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            collect(root, out);
        }
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        if (!v.isShown() || !v.getGlobalVisibleRect(new android.graphics.Rect())) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(" | ").append(((TextView) v).getText().toString().replace('\n', ' '));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static void report(String what, Activity screen, String png) throws Exception {
        View decor = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (root.isShown()) {
                int[] at = new int[2];
                root.getLocationOnScreen(at);
                canvas.save();
                canvas.translate(at[0], at[1]);
                root.draw(canvas);
                canvas.restore();
            }
        }
        try (OutputStream os = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("[start] " + what + ": " + screen.getClass().getName());
        System.out.println("[start] texts:" + texts());
        System.out.println("[start] picture: " + png);
    }
}
