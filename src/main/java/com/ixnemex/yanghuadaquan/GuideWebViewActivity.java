/*
 * Shows a web page in a WebView whose URL arrives as the "data" intent extra, with JavaScript on
 * and a loading dialog while pages load. initWeight does the setup using the views that Butter
 * Knife bound in onCreate. Tapping the back image closes the activity.
 */
package com.ixnemex.yanghuadaquan;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hc.base.util.LoadingUtil;
import com.hc.base.wedgit.LoadingDialog;

public class GuideWebViewActivity extends MBaseAty {
    private GuideWebViewActivity self;
    @Bind(R.id.wv_guide)
    WebView wvGuide;
    private LoadingDialog loadingDialog;
    @Bind(R.id.iv_guide_back)
    ImageView ivGuideBack;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_guide_webview);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        String url = getIntent().getStringExtra("data");
        // The dialog is created once here and reused for every page load in this WebView.
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        WebSettings webSettings = wvGuide.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // The page callbacks pair up: onPageStarted shows the dialog and onPageFinished hides it,
        // so each navigation, including followed links, toggles it.
        wvGuide.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LoadingUtil.stopLoading(loadingDialog);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LoadingUtil.startLoading(loadingDialog);
            }
        });
        // A null or empty extra leaves the WebView blank, and no dialog is shown.
        if (url != null && !url.isEmpty()) {
            wvGuide.loadUrl(url);
        }

    }

    @OnClick(R.id.iv_guide_back)
    public void onViewClicked() {
        finish();
    }
}
