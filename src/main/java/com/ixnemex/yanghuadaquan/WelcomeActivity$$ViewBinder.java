/*
 * Butter Knife view binder for WelcomeActivity. bind looks up five required views by id in the
 * source and assigns each to the matching activity field; unbind sets all five back to null.
 * findRequiredView fails fast, naming the quoted field, when a view is missing from the layout.
 */
package com.ixnemex.yanghuadaquan;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class WelcomeActivity$$ViewBinder<T extends WelcomeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_welcome, "field 'ivWelcome'");
        target.ivWelcome = finder.castView(view, R.id.iv_welcome, "field 'ivWelcome'");
        view = finder.findRequiredView(source, R.id.rl, "field 'rl'");
        target.rl = finder.castView(view, R.id.rl, "field 'rl'");
        view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
        target.iv = finder.castView(view, R.id.iv, "field 'iv'");
        view = finder.findRequiredView(source, R.id.iv_bk, "field 'ivBk'");
        target.ivBk = finder.castView(view, R.id.iv_bk, "field 'ivBk'");
        view = finder.findRequiredView(source, R.id.tv_jump, "field 'tvJump'");
        target.tvJump = finder.castView(view, R.id.tv_jump, "field 'tvJump'");
    }

    /**
     * Clearing the fields drops the activity's references to its view tree.
     */
    @Override
    public void unbind(T target) {
        target.ivWelcome = null;
        target.rl = null;
        target.iv = null;
        target.ivBk = null;
        target.tvJump = null;
    }
}
