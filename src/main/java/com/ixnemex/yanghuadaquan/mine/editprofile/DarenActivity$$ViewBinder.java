/*
 * Connects DarenActivity's logo image, name text and description text fields to their views in the
 * source, and sets them back to null on unbind.
 */
package com.ixnemex.yanghuadaquan.mine.editprofile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnemex.yanghuadaquan.R;

public class DarenActivity$$ViewBinder<T extends com.ixnemex.yanghuadaquan.mine.editprofile.DarenActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is required: a missing id, or a view of the wrong type, makes binding fail with
    // the quoted field name in the message.
    view = (View) finder.findRequiredView(source, R.id.iv_daren_logo, "field 'ivDarenLogo'");
    target.ivDarenLogo = (ImageView) finder.castView(view, R.id.iv_daren_logo, "field 'ivDarenLogo'");
    view = (View) finder.findRequiredView(source, R.id.tv_daren_name, "field 'tvDarenName'");
    target.tvDarenName = (TextView) finder.castView(view, R.id.tv_daren_name, "field 'tvDarenName'");
    view = (View) finder.findRequiredView(source, R.id.tv_daren_des, "field 'tvDarenDes'");
    target.tvDarenDes = (TextView) finder.castView(view, R.id.tv_daren_des, "field 'tvDarenDes'");
  }

  @Override
  public void unbind(T target) {
    target.ivDarenLogo = null;
    target.tvDarenName = null;
    target.tvDarenDes = null;
  }
}
