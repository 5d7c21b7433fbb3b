/*
 * Connects RemarkActivity's three view fields to their layout views by id and fails if a required
 * view is missing. Clicks on the back icon and the save text go to onViewClicked with the clicked
 * view, through a debouncing listener that drops rapid repeat taps. unbind clears the same three
 * fields.
 */
package com.ixnemex.yanghuadaquan.mine.privateletter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.yanghuadaquan.R;

public class RemarkActivity$$ViewBinder<T extends RemarkActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string is what a failed lookup reports.
        view = finder.findRequiredView(source, R.id.iv_remark_back, "field 'ivRemarkBack' and method 'onViewClicked'");
        target.ivRemarkBack = finder.castView(view, R.id.iv_remark_back, "field 'ivRemarkBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_remark_save, "field 'tvRemarkSave' and method 'onViewClicked'");
        target.tvRemarkSave = finder.castView(view, R.id.tv_remark_save, "field 'tvRemarkSave'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_remark, "field 'etRemark'");
        target.etRemark = finder.castView(view, R.id.et_remark, "field 'etRemark'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields lets the activity drop its view references after unbinding.
        target.ivRemarkBack = null;
        target.tvRemarkSave = null;
        target.etRemark = null;
    }
}
