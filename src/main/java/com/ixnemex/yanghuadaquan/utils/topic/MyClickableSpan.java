package com.ixnemex.yanghuadaquan.utils.topic;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * Topic link in text: green, no underline. Callers override onClick.
 */
public abstract class MyClickableSpan extends ClickableSpan {

    private static final int TOPIC_COLOR = 0xFF55C658;

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(TOPIC_COLOR);
        ds.setUnderlineText(false);
    }
}
