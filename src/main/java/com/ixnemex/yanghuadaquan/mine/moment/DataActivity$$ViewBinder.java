/*
 * Connects DataActivity to its layout: bind finds twelve views by id in the source, casts each one
 * and stores it in the matching field, and gives four of them a debouncing click listener that
 * calls onViewClicked with the tapped view; unbind nulls every field again. Because all four
 * listeners share one handler, the activity tells them apart by the view's id.
 */
package com.ixnemex.yanghuadaquan.mine.moment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.yanghuadaquan.R;

public class DataActivity$$ViewBinder<T extends DataActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * One view variable is reused throughout: each lookup overwrites it, so a listener must be
   * attached before the next findRequiredView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is not in the layout, and
    // castView fails the same way when the view does not have the field's type.
    view = finder.findRequiredView(source, R.id.tv_data_huahuano, "field 'tvDataHuahuano'");
    target.tvDataHuahuano = finder.castView(view, R.id.tv_data_huahuano, "field 'tvDataHuahuano'");
    view = finder.findRequiredView(source, R.id.tv_data_nickname, "field 'tvDataNickname'");
    target.tvDataNickname = finder.castView(view, R.id.tv_data_nickname, "field 'tvDataNickname'");
    view = finder.findRequiredView(source, R.id.tv_data_remark, "field 'tvDataRemark'");
    target.tvDataRemark = finder.castView(view, R.id.tv_data_remark, "field 'tvDataRemark'");
    view = finder.findRequiredView(source, R.id.ll_data_remark, "field 'llDataRemark' and method 'onViewClicked'");
    target.llDataRemark = finder.castView(view, R.id.ll_data_remark, "field 'llDataRemark'");
    // The remark row passes the tapped view on, so onViewClicked can switch on its id; the
    // debouncing base class drops repeat taps that come before the first one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_data_sex, "field 'tvDataSex'");
    target.tvDataSex = finder.castView(view, R.id.tv_data_sex, "field 'tvDataSex'");
    view = finder.findRequiredView(source, R.id.tv_data_area, "field 'tvDataArea'");
    target.tvDataArea = finder.castView(view, R.id.tv_data_area, "field 'tvDataArea'");
    view = finder.findRequiredView(source, R.id.tv_data_des, "field 'tvDataDes'");
    target.tvDataDes = finder.castView(view, R.id.tv_data_des, "field 'tvDataDes'");
    view = finder.findRequiredView(source, R.id.iv_data_black, "field 'ivDataBlack' and method 'onViewClicked'");
    target.ivDataBlack = finder.castView(view, R.id.iv_data_black, "field 'ivDataBlack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_data_black gets no listener and is only shown or hidden; taps on the blacklist come from
    // iv_data_black.
    view = finder.findRequiredView(source, R.id.ll_data_black, "field 'llDataBlack'");
    target.llDataBlack = finder.castView(view, R.id.ll_data_black, "field 'llDataBlack'");
    view = finder.findRequiredView(source, R.id.tv_data_unfollow, "field 'tvDataUnfollow' and method 'onViewClicked'");
    target.tvDataUnfollow = finder.castView(view, R.id.tv_data_unfollow, "field 'tvDataUnfollow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_data_complain, "field 'tvDataComplain' and method 'onViewClicked'");
    target.tvDataComplain = finder.castView(view, R.id.tv_data_complain, "field 'tvDataComplain'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_data_daren, "field 'tvDataDaren'");
    target.tvDataDaren = finder.castView(view, R.id.tv_data_daren, "field 'tvDataDaren'");
  }

  /**
   * Clears all twelve bound fields so the activity stops referencing its views once unbound.
   */
  @Override public void unbind(T target) {
    target.tvDataHuahuano = null;
    target.tvDataNickname = null;
    target.tvDataRemark = null;
    target.llDataRemark = null;
    target.tvDataSex = null;
    target.tvDataArea = null;
    target.tvDataDes = null;
    target.ivDataBlack = null;
    target.llDataBlack = null;
    target.tvDataUnfollow = null;
    target.tvDataComplain = null;
    target.tvDataDaren = null;
  }
}
