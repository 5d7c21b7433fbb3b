/*
 * Binds the ten views of a CommunitySendActivity. bind looks up each id in source through the
 * Finder, casts the view and stores it in the matching field of target. A missing view is reported
 * using the description string passed with the id. Seven of the views also get a
 * DebouncingOnClickListener that forwards to target.onViewClicked, so that one method dispatches
 * every click on the view id. The RecyclerView, the grid and the scroll view are only stored.
 * unbind nulls the same ten fields.
 */
package com.ixnemex.yanghuadaquan.community.communitysend;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.wedgit.MyGridView;

public class CommunitySendActivity$$ViewBinder<T extends CommunitySendActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each setOnClickListener call must come right
        // after its own findRequiredView and castView pair.
        View view;
        view = finder.findRequiredView(source, R.id.iv_send_card_cancle, "field 'ivSendCardCancle' and method 'onViewClicked'");
        target.ivSendCardCancle = finder.castView(view, R.id.iv_send_card_cancle, "field 'ivSendCardCancle'");
        // The debouncing listener ignores a click while an earlier one is still being handled, so
        // a fast double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_send_card_send, "field 'tvSendCardSend' and method 'onViewClicked'");
        target.tvSendCardSend = finder.castView(view, R.id.tv_send_card_send, "field 'tvSendCardSend'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Bound as a field only, with no click listener, like the grid and scroll view further
        // down.
        view = finder.findRequiredView(source, R.id.rlv_send_card, "field 'rlvSendCard'");
        target.rlvSendCard = finder.castView(view, R.id.rlv_send_card, "field 'rlvSendCard'");
        view = finder.findRequiredView(source, R.id.tv_send_card_block, "field 'tvSendCardBlock' and method 'onViewClicked'");
        target.tvSendCardBlock = finder.castView(view, R.id.tv_send_card_block, "field 'tvSendCardBlock'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_send_card_address, "field 'tvSendCardAddress' and method 'onViewClicked'");
        target.tvSendCardAddress = finder.castView(view, R.id.tv_send_card_address, "field 'tvSendCardAddress'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_send_card_imgs, "field 'ivSendCardImgs' and method 'onViewClicked'");
        target.ivSendCardImgs = finder.castView(view, R.id.iv_send_card_imgs, "field 'ivSendCardImgs'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_send_card_camera, "field 'ivSendCardCamera' and method 'onViewClicked'");
        target.ivSendCardCamera = finder.castView(view, R.id.iv_send_card_camera, "field 'ivSendCardCamera'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_send_card_address, "field 'ivSendCardAddress' and method 'onViewClicked'");
        target.ivSendCardAddress = finder.castView(view, R.id.iv_send_card_address, "field 'ivSendCardAddress'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.gv_send_card_block, "field 'gvSendCardBlock'");
        target.gvSendCardBlock = finder.castView(view, R.id.gv_send_card_block, "field 'gvSendCardBlock'");
        view = finder.findRequiredView(source, R.id.hsv_send_card_block, "field 'hsvSendCardBlock'");
        target.hsvSendCardBlock = finder.castView(view, R.id.hsv_send_card_block, "field 'hsvSendCardBlock'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared here; the click listeners set in bind stay on the views.
        target.ivSendCardCancle = null;
        target.tvSendCardSend = null;
        target.rlvSendCard = null;
        target.tvSendCardBlock = null;
        target.tvSendCardAddress = null;
        target.ivSendCardImgs = null;
        target.ivSendCardCamera = null;
        target.ivSendCardAddress = null;
        target.gvSendCardBlock = null;
        target.hsvSendCardBlock = null;
    }
}
