/*
 * Binds and releases the views of CommunityListSFragment. bind looks up each of twelve view ids in
 * the given source and stores the view, cast to the field's type, in the matching fragment field.
 * unbind clears those same fields. The fragment calls bind from initView right after inflating its
 * layout and unbind from onDestroyView, so the fields hold views only between those two calls.
 */
package com.ixnemex.yanghuadaquan.search;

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

public class CommunityListSFragment$$ViewBinder<T extends com.ixnemex.yanghuadaquan.search.CommunityListSFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id stops binding at that lookup, because findRequiredView throws, and every field
   * after it stays unset.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup. Each pair of lines finds the view and then
    // casts it to the field's declared type, and the quoted text names the field in the error
    // raised when the layout lacks that id.
    View view;
    view = finder.findRequiredView(source, R.id.iv_search_list, "field 'ivSearchList'");
    target.ivSearchList = finder.castView(view, R.id.iv_search_list, "field 'ivSearchList'");
    view = finder.findRequiredView(source, R.id.rlv_search_list, "field 'rlvSearchList'");
    target.rlvSearchList = finder.castView(view, R.id.rlv_search_list, "field 'rlvSearchList'");
    view = finder.findRequiredView(source, R.id.cf_search_list, "field 'cfSearchList'");
    target.cfSearchList = finder.castView(view, R.id.cf_search_list, "field 'cfSearchList'");
    view = finder.findRequiredView(source, R.id.srl_search_list, "field 'srlSearchList'");
    target.srlSearchList = finder.castView(view, R.id.srl_search_list, "field 'srlSearchList'");
    view = finder.findRequiredView(source, R.id.tv_no_content_des, "field 'tvNoContentDes'");
    target.tvNoContentDes = finder.castView(view, R.id.tv_no_content_des, "field 'tvNoContentDes'");
    view = finder.findRequiredView(source, R.id.ll_no_content, "field 'llNoContent'");
    target.llNoContent = finder.castView(view, R.id.ll_no_content, "field 'llNoContent'");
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
    // Clearing every field drops the fragment's references to the old view tree after the view is
    // destroyed. Code that reads these fields afterwards gets null.
    target.ivSearchList = null;
    target.rlvSearchList = null;
    target.cfSearchList = null;
    target.srlSearchList = null;
    target.tvNoContentDes = null;
    target.llNoContent = null;
    target.ivCommunityProgressImg = null;
    target.ivCommunityProgressVideo = null;
    target.rlVideo = null;
    target.pbCommunityProgress = null;
    target.tvCommunityProgress = null;
    target.llCommunityProgress = null;
  }
}
