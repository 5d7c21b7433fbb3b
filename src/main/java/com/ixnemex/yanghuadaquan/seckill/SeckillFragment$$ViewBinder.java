/*
 * Connects a SeckillFragment's view fields to the views of its inflated layout, and later lets go
 * of them. bind looks up fourteen required views by id in source, casts each one to its field's
 * type and stores it on target. It also attaches click listeners to the two tab containers, and
 * these forward to target.onClick. unbind sets the same fourteen fields back to null, so the
 * fields can only be used between a bind and the matching unbind.
 */
package com.ixnemex.yanghuadaquan.seckill;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.yanghuadaquan.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

/**
 * The binder is typed on T, so it also serves subclasses of SeckillFragment, and every field it
 * assigns must be reachable from this package.
 */
public class SeckillFragment$$ViewBinder<T extends SeckillFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root passed to ButterKnife.bind, and finder decides how ids are looked up in it;
   * each find must come before the cast that reuses the local view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the quoted field, when the id is absent from the layout, so
    // a renamed or removed view fails at bind time instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.tv_seckill_today, "field 'tvSeckillToday'");
    target.tvSeckillToday = finder.castView(view, R.id.tv_seckill_today, "field 'tvSeckillToday'");
    view = finder.findRequiredView(source, R.id.iv_seckill_today_line, "field 'ivSeckillTodayLine'");
    target.ivSeckillTodayLine = finder.castView(view, R.id.iv_seckill_today_line, "field 'ivSeckillTodayLine'");
    // The description names both the field and onClick because this one view serves both, and the
    // listener below goes on the raw view rather than the cast field.
    view = finder.findRequiredView(source, R.id.ll_seckill_today, "field 'llSeckillToday' and method 'onClick'");
    target.llSeckillToday = finder.castView(view, R.id.ll_seckill_today, "field 'llSeckillToday'");
    // ButterKnife's DebouncingOnClickListener ignores further clicks until it re-enables itself on
    // the next main-thread pass, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_seckill_tommorow, "field 'tvSeckillTommorow'");
    target.tvSeckillTommorow = finder.castView(view, R.id.tv_seckill_tommorow, "field 'tvSeckillTommorow'");
    view = finder.findRequiredView(source, R.id.iv_seckill_tommorow_line, "field 'ivSeckillTommorowLine'");
    target.ivSeckillTommorowLine = finder.castView(view, R.id.iv_seckill_tommorow_line, "field 'ivSeckillTommorowLine'");
    view = finder.findRequiredView(source, R.id.ll_seckill_tommorow, "field 'llSeckillTommorow' and method 'onClick'");
    target.llSeckillTommorow = finder.castView(view, R.id.ll_seckill_tommorow, "field 'llSeckillTommorow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_seckill_today, "field 'ivSeckillToday'");
    target.ivSeckillToday = finder.castView(view, R.id.iv_seckill_today, "field 'ivSeckillToday'");
    view = finder.findRequiredView(source, R.id.rlv_seckill_today, "field 'rlvSeckillToday'");
    target.rlvSeckillToday = finder.castView(view, R.id.rlv_seckill_today, "field 'rlvSeckillToday'");
    view = finder.findRequiredView(source, R.id.cf_seckill_today, "field 'cfSeckillToday'");
    target.cfSeckillToday = finder.castView(view, R.id.cf_seckill_today, "field 'cfSeckillToday'");
    view = finder.findRequiredView(source, R.id.srl_seckill_today, "field 'srlSeckillToday'");
    target.srlSeckillToday = finder.castView(view, R.id.srl_seckill_today, "field 'srlSeckillToday'");
    view = finder.findRequiredView(source, R.id.iv_seckill_tommorow, "field 'ivSeckillTommorow'");
    target.ivSeckillTommorow = finder.castView(view, R.id.iv_seckill_tommorow, "field 'ivSeckillTommorow'");
    view = finder.findRequiredView(source, R.id.rlv_seckill_tommorow, "field 'rlvSeckillTommorow'");
    target.rlvSeckillTommorow = finder.castView(view, R.id.rlv_seckill_tommorow, "field 'rlvSeckillTommorow'");
    view = finder.findRequiredView(source, R.id.cf_seckill_tommorow, "field 'cfSeckillTommorow'");
    target.cfSeckillTommorow = finder.castView(view, R.id.cf_seckill_tommorow, "field 'cfSeckillTommorow'");
    view = finder.findRequiredView(source, R.id.srl_seckill_tommorow, "field 'srlSeckillTommorow'");
    target.srlSeckillTommorow = finder.castView(view, R.id.srl_seckill_tommorow, "field 'srlSeckillTommorow'");
  }

  /**
   * Clears every field that bind set, letting the fragment drop its view tree; any field read
   * after this is null, while the click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.tvSeckillToday = null;
    target.ivSeckillTodayLine = null;
    target.llSeckillToday = null;
    target.tvSeckillTommorow = null;
    target.ivSeckillTommorowLine = null;
    target.llSeckillTommorow = null;
    target.ivSeckillToday = null;
    target.rlvSeckillToday = null;
    target.cfSeckillToday = null;
    target.srlSeckillToday = null;
    target.ivSeckillTommorow = null;
    target.rlvSeckillTommorow = null;
    target.cfSeckillTommorow = null;
    target.srlSeckillTommorow = null;
  }
}
