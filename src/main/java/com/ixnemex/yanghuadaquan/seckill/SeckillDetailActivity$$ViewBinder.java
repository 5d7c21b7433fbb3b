/*
 * ButterKnife view binder for SeckillDetailActivity. bind looks up each required view by id in
 * source, casts it to the type of the matching activity field and stores it there. It also gives
 * the buy button a debouncing click listener that forwards clicks to the activity's onClick.
 * unbind sets every bound field back to null, so the fields are only usable between the two calls.
 */
package com.ixnemex.yanghuadaquan.seckill;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.ixnemex.yanghuadaquan.R;

/**
 * T is the activity, or a subclass of it, whose package-visible fields receive the views.
 */
public class SeckillDetailActivity$$ViewBinder<T extends SeckillDetailActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not found in source. The quoted text names the field
    // so that the failure message points to it.
    view = finder.findRequiredView(source, R.id.cb_seckill_detail_head, "field 'cbSeckillDetailHead'");
    // castView converts the found view to the field's declared type, here ConvenientBanner. A
    // layout view of another type makes it fail with the same field description.
    target.cbSeckillDetailHead = finder.castView(view, R.id.cb_seckill_detail_head, "field 'cbSeckillDetailHead'");
    view = finder.findRequiredView(source, R.id.tv_seckill_detail_imgnum, "field 'tvSeckillDetailImgnum'");
    target.tvSeckillDetailImgnum = finder.castView(view, R.id.tv_seckill_detail_imgnum, "field 'tvSeckillDetailImgnum'");
    view = finder.findRequiredView(source, R.id.tv_seckill_detail_name, "field 'tvSeckillDetailName'");
    target.tvSeckillDetailName = finder.castView(view, R.id.tv_seckill_detail_name, "field 'tvSeckillDetailName'");
    view = finder.findRequiredView(source, R.id.tv_seckill_detail_specs, "field 'tvSeckillDetailSpecs'");
    target.tvSeckillDetailSpecs = finder.castView(view, R.id.tv_seckill_detail_specs, "field 'tvSeckillDetailSpecs'");
    view = finder.findRequiredView(source, R.id.rlv_seckill_detail, "field 'rlvSeckillDetail'");
    target.rlvSeckillDetail = finder.castView(view, R.id.rlv_seckill_detail, "field 'rlvSeckillDetail'");
    // The description names both the field and the click method, because this one view feeds the
    // field and the listener set just below.
    view = finder.findRequiredView(source, R.id.tv_seckill_detail_buy, "field 'tvSeckillDetailBuy' and method 'onClick'");
    target.tvSeckillDetailBuy = finder.castView(view, R.id.tv_seckill_detail_buy, "field 'tvSeckillDetailBuy'");
    // DebouncingOnClickListener drops rapid repeated clicks, so a quick double tap does not start
    // the buy action twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Forwards the click to the activity's onClick, which picks the action by view id.
          target.onClick(p0);
        }
      });
    // The ids spelled "deatil" must match the layout and the activity's @Bind annotations exactly,
    // or the lookup fails.
    view = finder.findRequiredView(source, R.id.tv_seckill_deatil_price, "field 'tvSeckillDeatilPrice'");
    target.tvSeckillDeatilPrice = finder.castView(view, R.id.tv_seckill_deatil_price, "field 'tvSeckillDeatilPrice'");
    view = finder.findRequiredView(source, R.id.tv_seckill_deatil_oldprice, "field 'tvSeckillDeatilOldprice'");
    target.tvSeckillDeatilOldprice = finder.castView(view, R.id.tv_seckill_deatil_oldprice, "field 'tvSeckillDeatilOldprice'");
    view = finder.findRequiredView(source, R.id.pb_seckill_deatil, "field 'pbSeckillDeatil'");
    target.pbSeckillDeatil = finder.castView(view, R.id.pb_seckill_deatil, "field 'pbSeckillDeatil'");
    view = finder.findRequiredView(source, R.id.tv_seckill_deatil_salenum, "field 'tvSeckillDeatilSalenum'");
    target.tvSeckillDeatilSalenum = finder.castView(view, R.id.tv_seckill_deatil_salenum, "field 'tvSeckillDeatilSalenum'");
    view = finder.findRequiredView(source, R.id.ll_seckill_deatil, "field 'llSeckillDeatil'");
    target.llSeckillDeatil = finder.castView(view, R.id.ll_seckill_deatil, "field 'llSeckillDeatil'");
    view = finder.findRequiredView(source, R.id.tv_seckill_detail_des, "field 'tvSeckillDetailDes'");
    target.tvSeckillDetailDes = finder.castView(view, R.id.tv_seckill_detail_des, "field 'tvSeckillDetailDes'");
    view = finder.findRequiredView(source, R.id.tv_seckill_detail_s, "field 'tvSeckillDetailS'");
    target.tvSeckillDetailS = finder.castView(view, R.id.tv_seckill_detail_s, "field 'tvSeckillDetailS'");
    view = finder.findRequiredView(source, R.id.tv_seckill_detail_f, "field 'tvSeckillDetailF'");
    target.tvSeckillDetailF = finder.castView(view, R.id.tv_seckill_detail_f, "field 'tvSeckillDetailF'");
    view = finder.findRequiredView(source, R.id.tv_seckill_detail_m, "field 'tvSeckillDetailM'");
    target.tvSeckillDetailM = finder.castView(view, R.id.tv_seckill_detail_m, "field 'tvSeckillDetailM'");
  }

  /**
   * Clears only the field references. The click listener set on the buy view in bind stays in
   * place.
   */
  @Override
  public void unbind(T target) {
    target.cbSeckillDetailHead = null;
    target.tvSeckillDetailImgnum = null;
    target.tvSeckillDetailName = null;
    target.tvSeckillDetailSpecs = null;
    target.rlvSeckillDetail = null;
    target.tvSeckillDetailBuy = null;
    target.tvSeckillDeatilPrice = null;
    target.tvSeckillDeatilOldprice = null;
    target.pbSeckillDeatil = null;
    target.tvSeckillDeatilSalenum = null;
    target.llSeckillDeatil = null;
    target.tvSeckillDetailDes = null;
    target.tvSeckillDetailS = null;
    target.tvSeckillDetailF = null;
    target.tvSeckillDetailM = null;
  }
}
