package com.hc.base.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * A task's progress: its name, done of total, and the server's message.
     */
    public static void showMessage(Context context, String current, String total, String name, String message) {
        showMessage(context, name + " " + current + "/" + total + "\n" + message);
    }

    /**
     * The points toast: the task's name and the points it earned, near the bottom of the screen.
     */
    public static void showMessageBottom(Context context, String name, String jifen) {
        Toast toast = Toast.makeText(context, name + " +" + jifen, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, SizeUtils.dp2px(context, 80));
        toast.show();
    }
}
