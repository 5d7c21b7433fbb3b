/*
 * Hosts two tabbed panes, each a SmartRefreshLayout holding a RecyclerView, a ClassicsFooter and
 * an animated GIF image. initView inflates the layout and binds the view fields. initData then
 * wires both refresh layouts to this fragment's refresh and load-more callbacks. onClick switches
 * which pane, label colour and underline are shown, and records the chosen tab in type.
 * onDestroyView releases the bindings, so the view fields are only non-null between initView and
 * onDestroyView.
 */
package com.ixnemex.yanghuadaquan.seckill;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.hc.base.base.BaseLazyLoadFragment;
import com.hc.base.util.LoadingUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.yanghuadaquan.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * One instance listens to both refresh layouts, so each callback receives whichever layout fired
 * it.
 */
public class SeckillFragment extends BaseLazyLoadFragment implements OnRefreshListener, OnLoadMoreListener {

    @Bind(R.id.tv_seckill_today)
    TextView tvSeckillToday;
    @Bind(R.id.iv_seckill_today_line)
    ImageView ivSeckillTodayLine;
    @Bind(R.id.ll_seckill_today)
    RelativeLayout llSeckillToday;
    @Bind(R.id.tv_seckill_tommorow)
    TextView tvSeckillTommorow;
    @Bind(R.id.iv_seckill_tommorow_line)
    ImageView ivSeckillTommorowLine;
    @Bind(R.id.ll_seckill_tommorow)
    RelativeLayout llSeckillTommorow;
    @Bind(R.id.iv_seckill_today)
    ImageView ivSeckillToday;
    @Bind(R.id.rlv_seckill_today)
    RecyclerView rlvSeckillToday;
    @Bind(R.id.cf_seckill_today)
    ClassicsFooter cfSeckillToday;
    @Bind(R.id.srl_seckill_today)
    SmartRefreshLayout srlSeckillToday;
    @Bind(R.id.iv_seckill_tommorow)
    ImageView ivSeckillTommorow;
    @Bind(R.id.rlv_seckill_tommorow)
    RecyclerView rlvSeckillTommorow;
    @Bind(R.id.cf_seckill_tommorow)
    ClassicsFooter cfSeckillTommorow;
    @Bind(R.id.srl_seckill_tommorow)
    SmartRefreshLayout srlSeckillTommorow;
    //今日秒杀=0  明日秒杀=1
    private int type = 0;
    /**
     * Created in initData from the fragment's context, and null until then.
     */
    private LoadingDialog loadingDialog;

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container) {
        // attachToRoot is false because the view is returned for the caller to attach, and binding
        // has to follow inflation because the ids are looked up inside this view.
        View view = inflater.inflate(R.layout.fragment_seckill, container,false);
        ButterKnife.bind(this,view);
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
        // Every statement below uses views bound in initView, so this must run only after
        // initView.
        loadingDialog = LoadingUtil.creatLoadingDialog(getContext());

        Glide.with(getContext()).load(R.mipmap.loading).asGif().into(ivSeckillToday);
        srlSeckillToday.setOnRefreshListener(this);
        srlSeckillToday.setOnLoadMoreListener(this);
        cfSeckillToday.setFinishDuration(0);

        Glide.with(getContext()).load(R.mipmap.loading).asGif().into(ivSeckillTommorow);
        srlSeckillTommorow.setOnRefreshListener(this);
        srlSeckillTommorow.setOnLoadMoreListener(this);
        cfSeckillTommorow.setFinishDuration(0);


        SeckillAdapter adapter = new SeckillAdapter(getContext(), R.layout.item_seckill);
        rlvSeckillToday.setAdapter(adapter);
    }

    @OnClick({R.id.ll_seckill_today, R.id.ll_seckill_tommorow})
    public void onClick(View view) {
        // Each case applies the full state for its tab. The chosen tab gets a black label and a
        // visible underline, the other gets a gray label and a hidden underline, and the other
        // pane is set GONE so it takes no layout space. Then that tab's data is requested.
        switch (view.getId()) {
            case R.id.ll_seckill_today:
                /*切换到今日秒杀并加载*/
                type = 0;
                tvSeckillToday.setTextColor(getResources().getColor(R.color.word_black));
                tvSeckillTommorow.setTextColor(getResources().getColor(R.color.gray_66));
                srlSeckillTommorow.setVisibility(View.GONE);
                srlSeckillToday.setVisibility(View.VISIBLE);
                ivSeckillTodayLine.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the underline's space, so the tab header does
                // not shift when the user switches tabs.
                ivSeckillTommorowLine.setVisibility(View.INVISIBLE);
                getTodayPost();
                break;
            case R.id.ll_seckill_tommorow:
                // type only mirrors the selected tab, so tapping the tab that is already selected
                // reapplies the same state and requests its data again.
                type = 1;
                tvSeckillToday.setTextColor(getResources().getColor(R.color.gray_66));
                tvSeckillTommorow.setTextColor(getResources().getColor(R.color.word_black));
                srlSeckillTommorow.setVisibility(View.VISIBLE);
                srlSeckillToday.setVisibility(View.GONE);
                ivSeckillTommorowLine.setVisibility(View.VISIBLE);
                ivSeckillTodayLine.setVisibility(View.INVISIBLE);
                getTommorowPost();
                break;
        }
    }

    private void getTodayPost() {

    }

    private void getTommorowPost() {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    /**
     * Both refresh layouts share this callback; comparing refreshLayout with srlSeckillToday or
     * srlSeckillTommorow, or reading type, tells which pane was pulled.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super nulls every view field, so nothing that runs after destruction may
        // touch them.
        ButterKnife.unbind(this);
    }
}
