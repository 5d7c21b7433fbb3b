/*
 * Shows the about screen. onCreate sets the layout and binds the views. The initWeight hook then
 * sets the title and fills the version text from GetAppVersion. Tapping a row opens either the
 * agreement screen or the function introduction screen.
 */
package com.ixnemex.yanghuadaquan.mine.systemconfig;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hc.base.util.GetAppVersion;
import com.ixnemex.yanghuadaquan.MBaseAty;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.login.AgreementActivity;

public class AboutActivity extends MBaseAty {
    @Bind(R.id.tv_about_version)
    TextView tvAboutVersion;
    @Bind(R.id.ll_about_intro)
    LinearLayout llAboutIntro;
    @Bind(R.id.ll_about_agreement)
    LinearLayout llAboutAgreement;
    /**
     * Lets the click handler pass this activity as a Context without writing AboutActivity.this.
     */
    private AboutActivity self;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout and binding come before super.onCreate. That way the bound fields, such as
        // tvAboutVersion, are already set for whatever the base class runs during its own
        // onCreate.
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);

        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("关于养花大全");
        tvAboutVersion.setText(GetAppVersion.getVersion(this));
    }

    /**
     * One handler serves both rows and tells them apart by view id. A click from any other id does
     * nothing.
     */
    @OnClick({R.id.ll_about_agreement, R.id.ll_about_intro})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_about_agreement:
                AgreementActivity.qiDongAgreementActivity(self);
                break;
            case R.id.ll_about_intro:
                Intent it = new Intent(self, FunctionIntroducedActivity.class);
                startActivity(it);
                break;
        }
    }

}
