/*
 * Fills each row of the product image list: for a MyViewHolder it loads that row's URL into
 * iv_item_product_detail with Glide as a bitmap, showing a placeholder until the image arrives.
 */
package com.ixnemex.yanghuadaquan.mine.shopping;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.utils.TransformationUtils;

/**
 * 商品详情
 */

public class ProductDetailAdapter extends RBaseAdapter<String> {

    public ProductDetailAdapter(Context context, int resId) {
        super(context, resId);
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, String data, int position,int size) {
        // Holders of any other type are left untouched.
        if (holder instanceof MyViewHolder) {
            ImageView iv_img = (ImageView) ((MyViewHolder) holder).getView(R.id.iv_item_product_detail);
            Glide.with(context).load(data).asBitmap().placeholder(R.drawable.placeholder).into(new TransformationUtils(iv_img));
        }
    }
}
