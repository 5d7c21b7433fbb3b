/*
 * Connects CommentActivity's four TextView fields to views in its layout and forwards clicks on
 * the "go" view to onViewClicked. bind needs the layout holding these ids to be in place already,
 * and unbind clears the same four fields so the activity stops holding the views.
 */
package com.ixnemex.yanghuadaquan.mine.integral;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.yanghuadaquan.R;

public class CommentActivity$$ViewBinder<T extends com.ixnemex.yanghuadaquan.mine.integral.CommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error carrying this quoted description if the id is not in
    // the layout, so a renamed or removed view fails here at bind time rather than later as a null
    // field.
    view = finder.findRequiredView(source, R.id.tv_integral_comment_pro, "field 'tvIntegralCommentPro'");
    target.tvIntegralCommentPro = finder.castView(view, R.id.tv_integral_comment_pro, "field 'tvIntegralCommentPro'");
    view = finder.findRequiredView(source, R.id.tv_integral_comment_integral, "field 'tvIntegralCommentIntegral'");
    target.tvIntegralCommentIntegral = finder.castView(view, R.id.tv_integral_comment_integral, "field 'tvIntegralCommentIntegral'");
    view = finder.findRequiredView(source, R.id.tv_integral_comment_des, "field 'tvIntegralCommentDes'");
    target.tvIntegralCommentDes = finder.castView(view, R.id.tv_integral_comment_des, "field 'tvIntegralCommentDes'");
    view = finder.findRequiredView(source, R.id.tv_integral_comment_go, "field 'tvIntegralCommentGo' and method 'onViewClicked'");
    target.tvIntegralCommentGo = finder.castView(view, R.id.tv_integral_comment_go, "field 'tvIntegralCommentGo'");
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, which keeps a fast double tap from running onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvIntegralCommentPro = null;
    target.tvIntegralCommentIntegral = null;
    target.tvIntegralCommentDes = null;
    target.tvIntegralCommentGo = null;
  }
}
