/*
 * Binds ChangeBindTelActivity's two input fields, its send-code text and its submit button, and
 * routes clicks on the last two to the activity's onViewClicked. unbind nulls the four fields.
 */
package com.ixnemex.yanghuadaquan.mine.systemconfig;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.yanghuadaquan.R;

public class ChangeBindTelActivity$$ViewBinder<T extends ChangeBindTelActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when an id is missing from the layout, so all four ids are required.
    view = finder.findRequiredView(source, R.id.et_change_bind_phone_num, "field 'etChangeBindPhoneNum'");
    target.etChangeBindPhoneNum = finder.castView(view, R.id.et_change_bind_phone_num, "field 'etChangeBindPhoneNum'");
    view = finder.findRequiredView(source, R.id.et_change_bind_code, "field 'etChangeBindCode'");
    target.etChangeBindCode = finder.castView(view, R.id.et_change_bind_code, "field 'etChangeBindCode'");
    view = finder.findRequiredView(source, R.id.tv_change_bind_send_code, "field 'tvChangeBindSendCode' and method 'onViewClicked'");
    target.tvChangeBindSendCode = finder.castView(view, R.id.tv_change_bind_send_code, "field 'tvChangeBindSendCode'");
    // DebouncingOnClickListener drops repeat clicks that come in quick succession. Both clickable
    // views share onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_change_bind_submit, "field 'btnChangeBindSubmit' and method 'onViewClicked'");
    target.btnChangeBindSubmit = finder.castView(view, R.id.btn_change_bind_submit, "field 'btnChangeBindSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here; the click listeners stay attached to the views.
    target.etChangeBindPhoneNum = null;
    target.etChangeBindCode = null;
    target.tvChangeBindSendCode = null;
    target.btnChangeBindSubmit = null;
  }
}
