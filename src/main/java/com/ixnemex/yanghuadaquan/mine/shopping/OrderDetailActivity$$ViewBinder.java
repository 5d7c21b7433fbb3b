/*
 * Looks up each annotated view of an OrderDetailActivity by resource id, casts it and stores it in
 * the matching field. It also routes clicks on the copy and logistics views to the activity's
 * onViewClicked. bind must run after the layout is set, because every lookup is required. unbind
 * clears the same ten fields so the activity no longer holds its views.
 */
package com.ixnemex.yanghuadaquan.mine.shopping;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.yanghuadaquan.R;

public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each click listener is attached right after its own
    // lookup, before the local is overwritten.
    View view;
    // findRequiredView throws with the given description when the id is absent, so a layout
    // missing any of these ids fails at bind time rather than later through a null field.
    view = finder.findRequiredView(source, R.id.tv_orders_detail_state, "field 'tvOrdersDetailState'");
    target.tvOrdersDetailState = finder.castView(view, R.id.tv_orders_detail_state, "field 'tvOrdersDetailState'");
    view = finder.findRequiredView(source, R.id.tv_orders_detail_name, "field 'tvOrdersDetailName'");
    target.tvOrdersDetailName = finder.castView(view, R.id.tv_orders_detail_name, "field 'tvOrdersDetailName'");
    view = finder.findRequiredView(source, R.id.tv_orders_detail_phone, "field 'tvOrdersDetailPhone'");
    target.tvOrdersDetailPhone = finder.castView(view, R.id.tv_orders_detail_phone, "field 'tvOrdersDetailPhone'");
    view = finder.findRequiredView(source, R.id.tv_orders_detail_address, "field 'tvOrdersDetailAddress'");
    target.tvOrdersDetailAddress = finder.castView(view, R.id.tv_orders_detail_address, "field 'tvOrdersDetailAddress'");
    view = finder.findRequiredView(source, R.id.ll_container, "field 'llContainer'");
    target.llContainer = finder.castView(view, R.id.ll_container, "field 'llContainer'");
    view = finder.findRequiredView(source, R.id.tv_orders_detail_orders_num, "field 'tvOrdersDetailOrdersNum'");
    target.tvOrdersDetailOrdersNum = finder.castView(view, R.id.tv_orders_detail_orders_num, "field 'tvOrdersDetailOrdersNum'");
    // The description names both the field and the handler because this view feeds both.
    view = finder.findRequiredView(source, R.id.tv_orders_detail_orders_copy, "field 'tvOrdersDetailOrdersCopy' and method 'onViewClicked'");
    target.tvOrdersDetailOrdersCopy = finder.castView(view, R.id.tv_orders_detail_orders_copy, "field 'tvOrdersDetailOrdersCopy'");
    // Butter Knife's DebouncingOnClickListener drops repeat clicks that arrive before the previous
    // one has been handled, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_orders_detail_orders_time, "field 'tvOrdersDetailOrdersTime'");
    target.tvOrdersDetailOrdersTime = finder.castView(view, R.id.tv_orders_detail_orders_time, "field 'tvOrdersDetailOrdersTime'");
    view = finder.findRequiredView(source, R.id.tv_orders_detail_cancle, "field 'tvOrdersDetailCancle' and method 'onViewClicked'");
    target.tvOrdersDetailCancle = finder.castView(view, R.id.tv_orders_detail_cancle, "field 'tvOrdersDetailCancle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bottom, "field 'bottom'");
    target.bottom = finder.castView(view, R.id.bottom, "field 'bottom'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners set in bind stay on the views.
    target.tvOrdersDetailState = null;
    target.tvOrdersDetailName = null;
    target.tvOrdersDetailPhone = null;
    target.tvOrdersDetailAddress = null;
    target.llContainer = null;
    target.tvOrdersDetailOrdersNum = null;
    target.tvOrdersDetailOrdersCopy = null;
    target.tvOrdersDetailOrdersTime = null;
    target.tvOrdersDetailCancle = null;
    target.bottom = null;
  }
}
