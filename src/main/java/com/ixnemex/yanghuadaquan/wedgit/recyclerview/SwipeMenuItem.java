package com.ixnemex.yanghuadaquan.wedgit.recyclerview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a {@link SwipeMenu}: background, text, text colour and size (sp), and its size in
 * pixels (a height of 0 fills the row).
 */
public class SwipeMenuItem {

    private final Context context;
    Drawable background;
    String text;
    int textColor = 0xFFFFFFFF;
    int textSize = 14;
    int width;
    int height;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public SwipeMenuItem setBackground(Drawable background) {
        this.background = background;
        return this;
    }

    public SwipeMenuItem setText(String text) {
        this.text = text;
        return this;
    }

    public SwipeMenuItem setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public SwipeMenuItem setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }

    float textSizePx() {
        return textSize * context.getResources().getDisplayMetrics().scaledDensity;
    }
}
