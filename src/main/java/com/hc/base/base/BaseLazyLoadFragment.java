/*
 * onCreateView hands the inflater and container straight to the subclass's initView, which must
 * return the whole view; the lazy loading hooks then run on that view as in BaseLazyFragment.
 */
package com.hc.base.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A lazy fragment whose view comes from initView.
 */
public abstract class BaseLazyLoadFragment extends BaseLazyFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return initView(inflater, container);
    }

    public abstract View initView(LayoutInflater inflater, @Nullable ViewGroup container);
}
