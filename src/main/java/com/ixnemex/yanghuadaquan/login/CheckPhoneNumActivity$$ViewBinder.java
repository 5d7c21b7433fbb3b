/*
 * Connects CheckPhoneNumActivity's four view fields to its layout: bind finds each required view
 * by id, casts it and stores it on the target, and unbind sets each field back to null.
 */
package com.ixnemex.yanghuadaquan.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.yanghuadaquan.R;

public class CheckPhoneNumActivity$$ViewBinder<T extends CheckPhoneNumActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.et_check_phone, "field 'etCheckPhone'");
    target.etCheckPhone = (EditText) finder.castView(view, R.id.et_check_phone, "field 'etCheckPhone'");
    view = (View) finder.findRequiredView(source, R.id.et_check_phone_code, "field 'etCheckPhoneCode'");
    target.etCheckPhoneCode = (EditText) finder.castView(view, R.id.et_check_phone_code, "field 'etCheckPhoneCode'");
    // A missing id or a wrong view type fails with the quoted field description.
    view = (View) finder.findRequiredView(source, R.id.tv_check_phone_send, "field 'tvCheckPhoneSend' and method 'onViewClicked'");
    target.tvCheckPhoneSend = (TextView) finder.castView(view, R.id.tv_check_phone_send, "field 'tvCheckPhoneSend'");
    // Both the send text and the next button forward to onViewClicked(View), which switches on the
    // view id; DebouncingOnClickListener drops a tap that follows too closely on the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_check_phone_next, "field 'btnCheckPhoneNext' and method 'onViewClicked'");
    target.btnCheckPhoneNext = (Button) finder.castView(view, R.id.btn_check_phone_next, "field 'btnCheckPhoneNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the listeners stay attached to the views.
    target.etCheckPhone = null;
    target.etCheckPhoneCode = null;
    target.tvCheckPhoneSend = null;
    target.btnCheckPhoneNext = null;
  }
}
