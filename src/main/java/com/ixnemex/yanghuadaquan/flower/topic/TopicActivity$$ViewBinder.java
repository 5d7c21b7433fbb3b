/*
 * Wires the views of a TopicActivity layout into that activity's fields and detaches them again.
 * bind looks up each view by resource id inside source through the Finder, casts it to the field's
 * declared type and assigns it; four of the views also get a click listener that forwards to the
 * activity's single onViewClicked method. unbind sets every field that bind filled back to null.
 * bind has to run before the activity touches any of these fields, and after unbind those fields
 * are null.
 */
package com.ixnemex.yanghuadaquan.flower.topic;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.yanghuadaquan.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

/**
 * The type bound T may be TopicActivity or a subclass, so the same binder fills the inherited view
 * fields of either.
 */
public class TopicActivity$$ViewBinder<T extends TopicActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run one after another in a fixed order, and each one is required, so the first id that
   * is absent from source stops the binding there, leaving the later fields unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The third argument is only the text used in the error raised when the id is not found or the
    // view cannot be cast. It does not affect the lookup itself.
    view = finder.findRequiredView(source, R.id.iv_topic_img, "field 'ivTopicImg'");
    // castView converts the found view to whatever type the target field declares, here an
    // ImageView. A layout that used another view class under this id would fail at this point
    // rather than later.
    target.ivTopicImg = finder.castView(view, R.id.iv_topic_img, "field 'ivTopicImg'");
    view = finder.findRequiredView(source, R.id.tv_topic_title, "field 'tvTopicTitle'");
    target.tvTopicTitle = finder.castView(view, R.id.tv_topic_title, "field 'tvTopicTitle'");
    view = finder.findRequiredView(source, R.id.tv_topic_partake, "field 'tvTopicPartake'");
    target.tvTopicPartake = finder.castView(view, R.id.tv_topic_partake, "field 'tvTopicPartake'");
    view = finder.findRequiredView(source, R.id.tv_topic_read, "field 'tvTopicRead'");
    target.tvTopicRead = finder.castView(view, R.id.tv_topic_read, "field 'tvTopicRead'");
    // The description mentions both the field and onViewClicked because this view is used twice:
    // stored in a field and given a click handler.
    view = finder.findRequiredView(source, R.id.iv_topic_back, "field 'ivTopicBack' and method 'onViewClicked'");
    target.ivTopicBack = finder.castView(view, R.id.iv_topic_back, "field 'ivTopicBack'");
    // The listener goes on the local view just found, before the variable is reused for the next
    // lookup. Moving this call after the next findRequiredView would attach it to the wrong view.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // The debouncing base class lets a burst of rapid taps reach doClick only once, so a
        // double tap on back does not run the handler twice.
        @Override public void doClick(
          View p0
        ) {
          // All four click handlers call the same method with the clicked view; onViewClicked
          // tells them apart by the view's id.
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // The edit button is the second of four views that get both a field and a click handler.
    view = finder.findRequiredView(source, R.id.tv_topic_edit, "field 'tvTopicEdit' and method 'onViewClicked'");
    target.tvTopicEdit = finder.castView(view, R.id.tv_topic_edit, "field 'tvTopicEdit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.collapsing, "field 'collapsing'");
    target.collapsing = finder.castView(view, R.id.collapsing, "field 'collapsing'");
    view = finder.findRequiredView(source, R.id.iv_topic_flower_line, "field 'ivTopicFlowerLine'");
    target.ivTopicFlowerLine = finder.castView(view, R.id.iv_topic_flower_line, "field 'ivTopicFlowerLine'");
    // The first tab container is clickable; its underline and label are bound separately as
    // ivTopicFlowerLine and tvTopicFlower further down.
    view = finder.findRequiredView(source, R.id.ll_topic_flower, "field 'llTopicFlower' and method 'onViewClicked'");
    target.llTopicFlower = finder.castView(view, R.id.ll_topic_flower, "field 'llTopicFlower'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_topic_likability_line, "field 'ivTopicLikabilityLine'");
    target.ivTopicLikabilityLine = finder.castView(view, R.id.iv_topic_likability_line, "field 'ivTopicLikabilityLine'");
    // The second tab container, paired with ivTopicLikabilityLine and tvTopicLikability, also
    // forwards its clicks to onViewClicked.
    view = finder.findRequiredView(source, R.id.ll_topic_likability, "field 'llTopicLikability' and method 'onViewClicked'");
    target.llTopicLikability = finder.castView(view, R.id.ll_topic_likability, "field 'llTopicLikability'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // The app bar, toolbar and collapsing layout are all bound because the activity's scroll
    // listener compares their heights.
    view = finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
    target.appbar = finder.castView(view, R.id.appbar, "field 'appbar'");
    view = finder.findRequiredView(source, R.id.rlv_topic, "field 'rlvTopic'");
    target.rlvTopic = finder.castView(view, R.id.rlv_topic, "field 'rlvTopic'");
    // The footer and the refresh layout are bound as separate fields, so the activity can
    // configure the footer directly while the layout handles refresh and paging.
    view = finder.findRequiredView(source, R.id.cf_topic_footer, "field 'cfTopicFooter'");
    target.cfTopicFooter = finder.castView(view, R.id.cf_topic_footer, "field 'cfTopicFooter'");
    view = finder.findRequiredView(source, R.id.srl_topic, "field 'srlTopic'");
    target.srlTopic = finder.castView(view, R.id.srl_topic, "field 'srlTopic'");
    view = finder.findRequiredView(source, R.id.tv_topic_flower, "field 'tvTopicFlower'");
    target.tvTopicFlower = finder.castView(view, R.id.tv_topic_flower, "field 'tvTopicFlower'");
    view = finder.findRequiredView(source, R.id.tv_topic_likability, "field 'tvTopicLikability'");
    target.tvTopicLikability = finder.castView(view, R.id.tv_topic_likability, "field 'tvTopicLikability'");
    view = finder.findRequiredView(source, R.id.iv_topic, "field 'ivTopic'");
    target.ivTopic = finder.castView(view, R.id.iv_topic, "field 'ivTopic'");
    // These upload progress views (text, bar, container, thumbnail and video marker) are the ones
    // the activity shows and hides from its message handler.
    view = finder.findRequiredView(source, R.id.tv_flower_progress, "field 'tvFlowerProgress'");
    target.tvFlowerProgress = finder.castView(view, R.id.tv_flower_progress, "field 'tvFlowerProgress'");
    view = finder.findRequiredView(source, R.id.pb_flower_progress, "field 'pbFlowerProgress'");
    target.pbFlowerProgress = finder.castView(view, R.id.pb_flower_progress, "field 'pbFlowerProgress'");
    view = finder.findRequiredView(source, R.id.ll_flower_progress, "field 'llFlowerProgress'");
    target.llFlowerProgress = finder.castView(view, R.id.ll_flower_progress, "field 'llFlowerProgress'");
    view = finder.findRequiredView(source, R.id.tv_topic_des, "field 'tvTopicDes'");
    target.tvTopicDes = finder.castView(view, R.id.tv_topic_des, "field 'tvTopicDes'");
    view = finder.findRequiredView(source, R.id.iv_flower_progress_img, "field 'ivFlowerProgressImg'");
    target.ivFlowerProgressImg = finder.castView(view, R.id.iv_flower_progress_img, "field 'ivFlowerProgressImg'");
    view = finder.findRequiredView(source, R.id.iv_flower_progress_video, "field 'ivFlowerProgressVideo'");
    target.ivFlowerProgressVideo = finder.castView(view, R.id.iv_flower_progress_video, "field 'ivFlowerProgressVideo'");
    // The field is named rl and is bound from the view with id rl, cast to RelativeLayout.
    view = finder.findRequiredView(source, R.id.rl, "field 'rl'");
    target.rl = finder.castView(view, R.id.rl, "field 'rl'");
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on the views, and
   * they still hold the target.
   */
  @Override public void unbind(T target) {
    target.ivTopicImg = null;
    target.tvTopicTitle = null;
    target.tvTopicPartake = null;
    target.tvTopicRead = null;
    target.ivTopicBack = null;
    target.tvTitle = null;
    target.tvTopicEdit = null;
    target.toolbar = null;
    target.collapsing = null;
    target.ivTopicFlowerLine = null;
    target.llTopicFlower = null;
    target.ivTopicLikabilityLine = null;
    target.llTopicLikability = null;
    target.appbar = null;
    target.rlvTopic = null;
    target.cfTopicFooter = null;
    target.srlTopic = null;
    target.tvTopicFlower = null;
    target.tvTopicLikability = null;
    target.ivTopic = null;
    target.tvFlowerProgress = null;
    target.pbFlowerProgress = null;
    target.llFlowerProgress = null;
    target.tvTopicDes = null;
    target.ivFlowerProgressImg = null;
    target.ivFlowerProgressVideo = null;
    target.rl = null;
  }
}
