/*
 * Connects CommentListActivity's five annotated view fields to the views with matching ids in
 * source, and clears them again on unbind. Each view is looked up as required and then cast to its
 * field's type. The text view also gets a debounced click listener that calls the activity's
 * onViewClicked.
 */
package com.ixnemex.yanghuadaquan.knowledge.knowledgedetail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.yanghuadaquan.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class CommentListActivity$$ViewBinder<T extends CommentListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rlv_comment_list, "field 'rlvCommentList'");
    target.rlvCommentList = finder.castView(view, R.id.rlv_comment_list, "field 'rlvCommentList'");
    view = finder.findRequiredView(source, R.id.tv_comment_list, "field 'tvCommentList' and method 'onViewClicked'");
    target.tvCommentList = finder.castView(view, R.id.tv_comment_list, "field 'tvCommentList'");
    // Debouncing drops repeated clicks that arrive in quick succession, so one tap leads to one
    // onViewClicked call and one comment dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_comment_list, "field 'ivCommentList'");
    target.ivCommentList = finder.castView(view, R.id.iv_comment_list, "field 'ivCommentList'");
    view = finder.findRequiredView(source, R.id.cf_comment_list, "field 'cfCommentList'");
    target.cfCommentList = finder.castView(view, R.id.cf_comment_list, "field 'cfCommentList'");
    view = finder.findRequiredView(source, R.id.srl_comment_list, "field 'srlCommentList'");
    target.srlCommentList = finder.castView(view, R.id.srl_comment_list, "field 'srlCommentList'");
  }

  /**
   * Nulls every bound field so the activity stops holding the views; none of these fields may be
   * used after this runs.
   */
  @Override
  public void unbind(T target) {
    target.rlvCommentList = null;
    target.tvCommentList = null;
    target.ivCommentList = null;
    target.cfCommentList = null;
    target.srlCommentList = null;
  }
}
