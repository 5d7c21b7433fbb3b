/*
 * Shows a vertical list of section rows, each with a title, an optional description and a nested
 * list of child items, with an optional header view before the rows and an optional footer view
 * after them. getItemCount and getItemViewType add the header and footer slots around the data,
 * and onBindViewHolder maps an adapter position back to an index in items. Each row's nested
 * RecyclerView reuses the layout manager and PlantIndexItemAdapter it already holds. Tapping a
 * row's more area calls jump, which opens PlantTypeActivity with the section name, a type code and
 * the pid given to the constructor.
 */
package com.ixnemex.yanghuadaquan.knowledge.findflower;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnemex.yanghuadaquan.R;

import java.util.List;

public class PlantIndexAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_FOOTER = 2;
    private Context context;
    /**
     * Section rows. The list reference is kept as passed, so its current size is read on every
     * count and type lookup.
     */
    private List<PlantIndexEntity.ClassBean> items;
    private View mHeaderView;
    private View mFooterView;
    private boolean isHasHeader = false;
    private boolean isHasFooter = false;
    /**
     * Passed on to PlantTypeActivity as the third extra by jump.
     */
    private String pid;

    public PlantIndexAdapter(Context context, List<PlantIndexEntity.ClassBean> items, String pid) {
        this.items = items;
        this.context = context;
        this.pid = pid;
    }

    /**
     * No method here clears the flag, so once a header is set every data row sits one position
     * further down.
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        isHasHeader = true;
        notifyDataSetChanged();
    }

    public void setFooterView(View footerView) {
        mFooterView = footerView;
        isHasFooter = true;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {

        // With a header, a footer and 3 items the count is 5: position 0 is the header, 4 (size +
        // 1) is the footer and 1 to 3 are rows. With only a footer, it sits at position 3 (size).
        int dataItemCount = items.size();
        int type = TYPE_NORMAL;
        if (isHasHeader && position == 0) {
            type = TYPE_HEADER;
        } else if (isHasHeader && isHasFooter && position == dataItemCount + 1) {
            type = TYPE_FOOTER;
        } else if (!isHasHeader && isHasFooter && position == dataItemCount) {
            type = TYPE_FOOTER;
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // The flags are checked along with the view type, so a header or footer view is only used
        // once one has been set.
        if (isHasHeader && viewType == TYPE_HEADER) {
            holder = new HeadHolder(mHeaderView);
        } else if (isHasFooter && viewType == TYPE_FOOTER) {
            holder = new FooterHolder(mFooterView);
        } else {
            View layout = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_plant_index, parent, false);
            holder = new PlantBaseHolder(layout);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer views are shown as given and need no binding. Footers fall through
        // because FooterHolder is not a PlantBaseHolder.
        if (getItemViewType(position) == TYPE_HEADER) {

        } else if (holder instanceof PlantBaseHolder) {
            // Converts the adapter position to an index in items by removing the header slot. With
            // a header, a footer and 3 items, position 2 gives p = 1, while positions 0 and 4
            // return early.
            int p = 0;
            if (isHasHeader && isHasFooter) {
                if (position == 0 || position == items.size() + 1) {
                    return;
                }
                p = position - 1;
            }
            if (position != 0 && isHasHeader && !isHasFooter) {
                p = position - 1;
            } else if (!isHasHeader && isHasFooter) {
                if (position == items.size()) {
                    return;
                }
                p = position;
            } else if (!isHasHeader && !isHasFooter) {
                p = position;
            }


            PlantIndexEntity.ClassBean classBean = items.get(p);
            final String name = classBean.getName();
            boolean isVideo = false;
            // The row whose name equals "视频" hides its description, divider and more area, and it
            // switches the child adapter into video mode.
            if ("视频".equals(name)) {
                ((PlantBaseHolder) holder).line.setVisibility(View.GONE);
                ((PlantBaseHolder) holder).ll_plant_index_item_more.setVisibility(View.GONE);
                ((PlantBaseHolder) holder).tv_plant_index_item_des.setVisibility(View.GONE);
                isVideo = true;
            } else {
                // Visibility is set in both branches because holders are recycled, and a row would
                // otherwise keep the state of an earlier one.
                if (classBean.getDes() != null && !classBean.getDes().isEmpty()) {
                    ((PlantBaseHolder) holder).tv_plant_index_item_des.setVisibility(View.VISIBLE);
                    ((PlantBaseHolder) holder).line.setVisibility(View.VISIBLE);
                    ((PlantBaseHolder) holder).tv_plant_index_item_des.setText(classBean.getDes());
                } else {
                    ((PlantBaseHolder) holder).line.setVisibility(View.GONE);
                    ((PlantBaseHolder) holder).tv_plant_index_item_des.setVisibility(View.GONE);
                }
                ((PlantBaseHolder) holder).ll_plant_index_item_more.setVisibility(View.VISIBLE);
            }
            ((PlantBaseHolder) holder).tv_plant_index_item_title.setText(name);
            ((PlantBaseHolder) holder).ll_plant_index_item_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the five fixed names map to a type code; a click on any other name does
                    // nothing.
                    if ("视频".equals(name)) {
                        jump(name, "video");
                    }
                    if ("养护".equals(name)) {
                        jump(name, "yanghu");
                    }
                    if ("技巧".equals(name)) {
                        jump(name, "jiqiao");
                    }
                    if ("诊疗".equals(name)) {
                        jump(name, "zhenliao");
                    }
                    if ("家居".equals(name)) {
                        jump(name, "jiaju");
                    }
                }
            });
            // Reuses the nested list's layout manager and adapter when this holder has been bound
            // before, so a recycled row keeps one child adapter instead of getting a new one on
            // each bind.
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) ((PlantBaseHolder) holder).rlv_plant_index_child_list.getLayoutManager();
            if (linearLayoutManager == null) {
                linearLayoutManager = new LinearLayoutManager(context);
            }
            ((PlantBaseHolder) holder).rlv_plant_index_child_list.setLayoutManager(linearLayoutManager);
            PlantIndexItemAdapter itemAdapter = (PlantIndexItemAdapter) ((PlantBaseHolder) holder).rlv_plant_index_child_list.getAdapter();
            if (itemAdapter == null) {
                itemAdapter = new PlantIndexItemAdapter(context, R.layout.item_plant_index_child);
            }
            List<PlantIndexEntity.ClassBean.ListBean> list = classBean.getList();
            // The flag is set before the data because a reused child adapter still carries the
            // flag from its previous row.
            itemAdapter.setIsVideoFlag(isVideo);
            itemAdapter.setDatas(list);
            ((PlantBaseHolder) holder).rlv_plant_index_child_list.setAdapter(itemAdapter);
        }
    }

    /**
     * The extras data, data2 and data3 carry the section name, type code and pid.
     * PlantTypeActivity.initWeight reads them under the same keys.
     */
    private void jump(String type_name, String type) {
        Intent intent = new Intent(context, PlantTypeActivity.class);
        intent.putExtra("data", type_name);
        intent.putExtra("data2", type);
        intent.putExtra("data3", pid);
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the footer and one for the header; for example, 3 items with both give
        // 5.
        int raw = items.size();
        if (isHasFooter) {
            raw++;
        }
        if (isHasHeader) {
            raw++;
        }
        return raw;
    }

    /**
     * Holds the views of item_plant_index, each looked up once per holder.
     */
    class PlantBaseHolder extends RecyclerView.ViewHolder {
        TextView tv_plant_index_item_title, tv_plant_index_item_des;
        LinearLayout ll_plant_index_item_more;
        RecyclerView rlv_plant_index_child_list;
        ImageView line;

        public PlantBaseHolder(View itemView) {
            super(itemView);
            tv_plant_index_item_title = (TextView) itemView.findViewById(R.id.tv_plant_index_item_title);
            ll_plant_index_item_more = (LinearLayout) itemView.findViewById(R.id.ll_plant_index_item_more);
            tv_plant_index_item_des = (TextView) itemView.findViewById(R.id.tv_plant_index_item_des);
            rlv_plant_index_child_list = (RecyclerView) itemView.findViewById(R.id.rlv_plant_index_child_list);
            line = (ImageView) itemView.findViewById(R.id.line);
        }
    }

    class HeadHolder extends RecyclerView.ViewHolder {
        public HeadHolder(View itemView) {
            super(itemView);
        }
    }

    class FooterHolder extends RecyclerView.ViewHolder {
        public FooterHolder(View itemView) {
            super(itemView);
        }
    }

}
