/*
 * Shows the agreement page from the server in a web view, with a back icon that closes the screen;
 * other code opens it through qiDongAgreementActivity.
 */
package com.ixnemex.yanghuadaquan.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixnemex.yanghuadaquan.MBaseAty;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.utils.Global;

public class AgreementActivity extends MBaseAty {
    @Bind(R.id.iv_agreement_back)
    ImageView ivAgreementBack;
    @Bind(R.id.wb_agreement)
    WebView wbAgreement;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set and the views are bound before super.onCreate, so both fields are
        // assigned before any base-class setup runs.
        setContentView(R.layout.activity_agreement);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);

        wbAgreement.getSettings().setJavaScriptEnabled(true);
        wbAgreement.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        // The address is the configured server base plus the rule path, so the base must end with
        // a slash.
        wbAgreement.loadUrl(Global.getServerUrl(this) + "index.php/V2/User/rule");
    }


    @OnClick(R.id.iv_agreement_back)
    public void onViewClicked() {
        finish();
    }

    public static void qiDongAgreementActivity(Context context) {
        Intent intent = new Intent(context, AgreementActivity.class);
        context.startActivity(intent);
    }
}
