/*
 * Shows two simple AlertDialogs: a sign-in prompt that opens LoginActivity, and a confirmation
 * whose positive button calls a ConfirmListener.
 */
package com.ixnemex.yanghuadaquan.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.ixnemex.yanghuadaquan.login.LoginActivity;

public class UtilDialog {

    public static void login(final Context context){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("登录")
                .setMessage("登录后执行相关操作")
                .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent login = new Intent(context, LoginActivity.class);
                        context.startActivity(login);
                    }
                })
                .setNegativeButton("取消", null);
        builder.create().show();
    }

    /**
     * Only the confirm button reports back; cancelling or dismissing the dialog produces no call.
     */
    public interface ConfirmListener {

        /**
         * 点击确定
         */
        void onConfirmClick();
    }

    /**
     * 删除,错误等提示
     *  @param context
     * @param title
     * @param content
     * @param confirm
     * @param listener
     */
    public static void delDialog(Context context, String title, String content, String confirm,
                                 final ConfirmListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title)
                .setMessage(content)
                .setPositiveButton(confirm, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The listener is called without a null check, so a null listener throws
                        // when confirm is tapped.
                        listener.onConfirmClick();
                    }
                })
                .setNegativeButton("取消", null);
        builder.create().show();
    }
}
