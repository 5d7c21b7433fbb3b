/*
 * Connects AgreementActivity's fields to its layout: bind looks up the back icon and the web view
 * in the given source, casts them into the target's fields, and sends back-icon clicks to
 * onViewClicked; unbind clears both fields.
 */
package com.ixnemex.yanghuadaquan.login;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.yanghuadaquan.R;

public class AgreementActivity$$ViewBinder<T extends AgreementActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent, so the layout must
    // contain iv_agreement_back.
    view = (View) finder.findRequiredView(source, R.id.iv_agreement_back, "field 'ivAgreementBack' and method 'onViewClicked'");
    target.ivAgreementBack = (ImageView) finder.castView(view, R.id.iv_agreement_back, "field 'ivAgreementBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.wb_agreement, "field 'wbAgreement'");
    target.wbAgreement = (WebView) finder.castView(view, R.id.wb_agreement, "field 'wbAgreement'");
  }

  @Override
  public void unbind(T target) {
    target.ivAgreementBack = null;
    target.wbAgreement = null;
  }
}
