/*
 * Full-screen popup offering two choices and a cancel row over a dimmed backdrop. Each row's click
 * is passed by view to a single listener set afterwards, and a tap on the backdrop closes the
 * popup.
 */
package com.ixnemex.yanghuadaquan.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixnemex.yanghuadaquan.R;

/**
 * 设置性别
 */

public class PopSex extends PopupWindow implements View.OnClickListener {

    private View view;
    private PopSexClickListener listener;
    private TextView tvPopSexMan;
    private TextView tvPopSexWoman;
    private TextView tvPopSexCancle;

    public PopSex(Context context) {
        super(context);
        view = LayoutInflater.from(context).inflate(R.layout.pop_sex, null);
        tvPopSexMan = (TextView) view.findViewById(R.id.tv_pop_sex_man);
        tvPopSexWoman = (TextView) view.findViewById(R.id.tv_pop_sex_woman);
        tvPopSexCancle = (TextView) view.findViewById(R.id.tv_pop_sex_cancle);
        // The child rows have their own click listeners, so only taps on the empty backdrop reach
        // this handler and dismiss.
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        tvPopSexMan.setOnClickListener(this);
        tvPopSexWoman.setOnClickListener(this);
        tvPopSexCancle.setOnClickListener(this);
        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        // 0x30000000 is black at alpha 48 of 255, roughly 19% opacity.
        ColorDrawable dw = new ColorDrawable(0x30000000);
        this.setBackgroundDrawable(dw);
        this.setOutsideTouchable(true);
        this.setTouchable(true);
    }

    public interface PopSexClickListener {
        void setOnPopSexItemClick(View view);
    }

    public void setPopSexClickListener(PopSexClickListener listener) {
        this.listener = listener;
    }

    /**
     * The popup stays open here. The listener tells the rows apart by id and must dismiss, cancel
     * included. Clicks made before a listener is set are ignored.
     */
    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.setOnPopSexItemClick(v);
        }
    }

}
