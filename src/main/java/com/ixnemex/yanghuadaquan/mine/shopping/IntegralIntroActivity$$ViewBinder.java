/*
 * Binds IntegralIntroActivity's list view: bind looks up the required rlv_integral_intro view in
 * source, casts it and stores it in rlvIntegralIntro, throwing if it is missing; unbind clears the
 * field.
 */
package com.ixnemex.yanghuadaquan.mine.shopping;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnemex.yanghuadaquan.R;

public class IntegralIntroActivity$$ViewBinder<T extends IntegralIntroActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rlv_integral_intro, "field 'rlvIntegralIntro'");
        target.rlvIntegralIntro = finder.castView(view, R.id.rlv_integral_intro, "field 'rlvIntegralIntro'");
    }

    @Override
    public void unbind(T target) {
        target.rlvIntegralIntro = null;
    }
}
