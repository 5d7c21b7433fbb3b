/*
 * Connects CommentPageFragment's rlvCommentPage field to the view with id rlv_comment_page: bind
 * finds that view through the Finder, which requires it to exist, and casts it to the field's
 * type; unbind sets the field back to null.
 */
package com.ixnemex.yanghuadaquan.community.communitydetail;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ixnemex.yanghuadaquan.R;

public class CommentPageFragment$$ViewBinder<T extends com.ixnemex.yanghuadaquan.community.communitydetail.CommentPageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rlv_comment_page, "field 'rlvCommentPage'");
    target.rlvCommentPage = finder.castView(view, R.id.rlv_comment_page, "field 'rlvCommentPage'");
  }

  @Override
  public void unbind(T target) {
    target.rlvCommentPage = null;
  }
}
