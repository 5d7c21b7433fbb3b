/*
 * Binds the five text views of FlowerCardActivity and wires taps on the go view to its
 * onViewClicked, and unbind clears the same five fields. Every lookup is required, so a layout
 * missing any of these ids fails at bind time with the quoted field description. castView casts
 * each view to its field's type.
 */
package com.ixnemex.yanghuadaquan.mine.integral;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.yanghuadaquan.R;

public class FlowerCardActivity$$ViewBinder<T extends FlowerCardActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.tvIntegralFlowerPro = finder.castView(finder.findRequiredView(source, R.id.tv_integral_flower_pro, "field 'tvIntegralFlowerPro'"), R.id.tv_integral_flower_pro, "field 'tvIntegralFlowerPro'");
        target.tvIntegralFlowerIntegral = finder.castView(finder.findRequiredView(source, R.id.tv_integral_flower_integral, "field 'tvIntegralFlowerIntegral'"), R.id.tv_integral_flower_integral, "field 'tvIntegralFlowerIntegral'");
        target.tvIntegralFlowerDes = finder.castView(finder.findRequiredView(source, R.id.tv_integral_flower_des, "field 'tvIntegralFlowerDes'"), R.id.tv_integral_flower_des, "field 'tvIntegralFlowerDes'");
        View view = finder.findRequiredView(source, R.id.tv_integral_flower_go, "field 'tvIntegralFlowerGo' and method 'onViewClicked'");
        target.tvIntegralFlowerGo = finder.castView(view, R.id.tv_integral_flower_go, "field 'tvIntegralFlowerGo'");
        // The debouncing listener ignores clicks that come before the previous click has been
        // handled, which keeps onViewClicked from firing twice on a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        // The type label is bound after the click wiring. Since every lookup is required, the
        // order of these bindings does not change the result.
        target.tvIntegralFlowerType = finder.castView(finder.findRequiredView(source, R.id.tv_integral_flower_type, "field 'tvIntegralFlowerType'"), R.id.tv_integral_flower_type, "field 'tvIntegralFlowerType'");
    }

    @Override
    public void unbind(T target) {
        target.tvIntegralFlowerPro = null;
        target.tvIntegralFlowerIntegral = null;
        target.tvIntegralFlowerDes = null;
        target.tvIntegralFlowerGo = null;
        target.tvIntegralFlowerType = null;
    }
}
