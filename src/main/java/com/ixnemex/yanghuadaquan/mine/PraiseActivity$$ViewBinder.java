/*
 * Binds the praise screen's views and click handlers onto a PraiseActivity instance, and clears
 * them again on unbind. Each required view is looked up by id in the source and cast into the
 * matching field of the target. The two tab containers also get a click listener that forwards to
 * the activity's single onViewClicked handler. bind must run before any of these fields are read,
 * and unbind drops every reference it set.
 */
package com.ixnemex.yanghuadaquan.mine;

import android.support.v7.widget.RecyclerView;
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

public class PraiseActivity$$ViewBinder<T extends com.ixnemex.yanghuadaquan.mine.PraiseActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the description string when the id is absent
    // from the layout, so a layout missing any of these ids stops binding right away instead of
    // leaving a null field.
    view = finder.findRequiredView(source, R.id.iv_praise_praise_line, "field 'ivPraisePraiseLine'");
    target.ivPraisePraiseLine = finder.castView(view, R.id.iv_praise_praise_line, "field 'ivPraisePraiseLine'");
    // The same view fills the field and takes the click listener, which is why the description
    // names both the field and the method.
    view = finder.findRequiredView(source, R.id.ll_praise_praise, "field 'llPraisePraise' and method 'onViewClicked'");
    target.llPraisePraise = finder.castView(view, R.id.ll_praise_praise, "field 'llPraisePraise'");
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a quick double tap does not start two list requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_praise_like_line, "field 'ivPraiseLikeLine'");
    target.ivPraiseLikeLine = finder.castView(view, R.id.iv_praise_like_line, "field 'ivPraiseLikeLine'");
    view = finder.findRequiredView(source, R.id.ll_praise_like, "field 'llPraiseLike' and method 'onViewClicked'");
    target.llPraiseLike = finder.castView(view, R.id.ll_praise_like, "field 'llPraiseLike'");
    // Both tab listeners call the same onViewClicked, which tells the two tabs apart by the view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_praise, "field 'ivPraise'");
    target.ivPraise = finder.castView(view, R.id.iv_praise, "field 'ivPraise'");
    view = finder.findRequiredView(source, R.id.rv_praise, "field 'rvPraise'");
    target.rvPraise = finder.castView(view, R.id.rv_praise, "field 'rvPraise'");
    view = finder.findRequiredView(source, R.id.cf_praise, "field 'cfPraise'");
    target.cfPraise = finder.castView(view, R.id.cf_praise, "field 'cfPraise'");
    view = finder.findRequiredView(source, R.id.srl_praise, "field 'srlPraise'");
    target.srlPraise = finder.castView(view, R.id.srl_praise, "field 'srlPraise'");
    // These last six lookups fill the upload progress panel that the activity updates from bus
    // messages; binding fails if the layout lacks them.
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
    // Nulls every field that bind set, in the same order, so the activity keeps no view references
    // once unbound.
    target.ivPraisePraiseLine = null;
    target.llPraisePraise = null;
    target.ivPraiseLikeLine = null;
    target.llPraiseLike = null;
    target.ivPraise = null;
    target.rvPraise = null;
    target.cfPraise = null;
    target.srlPraise = null;
    target.ivCommunityProgressImg = null;
    target.ivCommunityProgressVideo = null;
    target.rlVideo = null;
    target.pbCommunityProgress = null;
    target.tvCommunityProgress = null;
    target.llCommunityProgress = null;
  }
}
