/*
 * Binds HistoryActivity's views for ButterKnife. bind looks up each required view by id in the
 * source and casts it into the matching field on the target; the quoted field text only describes
 * the failure if a view is missing or of the wrong type. unbind clears the same six fields so the
 * target no longer holds references to the views.
 */
package com.ixnemex.yanghuadaquan.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnemex.yanghuadaquan.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class HistoryActivity$$ViewBinder<T extends HistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_history, "field 'ivHistory'");
    target.ivHistory = finder.castView(view, R.id.iv_history, "field 'ivHistory'");
    view = finder.findRequiredView(source, R.id.rlv_history, "field 'rlvHistory'");
    target.rlvHistory = finder.castView(view, R.id.rlv_history, "field 'rlvHistory'");
    view = finder.findRequiredView(source, R.id.cf_history, "field 'cfHistory'");
    target.cfHistory = finder.castView(view, R.id.cf_history, "field 'cfHistory'");
    view = finder.findRequiredView(source, R.id.srl_history, "field 'srlHistory'");
    target.srlHistory = finder.castView(view, R.id.srl_history, "field 'srlHistory'");
    view = finder.findRequiredView(source, R.id.tv_no_content_des, "field 'tvNoContentDes'");
    target.tvNoContentDes = finder.castView(view, R.id.tv_no_content_des, "field 'tvNoContentDes'");
    view = finder.findRequiredView(source, R.id.ll_no_content, "field 'llNoContent'");
    target.llNoContent = finder.castView(view, R.id.ll_no_content, "field 'llNoContent'");
  }

  /**
   * Nulls exactly the fields that bind set, in the same order.
   */
  @Override public void unbind(T target) {
    target.ivHistory = null;
    target.rlvHistory = null;
    target.cfHistory = null;
    target.srlHistory = null;
    target.tvNoContentDes = null;
    target.llNoContent = null;
  }
}
