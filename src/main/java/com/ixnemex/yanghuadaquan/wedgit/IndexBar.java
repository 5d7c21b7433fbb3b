/*
 * Custom view that draws a list of names evenly spaced top to bottom and turns touches into name
 * picks. setIndexsList copies the names and clears the touched cell. onMeasure sizes the width
 * from the longest name; onDraw and onTouchEvent share cellHeight, which splits the padded height
 * evenly. touchedIndex, the cell under the finger or -1, links touch handling to the highlight and
 * background shade drawn.
 */
package com.ixnemex.yanghuadaquan.wedgit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical column of index names (letters, "热门"...). Touching or sliding over it reports the
 * name under the finger to its {@link IndexChangeListener}.
 */
public class IndexBar extends View {

    public interface IndexChangeListener {
        void indexChanged(String indexName);
    }

    private final List<String> indexs = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private IndexChangeListener listener;
    private int touchedIndex = -1;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setIndexsList(List<String> indexs) {
        this.indexs.clear();
        if (indexs != null) {
            this.indexs.addAll(indexs);
        }
        // The old touched cell may not exist in the new list, so it is cleared before the relayout
        // and redraw.
        touchedIndex = -1;
        requestLayout();
        invalidate();
    }

    public void setIndexChangeListener(IndexChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wide enough for the longest name at 12dp, and at least 24dp.
        paint.setTextSize(12 * density);
        float content = 16 * density;
        for (String index : indexs) {
            content = Math.max(content, paint.measureText(index));
        }
        // Example at density 2: the 32px minimum content plus a 16px margin gives 48px before
        // padding; resolveSize keeps within an exact or smaller parent limit.
        int width = (int) (content + 8 * density) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (indexs.isEmpty()) {
            return;
        }
        if (touchedIndex >= 0) {
            canvas.drawColor(0x22000000);
        }
        float cell = cellHeight();
        // Text no bigger than the cell, at most 12dp.
        paint.setTextSize(Math.min(12 * density, cell * 0.8f));
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Text is centred in the padded width, and each baseline is shifted by half of ascent plus
        // descent (ascent is negative) so the glyphs' middle sits on the cell's middle.
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        for (int i = 0; i < indexs.size(); i++) {
            paint.setColor(i == touchedIndex ? 0xFF55C658 : Color.GRAY);
            float centerY = getPaddingTop() + cell * i + cell / 2;
            canvas.drawText(indexs.get(i), x, centerY - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) indexs.size();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indexs.isEmpty()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Example: 10 names in 400px with no padding give 40px cells, and y=95 lands in
                // cell 2; touches above or below the bar are clamped to the first or last name.
                int index = (int) ((event.getY() - getPaddingTop()) / cellHeight());
                index = Math.max(0, Math.min(indexs.size() - 1, index));
                // The listener fires only when the cell changes, so sliding within one cell
                // reports nothing new; returning true keeps the gesture's later events coming to
                // this view.
                if (index != touchedIndex) {
                    touchedIndex = index;
                    invalidate();
                    if (listener != null) {
                        listener.indexChanged(indexs.get(index));
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchedIndex = -1;
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
