/*
 * Shows one topic: a header with the topic's image, title, description and counts over a blurred
 * copy of the image, above a paged list of posts in that topic that can be ordered two ways.
 * initWeight does the setup after the content view is bound, then fetches the header through
 * getTopics and the first page through getTopicList; refresh, load-more and the two tabs change
 * nowpage or type and call getTopicList again. Adapter and dialog callbacks first record a
 * position in shared fields (flower_pos, del_pos_comment, click_pos, del_flower, the reply
 * fields), and the later request or confirmation acts on whatever was recorded last. Upload
 * progress arrives over an RxBus subscription into rxBusCall, and onDestroy disposes that
 * subscription.
 */
package com.ixnemex.yanghuadaquan.flower.topic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.MessageSocket;
import com.hc.base.util.RxBus;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.yanghuadaquan.MBaseAty;
import com.ixnemex.yanghuadaquan.MainActivity;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.community.communitydetail.CommunityShareEntity;
import com.ixnemex.yanghuadaquan.entity.ResultEntity;
import com.ixnemex.yanghuadaquan.flower.FlowerAdapter;
import com.ixnemex.yanghuadaquan.flower.FlowerCommentDialog;
import com.ixnemex.yanghuadaquan.flower.FlowerCommentEntity;
import com.ixnemex.yanghuadaquan.flower.FlowerDetailActivity;
import com.ixnemex.yanghuadaquan.flower.FlowerListEntity;
import com.ixnemex.yanghuadaquan.flower.PraiseEntity;
import com.ixnemex.yanghuadaquan.flower.flowersend.FlowerSendActivity;
import com.ixnemex.yanghuadaquan.http.ProgressSubscriber;
import com.ixnemex.yanghuadaquan.http.ServiceFactory;
import com.ixnemex.yanghuadaquan.login.user.UserInfo;
import com.ixnemex.yanghuadaquan.login.user.UserUtil;
import com.ixnemex.yanghuadaquan.mine.integral.IntegralEntity;
import com.ixnemex.yanghuadaquan.utils.CeShiShuChu;
import com.ixnemex.yanghuadaquan.utils.DisplayUtil;
import com.ixnemex.yanghuadaquan.utils.FastBlur;
import com.ixnemex.yanghuadaquan.utils.Global;
import com.ixnemex.yanghuadaquan.utils.PopShare;
import com.ixnemex.yanghuadaquan.utils.UtilDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

/**
 * One instance serves as refresh and load-more listener, handler for every FlowerAdapter callback,
 * comment-dialog reply listener and delete-confirm listener. Callbacks from these sources share
 * the position and mode fields below.
 */
public class TopicActivity extends MBaseAty implements View.OnClickListener, OnLoadMoreListener, OnRefreshListener, FlowerAdapter.OnCommentItemClickListener, FlowerAdapter.OnCommentItemLongClickListener, FlowerAdapter.FlowerInteractListener, FlowerCommentDialog.FlowerCommentReplyListener, UtilDialog.ConfirmListener ,FlowerAdapter.OnItemClickListener{
    @Bind(R.id.iv_topic_img)
    ImageView ivTopicImg;
    @Bind(R.id.tv_topic_title)
    TextView tvTopicTitle;
    @Bind(R.id.tv_topic_partake)
    TextView tvTopicPartake;
    @Bind(R.id.tv_topic_read)
    TextView tvTopicRead;
    @Bind(R.id.iv_topic_back)
    ImageView ivTopicBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_topic_edit)
    TextView tvTopicEdit;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.collapsing)
    CollapsingToolbarLayout collapsing;
    @Bind(R.id.iv_topic_flower_line)
    ImageView ivTopicFlowerLine;
    @Bind(R.id.ll_topic_flower)
    LinearLayout llTopicFlower;
    @Bind(R.id.iv_topic_likability_line)
    ImageView ivTopicLikabilityLine;
    @Bind(R.id.ll_topic_likability)
    LinearLayout llTopicLikability;
    @Bind(R.id.appbar)
    AppBarLayout appbar;
    @Bind(R.id.rlv_topic)
    RecyclerView rlvTopic;
    @Bind(R.id.cf_topic_footer)
    ClassicsFooter cfTopicFooter;
    @Bind(R.id.srl_topic)
    SmartRefreshLayout srlTopic;
    @Bind(R.id.tv_topic_flower)
    TextView tvTopicFlower;
    @Bind(R.id.tv_topic_likability)
    TextView tvTopicLikability;
    @Bind(R.id.iv_topic)
    ImageView ivTopic;
    @Bind(R.id.tv_flower_progress)
    TextView tvFlowerProgress;
    @Bind(R.id.pb_flower_progress)
    ProgressBar pbFlowerProgress;
    @Bind(R.id.ll_flower_progress)
    LinearLayout llFlowerProgress;
    @Bind(R.id.tv_topic_des)
    TextView tvTopicDes;
    @Bind(R.id.iv_flower_progress_img)
    ImageView ivFlowerProgressImg;
    @Bind(R.id.iv_flower_progress_video)
    ImageView ivFlowerProgressVideo;
    @Bind(R.id.rl)
    RelativeLayout rl;
    /**
     * Kept so the anonymous listeners and subscribers can pass the activity as a Context, where
     * this would mean the inner object.
     */
    private TopicActivity self;
    private LoadingDialog loadingDialog;
    /**Rxbus*/
    private Observable observable;
    /**
     * The subscription handle that onDestroy disposes to stop RxBus deliveries into a finished
     * activity.
     */
    private Disposable disposable;
    /**
     * Both are read from the launching Intent in initWeight; topic_id is sent with every list
     * request, and topic_name is forwarded to the post editor.
     */
    private String topic_id,topic_name;

    /**列表*/
    private List<FlowerListEntity> threadDatas;
    private FlowerAdapter adapter;

    /**点赞动画*/
    private AnimationDrawable animDrawable;
    /**
     * The praise and un-praise animations are loaded once and reused for whichever row is tapped.
     */
    private AnimationDrawable animDrawable_cancle;

    /**评论弹窗*/
    private FlowerCommentDialog flowerCommentDialog;
    /**
     * Reply target for the next comment: repid is the comment id sent to the server, repname and
     * repPeId fill the local copy. All three null means a plain comment on the post.
     */
    private String repid;
    private String repname;
    private String repPeId;

    /**分享*/
    private PopShare popShare;

    /**删除*/
    private int del_pos_comment;

    /**数据**/
    private long totalSize = 0;
    private int imgSize = 0;
    /**
     * List order mode sent as "type": 2 for the first tab and the default, 1 for the second tab.
     */
    private int type = 2;
    /**
     * Zero-based page index; load-more raises it before the request and a failed request lowers it
     * again.
     */
    private int nowpage = 0;
    /**
     * Page size sent with every list request.
     */
    private int pagecount = 10;
    /**
     * True only during a pull-to-refresh, which has its own spinner, so getTopicList skips the
     * loading dialog in that case.
     */
    private boolean isRefresh = false;
    /**
     * Tells onConfirmClick which deletion the shared confirm dialog was opened for: the whole post
     * if true, one comment if false.
     */
    private boolean del_flower = false;
    /**
     * Total length in milliseconds of the praise animation, summed in initWeight and used to delay
     * the row rebind.
     */
    private int duration = 0;
    /**
     * Created as the activity is constructed on the main thread, so runnables posted to it run on
     * the main thread.
     */
    public Handler handler = new Handler();
    /**
     * Position of the post that the current comment, reply or delete operation applies to.
     */
    private int flower_pos;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The content view and the bindings are set before super.onCreate, so any base-class setup
        // reached from there already finds the view fields filled.
        setContentView(R.layout.activity_topic);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }
    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        // The upload progress panel stays hidden until an RxBus message from rxBusCall makes it
        // visible.
        llFlowerProgress.setVisibility(View.GONE);
        popShare = new PopShare(self, 3);
        animDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.praise_animlist);
        animDrawable_cancle = (AnimationDrawable) getResources().getDrawable(R.drawable.praise_cancle_animlist);
        // For example, 10 frames of 50 ms each give duration = 500. The cancel animation's frames
        // are not counted, so both animations wait for the praise animation's length.
        for (int i = 0; i < animDrawable.getNumberOfFrames(); i++) {
            duration += animDrawable.getDuration(i);//动画时长
        }
        loadingDialog = LoadingUtil.creatLoadingDialog(self);

        /**Rxbus*/
        observable = RxBus.getInstance().register(this.getClass().getSimpleName(), MessageSocket.class);
        // Messages are moved to the main thread because rxBusCall changes view visibility and
        // text.
        disposable = observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MessageSocket>() {
                    @Override
                    public void accept(MessageSocket message) throws Exception {
                        rxBusCall(message);
                    }
                });
        // Of the repeated reads, the last assignment wins, so topic_name holds the "data2" extra.
        topic_id = getIntent().getStringExtra("data");
        topic_name = getIntent().getStringExtra("data2");
        topic_name = getIntent().getStringExtra("data3");
        topic_name = getIntent().getStringExtra("data2");
        topic_name = getIntent().getStringExtra("data2");
        threadDatas = new ArrayList<>();

        // An animated GIF is loaded into ivTopic as soon as setup runs.
        Glide.with(self).load(R.mipmap.loading).asGif().into(ivTopic);

        // A zero finish duration makes the footer go back to idle immediately after each page
        // loads.
        cfTopicFooter.setFinishDuration(0);
        srlTopic.setOnRefreshListener(this);
        srlTopic.setOnLoadMoreListener(this);

        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 with the bar fully expanded and grows more negative as it
                // collapses. With a 56 px toolbar and a 300 px collapsing layout, the test 112 >=
                // 300 + offset holds once the offset reaches -188, showing tvTitle over an opaque
                // toolbar. Above that point the toolbar is transparent.
                if (toolbar.getHeight() * 2 >= collapsing.getHeight() + verticalOffset) {
                    //将标题栏的颜色设置为完全不透明状态
                    tvTitle.setVisibility(View.VISIBLE);
                    toolbar.setBackgroundColor(self.getResources().getColor(R.color.c58_1B));
                } else {
                    tvTitle.setVisibility(View.GONE);
                    toolbar.setBackgroundColor(Color.TRANSPARENT);
                    // The status bar setup is applied again on every offset change while the
                    // header is expanded.
                    setStatuBar();
                }
            }
        });
        setSupportActionBar(toolbar);
        // The action bar title is cleared because tvTitle takes its place, shown only when the
        // header has collapsed.
        self.getSupportActionBar().setTitle("");


        //列表
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rlvTopic.setLayoutManager(manager);
        adapter = new FlowerAdapter(self, threadDatas);
        adapter.setOnCommentItemClickListener(this);
        adapter.setOnCommentItemLongClickListener(this);
        adapter.setInteractListener(this);
        adapter.setOnItemClickListener(this);
        // The adapter is attached here with the still-empty list; the first getTopicList response
        // fills it.
        rlvTopic.setAdapter(adapter);

        // The header and the first page are two independent requests, and either may finish first.
        getTopics();
        getTopicList();
        flowerCommentDialog = new FlowerCommentDialog(self, R.style.dialog_comment);
        flowerCommentDialog.setOnFlowerCommentReplyListener(this);
    }

    /**
     * 统一设置状态栏
     */
    private void setStatuBar() {
        // On API 21 and up the layout is drawn behind a transparent status bar so the header image
        // shows through. Older versions get a solid color instead.
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);

        } else {
            StatusBarCompat.setStatusBarColor(self, self.getResources().getColor(R.color.system_color), false);
        }
    }

    /***
     * 获取话题详情
     */
    private void getTopics() {
        // The request body is a JSON string holding detail = 1 and the topic id.
        Map<String, Object> map = new HashMap<>();
        map.put("detail", 1);
        map.put("topid",topic_id);
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance()
                .setObservable(ServiceFactory.getApiFuncation().getTopics(json))
                .subscribe(new ProgressSubscriber<List<TopicEntity>>(self) {
                    @Override
                    public void onNext(List<TopicEntity> topicEntities) {
                        super.onNext(topicEntities);
                        // Only the first entity is used. A null or empty response leaves the
                        // header as laid out, with no image or text.
                        if (topicEntities != null && topicEntities.size() > 0) {
                            final TopicEntity topicEntity = topicEntities.get(0);
                            Glide.with(self).load(topicEntity.getImgurl()).placeholder(R.mipmap.topic_logo).error(R.mipmap.topic_logo).centerCrop().into(ivTopicImg);
                            tvTopicTitle.setText(topicEntity.getName());
                            tvTopicDes.setText(topicEntity.getContent());
                            tvTopicPartake.setText(topicEntity.getCount()+"参与");
                            tvTopicRead.setText(topicEntity.getViews()+"阅读");
                            // The blurred backdrop is built on a new thread because Glide's get()
                            // waits until the bitmap is loaded and decoded.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        WindowManager wm = (WindowManager)self.getSystemService(Context.WINDOW_SERVICE);
                                        int width = wm.getDefaultDisplay().getWidth();
                                        // The bitmap is center-cropped to the screen width by 200
                                        // dp, for example 1080 px by 600 px on a screen with a 3x
                                        // density.
                                        final Bitmap bitmap = Glide.with(self).load(topicEntity.getImgurl()).asBitmap().centerCrop().into(width, DisplayUtil.dp2px(self,200)).get();
                                        // The blur is deferred to the next pre-draw of the
                                        // collapsing layout because blur sizes its output from the
                                        // view's measured width and height.
                                        collapsing.getViewTreeObserver().addOnPreDrawListener(
                                                new ViewTreeObserver.OnPreDrawListener() {
                                                    @Override
                                                    public boolean onPreDraw() {
                                                        // Once: the new background would start the next draw, and so on without end.
                                                        collapsing.getViewTreeObserver().removeOnPreDrawListener(this);
                                                        blur(bitmap, collapsing);
                                                        return true;
                                                    }
                                                });
                                    } catch (InterruptedException e) {
                                        // If loading is interrupted or fails, the stack trace is
                                        // printed and the header keeps its existing background.
                                        e.printStackTrace();
                                    } catch (ExecutionException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }


    /**
     * 模糊图片
     * @param bkg
     * @param view
     */
    private void blur(Bitmap bkg, View view) {
        // The source bitmap is drawn at one eighth of its size and the small copy is blurred. For
        // a 1080 by 600 px view that is a 135 by 75 overlay, so the blur does far less work, and
        // stretching the result back over the view softens it further.
        long startMs = System.currentTimeMillis();
        float radius = 2;
        float scaleFactor = 8;

        Bitmap overlay = Bitmap.createBitmap((int) (view.getMeasuredWidth() / scaleFactor), (int) (view.getMeasuredHeight() / scaleFactor), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlay);
        // The translate offsets the drawing by the view's own left and top, also scaled by 1/8, so
        // the bitmap starts at the view's position. A view at 0, 0 is not shifted at all.
        canvas.translate(-view.getLeft() / scaleFactor, -view.getTop() / scaleFactor);
        canvas.scale(1 / scaleFactor, 1 / scaleFactor);
        Paint paint = new Paint();
        // Bitmap filtering smooths the one-eighth downscale instead of dropping pixels.
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bkg, 0, 0, paint);

        overlay = FastBlur.doBlur(overlay, (int) radius, true);
        // The small blurred bitmap becomes the view's background and is stretched back to the
        // view's size when drawn.
        view.setBackground(new BitmapDrawable(getResources(), overlay));

        // The elapsed blur time in milliseconds is printed to standard output.
        System.out.println(System.currentTimeMillis() - startMs + "ms");
    }

    /***
     * 获取话题列表
     */
    private void getTopicList() {
        // The loading dialog appears only when nowpage is 0 and no pull-refresh is running: the
        // first load and each tab switch, because change() clears isRefresh.
        if (nowpage == 0 && (!isRefresh)) {//首次进入加载
            LoadingUtil.startLoading(loadingDialog);
        }
        Map<String, Object> map = new HashMap<>();
        // uid is added only for a logged-in user; otherwise the request goes out without it.
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        map.put("nowpage", nowpage);
        map.put("pagecount", pagecount);
        map.put("type", type);
        map.put("topic",topic_id);
        // The body carries the page index, the page size, the order mode and the topic id,
        // serialized as a JSON string.
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance()
                .setObservable(ServiceFactory.getApiFuncation().getFlowerNewList(json))
                .subscribe(new ProgressSubscriber<List<FlowerListEntity>>(self) {
                    @Override
                    public void onNext(List<FlowerListEntity> flowerListEntities) {
                        super.onNext(flowerListEntities);
                        LoadingUtil.stopLoading(loadingDialog);
                        // The guard covers the case where the bound field has already been cleared
                        // by unbind when the response arrives.
                        if (srlTopic != null) {
                            srlTopic.finishLoadMore();
                            srlTopic.finishRefresh();
                        }
                        // Page 0 replaces the list, while later pages are appended. For example,
                        // after refresh the 10 new posts replace everything, and page 1 then adds
                        // posts 11 to 20.
                        if (nowpage == 0) {
                            self.threadDatas.clear();
                        }
                        if (nowpage == 0) {
                            threadDatas.clear();
                        }
                            threadDatas.addAll(flowerListEntities);

                            // The adapter is told the current mode before the redraw so the rows
                            // are drawn for the same list the request asked for.
                            adapter.setType_modle(type);
                            adapter.notifyDataSetChanged();
                        }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LoadingUtil.stopLoading(loadingDialog);
                        // The page index is rolled back so the next load-more asks for the same
                        // page again. For example, a failed page 2 returns nowpage to 1, and the
                        // next pull brings it back to 2.
                        if (nowpage > 0) {
                            nowpage--;
                        }
                        if (srlTopic != null) {
                            srlTopic.finishLoadMore();
                            srlTopic.finishRefresh();
                        }
                    }
                });
    }


    /*********************************************
     * 上拉加载，下拉刷新
     */
    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {//上拉加载
        // Clearing isRefresh keeps the loading dialog hidden as well, since nowpage is above 0 by
        // the time getTopicList runs.
        isRefresh = false;
        nowpage++;
        getTopicList();
    }


    @Override
    public void onRefresh(RefreshLayout refreshlayout) {//下拉刷新
        // Refresh resets paging to page 0 and re-enables load-more before fetching, so a list that
        // had reached its end can page again.
        nowpage = 0;
        isRefresh = true;
        srlTopic.setNoMoreData(false);
        getTopicList();
    }

    @OnClick({R.id.iv_topic_back, R.id.ll_topic_flower, R.id.ll_topic_likability, R.id.tv_topic_edit})
    public void onViewClicked(View view) {
        // The two tabs restyle their label and underline, then reload the list: the first tab
        // selects mode 2 and the second selects mode 1.
        switch (view.getId()) {
            case R.id.iv_topic_back:
                this.finish();
                break;
            case R.id.ll_topic_flower:
                tvTopicFlower.setTextColor(getResources().getColor(R.color.system_color));
                tvTopicLikability.setTextColor(getResources().getColor(R.color.word_black));
                ivTopicFlowerLine.setVisibility(View.VISIBLE);
                ivTopicLikabilityLine.setVisibility(View.INVISIBLE);
                change(2);
                break;
            case R.id.ll_topic_likability:
                tvTopicLikability.setTextColor(getResources().getColor(R.color.system_color));
                tvTopicFlower.setTextColor(getResources().getColor(R.color.word_black));
                ivTopicLikabilityLine.setVisibility(View.VISIBLE);
                ivTopicFlowerLine.setVisibility(View.INVISIBLE);
                change(1);
                break;
            case R.id.tv_topic_edit:
                // Posting needs a login. The editor receives the topic id, the topic name and the
                // number 2 as extras.
                if (UserUtil.getLoginStatus()) {
                    Intent intent = new Intent(this, FlowerSendActivity.class);
                    intent.putExtra("data", topic_id);
                    intent.putExtra("data2", topic_name);
                    intent.putExtra("data3",2);
                    startActivity(intent);
                } else {
                    UtilDialog.login(self);
                }
                break;
        }
    }

    /**
     * Both cases differ only in the mode they store, and any other value does nothing. Each resets
     * to page 0 and re-enables load-more before fetching the first page.
     */
    public void change(int type) {
        switch (type) {
            case 1://热门
                isRefresh = false;
                this.type = 1;
                nowpage = 0;
                srlTopic.setNoMoreData(false);
                getTopicList();
                break;
            case 2://最新
                isRefresh = false;
                this.type = 2;
                nowpage = 0;
                srlTopic.setNoMoreData(false);
                getTopicList();
                break;
        }
    }


    /**关注用户*/
    @Override
    public void onFollowClickListener(int position) {
        // Every interaction below checks the login state first and opens the login dialog instead
        // of sending a request.
        if (UserUtil.getLoginStatus()) {
            followPost(position);
        } else {
            UtilDialog.login(self);
        }
    }

    private void followPost(int pos) {
        Map<String, Object> map = new HashMap<>();
        // The author id is captured before the request, so the response updates posts by author
        // rather than by a position that may have shifted in the meantime.
        final String authorid = threadDatas.get(pos).getAuthorid();
        map.put("uid", UserUtil.getUserID());
        map.put("fid", authorid);
        String json = Global.getGson().toJson(map);
        ServiceFactory.getInstance()
                .setObservable(ServiceFactory.getApiFuncation().followFriend(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(self) {
                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        super.onNext(resultEntity);
                        ToastUtil.showMessage(self, resultEntity.getMsg());
                        // Every loaded post by the same author is updated, not only the tapped
                        // one. Status 1 sets isfollow to 1, status 2 sets it to 2, and any other
                        // status changes nothing but still shows the message.
                        for (int i = 0; i < threadDatas.size(); i++) {
                            if (authorid.equals(threadDatas.get(i).getAuthorid())) {
                                if (resultEntity.getStatus() == 1) {
                                    threadDatas.get(i).setIsfollow(1);
                                } else if (resultEntity.getStatus() == 2) {
                                    threadDatas.get(i).setIsfollow(2);
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }


    /**点赞*/
    @Override
    public void onPraiseClickListener(ImageView view, int position) {
        if (UserUtil.getLoginStatus()) {
            praisePost(view, position);
        } else {
            UtilDialog.login(self);
        }
    }


    /**
     * The item is captured when the tap happens, so the counts and like list change on that post
     * even if the list is reloaded before the response arrives.
     */
    private void praisePost(final ImageView view, final int pos) {
        final FlowerListEntity item = threadDatas.get(pos);
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("tid", item.getTid());
        String json = Global.getGson().toJson(map);
        ServiceFactory.getInstance()
                .setObservable(ServiceFactory.getApiFuncation().praisePost(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(self) {
                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        super.onNext(resultEntity);
                        // The count is stored as a string and a null count counts as 0. A
                        // non-numeric string makes parseInt throw a NumberFormatException inside
                        // onNext.
                        int like_count = 0;
                        if (item.getLike_count() != null) {
                            like_count = Integer.parseInt(item.getLike_count());
                        }
                        //点赞，取消点赞
                        if (resultEntity.getStatus() == 1) {//点赞成功
                            PraiseEntity praiseEntity = new PraiseEntity();
                            UserInfo userInfo = UserUtil.getUserInfo();
                            praiseEntity.setAuthorid(userInfo.getUid());
                            praiseEntity.setAvatar(userInfo.getAvatar());
                            praiseEntity.setDaren(userInfo.getDaren());
                            praiseEntity.setGroupid(userInfo.getGroupid());
                            praiseEntity.setGrouptitle(userInfo.getGrouptitle());
                            praiseEntity.setUsername(userInfo.getUsername());
                            if (item.getLikelist() == null) {
                                List<PraiseEntity> praiseEntities = new ArrayList<>();
                                praiseEntities.add(praiseEntity);
                                item.setLikelist(praiseEntities);
                            } else {
                                item.getLikelist().add(0, praiseEntity);
                            }
                            item.setLike_count(String.valueOf(like_count + 1));
                            item.setLikestatus(1);
                            view.setImageDrawable(animDrawable);
                            animDrawable.start();
                        } else if (resultEntity.getStatus() == 2) {//取消成功
                            item.setLike_count(String.valueOf(like_count - 1));
                            if (item.getLikelist() != null && item.getLikelist().size() > 0) {
                                UserInfo userInfo = UserUtil.getUserInfo();
                                for (int i = 0; i < item.getLikelist().size(); i++) {
                                    if (item.getLikelist().get(i).getAuthorid().equals(userInfo.getUid())) {
                                        item.getLikelist().remove(i);
                                    }
                                }
                            }
                            item.setLikestatus(0);
                            view.setImageDrawable(animDrawable_cancle);
                            animDrawable_cancle.start();
                        }
                        // The row rebind waits for duration milliseconds so the animation on the
                        // old icon can finish first. The payload is passed to the adapter's bind
                        // call so it can update only part of the row.
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                adapter.notifyItemChanged(pos, "123");
                            }
                        }, duration);
                    }
                });
    }

    /**分享*/
    @Override
    public void onShareClickListener(int position) {
        if (UserUtil.getLoginStatus()) {
            // The tid is read at tap time and passed by value, so the share popup is built for
            // that post.
            sharePost(threadDatas.get(position).getTid());
        } else {
            UtilDialog.login(self);
        }
    }

    private void sharePost(final String tid) {
        Map<String, Object> map = new HashMap<>();
        map.put("tid", tid);
        String json = Global.getGson().toJson(map);
        ServiceFactory.getInstance()
                .setObservable(ServiceFactory.getApiFuncation().getSharePost(json))
                .subscribe(new ProgressSubscriber<CommunityShareEntity>(self) {
                    @Override
                    public void onNext(CommunityShareEntity communityShareEntity) {
                        super.onNext(communityShareEntity);
                        // A null response shows no popup.
                        if (communityShareEntity != null) {
                            popShare.setInfo(tid, communityShareEntity);
                            // The popup is shown at the bottom of the window; llTopicFlower only
                            // supplies the window it attaches to.
                            popShare.showAtLocation(llTopicFlower, Gravity.BOTTOM, 0, 0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.showMessage(self, "请重试");
                    }
                });
    }

    /**发表评论*/
    @Override
    public void onCommentClickListener(int position) {
        if (UserUtil.getLoginStatus()) {
            // The MainActivity.speaking_not flag blocks commenting with a toast, before any dialog
            // is shown.
            if (MainActivity.speaking_not) {
                ToastUtil.showMessage(self, "你已被管理员禁言");
            } else {
                // Clearing the three reply fields turns the next submission into a plain comment
                // on the post at flower_pos.
                flower_pos = position;
                repid = null;
                repname = null;
                repPeId = null;
                flowerCommentDialog.setRepname(repname);
                flowerCommentDialog.show();
            }
        } else {
            UtilDialog.login(self);
        }
    }

    /**回复评论*/
    @Override
    public void onCommentItemClick(int position, int pos) {
        // Debug output of the post index and the comment index.
        CeShiShuChu.dayin("第" + position + "个说说，第" + pos + "个评论");
        if (UserUtil.getLoginStatus()) {
            if (MainActivity.speaking_not) {
                ToastUtil.showMessage(self, "你已被管理员禁言");
            } else {
                flower_pos = position;
                // The reply target is read from the preview comment at index pos of the post at
                // position, and the dialog is labelled with that comment's author.
                repid = threadDatas.get(flower_pos).getComment().get(pos).getRid();
                repname = threadDatas.get(flower_pos).getComment().get(pos).getAuthor();
                repPeId = threadDatas.get(flower_pos).getComment().get(pos).getAuthorid();
                flowerCommentDialog.setRepname(repname);
                flowerCommentDialog.show();
            }
        } else {
            UtilDialog.login(self);
        }
    }

    /*************************************************
     * 点击发完评论
     */
    @Override
    public void onFlowerCommentReplyListener(View view, String content) {//内容
        addCommentPost(content);
    }

    /**
     * The request relies on flower_pos and the reply fields set by the last comment or reply
     * callback, so those must be set before the dialog is submitted.
     */
    public void addCommentPost(final String message) {
        LoadingUtil.startLoading(loadingDialog);
        final FlowerListEntity item = threadDatas.get(flower_pos);
        Map<String, Object> map = new HashMap<>();
        map.put("tid", item.getTid());
        map.put("authorid", UserUtil.getUserID());
        // repid is sent only for a reply; a plain comment omits the key entirely.
        if (repid != null) {
            map.put("repid", repid);//评论
        }
        map.put("message", message);
        String json = Global.getGson().toJson(map);
        ServiceFactory.getInstance()
                .setObservable(ServiceFactory.getApiFuncation().addCommentPost(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(self) {
                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        super.onNext(resultEntity);
                        LoadingUtil.stopLoading(loadingDialog);
                        ToastUtil.showMessage(self, resultEntity.getMsg());
                        if (resultEntity.getStatus() == 1) {//发表评论成功
                            IntegralEntity jf_res = resultEntity.getJf_res();
                            // A points toast appears only when the points object is present and
                            // its message is not empty.
                            if (jf_res != null && !jf_res.getMessage().isEmpty()) {
                                ToastUtil.showMessageBottom(self, jf_res.getName(), jf_res.getJifen());
                            }
                            // A comment count that is not numeric makes parseInt throw a
                            // NumberFormatException inside onNext.
                            int comment_count = Integer.parseInt(item.getComment_count());
                            comment_count = comment_count + 1;
                            item.setComment_count(comment_count + "");

                            FlowerCommentEntity flowerCommentEntity = new FlowerCommentEntity();
                            UserInfo userInfo = UserUtil.getUserInfo();
                            flowerCommentEntity.setAuthor(userInfo.getUsername());
                            flowerCommentEntity.setAuthorid(userInfo.getUid());
                            flowerCommentEntity.setRepauthor(repname);
                            flowerCommentEntity.setRepauthorid(repPeId);
                            flowerCommentEntity.setAvatar(userInfo.getAvatar());
                            flowerCommentEntity.setDaren(userInfo.getDaren());
                            flowerCommentEntity.setGroupid(userInfo.getGroupid());
                            flowerCommentEntity.setGrouptitle(userInfo.getGrouptitle());
                            flowerCommentEntity.setUsername(userInfo.getUsername());
                            flowerCommentEntity.setMessage(message);
                            if (item.getComment() == null) {
                                List<FlowerCommentEntity> flowerCommentEntities = new ArrayList<>();
                                flowerCommentEntities.add(flowerCommentEntity);
                                item.setComment(flowerCommentEntities);
                            } else {
                                // Only three preview comments are kept on the card. For example
                                // [a, b, c] loses c and becomes [new, a, b], while two comments
                                // simply grow to three.
                                if (item.getComment().size() >= 3) {
                                    item.getComment().remove(2);
                                }
                                item.getComment().add(0, flowerCommentEntity);
                            }
                        }
                        // The row is redrawn whatever the status, so a rejected comment just
                        // repaints the card unchanged.
                        adapter.notifyItemChanged(flower_pos, "123");
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LoadingUtil.stopLoading(loadingDialog);
                        ToastUtil.showMessage(self, "评论失败");
                    }
                });
    }


    /**
     * 删除评论
     */
    @Override
    public void onCommentItemLongClick(int position, int pos) {
        if (UserUtil.getLoginStatus()) {
            // A long press does nothing unless that comment's isdel value is the string "1"; only
            // then are the positions recorded and the confirm dialog opened.
            if ("1".equals(threadDatas.get(position).getComment().get(pos).getIsdel())) {
                flower_pos = position;
                del_pos_comment = pos;
                del_flower = false;
                UtilDialog.delDialog(self, "提示", "确定要删除该评论吗?", "删除", this);
            }
        } else {
            UtilDialog.login(self);
        }
    }


    /**删除说说*/
    @Override
    public void onDelCardClickListener(int position) {
        // No login check here; the position and flag are recorded and the confirm dialog opens
        // directly.
        CeShiShuChu.dayin("删除，"+position);
        flower_pos = position;
        del_flower = true;
        UtilDialog.delDialog(self, "提示", "确定要删除该说说吗?", "删除", this);
    }


    @Override
    public void onConfirmClick() {
        // The shared flag decides the action: a post deletion if it was set by
        // onDelCardClickListener, otherwise a comment deletion set up by onCommentItemLongClick.
        if (del_flower) {
            delThemePost();
        } else {
            delCommentPost();
        }
    }


    private void delThemePost() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        // The tid comes from threadDatas at confirmation time, using the position recorded when
        // the dialog opened.
        map.put("tid", threadDatas.get(flower_pos).getTid());
        String json = Global.getGson().toJson(map);
        ServiceFactory.getInstance()
                .setObservable(ServiceFactory.getApiFuncation().delThemePost(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(self) {
                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        super.onNext(resultEntity);
                        ToastUtil.showMessage(self, resultEntity.getMsg());
                        if (resultEntity.getStatus() == 1) {
                            // The post is removed only on status 1, and by flower_pos as it stands
                            // when the response arrives.
                            threadDatas.remove(flower_pos);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    private void delCommentPost() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        // The comment's rid is sent under the key "pid".
        map.put("pid", threadDatas.get(flower_pos).getComment().get(del_pos_comment).getRid());
        String json = Global.getGson().toJson(map);
        ServiceFactory.getInstance()
                .setObservable(ServiceFactory.getApiFuncation().delCommentPost(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(self) {
                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        super.onNext(resultEntity);
                        ToastUtil.showMessage(self, resultEntity.getMsg());
                        if (resultEntity.getStatus() == 1) {
                            // On status 1 the preview comment is removed and the comment count
                            // goes down by one; the count string must parse as an integer.
                            threadDatas.get(flower_pos).getComment().remove(del_pos_comment);
                            int comment_count = Integer.parseInt(threadDatas.get(flower_pos).getComment_count()) - 1;
                            threadDatas.get(flower_pos).setComment_count(comment_count + "");
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /******************************************************
     * 观察者模式，接收消息
     */
    public void rxBusCall(MessageSocket message) {
        // Any exception thrown while handling a message is caught and dropped, so one bad message
        // leaves the panel as it was.
        try {
            switch (message.id) {
                // FlowerSendActivity.num is a counter shared across screens. Only the first
                // progress message, when it is 0, shows the panel and loads the thumbnail, and
                // later messages only update the percentage.
                case 1://进度条
                    int pre_v = message.pos;
                    if (FlowerSendActivity.num == 0) {
                        rl.setVisibility(View.VISIBLE);
                        ivFlowerProgressVideo.setVisibility(View.VISIBLE);
                        llFlowerProgress.setVisibility(View.VISIBLE);
                        pbFlowerProgress.setVisibility(View.VISIBLE);
                        tvFlowerProgress.setVisibility(View.VISIBLE);
                        FlowerSendActivity.num++;
                        String path = message.path;
                        Glide.with(self).load(path).centerCrop().dontAnimate().into(ivFlowerProgressImg);
                    }
                    // message.pos is used directly as the percentage, for example 42 sets the bar
                    // to 42 and the text to "42%".
                    pbFlowerProgress.setProgress(pre_v);
                    tvFlowerProgress.setText(pre_v + "%");
                    break;
                // Case 2 matches case 1 except that the video marker is hidden when the panel
                // first appears.
                case 2://进度条
                    int pre = message.pos;
                    if (FlowerSendActivity.num == 0) {
                        rl.setVisibility(View.VISIBLE);
                        ivFlowerProgressVideo.setVisibility(View.GONE);
                        llFlowerProgress.setVisibility(View.VISIBLE);
                        pbFlowerProgress.setVisibility(View.VISIBLE);
                        tvFlowerProgress.setVisibility(View.VISIBLE);
                        FlowerSendActivity.num++;
                        String path = message.path;
                        Glide.with(self).load(path).centerCrop().dontAnimate().into(ivFlowerProgressImg);
                    }
                    pbFlowerProgress.setProgress(pre);
                    tvFlowerProgress.setText(pre + "%");
                    break;
                // If neirong is "ok", the bar is set to 100% and the panel hidden; for any other
                // value the panel stays visible with the text reset to "0%".
                case 3://发完
                    String neirong = message.neirong;
                    if ("ok".equals(neirong)) {
                        pbFlowerProgress.setProgress(100);
                        tvFlowerProgress.setText(100 + "%");
                        llFlowerProgress.setVisibility(View.GONE);
                    } else {
                        rl.setVisibility(View.GONE);
                        ivFlowerProgressVideo.setVisibility(View.GONE);
                        llFlowerProgress.setVisibility(View.VISIBLE);
                        pbFlowerProgress.setVisibility(View.VISIBLE);
                        tvFlowerProgress.setVisibility(View.VISIBLE);
                        tvFlowerProgress.setText("0%");
                    }
                    break;
                // A failed upload shows a toast and hides the panel.
                case 4://发送失败
                    ToastUtil.showMessage(self, "上传失败");
                    llFlowerProgress.setVisibility(View.GONE);
                    break;
                case 5:
                    llFlowerProgress.setVisibility(View.GONE);
                    break;

                // While the video is compressed, a status text replaces the progress bar, and the
                // thumbnail is loaded from the path carried in neirong.
                case 6://压缩视频
                    rl.setVisibility(View.VISIBLE);
                    ivFlowerProgressVideo.setVisibility(View.VISIBLE);
                    llFlowerProgress.setVisibility(View.VISIBLE);
                    tvFlowerProgress.setVisibility(View.VISIBLE);
                    tvFlowerProgress.setText("视频压缩中...");
                    pbFlowerProgress.setVisibility(View.GONE);
                    String path = message.neirong;
                    Glide.with(self).load(path).centerCrop().dontAnimate().into(ivFlowerProgressImg);
                    break;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onItemClick(int position) {//点击item
        // The position is kept so onActivityResult knows which row the detail screen was opened
        // from.
        click_pos = position;
        FlowerListEntity item = threadDatas.get(position);
        Intent intent = new Intent(self, FlowerDetailActivity.class);
        intent.putExtra("data", item.getTid());
        startActivityForResult(intent,101);
    }
    /**
     * Written only by onItemClick and read only in onActivityResult.
     */
    private int click_pos;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from the detail screen removes the post at click_pos, the row tapped to open
        // it.
        if(requestCode==101 && resultCode==RESULT_OK){
            threadDatas.remove(click_pos);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing stops RxBus messages from reaching rxBusCall after the activity is destroyed.
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();
        super.onDestroy();
    }
}
