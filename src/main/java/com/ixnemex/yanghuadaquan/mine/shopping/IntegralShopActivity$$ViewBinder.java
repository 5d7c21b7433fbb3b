/*
 * Copies view references from a source into the fields of an IntegralShopActivity, and clears them
 * again. bind looks up each of five views by resource id, fails when one is missing, and casts it
 * to its field's type. unbind sets the same five fields to null so the activity no longer holds
 * the views. The description string passed with each lookup names the field in any error that is
 * raised.
 */
package com.ixnemex.yanghuadaquan.mine.shopping;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.wedgit.DrawableCenterTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class IntegralShopActivity$$ViewBinder<T extends IntegralShopActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.dtv_shop_integral, "field 'dtvShopIntegral'");
        target.dtvShopIntegral = finder.castView(view, R.id.dtv_shop_integral, "field 'dtvShopIntegral'");
        view = finder.findRequiredView(source, R.id.dtv_shop_integral_record, "field 'dtvShopIntegralRecord'");
        target.dtvShopIntegralRecord = finder.castView(view, R.id.dtv_shop_integral_record, "field 'dtvShopIntegralRecord'");
        view = finder.findRequiredView(source, R.id.rlv_shop_list, "field 'rlvShopList'");
        target.rlvShopList = finder.castView(view, R.id.rlv_shop_list, "field 'rlvShopList'");
        view = finder.findRequiredView(source, R.id.cf_shop_list, "field 'cfShopList'");
        target.cfShopList = finder.castView(view, R.id.cf_shop_list, "field 'cfShopList'");
        view = finder.findRequiredView(source, R.id.srl_shop_list, "field 'srlShopList'");
        target.srlShopList = finder.castView(view, R.id.srl_shop_list, "field 'srlShopList'");
    }

    /**
     * This must clear exactly the fields that bind sets. A field bound there but not nulled here
     * keeps its view reachable after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.dtvShopIntegral = null;
        target.dtvShopIntegralRecord = null;
        target.rlvShopList = null;
        target.cfShopList = null;
        target.srlShopList = null;
    }
}
