/*
 * A white, vertically centred panel with a title and a hint line, built in code with no layout
 * file. It consumes every tap on its area, so the content below receives none. Each tap calls the
 * registered ReloadListener, if one is set. Showing and hiding the panel are left to the screen
 * that holds it.
 */
package com.ixnemex.yanghuadaquan.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Full-area "network error" panel laid over a screen's content. A tap anywhere on it asks the
 * listener to load again; the screen hides it once loading works.
 */
public class NetworkAnomaly extends LinearLayout {

    /**
     * Implemented by the screen holding the panel, to start its loading again.
     */
    public interface ReloadListener {
        void onReloadListener();
    }

    private ReloadListener reloadListener;

    /**
     * The two shorter constructors pass on to the three-argument one, so the views are built the
     * same way from code and from XML.
     */
    public NetworkAnomaly(Context context) {
        this(context, null);
    }

    public NetworkAnomaly(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetworkAnomaly(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        // Being clickable makes the panel take the touches instead of letting them fall through to
        // the content beneath.
        setClickable(true);

        TextView title = new TextView(context);
        title.setText("网络异常");
        title.setTextColor(0xFF333333);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setGravity(Gravity.CENTER);
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        TextView hint = new TextView(context);
        hint.setText("点击屏幕重新加载");
        hint.setTextColor(0xFF999999);
        hint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        hint.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The 8 dp gap is turned into pixels for this screen's density.
        lp.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                context.getResources().getDisplayMetrics());
        addView(hint, lp);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap is consumed and does nothing.
                if (reloadListener != null) {
                    reloadListener.onReloadListener();
                }
            }
        });
    }

    /**
     * Only one listener is kept; a later call replaces an earlier one, and null turns reloading
     * off.
     */
    public void setOnReloadListener(ReloadListener listener) {
        this.reloadListener = listener;
    }
}
