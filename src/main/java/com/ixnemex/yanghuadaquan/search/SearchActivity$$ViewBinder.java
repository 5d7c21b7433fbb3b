/*
 * Connects SearchActivity's layout to its fields. bind looks up each required view by id in the
 * source, casts it to the field's type and stores it on the target. It also gives four of those
 * views, the two back icons, the close icon and the results keyword text, a click listener that
 * forwards to onViewClicked. unbind sets the same ten fields back to null, so it belongs after
 * bind and leaves the activity holding no views.
 */
package com.ixnemex.yanghuadaquan.search;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.hc.base.wedgit.EnhanceMatchTabLayout;
import com.ixnemex.yanghuadaquan.R;

/**
 * The type parameter lets the binder serve SearchActivity or a subclass; the bound fields must
 * stay non-private for the direct assignments below to compile.
 */
public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string goes into the error raised when the id is missing from the layout, so
    // it names both the field and the click method tied to this view.
    view = finder.findRequiredView(source, R.id.iv_search_keyword_back, "field 'ivSearchKeywordBack' and method 'onViewClicked'");
    target.ivSearchKeywordBack = finder.castView(view, R.id.iv_search_keyword_back, "field 'ivSearchKeywordBack'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap on back runs
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The search box and the other views bound without a listener are only stored here; their
    // behaviour is set up by the activity.
    view = finder.findRequiredView(source, R.id.et_search_keyword, "field 'etSearchKeyword'");
    target.etSearchKeyword = finder.castView(view, R.id.et_search_keyword, "field 'etSearchKeyword'");
    view = finder.findRequiredView(source, R.id.iv_search_keyword_close, "field 'ivSearchKeywordClose' and method 'onViewClicked'");
    target.ivSearchKeywordClose = finder.castView(view, R.id.iv_search_keyword_close, "field 'ivSearchKeywordClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlv_search_keyword, "field 'rlvSearchKeyword'");
    target.rlvSearchKeyword = finder.castView(view, R.id.rlv_search_keyword, "field 'rlvSearchKeyword'");
    view = finder.findRequiredView(source, R.id.tv_search_list_keyword, "field 'tvSearchListKeyword' and method 'onViewClicked'");
    target.tvSearchListKeyword = finder.castView(view, R.id.tv_search_list_keyword, "field 'tvSearchListKeyword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tl_search_list, "field 'tlSearchList'");
    target.tlSearchList = finder.castView(view, R.id.tl_search_list, "field 'tlSearchList'");
    view = finder.findRequiredView(source, R.id.vp_search, "field 'vpSearch'");
    target.vpSearch = finder.castView(view, R.id.vp_search, "field 'vpSearch'");
    view = finder.findRequiredView(source, R.id.iv_search_list_back, "field 'ivSearchListBack' and method 'onViewClicked'");
    target.ivSearchListBack = finder.castView(view, R.id.iv_search_list_back, "field 'ivSearchListBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_search_list, "field 'llSearchList'");
    target.llSearchList = finder.castView(view, R.id.ll_search_list, "field 'llSearchList'");
    view = finder.findRequiredView(source, R.id.ll_search_keyword, "field 'llSearchKeyword'");
    target.llSearchKeyword = finder.castView(view, R.id.ll_search_keyword, "field 'llSearchKeyword'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every bound field releases the views; activity code that reaches a field after this
    // sees null.
    target.ivSearchKeywordBack = null;
    target.etSearchKeyword = null;
    target.ivSearchKeywordClose = null;
    target.rlvSearchKeyword = null;
    target.tvSearchListKeyword = null;
    target.tlSearchList = null;
    target.vpSearch = null;
    target.ivSearchListBack = null;
    target.llSearchList = null;
    target.llSearchKeyword = null;
  }
}
