/*
 * Shows an app introduction page from the server in a WebView. initWeight enables JavaScript and
 * installs a client that shows a loading dialog when a page starts and hides it when the page
 * finishes. It then loads the about_app path under the base URL from Global. Tapping the back
 * image finishes the activity.
 */
package com.ixnemex.yanghuadaquan.mine.systemconfig;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hc.base.util.LoadingUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.yanghuadaquan.MBaseAty;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.utils.Global;

public class FunctionIntroducedActivity extends MBaseAty {
    @Bind(R.id.iv_intro_back)
    ImageView ivIntroBack;
    @Bind(R.id.wv_intro)
    WebView wvIntro;
    private FunctionIntroducedActivity self;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The views are bound before super.onCreate, so they exist before the base class's
        // onCreate runs.
        setContentView(R.layout.activity_functionintroduced);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        // The dialog is created once here and reused for every page load.
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        wvIntro.getSettings().setJavaScriptEnabled(true);
        wvIntro.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A link tapped in the page is loaded into this same view instead of leaving the
                // app.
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
                // Each page start, including one reached through a link, shows the dialog again,
                // and onPageFinished hides it.
                LoadingUtil.startLoading(loadingDialog);
            }
        });
        // The address is plain concatenation, so the base URL returned by getServerUrl has to
        // supply the separating slash.
        wvIntro.loadUrl(Global.getServerUrl(this) + "default.php/Home/App/about_app");
    }

    @OnClick(R.id.iv_intro_back)
    public void onViewClicked() {
        finish();
    }
}
