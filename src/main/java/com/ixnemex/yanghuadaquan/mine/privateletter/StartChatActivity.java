/*
 * Friend picker for starting a private chat. initWeight creates the shared items list and the
 * adapter, then searchFriendList asks the server for the current user's friends grouped by an fpy
 * key. The reply is flattened into items, its distinct fpy values feed the side index bar, and the
 * list gets a group header decoration. Choosing an index letter scrolls to that group. Tapping a
 * friend runs checkChat, which asks the server whether chatting is allowed and either opens a
 * RongIM private chat or shows the server's message, and the search bar opens SearchChatActivity.
 */
package com.ixnemex.yanghuadaquan.mine.privateletter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hc.base.util.SizeUtils;
import com.hc.base.util.ToastUtil;
import com.ixnemex.yanghuadaquan.MBaseAty;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.entity.ResultEntity;
import com.ixnemex.yanghuadaquan.http.ProgressSubscriber;
import com.ixnemex.yanghuadaquan.http.ServiceFactory;
import com.ixnemex.yanghuadaquan.login.user.UserUtil;
import com.ixnemex.yanghuadaquan.wedgit.IndexBar;
import com.ixnemex.yanghuadaquan.wedgit.IndexLayout;
import com.ixnemex.yanghuadaquan.wedgit.NormalDecorationList;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发起聊天
 */
public class StartChatActivity extends MBaseAty implements RecyclerviewAdapter.OnItemClickListener {

    @Bind(R.id.iv_start_chat_back)
    ImageView ivStartChatBack;//返回
    @Bind(R.id.ll_start_chat_search)
    LinearLayout llStartChatSearch;//搜索栏
    @Bind(R.id.rlv_start_chat_list)
    RecyclerView rlvStartChatList;//列表
    @Bind(R.id.il_start_chat_index)
    IndexLayout ilStartChatIndex;//字母序列

    private RecyclerviewAdapter adapter;
    private LinearLayoutManager manager;
    private StartChatActivity self;
    /**
     * One list instance shared by the adapter, the header decoration, the index listener and
     * checkChat; adapter positions index straight into it.
     */
    private List<FriendsEntity.DataBean.ItemsBean> items;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_start_chat);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();

        items = new ArrayList<>();

        manager = new LinearLayoutManager(this);
        rlvStartChatList.setLayoutManager(manager);
        // The adapter is created here but attached to the RecyclerView only after the friend list
        // arrives.
        adapter = new RecyclerviewAdapter(this, items);
        adapter.setOnItemClickListener(this);
        searchFriendList();
    }


    @OnClick({R.id.iv_start_chat_back, R.id.ll_start_chat_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_start_chat_back: //返回
                finish();
                break;
            case R.id.ll_start_chat_search://搜索栏
                Intent intent = new Intent(self, SearchChatActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 获取用户好友关系列表
     */
    private void searchFriendList() {
        Map<String, Object> map = new HashMap<>();
        // The request carries only the current user's uid, read from UserUtil's stored user info.
        map.put("uid", UserUtil.getUserInfo().getUid());
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().searchFriendList(json)).subscribe(new ProgressSubscriber<FriendsEntity>(this) {
            @Override
            public void onNext(FriendsEntity friendsEntity) {
                super.onNext(friendsEntity);
                List<FriendsEntity.DataBean> data = friendsEntity.getData();
                // Old entries are cleared only when the reply has at least one group; a null or
                // empty reply leaves the current list in place.
                if (data != null && data.size() > 0 && items != null) {
                    items.clear();
                }
                List<FriendsEntity.DataBean.ItemsBean> fenzuhaoyou;
                List<String> heads = new ArrayList<String>();
                // The null check sits in the loop condition, so a null data list skips the loop
                // and an empty one runs it zero times.
                for (int i = 0; data != null && i < data.size(); i++) {
                    fenzuhaoyou = data.get(i).getItems();
                    // heads keeps distinct fpy values in first-seen order, e.g. groups A, B, A
                    // give heads [A, B], while items gets the friends of all three groups.
                    if (!heads.contains(data.get(i).getFpy())) {
                        heads.add(data.get(i).getFpy());
                    }
                    self.items.addAll(fenzuhaoyou);
                }
                adapter.setData(self.items);
                // Scrolls back to the first entry so a refreshed list starts at the top.
                manager.scrollToPositionWithOffset(0, 0);
                // The header text for each row is that row's own fpy value, so rows are expected
                // to sit in runs sharing one fpy.
                NormalDecorationList decoration = new NormalDecorationList() {
                    @Override
                    public String getHeaderName(int pos) {
                        return items.get(pos).getFpy();
                    }
                };
                // Header height and text size are given in dp and converted to pixels: 20 dp for
                // the header, 13 dp for the text.
                decoration.setHeaderHeight(SizeUtils.dp2px(self, 20));
                decoration.setTextSize(SizeUtils.dp2px(self, 13));
                decoration.setTextColor(getResources().getColor(R.color.word_gray));
                rlvStartChatList.addItemDecoration(decoration);
                rlvStartChatList.setAdapter(adapter);
                ilStartChatIndex.setIndexBarHeightRatio(0.9f);
                ilStartChatIndex.getIndexBar().setIndexsList(heads);
                ilStartChatIndex.getIndexBar().setIndexChangeListener(new IndexBar.IndexChangeListener() {
                    @Override
                    public void indexChanged(String indexName) {
                        // Scans linearly for the first row whose fpy matches and puts it at the
                        // top with zero offset; e.g. rows with fpy A, A, B and choosing B scroll
                        // to position 2. No match means no scroll.
                        for (int i = 0; i < items.size(); i++) {
                            if (indexName.equals(items.get(i).getFpy())) {
                                manager.scrollToPositionWithOffset(i, 0);
                                return;
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        // position is the adapter position, which maps one-to-one onto items.
        checkChat(position);
    }

    /**
     * 判断是否可以进行聊天
     *
     * @param position 点击的好友位置
     */
    private void checkChat(int position) {
        // The clicked friend is captured as final so the reply opens the chat for this friend even
        // if items is refilled meanwhile.
        final FriendsEntity.DataBean.ItemsBean itemsBean = items.get(position);
        Map<String, Object> map = new HashMap<>();
        // The server checks the pair of the current user (uid) and the chosen friend (fid).
        map.put("uid", UserUtil.getUserID());
        map.put("fid", itemsBean.getUid());
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().checkChat(json)).subscribe(new ProgressSubscriber<ResultEntity>(self) {
            @Override
            public void onNext(ResultEntity resultEntity) {
                super.onNext(resultEntity);
                // Status 1 opens a private chat, using the friend's uid as the target and the
                // username as the title. Status 0 shows the server's message, and any other status
                // does nothing.
                if (resultEntity.getStatus() == 1) {
                    RongIM.getInstance().startPrivateChat(self, itemsBean.getUid(), itemsBean.getUsername());
                } else if (resultEntity.getStatus() == 0) {
                    ToastUtil.showMessage(self, resultEntity.getMsg());
                }
            }
        });
    }
}
