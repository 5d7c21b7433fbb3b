/*
 * Binds the required et_huahuano view from the source into HuaHuaNoActivity's etHuahuano field,
 * failing with the given field description if the view is absent, and clears that field again on
 * unbind.
 */
package com.ixnemex.yanghuadaquan.mine.editprofile;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.ixnemex.yanghuadaquan.R;

public class HuaHuaNoActivity$$ViewBinder<T extends com.ixnemex.yanghuadaquan.mine.editprofile.HuaHuaNoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_huahuano, "field 'etHuahuano'");
    target.etHuahuano = finder.castView(view, R.id.et_huahuano, "field 'etHuahuano'");
  }

  @Override
  public void unbind(T target) {
    target.etHuahuano = null;
  }
}
