/*
 * Connects the complaint screen's views to a ComplainActivity instance. bind finds each of the six
 * views by id and casts it into its field. Only the back icon and the submit text get a debouncing
 * click listener, and both route to onViewClicked, which switches on the view id. unbind sets all
 * six fields back to null but leaves the listeners on the views.
 */
package com.ixnemex.yanghuadaquan.mine.privateletter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.yanghuadaquan.R;

public class ComplainActivity$$ViewBinder<T extends ComplainActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is missing from the inflated layout, and the quoted
        // description names the field and method in that error.
        view = (View) finder.findRequiredView(source, R.id.iv_complain_back, "field 'ivComplainBack' and method 'onViewClicked'");
        target.ivComplainBack = finder.castView(view, R.id.iv_complain_back, "field 'ivComplainBack'");
        // The debouncing listener ignores a second tap that arrives before the first has been
        // handled, so a fast double tap on back finishes the screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View doClickView) {
                target.onViewClicked(doClickView);
            }
        });
        // The title, type grid, text box and image list are only read or filled by the activity,
        // so they get fields but no click listeners.
        view = (View) finder.findRequiredView(source, R.id.iv_complain_title, "field 'ivComplainTitle'");
        target.ivComplainTitle = finder.castView(view, R.id.iv_complain_title, "field 'ivComplainTitle'");
        view = (View) finder.findRequiredView(source, R.id.gv_complain, "field 'gvComplain'");
        target.gvComplain = finder.castView(view, R.id.gv_complain, "field 'gvComplain'");
        view = (View) finder.findRequiredView(source, R.id.et_complain, "field 'etComplain'");
        target.etComplain = finder.castView(view, R.id.et_complain, "field 'etComplain'");
        view = (View) finder.findRequiredView(source, R.id.rlv_complain, "field 'rlvComplain'");
        target.rlvComplain = finder.castView(view, R.id.rlv_complain, "field 'rlvComplain'");
        view = (View) finder.findRequiredView(source, R.id.tv_complain, "field 'tvComplain' and method 'onViewClicked'");
        target.tvComplain = finder.castView(view, R.id.tv_complain, "field 'tvComplain'");
        // Debouncing here stops a quick double tap on submit from starting two uploads at once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View doClickView) {
                target.onViewClicked(doClickView);
            }
        });
    }

    @Override
    public void unbind(final T target) {
        // Only fields are cleared; the click listeners stay on the views themselves.
        target.ivComplainBack = null;
        target.ivComplainTitle = null;
        target.gvComplain = null;
        target.etComplain = null;
        target.rlvComplain = null;
        target.tvComplain = null;
    }
}
