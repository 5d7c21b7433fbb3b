/*
 * Full-screen popup listing a post's page numbers so the user can jump to one. setSelectPage
 * rebuilds the one-based page labels and tells PopPageAdapter which page to highlight. Tapping a
 * row reports its zero-based position to the PageClickListener and closes the popup, and tapping
 * cancel or the backdrop just closes it.
 */
package com.ixnemex.yanghuadaquan.community.communitydetail;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.yanghuadaquan.R;

import java.util.ArrayList;
import java.util.List;

public class CommunityPagePop extends PopupWindow implements View.OnClickListener, RBaseAdapter.OnItemClickListener {

    private Context context;
    private RecyclerView rlvPopPage;
    private TextView tvPopPageCancel;
    /**
     * Holds the labels "1" to the page count; setSelectPage rebuilds them in place and passes the
     * list to the adapter.
     */
    private List<String> datas;
    private PopPageAdapter popPageAdapter;
    private PageClickListener pageClickListener;

    //创建Listener
    interface PageClickListener {
        /**
         * position is the zero-based row index, so page n arrives as n - 1.
         */
        void onPageClickListener(int position);
    }

    //设置Listener
    public void setOnPageClickListener(PageClickListener pageClickListener) {
        this.pageClickListener = pageClickListener;
    }

    //刷新选择条目及页数
    public void setSelectPage(int page, int position) {
        // page is the total page count and position the zero-based current page. For example, page
        // 3 with position 1 gives the labels "1", "2", "3", with "2" highlighted. A page count of
        // 0 or less gives an empty list.
        if (popPageAdapter != null) {
            popPageAdapter.setSelectPage(position + 1);
        }

        datas.clear();
        for (int i = 0; i < page; i++) {
            datas.add(i + 1 + "");
        }
        popPageAdapter.setDatas(datas);
    }

    public CommunityPagePop(Context context) {
        super(context);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_community_page, null);
        rlvPopPage = (RecyclerView) view.findViewById(R.id.rlv_pop_page);
        tvPopPageCancel = (TextView) view.findViewById(R.id.tv_pop_page_cancel);
        tvPopPageCancel.setOnClickListener(this);
        // The root fills the window, so a tap anywhere outside the list and cancel lands here and
        // closes the popup.
        view.setOnClickListener(this);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0x30000000));
        setOutsideTouchable(true);
        setTouchable(true);
        //初始化页面列表并准备适配器
        datas = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(context);
        rlvPopPage.setLayoutManager(manager);
        popPageAdapter = new PopPageAdapter(context, R.layout.item_pop_page);
        rlvPopPage.setAdapter(popPageAdapter);
        // Row taps go to onItemClick below.
        popPageAdapter.setOnItemClickListener(CommunityPagePop.this);

    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void onItemClick(View v, int position) {
        // The listener is called first, and the popup is then dismissed even if no listener is
        // set.
        if (pageClickListener != null) {
            pageClickListener.onPageClickListener(position);
        }
        dismiss();
    }
}
