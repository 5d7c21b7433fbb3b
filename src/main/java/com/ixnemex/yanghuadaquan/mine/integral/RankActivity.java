/*
 * Shows the user's level page: avatar, username, sightml text, the current and next level with a
 * points progress bar, and a list of levels fetched from the server together with a description
 * text. initWeight fills the header from Intent extras (score, zero-based level numbers and the
 * points needed for the next level) and from the stored user info. It then attaches a RankAdapter
 * to the RecyclerView and calls getRankPost. getRankPost shows a loading dialog, requests the rank
 * data and, on success, hands the level list to the adapter. The dialog is closed on both success
 * and error.
 */
package com.ixnemex.yanghuadaquan.mine.integral;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.githang.statusbar.StatusBarCompat;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.SPHelper;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.yanghuadaquan.MBaseAty;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.http.ProgressSubscriber;
import com.ixnemex.yanghuadaquan.http.ServiceFactory;
import com.ixnemex.yanghuadaquan.login.user.UserUtil;
import com.ixnemex.yanghuadaquan.utils.GlideRoundTransform;

import java.util.List;

/**
 * 等级详情。
 */

public class RankActivity extends MBaseAty {
    @Bind(R.id.civ_rank_avatar)
    ImageView civRankAvatar;
    @Bind(R.id.tv_rank_nickname)
    TextView tvRankNickname;
    @Bind(R.id.iv_rank_level)
    ImageView ivRankLevel;
    @Bind(R.id.tv_rank_des)
    TextView tvRankDes;
    @Bind(R.id.tv_rank_integral)
    TextView tvRankIntegral;
    @Bind(R.id.tv_rank_low)
    TextView tvRankLow;
    @Bind(R.id.pb_rank_integral)
    ProgressBar pbRankIntegral;
    @Bind(R.id.tv_rank_high)
    TextView tvRankHigh;
    @Bind(R.id.tv_rank_integral_des)
    TextView tvRankIntegralDes;
    @Bind(R.id.rlv_rank)
    RecyclerView rlvRank;
    @Bind(R.id.tv_rank_work)
    TextView tvRankWork;
    private RankActivity self;
    private RankAdapter adapter;
    /**
     * loadingDialog is created in initWeight and used by getRankPost's callbacks, so it has to
     * exist before the request starts.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set and the fields are bound before super.onCreate, so the views exist
        // when the base class's onCreate runs.
        setContentView(R.layout.activity_rank);
        self = this;
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        // The status bar colour is item_bk in both modes. Only the boolean passed to
        // StatusBarCompat differs: false in night mode and true otherwise.
        boolean nightmode = SPHelper.getBoolean(this, "is_nightmode", false);
        if (nightmode) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.item_bk),false);
        } else {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.item_bk),true);
        }
        setTopBackground(R.color.item_bk);
        setTitle("我的等级");
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        String jifen = getIntent().getStringExtra("jifen");
        // The level extras are zero-based and are shifted to the displayed number. For example, an
        // extra of 2 becomes LV3, and a missing extra (default 0) becomes LV1.
        int level = getIntent().getIntExtra("level", 0);
        level += 1;
        int next_level = getIntent().getIntExtra("next_level", 0);
        next_level += 1;
        int next_min = getIntent().getIntExtra("next_min", 0);
        // Appending the current time makes every load a new URL, so Glide fetches the avatar again
        // instead of reusing a cached copy under the same address.
        Glide.with(this).load(UserUtil.getUserInfo().getAvatar() + "?" + System.currentTimeMillis())
                .dontAnimate()
                .transform(new BitmapTransformation[]{new CenterCrop(self), new GlideRoundTransform(self, true)})
                .into(civRankAvatar);
        tvRankNickname.setText(UserUtil.getUserInfo().getUsername());
        // Displayed levels 1 to 18 pick the matching icon. Any other value, such as an extra of 18
        // or a negative extra, falls to resource 0, which clears the image.
        if (level == 1) {
            ivRankLevel.setImageResource(R.mipmap.lv1);
        } else if (level == 2) {
            ivRankLevel.setImageResource(R.mipmap.lv2);
        } else if (level == 3) {
            ivRankLevel.setImageResource(R.mipmap.lv3);
        } else if (level == 4) {
            ivRankLevel.setImageResource(R.mipmap.lv4);
        } else if (level == 5) {
            ivRankLevel.setImageResource(R.mipmap.lv5);
        } else if (level == 6) {
            ivRankLevel.setImageResource(R.mipmap.lv6);
        } else if (level == 7) {
            ivRankLevel.setImageResource(R.mipmap.lv7);
        } else if (level == 8) {
            ivRankLevel.setImageResource(R.mipmap.lv8);
        } else if (level == 9) {
            ivRankLevel.setImageResource(R.mipmap.lv9);
        } else if (level == 10) {
            ivRankLevel.setImageResource(R.mipmap.lv10);
        } else if (level == 11) {
            ivRankLevel.setImageResource(R.mipmap.lv11);
        } else if (level == 12) {
            ivRankLevel.setImageResource(R.mipmap.lv12);
        } else if (level == 13) {
            ivRankLevel.setImageResource(R.mipmap.lv13);
        } else if (level == 14) {
            ivRankLevel.setImageResource(R.mipmap.lv14);
        } else if (level == 15) {
            ivRankLevel.setImageResource(R.mipmap.lv15);
        } else if (level == 16) {
            ivRankLevel.setImageResource(R.mipmap.lv16);
        } else if (level == 17) {
            ivRankLevel.setImageResource(R.mipmap.lv17);
        } else if (level == 18) {
            ivRankLevel.setImageResource(R.mipmap.lv18);
        } else {
            ivRankLevel.setImageResource(0);
        }
        // The sightml text is shown only when it is not blank after trimming; otherwise the
        // layout's own text stays.
        if (UserUtil.getUserInfo().getSightml() != null && !UserUtil.getUserInfo().getSightml()
                .trim().isEmpty()) {
            tvRankDes.setText(UserUtil.getUserInfo().getSightml());
        }
        LinearLayoutManager manager = new LinearLayoutManager(self);
        rlvRank.setLayoutManager(manager);
        adapter = new RankAdapter(self, R.layout.item_rank);
        rlvRank.setAdapter(adapter);
        rlvRank.setHasFixedSize(true);
        // With nested scrolling disabled, the list does not act as a nested-scrolling child of its
        // parent.
        rlvRank.setNestedScrollingEnabled(false);
        tvRankLow.setText("LV" + level);
        tvRankHigh.setText("LV" + next_level);
        // Without a score, the count text, the remaining-points text and the progress bar keep
        // their layout values.
        if (jifen != null && !jifen.isEmpty()) {
            tvRankIntegral.setText(jifen + "/" + next_min);
            // parseInt throws NumberFormatException for a score that is not a plain integer, such
            // as a decimal string.
            int i = Integer.parseInt(jifen);
            // Example: a score of "30" with next_min 100 shows "30/100" and leaves 70 points still
            // needed.
            int next_jf = next_min - i;
            // At the top displayed level 18 (extra 17), the remaining points always read 0 for
            // LV18, whatever next_min minus the score gives.
            if (level == 18) {
                tvRankIntegralDes.setText("升级LV" + level + "还差0积分");
            } else {
                tvRankIntegralDes.setText("升级LV" + next_level + "还差" + next_jf + "积分");
            }
            // Float division keeps the fraction: 30 of 100 gives 30, whereas integer division
            // would give 0 before the multiplication. With next_min 0, a positive score gives an
            // infinite quotient, which the cast turns into Integer.MAX_VALUE. A zero score gives
            // NaN, which the cast turns into 0.
            int pro = (int) ((float) i / (float) next_min * 100);
            pbRankIntegral.setProgress(pro);
        }
        // The request starts only after the adapter is attached, because its success callback
        // writes into adapter.
        getRankPost();
    }

    private void getRankPost() {
        LoadingUtil.startLoading(loadingDialog);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getRank())
                .subscribe(new ProgressSubscriber<RankEntity>(self) {
                    @Override
                    public void onNext(RankEntity rankEntity) {
                        super.onNext(rankEntity);
                        // The dialog is stopped before the null check, so it closes even when the
                        // response body is null.
                        LoadingUtil.stopLoading(loadingDialog);
                        if (rankEntity != null) {
                            // tvRankWork keeps its current text unless the response carries a
                            // non-empty description.
                            if (rankEntity.getDescription() != null && !rankEntity.getDescription()
                                    .isEmpty()) {
                                tvRankWork.setText(rankEntity.getDescription());
                            }
                            List<RankEntity.LevelBean> level = rankEntity.getLevel();
                            // The server's level list is passed on unchanged. RankAdapter compares
                            // each bean's level against 1 to 18 directly, without the +1 applied
                            // to the intent extras.
                            adapter.setDatas(level);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On error, only the dialog is closed. The header built from the extras
                        // stays and no list data is set.
                        LoadingUtil.stopLoading(loadingDialog);
                    }
                });
    }
}
