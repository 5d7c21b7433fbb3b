/*
 * Binds the five text views of FirstSendActivity from a source view and routes taps on the go view
 * to the activity's onViewClicked, and unbind clears the same five fields. Each lookup goes
 * through findRequiredView, which fails with the quoted description if the id is absent from the
 * layout. castView then casts the view to the field's declared type.
 */
package com.ixnemex.yanghuadaquan.mine.integral;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.yanghuadaquan.R;

public class FirstSendActivity$$ViewBinder<T extends FirstSendActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_integral_flower_type, "field 'tvIntegralFlowerType'");
        target.tvIntegralFlowerType = finder.castView(view, R.id.tv_integral_flower_type, "field 'tvIntegralFlowerType'");
        view = finder.findRequiredView(source, R.id.tv_integral_flower_pro, "field 'tvIntegralFlowerPro'");
        target.tvIntegralFlowerPro = finder.castView(view, R.id.tv_integral_flower_pro, "field 'tvIntegralFlowerPro'");
        view = finder.findRequiredView(source, R.id.tv_integral_flower_integral, "field 'tvIntegralFlowerIntegral'");
        target.tvIntegralFlowerIntegral = finder.castView(view, R.id.tv_integral_flower_integral, "field 'tvIntegralFlowerIntegral'");
        view = finder.findRequiredView(source, R.id.tv_integral_flower_des, "field 'tvIntegralFlowerDes'");
        target.tvIntegralFlowerDes = finder.castView(view, R.id.tv_integral_flower_des, "field 'tvIntegralFlowerDes'");
        view = finder.findRequiredView(source, R.id.tv_integral_flower_go, "field 'tvIntegralFlowerGo' and method 'onViewClicked'");
        target.tvIntegralFlowerGo = finder.castView(view, R.id.tv_integral_flower_go, "field 'tvIntegralFlowerGo'");
        // This listener is attached to the same view that is stored in tvIntegralFlowerGo. The
        // debouncing base class drops clicks that arrive while an earlier click is still being
        // handled, so a quick double tap runs onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields lets the activity drop its references to the views after unbinding.
        // The click listener set in bind stays on the view.
        target.tvIntegralFlowerType = null;
        target.tvIntegralFlowerPro = null;
        target.tvIntegralFlowerIntegral = null;
        target.tvIntegralFlowerDes = null;
        target.tvIntegralFlowerGo = null;
    }
}
