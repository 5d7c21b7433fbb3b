/*
 * Connects ProductDetailActivity to its layout: bind looks up each required view in the given
 * source by resource id, casts it to the field's type and stores it on the target, and unbind
 * clears those same fields. The address row and the buy button also get debouncing click
 * listeners, so both send taps to the single onViewClicked method, which tells them apart by view
 * id. The description string passed with each lookup names the field and appears only in the error
 * raised when a view is missing or of the wrong type.
 */
package com.ixnemex.yanghuadaquan.mine.shopping;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.ixnemex.yanghuadaquan.R;

public class ProductDetailActivity$$ViewBinder<T extends ProductDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each cast and listener call must come before the
    // next lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.cb_product_detail_head, "field 'cbProductDetailHead'");
    target.cbProductDetailHead = finder.castView(view, R.id.cb_product_detail_head, "field 'cbProductDetailHead'");
    view = finder.findRequiredView(source, R.id.tv_product_detail_imgnum, "field 'tvProductDetailImgnum'");
    target.tvProductDetailImgnum = finder.castView(view, R.id.tv_product_detail_imgnum, "field 'tvProductDetailImgnum'");
    view = finder.findRequiredView(source, R.id.tv_product_detail_name, "field 'tvProductDetailName'");
    target.tvProductDetailName = finder.castView(view, R.id.tv_product_detail_name, "field 'tvProductDetailName'");
    view = finder.findRequiredView(source, R.id.tv_product_detail_price, "field 'tvProductDetailPrice'");
    target.tvProductDetailPrice = finder.castView(view, R.id.tv_product_detail_price, "field 'tvProductDetailPrice'");
    view = finder.findRequiredView(source, R.id.tv_product_detail_old_price, "field 'tvProductDetailOldPrice'");
    target.tvProductDetailOldPrice = finder.castView(view, R.id.tv_product_detail_old_price, "field 'tvProductDetailOldPrice'");
    view = finder.findRequiredView(source, R.id.tv_product_detail_num, "field 'tvProductDetailNum'");
    target.tvProductDetailNum = finder.castView(view, R.id.tv_product_detail_num, "field 'tvProductDetailNum'");
    view = finder.findRequiredView(source, R.id.tv_product_tran, "field 'tvProductTran'");
    target.tvProductTran = finder.castView(view, R.id.tv_product_tran, "field 'tvProductTran'");
    view = finder.findRequiredView(source, R.id.tv_product_address_name, "field 'tvProductAddressName'");
    target.tvProductAddressName = finder.castView(view, R.id.tv_product_address_name, "field 'tvProductAddressName'");
    view = finder.findRequiredView(source, R.id.tv_product_address_tel, "field 'tvProductAddressTel'");
    target.tvProductAddressTel = finder.castView(view, R.id.tv_product_address_tel, "field 'tvProductAddressTel'");
    view = finder.findRequiredView(source, R.id.tv_product_address, "field 'tvProductAddress'");
    target.tvProductAddress = finder.castView(view, R.id.tv_product_address, "field 'tvProductAddress'");
    view = finder.findRequiredView(source, R.id.iv_local_icon, "field 'ivLocalIcon'");
    target.ivLocalIcon = finder.castView(view, R.id.iv_local_icon, "field 'ivLocalIcon'");
    // The description names both the field and the method because this view feeds both; a missing
    // row fails here before any listener is attached.
    view = finder.findRequiredView(source, R.id.rl_product_address, "field 'rlProductAddress' and method 'onViewClicked'");
    target.rlProductAddress = finder.castView(view, R.id.rl_product_address, "field 'rlProductAddress'");
    // Taps go through DebouncingOnClickListener, which drops repeat taps that arrive before the
    // previous one is handled, then reach target.onViewClicked with the tapped view so its id
    // selects the case.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_product_detail_container_question, "field 'llProductDetailContainerQuestion'");
    target.llProductDetailContainerQuestion = finder.castView(view, R.id.ll_product_detail_container_question, "field 'llProductDetailContainerQuestion'");
    view = finder.findRequiredView(source, R.id.tv_product_detail_buy, "field 'tvProductDetailBuy' and method 'onViewClicked'");
    target.tvProductDetailBuy = finder.castView(view, R.id.tv_product_detail_buy, "field 'tvProductDetailBuy'");
    // Same forwarding as the address row; the activity's setClickable(false) on this button keeps
    // these taps from arriving until a detail response makes it clickable again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlv_product_detail, "field 'rlvProductDetail'");
    target.rlvProductDetail = finder.castView(view, R.id.rlv_product_detail, "field 'rlvProductDetail'");
  }

  /**
   * Clears each field set in bind, so the target stops holding view references; the click
   * listeners set in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.cbProductDetailHead = null;
    target.tvProductDetailImgnum = null;
    target.tvProductDetailName = null;
    target.tvProductDetailPrice = null;
    target.tvProductDetailOldPrice = null;
    target.tvProductDetailNum = null;
    target.tvProductTran = null;
    target.tvProductAddressName = null;
    target.tvProductAddressTel = null;
    target.tvProductAddress = null;
    target.ivLocalIcon = null;
    target.rlProductAddress = null;
    target.llProductDetailContainerQuestion = null;
    target.tvProductDetailBuy = null;
    target.rlvProductDetail = null;
  }
}
