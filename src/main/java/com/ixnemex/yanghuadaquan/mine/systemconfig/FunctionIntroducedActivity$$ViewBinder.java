/*
 * Binds the introduction screen's back image and web view into FunctionIntroducedActivity. The
 * back image gets a debounced click that calls the no-argument onViewClicked, and unbind clears
 * both fields.
 */
package com.ixnemex.yanghuadaquan.mine.systemconfig;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.yanghuadaquan.R;

public class FunctionIntroducedActivity$$ViewBinder<T extends FunctionIntroducedActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_intro_back, "field 'ivIntroBack' and method 'onViewClicked'");
    target.ivIntroBack = finder.castView(view, R.id.iv_intro_back, "field 'ivIntroBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The web view gets no listener here, only its field.
    view = finder.findRequiredView(source, R.id.wv_intro, "field 'wvIntro'");
    target.wvIntro = finder.castView(view, R.id.wv_intro, "field 'wvIntro'");
  }

  @Override
  public void unbind(T target) {
    target.ivIntroBack = null;
    target.wvIntro = null;
  }
}
