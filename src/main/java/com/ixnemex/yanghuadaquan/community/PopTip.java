/*
 * Shows a full-screen tip popup whose message and button depend on a numeric type. setData builds
 * the text and remembers the type. A tap on the button opens IntegralTaskActivity unless the type
 * is 2, and both the button and the close icon dismiss the popup.
 */
package com.ixnemex.yanghuadaquan.community;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.mine.integral.IntegralTaskActivity;

public class PopTip extends PopupWindow implements View.OnClickListener {
    private Context context;
    private final ImageView ivTipClose;
    private final TextView tvTipCon;
    private final TextView tvTipIntegral;
    private PopDelClickListener listener;
    /**
     * Set by setData and read in onClick. It is 0 until setData runs, so the button then behaves
     * as for type 0.
     */
    private int type;

    public PopTip(Context context) {
        super(context);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_tip_layout, null);
        ivTipClose = (ImageView) view.findViewById(R.id.iv_tip_close);
        tvTipCon = (TextView) view.findViewById(R.id.tv_tip_con);
        tvTipIntegral = (TextView) view.findViewById(R.id.tv_tip_integral);
        ivTipClose.setOnClickListener(this);
        tvTipIntegral.setOnClickListener(this);
        setContentView(view);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        this.setBackgroundDrawable(new ColorDrawable(0x30000000));
        this.setOutsideTouchable(true);
        this.setTouchable(true);
    }

    /**
     * For types 0 and 1 the message is HTML with jifen placed inside a green font tag, so
     * Html.fromHtml colours that part. For any other type s stays empty and the button label is
     * replaced.
     */
    public void setData(int jifen, int type) {
        this.type = type;
        String s = "";
        tvTipIntegral.setText("我的积分");
        if (type == 0) {
            s = "花友您好，由于您的积分<font color='#259F13'>不足"+jifen+"</font>未达到换花版块发帖要求，请到<font color='#259F13'>“我的积分”</font>中完成每日任务积攒更多积分";
        } else if (type == 1) {
            s = "花友您好，由于您的积分<font color='#259F13'>不足"+jifen+"</font>未达到换花版块跟帖要求，请到<font color='#259F13'>“我的积分”</font>中完成每日任务积攒更多积分";
        }else {
            tvTipIntegral.setText("确定");
        }
        // Applied for every type, so a type other than 0 or 1 clears any earlier message.
        tvTipCon.setText(Html.fromHtml(s));

    }

    @Override
    public void onClick(View v) {
        // Only the button id has a case. The close icon falls straight through to dismiss.
        switch (v.getId()) {
            case R.id.tv_tip_integral:
                // Only type 2 skips the launch. It uses the popup's context, so a non-Activity
                // context would need a new-task flag for startActivity.
                if (type != 2) {
                    Intent intentJ = new Intent(context, IntegralTaskActivity.class);
                    context.startActivity(intentJ);
                }
                break;
        }
        dismiss();
    }

    //点击
    public interface PopDelClickListener {
        public void setOnPopDelItemClick(View v, int position);
    }

    public void setPopDelClickListener(PopDelClickListener listener) {
        this.listener = listener;
    }

}
