/*
 * Connects the chat screen's views to a ChatActivity instance and routes their clicks to it. bind
 * looks up each view by id in the source, casts it into the matching target field, and for the
 * back icon, the config text and the top view attaches a listener that calls onViewClicked. unbind
 * clears the same four fields so the activity stops holding the views.
 */
package com.ixnemex.yanghuadaquan.mine.privateletter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.yanghuadaquan.R;

public class ChatActivity$$ViewBinder<T extends ChatActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is missing from the layout, and the description string
        // names the field and method in that error.
        view = (View) finder.findRequiredView(source, R.id.iv_chat_back, "field 'ivChatBack' and method 'onViewClicked'");
        target.ivChatBack = finder.castView(view, R.id.iv_chat_back, "field 'ivChatBack'");
        // DebouncingOnClickListener drops a second click that arrives before the first one has
        // been handled, so a fast double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View doClickView) {
                target.onViewClicked(doClickView);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_chat_config, "field 'tvChatConfig' and method 'onViewClicked'");
        target.tvChatConfig = finder.castView(view, R.id.tv_chat_config, "field 'tvChatConfig'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View doClickView) {
                target.onViewClicked(doClickView);
            }
        });
        // The title only displays text, so it gets a field but no click listener.
        view = (View) finder.findRequiredView(source, R.id.tv_chat_title, "field 'tvChatTitle'");
        target.tvChatTitle = finder.castView(view, R.id.tv_chat_title, "field 'tvChatTitle'");
        view = (View) finder.findRequiredView(source, R.id.view_top, "field 'viewTop' and method 'onViewClicked'");
        target.viewTop = finder.castView(view, R.id.view_top, "field 'viewTop'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View doClickView) {
                target.onViewClicked(doClickView);
            }
        });
    }

    @Override
    public void unbind(final T target) {
        // Only the fields are cleared here; the click listeners set in bind stay attached to the
        // views.
        target.ivChatBack = null;
        target.tvChatConfig = null;
        target.tvChatTitle = null;
        target.viewTop = null;
    }
}
