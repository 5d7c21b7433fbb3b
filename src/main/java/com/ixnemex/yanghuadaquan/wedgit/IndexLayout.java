package com.ixnemex.yanghuadaquan.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

/**
 * Holds an {@link IndexBar} at its right edge, vertically centred, taking a share of this layout's
 * height ({@link #setIndexBarHeightRatio(float)}). Touches elsewhere pass through to the views
 * below, so it can be laid over the list it scrolls.
 */
public class IndexLayout extends FrameLayout {

    private final IndexBar indexBar;
    private float heightRatio = 1f;

    public IndexLayout(Context context) {
        this(context, null);
    }

    public IndexLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        indexBar = new IndexBar(context);
        addView(indexBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.END | Gravity.CENTER_VERTICAL));
    }

    public IndexBar getIndexBar() {
        return indexBar;
    }

    public void setIndexBarHeightRatio(float ratio) {
        heightRatio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int barHeight = (int) ((getMeasuredHeight() - getPaddingTop() - getPaddingBottom()) * heightRatio);
        indexBar.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(barHeight, MeasureSpec.EXACTLY));
    }
}
