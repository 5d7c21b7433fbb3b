/*
 * Binds RotateActivity's views for Butter Knife: bind looks up each required view by id, casts it
 * into the matching target field and wires the three clickable views to onViewClicked.
 * RotateActivity.onCreate runs bind through ButterKnife.bind after setContentView, so the layout
 * must already contain every id here. unbind clears the fields again.
 */
package com.ixnemex.yanghuadaquan.community.communitysend;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.yanghuadaquan.R;

public class RotateActivity$$ViewBinder<T extends RotateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_rotate_img, "field 'ivRotateImg'");
    target.ivRotateImg = finder.castView(view, R.id.iv_rotate_img, "field 'ivRotateImg'");
    view = finder.findRequiredView(source, R.id.tv_rotate_cancle, "field 'tvRotateCancle' and method 'onViewClicked'");
    target.tvRotateCancle = finder.castView(view, R.id.tv_rotate_cancle, "field 'tvRotateCancle'");
    // DebouncingOnClickListener drops clicks that come too close after the previous one, so a
    // double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_rotate_ok, "field 'tvRotateOk' and method 'onViewClicked'");
    target.tvRotateOk = finder.castView(view, R.id.tv_rotate_ok, "field 'tvRotateOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_rotate, "field 'ivRotate' and method 'onViewClicked'");
    target.ivRotate = finder.castView(view, R.id.iv_rotate, "field 'ivRotate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only clears the fields; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.ivRotateImg = null;
    target.tvRotateCancle = null;
    target.tvRotateOk = null;
    target.ivRotate = null;
  }
}
