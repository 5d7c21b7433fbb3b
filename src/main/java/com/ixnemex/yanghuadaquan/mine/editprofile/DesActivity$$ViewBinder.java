/*
 * Finds the text field and its character counter in DesActivity's layout, casts them into the
 * target's fields, and clears both in unbind so the activity no longer holds the views. A missing
 * id makes bind fail.
 */
package com.ixnemex.yanghuadaquan.mine.editprofile;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnemex.yanghuadaquan.R;

public class DesActivity$$ViewBinder<T extends com.ixnemex.yanghuadaquan.mine.editprofile.DesActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_des, "field 'etDes'");
    target.etDes = finder.castView(view, R.id.et_des, "field 'etDes'");
    view = finder.findRequiredView(source, R.id.tv_des_num, "field 'tvDesNum'");
    target.tvDesNum = finder.castView(view, R.id.tv_des_num, "field 'tvDesNum'");
  }

  @Override
  public void unbind(T target) {
    target.etDes = null;
    target.tvDesNum = null;
  }
}
