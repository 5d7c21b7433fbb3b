/*
 * Binds and releases the five views of CommentDetailActivity. bind looks up each view by id in the
 * source and casts it into the matching field of the target. Because ButterKnife's
 * findRequiredView throws when an id is missing, a layout without one of these ids fails during
 * binding rather than later. unbind nulls the same five fields, so the activity keeps no view
 * references afterwards.
 */
package com.ixnemex.yanghuadaquan.knowledge.knowledgedetail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnemex.yanghuadaquan.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class CommentDetailActivity$$ViewBinder<T extends CommentDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is only used in the error raised when the view is missing or has the
    // wrong type.
    view = finder.findRequiredView(source, R.id.iv_comment_list, "field 'ivCommentList'");
    target.ivCommentList = finder.castView(view, R.id.iv_comment_list, "field 'ivCommentList'");
    view = finder.findRequiredView(source, R.id.rlv_comment_list, "field 'rlvCommentList'");
    target.rlvCommentList = finder.castView(view, R.id.rlv_comment_list, "field 'rlvCommentList'");
    view = finder.findRequiredView(source, R.id.cf_comment_list, "field 'cfCommentList'");
    target.cfCommentList = finder.castView(view, R.id.cf_comment_list, "field 'cfCommentList'");
    view = finder.findRequiredView(source, R.id.srl_comment_list, "field 'srlCommentList'");
    target.srlCommentList = finder.castView(view, R.id.srl_comment_list, "field 'srlCommentList'");
    view = finder.findRequiredView(source, R.id.tv_comment_list, "field 'tvCommentList'");
    target.tvCommentList = finder.castView(view, R.id.tv_comment_list, "field 'tvCommentList'");
  }

  /**
   * Must clear every field that bind sets; a field added to bind needs a matching null here.
   */
  @Override
  public void unbind(T target) {
    target.ivCommentList = null;
    target.rlvCommentList = null;
    target.cfCommentList = null;
    target.srlCommentList = null;
    target.tvCommentList = null;
  }
}
