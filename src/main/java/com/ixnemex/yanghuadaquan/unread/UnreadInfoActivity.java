package com.ixnemex.yanghuadaquan.unread;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hc.base.adapter.RBaseAdapter;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.MessageSocket;
import com.hc.base.util.RxBus;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.yanghuadaquan.MBaseAty;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.community.communitydetail.CommunityDetailActivity;
import com.ixnemex.yanghuadaquan.flower.FlowerDetailActivity;
import com.ixnemex.yanghuadaquan.http.ProgressSubscriber;
import com.ixnemex.yanghuadaquan.http.ServiceFactory;
import com.ixnemex.yanghuadaquan.login.user.UserUtil;
import com.ixnemex.yanghuadaquan.mine.ReplyMeAdapter;
import com.ixnemex.yanghuadaquan.utils.Global;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * The new replies behind the "n条新消息" row of the community list (data2 1) or the flower feed
 * (data2 2): the latest data replies of that kind. Posts edited from here report their upload
 * progress to this screen.
 */
public class UnreadInfoActivity extends MBaseAty implements RBaseAdapter.OnItemClickListener {

    private UnreadInfoActivity self;
    private RecyclerView rlvUnreadInfo;
    private LinearLayout llUnreadProgress;
    private TextView tvUnreadProgress;
    private LoadingDialog loadingDialog;
    private ReplyMeAdapter adapter;
    private List<UnreadDetailEntity> items;
    private Observable observable;
    private Disposable disposable;
    /**
     * How many new replies the list row announced.
     */
    private int count;
    /**
     * 1 community posts, 2 flower posts.
     */
    private int kind;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_unread_info);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("新消息");
        count = getIntent().getIntExtra("data", 0);
        kind = getIntent().getIntExtra("data2", 1);
        // Edits started from here report to this screen (see UpLoadService).
        Global.COMMUNITY_SEND_TYPE = 3;
        rlvUnreadInfo = (RecyclerView) findViewById(R.id.rlv_unread_info);
        llUnreadProgress = (LinearLayout) findViewById(R.id.ll_unread_progress);
        tvUnreadProgress = (TextView) findViewById(R.id.tv_unread_progress);
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        items = new ArrayList<>();
        rlvUnreadInfo.setLayoutManager(new LinearLayoutManager(self));
        adapter = new ReplyMeAdapter(self, R.layout.item_praise);
        adapter.setType(0);
        rlvUnreadInfo.setAdapter(adapter);
        adapter.setOnItemClickListener(self);
        observable = RxBus.getInstance().register(getClass().getSimpleName(), MessageSocket.class);
        disposable = observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<MessageSocket>() {
            @Override
            public void accept(MessageSocket messageSocket) throws Exception {
                rxBusCall(messageSocket);
            }
        });
    }

    @Override
    public void getHttpData() {
        super.getHttpData();
        getUnreadPost();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Global.COMMUNITY_SEND_TYPE = 3;
    }

    private void getUnreadPost() {
        LoadingUtil.startLoading(loadingDialog);
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("nowpage", 0);
        map.put("pagecount", Math.max(count, 10));
        String json = Global.getGson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getReplyMe(json))
                .subscribe(new ProgressSubscriber<List<UnreadDetailEntity>>(self) {
                    @Override
                    public void onNext(List<UnreadDetailEntity> unreadDetailEntities) {
                        super.onNext(unreadDetailEntities);
                        LoadingUtil.stopLoading(loadingDialog);
                        items.clear();
                        if (unreadDetailEntities != null) {
                            // Reply type 0 is a post, 1 a flower post.
                            int type = kind == 2 ? 1 : 0;
                            for (UnreadDetailEntity item : unreadDetailEntities) {
                                if (item.getType() == type && (count <= 0 || items.size() < count)) {
                                    items.add(item);
                                }
                            }
                        }
                        adapter.setDatas(items);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LoadingUtil.stopLoading(loadingDialog);
                    }
                });
    }

    @Override
    public void onItemClick(View v, int position) {
        if (position < 0) {
            return;
        }
        UnreadDetailEntity item = items.get(position);
        Intent intent;
        if (item.getType() == 1) {
            intent = new Intent(self, FlowerDetailActivity.class);
        } else {
            Global.COMMUNITY_SEND_TYPE = 3;
            intent = new Intent(self, CommunityDetailActivity.class);
        }
        intent.putExtra("data", item.getTid());
        intent.putExtra("data2", "reply_me");
        startActivity(intent);
    }

    /**
     * Upload progress of a post edited from here: 2 progress, 3 done ("ok"), 4 failed, 5 done.
     */
    public void rxBusCall(MessageSocket messageSocket) {
        switch (messageSocket.id) {
            case 2:
                llUnreadProgress.setVisibility(View.VISIBLE);
                tvUnreadProgress.setText("上传中 " + messageSocket.pos + "%");
                break;
            case 3:
                if ("ok".equals(messageSocket.neirong)) {
                    llUnreadProgress.setVisibility(View.GONE);
                    getUnreadPost();
                } else {
                    llUnreadProgress.setVisibility(View.VISIBLE);
                    tvUnreadProgress.setText("上传中 0%");
                }
                break;
            case 4:
                ToastUtil.showMessage(self, "上传失败");
                llUnreadProgress.setVisibility(View.GONE);
                break;
            case 5:
                llUnreadProgress.setVisibility(View.GONE);
                getUnreadPost();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();
        super.onDestroy();
    }
}
