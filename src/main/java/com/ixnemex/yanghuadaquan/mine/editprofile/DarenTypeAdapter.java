/*
 * Adapter for a grid of labelled checkboxes that records which rows are checked in checkStatus,
 * keyed by row position, and can cap how many are checked. initCheckBox must be called with the
 * data size before rows are bound, because bindDatas and both listeners read the map for every
 * position. A row changes state either through its CheckBox or through a tap on the row, and both
 * paths honour the cap. getCheckStatus hands the map to the activity, which reads the final
 * selection from it.
 */
package com.ixnemex.yanghuadaquan.mine.editprofile;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.hc.base.adapter.RBaseAdapter;
import com.hc.base.util.ToastUtil;
import com.ixnemex.yanghuadaquan.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DarenTypeAdapter extends RBaseAdapter<String> {
    private Map<Integer, Boolean> checkStatus;
    /**
     * max is the most rows that may be checked at once. Any value of 0 or less means no limit.
     */
    private int max=-1;//-1标识不限

    public DarenTypeAdapter(Context context, int resid) {
        super(context, resid);
    }

    /**
     * Replaces the map, so earlier selections are discarded. Positions 0 to size-1 start
     * unchecked.
     */
    public void initCheckBox(int size, int max) {
        checkStatus = new HashMap<>();
        for (int i = 0; i < size; i++) {
            checkStatus.put(i, false);
        }
        this.max=max;
    }

    /**
     * Flips one row's state and rebinds only that row, so its CheckBox shows the new value.
     */
    public void setSelectItem(int position) {
        if (checkStatus.get(position)) {
            checkStatus.put(position, false);
        } else {
            checkStatus.put(position, true);
        }
        notifyItemChanged(position);
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, String data, final int position, int size) {
        if (holder instanceof MyViewHolder) {
            CheckBox view = (CheckBox) ((MyViewHolder) holder).getView(R.id.cb_item_daren_type);
            ((MyViewHolder) holder).bindTextView(R.id.tv_item_daren_type, data);
            // The old listener is detached first. Otherwise setChecked on a recycled view would
            // fire a listener tied to another position and write its state into the map.
            view.setOnCheckedChangeListener(null);
            view.setChecked(checkStatus.get(position));
            view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The current row is not yet counted, so count is the number of other checked
                    // rows. With max 3 and three rows already checked, a fourth gives count 3, so
                    // the box is unchecked again and the toast shows. That setChecked(false)
                    // re-enters this listener, which then stores false.
                    if (isChecked && max > 0) {
                        int count = 0;
                        for (Boolean checked : checkStatus.values()) {
                            if (checked) {
                                count++;
                            }
                        }
                        if (count >= max) {
                            buttonView.setChecked(false);
                            ToastUtil.showMessage(context, "擅长品种最多选3项");
                            return;
                        }
                    }
                    checkStatus.put(position, isChecked);
                }
            });
            ((MyViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the CheckBox path, the row's own state is known here. A checked row
                    // can always be unchecked, and an unchecked one can be checked only while
                    // fewer than max rows are checked.
                    if (max > 0) {
                        Set<Integer> setType = checkStatus.keySet();
                        int count = 0;
                        for (Integer key : setType) {
                            int index = key;
                            boolean checked = checkStatus.get(index);
                            if (checked) {
                                count++;
                            }
                        }
                        // 已选中的项总可以取消选择
                        if(count<max || checkStatus.get(position)){
                            setSelectItem(position);
                        }else {
                            ToastUtil.showMessage(context, "擅长品种最多选3项");
                        }
                    } else {
                        setSelectItem(position);
                    }
                }
            });
        }
    }

    /**
     * Returns the map itself, not a copy.
     */
    public Map<Integer, Boolean> getCheckStatus() {
        return checkStatus;
    }
}
