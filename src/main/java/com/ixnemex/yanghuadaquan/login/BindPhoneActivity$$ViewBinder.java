/*
 * Connects BindPhoneActivity's five view fields to its layout: bind finds each required view by id
 * in the source, casts it to the field's type and stores it on the target, and unbind sets every
 * field back to null.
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

public class BindPhoneActivity$$ViewBinder<T extends BindPhoneActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.civ_bind_headpic, "field 'civBindHeadpic'");
    target.civBindHeadpic = (ImageView) finder.castView(view, R.id.civ_bind_headpic, "field 'civBindHeadpic'");
    view = (View) finder.findRequiredView(source, R.id.et_bind_phone, "field 'etBindPhone'");
    target.etBindPhone = (EditText) finder.castView(view, R.id.et_bind_phone, "field 'etBindPhone'");
    view = (View) finder.findRequiredView(source, R.id.et_bind_code, "field 'etBindCode'");
    target.etBindCode = (EditText) finder.castView(view, R.id.et_bind_code, "field 'etBindCode'");
    // The send text and the login button share one handler, onViewClicked(View), which tells them
    // apart by the clicked view's id.
    view = (View) finder.findRequiredView(source, R.id.tv_bind_send, "field 'tvBindSend' and method 'onViewClicked'");
    target.tvBindSend = (TextView) finder.castView(view, R.id.tv_bind_send, "field 'tvBindSend'");
    // DebouncingOnClickListener drops a click that follows too closely on the previous one, so a
    // quick double tap does not fire two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_bind_login, "field 'btnBindLogin' and method 'onViewClicked'");
    target.btnBindLogin = (Button) finder.castView(view, R.id.btn_bind_login, "field 'btnBindLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields lets the activity drop its view references; the click listeners stay on
    // the views.
    target.civBindHeadpic = null;
    target.etBindPhone = null;
    target.etBindCode = null;
    target.tvBindSend = null;
    target.btnBindLogin = null;
  }
}
