/*
 * Connects the start-chat screen's layout views to the activity's fields. bind finds each view by
 * id and casts it into the target field. It gives the back image and the search bar a listener
 * that forwards to target.onViewClicked, while the list and the index layout are only stored.
 * unbind sets the same four fields back to null.
 */
package com.ixnemex.yanghuadaquan.mine.privateletter;

import android.view.View;

import com.ixnemex.yanghuadaquan.R;

public class StartChatActivity$$ViewBinder<T extends com.ixnemex.yanghuadaquan.mine.privateletter.StartChatActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so a missing id reports which binding
    // failed.
    view = finder.findRequiredView(source, R.id.iv_start_chat_back, "field 'ivStartChatBack' and method 'onViewClicked'");
    target.ivStartChatBack = finder.castView(view, R.id.iv_start_chat_back, "field 'ivStartChatBack'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // Both clickable views go to the same onViewClicked, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.ll_start_chat_search, "field 'llStartChatSearch' and method 'onViewClicked'");
    target.llStartChatSearch = finder.castView(view, R.id.ll_start_chat_search, "field 'llStartChatSearch'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // The list and index layout get no listener here; the activity sets up their behaviour itself.
    view = finder.findRequiredView(source, R.id.rlv_start_chat_list, "field 'rlvStartChatList'");
    target.rlvStartChatList = finder.castView(view, R.id.rlv_start_chat_list, "field 'rlvStartChatList'");
    view = finder.findRequiredView(source, R.id.il_start_chat_index, "field 'ilStartChatIndex'");
    target.ilStartChatIndex = finder.castView(view, R.id.il_start_chat_index, "field 'ilStartChatIndex'");
  }

  /**
   * Clears the four fields that bind filled so the activity no longer refers to the views.
   */
  @Override public void unbind(T target) {
    target.ivStartChatBack = null;
    target.llStartChatSearch = null;
    target.rlvStartChatList = null;
    target.ilStartChatIndex = null;
  }
}
