/*
 * Binds 25 view fields of a FlowerFragment to views in its inflated layout, and sends clicks on
 * seven of those views to the fragment's single onViewClicked method. bind looks up each id on the
 * source through the ButterKnife Finder, casts the view to the field's declared type and assigns
 * it. It then attaches a debouncing click listener to the views that need one. unbind sets every
 * field that bind assigned back to null. bind must run after the layout has been inflated and
 * before the fragment reads any of these fields.
 */
package com.ixnemex.yanghuadaquan.flower;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.yanghuadaquan.R;

/**
 * The type parameter lets this binder serve FlowerFragment and its subclasses alike. Because
 * fields are written directly as target.x, none of the bound fields in FlowerFragment may be
 * private.
 */
public class FlowerFragment$$ViewBinder<T extends FlowerFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_flower_new, "field 'tvFlowerNew'");
    target.tvFlowerNew = finder.castView(view, R.id.tv_flower_new, "field 'tvFlowerNew'");
    view = finder.findRequiredView(source, R.id.iv_flower_new_line, "field 'ivFlowerNewLine'");
    target.ivFlowerNewLine = finder.castView(view, R.id.iv_flower_new_line, "field 'ivFlowerNewLine'");
    // The description mentions both the field and onViewClicked because this view is stored and
    // also gets a listener. The listener goes on the same view object that castView stored in
    // llFlowerNew.
    view = finder.findRequiredView(source, R.id.ll_flower_new, "field 'llFlowerNew' and method 'onViewClicked'");
    target.llFlowerNew = finder.castView(view, R.id.ll_flower_new, "field 'llFlowerNew'");
    // DebouncingOnClickListener filters out rapid repeat clicks before delegating to doClick. That
    // keeps a double tap from running onViewClicked twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners call the same method. The fragment tells them apart by the clicked
        // view's id inside onViewClicked.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_flower_choice, "field 'tvFlowerChoice'");
    target.tvFlowerChoice = finder.castView(view, R.id.tv_flower_choice, "field 'tvFlowerChoice'");
    view = finder.findRequiredView(source, R.id.iv_flower_choice_line, "field 'ivFlowerChoiceLine'");
    target.ivFlowerChoiceLine = finder.castView(view, R.id.iv_flower_choice_line, "field 'ivFlowerChoiceLine'");
    view = finder.findRequiredView(source, R.id.ll_flower_choice, "field 'llFlowerChoice' and method 'onViewClicked'");
    target.llFlowerChoice = finder.castView(view, R.id.ll_flower_choice, "field 'llFlowerChoice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_flower_topic, "field 'tvFlowerTopic'");
    target.tvFlowerTopic = finder.castView(view, R.id.tv_flower_topic, "field 'tvFlowerTopic'");
    view = finder.findRequiredView(source, R.id.iv_flower_topic_line, "field 'ivFlowerTopicLine'");
    target.ivFlowerTopicLine = finder.castView(view, R.id.iv_flower_topic_line, "field 'ivFlowerTopicLine'");
    view = finder.findRequiredView(source, R.id.ll_flower_topic, "field 'llFlowerTopic' and method 'onViewClicked'");
    target.llFlowerTopic = finder.castView(view, R.id.ll_flower_topic, "field 'llFlowerTopic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rl_top is clickable so the fragment can detect a double tap on the top bar and scroll the
    // list back to the first item.
    view = finder.findRequiredView(source, R.id.rl_top, "field 'rlTop' and method 'onViewClicked'");
    target.rlTop = finder.castView(view, R.id.rl_top, "field 'rlTop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_flower_send, "field 'ivFlowerSend' and method 'onViewClicked'");
    target.ivFlowerSend = finder.castView(view, R.id.iv_flower_send, "field 'ivFlowerSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here down to rl, the views are only stored, with no listener. The fragment drives them
    // itself: the refresh banner, list, footer, refresh layout, upload progress strip and
    // network-error view.
    view = finder.findRequiredView(source, R.id.tv_flower_refresh, "field 'tvFlowerRefresh'");
    target.tvFlowerRefresh = finder.castView(view, R.id.tv_flower_refresh, "field 'tvFlowerRefresh'");
    view = finder.findRequiredView(source, R.id.iv_flower, "field 'ivFlower'");
    target.ivFlower = finder.castView(view, R.id.iv_flower, "field 'ivFlower'");
    view = finder.findRequiredView(source, R.id.rlv_flower, "field 'rlvFlower'");
    target.rlvFlower = finder.castView(view, R.id.rlv_flower, "field 'rlvFlower'");
    view = finder.findRequiredView(source, R.id.cf_flower, "field 'cfFlower'");
    target.cfFlower = finder.castView(view, R.id.cf_flower, "field 'cfFlower'");
    view = finder.findRequiredView(source, R.id.srl_flower, "field 'srlFlower'");
    target.srlFlower = finder.castView(view, R.id.srl_flower, "field 'srlFlower'");
    view = finder.findRequiredView(source, R.id.tv_flower_progress, "field 'tvFlowerProgress'");
    target.tvFlowerProgress = finder.castView(view, R.id.tv_flower_progress, "field 'tvFlowerProgress'");
    view = finder.findRequiredView(source, R.id.pb_flower_progress, "field 'pbFlowerProgress'");
    target.pbFlowerProgress = finder.castView(view, R.id.pb_flower_progress, "field 'pbFlowerProgress'");
    view = finder.findRequiredView(source, R.id.ll_flower_progress, "field 'llFlowerProgress'");
    target.llFlowerProgress = finder.castView(view, R.id.ll_flower_progress, "field 'llFlowerProgress'");
    view = finder.findRequiredView(source, R.id.na_flower, "field 'naFlower'");
    target.naFlower = finder.castView(view, R.id.na_flower, "field 'naFlower'");
    view = finder.findRequiredView(source, R.id.iv_flower_progress_img, "field 'ivFlowerProgressImg'");
    target.ivFlowerProgressImg = finder.castView(view, R.id.iv_flower_progress_img, "field 'ivFlowerProgressImg'");
    view = finder.findRequiredView(source, R.id.iv_flower_progress_video, "field 'ivFlowerProgressVideo'");
    target.ivFlowerProgressVideo = finder.castView(view, R.id.iv_flower_progress_video, "field 'ivFlowerProgressVideo'");
    view = finder.findRequiredView(source, R.id.rl, "field 'rl'");
    target.rl = finder.castView(view, R.id.rl, "field 'rl'");
    // The search and identify icons are the last two clickable views. Each opens its own activity
    // from onViewClicked.
    view = finder.findRequiredView(source, R.id.iv_flower_search, "field 'ivFlowerSearch' and method 'onViewClicked'");
    target.ivFlowerSearch = finder.castView(view, R.id.iv_flower_search, "field 'ivFlowerSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_flower_shihua, "field 'ivFlowerShihua' and method 'onViewClicked'");
    target.ivFlowerShihua = finder.castView(view, R.id.iv_flower_shihua, "field 'ivFlowerShihua'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvFlowerNew = null;
    target.ivFlowerNewLine = null;
    target.llFlowerNew = null;
    target.tvFlowerChoice = null;
    target.ivFlowerChoiceLine = null;
    target.llFlowerChoice = null;
    target.tvFlowerTopic = null;
    target.ivFlowerTopicLine = null;
    target.llFlowerTopic = null;
    target.rlTop = null;
    target.ivFlowerSend = null;
    target.tvFlowerRefresh = null;
    target.ivFlower = null;
    target.rlvFlower = null;
    target.cfFlower = null;
    target.srlFlower = null;
    target.tvFlowerProgress = null;
    target.pbFlowerProgress = null;
    target.llFlowerProgress = null;
    target.naFlower = null;
    target.ivFlowerProgressImg = null;
    target.ivFlowerProgressVideo = null;
    target.rl = null;
    target.ivFlowerSearch = null;
    target.ivFlowerShihua = null;
  }
}
