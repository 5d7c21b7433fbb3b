/*
 * Hosts the community tab strip. It loads the channel list from the server, merges it with the
 * channel order saved in shared preferences, and shows one CommunityListFragment page per channel
 * in a ViewPager linked to a custom tab layout. A page-change listener keeps fid, fname, minjifen
 * and flags in step with the selected tab, and those fields feed the posting intent, the channel
 * picker and the refresh messages sent over RxBus. Picker results come back through onComplete,
 * which rebuilds the tabs and pages, while RxBus messages posted under this class's name drive the
 * upload progress banner. initData needs the views bound by initView, and onDestroyView disposes
 * the subscription and unbinds the views.
 */
package com.ixnemex.yanghuadaquan.community;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.hc.base.base.BaseLazyLoadFragment;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.MessageSocket;
import com.hc.base.util.RxBus;
import com.hc.base.util.SPHelper;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.EnhanceCommunityTabLayout;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.community.communitysend.CommunitySendActivity;
import com.ixnemex.yanghuadaquan.http.ProgressSubscriber;
import com.ixnemex.yanghuadaquan.http.ServiceFactory;
import com.ixnemex.yanghuadaquan.login.user.UserUtil;
import com.ixnemex.yanghuadaquan.utils.CeShiShuChu;
import com.ixnemex.yanghuadaquan.utils.Global;
import com.ixnemex.yanghuadaquan.utils.NetworkAnomaly;
import com.ixnemex.yanghuadaquan.utils.NetworkUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 圈子
 */

public class CommunityFragment extends BaseLazyLoadFragment implements NetworkAnomaly.ReloadListener, PopChannelSelect.OnCompleteCallback {
    /**
     * Static, so it is shared across instances and can be reached without a fragment reference;
     * initData replaces it each time it runs.
     */
    public static LoadingDialog loadingDialog;
    @Bind(R.id.tl_fm_community)
    EnhanceCommunityTabLayout tlFmCommunity;
    @Bind(R.id.vp_fm_community)
    ViewPager vpFmCommunity;
    @Bind(R.id.na_fm_community)
    NetworkAnomaly naFmCommunity;
    @Bind(R.id.iv_fm_community)
    ImageView ivFmCommunity;
    @Bind(R.id.view)
    View view;
    @Bind(R.id.iv_community_progress_img)
    ImageView ivCommunityProgressImg;
    @Bind(R.id.iv_community_progress_video)
    ImageView ivCommunityProgressVideo;
    @Bind(R.id.rl_video)
    RelativeLayout rlVideo;
    @Bind(R.id.pb_community_progress)
    ProgressBar pbCommunityProgress;
    @Bind(R.id.tv_community_progress)
    TextView tvCommunityProgress;
    @Bind(R.id.ll_community_progress)
    LinearLayout llCommunityProgress;

    //数据集合
    private List<CommunityTabEntity> tabLists;
    /**
     * Static copy of the last raw server channel list, in server order, unlike tabLists, which
     * holds the two fixed tabs followed by the user's ordered channels; onComplete reads channel
     * flags from this list.
     */
    public static List<CommunityTabEntity> tabList;
    /**
     * Tags of the selected channel, passed to the post screen as "data6"; the two fixed tabs leave
     * it empty.
     */
    private List<CommunityTabEntity.FlagBean> flags;
    private Observable observable;
    private Disposable disposable;
    /**
     * Kept so onComplete can call onPageSelected directly when the pager already shows the target
     * position.
     */
    private TabLayout.TabLayoutOnPageChangeListener pageChangeListener;
    //适配器
    private TabPageAdapter tabAdapter;
    private PopTip popTip;
    private String fname = "请选择版块";
    /**
     * Defaults describe the first fixed tab, which getTabList gives the fid "-1".
     */
    private String fid = "-1";
    //标识
    private boolean isReLoad = false;
    /**
     * Cleared by the first response; after that, a failed load no longer shows the error view.
     */
    private boolean isFirstLoad = true;
    /**
     * Minimum user points needed to post in the selected channel; it is 0 for both fixed tabs.
     */
    private int minjifen = 0;

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View v = inflater.inflate(R.layout.fragment_community, container, false);
        // Fills every @Bind field through the generated view binder; ButterKnife.unbind in
        // onDestroyView clears them again.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    protected void initPrepare() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void onVisible() {
        // Each time the fragment becomes visible, it posts an unread-info request for the current
        // fid to the list pages.
        getUnreadInfo();
    }

    @Override
    protected void initData() {
        // Registered under this class's simple name, so only messages posted with that key reach
        // rxBusCall.
        observable = RxBus.getInstance().register(getClass().getSimpleName(), MessageSocket.class);
        //订阅
        disposable = observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<MessageSocket>() {
            @Override
            public void accept(MessageSocket messageSocket) throws Exception {
                rxBusCall(messageSocket);
            }
        });
        flags = new ArrayList<>();
        tabLists = new ArrayList<>();
        tabList = new ArrayList<>();
        //加载动画
        loadingDialog = LoadingUtil.creatLoadingDialog(getContext());
        // Uses the child fragment manager, so the page fragments belong to this fragment, and
        // reMoveAll clears exactly that manager.
        tabAdapter = new TabPageAdapter(getChildFragmentManager());
        naFmCommunity.setOnReloadListener(this);
        // Extends the stock listener so the tab layout still follows the pager, then copies the
        // selected channel's data into fid, fname, minjifen and flags.
        vpFmCommunity.addOnPageChangeListener(pageChangeListener = new TabLayout.TabLayoutOnPageChangeListener(tlFmCommunity.getTabLayout()) {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The position indexes tabLists directly; the adapter holds the same list object,
                // so pages and entries stay aligned.
                fid = tabLists.get(position).getFid();
                // The two fixed tabs are told apart by name. Both reset the posting defaults, but
                // only "推荐" also asks for unread info.
                if ("推荐".equals(tabLists.get(position).getName())) {
                    fname = "请选择版块";
                    minjifen = 0;
                    flags.clear();
                    getUnreadInfo();
                } else if ("精华".equals(tabLists.get(position).getName())) {
                    fname = "请选择版块";
                    minjifen = 0;
                    flags.clear();
                } else {
                    flags.clear();
                    // Any other tab is a real channel, and its name, point threshold and tags
                    // become the posting defaults.
                    fname = tabLists.get(position).getName();
                    minjifen = tabLists.get(position).getMinjifen();
                    if (tabLists.get(position) != null)
                        if (tabLists.get(position).getFlag() != null)
                            flags.addAll(tabLists.get(position).getFlag());
                }
            }
        });
        // With no network, only the error view is shown; the list is fetched later when
        // onReloadListener fires.
        if (NetworkUtil.isNetworkAvailable(getContext())) {
            naFmCommunity.setVisibility(View.GONE);
            getTabList();
        } else {
            naFmCommunity.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onReloadListener() {
        if (NetworkUtil.isNetworkAvailable(getContext())) {
            LoadingUtil.startLoading(loadingDialog);
            // Marks the request as a reload so that onNext hides the error view when it succeeds.
            isReLoad = true;
            getTabList();
        } else {
            ToastUtil.showMessage(getContext(), "无网络连接");
        }
    }

    public void doubleClickLoad() {
        // Posts id 103 with the current fid under CommunityListFragment's key; the receiver
        // decides what that id does.
        RxBus.getInstance().post(CommunityListFragment.class.getSimpleName(), new MessageSocket(103, fid));
    }

    public void getUnreadInfo() {
        // Same route as doubleClickLoad, but with id 104.
        RxBus.getInstance().post(CommunityListFragment.class.getSimpleName(), new MessageSocket(104, fid));
    }

    /**
     * 发帖点击事件
     */
    public void setOnClick(int type) {
        // Reads the user's points as a trimmed integer string, so a non-numeric value makes
        // parseInt throw NumberFormatException.
        int jifen = Integer.parseInt(UserUtil.getUserInfo().getJifen().trim());
        // Example: with 20 points in a channel whose minimum is 50, the tip pop-up opens instead
        // of the post screen; the fixed tabs' minimum of 0 lets any non-negative total through.
        if (jifen < minjifen) {
            // Created once and reused for later tips.
            if (popTip == null)
                popTip = new PopTip(getContext());
            popTip.setData(minjifen, 0);
            popTip.showAtLocation(llCommunityProgress, Gravity.BOTTOM, 0, 0);
        } else {
            //图文
            if (type == 0) {
                // Both branches send the same extras and differ only in "data3", which is 0 here
                // and 1 in the other branch.
                Intent intentPut = new Intent(getActivity(), CommunitySendActivity.class);
                intentPut.putExtra("data", fid);
                intentPut.putExtra("data2", fname);
                intentPut.putExtra("data3", 0);
                intentPut.putExtra("data4", minjifen);
                // The cast works because flags is the ArrayList created in initData.
                intentPut.putExtra("data6", (Serializable) flags);
                startActivity(intentPut);
            } else {
                //视频
                Intent intentPut = new Intent(getActivity(), CommunitySendActivity.class);
                intentPut.putExtra("data", fid);
                intentPut.putExtra("data2", fname);
                intentPut.putExtra("data3", 1);
                intentPut.putExtra("data4", minjifen);
                intentPut.putExtra("data6", (Serializable) flags);
                startActivity(intentPut);
            }
        }
    }

    @OnClick({R.id.iv_fm_community, R.id.view})
    public void onViewClicked(View view) {
        // Both ids fall through to one branch that opens the channel picker.
        switch (view.getId()) {
            case R.id.iv_fm_community:
            case R.id.view:
                // Both channel lists are read again from preferences on every tap, so the picker
                // sees the order saved most recently by getTabList or onComplete.
                List<CommunityTabEntity> dataList = SPHelper.getDataList(getContext(), "mychannels", CommunityTabEntity.class);
                List<CommunityTabEntity> mdataList = SPHelper.getDataList(getContext(), "morechannels", CommunityTabEntity.class);
                PopChannelSelect popSelect = new PopChannelSelect(getContext());
                popSelect.setOnCompleteCallback(this);
                // fid gives the picker the currently selected channel.
                popSelect.setDatas(fid, dataList, mdataList);
                popSelect.showAtLocation(tlFmCommunity, Gravity.BOTTOM, 0, 0);
                break;
        }
    }

    private void getTabList() {
        LoadingUtil.startLoading(loadingDialog);
        // The server result arrives in onNext, where it is merged with the saved order before any
        // tab is built.
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getTabList()).subscribe(new ProgressSubscriber<List<CommunityTabEntity>>(getContext()) {
            @Override
            public void onNext(List<CommunityTabEntity> communityTabEntities) {
                super.onNext(communityTabEntities);
                CeShiShuChu.dayin(Global.getGson().toJson(communityTabEntities));
                // Cleared on any response, even one whose list is null.
                if (isFirstLoad)
                    isFirstLoad = false;
                if (isReLoad) {
                    isReLoad = false;
                    naFmCommunity.setVisibility(View.GONE);
                }
                // A null list still counts as a response: the flags above have already changed,
                // but no tabs are built.
                if (communityTabEntities == null) return;
                // The raw server list is copied into the static tabList before tabLists is
                // rebuilt.
                tabList.clear();
                tabList.addAll(communityTabEntities);
                //推荐、精华
                tabLists.clear();
                // The two fixed tabs always come first and carry the fids "-1" and "-2".
                CommunityTabEntity communityTabEntity = new CommunityTabEntity();
                communityTabEntity.setShow(true);
                communityTabEntity.setName("推荐");
                communityTabEntity.setFid("-1");
                CommunityTabEntity communityTabEntity2 = new CommunityTabEntity();
                communityTabEntity2.setShow(true);
                communityTabEntity2.setName("精华");
                communityTabEntity2.setFid("-2");
                tabLists.add(0, communityTabEntity);
                tabLists.add(1, communityTabEntity2);
                List<CommunityTabEntity> dataList = SPHelper.getDataList(getContext(), "mychannels", CommunityTabEntity.class);
                List<CommunityTabEntity> mdataList = SPHelper.getDataList(getContext(), "morechannels", CommunityTabEntity.class);
                // With no saved order, the server order is used as it is.
                if (dataList == null || dataList.size() == 0) {
                    tabLists.addAll(communityTabEntities);
                } else {
                    //我的频道 对比接口更新数据
                    for (int i = dataList.size() - 1; i >= 0; i--) {
                        boolean isExit = false;
                        for (int j = 0; j < communityTabEntities.size(); j++) {
                            if (communityTabEntities.get(j).getFid().equals(dataList.get(i).getFid())) {
                                isExit = true;
                                break;
                            }
                        }
                        if (!isExit) {
                            dataList.remove(i);
                        }
                    }
                    if (mdataList != null && mdataList.size() > 0) {
                        //更多频道 对比接口更新数据
                        for (int i = mdataList.size() - 1; i >= 0; i--) {
                            boolean isExit = false;
                            for (int j = 0; j < communityTabEntities.size(); j++) {
                                if (communityTabEntities.get(j).getFid().equals(mdataList.get(i).getFid())) {
                                    isExit = true;
                                    break;
                                }
                            }
                            if (!isExit) {
                                mdataList.remove(i);
                            }
                        }
                    }
                    //获取接口数据的新的频道集合
                    List<CommunityTabEntity> newlist = new ArrayList<>();
                    // A server channel found in either saved list gets isnew "0" on both copies,
                    // and one found in neither is collected as new. Example: server [A,B,D], mine
                    // [A], more [B] gives newlist [D].
                    for (int i = 0; i < communityTabEntities.size(); i++) {
                        boolean isExit = false;
                        CommunityTabEntity item = communityTabEntities.get(i);
                        for (int x = 0; x < dataList.size(); x++) {
                            if (item.getFid().equals(dataList.get(x).getFid())) {
                                item.setIsnew("0");
                                dataList.get(x).setIsnew("0");
                                isExit = true;
                                break;
                            }
                        }
                        if (mdataList != null) {
                            for (int y = 0; y < mdataList.size(); y++) {
                                if (item.getFid().equals(mdataList.get(y).getFid())) {
                                    item.setIsnew("0");
                                    mdataList.get(y).setIsnew("0");
                                    isExit = true;
                                    break;
                                }
                            }
                        }
                        if (!isExit) {
                            newlist.add(item);
                        }
                    }
                    //将新的频道添加至我的频道（position为1的置于头部，其余置于尾部）
                    if (newlist.size() > 0) {
                        // A new channel with position 1 goes to the front and any other goes to
                        // the end. Several position-1 channels end up in reverse order, because
                        // each one is inserted ahead of the ones before it. New channels keep the
                        // isnew value the server sent.
                        for (int i = 0; i < newlist.size(); i++) {
                            if (newlist.get(i).getPosition() == 1) {
                                dataList.add(0, newlist.get(i));
                            } else {
                                dataList.add(newlist.get(i));
                            }
                        }
                    }
                    //对比接口数据更新标签资源
                    for (int x = 0; x < communityTabEntities.size(); x++) {
                        for (int y = 0; y < dataList.size(); y++) {
                            if (communityTabEntities.get(x).getFid().equals(dataList.get(y).getFid())) {
                                dataList.get(y).setFlag(communityTabEntities.get(x).getFlag());
                                break;
                            }
                        }
                    }
                    tabLists.addAll(dataList);
                }
                // Appends one tab per entry; an isnew of "1" passes true to addTab.
                for (int i = 0; i < tabLists.size(); i++) {
                    if ("1".equals(tabLists.get(i).getIsnew())) {
                        tlFmCommunity.addTab(tabLists.get(i).getName(), true);
                    } else {
                        tlFmCommunity.addTab(tabLists.get(i).getName(), false);
                    }
                }
                // Saves the combined list, fixed tabs included, as "mychannels". On the next load
                // the removal pass drops the fixed entries again unless the server list contains
                // their fids.
                SPHelper.saveDataList(getContext(), "mychannels", tabLists);
                // The adapter keeps this same list object, so it reads whatever tabLists holds
                // afterwards.
                tabAdapter.setDataList(tabLists);
                vpFmCommunity.setAdapter(tabAdapter);
                tlFmCommunity.setupWithViewPager(vpFmCommunity);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Only a failure before any response has arrived shows the error view.
                if (isFirstLoad)
                    naFmCommunity.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onComplete(List<CommunityTabEntity> communityTabEntities, List<CommunityTabEntity> moreCommunityTabEntities, boolean isEdit, CommunityTabEntity communityTabEntity) {
        // Copies flags from the last server list onto the picker's returned channels, matching
        // them by fid.
        if (communityTabEntities != null && communityTabEntities.size() > 0) {
            for (int i = 0; i < tabList.size(); i++) {
                for (int j = 0; j < communityTabEntities.size(); j++) {
                    if (tabList.get(i).getFid().equals(communityTabEntities.get(j).getFid())) {
                        communityTabEntities.get(j).setFlag(tabList.get(i).getFlag());
                        break;
                    }
                }
            }
        }
        //编辑返回
        if (isEdit && communityTabEntity == null) {
            // Editing without a chosen channel rebuilds the tabs, pages and tabLists from the
            // picker result and saves both lists. The pager stays on the channel with the current
            // fid, or goes to position 0 if that channel was removed.
            tlFmCommunity.getTabLayout().removeAllTabs();
            // Old page fragments are removed first so the adapter creates fresh pages for the new
            // order instead of reusing fragments stored under the old positions.
            tabAdapter.reMoveAll();
            tabLists.clear();
            tabLists.addAll(communityTabEntities);
            SPHelper.saveDataList(getContext(), "mychannels", tabLists);
            SPHelper.saveDataList(getContext(), "morechannels", moreCommunityTabEntities);
            int pos = 0;
            for (int i = 0; i < tabLists.size(); i++) {
                if (fid.equals(tabLists.get(i).getFid())) {
                    pos = i;
                    break;
                }
            }
            tabAdapter.setDataList(tabLists);
            tabAdapter.notifyDataSetChanged();
            for (int i = 0; i < tabLists.size(); i++) {
                if ("1".equals(tabLists.get(i).getIsnew())) {
                    tlFmCommunity.addTab(tabLists.get(i).getName(), true);
                } else {
                    tlFmCommunity.addTab(tabLists.get(i).getName(), false);
                }
            }
            if (vpFmCommunity != null)
                vpFmCommunity.setCurrentItem(pos);
        }
        //更多频道
        if (communityTabEntity != null && !isEdit) {
            // A channel picked without editing only moves the pager; a fid that is not in tabLists
            // lands on position 0.
            String fid = communityTabEntity.getFid();
            int pos = 0;
            for (int i = 0; i < tabLists.size(); i++) {
                if (fid.equals(tabLists.get(i).getFid())) {
                    pos = i;
                    break;
                }
            }
            vpFmCommunity.setCurrentItem(pos);
        }
        //我的频道
        if (communityTabEntity != null && isEdit) {
            // Editing with a chosen channel does the same rebuild as above, then selects the
            // chosen channel.
            tlFmCommunity.getTabLayout().removeAllTabs();
            tabAdapter.reMoveAll();
            tabLists.clear();
            tabLists.addAll(communityTabEntities);
            SPHelper.saveDataList(getContext(), "mychannels", tabLists);
            SPHelper.saveDataList(getContext(), "morechannels", moreCommunityTabEntities);
            String fid = communityTabEntity.getFid();
            int pos = 0;
            for (int i = 0; i < tabLists.size(); i++) {
                if (fid.equals(tabLists.get(i).getFid())) {
                    pos = i;
                    break;
                }
            }
            tabAdapter.setDataList(tabLists);
            tabAdapter.notifyDataSetChanged();
            for (int i = 0; i < tabLists.size(); i++) {
                if ("1".equals(tabLists.get(i).getIsnew())) {
                    tlFmCommunity.addTab(tabLists.get(i).getName(), true);
                } else {
                    tlFmCommunity.addTab(tabLists.get(i).getName(), false);
                }
            }
            // setCurrentItem fires no page change when the pager is already at pos, so the
            // listener is called directly to refresh fid, fname, minjifen and flags.
            if (vpFmCommunity.getCurrentItem() == pos)
                pageChangeListener.onPageSelected(pos);
            vpFmCommunity.setCurrentItem(pos);
        }
    }

    public void rxBusCall(MessageSocket messageSocket) {
        // Any exception while handling a message is caught and ignored here, so it never reaches
        // the subscriber and the subscription keeps receiving later messages.
        try {
            switch (messageSocket.id) {
                //进度
                case 1:
                    // CommunitySendActivity.num gates the one-time setup: only the first progress
                    // message while it is 0 shows the banner and loads the preview from path, and
                    // later messages just move the bar. Example: pos 42 sets the bar to 42 and the
                    // text to "42%".
                    int pre_v = messageSocket.pos;
                    if (CommunitySendActivity.num == 0) {
                        rlVideo.setVisibility(View.VISIBLE);
                        ivCommunityProgressVideo.setVisibility(View.VISIBLE);
                        llCommunityProgress.setVisibility(View.VISIBLE);
                        pbCommunityProgress.setVisibility(View.VISIBLE);
                        tvCommunityProgress.setVisibility(View.VISIBLE);
                        CommunitySendActivity.num++;
                        String path = messageSocket.path;
                        Glide.with(getContext()).load(path).centerCrop().dontAnimate().into(ivCommunityProgressImg);
                    }
                    pbCommunityProgress.setProgress(pre_v);
                    tvCommunityProgress.setText(pre_v + "%");
                    break;
                case 2:
                    int pre = messageSocket.pos;
                    if (CommunitySendActivity.num == 0) {
                        rlVideo.setVisibility(View.VISIBLE);
                        // Same as id 1 except that the video icon stays hidden.
                        ivCommunityProgressVideo.setVisibility(View.GONE);
                        llCommunityProgress.setVisibility(View.VISIBLE);
                        pbCommunityProgress.setVisibility(View.VISIBLE);
                        tvCommunityProgress.setVisibility(View.VISIBLE);
                        CommunitySendActivity.num++;
                        String path = messageSocket.path;
                        Glide.with(getContext()).load(path).centerCrop().dontAnimate().into(ivCommunityProgressImg);
                    }
                    pbCommunityProgress.setProgress(pre);
                    tvCommunityProgress.setText(pre + "%");
                    break;
                //发帖完成
                case 3:
                    String neirong = messageSocket.neirong;
                    // A neirong of "ok" fills the bar, hides the banner and posts id 105 with
                    // CommunitySendActivity.fid to the list pages. Any other value keeps the
                    // banner visible with its text reset to "0%".
                    if ("ok".equals(neirong)) {
                        pbCommunityProgress.setProgress(100);
                        tvCommunityProgress.setText("100%");
                        llCommunityProgress.setVisibility(View.GONE);
                        RxBus.getInstance().post(CommunityListFragment.class.getSimpleName(), new MessageSocket(105, CommunitySendActivity.fid));
                    } else {
                        rlVideo.setVisibility(View.GONE);
                        ivCommunityProgressVideo.setVisibility(View.GONE);
                        llCommunityProgress.setVisibility(View.VISIBLE);
                        pbCommunityProgress.setVisibility(View.VISIBLE);
                        tvCommunityProgress.setVisibility(View.VISIBLE);
                        tvCommunityProgress.setText("0%");
                    }
                    break;
                //发帖失败
                case 4:
                    ToastUtil.showMessage(getContext(), "上传失败");
                    llCommunityProgress.setVisibility(View.GONE);
                    break;
                //隐藏进度并刷新列表
                case 5:
                    llCommunityProgress.setVisibility(View.GONE);
                    RxBus.getInstance().post(CommunityListFragment.class.getSimpleName(), new MessageSocket(105, CommunitySendActivity.fid));
                    break;
                //视频压缩
                case 6:
                    rlVideo.setVisibility(View.VISIBLE);
                    ivCommunityProgressVideo.setVisibility(View.VISIBLE);
                    llCommunityProgress.setVisibility(View.VISIBLE);
                    tvCommunityProgress.setVisibility(View.VISIBLE);
                    tvCommunityProgress.setText("视频压缩中...");
                    pbCommunityProgress.setVisibility(View.GONE);
                    // For this id the preview path arrives in neirong rather than path, and the
                    // bar is hidden so that only the text shows.
                    String path = messageSocket.neirong;
                    Glide.with(getContext()).load(path).centerCrop().dontAnimate().into(ivCommunityProgressImg);
                    break;
                //切换到指定版块
                case 108:
                    // This local fid shadows the field. The field changes only through
                    // onPageSelected, which fires when setCurrentItem actually moves the pager; an
                    // unknown fid selects position 0.
                    String fid = messageSocket.neirong;
                    int pos = 0;
                    for (int i = 0; i < tabLists.size(); i++) {
                        if (fid.equals(tabLists.get(i).getFid())) {
                            pos = i;
                            break;
                        }
                    }
                    vpFmCommunity.setCurrentItem(pos);
                    break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * 适配器
     */
    class TabPageAdapter extends FragmentPagerAdapter {
        /**
         * Kept so reMoveAll can clear the fragments this adapter created.
         */
        private FragmentManager mFragmentManager;
        /**
         * Holds the same list object as the fragment's tabLists once setDataList runs; getCount
         * returns 0 until then.
         */
        private List<CommunityTabEntity> tabLists;

        public TabPageAdapter(FragmentManager fm) {
            super(fm);
            mFragmentManager = fm;
        }

        @Override
        public Fragment getItem(int position) {
            // Creates the list page for the channel's fid; FragmentPagerAdapter calls this only
            // when it has no fragment stored under the item id.
            return CommunityListFragment.getInstance(tabLists.get(position).getFid());
        }

        @Override
        public int getCount() {
            return tabLists != null ? tabLists.size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabLists.get(position).getName();
        }

        /**
         * Overrides the base detach with no action, so page fragments stay attached after they
         * leave the offscreen range.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        /**
         * 移除所有Fragment
         */
        public void reMoveAll() {
            // Removes every fragment in the manager and runs the transaction immediately, so the
            // pager finds no old pages when it re-creates items. commitAllowingStateLoss does not
            // throw if state was already saved.
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            for (Fragment fragment : mFragmentManager.getFragments()) {
                ft.remove(fragment);
            }
            ft.commitAllowingStateLoss();
            mFragmentManager.executePendingTransactions();
        }

        /**
         * Offset added to every item id; it stays 0 unless notifyChangeInPosition is called.
         */
        private long baseId = 0;

        /**
         * 返回POSITION_NONE，notifyDataSetChanged时ViewPager会移除以前的页面并重新添加
         */
        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }

        /**
         * 方法描述：与{@link #notifyChangeInPosition(int)}配合使用
         */
        @Override
        public long getItemId(int position) {
            // FragmentPagerAdapter tags stored page fragments by this id, so with baseId 0 the
            // page at position 2 reuses any fragment already stored under id 2.
            return baseId + position;
        }

        /**
         * 方法描述：当调用{@link #notifyDataSetChanged()}使用
         */
        public void notifyChangeInPosition(int n) {
            // Example: with 5 pages and n of 1, baseId rises by 6, so position 0 maps to id 6 and
            // no earlier id comes back.
            baseId += getCount() + n;
        }

        public void setDataList(List<CommunityTabEntity> tabList) {
            // Stores the reference itself, so the caller's later changes to the list are what
            // getCount and getItem see.
            this.tabLists = tabList;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops delivery to rxBusCall before the bound views are cleared, so no late message
        // touches a null view.
        if (disposable != null)
            disposable.dispose();
        ButterKnife.unbind(this);
    }
}
