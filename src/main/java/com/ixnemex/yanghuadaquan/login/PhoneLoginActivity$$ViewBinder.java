/*
 * Wires the phone-login screen's views into a PhoneLoginActivity. bind looks up five views by ID
 * in the given source and casts each into the matching field of the target. The send-code text,
 * the login button and the back image also get debounced click listeners, each forwarding to the
 * target's onViewClicked. unbind clears the five fields again, while the listeners set in bind
 * stay on the views.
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

public class PhoneLoginActivity$$ViewBinder<T extends PhoneLoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, with the quoted description in its message, when the ID is absent
    // from the source, so every bound view must exist in the layout.
    view = finder.findRequiredView(source, R.id.et_phone_login_phone_num, "field 'etPhoneLoginPhoneNum'");
    target.etPhoneLoginPhoneNum = finder.castView(view, R.id.et_phone_login_phone_num, "field 'etPhoneLoginPhoneNum'");
    view = finder.findRequiredView(source, R.id.et_phone_login_code, "field 'etPhoneLoginCode'");
    target.etPhoneLoginCode = finder.castView(view, R.id.et_phone_login_code, "field 'etPhoneLoginCode'");
    view = finder.findRequiredView(source, R.id.tv_phone_login_send_code, "field 'tvPhoneLoginSendCode' and method 'onViewClicked'");
    target.tvPhoneLoginSendCode = finder.castView(view, R.id.tv_phone_login_send_code, "field 'tvPhoneLoginSendCode'");
    // The debouncing listener drops a click that follows another too quickly, so a fast double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_phone_login_login, "field 'btnPhoneLoginLogin' and method 'onViewClicked'");
    target.btnPhoneLoginLogin = finder.castView(view, R.id.btn_phone_login_login, "field 'btnPhoneLoginLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_phone_login_back, "field 'ivPhoneLoginBack' and method 'onViewClicked'");
    target.ivPhoneLoginBack = finder.castView(view, R.id.iv_phone_login_back, "field 'ivPhoneLoginBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.etPhoneLoginPhoneNum = null;
    target.etPhoneLoginCode = null;
    target.tvPhoneLoginSendCode = null;
    target.btnPhoneLoginLogin = null;
    target.ivPhoneLoginBack = null;
  }
}
