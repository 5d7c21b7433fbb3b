/*
 * Connects an AboutActivity to its views. bind looks up the version text and the two rows through
 * the Finder and stores them in the target's fields. It also routes clicks on both rows to the
 * single onViewClicked handler. unbind clears the same three fields.
 */
package com.ixnemex.yanghuadaquan.mine.systemconfig;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.yanghuadaquan.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The version text is stored only as a field and gets no click listener.
    view = finder.findRequiredView(source, R.id.tv_about_version, "field 'tvAboutVersion'");
    target.tvAboutVersion = finder.castView(view, R.id.tv_about_version, "field 'tvAboutVersion'");
    // The same view reference is first stored and then given a listener, so the whole intro row is
    // clickable. The debouncing listener drops a quick repeat tap.
    view = finder.findRequiredView(source, R.id.ll_about_intro, "field 'llAboutIntro' and method 'onViewClicked'");
    target.llAboutIntro = finder.castView(view, R.id.ll_about_intro, "field 'llAboutIntro'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_about_agreement, "field 'llAboutAgreement' and method 'onViewClicked'");
    target.llAboutAgreement = finder.castView(view, R.id.ll_about_agreement, "field 'llAboutAgreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulling the fields drops the activity's references to these views. The listeners set in bind
   * stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.tvAboutVersion = null;
    target.llAboutIntro = null;
    target.llAboutAgreement = null;
  }
}
