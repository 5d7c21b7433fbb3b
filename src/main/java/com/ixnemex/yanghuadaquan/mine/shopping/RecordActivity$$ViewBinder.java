/*
 * Connects RecordActivity's four annotated fields to views in the given source. bind looks up each
 * id, casts the view to the field's declared type and assigns it. unbind clears the same fields to
 * null. If an id is missing, findRequiredView fails and its message quotes the field description,
 * so these ids must match the layout.
 */
package com.ixnemex.yanghuadaquan.mine.shopping;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ixnemex.yanghuadaquan.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class RecordActivity$$ViewBinder<T extends RecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_record, "field 'ivRecord'");
    target.ivRecord = finder.castView(view, R.id.iv_record, "field 'ivRecord'");
    view = finder.findRequiredView(source, R.id.rlv_record, "field 'rlvRecord'");
    target.rlvRecord = finder.castView(view, R.id.rlv_record, "field 'rlvRecord'");
    view = finder.findRequiredView(source, R.id.cf_record, "field 'cfRecord'");
    target.cfRecord = finder.castView(view, R.id.cf_record, "field 'cfRecord'");
    view = finder.findRequiredView(source, R.id.srl_record, "field 'srlRecord'");
    target.srlRecord = finder.castView(view, R.id.srl_record, "field 'srlRecord'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every field that bind sets, so any field added to bind needs a matching line here.
    target.ivRecord = null;
    target.rlvRecord = null;
    target.cfRecord = null;
    target.srlRecord = null;
  }
}
