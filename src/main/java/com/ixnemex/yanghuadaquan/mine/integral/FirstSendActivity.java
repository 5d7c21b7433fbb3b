/*
 * Shows a points-task detail card that fills a shared card layout with a fixed type label and
 * three strings from the launching Intent. Its go button leads back to MainActivity. ButterKnife
 * fills the view fields in onCreate before the base class's onCreate runs, and initWeight reads
 * those fields, so binding has to happen first. Tapping go records a flag under a fixed key,
 * starts MainActivity and closes this screen.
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
import com.hc.base.util.SPHelper;
import com.ixnemex.yanghuadaquan.MBaseAty;
import com.ixnemex.yanghuadaquan.MainActivity;
import com.ixnemex.yanghuadaquan.R;

public class FirstSendActivity extends MBaseAty {

    @Bind(R.id.tv_integral_flower_type)
    TextView tvIntegralFlowerType;
    @Bind(R.id.tv_integral_flower_pro)
    TextView tvIntegralFlowerPro;
    @Bind(R.id.tv_integral_flower_integral)
    TextView tvIntegralFlowerIntegral;
    @Bind(R.id.tv_integral_flower_des)
    TextView tvIntegralFlowerDes;
    @Bind(R.id.tv_integral_flower_go)
    TextView tvIntegralFlowerGo;
    private FirstSendActivity self;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set and bound before super.onCreate, so the bound fields are already
        // non-null if the base onCreate leads to code that uses them.
        setContentView(R.layout.activity_integral_flowercard);
        self = FirstSendActivity.this;
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.system_color), false);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("详情");
        setTitleColor(R.color.white);
        setTopBackground(R.color.system_color);
        setLeftImg(R.mipmap.white_back);
        tvIntegralFlowerType.setText("首次发帖");
        Intent intent = getIntent();
        String wcqk = intent.getStringExtra("wcqk");
        String jf = intent.getStringExtra("jf");
        String ms = intent.getStringExtra("ms");
        // All three extras must be present and non-empty. If any one is missing or empty, for
        // example jf arrives as an empty string, none of the three views is updated and they keep
        // the layout's own text.
        if (wcqk == null || wcqk.isEmpty() || jf == null || jf.isEmpty() || ms == null || ms.isEmpty()) {

        } else {
            tvIntegralFlowerPro.setText(wcqk);
            tvIntegralFlowerIntegral.setText(jf);
            tvIntegralFlowerDes.setText(ms);
        }
    }


    @OnClick(R.id.tv_integral_flower_go)
    public void onViewClicked() {
        // The flag is written before MainActivity starts. finish then removes this screen, so
        // going back from MainActivity does not return here.
        SPHelper.saveBoolean(self, "integral_fragment_community", true);
        Intent intent = new Intent(self, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
