/*
 * Lets the user pick subscriptions in two four-column grids and save them. initData loads the
 * user's subscribed items and the recommended items into two lists that back the two adapters.
 * Tapping an item in either grid moves it to the end of the other list, and dragging reorders
 * items within a grid. When the user is logged in, the save button collects every subscribed
 * item's sid in display order and posts them. A status of 1 returns RESULT_OK and closes the
 * screen.
 */
package com.ixnemex.yanghuadaquan.knowledge;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.hc.base.util.ToastUtil;
import com.ixnemex.yanghuadaquan.MBaseAty;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.entity.ResultEntity;
import com.ixnemex.yanghuadaquan.http.ProgressSubscriber;
import com.ixnemex.yanghuadaquan.http.ServiceFactory;
import com.ixnemex.yanghuadaquan.knowledge.entity.SubscribeEntity;
import com.ixnemex.yanghuadaquan.knowledge.entity.SubscribeitemEntity;
import com.ixnemex.yanghuadaquan.login.user.UserUtil;
import com.ixnemex.yanghuadaquan.utils.CeShiShuChu;
import com.ixnemex.yanghuadaquan.utils.Global;
import com.ixnemex.yanghuadaquan.utils.UtilDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubscribeActivity extends MBaseAty implements SubscribeAdapter.OnSubscribedListener, SubscribeAdapter.OnNotSubscribedListener {

    @Bind(R.id.rlv_subscribe_my)
    RecyclerView rlvSubscribeMy;
    @Bind(R.id.rlv_subscribe_add)
    RecyclerView rlvSubscribeAdd;
    private SubscribeAdapter subscribeAdapter;
    private SubscribeActivity self;
    private int swipeFlags;
    private int dragFlags;
    private int un_swipeFlags;
    private int un_dragFlags;
    private List<SubscribeEntity> subscribeds;
    private List<SubscribeEntity> notSubscribeds;
    private SubscribeAdapter notSubscribedAdapter;
    private List<String> subs;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // setContentView and ButterKnife.bind run before super.onCreate, so both RecyclerView
        // fields are already assigned when the base class's onCreate runs.
        setContentView(R.layout.activity_subscribe);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
        setTitle("");
        setSuretext("保存");
        setSureColor(R.color.gray_33);
        gettvOkInclude().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserUtil.getLoginStatus()) {
                    // subs is cleared first so repeated taps on save don't append the same sids
                    // again. Its order follows the subscribed grid as currently shown, including
                    // drags.
                    subs.clear();
                    if (subscribeds != null && subscribeds.size() > 0) {

                        for (int i = 0; i < subscribeds.size(); i++) {
                            subs.add(subscribeds.get(i).getSid());
                        }
                    }
                    editSubscribedPost();
                } else {
                    // Nothing is sent when logged out; a login dialog is shown instead.
                    UtilDialog.login(self);

                }

            }
        });
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        subscribeds = new ArrayList<>();
        notSubscribeds = new ArrayList<>();
        subs = new ArrayList<>();
        GridLayoutManager dingManager = new GridLayoutManager(self, 4);
        rlvSubscribeMy.setLayoutManager(dingManager);
        subscribeAdapter = new SubscribeAdapter(self, R.layout.item_subscribe);
        subscribeAdapter.setSubscribed(true);
        rlvSubscribeMy.setAdapter(subscribeAdapter);

        subscribeAdapter.setOnSubscribedListener(this);
        // The drag callback receives subscribeds itself, so a drag changes the order that save
        // sends.
        bindTouchHelper(rlvSubscribeMy, subscribeds, subscribeAdapter);

        // 未关注列表
        GridLayoutManager weidingManager = new GridLayoutManager(self, 4);
        rlvSubscribeAdd.setLayoutManager(weidingManager);
        notSubscribedAdapter = new SubscribeAdapter(self, R.layout.item_subscribe);
        notSubscribedAdapter.setSubscribed(false);
        rlvSubscribeAdd.setAdapter(notSubscribedAdapter);

        notSubscribedAdapter.setOnNotSubscribedListener(this);
        bindTouchHelper(rlvSubscribeAdd, notSubscribeds, notSubscribedAdapter);

    }

    /**
     * Attaches drag-to-reorder with swiping disabled. Each move is applied to lists and then
     * reported to adapter, so lists must be the data that adapter displays.
     */
    private void bindTouchHelper(RecyclerView rlv, final List<SubscribeEntity> lists, final SubscribeAdapter adapter) {
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

                // dragFlags and swipeFlags are activity fields shared by both callbacks. For a
                // grid they always become drag in four directions and no swipe. Any other layout
                // manager would reuse whatever the fields last held, initially zero.
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                    swipeFlags = 0;
                }
                return makeMovementFlags(dragFlags, swipeFlags);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // 交换数据
                int fromPosition = viewHolder.getAdapterPosition();
                int toPosition = target.getAdapterPosition();
                // Adjacent swaps shift the whole run by one instead of exchanging only the two
                // ends. For example, a move from 1 to 3 does swap(1,2) then swap(2,3): the item
                // from 1 ends at 3, and the items from 2 and 3 move up to 1 and 2.
                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(lists, i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(lists, i, i - 1);
                    }
                }
                adapter.notifyItemMoved(fromPosition, toPosition);
                // Returning true accepts each step of a drag, so the list and grid change as the
                // item passes each cell.
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                // After a drop the whole grid is rebound. Each cell's click listener holds the
                // position from its last bind, and notifyItemMoved alone does not refresh it.
                adapter.notifyDataSetChanged();
            }
        });
        itemTouchHelper.attachToRecyclerView(rlv);
    }

    @Override
    public void initData() throws NullPointerException {
        super.initData();
        getSubscribed();
    }

    @Override
    public void onSubscribedListener(int position) {
        // Moves the tapped item from the subscribed list to the end of the recommended one. Both
        // adapters are refreshed because both lists change, and position is the one captured when
        // the cell was bound.
        SubscribeEntity item = subscribeds.get(position);
        notSubscribeds.add(item);
        subscribeds.remove(position);
        notSubscribedAdapter.notifyDataSetChanged();
        subscribeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onNotSubscribedListener(int position) {
        // The reverse move: a newly chosen item is appended last, so it is saved after the
        // existing subscriptions.
        SubscribeEntity item = notSubscribeds.get(position);
        subscribeds.add(item);
        notSubscribeds.remove(position);
        notSubscribedAdapter.notifyDataSetChanged();
        subscribeAdapter.notifyDataSetChanged();
    }

    //获取订阅的内容
    private void getSubscribed() {
        // uid is added only when logged in; otherwise an empty JSON object is sent.
        Map<String, Object> map = new HashMap<>();
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance()
                .setObservable(ServiceFactory.getApiFuncation().getSubscribed(json))
                .subscribe(new ProgressSubscriber<SubscribeitemEntity>(self) {
                    @Override
                    public void onNext(SubscribeitemEntity subscribeitemEntity) {
                        super.onNext(subscribeitemEntity);
                        // Results are appended, not replacing the lists, so a second load would
                        // duplicate items. Both response lists must be non-null, since
                        // ArrayList.addAll throws on null.
                        subscribeds.addAll(subscribeitemEntity.getMineSubscibe());
                        notSubscribeds.addAll(subscribeitemEntity.getRecSubscibe());
                        subscribeAdapter.setDatas(subscribeds);
                        notSubscribedAdapter.setDatas(notSubscribeds);
                    }
                });
    }

    //保存订阅的内容
    private void editSubscribedPost() {
        Map<String, Object> map = new HashMap<>();
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        // Gson writes subs as a JSON array of sid strings, in the same order as the subscribed
        // grid.
        map.put("subs", subs);
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance()
                .setObservable(ServiceFactory.getApiFuncation().getEditSubscribed(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(self) {
                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        super.onNext(resultEntity);
                        CeShiShuChu.dayin(Global.getGson().toJson(resultEntity));
                        try {
                            ToastUtil.showMessage(self, resultEntity.getMsg());
                            // Only status 1 counts as saved. The activity then returns RESULT_OK
                            // to its caller and closes; any other status leaves it open after
                            // showing the message.
                            if (resultEntity.getStatus() == 1) {
                                setResult(RESULT_OK);
                                self.finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }
}
