/*
 * Connects a BindAccountActivity to its views. bind finds the phone text, the phone row and the
 * QQ, Weibo and WeChat switch images, then stores each in the target's field. The phone row and
 * the three images all send clicks to the one onViewClicked method, which picks the action from
 * the view id. unbind clears all five fields.
 */
package com.ixnemex.yanghuadaquan.mine.systemconfig;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.yanghuadaquan.R;

public class BindAccountActivity$$ViewBinder<T extends BindAccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The phone number text is only displayed, so it gets no listener. Taps are caught by the row
    // around it.
    view = finder.findRequiredView(source, R.id.tv_bind_account_tel, "field 'tvBindAccountTel'");
    target.tvBindAccountTel = finder.castView(view, R.id.tv_bind_account_tel, "field 'tvBindAccountTel'");
    // Tapping anywhere on this row reaches onViewClicked. There it opens either the bind-phone or
    // the change-phone flow.
    view = finder.findRequiredView(source, R.id.ll_bind_account_tel, "field 'llBindAccountTel' and method 'onViewClicked'");
    target.llBindAccountTel = finder.castView(view, R.id.ll_bind_account_tel, "field 'llBindAccountTel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each switch image is both stored and made clickable. Because all four listeners call the
    // same method, that method relies on view.getId() to know which one was tapped.
    view = finder.findRequiredView(source, R.id.iv_bind_account_wechat, "field 'ivBindAccountWechat' and method 'onViewClicked'");
    target.ivBindAccountWechat = finder.castView(view, R.id.iv_bind_account_wechat, "field 'ivBindAccountWechat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_bind_account_weibo, "field 'ivBindAccountWeibo' and method 'onViewClicked'");
    target.ivBindAccountWeibo = finder.castView(view, R.id.iv_bind_account_weibo, "field 'ivBindAccountWeibo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_bind_account_qq, "field 'ivBindAccountQq' and method 'onViewClicked'");
    // The debouncing listener keeps a fast double tap from starting two bind or unbind requests.
    target.ivBindAccountQq = finder.castView(view, R.id.iv_bind_account_qq, "field 'ivBindAccountQq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clearing the fields lets the views be released with the activity. Any later call that touches
   * these fields would meet null.
   */
  @Override
  public void unbind(T target) {
    target.tvBindAccountTel = null;
    target.llBindAccountTel = null;
    target.ivBindAccountWechat = null;
    target.ivBindAccountWeibo = null;
    target.ivBindAccountQq = null;
  }
}
