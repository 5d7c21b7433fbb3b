/*
 * Wires the change-phone screen's views into a CheckChangeTelActivity: bind looks up each required
 * view by id, casts it into the matching field, and gives both buttons a debounced click listener
 * that forwards to the activity's onViewClicked. unbind clears the same four fields. The
 * description string passed with each lookup is what the failure message names if a required view
 * is missing from the layout.
 */
package com.ixnemex.yanghuadaquan.mine.systemconfig;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.yanghuadaquan.R;

public class CheckChangeTelActivity$$ViewBinder<T extends CheckChangeTelActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_change_tel_num, "field 'tvChangeTelNum'");
    target.tvChangeTelNum = finder.castView(view, R.id.tv_change_tel_num, "field 'tvChangeTelNum'");
    view = finder.findRequiredView(source, R.id.et_change_tel_code, "field 'etChangeTelCode'");
    target.etChangeTelCode = finder.castView(view, R.id.et_change_tel_code, "field 'etChangeTelCode'");
    view = finder.findRequiredView(source, R.id.btn_change_tel_get_code, "field 'btnChangeTelGetCode' and method 'onViewClicked'");
    target.btnChangeTelGetCode = finder.castView(view, R.id.btn_change_tel_get_code, "field 'btnChangeTelGetCode'");
    // The debouncing listener ignores a tap that arrives right after one it has already handled,
    // so a quick double tap does not send two code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_change_tel_next, "field 'btnChangeTelNext' and method 'onViewClicked'");
    target.btnChangeTelNext = finder.castView(view, R.id.btn_change_tel_next, "field 'btnChangeTelNext'");
    // Both buttons go to one handler, and the activity tells them apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields stops the activity from keeping views from the released layout.
    target.tvChangeTelNum = null;
    target.etChangeTelCode = null;
    target.btnChangeTelGetCode = null;
    target.btnChangeTelNext = null;
  }
}
