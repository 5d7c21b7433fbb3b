/*
 * Full-screen popup with three text options over a dimmed backdrop. Taps on the options go to one
 * registered listener, and a tap on the backdrop dismisses the popup. The caller sets the listener
 * after construction and decides, by view id, what each option does, including the cancel one.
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
 * 设置头像
 */

public class PopAvatar extends PopupWindow implements View.OnClickListener {

    private View view;
    private PopAvatarClickListener listener;
    private TextView tvChoicePopTakePhoto;
    private TextView tvChoicePopPhotoAlbum;
    private TextView tvChoicePopCancle;

    public PopAvatar(Context context) {
        super(context);
        view = LayoutInflater.from(context).inflate(R.layout.pop_avatar, null);
        tvChoicePopTakePhoto = (TextView) view.findViewById(R.id.tv_choice_pop_take_photo);
        tvChoicePopPhotoAlbum = (TextView) view.findViewById(R.id.tv_choice_pop_photo_album);
        tvChoicePopCancle = (TextView) view.findViewById(R.id.tv_choice_pop_cancle);
        // The root view fills the whole window, so taps outside the option rows land here and
        // close the popup.
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        tvChoicePopTakePhoto.setOnClickListener(this);
        tvChoicePopPhotoAlbum.setOnClickListener(this);
        tvChoicePopCancle.setOnClickListener(this);
        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        // Alpha 0x30 is 48 of 255, so the backdrop is black at about 19% opacity.
        ColorDrawable dw = new ColorDrawable(0x30000000);
        this.setBackgroundDrawable(dw);
        this.setOutsideTouchable(true);
        this.setTouchable(true);
    }

    public interface PopAvatarClickListener {
        void setOnPopAvatarItemClick(View view);
    }

    public void setPopAvatarClickListener(PopAvatarClickListener listener) {
        this.listener = listener;
    }

    /**
     * This handler does not dismiss the popup, so the listener must close it, even for cancel.
     * Clicks made before a listener is set are dropped.
     */
    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.setOnPopAvatarItemClick(v);
        }
    }

}
