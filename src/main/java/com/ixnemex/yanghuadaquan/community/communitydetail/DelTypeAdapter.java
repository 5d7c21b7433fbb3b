/*
 * RecyclerView adapter that shows DelTypeEntity choices as radio buttons and allows a single
 * selection. The checked state lives on each entity rather than in the views: a tap sets it on the
 * tapped item, clears it on all others and rebinds the whole list. getSelectedItem and
 * getSelectedItemName read that flag back. PopDelType passes in its own list, so entries it adds
 * later appear here after notifyDataSetChanged.
 */
package com.ixnemex.yanghuadaquan.community.communitydetail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.ixnemex.yanghuadaquan.R;

import java.util.List;

public class DelTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Keeps the caller's list reference, so the caller's later changes to it are what this adapter
     * shows.
     */
    private List<DelTypeEntity> items;
    private Context context;

    public DelTypeAdapter(Context context, List<DelTypeEntity> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the RecyclerView attaches the row
        // itself and the row's layout params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_del_type, parent, false);
        DelTypeHolder holder = new DelTypeHolder(view);
        return holder;
    }
    /**
     * 绑定view，一般在这个方法中，对试图进行数据绑定
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof DelTypeHolder) {
            ((DelTypeHolder) holder).rbItemType.setText(items.get(position).getName());
            // The checked state is set in both directions because recycled holders would otherwise
            // keep the previous row's state.
            if (items.get(position).isChecked()) {
                ((DelTypeHolder) holder).rbItemType.setChecked(true);
            } else {
                ((DelTypeHolder) holder).rbItemType.setChecked(false);
            }
            ((DelTypeHolder) holder).rbItemType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: with three items, tapping row 1 leaves the flags false, true,
                    // false. The click listener is replaced on every bind, and the refresh below
                    // rebinds every row, so the captured position stays current.
                    for (int i = 0; i < items.size(); i++) {
                        if (i == position) {
                            items.get(i).setChecked(true);
                        } else {
                            items.get(i).setChecked(false);
                        }
                    }
                    // A full refresh is needed because the radio buttons are separate views, not
                    // members of one group, so the previously checked row only updates when it is
                    // rebound.
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private class DelTypeHolder extends RecyclerView.ViewHolder {
        RadioButton rbItemType;

        public DelTypeHolder(View itemView) {
            super(itemView);
            rbItemType = (RadioButton) itemView.findViewById(R.id.rb_item_type);
        }
    }

    /**
     * 功能：获取已选数据Id
     */
    public int getSelectedItem() {
        // With an empty list, selectedIndex gives 0 and items.get(0) throws
        // IndexOutOfBoundsException, so callers must check for an empty list first, as PopDelType
        // does.
        return items.get(selectedIndex()).getId();
    }

    /**
     * 功能：获取已选数据名称
     */
    public String getSelectedItemName() {
        return items.get(selectedIndex()).getName();
    }

    /**
     * The first checked item, or 0 when nothing is checked, so the first item counts as selected.
     */
    private int selectedIndex() {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isChecked()) {
                return i;
            }
        }
        return 0;
    }
}
