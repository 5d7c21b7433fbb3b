/*
 * Binds SubscribeActivity's two RecyclerView fields from the given source. bind looks up each
 * required view by its id and casts it, using the quoted field name in failure messages. unbind
 * sets both fields back to null, so they are only usable between the two calls.
 */
package com.ixnemex.yanghuadaquan.knowledge;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ixnemex.yanghuadaquan.R;

public class SubscribeActivity$$ViewBinder<T extends SubscribeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.rlv_subscribe_my, "field 'rlvSubscribeMy'");
        target.rlvSubscribeMy = (RecyclerView) finder.castView(view, R.id.rlv_subscribe_my, "field 'rlvSubscribeMy'");
        view = (View) finder.findRequiredView(source, R.id.rlv_subscribe_add, "field 'rlvSubscribeAdd'");
        target.rlvSubscribeAdd = (RecyclerView) finder.castView(view, R.id.rlv_subscribe_add, "field 'rlvSubscribeAdd'");
    }

    @Override
    public void unbind(T target) {
        target.rlvSubscribeMy = null;
        target.rlvSubscribeAdd = null;
    }
}
