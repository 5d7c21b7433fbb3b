/*
 * Fills an AdapterView with category tags from a list of HeadOtherPageEntity. Each cell shows the
 * category name, styled as selected or not, with an image beside it. Cells are reused through a
 * Holder kept in the view's tag, so inflating and findViewById run only for new cells.
 */
package com.ixnemex.yanghuadaquan.knowledge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.knowledge.entity.HeadOtherPageEntity;

import java.util.List;

/**
 * 知识其他类首页基础
 */
public class HeadOtherPageAdapter extends BaseAdapter {
    private Context context;
    private List<HeadOtherPageEntity> items;
    private LayoutInflater inflater;

    public HeadOtherPageAdapter(Context context, List<HeadOtherPageEntity> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the item id.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        Holder holder;
        HeadOtherPageEntity item = items.get(position);
        // A null view means no recycled cell is available. Otherwise the holder stored in its tag
        // is reused, and every property below is set again so no state from an earlier item
        // carries over.
        if (view == null) {
            view = inflater.inflate(R.layout.head_other_page_view, null);
            holder = new Holder();
            holder.tvOtherPageView = (TextView) view.findViewById(R.id.tv_other_page_view);
            holder.ivOtherPageView = (ImageView) view.findViewById(R.id.iv_other_page_view);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        // The image is hidden where position % 4 is 3 and at the last position. Example: with 6
        // items, positions 0, 1, 2 and 4 show it, while 3 and 5 do not.
        if (position % 4 != 3 && position != items.size() - 1) {
            holder.ivOtherPageView.setVisibility(View.VISIBLE);
        } else {
            holder.ivOtherPageView.setVisibility(View.INVISIBLE);
        }
        // Only the string "1" counts as selected. Selected cells get the rounded system-color
        // background with white text, and others get the item background with gray text.
        if ("1".equals(item.getIsselected())) {
            holder.tvOtherPageView.setBackgroundResource(R.drawable.corner_sys_color_bk);
            holder.tvOtherPageView.setTextColor(context.getResources().getColor(R.color.word_white));
        } else {
            holder.tvOtherPageView.setBackgroundResource(R.color.item_bk);
            holder.tvOtherPageView.setTextColor(context.getResources().getColor(R.color.gray_99));
        }
        holder.tvOtherPageView.setText(items.get(position).getCat_name());

        return view;
    }


    /**
     * Caches the two child views of one cell.
     */
    class Holder {
        private TextView tvOtherPageView;
        private ImageView ivOtherPageView;
    }
}
