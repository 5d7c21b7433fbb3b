/*
 * Base screen that wires a shared title bar and offers two alert dialogs built from one layout.
 * onCreate looks up the bar views by id, then calls the initData and getHttpData hooks, then
 * attaches click listeners, so subclasses override the hooks rather than onCreate. The lookups
 * only find views already in the content view when BaseActivity.onCreate runs; otherwise the
 * fields stay null, initLinstener skips them and the setters throw NullPointerException. The back
 * arrow finishes the screen, and showPermissionDialog sends the user to this app's system settings
 * page.
 */
package com.hc.base.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hc.base.R;
import com.hc.base.util.SizeUtils;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class BaseActivity extends SwipeBackActivity implements View.OnClickListener {

    /**
     * Public so subclasses can reach the bar views; each is null when the layout has no view with
     * that id.
     */
    public ImageView leftImageInclude;
    public TextView nameTextInclude;
    public TextView tvOkInclude;
    public ImageView rightImageInclude;
    private View viewLine;
    public LinearLayout llAll;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are found first so the hooks can use them, and listeners are attached last once
        // the views exist.
        initWeight();
        initData();
        getHttpData();
        initLinstener();
    }

    /**
     * onClick here handles only the left image; a subclass overrides onClick to react to the OK
     * text or right image.
     */
    public void initLinstener() throws NullPointerException {
        if (leftImageInclude != null){
            leftImageInclude.setOnClickListener(this);
        }
        if (tvOkInclude != null){
            tvOkInclude.setOnClickListener(this);
        }
        if (rightImageInclude != null){
            rightImageInclude.setOnClickListener(this);
        }
    }

    public void initWeight() throws NullPointerException {
        leftImageInclude = (ImageView) findViewById(R.id.left_image_include);
        nameTextInclude = (TextView) findViewById(R.id.name_text_include);
        tvOkInclude = (TextView) findViewById(R.id.tv_ok_include);
        rightImageInclude = (ImageView) findViewById(R.id.right_image_include);
        viewLine = findViewById(R.id.view_line);
        llAll = (LinearLayout) findViewById(R.id.ll_all);
    }

    public void initData() throws NullPointerException{
    }
    
    /**
     * 设置标题下分割线的颜色
     */
    public void setLineColor (int color) {
        // color is a color resource id resolved through getResources(), not a raw ARGB value.
        viewLine.setBackgroundColor(getResources().getColor(color));
    }

    public void setTitle(String title) {
        nameTextInclude.setText(title);
    }

    public void setTitle(int title) {
        nameTextInclude.setText(getResources().getString(title));
    }

    public void setTitleColor(int color) {
        nameTextInclude.setTextColor(getResources().getColor(color));
    }

    public void setLeftImg(int resid) {
        leftImageInclude.setImageResource(resid);
    }

    /**
     * The right image and the OK text share one slot: setImg shows the image and hides the text,
     * setSuretext does the reverse.
     */
    public void setImg(int resid) {
        tvOkInclude.setVisibility(View.GONE);
        rightImageInclude.setVisibility(View.VISIBLE);
        rightImageInclude.setImageResource(resid);
    }

    public void setSuretext(String text) {
        tvOkInclude.setVisibility(View.VISIBLE);
        rightImageInclude.setVisibility(View.GONE);
        tvOkInclude.setText(text);
    }

    public void setSuretext(int text) {
        tvOkInclude.setVisibility(View.VISIBLE);
        rightImageInclude.setVisibility(View.GONE);
        tvOkInclude.setText(getResources().getString(text));
    }

    public void setSureColor(int color) {
        tvOkInclude.setTextColor(getResources().getColor(color));
    }

    public TextView gettvOkInclude() {
        return tvOkInclude;
    }

    public void setTopBackground(int color) {
        // Despite its name the argument is a resource id, drawable or color, given to
        // setBackgroundResource.
        llAll.setBackgroundResource(color);
    }

    /**
     * Hook called after initData and before listeners are attached; empty by default.
     */
    public void getHttpData() {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.left_image_include) {
            finish();
        }
    }

    /**
     * 权限弹窗
     */
    public void showPermissionDialog(String title, String permission) {
        // The left button (取消, cancel) only closes the dialog because its listener is null; the
        // right one (确定, confirm) opens this app's details page in system Settings through a
        // package: URI.
        showAlertDialog(this, title, permission, "取消", "确定", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            }
        });
    }

    /**
     * A spannable title wins over the plain one; with neither, the title is hidden and the message
     * alone gets 37dp padding above and below at 16sp.
     */
    public final void showAlertDialogTip(final Activity activity, String title, Spannable spTitle, String message, String tip, String leftStr,
                                    String rightStr , final View.OnClickListener leftListener, final View.OnClickListener rightListener) {

        final Dialog dialog = new Dialog(this , R.style.dialog);
        View view = View.inflate(this , R.layout.dialog_permiss, null);
        dialog.setContentView(view);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView tvMessage = (TextView) view.findViewById(R.id.tv_alert_message);
        TextView tvTip = (TextView) view.findViewById(R.id.tv_alert_tip);
        TextView tvNegative = (TextView) view.findViewById(R.id.tv_alert_negative);
        TextView tvPositive = (TextView) view.findViewById(R.id.tv_alert_positive);
        if((title == null || title.isEmpty()) && spTitle == null) {
            tvTitle.setVisibility(View.GONE);
            tvMessage.setPadding(0 , SizeUtils.dp2px(this,37) , 0 ,SizeUtils.dp2px(this,37));
            tvMessage.setTextSize(16f);
        }else {
            if(spTitle != null) {
                tvTitle.setText(spTitle);
            }else {
                tvTitle.setText(title);
            }
            tvTitle.setVisibility(View.VISIBLE);
            tvMessage.setTextSize(14f);
        }
        // With a tip, the message loses its bottom padding and the tip supplies the bottom spacing
        // of 20dp.
        if(tip == null || tip.isEmpty()){
            tvTip.setVisibility(View.GONE);
            tvMessage.setPadding(0 , SizeUtils.dp2px(this,18) , 0 ,SizeUtils.dp2px(this,25));
        }else {
            tvTip.setVisibility(View.VISIBLE);
            tvTip.setText(tip);
            tvMessage.setPadding(0 , SizeUtils.dp2px(this,18) , 0 ,0);
            tvTip.setPadding(0 , SizeUtils.dp2px(this,6) , 0 ,SizeUtils.dp2px(this,20));
        }
        // An empty or null left label hides the negative button; the positive button is always
        // shown.
        if(leftStr==null||leftStr.isEmpty()){
            tvNegative.setVisibility(View.GONE);
        }else {
            tvNegative.setVisibility(View.VISIBLE);
            tvNegative.setText(leftStr);
        }
        tvPositive.setText(rightStr);
        tvMessage.setText(message);
        // Each button runs its listener, if any, first and then dismisses the dialog, so the
        // dialog always closes on either button.
        tvNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(leftListener != null) {
                    leftListener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        tvPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(rightListener != null) {
                    rightListener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Same layout as showAlertDialogTip but without a tip, and it also hides the divider along
     * with the negative button. The local viewLine is the dialog's own divider, not the title
     * bar's field.
     */
    public final void showAlertDialog(final Activity activity, String title, String message, String leftStr,
                                 String rightStr, final View.OnClickListener leftListener,
                                 final View.OnClickListener rightListener) {
        final Dialog dialog = new Dialog(this , R.style.dialog);
        View view = View.inflate(this , R.layout.dialog_permiss, null);
        dialog.setContentView(view);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        View viewLine = view.findViewById(R.id.view_line);
        TextView tvMessage = (TextView) view.findViewById(R.id.tv_alert_message);
        TextView tvNegative = (TextView) view.findViewById(R.id.tv_alert_negative);
        TextView tvPositive = (TextView) view.findViewById(R.id.tv_alert_positive);
        // No title: the message gets 37dp padding above and below at 15sp; with a title it gets
        // 18dp above and 25dp below at 14sp.
        if(title == null || title.isEmpty()) {
            tvTitle.setVisibility(View.GONE);
            tvTitle.setText(title);
            tvMessage.setPadding(0 , SizeUtils.dp2px(this,37) , 0 ,SizeUtils.dp2px(this,37));
            tvMessage.setTextSize(15f);
        }else {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
            tvMessage.setPadding(0 , SizeUtils.dp2px(this,18) , 0 ,SizeUtils.dp2px(this,25));
            tvMessage.setTextSize(14f);
        }
        if(leftStr==null||leftStr.isEmpty()){
            tvNegative.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        }else {
            tvNegative.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
            tvNegative.setText(leftStr);
        }
        tvPositive.setText(rightStr);
        tvMessage.setText(message);
        tvNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(leftListener != null) {
                    leftListener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        tvPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(rightListener != null) {
                    rightListener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
