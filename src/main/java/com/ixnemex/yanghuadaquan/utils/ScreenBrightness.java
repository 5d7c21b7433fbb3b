/*
 * Static helpers that read and write the system brightness mode and level through Settings.System,
 * and set a per-window brightness override for one Activity. Read failures fall back to defaults,
 * and write failures are only printed.
 */
package com.ixnemex.yanghuadaquan.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

/**
 * 屏幕亮度相关
 */
public class ScreenBrightness {

    /**
     * SCREEN_BRIGHTNESS_MODE_MANUAL：手动调节亮度
     * SCREEN_BRIGHTNESS_MODE_AUTOMATIC：自动调节亮度
     */
    public static int getScreenMode(ContentResolver contentResolver) {
        // If the read fails, 0 is returned, which equals SCREEN_BRIGHTNESS_MODE_MANUAL.
        int mode = 0;// 获取当前是否自动调节模式
        try {
            mode = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE);
        } catch (Exception e) {

        }
        return mode;
    }

    // 设置当前屏幕模式 （自动调节模式 / 手动调解模式）
    public static void setScreenMode(ContentResolver contentResolver, int value) {
        try {
            // If the app may not write system settings, the call throws. The exception is printed
            // and the mode stays as it was.
            Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 获得当前屏幕亮度的值 0--255
    public static int getScreenBrightness(ContentResolver contentResolver) {
        // 255, full brightness, is returned when the setting cannot be read.
        int screenBrightness = 255;
        try {
            screenBrightness = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {

        }
        return screenBrightness;
    }

    // 设置当前屏幕亮度的值 0--255
    public static void setScreenBrightness(Activity activity, int value) {
        Window localWindow = activity.getWindow();
        WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
        // Scales 0..255 to the window's 0.0..1.0 range; for example, 128 gives about 0.502. Values
        // are not clamped, and a negative result makes the window follow the system level. Only
        // this window changes, not the stored setting.
        float f = value / 255.0F;
        localLayoutParams.screenBrightness = f;
        localWindow.setAttributes(localLayoutParams);
    }

    // 保存当前的屏幕亮度值，并使之生效
    public static void saveScreenBrightness(ContentResolver contentResolver, int value) {
        try {
            Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
