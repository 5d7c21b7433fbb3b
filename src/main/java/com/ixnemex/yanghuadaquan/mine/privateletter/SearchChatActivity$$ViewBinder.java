/*
 * Connects SearchChatActivity's seven view fields to their layout views by id and fails if any is
 * missing. Clicks on the cancel text go to onViewClicked through a debouncing listener that drops
 * rapid repeat taps. unbind nulls each of the seven fields.
 */
package com.ixnemex.yanghuadaquan.mine.privateletter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.yanghuadaquan.R;

public class SearchChatActivity$$ViewBinder<T extends SearchChatActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_search_chat, "field 'etSearchChat'");
        target.etSearchChat = finder.castView(view, R.id.et_search_chat, "field 'etSearchChat'");
        // Of all the bound views, only the cancel text gets a click listener. Its handler takes no
        // view, so none is passed.
        view = finder.findRequiredView(source, R.id.tv_search_chat_cancle, "field 'tvSearchChatCancle' and method 'onViewClicked'");
        target.tvSearchChatCancle = finder.castView(view, R.id.tv_search_chat_cancle, "field 'tvSearchChatCancle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_search_chat_loading, "field 'tvSearchChatLoading'");
        target.tvSearchChatLoading = finder.castView(view, R.id.tv_search_chat_loading, "field 'tvSearchChatLoading'");
        view = finder.findRequiredView(source, R.id.lv_search_chat_list, "field 'lvSearchChatList'");
        target.lvSearchChatList = finder.castView(view, R.id.lv_search_chat_list, "field 'lvSearchChatList'");
        view = finder.findRequiredView(source, R.id.tv_search_chat_no, "field 'tvSearchChatNo'");
        target.tvSearchChatNo = finder.castView(view, R.id.tv_search_chat_no, "field 'tvSearchChatNo'");
        view = finder.findRequiredView(source, R.id.ll_search, "field 'llSearch'");
        target.llSearch = finder.castView(view, R.id.ll_search, "field 'llSearch'");
        // ll_ll and ll_search are the layouts whose touches the activity uses to hide the
        // keyboard.
        view = finder.findRequiredView(source, R.id.ll_ll, "field 'llLl'");
        target.llLl = finder.castView(view, R.id.ll_ll, "field 'llLl'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every field mirrors bind, so the activity holds no view references afterwards.
        target.etSearchChat = null;
        target.tvSearchChatCancle = null;
        target.tvSearchChatLoading = null;
        target.lvSearchChatList = null;
        target.tvSearchChatNo = null;
        target.llSearch = null;
        target.llLl = null;
    }
}
