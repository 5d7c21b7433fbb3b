package com.ixnemex.yanghuadaquan.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Resend countdown on the "send code" label: while it runs the label is disabled and shows the
 * seconds left; when it ends the label gets its original text back and is enabled again.
 */
public class CountdownUtil extends CountDownTimer {

    private final TextView textView;
    private final CharSequence originalText;

    public CountdownUtil(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.originalText = textView.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setEnabled(false);
        textView.setClickable(false);
        // Rounded up so a 60 s countdown starts at 60 and ends at 1.
        textView.setText("重新发送(" + ((millisUntilFinished + 999) / 1000) + "s)");
    }

    @Override
    public void onFinish() {
        textView.setText(originalText);
        textView.setEnabled(true);
        textView.setClickable(true);
    }
}
