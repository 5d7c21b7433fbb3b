/*
 * Binds four text views of InviteUsersActivity's layout to its fields, and routes taps on the go
 * button to onViewClicked through a DebouncingOnClickListener. Each view is required, so a missing
 * id fails during bind. unbind sets the four fields back to null.
 */
package com.ixnemex.yanghuadaquan.mine.integral;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.yanghuadaquan.R;

public class InviteUsersActivity$$ViewBinder<T extends InviteUsersActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_invite_users_pro, "field 'tvInviteUsersPro'");
        target.tvInviteUsersPro = finder.castView(view, R.id.tv_invite_users_pro, "field 'tvInviteUsersPro'");
        view = finder.findRequiredView(source, R.id.tv_invite_users_integral, "field 'tvInviteUsersIntegral'");
        target.tvInviteUsersIntegral = finder.castView(view, R.id.tv_invite_users_integral, "field 'tvInviteUsersIntegral'");
        view = finder.findRequiredView(source, R.id.tv_invite_users_des, "field 'tvInviteUsersDes'");
        target.tvInviteUsersDes = finder.castView(view, R.id.tv_invite_users_des, "field 'tvInviteUsersDes'");
        // This view serves both a field and the click method, which is why its description names
        // both.
        view = finder.findRequiredView(source, R.id.tv_invite_users_go, "field 'tvInviteUsersGo' and method 'onViewClicked'");
        target.tvInviteUsersGo = finder.castView(view, R.id.tv_invite_users_go, "field 'tvInviteUsersGo'");
        // The debouncing listener filters quick repeated taps before it calls onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the click listener set in bind stays on the view.
        target.tvInviteUsersPro = null;
        target.tvInviteUsersIntegral = null;
        target.tvInviteUsersDes = null;
        target.tvInviteUsersGo = null;
    }
}
