/*
 * A full-screen popup over a dimmed ground that shows the community boards in a three-column grid.
 * The constructor builds the view, binds the adapter to items and starts a request for the board
 * list. When the list arrives, items is refilled in place and the adapter redrawn, so the grid is
 * empty until then. A tap on a board marks it, closes the popup and passes its entity to the
 * BlockSelectListener, while a tap on the outer view or the close text only closes the popup.
 */
package com.ixnemex.yanghuadaquan.community;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.http.ProgressSubscriber;
import com.ixnemex.yanghuadaquan.http.ServiceFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet listing the boards to post in. A tap reports the board and closes the sheet.
 */
public class CommunityBlockPop extends PopupWindow implements RBaseAdapter.OnItemClickListener {

    private final CommunityBlockAdapter adapter;
    /**
     * Refilled in place rather than replaced; onItemClick looks up the tapped board in it by
     * position.
     */
    private final List<CommunityTabEntity> items;
    private BlockSelectListener blockSelectListener;

    public CommunityBlockPop(Context context) {
        super(context);
        items = new ArrayList<>();
        View view = LayoutInflater.from(context).inflate(R.layout.pop_community_block, null);
        RecyclerView rlvCommunityBlock = (RecyclerView) view.findViewById(R.id.rlv_community_block);
        rlvCommunityBlock.setLayoutManager(new GridLayoutManager(context, 3));
        adapter = new CommunityBlockAdapter(context, R.layout.item_community_block);
        adapter.setDatas(items);
        adapter.setOnItemClickListener(this);
        rlvCommunityBlock.setAdapter(adapter);
        // A tap outside the panel closes the sheet.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_community_block_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
        // Filling the screen lets the outer view catch taps around the panel.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0x30000000));
        // Outside touch, touch and focus together let the popup take taps and the back key and
        // close on taps outside it.
        setOutsideTouchable(true);
        setTouchable(true);
        setFocusable(true);
        // The request starts in the constructor, so each new popup fetches the list again.
        getBlockList(context);
    }

    private void getBlockList(Context context) {
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getTabList())
                .subscribe(new ProgressSubscriber<List<CommunityTabEntity>>(context) {
                    @Override
                    public void onNext(List<CommunityTabEntity> communityTabEntities) {
                        super.onNext(communityTabEntities);
                        // A null list leaves the grid as it was.
                        if (communityTabEntities == null) {
                            return;
                        }
                        // clear then addAll keeps the same list object the adapter was given.
                        items.clear();
                        items.addAll(communityTabEntities);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Marks the board the post is in now.
     */
    public void setSelectBlock(String fid) {
        adapter.setSelectBlock(fid);
        adapter.notifyDataSetChanged();
    }

    public void setBlockSelectListener(BlockSelectListener blockSelectListener) {
        this.blockSelectListener = blockSelectListener;
    }

    @Override
    public void onItemClick(View v, int position) {
        // A negative position, as for a row no longer in the adapter, is ignored.
        if (position < 0) {
            return;
        }
        CommunityTabEntity item = items.get(position);
        // Marking before closing means the grid already shows this board if the same popup is
        // opened again.
        setSelectBlock(item.getFid());
        dismiss();
        // The listener is optional; without one the tap only marks the board and closes the popup.
        if (blockSelectListener != null) {
            blockSelectListener.onBlockSelectListener(item);
        }
    }

    public interface BlockSelectListener {
        void onBlockSelectListener(CommunityTabEntity communityTabEntity);
    }
}
