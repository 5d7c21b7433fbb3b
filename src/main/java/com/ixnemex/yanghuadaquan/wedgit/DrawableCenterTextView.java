package com.ixnemex.yanghuadaquan.wedgit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A one-line TextView that centres its left/right drawables together with the text, instead of
 * pinning the drawables to the view's edges.
 */
public class DrawableCenterTextView extends TextView {

    public DrawableCenterTextView(Context context) {
        this(context, null);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Content is laid out from the start edge and shifted to the middle in onDraw.
        setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        float body = getPaint().measureText(getText().toString());
        if (drawables[0] != null) {
            body += drawables[0].getIntrinsicWidth() + getCompoundDrawablePadding();
        }
        if (drawables[2] != null) {
            body += drawables[2].getIntrinsicWidth() + getCompoundDrawablePadding();
        }
        float free = getWidth() - getPaddingLeft() - getPaddingRight() - body;
        canvas.save();
        Drawable right = drawables[2];
        Rect rightBounds = right != null ? right.copyBounds() : null;
        Drawable.Callback rightCallback = right != null ? right.getCallback() : null;
        if (right != null) {
            // Moving the bounds while drawing must not ask the view to draw again.
            right.setCallback(null);
        }
        if (free > 0) {
            canvas.translate(free / 2, 0);
            if (right != null) {
                // The right drawable is placed at the right edge; move it back next to the text.
                right.setBounds(rightBounds.left - (int) free, rightBounds.top,
                        rightBounds.right - (int) free, rightBounds.bottom);
            }
        }
        super.onDraw(canvas);
        if (right != null) {
            right.setBounds(rightBounds);
            right.setCallback(rightCallback);
        }
        canvas.restore();
    }
}
