/*
 * Binds each ProductListEntity to a grid cell showing its image, name, point price and stock line.
 * The image is loaded through Glide with a placeholder, into a TransformationUtils target that
 * wraps the rounded image view. Stock is drawn as coloured spans, or as a sold-out label.
 */
package com.ixnemex.yanghuadaquan.mine.shopping;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.utils.TransformationUtils;
import com.ixnemex.yanghuadaquan.wedgit.CustomRoundAngleImageView;

public class IntegralShopAdapter extends RBaseAdapter<ProductListEntity> {

    public IntegralShopAdapter(Context context, int resid) {
        super(context, resid);
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder viewHolder, ProductListEntity data, int position, int size) {
        // Holders that are not MyViewHolder are left unbound.
        if (viewHolder instanceof MyViewHolder) {
            CustomRoundAngleImageView civ = (CustomRoundAngleImageView) ((MyViewHolder) viewHolder).getView(R.id.tv_item_shop_img);
            TextView tv_name = (TextView) ((MyViewHolder) viewHolder).getView(R.id.tv_item_shop_name);
            TextView tv_integral = (TextView) ((MyViewHolder) viewHolder).getView(R.id.tv_item_shop_integral);
            TextView tv_type = (TextView) ((MyViewHolder) viewHolder).getView(R.id.tv_item_shop_type);
            Glide.with(context).load(data.getZimg()).asBitmap().placeholder(R.drawable.placeholder).into(new TransformationUtils(civ));
            tv_name.setText(data.getProname());
            tv_integral.setText(data.getJifen());
            if (data.getKucun() > 0) {
                // The spans split the text by position. For kucun 5 the text is 剩余5件 (length 4):
                // 0–2 colours 剩余, 2–3 colours the count in the system colour, and 3–4 colours 件. A
                // two-digit count such as 12 widens the middle span to 2–4.
                SpannableString spannableString = new SpannableString("剩余" + data.getKucun() + "件");
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.c99_46)), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.system_color)), 2, spannableString.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.c99_46)), spannableString.length() - 1, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_type.setText(spannableString);
            } else {
                tv_type.setText("售罄");
            }
        }
    }
}
