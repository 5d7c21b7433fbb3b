/*
 * Connects TranInfoActivity's six annotated fields to views in the given source and wires the copy
 * text view's click to onViewClicked. Each view is looked up by id with findRequiredView, which
 * fails naming the field if the id is absent, then cast to the field's declared type. unbind
 * clears all six fields to null.
 */
package com.ixnemex.yanghuadaquan.mine.shopping;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.wedgit.CustomRoundAngleImageView;

public class TranInfoActivity$$ViewBinder<T extends TranInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_item_orders_tran_pic, "field 'ivItemOrdersTranPic'");
    target.ivItemOrdersTranPic = finder.castView(view, R.id.iv_item_orders_tran_pic, "field 'ivItemOrdersTranPic'");
    view = finder.findRequiredView(source, R.id.tv_item_orders_tran_state, "field 'tvItemOrdersTranState'");
    target.tvItemOrdersTranState = finder.castView(view, R.id.tv_item_orders_tran_state, "field 'tvItemOrdersTranState'");
    view = finder.findRequiredView(source, R.id.tv_item_orders_tran, "field 'tvItemOrdersTran'");
    target.tvItemOrdersTran = finder.castView(view, R.id.tv_item_orders_tran, "field 'tvItemOrdersTran'");
    view = finder.findRequiredView(source, R.id.tv_item_orders_tran_num, "field 'tvItemOrdersTranNum'");
    target.tvItemOrdersTranNum = finder.castView(view, R.id.tv_item_orders_tran_num, "field 'tvItemOrdersTranNum'");
    // The description names both the field and the method because this one view is also the click
    // target.
    view = finder.findRequiredView(source, R.id.tv_orders_tran_copy, "field 'tvOrdersTranCopy' and method 'onViewClicked'");
    target.tvOrdersTranCopy = finder.castView(view, R.id.tv_orders_tran_copy, "field 'tvOrdersTranCopy'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a rapid double
    // tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.rlv_orders_tran, "field 'rlvOrdersTran'");
    target.rlvOrdersTran = finder.castView(view, R.id.rlv_orders_tran, "field 'rlvOrdersTran'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields does not remove the click listener that bind set on the copy view.
    target.ivItemOrdersTranPic = null;
    target.tvItemOrdersTranState = null;
    target.tvItemOrdersTran = null;
    target.tvItemOrdersTranNum = null;
    target.tvOrdersTranCopy = null;
    target.rlvOrdersTran = null;
  }
}
