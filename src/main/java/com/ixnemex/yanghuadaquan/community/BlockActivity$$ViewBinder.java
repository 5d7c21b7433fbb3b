/*
 * Fills the view fields of a BlockActivity from its inflated layout and clears them again. bind
 * looks up ten views by resource id through the ButterKnife finder, casts each one to the type of
 * the field it is stored in, and writes it into the target; unbind sets the same ten fields back
 * to null. The layout must already be set when bind runs, which is why BlockActivity calls
 * setContentView before ButterKnife.bind.
 */
package com.ixnemex.yanghuadaquan.community;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnemex.yanghuadaquan.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class BlockActivity$$ViewBinder<T extends BlockActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // One local is reused for every lookup, because each view is stored in its field right after
    // it is found.
    View view;
    // findRequiredView fails when the id is not in the layout, and it uses the quoted field
    // description in its error, so a missing view shows up here at bind time rather than as a null
    // field later.
    view = finder.findRequiredView(source, R.id.iv_fm_community_list, "field 'ivFmCommunityList'");
    // castView takes its target type from the field being assigned, so changing a field's type in
    // BlockActivity changes the cast with no edit here.
    target.ivFmCommunityList = finder.castView(view, R.id.iv_fm_community_list, "field 'ivFmCommunityList'");
    view = finder.findRequiredView(source, R.id.rlv_fm_community_list, "field 'rlvFmCommunityList'");
    target.rlvFmCommunityList = finder.castView(view, R.id.rlv_fm_community_list, "field 'rlvFmCommunityList'");
    view = finder.findRequiredView(source, R.id.cf_fm_community_list, "field 'cfFmCommunityList'");
    target.cfFmCommunityList = finder.castView(view, R.id.cf_fm_community_list, "field 'cfFmCommunityList'");
    view = finder.findRequiredView(source, R.id.srl_fm_community_list, "field 'srlFmCommunityList'");
    target.srlFmCommunityList = finder.castView(view, R.id.srl_fm_community_list, "field 'srlFmCommunityList'");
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
    // Nulling every bound field drops the activity's references to its views; the list of fields
    // must match the one in bind.
    target.ivFmCommunityList = null;
    target.rlvFmCommunityList = null;
    target.cfFmCommunityList = null;
    target.srlFmCommunityList = null;
    target.ivCommunityProgressImg = null;
    target.ivCommunityProgressVideo = null;
    target.rlVideo = null;
    target.pbCommunityProgress = null;
    target.tvCommunityProgress = null;
    target.llCommunityProgress = null;
  }
}
