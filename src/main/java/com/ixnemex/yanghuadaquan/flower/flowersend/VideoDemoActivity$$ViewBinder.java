/*
 * Binds VideoDemoActivity's video view and its two image buttons from the layout into the
 * activity's fields, and sends clicks on both buttons to the activity's onViewClicked through
 * debouncing listeners. unbind clears the same three fields so the activity no longer holds the
 * views.
 */
package com.ixnemex.yanghuadaquan.flower.flowersend;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.yanghuadaquan.R;

public class VideoDemoActivity$$ViewBinder<T extends VideoDemoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vv_video_demo, "field 'vvVideoDemo'");
    target.vvVideoDemo = finder.castView(view, R.id.vv_video_demo, "field 'vvVideoDemo'");
    // The description names both the field and the click method, because this one view serves
    // both; it only appears in the error raised when the id is absent.
    view = finder.findRequiredView(source, R.id.iv_video_demo_back, "field 'ivVideoDemoBack' and method 'onViewClicked'");
    target.ivVideoDemoBack = finder.castView(view, R.id.iv_video_demo_back, "field 'ivVideoDemoBack'");
    // The debouncing wrapper drops rapid repeat taps, so one press runs onViewClicked, and with it
    // finish(), once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_video_demo_ok, "field 'ivVideoDemoOk' and method 'onViewClicked'");
    target.ivVideoDemoOk = finder.castView(view, R.id.iv_video_demo_ok, "field 'ivVideoDemoOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override public void unbind(T target) {
    target.vvVideoDemo = null;
    target.ivVideoDemoBack = null;
    target.ivVideoDemoOk = null;
  }
}
