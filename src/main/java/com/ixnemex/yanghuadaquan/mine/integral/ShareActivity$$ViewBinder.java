/*
 * Binds the three text views of ShareActivity's layout to the activity's fields: progress, points
 * and description. bind looks up and casts each view by id, and fails with the quoted description
 * if a view is missing or has the wrong type. unbind clears the same three fields. No listener is
 * set, because the activity declares no click handler.
 */
package com.ixnemex.yanghuadaquan.mine.integral;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnemex.yanghuadaquan.R;

public class ShareActivity$$ViewBinder<T extends com.ixnemex.yanghuadaquan.mine.integral.ShareActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_integral_share_pro, "field 'tvIntegralSharePro'");
        target.tvIntegralSharePro = finder.castView(view, R.id.tv_integral_share_pro, "field 'tvIntegralSharePro'");
        view = finder.findRequiredView(source, R.id.tv_integral_share_integral, "field 'tvIntegralShareIntegral'");
        target.tvIntegralShareIntegral = finder.castView(view, R.id.tv_integral_share_integral, "field 'tvIntegralShareIntegral'");
        view = finder.findRequiredView(source, R.id.tv_integral_share_des, "field 'tvIntegralShareDes'");
        target.tvIntegralShareDes = finder.castView(view, R.id.tv_integral_share_des, "field 'tvIntegralShareDes'");
    }

    @Override
    public void unbind(T target) {
        target.tvIntegralSharePro = null;
        target.tvIntegralShareIntegral = null;
        target.tvIntegralShareDes = null;
    }
}
