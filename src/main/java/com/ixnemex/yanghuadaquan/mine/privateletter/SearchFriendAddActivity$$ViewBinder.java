/*
 * Connects the search-friend screen's layout views to the activity's fields and routes two of them
 * to its click handler. bind finds each view by id in the source, casts it into the matching
 * target field, and gives the cancel text and the recommendation container a listener that
 * forwards to target.onViewClicked. unbind sets the same five fields back to null so the activity
 * stops holding those views.
 */
package com.ixnemex.yanghuadaquan.mine.privateletter;

import android.view.View;

import com.ixnemex.yanghuadaquan.R;

public class SearchFriendAddActivity$$ViewBinder<T extends com.ixnemex.yanghuadaquan.mine.privateletter.SearchFriendAddActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails binding with the quoted description if the layout lacks this id, so
    // every listed id must exist in the layout.
    view = finder.findRequiredView(source, R.id.et_search_friend_num, "field 'etSearchFriendNum'");
    target.etSearchFriendNum = finder.castView(view, R.id.et_search_friend_num, "field 'etSearchFriendNum'");
    view = finder.findRequiredView(source, R.id.tv_search_friend_cancle, "field 'tvSearchFriendCancle' and method 'onViewClicked'");
    target.tvSearchFriendCancle = finder.castView(view, R.id.tv_search_friend_cancle, "field 'tvSearchFriendCancle'");
    // DebouncingOnClickListener filters rapid repeated taps before doClick passes the clicked view
    // on, so onViewClicked can switch on its id.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv, "field 'tv'");
    target.tv = finder.castView(view, R.id.tv, "field 'tv'");
    view = finder.findRequiredView(source, R.id.tv_search_friend_recommend_num, "field 'tvSearchFriendRecommendNum'");
    target.tvSearchFriendRecommendNum = finder.castView(view, R.id.tv_search_friend_recommend_num, "field 'tvSearchFriendRecommendNum'");
    view = finder.findRequiredView(source, R.id.ll_search_friend_recommend, "field 'llSearchFriendRecommend' and method 'onViewClicked'");
    target.llSearchFriendRecommend = finder.castView(view, R.id.ll_search_friend_recommend, "field 'llSearchFriendRecommend'");
    // The recommendation row shares onViewClicked with the cancel text, so the handler must tell
    // them apart by view id.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears exactly the fields that bind filled; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.etSearchFriendNum = null;
    target.tvSearchFriendCancle = null;
    target.tv = null;
    target.tvSearchFriendRecommendNum = null;
    target.llSearchFriendRecommend = null;
  }
}
