/*
 * Screen showing one flash-sale product. onCreate sets the layout and binds the views before
 * calling the base class's onCreate, so the bound fields are ready for the initWeight and initData
 * overrides. initWeight reads the product id from the Intent and sets up the list view. initData
 * sends the user and product ids as JSON to getProductDetail, showing a loading dialog until a
 * result or error arrives. Tapping buy opens a SeckillSpeacPop below the sale-info layout, and
 * BannerViewHolder renders banner pages from image URL strings.
 */
package com.ixnemex.yanghuadaquan.seckill;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hc.base.util.LoadingUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.yanghuadaquan.MBaseAty;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.http.ProgressSubscriber;
import com.ixnemex.yanghuadaquan.http.ServiceFactory;
import com.ixnemex.yanghuadaquan.login.user.UserUtil;
import com.ixnemex.yanghuadaquan.mine.shopping.ProductDetailEntity;
import com.ixnemex.yanghuadaquan.utils.TransformationUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 秒杀商品详情
 */
public class SeckillDetailActivity extends MBaseAty {

    @Bind(R.id.cb_seckill_detail_head)
    ConvenientBanner cbSeckillDetailHead;
    @Bind(R.id.tv_seckill_detail_imgnum)
    TextView tvSeckillDetailImgnum;
    @Bind(R.id.tv_seckill_detail_name)
    TextView tvSeckillDetailName;
    @Bind(R.id.tv_seckill_detail_specs)
    TextView tvSeckillDetailSpecs;
    @Bind(R.id.rlv_seckill_detail)
    RecyclerView rlvSeckillDetail;
    @Bind(R.id.tv_seckill_detail_buy)
    TextView tvSeckillDetailBuy;
    @Bind(R.id.tv_seckill_deatil_price)
    TextView tvSeckillDeatilPrice;
    @Bind(R.id.tv_seckill_deatil_oldprice)
    TextView tvSeckillDeatilOldprice;
    @Bind(R.id.pb_seckill_deatil)
    ProgressBar pbSeckillDeatil;
    @Bind(R.id.tv_seckill_deatil_salenum)
    TextView tvSeckillDeatilSalenum;
    @Bind(R.id.ll_seckill_deatil)
    LinearLayout llSeckillDeatil;
    @Bind(R.id.tv_seckill_detail_des)
    TextView tvSeckillDetailDes;
    @Bind(R.id.tv_seckill_detail_s)
    TextView tvSeckillDetailS;
    @Bind(R.id.tv_seckill_detail_f)
    TextView tvSeckillDetailF;
    @Bind(R.id.tv_seckill_detail_m)
    TextView tvSeckillDetailM;
    /**
     * Holds this activity so that anonymous classes and helpers can use it as their Context.
     */
    private SeckillDetailActivity self;
    private LoadingDialog loadingDialog;
    /**
     * Product id taken from the "data" Intent extra in initWeight and sent as "proid" in initData;
     * it is null if the extra is missing.
     */
    private String pid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_seckill_detail);
        self = this;
        // Must follow setContentView, because binding searches the layout just set for every @Bind
        // id.
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("商品详情");
        // The dialog is created here and is used later in initData, so initWeight has to run
        // first.
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        Intent intent = getIntent();
        pid = intent.getStringExtra("data");
        cbSeckillDetailHead.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(self);
        rlvSeckillDetail.setLayoutManager(manager);
        // Lets the RecyclerView skip re-measuring itself when its adapter contents change.
        rlvSeckillDetail.setHasFixedSize(true);
        // With nested scrolling off, the list does not scroll on its own and moves with its
        // scrolling parent.
        rlvSeckillDetail.setNestedScrollingEnabled(false);
    }

    @Override
    public void initData() throws NullPointerException {
        super.initData();
        // The dialog is shown before the request starts and is stopped in both onNext and onError,
        // so it closes whichever way the call ends.
        LoadingUtil.startLoading(loadingDialog);
        Map<String, Object> mapD = new HashMap<>();
        // The request body carries the current user's id under "uid" and the product id under
        // "proid".
        mapD.put("uid", UserUtil.getUserID());
        mapD.put("proid", pid);
        // The map is serialized to a JSON string, and that string is the only argument of
        // getProductDetail.
        String json = new Gson().toJson(mapD);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation(1).getProductDetail(json)).subscribe(new ProgressSubscriber<ProductDetailEntity>(self) {
            @Override
            public void onNext(ProductDetailEntity productDetailEntity) {
                super.onNext(productDetailEntity);
                LoadingUtil.stopLoading(loadingDialog);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Without this call, a failed request would leave the loading dialog on screen.
                LoadingUtil.stopLoading(loadingDialog);
            }
        });
    }

    /**
     * The generated view binder wires this annotation to the buy view through a debouncing
     * listener.
     */
    @OnClick({R.id.tv_seckill_detail_buy})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The base class handles the click first; only the buy id is acted on here, and other ids
        // fall through the switch.
        switch (view.getId()) {
            case R.id.tv_seckill_detail_buy:

                SeckillSpeacPop seckillSpeacPop = new SeckillSpeacPop(self);
                // Anchors the popup to llSeckillDeatil with zero x and y offsets and BOTTOM
                // gravity.
                seckillSpeacPop.showAsDropDown(llSeckillDeatil, 0, 0, Gravity.BOTTOM);
                break;
        }
    }

    /**
     * ConvenientBanner page holder whose data items are image URL strings. createView inflates
     * banner_item and keeps its ImageView, and UpdateUI loads into that kept view, so createView
     * must run before UpdateUI on the same holder.
     */
    class BannerViewHolder implements Holder<String> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // Inflating with a null parent means the root view's layout_* attributes in
            // banner_item are not applied.
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
            mImageView = (ImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            // Loads the URL as a bitmap, shows the placeholder until the load finishes, and
            // delivers the image through a TransformationUtils target that wraps the kept
            // ImageView.
            Glide.with(context).load(data)
                    .asBitmap()
                    .placeholder(R.drawable.placeholder)
                    .into(new TransformationUtils(mImageView));
        }
    }
}
