/*
 * Bottom-anchored, full-width dialog with one input box and a send button for writing a comment or
 * a reply. The caller sets the hint through setRepname and registers a FlowerCommentReplyListener.
 * Tapping send passes the typed text to that listener, then clears the box and closes the dialog.
 * A text watcher keeps the input to at most 100 characters, and tapping the dialog's root view
 * throws the text away and closes it.
 */
package com.ixnemex.yanghuadaquan.flower;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.hc.base.util.ToastUtil;
import com.ixnemex.yanghuadaquan.R;

/**
 * 花友圈首页评论回复选鲜花或者评论回复模块的弹窗
 */
public class FlowerCommentDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private final EditText etCommentFlowerCon;
    private final TextView tvCommentFlowerSend;
    private FlowerCommentReplyListener flowerCommentReplyListener;

    /**
     * A non-empty name gives the hint "回复 " followed by the name; null or empty brings back the
     * default hint. Only the hint changes, never the typed text.
     */
    public void setRepname(String repname) {
        if (repname != null && !repname.isEmpty()) {
            if (etCommentFlowerCon != null) {
                etCommentFlowerCon.setHint("回复 " + repname);
            }
        } else {
            if (etCommentFlowerCon != null) {
                etCommentFlowerCon.setHint("有何高见（最多100字）");
            }
        }
    }

    /**
     * Receives the tapped send view and the full typed text, which is never empty when it is
     * delivered.
     */
    public interface FlowerCommentReplyListener {
        void onFlowerCommentReplyListener(View view, String msg);
    }

    public void setOnFlowerCommentReplyListener(FlowerCommentReplyListener flowerCommentReplyListener) {
        this.flowerCommentReplyListener = flowerCommentReplyListener;
    }

    public FlowerCommentDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.comment_flower_dialog, null);
        etCommentFlowerCon = (EditText) view.findViewById(R.id.et_comment_flower_con);
        tvCommentFlowerSend = (TextView) view.findViewById(R.id.tv_comment_flower_send);
        setContentView(view);
        tvCommentFlowerSend.setOnClickListener(this);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        getWindow().setGravity(Gravity.BOTTOM);
        // A tap on the root view itself clears the text before dismissing, so the next opening
        // starts empty.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etCommentFlowerCon.setText("");
                dismiss();
            }
        });
        etCommentFlowerCon.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field's current content rather than the callback argument, so it sees
                // the whole text.
                Editable editable = etCommentFlowerCon.getText();
                int len = editable.length();
                // For example, a paste that brings the length to 105 shows a toast and keeps the
                // first 100 characters. setText calls this watcher again with length 100, so the
                // truncation happens only once.
                if (len > 100) {
                    ToastUtil.showMessage(context, "最多100字");
                    // The caret end is saved before setText replaces the content, so it can be put
                    // back afterwards.
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String newStr = editable.toString().substring(0, 100);
                    etCommentFlowerCon.setText(newStr);
                    editable = etCommentFlowerCon.getText();

                    // 新字符串的长度
                    int newLen = editable.length();
                    // 旧光标位置超过字符串长度
                    if (selEndIndex > newLen) {
                        // A caret past the new end is clamped to it: a caret at 105 moves to 100.
                        selEndIndex = editable.length();
                    }
                    // 设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_comment_flower_send:
                // isEmpty checks only for zero length, so text made only of spaces is still sent.
                String content = etCommentFlowerCon.getText().toString();
                if (content.isEmpty()) {
                    ToastUtil.showMessage(context, "请输入回复内容");
                } else {
                    // With no listener registered, the text is still cleared and the dialog still
                    // closes.
                    if (flowerCommentReplyListener != null) {
                        flowerCommentReplyListener.onFlowerCommentReplyListener(v, content);
                    }
                    etCommentFlowerCon.setText("");
                    dismiss();
                }
                break;
        }
    }
}
