/*
 * Connects AddressActivity's view fields to its layout. bind looks up each required view by id in
 * source, casts it to the field's type and stores it on target; unbind clears the same five
 * fields. The text passed with each lookup names the field, and for the add-new view also the
 * click method, for use in the error thrown when a required view is missing.
 */
package com.ixnemex.yanghuadaquan.mine.shopping;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.yanghuadaquan.R;

public class AddressActivity$$ViewBinder<T extends AddressActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rlv_address, "field 'rlvAddress'");
        target.rlvAddress = finder.castView(view, R.id.rlv_address, "field 'rlvAddress'");
        view = finder.findRequiredView(source, R.id.tv_address_add_new, "field 'tvAddressAddNew' and method 'onViewClicked'");
        target.tvAddressAddNew = finder.castView(view, R.id.tv_address_add_new, "field 'tvAddressAddNew'");
        // The debouncing listener filters rapid repeated clicks, so a double tap on the add button
        // starts only one add-address screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_none, "field 'tvNone'");
        target.tvNone = finder.castView(view, R.id.tv_none, "field 'tvNone'");
        view = finder.findRequiredView(source, R.id.cf_address_list, "field 'cfAddressList'");
        target.cfAddressList = finder.castView(view, R.id.cf_address_list, "field 'cfAddressList'");
        view = finder.findRequiredView(source, R.id.srl_address, "field 'srlAddress'");
        target.srlAddress = finder.castView(view, R.id.srl_address, "field 'srlAddress'");
    }

    @Override
    public void unbind(T target) {
        target.rlvAddress = null;
        target.tvAddressAddNew = null;
        target.tvNone = null;
        target.cfAddressList = null;
        target.srlAddress = null;
    }
}
