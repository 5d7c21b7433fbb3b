package com.ixnemex.yanghuadaquan.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A VideoView sized by the video's own width and height (given with {@link #setSizeW(int)} and
 * {@link #setSizeH(int)} once the video is prepared): it fills the space it is given as far as the
 * video's aspect ratio allows. The screens restart it on completion, so it plays in a loop.
 */
public class PlayView extends VideoView {

    private int sizeW;
    private int sizeH;

    public PlayView(Context context) {
        super(context);
    }

    public PlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSizeW(int sizeW) {
        this.sizeW = sizeW;
    }

    public void setSizeH(int sizeH) {
        this.sizeH = sizeH;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (sizeW <= 0 || sizeH <= 0
                || MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                || MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if ((long) sizeW * height > (long) width * sizeH) {
            height = (int) ((long) width * sizeH / sizeW);
        } else {
            width = (int) ((long) height * sizeW / sizeH);
        }
        setMeasuredDimension(width, height);
    }
}
