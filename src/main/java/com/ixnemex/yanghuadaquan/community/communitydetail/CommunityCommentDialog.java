/*
 * Shows a bottom-anchored, full-width dialog for writing a comment or reply with optional images
 * in a horizontal strip. The text goes to CommnuityCommentReplyListener on send. The picture icon
 * asks CommnuityChoosePictureListener to pick images, which come back through setImgs. Removing an
 * image goes through CommunityCommentDialogAdapter back to onRemoveImgListener here. Cancelling,
 * or tapping the root view, runs isBack, which asks for confirmation before throwing away typed
 * text or images.
 */
package com.ixnemex.yanghuadaquan.community.communitydetail;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hc.base.util.ToastUtil;
import com.lzy.imagepicker.bean.ImageItem;
import com.ixnemex.yanghuadaquan.R;

import java.util.ArrayList;

public class CommunityCommentDialog extends Dialog implements View.OnClickListener, CommunityCommentDialogAdapter.RemoveImgListener{

    private final TextView tvCommentDialogCancle;
    private final TextView tvCommentDialogSend;
    private final EditText etCommentDialogCon;
    private final RecyclerView rlvCommentDialogPics;
    private final ImageView ivCommentDialogIcon;
    private Context context;
    private CommnuityCommentReplyListener commnuityCommentReplyListener;
    private CommnuityChoosePictureListener commnuityChoosePictureListener;
    private CommunityCommentDialogAdapter imgAdapter;
    /**
     * Starts empty in the constructor and is replaced by setImgs. Removal and discard act on
     * whichever list was given last.
     */
    private ArrayList<ImageItem> imgs;
    private String reply_name;

    /**
     * Each call builds a new adapter, registers this dialog as its removal listener and gives it
     * the list. The list object is kept, so later removals and clears act on the caller's list.
     */
    public void setImgs(ArrayList<ImageItem> imgs) {
        this.imgs = imgs;
        imgAdapter = new CommunityCommentDialogAdapter(context, R.layout.item_community_comment_img);
        imgAdapter.setRemoveImgListener(this);
        imgAdapter.setDatas(imgs);
        rlvCommentDialogPics.setAdapter(imgAdapter);
    }

    public void setReplyName(String reply_name) {
        this.reply_name = reply_name;
        // A null or empty name gets the generic hint. Otherwise the hint is the reply prefix
        // followed by the name.
        if (reply_name == null || reply_name.isEmpty()){
            if (etCommentDialogCon != null)
                etCommentDialogCon.setHint("有何高见，展开讲讲");
        }else {
            if (etCommentDialogCon != null)
                etCommentDialogCon.setHint("回复 " + reply_name);
        }
    }

    public CommunityCommentDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
        imgs = new ArrayList<>();
        View view = LayoutInflater.from(context).inflate(R.layout.comment_community_dialog,null);
        tvCommentDialogCancle = (TextView) view.findViewById(R.id.tv_comment_dialog_cancle);
        tvCommentDialogSend = (TextView) view.findViewById(R.id.tv_comment_dialog_send);
        etCommentDialogCon = (EditText) view.findViewById(R.id.et_comment_dialog_con);
        rlvCommentDialogPics = (RecyclerView) view.findViewById(R.id.rlv_comment_dialog_pics);
        ivCommentDialogIcon = (ImageView) view.findViewById(R.id.iv_comment_dialog_icon);

        setContentView(view);
        tvCommentDialogCancle.setOnClickListener(this);
        tvCommentDialogSend.setOnClickListener(this);
        ivCommentDialogIcon.setOnClickListener(this);
        // The window is widened to the full screen and anchored to the bottom edge after
        // setContentView.
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        getWindow().setGravity(Gravity.BOTTOM);

        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        rlvCommentDialogPics.setLayoutManager(manager);


        // A tap on the root view outside its child views goes through the same discard check as
        // the cancel button.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                
               isBack();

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
            public void afterTextChanged(Editable editable) {
                // The send button is greyed only when the text is fully empty. Text of spaces
                // alone gives it the active colour, and the send case accepts it because it does
                // not trim.
                if (etCommentDialogCon.getText().toString().isEmpty())
                    tvCommentDialogSend.setTextColor(context.getResources().getColor(R.color.word_gray));
                else
                    tvCommentDialogSend.setTextColor(context.getResources().getColor(R.color.system_color));

            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_comment_dialog_cancle:
                isBack();
                break;
            case R.id.tv_comment_dialog_send:                       //发送
                String content = etCommentDialogCon.getText().toString();
                // Empty text shows a toast and leaves the dialog open.
                if (content.isEmpty()){
                    ToastUtil.showMessage(context,"请输入评论内容");
                    break;
                }
                // Only the text is passed. Images stay in the list given to setImgs, and the text
                // is cleared before dismissing, so reopening starts blank.
                if (commnuityCommentReplyListener != null)
                    commnuityCommentReplyListener.onCommnuityCommentReplyListener(view,content);
                etCommentDialogCon.setText("");
                dismiss();
                break;
            case R.id.iv_comment_dialog_icon:           //选择图片
                // Called without a null check, so setCommnuityChoosePictureListener must be called
                // before the icon can be tapped.
                commnuityChoosePictureListener.onCommnuityChoosePictureListener(view);
                break;
        }
    }

    public void setOnCommnuityCommentReplyListener(CommnuityCommentReplyListener commnuityCommentReplyListener){
        this.commnuityCommentReplyListener = commnuityCommentReplyListener;
    }

    public void setCommnuityChoosePictureListener(CommnuityChoosePictureListener commnuityChoosePictureListener) {
        this.commnuityChoosePictureListener = commnuityChoosePictureListener;
    }


    public interface CommnuityCommentReplyListener{
        void onCommnuityCommentReplyListener(View v,String content);
    }

    public interface CommnuityChoosePictureListener{
        void onCommnuityChoosePictureListener(View v);
    }

    @Override
    public void onRemoveImgListener(int pos) {
        // pos comes from the adapter's bind. The full redraw rebinds every row, so later deletes
        // report the shifted positions.
        imgs.remove(pos);
        imgAdapter.notifyDataSetChanged();
        
    }

    private void isBack() {
        // Text is trimmed here, so a dialog with only spaces and no images closes without asking.
        if (etCommentDialogCon.getText().toString().trim().isEmpty() && (imgs == null || imgs.size() == 0)){    //没有内容    直接退出
            dismiss();
        }else {                             //有内容    显示对话框
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("提示").setMessage("退出此次编辑？").setPositiveButton("退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Confirming clears the text and empties the image list itself, which is also
                    // the caller's list, before dismissing. Cancel leaves everything as it was.
                    etCommentDialogCon.setText("");
                    imgs.clear();
                    dismiss();
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.create().show();
        }
    }
}
