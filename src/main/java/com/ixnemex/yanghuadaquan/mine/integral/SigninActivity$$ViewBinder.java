/*
 * Connects SigninActivity to its layout: bind looks up four views by id in the source, stores them
 * in the activity's fields and sends taps on the go view to onViewClicked; unbind clears those
 * fields again.
 */
package com.ixnemex.yanghuadaquan.mine.integral;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.yanghuadaquan.R;

public class SigninActivity$$ViewBinder<T extends SigninActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when the id is not in the layout, and
   * castView fails the same way when the view has another type, so a layout change shows up here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_integral_singin_pro, "field 'tvIntegralSinginPro'");
    target.tvIntegralSinginPro = finder.castView(view, R.id.tv_integral_singin_pro, "field 'tvIntegralSinginPro'");
    view = finder.findRequiredView(source, R.id.tv_integral_singin_integral, "field 'tvIntegralSinginIntegral'");
    target.tvIntegralSinginIntegral = finder.castView(view, R.id.tv_integral_singin_integral, "field 'tvIntegralSinginIntegral'");
    view = finder.findRequiredView(source, R.id.tv_integral_singin_des, "field 'tvIntegralSinginDes'");
    target.tvIntegralSinginDes = finder.castView(view, R.id.tv_integral_singin_des, "field 'tvIntegralSinginDes'");
    view = finder.findRequiredView(source, R.id.tv_integral_singin_go, "field 'tvIntegralSinginGo' and method 'onViewClicked'");
    target.tvIntegralSinginGo = finder.castView(view, R.id.tv_integral_singin_go, "field 'tvIntegralSinginGo'");
    // The debouncing listener drops repeat taps that come before the first one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Nulls every bound field so the activity stops holding its views once unbound.
   */
  @Override public void unbind(T target) {
    target.tvIntegralSinginPro = null;
    target.tvIntegralSinginIntegral = null;
    target.tvIntegralSinginDes = null;
    target.tvIntegralSinginGo = null;
  }
}
