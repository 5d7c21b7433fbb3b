/*
 * Shows the topic list fetched from the server, with pull-to-refresh, and opens a topic page when
 * a row is tapped. It also listens on an RxBus channel keyed by its own simple class name for
 * MessageSocket events. These events drive an upload-progress strip over the list.
 * FlowerSendActivity.num, a static counter shared with the sending screen, marks whether a
 * progress event is the first of an upload and so must reveal and fill the strip. The subscription
 * is made in initWeight and disposed in onDestroy.
 */
package com.ixnemex.yanghuadaquan.flower.topic;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hc.base.adapter.RBaseAdapter;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.MessageSocket;
import com.hc.base.util.RxBus;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.yanghuadaquan.MBaseAty;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.flower.flowersend.FlowerSendActivity;
import com.ixnemex.yanghuadaquan.http.ProgressSubscriber;
import com.ixnemex.yanghuadaquan.http.ServiceFactory;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlowerTopicListActivity extends MBaseAty implements RBaseAdapter.OnItemClickListener, OnRefreshListener {


    @Bind(R.id.iv_flower_topic_list)
    ImageView ivFlowerTopicList;
    @Bind(R.id.rlv_flower_topic_list)
    RecyclerView rlvFlowerTopicList;
    @Bind(R.id.srl_flower_topic_list)
    SmartRefreshLayout srlFlowerTopicList;
    @Bind(R.id.iv_flower_progress_img)
    ImageView ivFlowerProgressImg;
    @Bind(R.id.iv_flower_progress_video)
    ImageView ivFlowerProgressVideo;
    @Bind(R.id.pb_flower_progress)
    ProgressBar pbFlowerProgress;
    @Bind(R.id.tv_flower_progress)
    TextView tvFlowerProgress;
    @Bind(R.id.ll_flower_progress)
    LinearLayout llFlowerProgress;
    @Bind(R.id.rl)
    RelativeLayout rl;
    private FlowerTopicListActivity self;
    private FlowerTopicListAdapter adapter;
    /**
     * Only the first fetch shows the blocking loading dialog; later fetches come from
     * pull-to-refresh, which has its own header. The flag is cleared only on success, so after a
     * failed first load the next refresh shows the dialog again.
     */
    private boolean isFirstLoad = true;
    /**
     * Holds the list last received from the server, which is also the list given to the adapter.
     * onItemClick indexes this list, so tapped positions line up with the rows shown.
     */
    private List<TopicEntity> topicEntities;
    private LoadingDialog loadingDialog;
    private Observable observable;
    private Disposable disposable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_flower_topic_list);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("话题");
        // The progress strip stays hidden until an upload event arrives on the bus.
        llFlowerProgress.setVisibility(View.GONE);
        // The channel key is this class's simple name, so only posts addressed to that name reach
        // this screen. Events are moved to the main thread because rxBusCall changes views.
        observable = RxBus.getInstance().register(getClass().getSimpleName(),
                MessageSocket.class);
        disposable = observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<MessageSocket>() {
            @Override
            public void accept(MessageSocket message) throws Exception {
                rxBusCall(message);
            }
        });
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        topicEntities = new ArrayList<>();
        // Each fetch returns the whole list, which a refresh replaces outright, so load-more is
        // switched off.
        srlFlowerTopicList.setEnableLoadMore(false);
        srlFlowerTopicList.setOnRefreshListener(self);
        Glide.with(self).load(R.mipmap.loading).asGif().into(ivFlowerTopicList);
        LinearLayoutManager manager = new LinearLayoutManager(self);
        rlvFlowerTopicList.setLayoutManager(manager);
        adapter = new FlowerTopicListAdapter(self, R.layout.item_flower_topic_list);
        rlvFlowerTopicList.setAdapter(adapter);
        adapter.setOnItemClickListener(self);
        getTopics();
    }

    private void getTopics() {
        if (isFirstLoad)
            LoadingUtil.startLoading(loadingDialog);
        Map<String, Object> map = new HashMap<>();
        // The request body is the JSON text {"detail":1}.
        map.put("detail", 1);
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getTopics(json))
                .subscribe(new ProgressSubscriber<List<TopicEntity>>(self) {
                    @Override
                    public void onNext(List<TopicEntity> topicEntities) {
                        super.onNext(topicEntities);
                        srlFlowerTopicList.finishRefresh();
                        if (isFirstLoad) {
                            LoadingUtil.stopLoading(loadingDialog);
                            isFirstLoad = false;
                        }
                        // The old list is emptied, then the field is pointed at the new list,
                        // which is the same object handed to the adapter.
                        self.topicEntities.clear();
                        self.topicEntities = topicEntities;
                        adapter.setDatas(topicEntities);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Passing false ends the refresh header in its failed state instead of its
                        // success state.
                        srlFlowerTopicList.finishRefresh(false);
                        if (isFirstLoad)
                            LoadingUtil.stopLoading(loadingDialog);
                    }
                });
    }


    @Override
    public void onItemClick(View v, int position) {
        Intent intent = new Intent(self, TopicActivity.class);
        // The topic id goes in "data" and its name in "data2".
        intent.putExtra("data", topicEntities.get(position).getId());
        intent.putExtra("data2", topicEntities.get(position).getName());
        startActivity(intent);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getTopics();
    }

    @Override
    protected void onDestroy() {
        // Disposing stops the bus from calling rxBusCall after the views have gone away.
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();
        super.onDestroy();
    }

    public void rxBusCall(MessageSocket message) {
        try {
            // message.id picks the event: 1 is video upload progress, 2 is image upload progress,
            // 3 is the final result, 4 is failure, 5 hides the strip, and 6 is video compression.
            switch (message.id) {
                case 1:
                    // Socket上传视频进度
                    int pre_v = message.pos;
                    // num equal to 0 marks the first progress event of an upload. That event
                    // reveals the strip, loads the thumbnail from message.path and increments num,
                    // so later events only update the bar and text. For example, with events at
                    // pos 10 and then 40, the first shows the strip at 10% and the second moves it
                    // to 40%.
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
                    pbFlowerProgress.setProgress(pre_v);
                    tvFlowerProgress.setText(pre_v + "%");
                    break;
                case 2:
                    /*socket上传图片进度*/
                    int pre = message.pos;
                    // This case follows the same first-event rule as video, except that the video
                    // marker is hidden for images.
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
                case 3:
                    /*Socket上传成功总进度*/
                    String neirong = message.neirong;
                    // On "ok" the bar is filled to 100 and its container is hidden. Any other
                    // content hides the outer layout and resets the text to 0%.
                    if ("ok".equals(neirong)) {
                        pbFlowerProgress.setProgress(100);
                        tvFlowerProgress.setText("100%");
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
                case 4:
                    /*上传失败*/
                    ToastUtil.showMessage(self, "上传失败");
                    llFlowerProgress.setVisibility(View.GONE);
                    break;
                case 5:
                    llFlowerProgress.setVisibility(View.GONE);
                    break;
                case 6:
                    /*视频压缩*/
                    rl.setVisibility(View.VISIBLE);
                    ivFlowerProgressVideo.setVisibility(View.VISIBLE);
                    llFlowerProgress.setVisibility(View.VISIBLE);
                    tvFlowerProgress.setVisibility(View.VISIBLE);
                    tvFlowerProgress.setText("视频压缩中...");
                    pbFlowerProgress.setVisibility(View.GONE);
                    // Compression has no percentage, so the bar is hidden and text is shown
                    // instead. The thumbnail path comes from neirong here, not from path.
                    String path = message.neirong;
                    Glide.with(self).load(path).centerCrop().dontAnimate().into(ivFlowerProgressImg);
                    break;
            }
        } catch (Exception e) {

        }

    }

}
