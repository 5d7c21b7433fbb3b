/*
 * Wires the login screen's seven views into a LoginActivity. bind looks up each view by id in
 * source, stores it in the field of the same name on target, and attaches a debouncing click
 * listener that passes the clicked view to target.onViewClicked, so a single switch on the view id
 * handles every tap. unbind clears those seven fields again.
 */
package com.ixnemex.yanghuadaquan.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.yanghuadaquan.R;

/**
 * Assigns target's fields directly, so the bound fields in LoginActivity must stay non-private and
 * in this package.
 */
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each listener captures target rather than this
    // variable, so reassigning it is harmless.
    View view;
    // findRequiredView fails with the given description, which names the field and handler, when
    // the id is missing from the layout, instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.ll_login_login, "field 'llLoginLogin' and method 'onViewClicked'");
    target.llLoginLogin = finder.castView(view, R.id.ll_login_login, "field 'llLoginLogin'");
    // The debouncing listener ignores further taps until the current click has been handled, so a
    // quick double tap starts only one login or screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The view is forwarded so onViewClicked can tell the seven buttons apart by getId().
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_login_weibo, "field 'llLoginWeibo' and method 'onViewClicked'");
    target.llLoginWeibo = finder.castView(view, R.id.ll_login_weibo, "field 'llLoginWeibo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_login_phone, "field 'llLoginPhone' and method 'onViewClicked'");
    target.llLoginPhone = finder.castView(view, R.id.ll_login_phone, "field 'llLoginPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_login_qq, "field 'llLoginQq' and method 'onViewClicked'");
    target.llLoginQq = finder.castView(view, R.id.ll_login_qq, "field 'llLoginQq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login_olduser, "field 'tvLoginOlduser' and method 'onViewClicked'");
    target.tvLoginOlduser = finder.castView(view, R.id.tv_login_olduser, "field 'tvLoginOlduser'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login_agreement, "field 'tvLoginAgreement' and method 'onViewClicked'");
    target.tvLoginAgreement = finder.castView(view, R.id.tv_login_agreement, "field 'tvLoginAgreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_login_back, "field 'ivLoginBack' and method 'onViewClicked'");
    target.ivLoginBack = finder.castView(view, R.id.iv_login_back, "field 'ivLoginBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners set in bind stay attached to the views.
    target.llLoginLogin = null;
    target.llLoginWeibo = null;
    target.llLoginPhone = null;
    target.llLoginQq = null;
    target.tvLoginOlduser = null;
    target.tvLoginAgreement = null;
    target.ivLoginBack = null;
  }
}
