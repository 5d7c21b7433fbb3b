/*
 * Shows the sign-in progress, points and description that the caller passes as intent extras, and
 * opens DailyBonusActivity when the go view is tapped. initWeight reads the extras into cur, total
 * and pro and fills the three texts as a group; onResume later rewrites the progress with one
 * added to cur when the stored user's signin flag is "1", so it relies on cur having been read
 * first.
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
import com.ixnemex.yanghuadaquan.login.user.UserUtil;

/**
 * 签到
 */
public class SigninActivity extends MBaseAty {
    private SigninActivity self;

    @Bind(R.id.tv_integral_singin_pro)
    TextView tvIntegralSinginPro;
    @Bind(R.id.tv_integral_singin_integral)
    TextView tvIntegralSinginIntegral;
    @Bind(R.id.tv_integral_singin_des)
    TextView tvIntegralSinginDes;
    @Bind(R.id.tv_integral_singin_go)
    TextView tvIntegralSinginGo;
    /**
     * cur and total hold the raw count strings from the extras, and pro holds the progress text
     * built from them.
     */
    private String cur, total, pro;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Layout and view binding come before super.onCreate, so the bound fields are already set
        // when the base class's onCreate runs.
        setContentView(R.layout.activity_integral_sign_in);
        self = this;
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

        Intent intent = getIntent();
        cur = intent.getStringExtra("qd_wcqk_cur");
        total = intent.getStringExtra("qd_wcqk_tot");
        // Built before the check below; it is only displayed when both counts are present.
        pro = "签到（" + cur + "/" + total + "）";
        String integral = intent.getStringExtra("qd_jf");
        String des = intent.getStringExtra("qd_ms");

        // The three texts are set only as a group: if a count, the points or the description is
        // missing or empty, all three keep the layout's texts.
        if (null != cur && !cur.isEmpty() && null != total && !total.isEmpty() && null != integral && !integral.isEmpty() && null != des && !des.isEmpty()) {
            tvIntegralSinginPro.setText(pro);
            tvIntegralSinginIntegral.setText(integral);
            tvIntegralSinginDes.setText(des);
        }
    }

    /**
     * 已签到时进度加一
     */
    @Override
    protected void onResume() {
        super.onResume();
        // When the signin flag is "1", the shown count is cur plus one, with total left as it is:
        // cur "3" and total "7" give 签到（4/7）. A cur that is not a number makes parseInt throw;
        // this is caught, and the text stays as it was.
        String signin = UserUtil.getUserInfo().getSignin();
        if ("1".equals(signin)) {
            try {
                if (null != cur && !cur.isEmpty()) {
                    int i = Integer.parseInt(cur);
                    int j = i + 1;
                    pro = "签到（" + j + "/" + total + "）";
                    tvIntegralSinginPro.setText(pro);
                }
            } catch (Exception e) {

            }
        }
    }

    @OnClick(R.id.tv_integral_singin_go)
    public void onViewClicked() {
        Intent intentQ = new Intent(this, DailyBonusActivity.class);
        startActivity(intentQ);
    }
}
