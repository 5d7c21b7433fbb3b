/*
 * Binds the old-user login screen's phone and password fields, its forgot-password text, its login
 * button and its back image to the activity. Taps on the last three all go to the activity's one
 * onViewClicked, which switches on the view id. unbind nulls the same five fields.
 */
package com.ixnemex.yanghuadaquan.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.yanghuadaquan.R;

public class OlduserLoginActivity$$ViewBinder<T extends OlduserLoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with the quoted field description, which names the
    // view the layout lacks.
    view = finder.findRequiredView(source, R.id.et_olduser_login_phone, "field 'etOlduserLoginPhone'");
    target.etOlduserLoginPhone = finder.castView(view, R.id.et_olduser_login_phone, "field 'etOlduserLoginPhone'");
    view = finder.findRequiredView(source, R.id.et_olduser_login_password, "field 'etOlduserLoginPassword'");
    target.etOlduserLoginPassword = finder.castView(view, R.id.et_olduser_login_password, "field 'etOlduserLoginPassword'");
    // This view is a TextView in the activity, and castView fails with the quoted description if
    // the layout's view has another type.
    view = finder.findRequiredView(source, R.id.et_olduser_login_forget, "field 'etOlduserLoginForget' and method 'onViewClicked'");
    target.etOlduserLoginForget = finder.castView(view, R.id.et_olduser_login_forget, "field 'etOlduserLoginForget'");
    // Each clickable view gets its own debouncing listener, which drops rapid repeat taps before
    // they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_olduser_login, "field 'btnOlduserLogin' and method 'onViewClicked'");
    target.btnOlduserLogin = finder.castView(view, R.id.btn_olduser_login, "field 'btnOlduserLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A tap on the back image ends in the activity's finish() call.
    view = finder.findRequiredView(source, R.id.iv_olduser_login_back, "field 'ivOlduserLoginBack' and method 'onViewClicked'");
    target.ivOlduserLoginBack = finder.castView(view, R.id.iv_olduser_login_back, "field 'ivOlduserLoginBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears all five fields set in bind, so adding a bound view means updating both methods.
    target.etOlduserLoginPhone = null;
    target.etOlduserLoginPassword = null;
    target.etOlduserLoginForget = null;
    target.btnOlduserLogin = null;
    target.ivOlduserLoginBack = null;
  }
}
