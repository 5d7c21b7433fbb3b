/*
 * Full-screen guide overlay built from a layout chosen by a type code, and dismissed by a tap
 * anywhere on it.
 */
package com.ixnemex.yanghuadaquan.utils;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ixnemex.yanghuadaquan.MyApplication;
import com.ixnemex.yanghuadaquan.R;

/**
 * 引导图
 */

public class PopGuide extends PopupWindow {

    public PopGuide(int type) {
        // The layout is inflated with the application context, so no Activity is needed to build
        // the popup.
        LayoutInflater inflater = LayoutInflater.from(MyApplication.getAppContext());
        View view = null;
        // Only type 0 maps to a layout. Any other value leaves view null, and the popup gets no
        // content, size or background.
        switch (type) {
            case 0:
                view = inflater.inflate(R.layout.guide_pop_shop, null);
                break;
        }
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                }
            });
            this.setContentView(view);
            this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
            this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
            // Alpha 0xbf is 191 of 255, so the overlay is black at about 75% opacity.
            ColorDrawable dw = new ColorDrawable(0xbf000000);
            this.setBackgroundDrawable(dw);
            // 设置弹出窗体可点击
            this.setOutsideTouchable(true);
            this.setTouchable(true);
        }
    }

}
