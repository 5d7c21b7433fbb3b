/*
 * Shows a paged two-column grid of picture URLs for one variety code taken from the launching
 * intent, posting nowpage and a page size of 20 to a server endpoint. Pull-to-refresh resets to
 * page 0 and replaces the list, while load-more advances the page and appends; both go through
 * getMainListPost, whose callback parses a JSON string array into items. The isRefresh and
 * isFirstLoad flags carry state from a request into its callback. Tapping a cell opens a preview
 * over the whole list at that position.
 */
package com.ixnemex.yanghuadaquan.knowledge.findflower;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.hc.base.adapter.RBaseAdapter;
import com.hc.base.util.LoadingUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.yanghuadaquan.MBaseAty;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.http.ServiceFactory;
import com.ixnemex.yanghuadaquan.utils.CeShiShuChu;
import com.ixnemex.yanghuadaquan.utils.viewpictures.PreviewPicturesDialog;
import com.ixnemex.yanghuadaquan.utils.Global;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class PicturesActivity extends MBaseAty implements OnLoadMoreListener, OnRefreshListener, RBaseAdapter.OnItemClickListener {
    private PicturesActivity self;
    @Bind(R.id.rlv_pictures)
    RecyclerView rlvPictures;
    @Bind(R.id.srl_pictures)
    SmartRefreshLayout srlPictures;
    @Bind(R.id.ll_no_content)
    LinearLayout llNoContent;
    @Bind(R.id.iv_pictures)
    ImageView ivPictures;
    @Bind(R.id.cf_pictures)
    ClassicsFooter cfPictures;

    /**
     * Read from the intent extra "data" in initWeight and sent as the imgflag form field.
     */
    private String imgflag;//品种代码
    /**
     * Zero-based page index. onLoadMore increments it before requesting, and a failed load-more
     * rolls it back.
     */
    private int nowpage = 0;//当前页数
    private LoadingDialog loadingDialog;
    private List<String> items;//数据集合
    private PictursAdapter adapter;
    /**
     * Stays true until the first response parses successfully; it decides whether the loading
     * dialog and the empty-state view are used.
     */
    private boolean isFirstLoad = true;//是否是第一次加载
    /**
     * True for a pull-to-refresh request and false for load-more. The callback uses it to decide
     * whether to clear items before appending.
     */
    private boolean isRefresh = false;//是上拉还是下拉

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Views are bound before super.onCreate runs, so the @Bind fields are already set when the
        // base class continues.
        setContentView(R.layout.activity_pictures);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("图库");
        imgflag = getIntent().getStringExtra("data");
        loadingDialog = LoadingUtil.creatLoadingDialog(self);

        items = new ArrayList<>();
        Glide.with(self).load(R.mipmap.loading).asGif().into(ivPictures);

        srlPictures.setOnRefreshListener(self);
        srlPictures.setOnLoadMoreListener(self);
        // A zero finish duration means the footer's finished state is not held on screen after
        // loading ends.
        cfPictures.setFinishDuration(0);

        GridLayoutManager manager = new GridLayoutManager(this, 2);
        rlvPictures.setLayoutManager(manager);
        adapter = new PictursAdapter(this, R.layout.item_pictures);
        rlvPictures.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        getMainListPost();
    }


    /**
     * 子页面接口
     * @imgflag	                    String	品种代码
     * @pagecount	                Int	    每页条数
     * @nowpage	                    Int	    当前页数
     */
    private void getMainListPost() {
        // The blocking dialog appears only for the first load and for refreshes; load-more shows
        // only the footer's own indicator.
        if (isRefresh || isFirstLoad) {
            LoadingUtil.startLoading(loadingDialog);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("imgflag", imgflag);
        map.put("nowpage", nowpage);
        // This page size must match the 20 used in onResponse to detect the last page.
        map.put("pagecount", 20);
        ServiceFactory.getInstance().postSubmitForm(Global.getServerUrl(this) + "index.php/V4/FindFlower/tukuimg", "jsonStr", map, new ServiceFactory.OnDownDataListener() {
            @Override
            public void onResponse(String url, String json) {
                LoadingUtil.stopLoading(loadingDialog);
                // Both finish calls run on every response, so whichever gesture started the
                // request is ended.
                srlPictures.finishLoadMore();
                srlPictures.finishRefresh();
                CeShiShuChu.dayin(json);
                try {
                    JSONArray array = new JSONArray(json);
                    // Clearing happens only after the response has parsed as an array, so a
                    // refresh whose body fails to parse keeps the old rows on screen.
                    if (isRefresh) {
                        items.clear();
                        adapter.notifyDataSetChanged();
                    }
                    if (array != null && array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            items.add(array.getString(i));
                        }
                        // A short page marks the end. For example, page 0 returns 20 rows and page
                        // 1 returns 7; since 7 < 20, load-more stays off until onRefresh calls
                        // setNoMoreData(false).
                        if (array.length() < 20) {
                            srlPictures.finishLoadMoreWithNoMoreData();
                        }
                        adapter.setDatas(items);
                    } else {
                        // An empty page that follows earlier rows also marks the end. If the list
                        // is still empty, the footer is left as it is.
                        if (items != null && items.size() > 0) {
                            srlPictures.finishLoadMoreWithNoMoreData();
                        }
                    }
                    // The empty-state view is shown only when the first load returns nothing. It
                    // is hidden again once rows arrive.
                    if (isFirstLoad && items.size()==0){
                        llNoContent.setVisibility(View.VISIBLE);
                    } else if (items.size() > 0) {
                        llNoContent.setVisibility(View.GONE);
                    }
                    // This line is reached only when parsing succeeds, so a first response that
                    // fails to parse leaves isFirstLoad true, and the next request shows the
                    // dialog again.
                    isFirstLoad = false;
                } catch (Exception e) {
                    CeShiShuChu.dayin("找花图库数据解析异常");
                }
            }

            @Override
            public void onFailure(String url, String error) {
                LoadingUtil.stopLoading(loadingDialog);
                srlPictures.finishLoadMore(false);
                srlPictures.finishRefresh(false);
                // Undoes the increment from onLoadMore so the next load-more asks for the same
                // page. For example, a failure on page 2 sets nowpage back to 1, and the next
                // onLoadMore requests page 2 again. A failed refresh needs no rollback because
                // nowpage is already 0.
                if (!isRefresh && nowpage > 0) {
                    nowpage--;
                }
            }
        });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        nowpage++;
        isRefresh = false;
        getMainListPost();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Turns load-more back on after a short or empty page may have switched it off.
        srlPictures.setNoMoreData(false);
        nowpage = 0;
        isRefresh = true;
        getMainListPost();
    }

    @Override
    public void onItemClick(View v, int position) {
        // position indexes the activity's items list, the same list handed to the adapter through
        // setDatas, so the preview opens on the tapped picture.
        PreviewPicturesDialog pop = new PreviewPicturesDialog(self, R.style.dialog_preview, items, position);
        pop.show();
    }
}
