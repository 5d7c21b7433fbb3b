/*
 * Binds the popup's black-list row: bind looks up the required view with id ll_pop_moment_black,
 * casts it to LinearLayout and stores it in llPopMomentBlack, and unbind clears that field back to
 * null.
 */
package com.ixnemex.yanghuadaquan.mine.moment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.ixnemex.yanghuadaquan.R;

public class PopMoment$$ViewBinder<T extends PopMoment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.ll_pop_moment_black, "field 'llPopMomentBlack'");
        target.llPopMomentBlack = (LinearLayout) finder.castView(view, R.id.ll_pop_moment_black, "field 'llPopMomentBlack'");
    }

    @Override
    public void unbind(T target) {
        target.llPopMomentBlack = null;
    }
}
