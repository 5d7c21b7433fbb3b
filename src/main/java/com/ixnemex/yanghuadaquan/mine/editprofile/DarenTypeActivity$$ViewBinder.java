/*
 * Connects DarenTypeActivity's annotated fields to the views in its layout. bind looks up each
 * required id in source, casts the view to the field's type and stores it on target. It also
 * routes taps on the submit button to the activity's onViewClicked. unbind clears the same six
 * fields so the activity no longer holds the views. bind must run before any code reads these
 * fields.
 */
package com.ixnemex.yanghuadaquan.mine.editprofile;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.yanghuadaquan.R;

public class DarenTypeActivity$$ViewBinder<T extends com.ixnemex.yanghuadaquan.mine.editprofile.DarenTypeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rlv_daren_type1, "field 'rlvDarenType1'");
    target.rlvDarenType1 = finder.castView(view, R.id.rlv_daren_type1, "field 'rlvDarenType1'");
    view = finder.findRequiredView(source, R.id.rlv_daren_type2, "field 'rlvDarenType2'");
    target.rlvDarenType2 = finder.castView(view, R.id.rlv_daren_type2, "field 'rlvDarenType2'");
    view = finder.findRequiredView(source, R.id.et_daren_type_des, "field 'etDarenTypeDes'");
    target.etDarenTypeDes = finder.castView(view, R.id.et_daren_type_des, "field 'etDarenTypeDes'");
    // The description string appears in ButterKnife's error text if the id is missing from the
    // layout. This one view serves both the field and the click handler.
    view = finder.findRequiredView(source, R.id.btn_daren_type, "field 'btnDarenType' and method 'onViewClicked'");
    target.btnDarenType = finder.castView(view, R.id.btn_daren_type, "field 'btnDarenType'");
    // DebouncingOnClickListener folds rapid repeat taps into a single onViewClicked call.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = finder.castView(view, R.id.ll, "field 'll'");
    // The view field is a plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.view = view;
  }

  @Override
  public void unbind(T target) {
    target.rlvDarenType1 = null;
    target.rlvDarenType2 = null;
    target.etDarenTypeDes = null;
    target.btnDarenType = null;
    target.ll = null;
    target.view = null;
  }
}
