/*
 * Binds the four views of OtherPageFragment by resource id when ButterKnife.bind runs, and clears
 * them on unbind. Each view is fetched with findRequiredView, so an id absent from the layout
 * fails during binding and the message names the field. castView then casts the view to the
 * field's declared type.
 */
package com.ixnemex.yanghuadaquan.knowledge;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ixnemex.yanghuadaquan.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class OtherPageFragment$$ViewBinder<T extends com.ixnemex.yanghuadaquan.knowledge.OtherPageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_other_page, "field 'ivOtherPage'");
    target.ivOtherPage = (ImageView) finder.castView(view, R.id.iv_other_page, "field 'ivOtherPage'");
    view = (View) finder.findRequiredView(source, R.id.rv_other_page, "field 'rvOtherPage'");
    target.rvOtherPage = (RecyclerView) finder.castView(view, R.id.rv_other_page, "field 'rvOtherPage'");
    view = (View) finder.findRequiredView(source, R.id.cf_other_page, "field 'cfOtherPage'");
    target.cfOtherPage = (ClassicsFooter) finder.castView(view, R.id.cf_other_page, "field 'cfOtherPage'");
    view = (View) finder.findRequiredView(source, R.id.srl_other_page, "field 'srlOtherPage'");
    target.srlOtherPage = (SmartRefreshLayout) finder.castView(view, R.id.srl_other_page, "field 'srlOtherPage'");
  }

  @Override
  public void unbind(T target) {
    target.ivOtherPage = null;
    target.rvOtherPage = null;
    target.cfOtherPage = null;
    target.srlOtherPage = null;
  }
}
