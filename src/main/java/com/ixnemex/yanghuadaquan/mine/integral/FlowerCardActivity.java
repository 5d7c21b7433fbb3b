/*
 * Shows a points-task detail card that differs from FirstSendActivity only in its type label text
 * and in the key it writes on tap. It uses the same layout and the same three Intent extras. Views
 * are bound in onCreate before the base class's onCreate, and initWeight reads them. The go button
 * saves a flag, then opens MainActivity and finishes.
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

public class FlowerCardActivity extends MBaseAty {
    @Bind(R.id.tv_integral_flower_pro)
    TextView tvIntegralFlowerPro;
    @Bind(R.id.tv_integral_flower_integral)
    TextView tvIntegralFlowerIntegral;
    @Bind(R.id.tv_integral_flower_des)
    TextView tvIntegralFlowerDes;
    @Bind(R.id.tv_integral_flower_go)
    TextView tvIntegralFlowerGo;
    @Bind(R.id.tv_integral_flower_type)
    TextView tvIntegralFlowerType;
    private FlowerCardActivity self;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_integral_flowercard);
        self = FlowerCardActivity.this;
        // Binding happens before super.onCreate, so the fields are set before any base-class setup
        // that may reach initWeight.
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
        tvIntegralFlowerType.setText("发布花现/帖子");
        Intent intent = getIntent();
        String wcqk = intent.getStringExtra("wcqk");
        String jf = intent.getStringExtra("jf");
        String ms = intent.getStringExtra("ms");
        // Either all three extras are shown or none is. A single null or empty value, such as ms
        // missing, leaves all three views with the layout's text.
        if (wcqk == null || wcqk.isEmpty() || jf == null || jf.isEmpty() || ms == null || ms.isEmpty()) {

        } else {
            tvIntegralFlowerPro.setText(wcqk);
            tvIntegralFlowerIntegral.setText(jf);
            tvIntegralFlowerDes.setText(ms);
        }
    }


    @OnClick(R.id.tv_integral_flower_go)
    public void onViewClicked() {
        // This key differs from the one FirstSendActivity writes, so each screen sets its own flag
        // before MainActivity starts. Finishing afterward keeps this screen off the back stack.
        SPHelper.saveBoolean(self, "integral_fragment_flower", true);
        Intent intent = new Intent(self, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
