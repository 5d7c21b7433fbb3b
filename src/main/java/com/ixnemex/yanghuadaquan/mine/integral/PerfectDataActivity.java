/*
 * Shows a detail screen with a progress text, a points value and a description, all passed in by
 * the launching Intent, plus a button that opens EditProfileActivity. initWeight styles the title
 * bar, reads the extras and fills the texts. onViewClicked starts the editor. onResume also runs
 * when the user comes back from the editor, and it switches the progress text to the finished
 * value once EditProfileActivity.WANSHAN is set.
 */
package com.ixnemex.yanghuadaquan.mine.integral;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.ixnemex.yanghuadaquan.MBaseAty;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.mine.editprofile.EditProfileActivity;

/**
 * 完善资料，详情。
 */

public class PerfectDataActivity extends MBaseAty {
    @Bind(R.id.tv_integral_data_pro)
    TextView tvIntegralDataPro;
    @Bind(R.id.tv_integral_data_integral)
    TextView tvIntegralDataIntegral;
    @Bind(R.id.tv_integral_data_des)
    TextView tvIntegralDataDes;
    @Bind(R.id.tv_integral_data_go)
    TextView tvIntegralDataGo;
    private PerfectDataActivity self;
    /**
     * pro keeps the progress extra after initWeight so that onResume can compare it with the
     * finished text.
     */
    private String pro;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set and the fields are bound before super.onCreate, so the views already
        // exist when the base class's onCreate runs.
        setContentView(R.layout.activity_integral_perfectdata);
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
        pro = intent.getStringExtra("wcqk");
        String integral = intent.getStringExtra("jf");
        String des = intent.getStringExtra("ms");
        // The three texts are set only when every extra is present and non-empty. If any one extra
        // is missing, none of the texts is replaced and the layout's own texts stay.
        if (pro != null && !pro.isEmpty() && integral != null && !integral.isEmpty() && des != null
                && !des.isEmpty()) {
            tvIntegralDataPro.setText(pro);
            tvIntegralDataIntegral.setText(integral);
            tvIntegralDataDes.setText(des);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // pro itself is never reassigned, so this check runs again on every resume. When pro is
        // null, equals returns false and the flag is still checked.
        if (!"完成情况（1/1）".equals(pro)) {
            if (EditProfileActivity.WANSHAN) {
                tvIntegralDataPro.setText("完成情况（1/1）");
            }
        }
    }

    @OnClick(R.id.tv_integral_data_go)
    public void onViewClicked() {
        Intent intentG = new Intent(self, EditProfileActivity.class);
        startActivity(intentG);
    }
}
