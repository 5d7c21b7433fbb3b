package com.ixnemex.yanghuadaquan.knowledge;

import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hc.base.base.BaseLazyLoadFragment;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.MessageSocket;
import com.hc.base.util.RxBus;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.knowledge.findflower.FindFlowerIndexFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 百科: the recommended page, the subscribed columns, the category pages, the atlas and the
 * find-flower index, one tab each.
 */
public class KnowledgeFragment extends BaseLazyLoadFragment {
    /**
     * Shown while the first page loads; FirstPageFragment stops it when its list arrives.
     */
    public static LoadingDialog loadingDialog;

    /**
     * Page titles and their category ids: 0 the recommended page, -1 the subscribed columns, 30
     * the atlas. The last tab is the find-flower index and has no id.
     */
    private static final String[] TITLES = {"推荐", "订阅", "养护", "图谱", "找花"};
    private static final int[] CAT_IDS = {0, -1, 1, 30, 0};

    private TabLayout tlKnowledge;
    private ViewPager vpKnowledge;
    private List<Fragment> pages;

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View v = inflater.inflate(R.layout.fragment_knowledge, container, false);
        tlKnowledge = (TabLayout) v.findViewById(R.id.tl_knowledge);
        vpKnowledge = (ViewPager) v.findViewById(R.id.vp_knowledge);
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
    }

    @Override
    protected void initData() {
        loadingDialog = LoadingUtil.creatLoadingDialog(getContext());
        LoadingUtil.startLoading(loadingDialog);
        pages = new ArrayList<>();
        pages.add(FirstPageFragment.getInstance(CAT_IDS[0], TITLES[0]));
        for (int i = 1; i < TITLES.length - 1; i++) {
            pages.add(OtherPageFragment.getInstance(CAT_IDS[i], TITLES[i]));
        }
        pages.add(FindFlowerIndexFragment.getInstance());
        // Every page stays alive: the pages keep their RxBus registrations, and a page whose views
        // were destroyed would fail on a refresh message.
        vpKnowledge.setOffscreenPageLimit(pages.size());
        vpKnowledge.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        tlKnowledge.setupWithViewPager(vpKnowledge);
        tlKnowledge.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                doubleClickLoad();
            }
        });
    }

    /**
     * Sends the shown page back to the top and refreshes it (message 103). Category pages only
     * react when pos is their id.
     */
    public void doubleClickLoad() {
        if (pages == null) {
            return;
        }
        int position = vpKnowledge.getCurrentItem();
        Fragment page = pages.get(position);
        if (page instanceof FirstPageFragment) {
            RxBus.getInstance().post(FirstPageFragment.class.getSimpleName(), new MessageSocket(103));
        } else if (page instanceof OtherPageFragment) {
            RxBus.getInstance().post(OtherPageFragment.class.getSimpleName(), new MessageSocket(103, CAT_IDS[position], null));
        } else {
            RxBus.getInstance().post(FindFlowerIndexFragment.class.getSimpleName(), new MessageSocket(103));
        }
    }
}
