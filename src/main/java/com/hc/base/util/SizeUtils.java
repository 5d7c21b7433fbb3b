/*
 * Converts dp to pixels by screen density and rounds: 10 dp at density 2.75 is 27.5 plus 0.5,
 * which gives 28 px.
 */
package com.hc.base.util;

import android.content.Context;

public class SizeUtils {

    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
