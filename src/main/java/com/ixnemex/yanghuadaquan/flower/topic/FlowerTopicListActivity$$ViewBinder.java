/*
 * Binds nine views of FlowerTopicListActivity by id into its fields: the loading image, the topic
 * list and its refresh layout, and the upload-progress strip. The strip is made of a thumbnail, a
 * video marker, a bar, a percent text, their container and the outer layout. No click handlers are
 * attached here. unbind nulls the same nine fields so the activity keeps no references to the
 * views afterwards.
 */
package com.ixnemex.yanghuadaquan.flower.topic;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnemex.yanghuadaquan.R;

public class FlowerTopicListActivity$$ViewBinder<T extends FlowerTopicListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines first finds the view by id and then casts it to the field's type. Every
   * lookup is required, so a layout lacking any of these ids fails the whole bind. The quoted
   * description is used only in that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_flower_topic_list, "field 'ivFlowerTopicList'");
    target.ivFlowerTopicList = finder.castView(view, R.id.iv_flower_topic_list, "field 'ivFlowerTopicList'");
    view = finder.findRequiredView(source, R.id.rlv_flower_topic_list, "field 'rlvFlowerTopicList'");
    target.rlvFlowerTopicList = finder.castView(view, R.id.rlv_flower_topic_list, "field 'rlvFlowerTopicList'");
    view = finder.findRequiredView(source, R.id.srl_flower_topic_list, "field 'srlFlowerTopicList'");
    target.srlFlowerTopicList = finder.castView(view, R.id.srl_flower_topic_list, "field 'srlFlowerTopicList'");
    view = finder.findRequiredView(source, R.id.iv_flower_progress_img, "field 'ivFlowerProgressImg'");
    target.ivFlowerProgressImg = finder.castView(view, R.id.iv_flower_progress_img, "field 'ivFlowerProgressImg'");
    view = finder.findRequiredView(source, R.id.iv_flower_progress_video, "field 'ivFlowerProgressVideo'");
    target.ivFlowerProgressVideo = finder.castView(view, R.id.iv_flower_progress_video, "field 'ivFlowerProgressVideo'");
    view = finder.findRequiredView(source, R.id.pb_flower_progress, "field 'pbFlowerProgress'");
    target.pbFlowerProgress = finder.castView(view, R.id.pb_flower_progress, "field 'pbFlowerProgress'");
    view = finder.findRequiredView(source, R.id.tv_flower_progress, "field 'tvFlowerProgress'");
    target.tvFlowerProgress = finder.castView(view, R.id.tv_flower_progress, "field 'tvFlowerProgress'");
    view = finder.findRequiredView(source, R.id.ll_flower_progress, "field 'llFlowerProgress'");
    target.llFlowerProgress = finder.castView(view, R.id.ll_flower_progress, "field 'llFlowerProgress'");
    view = finder.findRequiredView(source, R.id.rl, "field 'rl'");
    target.rl = finder.castView(view, R.id.rl, "field 'rl'");
  }

  /**
   * The fields are cleared in the same order they were bound; any later use of them in the
   * activity would see null.
   */
  @Override public void unbind(T target) {
    target.ivFlowerTopicList = null;
    target.rlvFlowerTopicList = null;
    target.srlFlowerTopicList = null;
    target.ivFlowerProgressImg = null;
    target.ivFlowerProgressVideo = null;
    target.pbFlowerProgress = null;
    target.tvFlowerProgress = null;
    target.llFlowerProgress = null;
    target.rl = null;
  }
}
