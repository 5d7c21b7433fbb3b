/*
 * Builds its content in code: a vertical box padded 16 dp on a translucent black ground, with a
 * ProgressBar above white message text, shown in the dialog style.
 */
package com.hc.base.wedgit;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hc.base.R;
import com.hc.base.util.SizeUtils;

/**
 * A small modal box with a spinner and a message.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, String message) {
        super(context, R.style.dialog);
        int pad = SizeUtils.dp2px(context, 16);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(pad, pad, pad, pad);
        box.setBackgroundColor(0xCC000000);
        box.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setTextColor(0xFFFFFFFF);
        text.setText(message);
        box.addView(text);
        setContentView(box);
        // A touch outside the box does not close the dialog.
        setCanceledOnTouchOutside(false);
    }
}
