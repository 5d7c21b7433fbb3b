/*
 * Binds CommunityFragment's view fields from the inflated layout and clears them again on unbind.
 * Each field is filled by looking up a required id and casting the result to the field's type. Two
 * views, the icon and the plain view, also get debounced click listeners that both forward to the
 * fragment's onViewClicked. bind has to run before any bound field is read, and unbind leaves
 * every field it touches set to null.
 */
package com.ixnemex.yanghuadaquan.community;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.yanghuadaquan.R;

public class CommunityFragment$$ViewBinder<T extends com.ixnemex.yanghuadaquan.community.CommunityFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from source, and the quoted text names the
    // field in that error message.
    view = finder.findRequiredView(source, R.id.tl_fm_community, "field 'tlFmCommunity'");
    target.tlFmCommunity = finder.castView(view, R.id.tl_fm_community, "field 'tlFmCommunity'");
    view = finder.findRequiredView(source, R.id.vp_fm_community, "field 'vpFmCommunity'");
    target.vpFmCommunity = finder.castView(view, R.id.vp_fm_community, "field 'vpFmCommunity'");
    view = finder.findRequiredView(source, R.id.na_fm_community, "field 'naFmCommunity'");
    target.naFmCommunity = finder.castView(view, R.id.na_fm_community, "field 'naFmCommunity'");
    // The description names both the field and the click method, because this view is both stored
    // and wired to a click handler.
    view = finder.findRequiredView(source, R.id.iv_fm_community, "field 'ivFmCommunity' and method 'onViewClicked'");
    target.ivFmCommunity = finder.castView(view, R.id.iv_fm_community, "field 'ivFmCommunity'");
    // The debouncing base class ignores a click that arrives before it re-enables itself on the
    // next main-thread pass, so a fast double tap opens the channel picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view, "field 'view' and method 'onViewClicked'");
    // There is no castView here because the target field is declared as a plain View.
    target.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_community_progress_img, "field 'ivCommunityProgressImg'");
    target.ivCommunityProgressImg = finder.castView(view, R.id.iv_community_progress_img, "field 'ivCommunityProgressImg'");
    view = finder.findRequiredView(source, R.id.iv_community_progress_video, "field 'ivCommunityProgressVideo'");
    target.ivCommunityProgressVideo = finder.castView(view, R.id.iv_community_progress_video, "field 'ivCommunityProgressVideo'");
    view = finder.findRequiredView(source, R.id.rl_video, "field 'rlVideo'");
    target.rlVideo = finder.castView(view, R.id.rl_video, "field 'rlVideo'");
    view = finder.findRequiredView(source, R.id.pb_community_progress, "field 'pbCommunityProgress'");
    target.pbCommunityProgress = finder.castView(view, R.id.pb_community_progress, "field 'pbCommunityProgress'");
    view = finder.findRequiredView(source, R.id.tv_community_progress, "field 'tvCommunityProgress'");
    target.tvCommunityProgress = finder.castView(view, R.id.tv_community_progress, "field 'tvCommunityProgress'");
    view = finder.findRequiredView(source, R.id.ll_community_progress, "field 'llCommunityProgress'");
    target.llCommunityProgress = finder.castView(view, R.id.ll_community_progress, "field 'llCommunityProgress'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners set in bind stay attached to the
    // views themselves.
    target.tlFmCommunity = null;
    target.vpFmCommunity = null;
    target.naFmCommunity = null;
    target.ivFmCommunity = null;
    target.view = null;
    target.ivCommunityProgressImg = null;
    target.ivCommunityProgressVideo = null;
    target.rlVideo = null;
    target.pbCommunityProgress = null;
    target.tvCommunityProgress = null;
    target.llCommunityProgress = null;
  }
}
