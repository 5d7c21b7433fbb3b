package com.ixnemex.yanghuadaquan.wedgit;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * {@link NormalDecoration} for a grid of spanCount columns: a row in which a group starts gets a
 * header band above it, named after the first group starting in that row. Single-column cells get
 * {@code space} on both sides; the last row of the itemCount grid items gets it below.
 */
public abstract class GridDecoration extends NormalDecoration {

    private final int itemCount;
    private final int spanCount;
    private final int space;

    public GridDecoration(int itemCount, int spanCount, int space) {
        this.itemCount = itemCount;
        this.spanCount = spanCount;
        this.space = space;
    }

    private GridLayoutManager.SpanSizeLookup lookup(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        return manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanSizeLookup()
                : new GridLayoutManager.DefaultSpanSizeLookup();
    }

    /**
     * The first position of the row holding pos that starts a group, or -1 if none does.
     */
    private int groupStartInRow(GridLayoutManager.SpanSizeLookup lookup, int pos, int total) {
        int row = lookup.getSpanGroupIndex(pos, spanCount);
        int first = pos;
        while (first > 0 && lookup.getSpanGroupIndex(first - 1, spanCount) == row) {
            first--;
        }
        for (int p = first; p < total && lookup.getSpanGroupIndex(p, spanCount) == row; p++) {
            if (isFirstInGroup(p)) {
                return p;
            }
        }
        return -1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        if (pos == RecyclerView.NO_POSITION) {
            return;
        }
        int total = state.getItemCount();
        if (pos >= total) {
            return;
        }
        GridLayoutManager.SpanSizeLookup lookup = lookup(parent);
        if (groupStartInRow(lookup, pos, total) >= 0) {
            outRect.top = headerHeight;
        }
        if (lookup.getSpanSize(pos) < spanCount) {
            outRect.left = space;
            outRect.right = space;
            // The grid items are the last itemCount positions; pad below their last row.
            int gridIndex = pos - (total - itemCount);
            if (gridIndex >= 0 && gridIndex / spanCount == (itemCount - 1) / spanCount) {
                outRect.bottom = space;
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        GridLayoutManager.SpanSizeLookup lookup = lookup(parent);
        int lastRow = -1;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int pos = parent.getChildAdapterPosition(child);
            if (pos == RecyclerView.NO_POSITION || pos >= state.getItemCount()) {
                continue;
            }
            int row = lookup.getSpanGroupIndex(pos, spanCount);
            if (row == lastRow) {
                continue;
            }
            lastRow = row;
            int start = groupStartInRow(lookup, pos, state.getItemCount());
            if (start >= 0) {
                int top = child.getTop() - headerHeight;
                drawHeader(c, parent, start, parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight());
            }
        }
    }
}
