/*
 * Builds a full-width comment input dialog that sits at the bottom of the screen, with cancel and
 * send buttons, and hands the typed text to one of two listeners. The constructor inflates the
 * layout and wires up the clicks. The reply_name given there decides both the input hint and, in
 * onClick, which listener receives a send. The send button is gray while the input is empty and
 * turns the system color once there is text. Sending or cancelling clears the input and dismisses
 * the dialog; sending with no text shows a toast and leaves the dialog open.
 */
package com.ixnemex.yanghuadaquan.knowledge.knowledgedetail;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.hc.base.util.ToastUtil;
import com.ixnemex.yanghuadaquan.R;

public class KnowledgeCommentDialog extends Dialog implements View.OnClickListener {
    private final TextView tvCommentDialogCancle;
    private final TextView tvCommentDialogSend;
    private final EditText etCommentDialogCon;
    private Context context;
    private KnowledgeCommentListener knowledgeCommentListener;
    private KnowledgeReplyCommentListener knowledgeReplyCommentListener;
    /**
     * A non-null name sets the hint to "回复 " plus the name, and a non-null, non-empty name routes
     * send to the reply listener. So an empty name still shows the hint prefix but posts as a
     * plain comment.
     */
    private String reply_name;

    public interface KnowledgeCommentListener {
        void onKnowledgeCommentListener(View view, String con);
    }

    public interface KnowledgeReplyCommentListener {
        void onKnowledgeReplyCommentListener(View view, String con);
    }

    public KnowledgeCommentDialog(@NonNull Context context, int themeResId, String reply_name) {
        super(context, themeResId);
        this.context = context;
        this.reply_name = reply_name;
        View view = LayoutInflater.from(context).inflate(R.layout.comment_knowledge_dialog, null);
        tvCommentDialogCancle = (TextView) view.findViewById(R.id.tv_comment_dialog_cancle);
        tvCommentDialogSend = (TextView) view.findViewById(R.id.tv_comment_dialog_send);
        etCommentDialogCon = (EditText) view.findViewById(R.id.et_comment_dialog_con);

        tvCommentDialogCancle.setOnClickListener(this);
        tvCommentDialogSend.setOnClickListener(this);

        setContentView(view);
        // Full width plus bottom gravity makes the dialog sit as a bar along the bottom edge of
        // the screen.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        getWindow().setGravity(Gravity.BOTTOM);
        if (reply_name != null) {
            etCommentDialogCon.setHint("回复 " + reply_name);
        }

        //点击空白地方消失
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        etCommentDialogCon.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so the color follows the text, including when cancel or
                // send clears it.
                if (etCommentDialogCon.getText().toString().isEmpty()) {
                    tvCommentDialogSend.setTextColor(context.getResources().getColor(R.color.word_gray));
                } else {
                    tvCommentDialogSend.setTextColor(context.getResources().getColor(R.color.system_color));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_comment_dialog_cancle:
                etCommentDialogCon.setText("");
                dismiss();
                break;
            case R.id.tv_comment_dialog_send:
                //发送评论
                String con = etCommentDialogCon.getText().toString();
                // With empty text the dialog stays open and neither listener is called.
                if (con.isEmpty()) {
                    ToastUtil.showMessage(context, "请输入评论内容");
                } else {
                    if (reply_name != null && !reply_name.isEmpty()) {
                        if (knowledgeReplyCommentListener != null) {
                            knowledgeReplyCommentListener.onKnowledgeReplyCommentListener(v, con);
                        }
                    } else {
                        // A missing listener is skipped, but the text is still cleared and the
                        // dialog dismissed.
                        if (knowledgeCommentListener != null) {
                            knowledgeCommentListener.onKnowledgeCommentListener(v, con);
                        }
                    }
                    etCommentDialogCon.setText("");
                    dismiss();
                }
                break;
        }
    }

    /**
     * 回复框中的评论点击
     */
    public void setOnKnowledgeCommentListener(KnowledgeCommentListener knowledgeCommentListener) {
        this.knowledgeCommentListener = knowledgeCommentListener;
    }

    /**
     * Used only when a non-empty reply_name was given; otherwise sends go to the comment listener.
     */
    public void setOnKnowledgeReplyCommentListener(KnowledgeReplyCommentListener knowledgeReplyCommentListener) {
        this.knowledgeReplyCommentListener = knowledgeReplyCommentListener;
    }
}
