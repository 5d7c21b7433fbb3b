/*
 * Wires the fragment's four layout views into its fields and clears them again. bind looks each id
 * up as a required view and casts it to the field's type, so a layout missing one of these ids
 * fails with an exception at bind time. unbind nulls all four fields so they stop holding views.
 */
package com.ixnemex.yanghuadaquan.knowledge.findflower;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.wedgit.IndexLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FindFlowerIndexFragment$$ViewBinder<T extends FindFlowerIndexFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(butterknife.ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_find_flower_index, "field 'ivFindFlowerIndex'");
    target.ivFindFlowerIndex = finder.castView(view, R.id.iv_find_flower_index, "field 'ivFindFlowerIndex'");
    view = finder.findRequiredView(source, R.id.rlv_find_flower_index, "field 'rlvFindFlowerIndex'");
    target.rlvFindFlowerIndex = finder.castView(view, R.id.rlv_find_flower_index, "field 'rlvFindFlowerIndex'");
    view = finder.findRequiredView(source, R.id.srl_find_flower_index, "field 'srlFindFlowerIndex'");
    target.srlFindFlowerIndex = finder.castView(view, R.id.srl_find_flower_index, "field 'srlFindFlowerIndex'");
    view = finder.findRequiredView(source, R.id.il_find_flower_index, "field 'ilFindFlowerIndex'");
    target.ilFindFlowerIndex = finder.castView(view, R.id.il_find_flower_index, "field 'ilFindFlowerIndex'");
  }

  @Override
  public void unbind(T target) {
    // The fragment's network callback checks these fields for null, so clearing them here is what
    // makes a late list response return early instead of touching a destroyed view.
    target.ivFindFlowerIndex = null;
    target.rlvFindFlowerIndex = null;
    target.srlFindFlowerIndex = null;
    target.ilFindFlowerIndex = null;
  }
}
