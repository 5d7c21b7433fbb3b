/*
 * setAdapter builds one child per item and wires clicks on enabled ones to toggle, which keeps the
 * selected set, each view's selected state and the adapter callbacks in step. onMeasure and
 * onLayout walk the visible children with the same wrapping rule, margins included, so children
 * are placed in the lines that were measured. New data or flags take effect only through another
 * setAdapter, which rebuilds every tag and clears the selection.
 */
package com.ixnemex.yanghuadaquan.wedgit.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Lays tags out left to right, wrapping to a new line when a row is full. Tapping a tag toggles its
 * selection; tags flagged false in {@link #setUnableSelected(List)} are shown disabled and cannot be
 * selected.
 */
public class TagFlowLayout extends ViewGroup {

    private TagAdapter adapter;
    private List<Boolean> selectable;
    /**
     * Selected adapter positions; a TreeSet keeps them ascending.
     */
    private final Set<Integer> selected = new TreeSet<>();

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * One flag per adapter position: false means the tag cannot be selected. Missing flags count as
     * true. Applies from the next {@link #setAdapter(TagAdapter)}.
     */
    public void setUnableSelected(List<Boolean> selectable) {
        this.selectable = selectable;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        // Old positions would point into the previous data, so the selection starts empty.
        selected.clear();
        removeAllViews();
        // A null adapter throws here on getCount.
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View tag = adapter.getView(this, i, adapter.getItem(i));
            // With flags [true, false] and four tags, only tag 1 is disabled.
            boolean enabled = selectable == null || i >= selectable.size() || selectable.get(i);
            tag.setEnabled(enabled);
            // Disabled tags get no click listener, so they never enter the selected set.
            if (enabled) {
                tag.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggle(position, tag);
                    }
                });
            }
            addView(tag);
        }
    }

    private void toggle(int position, View tag) {
        // remove reports whether the position was selected, so one call picks the direction; the
        // view is updated before the adapter hears of it.
        if (selected.remove(position)) {
            tag.setSelected(false);
            adapter.unSelected(position, tag);
        } else {
            selected.add(position);
            tag.setSelected(true);
            adapter.onSelected(position, tag);
        }
    }

    /**
     * The selected adapter positions, in ascending order.
     */
    public Set<Integer> getSelectedList() {
        // A copy, so callers cannot change the internal set.
        return new TreeSet<>(selected);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an unspecified width no line ever wraps.
        int maxLine = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The lineWidth > 0 test lets a tag wider than the line sit alone on a line instead of
            // leaving an empty line first. With room 300 and widths 120, 120, 100, the third
            // wraps: lines of 240 and 100 give usedWidth 240.
            if (lineWidth > 0 && lineWidth + w > maxLine) {
                usedWidth = Math.max(usedWidth, lineWidth);
                height += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += w;
            lineHeight = Math.max(lineHeight, h);
        }
        usedWidth = Math.max(usedWidth, lineWidth);
        height += lineHeight;
        int width = usedWidth + getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        // resolveSize takes the exact size, or the content size capped by an at-most limit.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = getWidth() - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Same test as onMeasure, with getWidth minus padding as the room.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            // Margins place the child inside its slot; the slot's width w advances x.
            int left = x + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    /**
     * Every child gets MarginLayoutParams, so the casts in onMeasure and onLayout hold.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
