/*
 * An inner Drawable added to the target's overlay does the drawing, reading this view's fields
 * each time it draws. Setters store a value and call refresh, which resizes the drawable and
 * invalidates the target so the overlay redraws. Sizes scale with screen density: an 8dp dot, or a
 * 16dp-tall pill as wide as its text plus 8dp, placed by gravity 2dp from the target's edges.
 */
package com.ixnemex.yanghuadaquan.wedgit.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

/**
 * A red badge shown over a corner of another view ({@link #bindTarget(View)}): a number, "99+"
 * above 99, a plain dot for -1, nothing for 0. It is drawn in the target's overlay, so the target's
 * place in its layout is untouched.
 */
public class BadgeView extends View {

    private final float density;
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final BadgeDrawable drawable = new BadgeDrawable();
    private View target;
    private int badgeNumber;
    private int badgeGravity = Gravity.END | Gravity.TOP;
    private boolean showShadow = true;

    public BadgeView(Context context) {
        super(context);
        // Pixels per dp; at a density of 3 the text size is 30 px.
        density = context.getResources().getDisplayMetrics().density;
        backgroundPaint.setColor(0xFFE84E40);
        shadowPaint.setColor(0x33000000);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextSize(10 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public BadgeView bindTarget(View target) {
        if (this.target != null) {
            // Leaving the old target's overlay keeps the badge from showing on two views.
            this.target.getOverlay().remove(drawable);
        }
        this.target = target;
        if (target != null) {
            target.getOverlay().add(drawable);
            refresh();
        }
        return this;
    }

    public BadgeView setShowShadow(boolean showShadow) {
        this.showShadow = showShadow;
        refresh();
        return this;
    }

    public BadgeView setBadgeGravity(int gravity) {
        this.badgeGravity = gravity;
        refresh();
        return this;
    }

    /**
     * @param number the count to show; -1 shows a dot, 0 hides the badge
     */
    public BadgeView setBadgeNumber(int number) {
        this.badgeNumber = number;
        refresh();
        return this;
    }

    private void refresh() {
        if (target != null) {
            // Without a target nothing is drawn, so the values wait for bindTarget, which
            // refreshes.
            drawable.setBounds(0, 0, target.getWidth(), target.getHeight());
            target.invalidate();
        }
    }

    private class BadgeDrawable extends Drawable {

        private final RectF badge = new RectF();

        @Override
        public void draw(Canvas canvas) {
            if (badgeNumber == 0 || target == null) {
                return;
            }
            // The overlay keeps the bounds it was given; follow the target's size.
            Rect bounds = new Rect(0, 0, target.getWidth(), target.getHeight());
            // Any negative number gives a dot; 120 gives "99+" and 7 gives "7".
            String text = badgeNumber < 0 ? null : badgeNumber > 99 ? "99+" : String.valueOf(badgeNumber);
            float height = text == null ? 8 * density : 16 * density;
            // Width is at least the height, so short text yields a circle and longer text a pill.
            float width = text == null ? height : Math.max(height, textPaint.measureText(text) + 8 * density);
            float margin = 2 * density;
            // START and END resolve to LEFT or RIGHT with the target's layout direction; any other
            // horizontal gravity falls to the right edge.
            int horizontal = Gravity.getAbsoluteGravity(badgeGravity, target.getLayoutDirection())
                    & Gravity.HORIZONTAL_GRAVITY_MASK;
            float left;
            if (horizontal == Gravity.LEFT) {
                left = bounds.left + margin;
            } else if (horizontal == Gravity.CENTER_HORIZONTAL) {
                left = bounds.centerX() - width / 2;
            } else {
                left = bounds.right - width - margin;
            }
            // Anything but BOTTOM or CENTER_VERTICAL sits at the top.
            int vertical = badgeGravity & Gravity.VERTICAL_GRAVITY_MASK;
            float top;
            if (vertical == Gravity.BOTTOM) {
                top = bounds.bottom - height - margin;
            } else if (vertical == Gravity.CENTER_VERTICAL) {
                top = bounds.centerY() - height / 2;
            } else {
                top = bounds.top + margin;
            }
            badge.set(left, top, left + width, top + height);
            if (showShadow) {
                // The shadow is the same shape 1dp lower, drawn first so the badge hides all but
                // its lower rim.
                badge.offset(0, density);
                // A corner radius of half the height rounds the ends fully.
                canvas.drawRoundRect(badge, height / 2, height / 2, shadowPaint);
                badge.offset(0, -density);
            }
            canvas.drawRoundRect(badge, height / 2, height / 2, backgroundPaint);
            if (text != null) {
                Paint.FontMetrics fm = textPaint.getFontMetrics();
                // Subtracting half of ascent plus descent from the centre puts the text's visual
                // middle on the badge's middle.
                canvas.drawText(text, badge.centerX(), badge.centerY() - (fm.ascent + fm.descent) / 2, textPaint);
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            // Translucent because the rounded shape leaves the rest of the bounds unpainted; alpha
            // and colour filter are ignored above.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
