/*
 * Connects FirstPageFragment's four view fields to views in its layout and later clears them. bind
 * looks up each id with findRequiredView and then casts it to the field's type, passing the field
 * name for the error message. unbind nulls the same four fields and is reached through
 * ButterKnife.unbind in the fragment's onDestroyView.
 */
package com.ixnemex.yanghuadaquan.knowledge;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ixnemex.yanghuadaquan.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class FirstPageFragment$$ViewBinder<T extends FirstPageFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.iv_first_page, "field 'ivFirstPage'");
        target.ivFirstPage = (ImageView) finder.castView(view, R.id.iv_first_page, "field 'ivFirstPage'");

        view = (View) finder.findRequiredView(source, R.id.rv_first_page, "field 'rvFirstPage'");
        target.rvFirstPage = (RecyclerView) finder.castView(view, R.id.rv_first_page, "field 'rvFirstPage'");

        view = (View) finder.findRequiredView(source, R.id.cf_first_page, "field 'cfFirstPage'");
        target.cfFirstPage = (ClassicsFooter) finder.castView(view, R.id.cf_first_page, "field 'cfFirstPage'");

        view = (View) finder.findRequiredView(source, R.id.srl_first_page, "field 'srlFirstPage'");
        target.srlFirstPage = (SmartRefreshLayout) finder.castView(view, R.id.srl_first_page, "field 'srlFirstPage'");

    }

    /**
     * 解绑
     */
    @Override
    public void unbind(T target) {
        // Once these are null, the fragment's network callbacks must check srlFirstPage before
        // touching it, which they do.
        target.ivFirstPage = null;
        target.rvFirstPage = null;
        target.cfFirstPage = null;
        target.srlFirstPage = null;
    }

}
