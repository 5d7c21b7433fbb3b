/*
 * Squares the player outside full screen by passing the width spec as the height spec as well.
 */
package com.ixnemex.yanghuadaquan.wedgit;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A {@link JCVideoPlayerStandard} whose height equals its width (except in full screen).
 */
public class SquareJCVideoPlayerStandard extends JCVideoPlayerStandard {

    public SquareJCVideoPlayerStandard(Context context) {
        super(context);
    }

    public SquareJCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (screen == SCREEN_FULLSCREEN) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // Nothing overrides the result afterwards, so it is square only if the base measure
            // gives equal sizes for equal specs.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
}
