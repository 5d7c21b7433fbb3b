/*
 * Binds the required et_nickname view from the source into NicknameActivity's etNickname field,
 * failing with the given field description if the view is absent, and clears that field again on
 * unbind.
 */
package com.ixnemex.yanghuadaquan.mine.editprofile;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.ixnemex.yanghuadaquan.R;

public class NicknameActivity$$ViewBinder<T extends com.ixnemex.yanghuadaquan.mine.editprofile.NicknameActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_nickname, "field 'etNickname'");
    target.etNickname = finder.castView(view, R.id.et_nickname, "field 'etNickname'");
  }

  @Override
  public void unbind(T target) {
    target.etNickname = null;
  }
}
