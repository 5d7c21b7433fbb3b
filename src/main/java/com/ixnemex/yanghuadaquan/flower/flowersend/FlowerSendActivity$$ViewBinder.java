/*
 * Binds the compose screen's views into the target's fields by resource id and hooks six of them
 * to the target's onViewClicked through debounced click listeners. Binding runs once per target
 * inside bind. unbind later clears the same fields. Each lookup is required, so a layout without
 * one of these ids fails during bind instead of leaving a field null.
 */
package com.ixnemex.yanghuadaquan.flower.flowersend;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.wedgit.topic.TopicEditText;

public class FlowerSendActivity$$ViewBinder<T extends FlowerSendActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView finds the id in source and throws if it is absent, putting the description
    // string in the error. castView then casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.iv_flower_send_back, "field 'ivFlowerSendBack' and method 'onViewClicked'");
    target.ivFlowerSendBack = finder.castView(view, R.id.iv_flower_send_back, "field 'ivFlowerSendBack'");
    // Each clickable view gets its own debounced listener, so a burst of rapid taps produces one
    // call. All of them forward to the same onViewClicked, which branches on the view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_flower_send, "field 'tvFlowerSend' and method 'onViewClicked'");
    target.tvFlowerSend = finder.castView(view, R.id.tv_flower_send, "field 'tvFlowerSend'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    // The topic editor, the image list and the video container get no click listener; they are
    // only stored in fields.
    view = finder.findRequiredView(source, R.id.tet_flower_send_con, "field 'tetFlowerSendCon'");
    target.tetFlowerSendCon = finder.castView(view, R.id.tet_flower_send_con, "field 'tetFlowerSendCon'");
    view = finder.findRequiredView(source, R.id.rlv_flower_send, "field 'rlvFlowerSend'");
    target.rlvFlowerSend = finder.castView(view, R.id.rlv_flower_send, "field 'rlvFlowerSend'");
    view = finder.findRequiredView(source, R.id.iv_flower_send_video, "field 'ivFlowerSendVideo' and method 'onViewClicked'");
    target.ivFlowerSendVideo = finder.castView(view, R.id.iv_flower_send_video, "field 'ivFlowerSendVideo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_flower_send_video, "field 'rlFlowerSendVideo'");
    target.rlFlowerSendVideo = finder.castView(view, R.id.rl_flower_send_video, "field 'rlFlowerSendVideo'");
    view = finder.findRequiredView(source, R.id.tv_flower_send_topic, "field 'tvFlowerSendTopic' and method 'onViewClicked'");
    target.tvFlowerSendTopic = finder.castView(view, R.id.tv_flower_send_topic, "field 'tvFlowerSendTopic'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_flower_send_address, "field 'tvFlowerSendAddress' and method 'onViewClicked'");
    target.tvFlowerSendAddress = finder.castView(view, R.id.tv_flower_send_address, "field 'tvFlowerSendAddress'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_flower_send_del, "field 'rlFlowerSendDel' and method 'onViewClicked'");
    target.rlFlowerSendDel = finder.castView(view, R.id.rl_flower_send_del, "field 'rlFlowerSendDel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Clears every field assigned in bind so the target no longer references the views after
    // unbinding.
    target.ivFlowerSendBack = null;
    target.tvFlowerSend = null;
    target.tetFlowerSendCon = null;
    target.rlvFlowerSend = null;
    target.ivFlowerSendVideo = null;
    target.rlFlowerSendVideo = null;
    target.tvFlowerSendTopic = null;
    target.tvFlowerSendAddress = null;
    target.rlFlowerSendDel = null;
  }
}
