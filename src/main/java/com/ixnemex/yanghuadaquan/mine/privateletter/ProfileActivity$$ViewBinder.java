/*
 * Fills twelve view fields of ProfileActivity from its layout, each found by resource id and cast
 * to the field's type. Seven of them also get a debouncing click listener that hands the tapped
 * view to onViewClicked, where the activity tells them apart by id. unbind nulls every field it
 * set.
 */
package com.ixnemex.yanghuadaquan.mine.privateletter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.yanghuadaquan.R;

public class ProfileActivity$$ViewBinder<T extends ProfileActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description names both the field and the method, so the error raised for a missing
        // id says which binding failed; findRequiredView never hands back null.
        view = finder.findRequiredView(source, R.id.iv_profile_back, "field 'ivProfileBack' and method 'onViewClicked'");
        target.ivProfileBack = finder.castView(view, R.id.iv_profile_back, "field 'ivProfileBack'");
        // DebouncingOnClickListener ignores further clicks until its posted reset runs, so a quick
        // double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the clicked view itself; its id picks the case in onViewClicked.
                target.onViewClicked(p0);
            }
        });
        // The avatar, remark, number and username views are display-only and get no listener.
        view = finder.findRequiredView(source, R.id.civ_profile_avatar, "field 'civProfileAvatar'");
        target.civProfileAvatar = finder.castView(view, R.id.civ_profile_avatar, "field 'civProfileAvatar'");
        view = finder.findRequiredView(source, R.id.tv_profile_remark, "field 'tvProfileRemark'");
        target.tvProfileRemark = finder.castView(view, R.id.tv_profile_remark, "field 'tvProfileRemark'");
        view = finder.findRequiredView(source, R.id.tv_profile_huhuano, "field 'tvProfileHuhuano'");
        target.tvProfileHuhuano = finder.castView(view, R.id.tv_profile_huhuano, "field 'tvProfileHuhuano'");
        view = finder.findRequiredView(source, R.id.tv_profile_username, "field 'tvProfileUsername'");
        target.tvProfileUsername = finder.castView(view, R.id.tv_profile_username, "field 'tvProfileUsername'");
        // The whole profile row is clickable, not just its text, and it goes to the same handler
        // as the others.
        view = finder.findRequiredView(source, R.id.ll_profile, "field 'llProfile' and method 'onViewClicked'");
        target.llProfile = finder.castView(view, R.id.ll_profile, "field 'llProfile'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The second remark label shows the same text as the header remark; the activity keeps
        // both in step.
        view = finder.findRequiredView(source, R.id.tv_profile_config_remark, "field 'tvProfileConfigRemark'");
        target.tvProfileConfigRemark = finder.castView(view, R.id.tv_profile_config_remark, "field 'tvProfileConfigRemark'");
        view = finder.findRequiredView(source, R.id.ll_profile_remark, "field 'llProfileRemark' and method 'onViewClicked'");
        target.llProfileRemark = finder.castView(view, R.id.ll_profile_remark, "field 'llProfileRemark'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The pin and block switches are plain image views; the activity sets their on/off image,
        // and a tap here only forwards the view.
        view = finder.findRequiredView(source, R.id.iv_profile_top, "field 'ivProfileTop' and method 'onViewClicked'");
        target.ivProfileTop = finder.castView(view, R.id.iv_profile_top, "field 'ivProfileTop'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_profile_shield, "field 'ivProfileShield' and method 'onViewClicked'");
        target.ivProfileShield = finder.castView(view, R.id.iv_profile_shield, "field 'ivProfileShield'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // A text view works as the clear-history button through the same shared handler.
        view = finder.findRequiredView(source, R.id.tv_profile_clean, "field 'tvProfileClean' and method 'onViewClicked'");
        target.tvProfileClean = finder.castView(view, R.id.tv_profile_clean, "field 'tvProfileClean'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_profile_complain, "field 'llProfileComplain' and method 'onViewClicked'");
        target.llProfileComplain = finder.castView(view, R.id.ll_profile_complain, "field 'llProfileComplain'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Only the twelve field references are cleared; the click listeners set in bind stay attached
     * to their views.
     */
    @Override
    public void unbind(T target) {
        target.ivProfileBack = null;
        target.civProfileAvatar = null;
        target.tvProfileRemark = null;
        target.tvProfileHuhuano = null;
        target.tvProfileUsername = null;
        target.llProfile = null;
        target.tvProfileConfigRemark = null;
        target.llProfileRemark = null;
        target.ivProfileTop = null;
        target.ivProfileShield = null;
        target.tvProfileClean = null;
        target.llProfileComplain = null;
    }
}
