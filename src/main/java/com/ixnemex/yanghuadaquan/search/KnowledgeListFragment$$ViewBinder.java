/*
 * Copies the six views the knowledge search list needs from an inflated layout into the matching
 * fields of a KnowledgeListFragment, and clears them again. bind looks up each view by id and
 * casts it to its field's type; unbind sets the same six fields back to null.
 */
package com.ixnemex.yanghuadaquan.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnemex.yanghuadaquan.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class KnowledgeListFragment$$ViewBinder<T extends KnowledgeListFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is filled by the same two steps: a required lookup by id in source, then a cast to
   * the field's declared type. The quoted field name is the description Butter Knife shows if that
   * id is missing or has the wrong type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_no_content_des, "field 'tvNoContentDes'");
    target.tvNoContentDes = finder.castView(view, R.id.tv_no_content_des, "field 'tvNoContentDes'");
    view = finder.findRequiredView(source, R.id.ll_no_content, "field 'llNoContent'");
    target.llNoContent = finder.castView(view, R.id.ll_no_content, "field 'llNoContent'");
    view = finder.findRequiredView(source, R.id.iv_search_list, "field 'ivSearchList'");
    target.ivSearchList = finder.castView(view, R.id.iv_search_list, "field 'ivSearchList'");
    view = finder.findRequiredView(source, R.id.rlv_search_list, "field 'rlvSearchList'");
    target.rlvSearchList = finder.castView(view, R.id.rlv_search_list, "field 'rlvSearchList'");
    view = finder.findRequiredView(source, R.id.cf_search_list, "field 'cfSearchList'");
    target.cfSearchList = finder.castView(view, R.id.cf_search_list, "field 'cfSearchList'");
    view = finder.findRequiredView(source, R.id.srl_search_list, "field 'srlSearchList'");
    target.srlSearchList = finder.castView(view, R.id.srl_search_list, "field 'srlSearchList'");
  }

  /**
   * After this runs, each bound field on target is null, so the fragment's code has to null-check
   * a view before using it.
   */
  @Override
  public void unbind(T target) {
    target.tvNoContentDes = null;
    target.llNoContent = null;
    target.ivSearchList = null;
    target.rlvSearchList = null;
    target.cfSearchList = null;
    target.srlSearchList = null;
  }
}
