/*
 * Binds one record per row: a picture loaded with Glide, the product name, the points price and
 * the status text. The price is the points value followed by a two-character unit, with the number
 * drawn larger than the unit.
 */
package com.ixnemex.yanghuadaquan.mine.shopping;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hc.base.adapter.RBaseAdapter;
import com.lzy.imagepicker.util.Utils;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.wedgit.CustomRoundAngleImageView;

public class RecordAdapter extends RBaseAdapter<RecordEntity> {
    public RecordAdapter(Context context, int resid) {
        super(context, resid);
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder viewHolder, RecordEntity data, int position, int size) {
        if (viewHolder instanceof MyViewHolder) {
            CustomRoundAngleImageView iv_pic = (CustomRoundAngleImageView) ((MyViewHolder) viewHolder).getView(R.id.iv_item_orders_pic);
            TextView tv_name = (TextView) ((MyViewHolder) viewHolder).getView(R.id.tv_item_product_name);
            TextView tv_jf = (TextView) ((MyViewHolder) viewHolder).getView(R.id.tv_item_product_jf);
            TextView tv_state = (TextView) ((MyViewHolder) viewHolder).getView(R.id.tv_item_product_state);
            // dontAnimate shows the picture without a transition, and the placeholder is shown
            // until it loads.
            Glide.with(context).load(data.getImgurl())
                    .dontAnimate()
                    .placeholder(R.mipmap.placeholder)
                    .into(iv_pic);
            tv_name.setText(data.getProname());
            // strPrice and the spanned text hold the same string, and the unit suffix is two
            // characters, so length minus two is where the number ends. For jifen "120" the text
            // is "120积分", length 5: characters 0 to 3 get 14dp and 3 to 5 get 12dp.
            String strPrice = data.getJifen() + "积分";
            SpannableString spannableString = new SpannableString(data.getJifen() + "积分");
            spannableString.setSpan(new AbsoluteSizeSpan(Utils.dp2px(context, 14)),
                    0, strPrice.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(Utils.dp2px(context, 12)),
                    strPrice.length() - 2, strPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_jf.setText(spannableString);

            tv_state.setText(data.getOzt());
        }
    }
}
