/*
 * Shows plants grouped by initial letter in a four-column grid, with a header row that holds an
 * identify image and a five-column strip of hot plants, plus an index bar for jumping between
 * letters. initView builds the adapters, layout managers and header view and subscribes to RxBus.
 * initData loads the list and the header image. Each list response refills the shared items and
 * topItems lists and rebuilds the index letters; on a first load it also attaches the section
 * decoration and the adapter. Pull-to-refresh and RxBus message 103 both reload through the same
 * request, and onDestroyView drops the subscription and the view fields.
 */
package com.ixnemex.yanghuadaquan.knowledge.findflower;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.hc.base.base.BaseFragment;
import com.hc.base.util.MessageSocket;
import com.hc.base.util.RxBus;
import com.hc.base.util.SizeUtils;
import com.hc.base.util.ToastUtil;
import com.ixnemex.yanghuadaquan.MyApplication;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.http.ProgressSubscriber;
import com.ixnemex.yanghuadaquan.http.ServiceFactory;
import com.ixnemex.yanghuadaquan.knowledge.floweridentifiy.FlowerIdentificationActivity;
import com.ixnemex.yanghuadaquan.utils.DisplayUtil;
import com.ixnemex.yanghuadaquan.utils.NetworkUtil;
import com.ixnemex.yanghuadaquan.wedgit.GridDecoration;
import com.ixnemex.yanghuadaquan.wedgit.IndexBar;
import com.ixnemex.yanghuadaquan.wedgit.IndexLayout;
import com.ixnemex.yanghuadaquan.wedgit.NormalDecoration;
import com.ixnemex.yanghuadaquan.utils.Global;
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

import org.json.JSONArray;

/**
 * 发现鲜花子界面
 */

public class FindFlowerIndexFragment extends BaseFragment implements OnRefreshListener, View.OnClickListener {


    @Bind(R.id.iv_find_flower_index)
    ImageView ivFindFlowerIndex;
    @Bind(R.id.rlv_find_flower_index)
    RecyclerView rlvFindFlowerIndex;
    @Bind(R.id.srl_find_flower_index)
    SmartRefreshLayout srlFindFlowerIndex;
    @Bind(R.id.il_find_flower_index)
    IndexLayout ilFindFlowerIndex;


    /**
     * Main grid adapter; it is attached to rlvFindFlowerIndex only inside onNext, together with
     * the decoration, never in initView.
     */
    private FindFlowerAdapter adapter;
    private HeadFindFlowerAdapter headAdapter;
    private GridLayoutManager manager;
    /**
     * Items of every letter group flattened in server order; the decoration and header views read
     * item pos-1 from it, so its order must match the adapter's data.
     */
    private List<FindFlowerIndexEntity.ListBean.ItemsBean> items;
    /**
     * Copy of the latest hot list, cleared and refilled on each response that carries one.
     */
    private List<FindFlowerIndexEntity.HotBean> topItems;
    /**
     * Header row inflated once in initView and handed to the main adapter again on every response
     * that has a hot list.
     */
    private View head_view;
    private ImageView ivHeadFindFlower;
    private RecyclerView rlvHeadFindFlower;
    /**
     * Pixel gap passed to GridDecoration, computed once in initView from the screen width.
     */
    private int space;
    /**
     * True when the load came from pull-to-refresh. The decoration and adapter are attached on a
     * load where this is false, or while the list has no adapter yet.
     */
    private boolean isRefresh = false;
    /**
     * MessageSocket stream for this fragment; its subscription is kept in rxBusDisposable so
     * onDestroyView can dispose it.
     */
    private Observable observable;
    private Disposable rxBusDisposable;

    public static FindFlowerIndexFragment getInstance() {
        FindFlowerIndexFragment findFlowerIndexFragment = new FindFlowerIndexFragment();
        return findFlowerIndexFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find_flower_index, container, false);
        // Binding fills the four @Bind fields, which initView uses, so binding has to happen
        // first.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView() {
        super.initView();

        // The key is this class's simple name; the observeOn below moves each message to the main
        // thread before rxBusCall touches views.
        observable = RxBus.getInstance().register(this.getClass().getSimpleName(), MessageSocket.class);

        rxBusDisposable = observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<MessageSocket>() {
            @Override
            public void accept(MessageSocket message) throws Exception {
                rxBusCall(message);
            }
        });

        Glide.with(getActivity()).load(R.mipmap.loading).asGif().into(ivFindFlowerIndex);
        srlFindFlowerIndex.setOnRefreshListener(this);
        items = new ArrayList<>();
        topItems = new ArrayList<>();
        // Inflated once with no parent and reused as the main adapter's header on every response.
        head_view = LayoutInflater.from(getContext()).inflate(R.layout.head_find_flower_index, null, false);
        ivHeadFindFlower = (ImageView) head_view.findViewById(R.id.iv_head_find_flower);
        rlvHeadFindFlower = (RecyclerView) head_view.findViewById(R.id.rlv_head_find_flower);
        ivHeadFindFlower.setOnClickListener(this);
        // Five columns for the hot strip, against four for the main grid.
        GridLayoutManager topManager = new GridLayoutManager(getContext(), 5);
        rlvHeadFindFlower.setLayoutManager(topManager);
        headAdapter = new HeadFindFlowerAdapter(getContext(), R.layout.item_head_find_flower_index);
        rlvHeadFindFlower.setAdapter(headAdapter);

        manager = new GridLayoutManager(getContext(), 4);
        rlvFindFlowerIndex.setLayoutManager(manager);
        adapter = new FindFlowerAdapter(getActivity(), R.layout.item_find_flower_index);
        // Position 0 is the header row and spans all four columns; every other position is one
        // plant cell. getHeaderName, getHeaderView and indexChanged all rely on this offset of
        // one.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position == 0 ? 4 : 1;
            }
        });

        int screenWidth = SizeUtils.getScreenWidth(getContext());
        int itemWidth = SizeUtils.dp2px(getContext(), 85);
        // Integer division of the leftover width. Example: a 1080 px screen with 85 dp items at
        // 255 px leaves 1080 - 1020 = 60, and 60 / 8 gives a space of 7.
        space = (screenWidth - itemWidth * 4) / 8;

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Marks the load as a refresh, so onNext keeps the decoration and adapter already attached
        // instead of adding another decoration.
        isRefresh = true;
        srlFindFlowerIndex.setHeaderMaxDragRate(1.5f);//触发刷新的时候设置
        getMainListPost();
    }

    @Override
    public void initData() {
        super.initData();
        // First load: with isRefresh false, onNext attaches the decoration and adapter.
        isRefresh = false;
        getMainListPost();
        getTop();
    }

    //RXBUS
    public void rxBusCall(MessageSocket message) {
        switch (message.id) {
            // Message 103 asks for a reload. Without a network it only shows a toast. Otherwise it
            // resets the drag rate, finishes any running refresh, and starts autoRefresh, which
            // reaches onRefresh and getMainListPost.
            case 103:
                if (NetworkUtil.isNetworkAvailable(getContext())) {
                    srlFindFlowerIndex.setHeaderMaxDragRate(1);//复位刷新的时候设置
                    srlFindFlowerIndex.finishRefresh();
                    srlFindFlowerIndex.autoRefresh();
                } else {
                    ToastUtil.showMessage(MyApplication.getAppContext(), "网络异常");
                }
                break;
        }
    }

    private void getMainListPost() {
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().findFlowerIndex())
                .subscribe(new ProgressSubscriber<FindFlowerIndexEntity>(getContext()) {
                    @Override
                    public void onNext(FindFlowerIndexEntity findFlowerIndexEntity) {
                        super.onNext(findFlowerIndexEntity);
                        //刷新更新
                        if (srlFindFlowerIndex != null) {
                            srlFindFlowerIndex.finishRefresh();
                        }
                        // unbind in onDestroyView nulls these fields, so a response that arrives
                        // after the view is destroyed stops here.
                        if (rlvFindFlowerIndex == null || ilFindFlowerIndex == null) {
                            return;
                        }

                        if (findFlowerIndexEntity != null) {
                            List<FindFlowerIndexEntity.HotBean> hotList = findFlowerIndexEntity.getHot();
                            final List<FindFlowerIndexEntity.ListBean> list = findFlowerIndexEntity.getList();
                            // When a hot list is present, it refills the header grid and sets the
                            // header view on the main adapter again, even if the letter list below
                            // is empty.
                            if (hotList != null && topItems != null) {
                                topItems.clear();
                                topItems.addAll(hotList);
                                //顶部数据填充
                                headAdapter.setDatas(hotList);
                                //顶部数据设置
                                adapter.setHeadView(head_view);
                            }

                            // A missing or empty letter list leaves the previous items, index and
                            // adapter in place.
                            if (list != null && list.size() > 0 && items != null) {
                                items.clear();
                                // Groups are flattened in order. Groups A with 3 items and B with
                                // 2 become A1..A3 and B1, B2, at adapter positions 1-5 after the
                                // header.
                                for (int i = 0; i < list.size(); i++) {
                                    items.addAll(list.get(i).getItems());
                                }
                                adapter.setDatas(items);
                                // New data always starts at the top.
                                manager.scrollToPositionWithOffset(0, 0);

                                // Index letters start with 热门 for the header, followed by each
                                // group letter once, in first-seen order; repeated letters are
                                // dropped.
                                List<String> heads = new ArrayList<>();
                                heads.add("热门");
                                for (FindFlowerIndexEntity.ListBean listBean : list) {
                                    if (!heads.contains(listBean.getZimu())) {
                                        heads.add(listBean.getZimu());
                                    }
                                }
                                // Decoration and adapter are attached on a non-refresh load or
                                // whenever no adapter is set yet. A pull-to-refresh with an
                                // adapter already in place skips this block and only updates the
                                // data and the index.
                                if (!isRefresh || rlvFindFlowerIndex.getAdapter() == null) {
                                    // Built with the current item count and four columns.
                                    // getHeaderName maps position 0 to 热门 and position p to the
                                    // letter of items[p-1].
                                    GridDecoration decoration = new GridDecoration(items.size(), 4, space) {

                                        @Override
                                        public String getHeaderName(int pos) {
                                            return pos == 0 ? "热门" : items.get(pos - 1).getZimu();
                                        }
                                    };
                                    decoration.setHeaderHeight(DisplayUtil.dp2px(getContext(), 20));
                                    decoration.setOnDecorationHeadDraw(new NormalDecoration.OnDecorationHeadDraw() {
                                        @Override
                                        public View getHeaderView(int pos) {
                                            // A fresh view is inflated on every call. Position 0
                                            // gets a bare empty TextView instead, so the header
                                            // row shows no label.
                                            View headView = LayoutInflater.from(getContext()).inflate(R.layout.item_decoration_view, null);
                                            TextView tvDecorration = (TextView) headView.findViewById(R.id.tv_decorration);
                                            ImageView ivDecorration = (ImageView) headView.findViewById(R.id.iv_decorration);
                                            if (pos == 0) {
                                                headView = new TextView(getContext());
                                            } else {
                                                // Other positions hide the icon and show the item's
                                                // letter in gray text on a gray background.
                                                ivDecorration.setVisibility(View.GONE);
                                                tvDecorration.setTextColor(getContext().getResources().getColor(R.color.word_gray));
                                                tvDecorration.setText(items.get(pos - 1).getZimu());
                                                headView.setBackgroundColor(getResources().getColor(R.color.gray_bk));
                                            }
                                            return headView;
                                        }
                                    });
                                    if (rlvFindFlowerIndex.getItemDecorationCount() > 0) {
                                        rlvFindFlowerIndex.removeItemDecoration(decoration);
                                    }
                                    rlvFindFlowerIndex.addItemDecoration(decoration);
                                    rlvFindFlowerIndex.setAdapter(adapter);
                                    ilFindFlowerIndex.setIndexBarHeightRatio(0.9f);
                                }

                                // The index list and its listener are replaced on every non-empty
                                // response, so the listener reads the list captured from the
                                // newest response.
                                ilFindFlowerIndex.getIndexBar().setIndexsList(heads);
                                ilFindFlowerIndex.getIndexBar().setIndexChangeListener(new IndexBar.IndexChangeListener() {
                                    @Override
                                    public void indexChanged(String indexName) {
                                        // 热门 scrolls to the header at 0, and the first group's
                                        // letter scrolls to 1. Any other letter sums the sizes of
                                        // the groups before its first match and adds one for the
                                        // header. Example with A(3), B(2), C(4) and "C": i=1 gives
                                        // pos 3, i=2 gives pos 5 and matches, so the list scrolls
                                        // to position 6, the first C item.
                                        if (!"热门".equals(indexName)) {
                                            if (!indexName.equals(list.get(0).getZimu())) {
                                                int pos = 0;
                                                for (int i = 1; i < list.size(); i++) {
                                                    pos += list.get(i - 1).getItems().size();
                                                    if (indexName.equals(list.get(i).getZimu())) {
                                                        break;
                                                    }
                                                }
                                                manager.scrollToPositionWithOffset(pos + 1, 0);
                                            } else {
                                                manager.scrollToPositionWithOffset(1, 0);
                                            }
                                        } else {
                                            manager.scrollToPositionWithOffset(0, 0);
                                        }
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (srlFindFlowerIndex != null) {
                            // A failed request ends the refresh as unsuccessful; the list on
                            // screen stays as it was.
                            srlFindFlowerIndex.finishRefresh(false);
                        }
                    }
                });
    }


    private void getTop() {
        // The map and the "jsonStr" name are passed to postSubmitForm together with the server's
        // tukuimg path.
        Map<String, Object> map = new HashMap<>();
        map.put("name", "shihua");
        ServiceFactory.getInstance().postSubmitForm(Global.getServerUrl(getContext()) + "index.php/V4/FindFlower/tukuimg", "jsonStr", map, new ServiceFactory.OnDownDataListener() {
            @Override
            public void onResponse(String url, String json) {
                // The body is parsed as a JSON array whose first string is loaded into the
                // header's identify image, with find_flower_head as placeholder and error image. A
                // body that fails to parse leaves the image as it was.
                try {
                    JSONArray jsonArray = new JSONArray(json);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        if (i == 0) {
                            Glide.with(getContext())
                                    .load(jsonArray.getString(0))
                                    .dontAnimate()
                                    .placeholder(R.mipmap.find_flower_head)
                                    .error(R.mipmap.find_flower_head).into(ivHeadFindFlower);
                        }
                    }
                } catch (Exception e) {
                }

            }

            @Override
            public void onFailure(String url, String error) {
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing stops rxBusCall from running after the view is gone. unbind then clears the
        // bound fields, which getMainListPost's null checks detect.
        if (rxBusDisposable != null) {
            rxBusDisposable.dispose();
            rxBusDisposable = null;
        }
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View view) {
        // Of the views in this file, only the header's identify image is given this listener;
        // tapping it opens FlowerIdentificationActivity.
        switch (view.getId()) {
            case R.id.iv_head_find_flower://识花
                Intent intentSH = new Intent(getContext(), FlowerIdentificationActivity.class);
                startActivity(intentSH);
                break;
        }
    }
}
