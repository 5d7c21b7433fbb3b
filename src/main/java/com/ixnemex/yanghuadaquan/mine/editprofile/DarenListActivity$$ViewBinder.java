/*
 * Connects DarenListActivity's list and description text fields to their views in the source, and
 * clears both on unbind.
 */
package com.ixnemex.yanghuadaquan.mine.editprofile;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnemex.yanghuadaquan.R;

public class DarenListActivity$$ViewBinder<T extends com.ixnemex.yanghuadaquan.mine.editprofile.DarenListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both views are required. A missing id, or a view of the wrong type, fails binding with the
    // quoted field name.
    view = (View) finder.findRequiredView(source, R.id.rlv_daren_list, "field 'rlvDarenList'");
    target.rlvDarenList = (RecyclerView) finder.castView(view, R.id.rlv_daren_list, "field 'rlvDarenList'");
    view = (View) finder.findRequiredView(source, R.id.tv_daren_list_des, "field 'tvDarenListDes'");
    target.tvDarenListDes = (TextView) finder.castView(view, R.id.tv_daren_list_des, "field 'tvDarenListDes'");
  }

  @Override
  public void unbind(T target) {
    target.rlvDarenList = null;
    target.tvDarenListDes = null;
  }
}
