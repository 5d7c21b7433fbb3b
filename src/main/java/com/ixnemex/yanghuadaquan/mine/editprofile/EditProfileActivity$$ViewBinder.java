/*
 * Wires the edit-profile screen's views into EditProfileActivity's package-private fields and
 * routes row clicks to its onViewClicked. bind looks up each view by resource id through the
 * Finder, casts it into the matching field, and attaches a debouncing click listener to the back
 * button and to each of the seven rows; every listener forwards the clicked view. unbind nulls all
 * fifteen fields that bind filled, so it belongs after bind, once the views are no longer needed;
 * it leaves the listeners attached.
 */
package com.ixnemex.yanghuadaquan.mine.editprofile;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.yanghuadaquan.R;

/**
 * T is bounded to EditProfileActivity so the binder can write the activity's fields and call its
 * click method directly, without casts.
 */
public class EditProfileActivity$$ViewBinder<T extends EditProfileActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for every lookup; each listener captures target rather
        // than view, so reassigning view later does not change what a listener calls.
        View view;
        // findRequiredView fails with the given description when the id is absent from the
        // inflated layout, so every id used here must exist there or binding stops at that point.
        view = (View) finder.findRequiredView(source, R.id.iv_edit_profile_back, "field 'ivEditProfileBack' and method 'onViewClicked'");
        target.ivEditProfileBack = finder.castView(view, R.id.iv_edit_profile_back, "field 'ivEditProfileBack'");
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // does not open the same screen twice; doClick passes on the clicked view, which
        // onViewClicked switches on by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The avatar image only gets a field and no listener; taps on it are handled by the
        // enclosing avatar row bound next.
        view = (View) finder.findRequiredView(source, R.id.civ_edit_profile_avatar, "field 'civEditProfileAvatar'");
        target.civEditProfileAvatar = finder.castView(view, R.id.civ_edit_profile_avatar, "field 'civEditProfileAvatar'");
        view = (View) finder.findRequiredView(source, R.id.ll_edit_profile_avatar, "field 'llEditProfileAvatar' and method 'onViewClicked'");
        target.llEditProfileAvatar = finder.castView(view, R.id.ll_edit_profile_avatar, "field 'llEditProfileAvatar'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Text views hold the displayed values and the ll rows take the clicks; this pairing
        // repeats for nickname, huahuano, sex, city, des and daren.
        view = (View) finder.findRequiredView(source, R.id.tv_edit_profile_nickname, "field 'tvEditProfileNickname'");
        target.tvEditProfileNickname = finder.castView(view, R.id.tv_edit_profile_nickname, "field 'tvEditProfileNickname'");
        view = (View) finder.findRequiredView(source, R.id.ll_edit_profile_nickname, "field 'llEditProfileNickname' and method 'onViewClicked'");
        target.llEditProfileNickname = finder.castView(view, R.id.ll_edit_profile_nickname, "field 'llEditProfileNickname'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_edit_profile_huahuano, "field 'tvEditProfileHuahuano'");
        target.tvEditProfileHuahuano = finder.castView(view, R.id.tv_edit_profile_huahuano, "field 'tvEditProfileHuahuano'");
        view = (View) finder.findRequiredView(source, R.id.ll_edit_profile_huahuano, "field 'llEditProfileHuahuano' and method 'onViewClicked'");
        target.llEditProfileHuahuano = finder.castView(view, R.id.ll_edit_profile_huahuano, "field 'llEditProfileHuahuano'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_edit_profile_sex, "field 'tvEditProfileSex'");
        target.tvEditProfileSex = finder.castView(view, R.id.tv_edit_profile_sex, "field 'tvEditProfileSex'");
        view = (View) finder.findRequiredView(source, R.id.ll_edit_profile_sex, "field 'llEditProfileSex' and method 'onViewClicked'");
        target.llEditProfileSex = finder.castView(view, R.id.ll_edit_profile_sex, "field 'llEditProfileSex'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_edit_profile_city, "field 'tvEditProfileCity'");
        target.tvEditProfileCity = finder.castView(view, R.id.tv_edit_profile_city, "field 'tvEditProfileCity'");
        view = (View) finder.findRequiredView(source, R.id.ll_edit_profile_city, "field 'llEditProfileCity' and method 'onViewClicked'");
        target.llEditProfileCity = finder.castView(view, R.id.ll_edit_profile_city, "field 'llEditProfileCity'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_edit_profile_des, "field 'tvEditProfileDes'");
        target.tvEditProfileDes = finder.castView(view, R.id.tv_edit_profile_des, "field 'tvEditProfileDes'");
        view = (View) finder.findRequiredView(source, R.id.ll_edit_profile_des, "field 'llEditProfileDes' and method 'onViewClicked'");
        target.llEditProfileDes = finder.castView(view, R.id.ll_edit_profile_des, "field 'llEditProfileDes'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_edit_profile_daren, "field 'tvEditProfileDaren'");
        target.tvEditProfileDaren = finder.castView(view, R.id.tv_edit_profile_daren, "field 'tvEditProfileDaren'");
        view = (View) finder.findRequiredView(source, R.id.ll_edit_profile_daren, "field 'llEditProfileDaren' and method 'onViewClicked'");
        target.llEditProfileDaren = finder.castView(view, R.id.ll_edit_profile_daren, "field 'llEditProfileDaren'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Clears every reference that bind set, so the activity no longer holds the views; the
     * listeners stay on the views but reference only target.
     */
    @Override
    public void unbind(T target) {
        target.ivEditProfileBack = null;
        target.civEditProfileAvatar = null;
        target.llEditProfileAvatar = null;
        target.tvEditProfileNickname = null;
        target.llEditProfileNickname = null;
        target.tvEditProfileHuahuano = null;
        target.llEditProfileHuahuano = null;
        target.tvEditProfileSex = null;
        target.llEditProfileSex = null;
        target.tvEditProfileCity = null;
        target.llEditProfileCity = null;
        target.tvEditProfileDes = null;
        target.llEditProfileDes = null;
        target.tvEditProfileDaren = null;
        target.llEditProfileDaren = null;
    }
}
