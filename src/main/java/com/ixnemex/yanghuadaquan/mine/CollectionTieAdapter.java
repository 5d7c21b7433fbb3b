/*
 * List adapter for collected community posts with a selectable edit mode. It mirrors the article
 * collection adapter: a position-to-checked map tracks ticks, isEdit controls checkbox visibility
 * and tap behaviour, and callers seed the map with initCheckBox before binding. Rows show the
 * subject and forum. Outside edit mode a tap opens the community detail screen for the post's tid.
 */
package com.ixnemex.yanghuadaquan.mine;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.community.communitydetail.CommunityDetailActivity;
import com.ixnemex.yanghuadaquan.utils.Global;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CollectionTieAdapter extends RBaseAdapter<CollectionTieEntity> {

    private boolean isEdit = false;
    /**
     * Keyed by adapter position; every bound position needs an entry, since bindDatas unboxes the
     * stored value.
     */
    private Map<Integer, Boolean> checkStatus = new HashMap<>();

    public CollectionTieAdapter(Context context, int resid) {
        super(context, resid);
    }

    public Map<Integer, Boolean> getCheckStatus() {
        return checkStatus;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    /**
     * 初始化单个CheckBox
     */
    public void initCheckBox(int size) {
        // Clears old state, then marks each of the first size positions unchecked.
        checkStatus.clear();
        for (int i = 0; i < size; i++) {
            checkStatus.put(i, false);
        }
    }

    /**
     * 选中或反选所有
     */
    public void selectAllItem(int size, boolean isSelect) {
        // Writes keys 0 to size-1 only, then rebinds every row to show the result.
        if (isSelect) {
            for (int i = 0; i < size; i++) {
                checkStatus.put(i, true);
            }
        } else {
            for (int i = 0; i < size; i++) {
                checkStatus.put(i, false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 设置某一条目选中
     */
    public void setSelectItem(int position) {
        // Flips the stored state for one position and rebinds that row alone.
        boolean isSelect = checkStatus.get(position);
        if (isSelect) {
            checkStatus.put(position, false);
        } else {
            checkStatus.put(position, true);
        }
        notifyItemChanged(position);
    }

    /**
     * 获取选中条目
     */
    public List<Integer> getSelectItems() {
        // Collects positions whose value is true, in HashMap iteration order.
        List<Integer> pos = new ArrayList<Integer>();
        Set<Integer> setType = checkStatus.keySet();
        for (int in : setType) {
            boolean str = checkStatus.get(in);
            if (str) {
                pos.add(in);
            }
        }
        return pos;
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder viewHolder, final CollectionTieEntity data, final int position, int size) {
        if (viewHolder instanceof MyViewHolder) {
            CheckBox cb = (CheckBox) ((MyViewHolder) viewHolder).getView(R.id.cb_item_collection);
            ((MyViewHolder) viewHolder)
                    .bindTextView(R.id.tv_item_collection_des, data.getSubject())
                    .bindTextView(R.id.tv_item_collection_type, data.getForum());
            if (isEdit) {
                cb.setVisibility(View.VISIBLE);
            } else {
                cb.setVisibility(View.GONE);
            }
            // Detaching the listener before setChecked stops a recycled view's previous listener
            // from writing into another position's entry.
            cb.setOnCheckedChangeListener(null);
            cb.setChecked(checkStatus.get(position));
            cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    checkStatus.put(position, isChecked);
                }
            });
            ((MyViewHolder) viewHolder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isEdit) {
                        setSelectItem(position);
                    } else {
                        // The shared static is set before startActivity, so it already holds 1
                        // when the next screen starts.
                        Global.COMMUNITY_SEND_TYPE = 1;
                        Intent intent = new Intent(context, CommunityDetailActivity.class);
                        intent.putExtra("data", data.getTid());
                        context.startActivity(intent);
                    }
                }
            });
        }
    }
}
