package com.ixnemex.yanghuadaquan.wedgit;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * The JiaoZi standard player, exposing its state as {@code currentState} (the name the app's
 * code reads; JiaoZi 7 calls it {@code state}). Every state change of JzvdStd ends in
 * setAllControlsVisiblity, except onPrepared, so those two copy it.
 */
public class JCVideoPlayerStandard extends JzvdStd {

    public int currentState = STATE_IDLE;

    public JCVideoPlayerStandard(Context context) {
        super(context);
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro,
                                        int thumbImg, int bottomPro, int retryLayout) {
        currentState = state;
        super.setAllControlsVisiblity(topCon, bottomCon, startBtn, loadingPro, thumbImg, bottomPro, retryLayout);
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        currentState = state;
    }
}
