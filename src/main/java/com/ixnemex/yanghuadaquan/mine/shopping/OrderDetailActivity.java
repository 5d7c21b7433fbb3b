/*
 * Shows one order's details. The order number arrives as the intent extra "data", and initData
 * posts it to getOrderDetail. The response fills the status line, consignee, address, one row per
 * product, order number and time. The status text and the isexp flag together pick the status icon
 * and decide whether the bottom bar and logistics entry show. The response is kept in
 * ordersDetailEntity, which the click handler reads to copy the order number or to open
 * TranInfoActivity.
 */
package com.ixnemex.yanghuadaquan.mine.shopping;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.lzy.imagepicker.util.Utils;
import com.ixnemex.yanghuadaquan.MBaseAty;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.http.ProgressSubscriber;
import com.ixnemex.yanghuadaquan.http.ServiceFactory;
import com.ixnemex.yanghuadaquan.wedgit.CustomRoundAngleImageView;

import java.util.HashMap;
import java.util.Map;

/**
 * 功      能： 订单详情
 */
public class OrderDetailActivity extends MBaseAty {

    @Bind(R.id.tv_orders_detail_state)
    TextView tvOrdersDetailState;//状态
    @Bind(R.id.tv_orders_detail_name)
    TextView tvOrdersDetailName;
    @Bind(R.id.tv_orders_detail_phone)
    TextView tvOrdersDetailPhone;//电话
    @Bind(R.id.tv_orders_detail_address)
    TextView tvOrdersDetailAddress;//地址
    @Bind(R.id.ll_container)
    LinearLayout llContainer;
    @Bind(R.id.tv_orders_detail_orders_num)
    TextView tvOrdersDetailOrdersNum;//订单号
    @Bind(R.id.tv_orders_detail_orders_copy)
    TextView tvOrdersDetailOrdersCopy;//复制订单号
    @Bind(R.id.tv_orders_detail_orders_time)
    TextView tvOrdersDetailOrdersTime;//订单时间
    /**
     * Hidden unless isexp is "1" and the status is neither "已签收" nor "已完成".
     */
    @Bind(R.id.tv_orders_detail_cancle)
    TextView tvOrdersDetailCancle;//物流信息
    @Bind(R.id.bottom)
    RelativeLayout bottom;
    /**
     * Alias of this, used where the inner classes need the activity as a Context.
     */
    private OrderDetailActivity self;
    private LoadingDialog loadingDialog;
    /**
     * Order number read from the intent in initWeight and sent as the only request field.
     */
    private String newOID;
    /**
     * Null until the first successful response; the copy action checks this before using it.
     */
    private OrdersDetailEntity ordersDetailEntity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is inflated and bound before super.onCreate, so the bound fields are already
        // set when the base class's creation runs.
        setContentView(R.layout.activity_order_detail);
        self = this;
        ButterKnife.bind(self);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("我的订单");
        // initData starts the dialog created here, so it relies on this method having run first.
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        newOID = getIntent().getStringExtra("data");
    }

    @Override
    public void initData() throws NullPointerException {
        super.initData();
        LoadingUtil.startLoading(loadingDialog);
        // The request body is a JSON object holding only the newOID key.
        Map<String, Object> map = new HashMap<>();
        map.put("newOID", newOID);
        String string = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation(1).getOrderDetail(string)).subscribe(new ProgressSubscriber<OrdersDetailEntity>(self) {
            @Override
            public void onNext(OrdersDetailEntity ordersDetailEntity) {
                super.onNext(ordersDetailEntity);
                // The dialog is stopped on both outcomes, here and in onError.
                LoadingUtil.stopLoading(loadingDialog);
                self.ordersDetailEntity = ordersDetailEntity;
                tvOrdersDetailState.setText(ordersDetailEntity.getOzt());
                Drawable topImg;
                // When isexp equals "1", status "已签收" or "已完成" shows the done icon and hides the
                // bottom bar and logistics link; any other status shows the sending icon and both
                // views. Otherwise both views hide, and the icon is waitpay for "配货中", cancel for
                // "已取消", and done for anything else.
                if ("1".equals(ordersDetailEntity.getIsexp())) {
                    if ("已签收".equals(ordersDetailEntity.getOzt()) || "已完成".equals(ordersDetailEntity.getOzt())) {
                        topImg = getResources().getDrawable(R.mipmap.icon_orders_ok);
                        bottom.setVisibility(View.GONE);
                        tvOrdersDetailCancle.setVisibility(View.GONE);
                    } else {
                        topImg = getResources().getDrawable(R.mipmap.icon_orders_sending);
                        bottom.setVisibility(View.VISIBLE);
                        tvOrdersDetailCancle.setVisibility(View.VISIBLE);
                    }
                } else {
                    bottom.setVisibility(View.GONE);
                    tvOrdersDetailCancle.setVisibility(View.GONE);
                    if ("配货中".equals(ordersDetailEntity.getOzt())) {
                        topImg = getResources().getDrawable(R.mipmap.icon_orders_waitpay);
                    } else if ("已取消".equals(ordersDetailEntity.getOzt())) {
                        topImg = getResources().getDrawable(R.mipmap.icon_orders_cancle);
                    } else {
                        topImg = getResources().getDrawable(R.mipmap.icon_orders_ok);
                    }
                }
                tvOrdersDetailState.setCompoundDrawablesWithIntrinsicBounds(topImg, null, null, null);
                // Puts an 8 dp gap between the left icon and the status text, converted to pixels
                // for the current density.
                tvOrdersDetailState.setCompoundDrawablePadding(Utils.dp2px(self, 8));
                tvOrdersDetailName.setText(ordersDetailEntity.getShouhuaName());
                tvOrdersDetailPhone.setText(ordersDetailEntity.getShouhuaPhone());
                tvOrdersDetailAddress.setText("地址：" + ordersDetailEntity.getShouhuaAddress());
                // A null or empty product list skips this block, so any rows already in the
                // container stay.
                if (ordersDetailEntity.getPro() != null && ordersDetailEntity.getPro().size() > 0) {
                    // Clearing first keeps a repeated response from appending a second copy of
                    // every row.
                    llContainer.removeAllViews();
                    String proid = ordersDetailEntity.getPro().get(0).getProid();
                    for (int i = 0; i < ordersDetailEntity.getPro().size(); i++) {
                        // Inflated with attachToRoot false so the container's layout params apply;
                        // the row is then added explicitly at the end of each pass.
                        ViewGroup rl = (ViewGroup) LayoutInflater.from(self).inflate(R.layout.item_orders_item, llContainer, false);
                        CustomRoundAngleImageView ivItemOrdersPic = (CustomRoundAngleImageView) rl.findViewById(R.id.iv_item_orders_pic);
                        TextView tvItemProductName = (TextView) rl.findViewById(R.id.tv_item_product_name);
                        TextView tvItemProductJf = (TextView) rl.findViewById(R.id.tv_item_product_jf);
                        TextView tvItemProductNum = (TextView) rl.findViewById(R.id.tv_item_product_num);
                        Glide.with(self).load(ordersDetailEntity.getPro().get(i).getImgurl()).dontAnimate().centerCrop().into(ivItemOrdersPic);
                        tvItemProductName.setText(ordersDetailEntity.getPro().get(i).getProname());
                        // The points value gets the suffix " 积分". Its last two characters are set
                        // to 12 dp and everything before them to 14 dp. For example, jifen "120"
                        // gives "120 积分" of length 6, so indices 0–4 ("120 ") are 14 dp and
                        // indices 4–6 are 12 dp.
                        String textJf = ordersDetailEntity.getPro().get(i).getJifen() + " 积分";
                        Spannable spannableJf = new SpannableString(textJf);
                        AbsoluteSizeSpan sizeSpanJf_45 = new AbsoluteSizeSpan(Utils.dp2px(self, 14));
                        AbsoluteSizeSpan sizeSpanJf_35 = new AbsoluteSizeSpan(Utils.dp2px(self, 12));
                        spannableJf.setSpan(sizeSpanJf_45, 0, textJf.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableJf.setSpan(sizeSpanJf_35, textJf.length() - 2, textJf.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvItemProductJf.setText(spannableJf);
                        tvItemProductNum.setText("数量：" + ordersDetailEntity.getPro().get(i).getQuantity() + "件");
                        llContainer.addView(rl);
                    }
                }
                tvOrdersDetailOrdersNum.setText(ordersDetailEntity.getNewOID());
                tvOrdersDetailOrdersTime.setText(ordersDetailEntity.getOtime());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LoadingUtil.stopLoading(loadingDialog);
            }
        });
    }

    @OnClick({R.id.tv_orders_detail_orders_copy, R.id.tv_orders_detail_cancle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_orders_detail_orders_copy:
                // A copy tap before the response has arrived does nothing.
                if (ordersDetailEntity == null) {
                    break;
                }
                ClipboardManager cm = (ClipboardManager) self.getSystemService(Context.CLIPBOARD_SERVICE);
                // Puts the order number from the response, not the intent extra, on the system
                // clipboard.
                cm.setText(ordersDetailEntity.getNewOID());
                ToastUtil.showMessage(self, "已复制到粘贴板");
                break;
            case R.id.tv_orders_detail_cancle:
                // Opens the logistics screen with the order number under the extra key "data", the
                // same key this activity reads its own input from.
                Intent intent = new Intent(self, TranInfoActivity.class);
                intent.putExtra("data", ordersDetailEntity.getNewOID());
                startActivity(intent);
                break;
        }
    }
}
