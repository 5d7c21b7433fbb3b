/*
 * Finds the three views of the topic search screen in the source and stores each, cast to its
 * widget type, in the matching field of the target activity; unbind sets those fields back to
 * null.
 */
package com.ixnemex.yanghuadaquan.flower.topic;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnemex.yanghuadaquan.R;

public class TopicSearchActivity$$ViewBinder<T extends com.ixnemex.yanghuadaquan.flower.topic.TopicSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout missing one of these ids fails at bind time with the
    // quoted field name instead of leaving a null field.
    view = (View) finder.findRequiredView(source, R.id.tv_topic_search_cancle, "field 'tvTopicSearchCancle'");
    target.tvTopicSearchCancle = (TextView) finder.castView(view, R.id.tv_topic_search_cancle, "field 'tvTopicSearchCancle'");
    view = (View) finder.findRequiredView(source, R.id.et_topic_search, "field 'etTopicSearch'");
    target.etTopicSearch = (EditText) finder.castView(view, R.id.et_topic_search, "field 'etTopicSearch'");
    view = (View) finder.findRequiredView(source, R.id.lv_topic_list, "field 'lvTopicList'");
    target.lvTopicList = (ListView) finder.castView(view, R.id.lv_topic_list, "field 'lvTopicList'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the target's references to the views once they are unbound.
    target.tvTopicSearchCancle = null;
    target.etTopicSearch = null;
    target.lvTopicList = null;
  }
}
