/*
 * Shows one redeemable product, fetched by the id passed in the launching intent, and lets the
 * user exchange points for it after picking a delivery address. Views are bound in onCreate and
 * set up in initWeight, and every onResume reloads the product detail and the question list from
 * the server, redrawing the banner, prices, stock, buy button and image list. The detail response
 * decides through bn_type whether the buy button may exchange. A tap then needs a complete
 * address, which arrives only through onActivityResult with request code 30 from AddressActivity.
 * Confirming the dialog submits the order, subtracts the price from the cached user points and
 * moves to the finish screen.
 */
package com.ixnemex.yanghuadaquan.mine.shopping;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.yanghuadaquan.MBaseAty;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.http.ProgressSubscriber;
import com.ixnemex.yanghuadaquan.http.ServiceFactory;
import com.ixnemex.yanghuadaquan.login.user.UserUtil;
import com.ixnemex.yanghuadaquan.utils.TransformationUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品详情
 */

public class ProductDetailActivity extends MBaseAty {

    /**
     * Alias for this activity, used as the Context and for field access inside the anonymous
     * listeners and subscribers.
     */
    private ProductDetailActivity self;
    /**
     * Product id read from the "data" intent extra in initWeight and sent with both the detail
     * request and the order.
     */
    private String proid;
    private LoadingDialog loadingDialog;
    private ProductDetailAdapter adapter;
    /**
     * Chosen delivery address; null until onActivityResult receives one, and both the buy check
     * and the order body read it.
     */
    private AddressListEntity addressListEntity;
    /**
     * Latest detail response, kept so the buy tap can read its price, name and button text; null
     * until the first response arrives.
     */
    private ProductDetailEntity productDetailEntity;
    /**
     * Banner image URLs from the last detail response; the page listener reads its size for the
     * counter.
     */
    private List<String> bannerimgs;
    /**
     * Whether the buy button may start an exchange; when false, a tap only shows the server's
     * button text as a toast.
     */
    private boolean buyEnabled;
    @Bind(R.id.cb_product_detail_head)
    ConvenientBanner cbProductDetailHead;
    @Bind(R.id.tv_product_detail_imgnum)
    TextView tvProductDetailImgnum;
    @Bind(R.id.tv_product_detail_name)
    TextView tvProductDetailName;
    @Bind(R.id.tv_product_detail_price)
    TextView tvProductDetailPrice;
    @Bind(R.id.tv_product_detail_old_price)
    TextView tvProductDetailOldPrice;
    @Bind(R.id.tv_product_detail_num)
    TextView tvProductDetailNum;
    @Bind(R.id.tv_product_tran)
    TextView tvProductTran;
    @Bind(R.id.tv_product_address_name)
    TextView tvProductAddressName;
    @Bind(R.id.tv_product_address_tel)
    TextView tvProductAddressTel;
    @Bind(R.id.tv_product_address)
    TextView tvProductAddress;
    @Bind(R.id.iv_local_icon)
    ImageView ivLocalIcon;
    @Bind(R.id.rl_product_address)
    RelativeLayout rlProductAddress;
    @Bind(R.id.ll_product_detail_container_question)
    LinearLayout llProductDetailContainerQuestion;
    @Bind(R.id.tv_product_detail_buy)
    TextView tvProductDetailBuy;
    @Bind(R.id.rlv_product_detail)
    RecyclerView rlvProductDetail;

    /**
     * Banner page holder for ConvenientBanner: createView inflates one page and keeps its image
     * view, and UpdateUI then fills that view for the given URL, so createView must run first on
     * each holder.
     */
    class BannerViewHolder implements Holder<String> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
            mImageView = (ImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            // Loads the URL as a bitmap, shows the placeholder drawable until it arrives, and
            // hands it to TransformationUtils wrapped around the page's image view.
            Glide.with(context).load(data).asBitmap().placeholder(R.drawable.placeholder).into(new TransformationUtils(mImageView));
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, which looks up every bound view in it,
        // and both happen before the base onCreate runs.
        setContentView(R.layout.activity_product_detail);
        self = this;
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("花粉专属");
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        proid = getIntent().getStringExtra("data");
        // Setting a click listener during binding marks the view clickable, so this call blocks
        // taps on the buy button until a detail response sets it clickable again.
        tvProductDetailBuy.setClickable(false);
        cbProductDetailHead.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The counter is one-based: on a three-image banner, page index 0 shows "1/3" and
                // index 2 shows "3/3". The guard skips it until a detail response fills
                // bannerimgs.
                if (bannerimgs != null && bannerimgs.size() > 0)
                    tvProductDetailImgnum.setText((position + 1) + "/" + bannerimgs.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The hint stays visible until an address comes back; onActivityResult clears it.
        tvProductAddressName.setHint("你还未填写收货信息，请点击此处填写");
        LinearLayoutManager manager = new LinearLayoutManager(self);
        rlvProductDetail.setLayoutManager(manager);
        adapter = new ProductDetailAdapter(self, R.layout.item_product_detail);
        rlvProductDetail.setAdapter(adapter);
        rlvProductDetail.setHasFixedSize(true);
        rlvProductDetail.setNestedScrollingEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from AddressActivity, so the detail and the
        // questions reload each time. onActivityResult runs before onResume, so a newly chosen
        // address is already shown. The dialog is stopped by the detail response or by either
        // request's error.
        LoadingUtil.startLoading(loadingDialog);
        Map<String, Object> mapD = new HashMap<>();
        mapD.put("uid", UserUtil.getUserID());
        mapD.put("proid", proid);
        Gson gsonD = new Gson();
        // Gson turns the map into one JSON string carrying uid and proid, which is the whole
        // request body.
        String json = gsonD.toJson(mapD);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation(1).getProductDetail(json)).subscribe(new ProgressSubscriber<ProductDetailEntity>(self) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onNext(ProductDetailEntity productDetailEntity) {
                super.onNext(productDetailEntity);
                LoadingUtil.stopLoading(loadingDialog);
                // A null response leaves every view as it was, including the buy button that is
                // disabled on first load.
                if (productDetailEntity != null) {
                    self.productDetailEntity = productDetailEntity;
                    bannerimgs = productDetailEntity.getBanner();
                    if (bannerimgs != null && bannerimgs.size() > 0) {
                        // Starts the counter at the first page, for example "1/4" for four images;
                        // the listener set in initWeight updates it on later pages.
                        tvProductDetailImgnum.setText("1/" + bannerimgs.size());
                        cbProductDetailHead.setPages(new CBViewHolderCreator() {
                            @Override
                            public Object createHolder() {
                                return new BannerViewHolder();
                            }
                        }, bannerimgs).setPointViewVisible(true).setManualPageable(true);
                    }
                    if (productDetailEntity.getProname() != null)
                        tvProductDetailName.setText(productDetailEntity.getProname());
                    if (productDetailEntity.getJifen() != null)
                        tvProductDetailPrice.setText(productDetailEntity.getJifen());
                    if (productDetailEntity.getPrice() != null) {
                        tvProductDetailOldPrice.setText(productDetailEntity.getPrice());
                        // setFlags replaces the paint's flags with strike-through, so the original
                        // price appears crossed out beside the points price.
                        tvProductDetailOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    }
                    // The stock text colours its three parts separately: for a stock of 12 the
                    // string is "剩余12件" (length 5), so 0–2 takes c99_46, 2–4 (the number) takes
                    // system_color and 4–5 takes c99_46 again. Flag 33 is
                    // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE. A stock of zero or less shows the sold-out
                    // text instead.
                    if (productDetailEntity.getKucun() > 0) {
                        SpannableString spannableString = new SpannableString("剩余" + productDetailEntity.getKucun() + "件");
                        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c99_46)),
                                0, 2, 33);
                        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.system_color)),
                                2, spannableString.length() - 1, 33);
                        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c99_46)),
                                spannableString.length() - 1, spannableString.length(), 33);
                        tvProductDetailNum.setText(spannableString);
                    } else tvProductDetailNum.setText("售罄");
                    // Only bn_type 1 allows the exchange. Types 2 and 3 grey it out, and a tap
                    // shows the server label instead.
                    // Any other value leaves the previous state, which is disabled on first load.
                    if (productDetailEntity.getBn_type() == 1) {
                        tvProductDetailBuy.setBackgroundResource(R.drawable.bg_circle_green_light);
                        tvProductDetailBuy.setClickable(true);
                        buyEnabled = true;
                    } else if (productDetailEntity.getBn_type() == 2) {
                        tvProductDetailBuy.setBackgroundResource(R.drawable.bg_oval_cc_50);
                        tvProductDetailBuy.setClickable(true);
                        buyEnabled = false;
                    } else if (productDetailEntity.getBn_type() == 3) {
                        tvProductDetailBuy.setBackgroundResource(R.drawable.bg_oval_cc_50);
                        tvProductDetailBuy.setClickable(true);
                        buyEnabled = false;
                    }
                    // The server label replaces the button text only when it is non-empty;
                    // otherwise the layout's text stays.
                    if (productDetailEntity.getBn_txt() != null && !productDetailEntity.getBn_txt().isEmpty())
                        tvProductDetailBuy.setText(productDetailEntity.getBn_txt());
                    List<String> proimgs = productDetailEntity.getProimgs();
                    // An empty or missing image list leaves the adapter's previous data in place.
                    if (proimgs != null && proimgs.size() > 0)
                        adapter.setDatas(proimgs);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LoadingUtil.stopLoading(loadingDialog);
            }
        });
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation(1).getInfodes()).subscribe(new ProgressSubscriber<InfosEntity>(self) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onNext(InfosEntity infosEntity) {
                super.onNext(infosEntity);
                List<String> lists = infosEntity.getLists();
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.topMargin = 15;
                // Each load rebuilds the question list, and clearing it first keeps repeated
                // resumes from stacking duplicate rows.
                llProductDetailContainerQuestion.removeAllViews();
                for (int i = 0; i < lists.size(); i++) {
                    // Inflated with the container as parent but not attached, so the row keeps the
                    // layout params from question_layout and is added explicitly below.
                    ViewGroup rl = (ViewGroup) LayoutInflater.from(self).inflate(R.layout.question_layout,
                            llProductDetailContainerQuestion, false);
                    TextView tv_value = (TextView) rl.findViewById(R.id.tv_question);
                    tv_value.setText(lists.get(i));

                    llProductDetailContainerQuestion.addView(rl);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LoadingUtil.stopLoading(loadingDialog);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the address picker's result counts: request code 30 matches both launches in
        // onViewClicked, and a cancelled or empty result keeps the previous address.
        if (resultCode == RESULT_OK && requestCode == 30 && data != null) {
            addressListEntity = (AddressListEntity) data.getSerializableExtra("data");
            if (addressListEntity != null) {
                ivLocalIcon.setVisibility(View.VISIBLE);
                tvProductAddress.setVisibility(View.VISIBLE);
                tvProductAddressTel.setVisibility(View.VISIBLE);
                // Filling the name and clearing the hint makes the name text non-empty, which the
                // buy check requires along with the phone and address texts.
                tvProductAddressName.setText(addressListEntity.getHname());
                tvProductAddressName.setHint("");
                tvProductAddressTel.setText(addressListEntity.getHtel());
                // The shown address joins getShengname, getShiname, getQuname and getSaddr with no
                // separator.
                tvProductAddress.setText(addressListEntity.getShengname()
                        + addressListEntity.getShiname()
                        + addressListEntity.getQuname() + addressListEntity.getSaddr());

            }
        }
    }

    @OnClick({R.id.rl_product_address, R.id.tv_product_detail_buy})
    public void onViewClicked(View view) {
        // One handler serves both bound views and branches on the tapped view's id.
        switch (view.getId()) {
            case R.id.rl_product_address:
                // Opens AddressActivity with "getAddress" in the "data" extra; its result comes
                // back to onActivityResult under request code 30.
                Intent intent = new Intent(self, AddressActivity.class);
                intent.putExtra("data", "getAddress");
                startActivityForResult(intent, 30);
                break;
            //兑换
            case R.id.tv_product_detail_buy:
                // buyEnabled is true only after a detail response with bn_type 1.
                if (buyEnabled) {
                    // An exchange needs a returned address with getShengname, getShiname and
                    // getQuname set, plus non-blank name, phone and address texts; otherwise the
                    // user is offered the address picker again.
                    if (addressListEntity != null && addressListEntity.getShengname() != null
                            && addressListEntity.getShiname() != null &&
                            addressListEntity.getQuname() != null
                            && !tvProductAddressName.getText().toString().trim().isEmpty()
                            && !tvProductAddressTel.getText().toString().trim().isEmpty()
                            && !tvProductAddress.getText().toString().trim().isEmpty()) {
                        // The prompt colours the number apart: for a price of "500" the string is
                        // "确定使用500积分兑换" (length 11), so 0–4 and 9–11 use c33_70 while 4–9 covers
                        // "500积分" in system_color.
                        String strPrice = "确定使用" + productDetailEntity.getJifen() + "积分兑换";
                        Spannable textBalance = new SpannableString(strPrice);
                        textBalance.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c33_70)),
                                0, 4, 33);
                        textBalance.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.system_color)),
                                4, strPrice.length() - 2, 33);
                        textBalance.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c33_70)),
                                strPrice.length() - 2, strPrice.length(), 33);
                        showAlertDialogTip(this, "",
                                textBalance, productDetailEntity.getProname(), "(确认兑换后无法取消)", "取消", "确定", null,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The order is sent only from this confirm action; the
                                        // cancel action is passed as null.
                                        commitOeders();
                                    }
                                });
                    } else
                        showAlertDialog(this, "", "请填写收货地址", "", "确定", null,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Same launch as the address row, so the result lands in
                                        // onActivityResult under request code 30.
                                        Intent intentA = new Intent(self, AddressActivity.class);
                                        intentA.putExtra("data", "getAddress");
                                        startActivityForResult(intentA, 30);
                                    }
                                });
                } else {
                    // Reached for bn_type 2 or 3, where the button is clickable but not enabled,
                    // so the server label is shown as a toast.
                    ToastUtil.showMessage(self, productDetailEntity.getBn_txt());
                }
                break;
        }
    }

    //提交订单
    private void commitOeders() {
        // Needs addressListEntity to be non-null, which the buy check ensured before the dialog
        // was shown. The body carries the product id, the recipient name and phone, the three
        // region ids and the street line as one JSON string.
        LoadingUtil.startLoading(loadingDialog);
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("proid", proid);
        map.put("ShouhuaName", addressListEntity.getHname());
        map.put("ShouhuaPhone", addressListEntity.getHtel());
        map.put("shengid", addressListEntity.getShengid());
        map.put("shiid", addressListEntity.getShiid());
        map.put("quid", addressListEntity.getQuid());
        map.put("ShouhuaAddress",addressListEntity.getSaddr());
        Gson gson = new Gson();
        String json = gson.toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation(1).commitOrders(json)).subscribe(new ProgressSubscriber<OrdersResultEntity>(self) {
            @Override
            public void onNext(OrdersResultEntity ordersResultEntity) {
                super.onNext(ordersResultEntity);
                LoadingUtil.stopLoading(loadingDialog);
                // The server message is shown whatever the status; only status 1 counts as
                // success.
                ToastUtil.showMessage(self, ordersResultEntity.getMsg());
                if (ordersResultEntity.getStatus() == 1) {
                    // The cached points balance is reduced locally by the product's price: a
                    // balance of "1200" and a price of "500" store "700". Both strings must hold
                    // plain integers for parseInt.
                    int preInte = Integer.parseInt(UserUtil.getUserInfo().getActionjifen());
                    int needInte = Integer.parseInt(productDetailEntity.getJifen());
                    int jf = preInte - needInte;
                    UserUtil.getUserInfo().setActionjifen(jf + "");
                    //跳转到兑换成功界面
                    Intent intentC = new Intent(self, ConvertFinishActivity.class);
                    intentC.putExtra("data", ordersResultEntity.getNewOID());
                    startActivity(intentC);
                    // Finishing removes this screen, so going back from the finish page does not
                    // return to the product just exchanged.
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On error the dialog closes and the screen stays open, so the user can try the
                // order again.
                LoadingUtil.stopLoading(loadingDialog);
            }
        });
    }
}
