/*
 * Shows the user's points screen: score totals, the current level badge and progress toward the
 * next level, plus a list of novice and daily tasks. initWeight builds the list and adapter and
 * calls getIntegralInfo, which posts the user id to the server. On success it fills the header
 * views, caches level and score fields for the rank screen, and rebuilds the shared items list
 * with header rows. Header buttons go through onViewClicked, while list rows call back into
 * onItemGoClick or onItemClick, which route by task type to other screens. The reload flag, set by
 * those handlers before leaving, decides whether onResume fetches again.
 */
package com.ixnemex.yanghuadaquan.mine.integral;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.SPHelper;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.yanghuadaquan.MBaseAty;
import com.ixnemex.yanghuadaquan.MainActivity;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.http.ProgressSubscriber;
import com.ixnemex.yanghuadaquan.http.ServiceFactory;
import com.ixnemex.yanghuadaquan.login.user.UserUtil;
import com.ixnemex.yanghuadaquan.mine.AppShareEntity;
import com.ixnemex.yanghuadaquan.mine.ShareAppActivity;
import com.ixnemex.yanghuadaquan.mine.editprofile.EditProfileActivity;
import com.ixnemex.yanghuadaquan.mine.shopping.IntegralIntroActivity;
import com.ixnemex.yanghuadaquan.mine.shopping.IntegralShopActivity;
import com.ixnemex.yanghuadaquan.utils.ShareUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 积分界面
 */

public class IntegralTaskActivity extends MBaseAty implements IntegralTaskAdapter.OnItemGoClickListener {
    @Bind(R.id.tv_my_integral_detail)
    TextView tvMyIntegralDetail;
    @Bind(R.id.iv_my_integral_rank)
    ImageView ivMyIntegralRank;
    @Bind(R.id.iv_my_integral_bk)
    ImageView ivMyIntegralBk;
    @Bind(R.id.pb_my_integral_rank)
    ProgressBar pbMyIntegralRank;
    @Bind(R.id.tv_my_integral_rank)
    TextView tvMyIntegralRank;
    @Bind(R.id.tv_my_integral_total)
    TextView tvMyIntegralTotal;
    @Bind(R.id.tv_my_integral_shop)
    TextView tvMyIntegralShop;
    @Bind(R.id.tv_my_integral_user_integral)
    TextView tvMyIntegralUserIntegral;
    @Bind(R.id.tv_my_integral_intro)
    TextView tvMyIntegralIntro;
    @Bind(R.id.rlv_my_integral)
    RecyclerView rlvMyIntegral;
    @Bind(R.id.tv_my_integral)
    TextView tvMyIntegral;
    @Bind(R.id.ll_my_integral_rank)
    LinearLayout llMyIntegralRank;
    /**
     * The flat list the adapter renders; this one instance is handed to the adapter once, then
     * cleared and refilled in place, so assigning a new list would detach it from the adapter.
     */
    private List<IntegralTaskEntity.DailyNoviceBean> items;
    private IntegralTaskAdapter adapter;
    private LoadingDialog loadingDialog;
    /**
     * Set when a screen opened from here may change points or tasks; onResume fetches again only
     * while it is true.
     */
    private boolean reload = false;
    /**
     * next_level, next_min, level and jifen are copied from the last successful response and
     * passed on to RankActivity; before any response arrives they are 0 or null.
     */
    private int next_level;
    private int next_min;
    private int level;
    private String jifen;

    /**
     * Alias for this, used where an anonymous callback needs the activity as a context.
     */
    private IntegralTaskActivity self;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is inflated and bound before super.onCreate, so any setup the base class runs
        // inside onCreate already sees the bound view fields.
        setContentView(R.layout.activity_integral);
        self = this;
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls return the newest one rather than the
        // launch intent.
        setIntent(intent);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setStatuBar();
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        items = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rlvMyIntegral.setLayoutManager(manager);
        // The adapter holds the items reference; getIntegralInfo mutates that list and then calls
        // notifyDataSetChanged.
        adapter = new IntegralTaskAdapter(this, items);
        rlvMyIntegral.setAdapter(adapter);
        adapter.setItemGoClickListener(this);
        rlvMyIntegral.setHasFixedSize(true);
        // With nested scrolling off, the list does not dispatch its own nested scroll events to a
        // parent.
        rlvMyIntegral.setNestedScrollingEnabled(false);
        getIntegralInfo();
    }

    @OnClick({R.id.iv_my_integral_bk, R.id.ll_my_integral_rank, R.id.tv_my_integral_detail, R.id.tv_my_integral_shop, R.id.tv_my_integral_intro})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_my_integral_bk:
                finish();
                break;
            case R.id.ll_my_integral_rank:
                Intent intentD = new Intent(this, RankActivity.class);
                // These are the values cached from the last response; if none has arrived yet,
                // jifen is null and the three ints are 0.
                intentD.putExtra("jifen", jifen);
                intentD.putExtra("level", level);
                intentD.putExtra("next_level", next_level);
                intentD.putExtra("next_min", next_min);
                startActivity(intentD);
                // The rank and detail screens leave reload false, the shop sets it true, and the
                // intro screen leaves it unchanged.
                reload = false;
                break;
            case R.id.tv_my_integral_detail:
                Intent intentM = new Intent(this, IntegralDetailsActivity.class);
                startActivity(intentM);
                reload = false;
                break;
            case R.id.tv_my_integral_shop:
                Intent intentS = new Intent(this, IntegralShopActivity.class);
                startActivity(intentS);
                reload = true;
                break;
            case R.id.tv_my_integral_intro:
                Intent intent = new Intent(this, IntegralIntroActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 设置状态栏颜色
     */
    private void setStatuBar() {
        // On Lollipop and later the layout extends under a transparent status bar; older versions
        // fall back to a solid colour from resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            StatusBarCompat.setStatusBarColor(self, self.getResources().getColor(R.color.system_moment), false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is not reset here, so once a handler sets it, every later resume fetches again
        // until a handler sets it false.
        if (reload) {
            getIntegralInfo();
        }
    }

    public void getIntegralInfo() {
        // The dialog opens before the request, and both onNext and onError close it.
        LoadingUtil.startLoading(loadingDialog);
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(
                ServiceFactory.getApiFuncation().getIntegralTask(json)).subscribe(
                new ProgressSubscriber<IntegralTaskEntity>(self) {
                    @Override
                    public void onNext(IntegralTaskEntity integralTaskEntity) {
                        super.onNext(integralTaskEntity);
                        LoadingUtil.stopLoading(loadingDialog);
                        // Clearing first makes the rebuild replace the old rows instead of
                        // appending to them.
                        items.clear();
                        // The score texts change only when jifen is non-empty; otherwise the
                        // previous text stays on screen.
                        if (integralTaskEntity.getJifen() != null && !integralTaskEntity.getJifen().isEmpty()) {
                            jifen = integralTaskEntity.getJifen();
                            if (integralTaskEntity.getLevel() != null) {
                                // For example, jifen "150" with level max 200 shows "150/200".
                                tvMyIntegralRank.setText(integralTaskEntity.getJifen() + "/" + integralTaskEntity.getLevel().getMax());
                            }
                            tvMyIntegralTotal.setText(integralTaskEntity.getJifen());
                        }
                        if (integralTaskEntity.getActionjifen() != null && !integralTaskEntity.getActionjifen().isEmpty()) {
                            // Available points are also written into the cached user info and
                            // saved, so other code reading UserUtil sees the new value.
                            UserUtil.getUserInfo().setActionjifen(integralTaskEntity.getActionjifen());
                            UserUtil.saveUserInfo(UserUtil.getUserInfo());
                            SpannableString spannableString = new SpannableString("可用积分：" + integralTaskEntity.getActionjifen() + "分");
                            // The prefix "可用积分：" is five characters long, so the span from index 5
                            // to the end colours only the number and the trailing "分".
                            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.system_color)), 5, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tvMyIntegralUserIntegral.setText(spannableString);
                        }
                        if (integralTaskEntity.getLevel() != null) {
                            // The level index is zero-based: 0 shows lv1 and 17 shows lv18, while
                            // any other value clears the image with resource 0.
                            level = integralTaskEntity.getLevel().getI();
                            if (level == 0) {
                                ivMyIntegralRank.setImageResource(R.mipmap.lv1);
                            } else if (level == 1) {
                                ivMyIntegralRank.setImageResource(R.mipmap.lv2);
                            } else if (level == 2) {
                                ivMyIntegralRank.setImageResource(R.mipmap.lv3);
                            } else if (level == 3) {
                                ivMyIntegralRank.setImageResource(R.mipmap.lv4);
                            } else if (level == 4) {
                                ivMyIntegralRank.setImageResource(R.mipmap.lv5);
                            } else if (level == 5) {
                                ivMyIntegralRank.setImageResource(R.mipmap.lv6);
                            } else if (level == 6) {
                                ivMyIntegralRank.setImageResource(R.mipmap.lv7);
                            } else if (level == 7) {
                                ivMyIntegralRank.setImageResource(R.mipmap.lv8);
                            } else if (level == 8) {
                                ivMyIntegralRank.setImageResource(R.mipmap.lv9);
                            } else if (level == 9) {
                                ivMyIntegralRank.setImageResource(R.mipmap.lv10);
                            } else if (level == 10) {
                                ivMyIntegralRank.setImageResource(R.mipmap.lv11);
                            } else if (level == 11) {
                                ivMyIntegralRank.setImageResource(R.mipmap.lv12);
                            } else if (level == 12) {
                                ivMyIntegralRank.setImageResource(R.mipmap.lv13);
                            } else if (level == 13) {
                                ivMyIntegralRank.setImageResource(R.mipmap.lv14);
                            } else if (level == 14) {
                                ivMyIntegralRank.setImageResource(R.mipmap.lv15);
                            } else if (level == 15) {
                                ivMyIntegralRank.setImageResource(R.mipmap.lv16);
                            } else if (level == 16) {
                                ivMyIntegralRank.setImageResource(R.mipmap.lv17);
                            } else if (level == 17) {
                                ivMyIntegralRank.setImageResource(R.mipmap.lv18);
                            } else {
                                ivMyIntegralRank.setImageResource(0);
                            }
                        }
                        if (integralTaskEntity.getNextlevel() != null) {
                            // next_level and next_min are stored whenever nextlevel is present,
                            // even when progress cannot be computed below.
                            next_level = integralTaskEntity.getNextlevel().getI();
                            next_min = integralTaskEntity.getNextlevel().getMin();
                            if (integralTaskEntity.getLevel() != null && integralTaskEntity.getJifen() != null && !integralTaskEntity.getJifen().isEmpty()) {
                                int min = integralTaskEntity.getLevel().getMin();
                                int jf = Integer.parseInt(integralTaskEntity.getJifen()) - min;
                                // Progress is the percentage of the current level's span already
                                // covered. For example, min 100, next_min 200 and jifen "150" give
                                // jf 50, then 50/100*100 = 50. Float division keeps the fraction
                                // and the cast truncates, so 49.9 becomes 49.
                                int pro = (int) (((float) jf / (float) (next_min - min)) * 100);
                                pbMyIntegralRank.setProgress(pro);
                            }
                        }
                        // The message text is replaced only when the response carries a non-empty
                        // one.
                        if (integralTaskEntity.getMsg() != null && !integralTaskEntity.getMsg().isEmpty()) {
                            tvMyIntegral.setText(integralTaskEntity.getMsg());
                        }
                        List<IntegralTaskEntity.DailyNoviceBean> listNovice = integralTaskEntity.getNovice();
                        List<IntegralTaskEntity.DailyNoviceBean> listDaily = integralTaskEntity.getDaily();
                        // 新手任务标题
                        IntegralTaskEntity.DailyNoviceBean bean1 = new IntegralTaskEntity.DailyNoviceBean();
                        // Rows are tagged by ITEM_TYPE: 0 for the novice header, 1 for a novice
                        // task, 2 for the daily header and 3 for a daily task.
                        bean1.setITEM_TYPE(0);
                        items.add(bean1);
                        for (int i = 0; i < listNovice.size(); i++) {
                            listNovice.get(i).setITEM_TYPE(1);
                            items.add(listNovice.get(i));
                        }
                        // Daily tasks are appended after the novice tasks; the daily header is
                        // slotted in between them afterwards.
                        for (int i = 0; i < listDaily.size(); i++) {
                            listDaily.get(i).setITEM_TYPE(3);
                            items.add(listDaily.get(i));
                        }
                        // 日常任务标题，插在新手任务之后
                        IntegralTaskEntity.DailyNoviceBean bean2 = new IntegralTaskEntity.DailyNoviceBean();
                        bean2.setITEM_TYPE(2);
                        // Index listNovice.size()+1 falls right after the novice header and novice
                        // rows. With 3 novice and 2 daily tasks, [0,1,1,1,3,3] becomes
                        // [0,1,1,1,2,3,3]. The daily header is added even when there are no daily
                        // tasks, and then it ends the list.
                        items.add(listNovice.size() + 1, bean2);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure the list and header views keep their previous content; only
                        // the loading dialog is closed.
                        LoadingUtil.stopLoading(loadingDialog);
                    }
                });
    }

    @Override
    public void onItemGoClick(int position) {
        IntegralTaskEntity.DailyNoviceBean listBean = items.get(position);
        String type = listBean.getType();
        String name = listBean.getName();
        // Each branch matches either the type code or the displayed name, so a row still routes
        // when only one of the two fits.
        if ("upuserinfo".equals(type) || "完善资料".equals(name)) {
            Intent intentG = new Intent(this, EditProfileActivity.class);
            startActivity(intentG);
            reload = true;
        }
        if ("firstsend".equals(type) || "首次发帖".equals(name)) {
            // Rows that lead back to MainActivity save a preference flag keyed by section (flower
            // or knowledge), then start MainActivity and finish this screen, so there is nothing
            // to reload.
            SPHelper.saveBoolean(self, "integral_fragment_flower", true);
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
        if ("sendthread".equals(type) || "发花现/帖子".equals(name)) {
            SPHelper.saveBoolean(self, "integral_fragment_flower", true);
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
        if ("sendreply".equals(type) || "评论".equals(name)) {
            SPHelper.saveBoolean(self, "integral_fragment_flower", true);
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
        if ("baikeread".equals(type) || "百科阅读".equals(name)) {
            SPHelper.saveBoolean(self, "integral_fragment_knowledge", true);
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
        if ("zan".equals(type) || "点赞".equals(name)) {
            SPHelper.saveBoolean(self, "integral_fragment_flower", true);
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
        if ("sign".equals(type) || "签到".equals(name)) {
            // Editing the profile and signing in both return here, so they set reload to fetch
            // task state again on resume.
            Intent intentQ = new Intent(this, DailyBonusActivity.class);
            startActivity(intentQ);
            reload = true;
        }
        if ("share".equals(type) || "分享".equals(name)) {
            SPHelper.saveBoolean(self, "integral_fragment_flower", true);
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
        if ("parfriend".equals(type) || "邀请好友".equals(name)) {
            // A logged-in user opens ShareAppActivity; otherwise getInvitePost fetches share
            // content and shares it directly.
            if (UserUtil.getLoginStatus()) {
                Intent intent = new Intent(self, ShareAppActivity.class);
                startActivity(intent);
            } else {
                getInvitePost();
            }
        }
    }

    /**
     * A task row opens its detail card with the row's progress, points and description.
     */
    @Override
    public void onItemClick(int position) {
        IntegralTaskEntity.DailyNoviceBean listBean = items.get(position);
        String type = listBean.getType();
        // Types without a card, such as baikeread and zan, map to null, and the method returns
        // without touching reload.
        Class<?> card = "upuserinfo".equals(type) ? PerfectDataActivity.class
                : "firstsend".equals(type) ? FirstSendActivity.class
                : "sendthread".equals(type) ? FlowerCardActivity.class
                : "sendreply".equals(type) ? CommentActivity.class
                : "sign".equals(type) ? SigninActivity.class
                : "share".equals(type) ? ShareActivity.class
                : "parfriend".equals(type) ? InviteUsersActivity.class : null;
        if (card == null) {
            return;
        }
        Intent intent = new Intent(this, card);
        // Every card receives both the generic extras and the qd_ extras, whatever its type. For
        // example, current "2", total "5" and jifen "10" give wcqk "2/5" and jf "+10".
        intent.putExtra("wcqk", listBean.getCurrent() + "/" + listBean.getTotal());
        intent.putExtra("jf", "+" + listBean.getJifen());
        intent.putExtra("ms", listBean.getDes());
        // SigninActivity adds one when the cached user has signed in, so it gets the count before that.
        int signed = "1".equals(UserUtil.getUserInfo().getSignin()) ? 1 : 0;
        // For example, current "3" with a cached signin of "1" sends "2"; any other signin value
        // sends "3".
        intent.putExtra("qd_wcqk_cur", String.valueOf(Integer.parseInt(listBean.getCurrent()) - signed));
        intent.putExtra("qd_wcqk_tot", listBean.getTotal());
        intent.putExtra("qd_jf", "+" + listBean.getJifen());
        intent.putExtra("qd_ms", listBean.getDes());
        startActivity(intent);
        // Set so that returning from the card refreshes the task list.
        reload = true;
    }

    /**
     * 获取应用分享信息并直接分享
     */
    private void getInvitePost() {
        // Uses the same uid-only JSON body as getIntegralInfo.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(
                ServiceFactory.getApiFuncation().shareApp(json)).subscribe(
                new ProgressSubscriber<AppShareEntity>(self) {
                    @Override
                    public void onNext(AppShareEntity appShareEntity) {
                        super.onNext(appShareEntity);
                        // Sharing happens only when a response object arrives; unlike
                        // getIntegralInfo, no loading dialog is opened here.
                        if (appShareEntity != null)
                            ShareUtil.shareApp(self, appShareEntity.getAppico(), appShareEntity.getTitle(), appShareEntity.getDes(), appShareEntity.getUrl(), appShareEntity.getSmscon(), null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors go only to ProgressSubscriber's own handling; nothing on this
                        // screen changes.
                        super.onError(e);
                    }
                });
    }
}
