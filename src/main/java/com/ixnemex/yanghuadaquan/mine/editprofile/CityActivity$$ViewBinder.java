/*
 * Connects CityActivity's rlvArea and ll fields to their views in the given source, and sets them
 * back to null on unbind.
 */
package com.ixnemex.yanghuadaquan.mine.editprofile;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.ixnemex.yanghuadaquan.R;

public class CityActivity$$ViewBinder<T extends com.ixnemex.yanghuadaquan.mine.editprofile.CityActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the id is missing, and castView fails
    // the same way when the view is not of the field's type.
    view = (View) finder.findRequiredView(source, R.id.rlv_area, "field 'rlvArea'");
    target.rlvArea = (RecyclerView) finder.castView(view, R.id.rlv_area, "field 'rlvArea'");
    view = (View) finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = (LinearLayout) finder.castView(view, R.id.ll, "field 'll'");
  }

  @Override
  public void unbind(T target) {
    target.rlvArea = null;
    target.ll = null;
  }
}
