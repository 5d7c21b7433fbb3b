/*
 * Binds 21 views of DailyBonusActivity: seven pairs of point and day labels for the week, a status
 * icon, the header texts for the sign-in count, today's reward and the total points, the sign-in
 * button, and the back and share views. Unlike CommentActivity's binder it attaches no listeners;
 * the activity wires its own clicks in initWeight. unbind sets to null exactly the fields that
 * bind assigns.
 */
package com.ixnemex.yanghuadaquan.mine.integral;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnemex.yanghuadaquan.R;

public class DailyBonusActivity$$ViewBinder<T extends com.ixnemex.yanghuadaquan.mine.integral.DailyBonusActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Each pair looks the id up with findRequiredView, which fails with the quoted field
    // description if the layout lacks it, then castView converts it to the field's declared type,
    // so ivBack, tvShare and ivDailyBonusIntegral become ImageViews and the rest TextViews. A
    // mismatch between the layout's view type and the field type also fails here, at bind time.
    View view;
    // Day cells come in pairs numbered 1 to 7: integralN receives "+points" and dayN the label
    // from the Nth entry of the server list. Adding an eighth day means adding a pair here, a line
    // in unbind, a field in the activity and a change to its size check.
    view = finder.findRequiredView(source, R.id.tv_daily_bonus_integral1, "field 'tvDailyBonusIntegral1'");
    target.tvDailyBonusIntegral1 = finder.castView(view, R.id.tv_daily_bonus_integral1, "field 'tvDailyBonusIntegral1'");
    view = finder.findRequiredView(source, R.id.tv_daily_bonus_day1, "field 'tvDailyBonusDay1'");
    target.tvDailyBonusDay1 = finder.castView(view, R.id.tv_daily_bonus_day1, "field 'tvDailyBonusDay1'");
    // Status icon beside the total; the activity switches its image between two resources
    // depending on whether today's sign-in is done.
    view = finder.findRequiredView(source, R.id.iv_daily_bonus_integral, "field 'ivDailyBonusIntegral'");
    target.ivDailyBonusIntegral = finder.castView(view, R.id.iv_daily_bonus_integral, "field 'ivDailyBonusIntegral'");
    view = finder.findRequiredView(source, R.id.tv_daily_bonus_integral2, "field 'tvDailyBonusIntegral2'");
    target.tvDailyBonusIntegral2 = finder.castView(view, R.id.tv_daily_bonus_integral2, "field 'tvDailyBonusIntegral2'");
    view = finder.findRequiredView(source, R.id.tv_daily_bonus_day2, "field 'tvDailyBonusDay2'");
    target.tvDailyBonusDay2 = finder.castView(view, R.id.tv_daily_bonus_day2, "field 'tvDailyBonusDay2'");
    view = finder.findRequiredView(source, R.id.tv_daily_bonus_integral3, "field 'tvDailyBonusIntegral3'");
    target.tvDailyBonusIntegral3 = finder.castView(view, R.id.tv_daily_bonus_integral3, "field 'tvDailyBonusIntegral3'");
    view = finder.findRequiredView(source, R.id.tv_daily_bonus_day3, "field 'tvDailyBonusDay3'");
    target.tvDailyBonusDay3 = finder.castView(view, R.id.tv_daily_bonus_day3, "field 'tvDailyBonusDay3'");
    view = finder.findRequiredView(source, R.id.tv_daily_bonus_integral4, "field 'tvDailyBonusIntegral4'");
    target.tvDailyBonusIntegral4 = finder.castView(view, R.id.tv_daily_bonus_integral4, "field 'tvDailyBonusIntegral4'");
    view = finder.findRequiredView(source, R.id.tv_daily_bonus_day4, "field 'tvDailyBonusDay4'");
    target.tvDailyBonusDay4 = finder.castView(view, R.id.tv_daily_bonus_day4, "field 'tvDailyBonusDay4'");
    view = finder.findRequiredView(source, R.id.tv_daily_bonus_integral5, "field 'tvDailyBonusIntegral5'");
    target.tvDailyBonusIntegral5 = finder.castView(view, R.id.tv_daily_bonus_integral5, "field 'tvDailyBonusIntegral5'");
    view = finder.findRequiredView(source, R.id.tv_daily_bonus_day5, "field 'tvDailyBonusDay5'");
    target.tvDailyBonusDay5 = finder.castView(view, R.id.tv_daily_bonus_day5, "field 'tvDailyBonusDay5'");
    view = finder.findRequiredView(source, R.id.tv_daily_bonus_integral6, "field 'tvDailyBonusIntegral6'");
    target.tvDailyBonusIntegral6 = finder.castView(view, R.id.tv_daily_bonus_integral6, "field 'tvDailyBonusIntegral6'");
    view = finder.findRequiredView(source, R.id.tv_daily_bonus_day6, "field 'tvDailyBonusDay6'");
    target.tvDailyBonusDay6 = finder.castView(view, R.id.tv_daily_bonus_day6, "field 'tvDailyBonusDay6'");
    view = finder.findRequiredView(source, R.id.tv_daily_bonus_integral7, "field 'tvDailyBonusIntegral7'");
    target.tvDailyBonusIntegral7 = finder.castView(view, R.id.tv_daily_bonus_integral7, "field 'tvDailyBonusIntegral7'");
    view = finder.findRequiredView(source, R.id.tv_daily_bonus_day7, "field 'tvDailyBonusDay7'");
    target.tvDailyBonusDay7 = finder.castView(view, R.id.tv_daily_bonus_day7, "field 'tvDailyBonusDay7'");
    // Despite its name, this TextView shows today's reward, set by the activity as "+N积分".
    view = finder.findRequiredView(source, R.id.tv_daily_bonus_triangle, "field 'tvDailyBonusTriangle'");
    target.tvDailyBonusTriangle = finder.castView(view, R.id.tv_daily_bonus_triangle, "field 'tvDailyBonusTriangle'");
    // These two show the running sign-in count and the total points.
    view = finder.findRequiredView(source, R.id.tv_daily_bonus_day, "field 'tvDailyBonusDay'");
    target.tvDailyBonusDay = finder.castView(view, R.id.tv_daily_bonus_day, "field 'tvDailyBonusDay'");
    view = finder.findRequiredView(source, R.id.tv_daily_bonus_integral, "field 'tvDailyBonusIntegral'");
    target.tvDailyBonusIntegral = finder.castView(view, R.id.tv_daily_bonus_integral, "field 'tvDailyBonusIntegral'");
    // The sign-in button; its text, background and enabled state are all set from the server's
    // today flag.
    view = finder.findRequiredView(source, R.id.tv_daily_bonus_sign, "field 'tvDailyBonusSign'");
    target.tvDailyBonusSign = finder.castView(view, R.id.tv_daily_bonus_sign, "field 'tvDailyBonusSign'");
    // Back and share are ImageView fields; their clicks reach the activity's onClick through
    // listeners set in initWeight, not here.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_share, "field 'tvShare'");
    target.tvShare = finder.castView(view, R.id.tv_share, "field 'tvShare'");
  }

  @Override
  public void unbind(T target) {
    target.tvDailyBonusIntegral1 = null;
    target.tvDailyBonusDay1 = null;
    target.ivDailyBonusIntegral = null;
    target.tvDailyBonusIntegral2 = null;
    target.tvDailyBonusDay2 = null;
    target.tvDailyBonusIntegral3 = null;
    target.tvDailyBonusDay3 = null;
    target.tvDailyBonusIntegral4 = null;
    target.tvDailyBonusDay4 = null;
    target.tvDailyBonusIntegral5 = null;
    target.tvDailyBonusDay5 = null;
    target.tvDailyBonusIntegral6 = null;
    target.tvDailyBonusDay6 = null;
    target.tvDailyBonusIntegral7 = null;
    target.tvDailyBonusDay7 = null;
    target.tvDailyBonusTriangle = null;
    target.tvDailyBonusDay = null;
    target.tvDailyBonusIntegral = null;
    target.tvDailyBonusSign = null;
    target.ivBack = null;
    target.tvShare = null;
  }
}
