/*
 * Search screen with two panels: a keyword panel listing saved history keywords plus, for type 0,
 * hot keywords fetched from the server, and a results panel of four tabbed list fragments.
 * initWeight builds both panels and loads the keyword list. Submitting from the box, tapping a
 * history row or tapping a hot keyword all go through searchList, which saves the keyword to
 * history, picks the starting tab and swaps the panels. Going back from results calls showKeyword,
 * which swaps back and reloads the keyword list. The keyword, the loading dialog and the
 * isFirst/isLoad_* flags are public statics, so they outlive an instance and are visible to other
 * classes.
 */
package com.ixnemex.yanghuadaquan.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.SPHelper;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.EnhanceMatchTabLayout;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.yanghuadaquan.MBaseAty;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.http.ProgressSubscriber;
import com.ixnemex.yanghuadaquan.http.ServiceFactory;
import com.ixnemex.yanghuadaquan.search.greedao.History;
import com.ixnemex.yanghuadaquan.search.greedao.db.HistoryDaoOpe;
import com.ixnemex.yanghuadaquan.utils.FragmentViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends MBaseAty implements SearchKeywordAdapter.HistoryListener, SearchKeywordAdapter.HotListener {
    @Bind(R.id.iv_search_keyword_back)
    ImageView ivSearchKeywordBack;
    @Bind(R.id.et_search_keyword)
    EditText etSearchKeyword;
    @Bind(R.id.iv_search_keyword_close)
    ImageView ivSearchKeywordClose;
    @Bind(R.id.rlv_search_keyword)
    RecyclerView rlvSearchKeyword;
    @Bind(R.id.tv_search_list_keyword)
    TextView tvSearchListKeyword;
    @Bind(R.id.tl_search_list)
    EnhanceMatchTabLayout tlSearchList;
    @Bind(R.id.vp_search)
    ViewPager vpSearch;
    @Bind(R.id.iv_search_list_back)
    ImageView ivSearchListBack;
    @Bind(R.id.ll_search_list)
    LinearLayout llSearchList;
    @Bind(R.id.ll_search_keyword)
    LinearLayout llSearchKeyword;
    /**
     * Rows for the keyword list; the same list object is handed to the adapter, so each change
     * made here is followed by a notify call.
     */
    private List<SearchEntity> items;
    private SearchKeywordAdapter adapter;
    private SearchActivity self;
    /**
     * Last searched keyword, written on every search and put back into the box by showKeyword.
     */
    public static String keyword = "";
    /**
     * Stays true until the first searchList call; from the second search on, every isLoad_* flag
     * is set true. None of these flags is read in this file.
     */
    public static boolean isFirst = true;
    public static boolean isLoad_knowledge = false;
    public static boolean isLoad_community = false;
    public static boolean isLoad_flower = false;
    public static boolean isLoad_user = false;
    private FragmentViewPagerAdapter tabPageAdapter;
    /**
     * Created in initWeight, then stopped and cleared in onDestroy so the static field does not
     * keep this activity's dialog once the activity is gone.
     */
    public static LoadingDialog loadingDialog;
    /**
     * Index of the page the pager last reported as selected; starts at 0 and is compared in
     * showKeyword.
     */
    private int selected = 0;
    /**
     * Read from the "data" intent extra; any value other than 0 starts searches on tab 2 and skips
     * the hot keyword request.
     */
    private int type = 0;//0：文章/帖子 1：花现/用户
    private ArrayList<Fragment> fragments;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Views are bound before super.onCreate runs, so anything the base class calls during its
        // own onCreate already finds the fields set.
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (loadingDialog != null) {
            LoadingUtil.stopLoading(loadingDialog);
            loadingDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        // Both branches pass the same colour; only the last flag given to StatusBarCompat differs:
        // false in night mode, true otherwise.
        boolean ifNightMode = SPHelper.getBoolean(this, "is_nightmode", false);
        if (ifNightMode) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.item_bk), false);
        } else {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.item_bk), true);
        }
        type = getIntent().getIntExtra("data", 0);
        // The screen opens on the keyword panel; the results panel stays hidden until searchList.
        llSearchKeyword.setVisibility(View.VISIBLE);
        llSearchList.setVisibility(View.GONE);
        items = new ArrayList<>();
        fragments = new ArrayList<>();
        final GridLayoutManager manager = new GridLayoutManager(self, 2);
        // Hot keywords take one of the two columns each, so they sit two per row, while history
        // rows span both columns. Example: 2 history rows and 3 hot rows lay out as two full-width
        // rows, then a pair of hot keywords, then a single one.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = items.get(position).getType();
                int result = 0;
                if (type == SearchEntity.HOT) {
                    result = 1;
                } else if (type == SearchEntity.HISTORY) {
                    result = manager.getSpanCount();
                }
                return result;
            }
        });
        rlvSearchKeyword.setLayoutManager(manager);
        adapter = new SearchKeywordAdapter(this, items);
        adapter.setHistoryListener(this);
        adapter.setHotListener(this);
        rlvSearchKeyword.setAdapter(adapter);
        etSearchKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean result = false;
                // IME_NULL covers an enter key that reports no action, so both kinds of submit
                // start a search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                    keyword = etSearchKeyword.getText().toString().trim();
                    // tabPageAdapter is only assigned further down this method, so a submit before
                    // the tabs exist is answered like an empty box.
                    if (tabPageAdapter == null || keyword.isEmpty()) {
                        ToastUtil.showMessage(self, "请输入关键词");
                    } else {
                        //进搜索列表
                        searchList(keyword);
                    }
                    // Returning true for both outcomes consumes the action, so the keyboard's
                    // default handling does not run.
                    result = true;
                }
                return result;
            }
        });
        // History rows show at once; hot keywords are appended when the request returns.
        getHotKeywordPost();
        //初始化加载页
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        List<String> tabList = new ArrayList<>();
        tabList.add("文章");
        tabList.add("帖子");
        tabList.add("花现");
        tabList.add("用户");
        // Titles are added in the same order as the fragments below, so tab i and pager page i
        // show the same list.
        for (int i = 0; i < tabList.size(); i++) {
            tlSearchList.addTab(tabList.get(i));
        }
        tabPageAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), fragments);
        for (int i = 0; i < tabList.size(); i++) {
            if (i == 0) {
                fragments.add(new KnowledgeListFragment());
            } else if (i == 1) {
                fragments.add(new CommunityListSFragment());
            } else if (i == 2) {
                fragments.add(new FlowerListFragment());
            } else {
                fragments.add(new UserListFragment());
            }
        }
        vpSearch.setAdapter(tabPageAdapter);
        // The listener keeps the tab strip in step with swipes and records the selected page for
        // showKeyword.
        vpSearch.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tlSearchList.getTabLayout()) {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                selected = position;
            }
        });
        tlSearchList.setupWithViewPager(vpSearch);
    }

    @OnClick({R.id.iv_search_keyword_close, R.id.iv_search_keyword_back, R.id.iv_search_list_back, R.id.tv_search_list_keyword})
    public void onViewClicked(View view) {
        // Both icons on the keyword panel close the screen; the back icon and the keyword text on
        // the results panel return to the keyword panel.
        switch (view.getId()) {
            case R.id.iv_search_keyword_close:
                finish();
                break;
            case R.id.iv_search_keyword_back:
                finish();
                break;
            case R.id.iv_search_list_back:
                showKeyword();
                break;
            case R.id.tv_search_list_keyword:
                showKeyword();
                break;
        }
    }

    private void showKeyword() {
        llSearchList.setVisibility(View.GONE);
        llSearchKeyword.setVisibility(View.VISIBLE);
        // Leaving from the tab the next search starts on (tab 0, or tab 2 when type is not 0) moves
        // the pager to tab 1, so that search shows its tab again and the tab reloads; the community
        // list's loading dialog is stopped.
        if (tlSearchList != null && selected == (type == 0 ? 0 : 2)) {
            tlSearchList.getTabLayout().getTabAt(1).select();
            LoadingUtil.stopLoading(CommunityListSFragment.loadingDialog);
        }
        // Restoring the last keyword with the cursor at its end lets the user edit and resubmit
        // it.
        etSearchKeyword.setText(keyword);
        etSearchKeyword.setSelection(keyword.length());
        // Reloading shows the keyword that searchList just saved to history.
        getHotKeywordPost();
    }

    @Override
    public void onTitleClick(int position) {
        // The keyword comes from the row at the position bound in the adapter; a null or empty
        // name does not search.
        keyword = items.get(position).getName();
        if (keyword != null && !keyword.isEmpty()) {
            searchList(keyword);
        }
    }

    @Override
    public void onDelClick(int position) {
        // The row is removed from the database by its id and from the shared list, then the
        // adapter rebinds so later rows get their new positions.
        HistoryDaoOpe.deleteByKeyData(self, items.get(position).getId());
        items.remove(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onHotKeywordClick(String keyword) {
        // The parameter hides the static field, so the class name is needed to store it.
        SearchActivity.keyword = keyword;
        if (keyword != null && !keyword.isEmpty()) {
            searchList(keyword);
        }
    }

    private void searchList(String keyword) {
        //进搜索列表
        if (!isFirst) {
            isLoad_knowledge = true;
            isLoad_community = true;
            isLoad_flower = true;
            isLoad_user = true;
        }
        isFirst = false;
        //按类型选中起始页
        if (tlSearchList != null) {
            // The starting tab follows type: tab 0 for type 0, tab 2 otherwise; showKeyword checks
            // against the same choice.
            if (type == 0) {
                tlSearchList.getTabLayout().getTabAt(0).select();
            } else {
                tlSearchList.getTabLayout().getTabAt(2).select();
            }
        }

        //插入搜索历史（忽略重复）
        insertHistory(keyword);
        //显示搜索结果列表
        llSearchKeyword.setVisibility(View.GONE);
        llSearchList.setVisibility(View.VISIBLE);
        tvSearchListKeyword.setText(keyword);
    }

    /**
     * 搜索热词和历史关键字
     */
    private void getHotKeywordPost() {
        // The list is rebuilt from scratch on each call, so repeated calls do not duplicate rows.
        if (items != null) {
            items.clear();
        }
        //历史关键字
        List<History> histories = HistoryDaoOpe.queryAll(self);
        if (histories.size() > 0) {
            // Walking backwards puts the last entry returned by queryAll at the top of the list.
            for (int i = histories.size() - 1; i >= 0; i--) {
                SearchEntity item = new SearchEntity();
                item.setName(histories.get(i).getName());
                item.setId(histories.get(i).getId());
                item.setType(SearchEntity.HISTORY);
                items.add(item);
            }
        }
        // Shows the history rows before the hot keyword request completes.
        adapter.notifyDataSetChanged();
        //热词
        if (type == 0) {
            ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation()
                    .getHotKeyword())
                    .subscribe(new ProgressSubscriber<SearchHotEntity>(self) {
                        @Override
                        public void onNext(SearchHotEntity searchHotEntity) {
                            super.onNext(searchHotEntity);
                            // Hot rows go after the history rows; a null or empty name list adds
                            // none but still refreshes.
                            List<String> names = searchHotEntity.getName();
                            if (names != null && names.size() != 0) {
                                for (int i = 0; i < names.size(); i++) {
                                    SearchEntity item = new SearchEntity();
                                    item.setName(names.get(i));
                                    item.setType(SearchEntity.HOT);
                                    items.add(item);
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 插入搜索历史
     */
    private void insertHistory(String keyword) {
        // With entries id 1 to 5 named a to e, searching f deletes id 1 and inserts id 6 named f;
        // searching c deletes id 3 and inserts id 6 named c, so a repeated keyword moves to the
        // end instead of being stored twice.
        List<History> histories = HistoryDaoOpe.queryAll(self);
        if (histories.size() > 0) {
            boolean isExit = false;
            Long del_id = 0L;
            for (int i = 0; i < histories.size(); i++) {
                if (histories.get(i).getName().equals(keyword)) {
                    isExit = true;
                    del_id = histories.get(i).getId();
                    break;
                }
            }
            // The new id is one past the last returned entry's id, read before any delete so it
            // stays valid afterwards.
            Long last_id = histories.get(histories.size() - 1).getId();
            if (isExit && del_id > 0) {
                HistoryDaoOpe.deleteByKeyData(self, del_id);
            } else if (histories.size() == 5) {
                HistoryDaoOpe.deleteByKeyData(self, histories.get(0).getId());
            }
            History history = new History(last_id + 1, keyword);
            HistoryDaoOpe.insertData(self, history);
        } else {
            // With no stored history the first entry gets id 1.
            History history = new History((long) 1, keyword);
            HistoryDaoOpe.insertData(self, history);
        }
    }

    /**
     * Pager adapter mapping positions 0 to 3 onto the four list fragments, with page titles taken
     * from tabList.
     */
    class TabPageAdapter extends FragmentPagerAdapter {
        private List<String> tabList;

        public TabPageAdapter(FragmentManager fm, List<String> tabList) {
            super(fm);
            this.tabList = tabList;
        }

        @Override
        public Fragment getItem(int position) {
            // Each call builds a new fragment; FragmentPagerAdapter only asks for one when it
            // holds none for that position.
            return position == 0 ? new KnowledgeListFragment() :
                    position == 1 ? new CommunityListSFragment() :
                            position == 2 ? new FlowerListFragment() :
                                    new UserListFragment();
        }

        @Override
        public int getCount() {
            // A null title list gives zero pages.
            return tabList != null ? tabList.size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabList.get(position);
        }

        /**
         * Because destroyItem is empty, fragments are not detached when their page leaves the
         * pager's range.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            //not call to super
        }
    }

}
