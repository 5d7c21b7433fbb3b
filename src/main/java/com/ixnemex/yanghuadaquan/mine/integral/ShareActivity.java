/*
 * Shows a detail screen whose progress, points and description texts come from the launching
 * Intent under the keys wcqk, jf and ms. initWeight styles the title bar and fills the three
 * texts. After that the screen does nothing more: it has no click handler and makes no request.
 */
package com.ixnemex.yanghuadaquan.mine.integral;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.githang.statusbar.StatusBarCompat;
import com.ixnemex.yanghuadaquan.MBaseAty;
import com.ixnemex.yanghuadaquan.R;

/**
 * 分享详情。
 */

public class ShareActivity extends MBaseAty {
    @Bind(R.id.tv_integral_share_pro)
    TextView tvIntegralSharePro;
    @Bind(R.id.tv_integral_share_integral)
    TextView tvIntegralShareIntegral;
    @Bind(R.id.tv_integral_share_des)
    TextView tvIntegralShareDes;
    private ShareActivity self;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The fields are bound before super.onCreate, so the views exist when the base class's
        // onCreate runs.
        setContentView(R.layout.activity_integral_share);
        self = this;
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.system_color),false);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("详情");
        setTitleColor(R.color.white);
        setTopBackground(R.color.system_color);
        setLeftImg(R.mipmap.white_back);
        Intent intent = getIntent();
        String pro = intent.getStringExtra("wcqk");
        String integral = intent.getStringExtra("jf");
        String des = intent.getStringExtra("ms");
        // The texts are replaced only when all three extras are present and non-empty. A single
        // missing extra leaves all three at the layout's defaults.
        if (pro != null && !pro.isEmpty() && integral != null && !integral.isEmpty() && des != null
                && !des.isEmpty()) {
            tvIntegralSharePro.setText(pro);
            tvIntegralShareIntegral.setText(integral);
            tvIntegralShareDes.setText(des);
        }
    }
}
