/*
 * Shows one knowledge category's home page: a RecyclerView of entries with pull-to-refresh and
 * load-more, under a head view holding a featured entry card and a swipeable daily selection
 * pager. getInstance stores the category id and name as arguments, onCreateView reads them back
 * and binds the views, and initData builds the head view, wires the listeners and starts the first
 * two requests. The list request pages with the shared nowpage counter: page 0 replaces the list
 * and moves its first entry into the head card, and later pages append. A tap on a row, the head
 * card or a pager image opens KnowledgeDetailActivity with that entry's id.
 */
package com.ixnemex.yanghuadaquan.knowledge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.signature.StringSignature;
import com.google.gson.Gson;
import com.hc.base.adapter.RBaseAdapter;
import com.hc.base.base.BaseLazyFragment;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.MessageSocket;
import com.hc.base.util.RxBus;
import com.hc.base.util.ToastUtil;
import com.ixnemex.yanghuadaquan.MainActivity;
import com.ixnemex.yanghuadaquan.MyApplication;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.http.ProgressSubscriber;
import com.ixnemex.yanghuadaquan.http.ServiceFactory;
import com.ixnemex.yanghuadaquan.knowledge.entity.DailySelectionEntity;
import com.ixnemex.yanghuadaquan.knowledge.entity.KnowledgeListEntity;
import com.ixnemex.yanghuadaquan.knowledge.knowledgedetail.KnowledgeDetailActivity;
import com.ixnemex.yanghuadaquan.login.user.UserUtil;
import com.ixnemex.yanghuadaquan.utils.GlideRoundTransform;
import com.ixnemex.yanghuadaquan.utils.NetworkUtil;
import com.ixnemex.yanghuadaquan.wedgit.viewpager.MyViewPager;
import com.ixnemex.yanghuadaquan.wedgit.viewpager.PagerAdapter;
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

/**
 * 知识首页
 */
public class FirstPageFragment extends BaseLazyFragment implements OnRefreshListener, OnLoadMoreListener
        , RBaseAdapter.OnItemClickListener {

    @Bind(R.id.iv_first_page)
    ImageView ivFirstPage;
    @Bind(R.id.rv_first_page)
    RecyclerView rvFirstPage;
    @Bind(R.id.cf_first_page)
    ClassicsFooter cfFirstPage;//加载更多
    @Bind(R.id.srl_first_page)
    SmartRefreshLayout srlFirstPage;
    /**
     * Pager inside the head view that shows headItems through pagerAdapter.
     */
    private MyViewPager mvpHeadFirstPage;
    /**
     * （每日精选）数据源
     */
    private List<DailySelectionEntity> headItems;
    /**
     * 数据源
     */
    private List<KnowledgeListEntity> items;

    /**
     * Zero-based page index sent with each list request. It is reset to 0 on refresh, raised by
     * load-more and lowered again when a load fails.
     */
    private int nowpage = 0;
    /**
     * RxBus stream registered under this class's simple name. busDisposable is its subscription
     * and is disposed in onDestroyView.
     */
    private Observable observable;
    private Disposable busDisposable;

    /**
     * Views of the featured card in the head view, filled from the first entry of page 0.
     */
    private TextView tvFirstPageItemTitle;
    private TextView tvFirstPageItemType;
    private TextView tvFirstPageItemNum;
    private ImageView rivFirstPageItemPic;
    private TextView tvFirstPageItemDes;
    private View item_view;
    private FirstPageAdpter adapter;
    private int cat_id;//分类id
    private DailySelectionAdapter pagerAdapter;
    private String cat_name;//分类名称

    /**
     * 获得本fragment的对象实体
     */
    public static FirstPageFragment getInstance(int cat_id, String cat_name) {
        // The keys "data" and "data2" must match the ones onCreateView reads back.
        FirstPageFragment questFirst = new FirstPageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("data", cat_id);
        bundle.putString("data2", cat_name);
        questFirst.setArguments(bundle);
        return questFirst;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_firstpage, container, false);
        // getArguments must be non-null here, which holds when the fragment is created through
        // getInstance.
        Bundle bundle = getArguments();
        cat_id = bundle.getInt("data");
        cat_name = bundle.getString("data2");
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initPrepare() {
    }

    @Override
    protected void onInvisible() {
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void initData() {
        // Messages are observed on the main thread because rxBusCall touches views.
        observable = RxBus.getInstance().register(this.getClass().getSimpleName(), MessageSocket.class);
        busDisposable = observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<MessageSocket>() {
            @Override
            public void accept(MessageSocket message) throws Exception {
                rxBusCall(message);
            }
        });
        items = new ArrayList<>();
        headItems = new ArrayList<>();
        // The head view is inflated without a parent and later handed to the adapter with
        // setHeadView, so it occupies a position in the RecyclerView.
        View head_view = LayoutInflater.from(getContext()).inflate(R.layout.head_first_page, null, false);
        rivFirstPageItemPic = (ImageView) head_view.findViewById(R.id.riv_first_page_item_pic);
        tvFirstPageItemDes = (TextView) head_view.findViewById(R.id.tv_first_page_item_des);
        tvFirstPageItemNum = (TextView) head_view.findViewById(R.id.tv_first_page_item_num);
        tvFirstPageItemType = (TextView) head_view.findViewById(R.id.tv_first_page_item_type);
        tvFirstPageItemTitle = (TextView) head_view.findViewById(R.id.tv_first_page_item_title);
        item_view = head_view.findViewById(R.id.ly_head_first_page);
        mvpHeadFirstPage = (MyViewPager) head_view.findViewById(R.id.mvp_head_first_page);

        mvpHeadFirstPage.setMinPageOffset((float) 0.1);
        mvpHeadFirstPage.setPageMargin(getResources().getDimensionPixelSize(R.dimen.height_5dp));
        // pagerAdapter holds the same headItems list object, so getDailySelection only has to
        // refill that list and notify.
        pagerAdapter = new DailySelectionAdapter(headItems, getContext());
        mvpHeadFirstPage.setAdapter(pagerAdapter);
        srlFirstPage.setOnRefreshListener(this);
        srlFirstPage.setOnLoadMoreListener(this);
        // A zero finish duration lets the load-more footer close immediately when a load ends.
        cfFirstPage.setFinishDuration(0);

        Glide.with(getActivity())
                .load(R.mipmap.loading)
                .asGif()
                .into(ivFirstPage);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rvFirstPage.setLayoutManager(manager);

        adapter = new FirstPageAdpter(getContext(), R.layout.item_first_other_page);
        rvFirstPage.setAdapter(adapter);
        adapter.setHeadView(head_view);
        adapter.setOnItemClickListener(this);


        // Both first requests run with nowpage at 0.
        getMianListPost();
        getDailySelection();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is raised before the request. onError takes it back, so a failed load-more
        // retries the same page next time.
        nowpage++;
        getMianListPost();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        nowpage = 0;
        // Restores the header drag rate that rxBusCall lowers to 1.0.
        srlFirstPage.setHeaderMaxDragRate(1.5f);
        getMianListPost();
        getDailySelection();
    }

    /**
     * RxBus事件：103时回到顶部并刷新
     */
    public void rxBusCall(MessageSocket message) {
        // Scrolls to the top, ends any running refresh and starts a new one with autoRefresh,
        // which reaches onRefresh through the listener set in initData. With no network, only a
        // toast is shown.
        if (message.id == 103) {
            if (NetworkUtil.isNetworkAvailable(getContext())) {
                rvFirstPage.scrollToPosition(0);
                srlFirstPage.setHeaderMaxDragRate(1.0f);
                srlFirstPage.finishRefresh();
                srlFirstPage.autoRefresh();
            } else {
                ToastUtil.showMessage(MyApplication.getAppContext(), "网络异常");
            }
        }
    }

    private void getMianListPost() {
        // The request body is a JSON object with page, pagecount and, for a logged-in user, uid.
        Map<String, Object> map = new HashMap<>();
        map.put("page", nowpage);
        map.put("pagecount", 15);//加载条数
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getFirstPageList(json)).
                subscribe(new ProgressSubscriber<List<KnowledgeListEntity>>(getContext()) {
                    @Override
                    public void onNext(final List<KnowledgeListEntity> knowledgeListEntitys) {
                        super.onNext(knowledgeListEntitys);
                        //底部小红点
                        if (MainActivity.badgeView0 != null)
                            MainActivity.badgeView0.setBadgeNumber(0);
                        LoadingUtil.stopLoading(KnowledgeFragment.loadingDialog);
                        // The views are nulled when onDestroyView unbinds them, and the response
                        // can arrive after that.
                        if (srlFirstPage != null) {
                            srlFirstPage.finishLoadMore();
                            srlFirstPage.finishRefresh();
                        }
                        // Example: page 0 returning 15 entries clears items, puts the first entry
                        // into the head card and leaves 14 rows. Page 1 returning 15 more then
                        // gives 29 rows.
                        if (nowpage == 0) {
                            items.clear();
                        }
                        if (knowledgeListEntitys != null && knowledgeListEntitys.size() > 0) {
                            items.addAll(knowledgeListEntitys);
                            if (nowpage == 0) {
                                final KnowledgeListEntity item = items.get(0);
                                items.remove(0);
                                // The featured entry is held in a final local, so the click
                                // listener below opens that entry even after items changes.
                                tvFirstPageItemTitle.setText(item.getTitle());
                                tvFirstPageItemNum.setText(item.getClicksum() + " 浏览");
                                tvFirstPageItemDes.setText(item.getDaodu());
                                tvFirstPageItemType.setText(item.getCat_name());

                                // Only the first picture URL is loaded into the head card, with
                                // the placeholder shown until it arrives.
                                if (item.getLitpic() != null)
                                    Glide.with(getContext()).load(item.getLitpic().get(0)).placeholder(R.mipmap.placeholder)
                                            .dontAnimate().centerCrop().transform(new CenterCrop(getContext())
                                            , new GlideRoundTransform(getContext(), 5)).into(rivFirstPageItemPic);
                                //头详情按钮
                                item_view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(getContext(), KnowledgeDetailActivity.class);
                                        intent.putExtra("data", item.getId());
                                        intent.putExtra("data2", false);
                                        startActivity(intent);
                                    }
                                });

                            }
                        }
                        // setDatas runs even for an empty response, so a refresh that returns no
                        // entries shows an empty list.
                        adapter.setDatas(items);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Undoes the increment from onLoadMore, and page 0 stays 0. Example: if
                        // page 3 fails, nowpage goes back to 2, so the next load-more asks for
                        // page 3 again.
                        if (nowpage > 0) {
                            nowpage--;
                        }
                        LoadingUtil.stopLoading(KnowledgeFragment.loadingDialog);
                        if (srlFirstPage != null) {
                            // Passing false tells SmartRefreshLayout that the load or refresh
                            // failed.
                            srlFirstPage.finishLoadMore(false);//加载动画失败
                            srlFirstPage.finishRefresh(false);//刷新动画失败
                        }
                    }
                });
    }

    /**
     * 获得每日精选
     */
    private void getDailySelection() {
        Map<String, Object> map = new HashMap<>();
        // Sends the current nowpage. Both callers, initData and onRefresh, run it with nowpage at
        // 0.
        map.put("page", nowpage);
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getDailySelection(json)).
                subscribe(new ProgressSubscriber<List<DailySelectionEntity>>(getContext()) {
                    @Override
                    public void onNext(List<DailySelectionEntity> dailySelectionEntities) {
                        super.onNext(dailySelectionEntities);
                        // A null or empty response leaves the previous selections showing.
                        if (dailySelectionEntities != null && dailySelectionEntities.size() > 0) {
                            headItems.clear();
                            headItems.addAll(dailySelectionEntities);
                            pagerAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public void onItemClick(View v, int position) {
        // The head view sits at position 0 and items holds only the rows without the featured
        // entry, so one is subtracted to index into items.
        final KnowledgeListEntity item = items.get(position - 1);
        Intent intent = new Intent(getContext(), KnowledgeDetailActivity.class);
        intent.putExtra("data", item.getId());
        intent.putExtra("data2", false);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (busDisposable != null && !busDisposable.isDisposed()) {
            busDisposable.dispose();
        }
        // Clears the bound view fields through the generated binder's unbind, after the RxBus
        // subscription is stopped.
        ButterKnife.unbind(this);
    }

    /**
     * ViewPager adapter for the daily selection pages. Each page is a view inflated on demand and
     * also serves as its own key object, which is why isViewFromObject compares by identity.
     */
    class DailySelectionAdapter extends PagerAdapter {
        private Context context;
        private List<DailySelectionEntity> selections;

        public DailySelectionAdapter(List<DailySelectionEntity> selections, Context context) {
            this.context = context;
            this.selections = selections;
        }

        @Override
        public int getCount() {
            // Reads the shared headItems list, so the count follows whatever getDailySelection
            // last put there.
            return selections.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.head_first_page_view, null);
            //头图片
            ImageView rivHeadFirstPageViewPic = (ImageView) view.findViewById(R.id.riv_head_first_page_view_pic);
            //头标题
            TextView tvHeadFirstPageViewTitle = (TextView) view.findViewById(R.id.tv_head_first_page_view_title);
            //头日期
            TextView tvHeadFirstPageViewTime = (TextView) view.findViewById(R.id.tv_head_first_page_view_time);
            // The signature is the current day number, milliseconds divided by 86,400,000
            // (24*60*60*1000). Glide therefore reuses its cached image within one UTC day and
            // fetches it again once the number changes.
            Glide.with(container.getContext()).load(selections.get(position).getImgurl())
                    .transform(new CenterCrop(context), new GlideRoundTransform(context, 5))
                    .signature(new StringSignature(String.valueOf(System.currentTimeMillis() / (24 * 60 * 60 * 1000)))).dontAnimate().into(rivHeadFirstPageViewPic);
            tvHeadFirstPageViewTitle.setText(selections.get(position).getTitle());
            tvHeadFirstPageViewTime.setText(selections.get(position).getDay());
            rivHeadFirstPageViewPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, KnowledgeDetailActivity.class);
                    // The final position captured at creation picks the selection from the list as
                    // it stands when the click happens.
                    intent.putExtra("data", selections.get(position).getId());
                    intent.putExtra("data2", false);
                    startActivity(intent);
                }
            });
            // The page must be added to the container and returned so that destroyItem can later
            // remove that same view.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

}
