/*
 * Binds the eleven views of RankActivity's layout to the activity's fields: the avatar, nickname,
 * level icon, texts, progress bar and rank list. bind does one lookup and one cast for each field
 * in turn. unbind nulls every one of those fields again, so the activity must not touch them after
 * unbinding.
 */
package com.ixnemex.yanghuadaquan.mine.integral;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnemex.yanghuadaquan.R;

public class RankActivity$$ViewBinder<T extends com.ixnemex.yanghuadaquan.mine.integral.RankActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is absent from the
        // source. Every id listed here must therefore exist in the layout that the activity
        // inflated.
        view = finder.findRequiredView(source, R.id.civ_rank_avatar, "field 'civRankAvatar'");
        // castView casts the found view to the type of the field it is assigned to, here an
        // ImageView. If the type does not match, binding fails at bind time with the same
        // description.
        target.civRankAvatar = finder.castView(view, R.id.civ_rank_avatar, "field 'civRankAvatar'");
        view = finder.findRequiredView(source, R.id.tv_rank_nickname, "field 'tvRankNickname'");
        target.tvRankNickname = finder.castView(view, R.id.tv_rank_nickname, "field 'tvRankNickname'");
        view = finder.findRequiredView(source, R.id.iv_rank_level, "field 'ivRankLevel'");
        target.ivRankLevel = finder.castView(view, R.id.iv_rank_level, "field 'ivRankLevel'");
        view = finder.findRequiredView(source, R.id.tv_rank_des, "field 'tvRankDes'");
        target.tvRankDes = finder.castView(view, R.id.tv_rank_des, "field 'tvRankDes'");
        view = finder.findRequiredView(source, R.id.tv_rank_integral, "field 'tvRankIntegral'");
        target.tvRankIntegral = finder.castView(view, R.id.tv_rank_integral, "field 'tvRankIntegral'");
        view = finder.findRequiredView(source, R.id.tv_rank_low, "field 'tvRankLow'");
        target.tvRankLow = finder.castView(view, R.id.tv_rank_low, "field 'tvRankLow'");
        view = finder.findRequiredView(source, R.id.pb_rank_integral, "field 'pbRankIntegral'");
        target.pbRankIntegral = finder.castView(view, R.id.pb_rank_integral, "field 'pbRankIntegral'");
        view = finder.findRequiredView(source, R.id.tv_rank_high, "field 'tvRankHigh'");
        target.tvRankHigh = finder.castView(view, R.id.tv_rank_high, "field 'tvRankHigh'");
        view = finder.findRequiredView(source, R.id.tv_rank_integral_des, "field 'tvRankIntegralDes'");
        target.tvRankIntegralDes = finder.castView(view, R.id.tv_rank_integral_des, "field 'tvRankIntegralDes'");
        // rlvRank only receives its reference here. RankActivity gives it a layout manager and an
        // adapter later, in initWeight.
        view = finder.findRequiredView(source, R.id.rlv_rank, "field 'rlvRank'");
        target.rlvRank = finder.castView(view, R.id.rlv_rank, "field 'rlvRank'");
        view = finder.findRequiredView(source, R.id.tv_rank_work, "field 'tvRankWork'");
        target.tvRankWork = finder.castView(view, R.id.tv_rank_work, "field 'tvRankWork'");
    }

    @Override
    public void unbind(T target) {
        // No listener was set in bind, so unbind only has fields to clear.
        target.civRankAvatar = null;
        target.tvRankNickname = null;
        target.ivRankLevel = null;
        target.tvRankDes = null;
        target.tvRankIntegral = null;
        target.tvRankLow = null;
        target.pbRankIntegral = null;
        target.tvRankHigh = null;
        target.tvRankIntegralDes = null;
        target.rlvRank = null;
        target.tvRankWork = null;
    }
}
