/*
 * Binds the two password inputs and the submit button into a NewPasswordActivity. Only the button
 * gets a debouncing click listener, and it calls target.onViewClicked() with no view because that
 * handler takes none. unbind clears the three fields.
 */
package com.ixnemex.yanghuadaquan.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.yanghuadaquan.R;

public class NewPasswordActivity$$ViewBinder<T extends NewPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The inputs are required views but get no listener; they are only read when the button is
    // tapped.
    view = finder.findRequiredView(source, R.id.et_new_password, "field 'etNewPassword'");
    target.etNewPassword = finder.castView(view, R.id.et_new_password, "field 'etNewPassword'");
    view = finder.findRequiredView(source, R.id.et_new_password_sure, "field 'etNewPasswordSure'");
    target.etNewPasswordSure = finder.castView(view, R.id.et_new_password_sure, "field 'etNewPasswordSure'");
    view = finder.findRequiredView(source, R.id.btn_new_password, "field 'btnNewPassword' and method 'onViewClicked'");
    target.btnNewPassword = finder.castView(view, R.id.btn_new_password, "field 'btnNewPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the button's listener stays attached.
    target.etNewPassword = null;
    target.etNewPasswordSure = null;
    target.btnNewPassword = null;
  }
}
