/*
 * Connects UserListFragment's six view fields to its inflated layout and disconnects them again.
 * bind looks up each id in the source through the Finder, which requires the view to be present,
 * then casts it to the field's type and stores it on the target. unbind sets the same six fields
 * back to null, so fragment code that runs after unbinding must check them for null.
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

public class UserListFragment$$ViewBinder<T extends UserListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field being filled, so a missing or wrongly typed view is reported
    // against that field.
    view = finder.findRequiredView(source, R.id.iv_search_list, "field 'ivSearchList'");
    target.ivSearchList = finder.castView(view, R.id.iv_search_list, "field 'ivSearchList'");
    view = finder.findRequiredView(source, R.id.rlv_search_list, "field 'rlvSearchList'");
    target.rlvSearchList = finder.castView(view, R.id.rlv_search_list, "field 'rlvSearchList'");
    view = finder.findRequiredView(source, R.id.cf_search_list, "field 'cfSearchList'");
    target.cfSearchList = finder.castView(view, R.id.cf_search_list, "field 'cfSearchList'");
    view = finder.findRequiredView(source, R.id.srl_search_list, "field 'srlSearchList'");
    target.srlSearchList = finder.castView(view, R.id.srl_search_list, "field 'srlSearchList'");
    view = finder.findRequiredView(source, R.id.tv_no_content_des, "field 'tvNoContentDes'");
    target.tvNoContentDes = finder.castView(view, R.id.tv_no_content_des, "field 'tvNoContentDes'");
    view = finder.findRequiredView(source, R.id.ll_no_content, "field 'llNoContent'");
    target.llNoContent = finder.castView(view, R.id.ll_no_content, "field 'llNoContent'");
  }

  @Override
  public void unbind(T target) {
    // Dropping these references lets the view hierarchy be released while the fragment object
    // itself stays alive.
    target.ivSearchList = null;
    target.rlvSearchList = null;
    target.cfSearchList = null;
    target.srlSearchList = null;
    target.tvNoContentDes = null;
    target.llNoContent = null;
  }
}
