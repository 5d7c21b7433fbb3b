/*
 * Connects MyNewsActivity's view fields to its inflated layout and wires the two tab containers to
 * the activity's click handler. bind looks up each id through the supplied Finder, casts the view
 * into the matching field, and gives the reply and system tab containers a listener that calls
 * onViewClicked. unbind resets the same fields to null. Every lookup uses findRequiredView, so
 * bind fails if the layout lacks any of these ids. The fields must therefore exist in the layout
 * before the activity reads them.
 */
package com.ixnemex.yanghuadaquan.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.yanghuadaquan.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

/**
 * T is bounded by MyNewsActivity, so the binder writes the activity's fields directly. Those
 * fields must stay non-private and in this package for that access to compile.
 */
public class MyNewsActivity$$ViewBinder<T extends MyNewsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local holds each found view in turn. It is needed because the two tab containers get
        // a click listener after their field is cast.
        View view;
        // The description string only names the field or method for the failure message raised
        // when the id is absent. Passing the same id to castView ties any cast failure to that
        // field.
        view = finder.findRequiredView(source, R.id.iv_news_reply_me_line, "field 'ivNewsReplyMeLine'");
        target.ivNewsReplyMeLine = finder.castView(view, R.id.iv_news_reply_me_line, "field 'ivNewsReplyMeLine'");
        view = finder.findRequiredView(source, R.id.ll_news_reply_me, "field 'llNewsReplyMe' and method 'onViewClicked'");
        target.llNewsReplyMe = finder.castView(view, R.id.ll_news_reply_me, "field 'llNewsReplyMe'");
        // ButterKnife's debouncing listener drops a click that arrives while an earlier one is
        // still pending. Rapid taps on a tab therefore do not restart the reply request several
        // times. The clicked view is passed on, and onViewClicked chooses the tab by its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_news_system_line, "field 'ivNewsSystemLine'");
        target.ivNewsSystemLine = finder.castView(view, R.id.iv_news_system_line, "field 'ivNewsSystemLine'");
        view = finder.findRequiredView(source, R.id.ll_news_system, "field 'llNewsSystem' and method 'onViewClicked'");
        target.llNewsSystem = finder.castView(view, R.id.ll_news_system, "field 'llNewsSystem'");
        // The system tab reuses the same handler. Both listeners reach one method, and only the
        // view id separates them.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_news_system, "field 'ivNewsSystem'");
        target.ivNewsSystem = finder.castView(view, R.id.iv_news_system, "field 'ivNewsSystem'");
        view = finder.findRequiredView(source, R.id.rlv_news_system, "field 'rlvNewsSystem'");
        target.rlvNewsSystem = finder.castView(view, R.id.rlv_news_system, "field 'rlvNewsSystem'");
        view = finder.findRequiredView(source, R.id.cf_news_system, "field 'cfNewsSystem'");
        target.cfNewsSystem = finder.castView(view, R.id.cf_news_system, "field 'cfNewsSystem'");
        view = finder.findRequiredView(source, R.id.srl_news_system, "field 'srlNewsSystem'");
        target.srlNewsSystem = finder.castView(view, R.id.srl_news_system, "field 'srlNewsSystem'");
        view = finder.findRequiredView(source, R.id.iv_news_reply_me, "field 'ivNewsReplyMe'");
        target.ivNewsReplyMe = finder.castView(view, R.id.iv_news_reply_me, "field 'ivNewsReplyMe'");
        view = finder.findRequiredView(source, R.id.rlv_news_reply_me, "field 'rlvNewsReplyMe'");
        target.rlvNewsReplyMe = finder.castView(view, R.id.rlv_news_reply_me, "field 'rlvNewsReplyMe'");
        view = finder.findRequiredView(source, R.id.cf_news_reply_me, "field 'cfNewsReplyMe'");
        target.cfNewsReplyMe = finder.castView(view, R.id.cf_news_reply_me, "field 'cfNewsReplyMe'");
        view = finder.findRequiredView(source, R.id.srl_news_reply_me, "field 'srlNewsReplyMe'");
        target.srlNewsReplyMe = finder.castView(view, R.id.srl_news_reply_me, "field 'srlNewsReplyMe'");
        view = finder.findRequiredView(source, R.id.tv_news_reply_me, "field 'tvNewsReplyMe'");
        target.tvNewsReplyMe = finder.castView(view, R.id.tv_news_reply_me, "field 'tvNewsReplyMe'");
        view = finder.findRequiredView(source, R.id.tv_news_system, "field 'tvNewsSystem'");
        target.tvNewsSystem = finder.castView(view, R.id.tv_news_system, "field 'tvNewsSystem'");
        // From here on, the views belong to the upload-progress panel driven by rxBusCall, not to
        // either tab.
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
        // Only the field references are cleared. The click listeners set in bind stay on their
        // views, and the activity must not touch these fields after unbind.
        target.ivNewsReplyMeLine = null;
        target.llNewsReplyMe = null;
        target.ivNewsSystemLine = null;
        target.llNewsSystem = null;
        target.ivNewsSystem = null;
        target.rlvNewsSystem = null;
        target.cfNewsSystem = null;
        target.srlNewsSystem = null;
        target.ivNewsReplyMe = null;
        target.rlvNewsReplyMe = null;
        target.cfNewsReplyMe = null;
        target.srlNewsReplyMe = null;
        target.tvNewsReplyMe = null;
        target.tvNewsSystem = null;
        target.ivCommunityProgressImg = null;
        target.ivCommunityProgressVideo = null;
        target.rlVideo = null;
        target.pbCommunityProgress = null;
        target.tvCommunityProgress = null;
        target.llCommunityProgress = null;
    }
}
