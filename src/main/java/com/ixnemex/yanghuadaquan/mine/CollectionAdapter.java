/*
 * List adapter for collected knowledge articles with a selectable edit mode. Each row shows title
 * and category; a per-position check map records which rows are ticked, and isEdit decides both
 * checkbox visibility and what a tap does. Callers seed the map with initCheckBox, then use
 * selectAllItem, setSelectItem and getSelectItems to drive and read selection. Outside edit mode a
 * tap opens the article detail screen.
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
import com.ixnemex.yanghuadaquan.knowledge.knowledgedetail.KnowledgeDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CollectionAdapter extends RBaseAdapter<CollectionEntity> {

    private boolean isEdit = false;
    /**
     * Keys are adapter positions, not entity ids, so the map must hold an entry for every position
     * that gets bound.
     */
    private Map<Integer, Boolean> checkStatus = new HashMap<>();

    public CollectionAdapter(Context context, int resid) {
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
        // Resets every entry to unchecked; a size of 0 leaves the map empty.
        checkStatus.clear();
        for (int i = 0; i < size; i++) {
            checkStatus.put(i, false);
        }
    }

    /**
     * 选中或反选所有
     */
    public void selectAllItem(int size, boolean isSelect) {
        // Only keys 0 to size-1 are written, and notifyDataSetChanged rebinds all rows so their
        // checkboxes pick up the new values.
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
        // Expects an entry for this position, because the stored Boolean is unboxed;
        // notifyItemChanged then rebinds just this row so its checkbox shows the flipped state.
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
        // Order follows HashMap iteration, so callers must not rely on ascending positions.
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
    protected void bindDatas(RecyclerView.ViewHolder viewHolder, final CollectionEntity data, final int position, int size) {
        if (viewHolder instanceof MyViewHolder) {
            CheckBox cb = (CheckBox) ((MyViewHolder) viewHolder).getView(R.id.cb_item_collection);
            ((MyViewHolder) viewHolder)
                    .bindTextView(R.id.tv_item_collection_des, data.getTitle())
                    .bindTextView(R.id.tv_item_collection_type, data.getCat_name());
            if (isEdit) {
                cb.setVisibility(View.VISIBLE);
            } else {
                cb.setVisibility(View.GONE);
            }
            // The old listener is removed first because rows are recycled; otherwise setChecked
            // would fire the previous row's listener and write this state under that row's
            // position.
            cb.setOnCheckedChangeListener(null);
            cb.setChecked(checkStatus.get(position));
            cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Keeps the map in step with direct taps on the checkbox itself.
                    checkStatus.put(position, isChecked);
                }
            });
            ((MyViewHolder) viewHolder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isEdit) {
                        setSelectItem(position);
                    } else {
                        // Content type 2 is sent as true in the data2 extra; every other type
                        // sends false.
                        boolean tu = false;
                        if (data.getCont_type() == 2) {
                            tu = true;
                        }
                        Intent intent = new Intent(context, KnowledgeDetailActivity.class);
                        intent.putExtra("data", data.getArtiid());
                        intent.putExtra("data2", tu);
                        context.startActivity(intent);
                    }
                }
            });

        }
    }
}
