package com.ixnemex.yanghuadaquan.wedgit;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * Group headers for a vertical list: a header of {@code headerHeight} is drawn above each item
 * whose {@link #getHeaderName(int)} differs from the item before it. The header is the view given
 * by an {@link OnDecorationHeadDraw}, or else the name as text on a light grey band.
 */
public abstract class NormalDecoration extends RecyclerView.ItemDecoration {

    public interface OnDecorationHeadDraw {
        View getHeaderView(int pos);
    }

    protected int headerHeight = 60;
    private OnDecorationHeadDraw headDraw;
    private final SparseArray<View> headerViews = new SparseArray<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bandPaint = new Paint();

    public NormalDecoration() {
        textPaint.setTextSize(40);
        textPaint.setColor(0xFF999999);
        bandPaint.setColor(0xFFF2F2F2);
    }

    /**
     * The group name of the item at an adapter position.
     */
    public abstract String getHeaderName(int pos);

    public void setHeaderHeight(int headerHeight) {
        this.headerHeight = headerHeight;
    }

    public void setTextSize(int textSize) {
        textPaint.setTextSize(textSize);
    }

    public void setTextColor(int textColor) {
        textPaint.setColor(textColor);
    }

    public void setOnDecorationHeadDraw(OnDecorationHeadDraw headDraw) {
        this.headDraw = headDraw;
        headerViews.clear();
    }

    /**
     * Whether the item at pos starts a group.
     */
    protected boolean isFirstInGroup(int pos) {
        if (pos == 0) {
            return true;
        }
        String name = getHeaderName(pos);
        return name != null && !name.equals(getHeaderName(pos - 1));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        if (pos != RecyclerView.NO_POSITION && isFirstInGroup(pos)) {
            outRect.top = headerHeight;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int pos = parent.getChildAdapterPosition(child);
            if (pos != RecyclerView.NO_POSITION && isFirstInGroup(pos)) {
                int top = child.getTop() - headerHeight;
                drawHeader(c, parent, pos, parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight());
            }
        }
    }

    /**
     * Draws the header of the group starting at pos into the band [left, right] x [top, top +
     * headerHeight].
     */
    protected void drawHeader(Canvas c, RecyclerView parent, int pos, int left, int top, int right) {
        int width = right - left;
        if (headDraw != null) {
            View header = headerViews.get(pos);
            if (header == null) {
                header = headDraw.getHeaderView(pos);
                headerViews.put(pos, header);
            }
            if (header.getMeasuredWidth() != width || header.getMeasuredHeight() != headerHeight) {
                header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(headerHeight, View.MeasureSpec.EXACTLY));
                header.layout(0, 0, width, headerHeight);
            }
            c.save();
            c.translate(left, top);
            header.draw(c);
            c.restore();
        } else {
            c.drawRect(left, top, right, top + headerHeight, bandPaint);
            String name = getHeaderName(pos);
            if (name != null) {
                Paint.FontMetrics fm = textPaint.getFontMetrics();
                float baseline = top + headerHeight / 2f - (fm.ascent + fm.descent) / 2;
                c.drawText(name, left + headerHeight / 2f, baseline, textPaint);
            }
        }
    }
}
