/*
 * Wires the bind-phone screen's layout views into the activity's fields. Taps on its send-code
 * label and its next button both go to the activity's single onViewClicked handler, which tells
 * them apart by view id. bind must run before the activity touches any of these fields, and unbind
 * clears them again.
 */
package com.ixnemex.yanghuadaquan.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.yanghuadaquan.R;

public class OldUserBindPhoneActivity$$ViewBinder<T extends com.ixnemex.yanghuadaquan.login.OldUserBindPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id, so a renamed
    // id shows up here rather than as a null field later.
    view = finder.findRequiredView(source, R.id.et_old_bind_phone, "field 'etOldBindPhone'");
    target.etOldBindPhone = finder.castView(view, R.id.et_old_bind_phone, "field 'etOldBindPhone'");
    view = finder.findRequiredView(source, R.id.et_old_bind_code, "field 'etOldBindCode'");
    target.etOldBindCode = finder.castView(view, R.id.et_old_bind_code, "field 'etOldBindCode'");
    view = finder.findRequiredView(source, R.id.tv_old_bind_send, "field 'tvOldBindSend' and method 'onViewClicked'");
    target.tvOldBindSend = finder.castView(view, R.id.tv_old_bind_send, "field 'tvOldBindSend'");
    // The debouncing listener drops rapid repeat taps before they reach onViewClicked, so a quick
    // double tap does not run the handler twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_old_bind_next, "field 'btnOldBindNext' and method 'onViewClicked'");
    target.btnOldBindNext = finder.castView(view, R.id.btn_old_bind_next, "field 'btnOldBindNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulls the same four fields that bind set, so any new bound field has to be added to both
    // methods.
    target.etOldBindPhone = null;
    target.etOldBindCode = null;
    target.tvOldBindSend = null;
    target.btnOldBindNext = null;
  }
}
