/*
 * Binds the list, its footer and the refresh container of IntegralDetailsActivity, failing through
 * findRequiredView if any id is missing. unbind clears the three fields again.
 */
package com.ixnemex.yanghuadaquan.mine.integral;

import butterknife.ButterKnife;

import com.ixnemex.yanghuadaquan.R;

public class IntegralDetailsActivity$$ViewBinder<T extends IntegralDetailsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.rlvIntegralDetail = finder.castView(finder.findRequiredView(source, R.id.rlv_integral_detail, "field 'rlvIntegralDetail'"), R.id.rlv_integral_detail, "field 'rlvIntegralDetail'");
        target.cfIntegralDetail = finder.castView(finder.findRequiredView(source, R.id.cf_integral_detail, "field 'cfIntegralDetail'"), R.id.cf_integral_detail, "field 'cfIntegralDetail'");
        target.srlIntegralDetail = finder.castView(finder.findRequiredView(source, R.id.srl_integral_detail, "field 'srlIntegralDetail'"), R.id.srl_integral_detail, "field 'srlIntegralDetail'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields lets the activity drop its references to these views after unbinding.
        target.rlvIntegralDetail = null;
        target.cfIntegralDetail = null;
        target.srlIntegralDetail = null;
    }
}
