/*
 * Keeps per-gesture state across calls: ACTION_DOWN records the pressed span or the tint,
 * ACTION_MOVE may drop the press, ACTION_UP clears and then clicks, and ACTION_CANCEL only clears.
 * That state belongs to one gesture on one view, so each TextView needs its own instance.
 */
package com.ixnemex.yanghuadaquan.flower;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.BaseMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Movement method for feed texts with tappable names: a pressed ClickableSpan gets a background
 * colour and is clicked on release; a press elsewhere tints the whole TextView while held.
 * {@link #isSpanTouched()} tells the TextView's own click handler whether the last touch was on
 * a span, so a tap on a name does not also count as a tap on the row.
 */
public class CircleMovementMethod extends BaseMovementMethod {

    private final int spanPressedColor;
    private final int viewPressedColor;

    private ClickableSpan pressedSpan;
    private BackgroundColorSpan pressedBackground;
    private Drawable viewBackground;
    private boolean viewTinted;
    /**
     * Set only on ACTION_DOWN and not reset by clearPressed, so it still reads true after the
     * finger slides off a name.
     */
    private boolean spanTouched;

    public CircleMovementMethod(int spanPressedColor, int viewPressedColor) {
        this.spanPressedColor = spanPressedColor;
        this.viewPressedColor = viewPressedColor;
    }

    public boolean isSpanTouched() {
        return spanTouched;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            pressedSpan = spanAt(widget, buffer, event);
            spanTouched = pressedSpan != null;
            if (pressedSpan != null) {
                pressedBackground = new BackgroundColorSpan(spanPressedColor);
                buffer.setSpan(pressedBackground, buffer.getSpanStart(pressedSpan),
                        buffer.getSpanEnd(pressedSpan), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                viewBackground = widget.getBackground();
                widget.setBackground(new ColorDrawable(viewPressedColor));
                viewTinted = true;
            }
            // Returns true only when a name was hit; a press elsewhere is reported as unhandled.
            return pressedSpan != null;
        }
        if (action == MotionEvent.ACTION_MOVE) {
            // Compared by identity: moving within the same name keeps the highlight, while leaving
            // it cancels the press for good, even if the finger comes back.
            if (pressedSpan != null && spanAt(widget, buffer, event) != pressedSpan) {
                // Slid off the name: no click on release.
                clearPressed(widget, buffer);
            }
            return spanTouched;
        }
        if (action == MotionEvent.ACTION_UP) {
            // Saved before clearPressed nulls the field, so the highlight is already gone when
            // onClick runs.
            ClickableSpan span = pressedSpan;
            clearPressed(widget, buffer);
            // The release must land on the same span; pressing a name and releasing on the message
            // text clicks nothing.
            if (span != null && spanAt(widget, buffer, event) == span) {
                span.onClick(widget);
            }
            return spanTouched;
        }
        if (action == MotionEvent.ACTION_CANCEL) {
            clearPressed(widget, buffer);
        }
        return false;
    }

    private void clearPressed(TextView widget, Spannable buffer) {
        if (pressedBackground != null) {
            buffer.removeSpan(pressedBackground);
            pressedBackground = null;
        }
        pressedSpan = null;
        if (viewTinted) {
            widget.setBackground(viewBackground);
            viewBackground = null;
            viewTinted = false;
        }
        Selection.removeSelection(buffer);
    }

    private static ClickableSpan spanAt(TextView widget, Spannable buffer, MotionEvent event) {
        Layout layout = widget.getLayout();
        if (layout == null) {
            return null;
        }
        // Converts to layout coordinates: a touch at x=50 with 10 px of left padding and no scroll
        // gives x=40.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        int line = layout.getLineForVertical(y);
        // getOffsetForHorizontal clamps to the nearest character, so without this bound a tap in
        // blank space past the end of a line could hit a name that ends there.
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return null;
        }
        int offset = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] spans = buffer.getSpans(offset, offset, ClickableSpan.class);
        // If spans overlap at the offset, the first one returned wins.
        return spans.length > 0 ? spans[0] : null;
    }
}
