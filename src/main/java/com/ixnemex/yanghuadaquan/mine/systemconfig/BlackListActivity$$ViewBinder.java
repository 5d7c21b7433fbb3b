/*
 * Connects BlackListActivity's six view fields to the views with the matching ids in its layout,
 * and clears them again. bind looks up each id through the finder and casts the view to the
 * field's declared type. unbind nulls the same six fields, so the activity keeps no view
 * references after unbinding.
 */
package com.ixnemex.yanghuadaquan.mine.systemconfig;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnemex.yanghuadaquan.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class BlackListActivity$$ViewBinder<T extends BlackListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the field when the id is missing from the
    // layout, so all six ids must be present. castView then converts the view to the field's type.
    view = finder.findRequiredView(source, R.id.iv_black_list, "field 'ivBlackList'");
    target.ivBlackList = finder.castView(view, R.id.iv_black_list, "field 'ivBlackList'");
    view = finder.findRequiredView(source, R.id.rlv_black_list, "field 'rlvBlackList'");
    target.rlvBlackList = finder.castView(view, R.id.rlv_black_list, "field 'rlvBlackList'");
    view = finder.findRequiredView(source, R.id.cf_black_list, "field 'cfBlackList'");
    target.cfBlackList = finder.castView(view, R.id.cf_black_list, "field 'cfBlackList'");
    view = finder.findRequiredView(source, R.id.srl_black_list, "field 'srlBlackList'");
    target.srlBlackList = finder.castView(view, R.id.srl_black_list, "field 'srlBlackList'");
    view = finder.findRequiredView(source, R.id.tv_no_content_des, "field 'tvNoContentDes'");
    target.tvNoContentDes = finder.castView(view, R.id.tv_no_content_des, "field 'tvNoContentDes'");
    view = finder.findRequiredView(source, R.id.ll_no_content, "field 'llNoContent'");
    target.llNoContent = finder.castView(view, R.id.ll_no_content, "field 'llNoContent'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields that bind set, so the views can be collected once nothing else
    // holds them.
    target.ivBlackList = null;
    target.rlvBlackList = null;
    target.cfBlackList = null;
    target.srlBlackList = null;
    target.tvNoContentDes = null;
    target.llNoContent = null;
  }
}
