/*
 * Butter Knife view binder for GuideWebViewActivity. bind looks up the back ImageView and the
 * WebView in the source, assigns them to the activity's fields, and makes back clicks call
 * onViewClicked. unbind clears both fields.
 */
package com.ixnemex.yanghuadaquan;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class GuideWebViewActivity$$ViewBinder<T extends GuideWebViewActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_guide_back, "field 'ivGuideBack' and method 'onViewClicked'");
        target.ivGuideBack = finder.castView(view, R.id.iv_guide_back, "field 'ivGuideBack'");
        // Butter Knife's debouncing listener ignores rapid repeat clicks before it forwards one to
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.wv_guide, "field 'wvGuide'");
        target.wvGuide = finder.castView(view, R.id.wv_guide, "field 'wvGuide'");
    }

    @Override
    public void unbind(T target) {
        target.ivGuideBack = null;
        target.wvGuide = null;
    }
}
