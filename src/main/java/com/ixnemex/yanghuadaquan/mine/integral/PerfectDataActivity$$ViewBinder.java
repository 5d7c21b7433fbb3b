/*
 * Binds the four text views of PerfectDataActivity's layout to the activity's fields and connects
 * the last of them to the activity's onViewClicked. bind looks up each view by id, casts it to the
 * field's type and assigns it. unbind sets the same four fields back to null, so after unbinding
 * the activity keeps no references to those views.
 */
package com.ixnemex.yanghuadaquan.mine.integral;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.yanghuadaquan.R;

public class PerfectDataActivity$$ViewBinder<T extends com.ixnemex.yanghuadaquan.mine.integral.PerfectDataActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_integral_data_pro, "field 'tvIntegralDataPro'");
        target.tvIntegralDataPro = finder.castView(view, R.id.tv_integral_data_pro, "field 'tvIntegralDataPro'");
        view = finder.findRequiredView(source, R.id.tv_integral_data_integral, "field 'tvIntegralDataIntegral'");
        target.tvIntegralDataIntegral = finder.castView(view, R.id.tv_integral_data_integral, "field 'tvIntegralDataIntegral'");
        view = finder.findRequiredView(source, R.id.tv_integral_data_des, "field 'tvIntegralDataDes'");
        target.tvIntegralDataDes = finder.castView(view, R.id.tv_integral_data_des, "field 'tvIntegralDataDes'");
        // The description names both the field and the method because this one view serves both
        // bindings. findRequiredView fails with this text when the id is missing from the source.
        view = finder.findRequiredView(source, R.id.tv_integral_data_go, "field 'tvIntegralDataGo' and method 'onViewClicked'");
        target.tvIntegralDataGo = finder.castView(view, R.id.tv_integral_data_go, "field 'tvIntegralDataGo'");
        // DebouncingOnClickListener drops a click that arrives too soon after one it has just
        // handled, so a quick double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tvIntegralDataPro = null;
        target.tvIntegralDataIntegral = null;
        target.tvIntegralDataDes = null;
        target.tvIntegralDataGo = null;
    }
}
