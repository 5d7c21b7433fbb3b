/*
 * Connects the settings screen's views to the fields of a SystemConfigActivity and sends clicks to
 * its single handler. bind looks up nine views in the source and stores each in its field. It
 * gives eight of them a click listener that forwards to onViewClicked. unbind clears the same nine
 * fields.
 */
package com.ixnemex.yanghuadaquan.mine.systemconfig;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.yanghuadaquan.R;

public class SystemConfigActivity$$ViewBinder<T extends SystemConfigActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with its description string when the id is absent from the
   * source, so the layout must already be set before bind runs; the activity calls setContentView
   * first for this reason. The description text is only used to name the field and method in that
   * error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_system_config_bind, "field 'llSystemConfigBind' and method 'onViewClicked'");
    target.llSystemConfigBind = finder.castView(view, R.id.ll_system_config_bind, "field 'llSystemConfigBind'");
    // The debouncing listener ignores further clicks until its posted re-enable runs on the main
    // thread, so a quick double tap yields a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener passes the clicked view itself, so one handler serves all rows and tells
        // them apart by view id.
        target.onViewClicked(p0);
      }
    });
    // The cache-size label is bound as a field only and gets no listener; the clear action sits on
    // the enclosing row bound next.
    view = finder.findRequiredView(source, R.id.tv_system_config_clear, "field 'tvSystemConfigClear'");
    target.tvSystemConfigClear = finder.castView(view, R.id.tv_system_config_clear, "field 'tvSystemConfigClear'");
    view = finder.findRequiredView(source, R.id.ll_system_config_clear, "field 'llSystemConfigClear' and method 'onViewClicked'");
    target.llSystemConfigClear = finder.castView(view, R.id.ll_system_config_clear, "field 'llSystemConfigClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_system_config_balcklist, "field 'llSystemConfigBalcklist' and method 'onViewClicked'");
    target.llSystemConfigBalcklist = finder.castView(view, R.id.ll_system_config_balcklist, "field 'llSystemConfigBalcklist'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_system_config_night, "field 'rbSystemConfigNight' and method 'onViewClicked'");
    target.rbSystemConfigNight = finder.castView(view, R.id.rb_system_config_night, "field 'rbSystemConfigNight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_system_config_privately, "field 'rbSystemConfigPrivately' and method 'onViewClicked'");
    target.rbSystemConfigPrivately = finder.castView(view, R.id.rb_system_config_privately, "field 'rbSystemConfigPrivately'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_system_config_update, "field 'llSystemConfigUpdate' and method 'onViewClicked'");
    target.llSystemConfigUpdate = finder.castView(view, R.id.ll_system_config_update, "field 'llSystemConfigUpdate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_system_config_about, "field 'llSystemConfigAbout' and method 'onViewClicked'");
    target.llSystemConfigAbout = finder.castView(view, R.id.ll_system_config_about, "field 'llSystemConfigAbout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_system_config_log_off, "field 'tvSystemConfigLogOff' and method 'onViewClicked'");
    target.tvSystemConfigLogOff = finder.castView(view, R.id.tv_system_config_log_off, "field 'tvSystemConfigLogOff'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the field references are cleared here; the listeners set during bind stay attached to
   * their views.
   */
  @Override public void unbind(T target) {
    target.llSystemConfigBind = null;
    target.tvSystemConfigClear = null;
    target.llSystemConfigClear = null;
    target.llSystemConfigBalcklist = null;
    target.rbSystemConfigNight = null;
    target.rbSystemConfigPrivately = null;
    target.llSystemConfigUpdate = null;
    target.llSystemConfigAbout = null;
    target.tvSystemConfigLogOff = null;
  }
}
