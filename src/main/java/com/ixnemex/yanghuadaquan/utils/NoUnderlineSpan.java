/*
 * A link span that draws in a chosen resource color, falling back to the paint's link color, with
 * no underline. setSpan lays one such span over every URLSpan already in a TextView, reusing each
 * span's URL and bounds.
 */
package com.ixnemex.yanghuadaquan.utils;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

public class NoUnderlineSpan extends URLSpan {
    private int color;

    public NoUnderlineSpan(String url, @ColorRes int color, Context context) {
        super(url);
        // The color resource is resolved to an ARGB int once, at construction, through the given
        // context's resources.
        this.color = context.getResources().getColor(color);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        if (ds != null) {
            // A resolved value of 0 (fully transparent black) is treated as unset, so the theme
            // link color is used instead.
            if (color == 0) {
                ds.setColor(ds.linkColor);
            } else {
                ds.setColor(color);
            }
            ds.setUnderlineText(false);
        }
    }

    public static void setSpan(TextView mText, @ColorRes int color) {
        // The TextView's text must already be a Spannable, or each cast throws ClassCastException.
        URLSpan[] urlSpans = ((Spannable) mText.getText()).getSpans(0, mText.getText().length() - 1, URLSpan.class);
        for (URLSpan urlSpan : urlSpans) {
            String url = urlSpan.getURL();
            int start = ((Spannable) mText.getText()).getSpanStart(urlSpan);
            int end = ((Spannable) mText.getText()).getSpanEnd(urlSpan);
            NoUnderlineSpan noUnderlineSpan = new NoUnderlineSpan(url, color, mText.getContext());
            ((Spannable) mText.getText()).setSpan(noUnderlineSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    @Override
    public void onClick(View widget) {
        getURL();
    }
}
