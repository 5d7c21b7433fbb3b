/*
 * Feeds the search screen's keyword list from a list owned by the caller: each SearchEntity's type
 * picks either a history row or a numbered hot keyword row. Clicks are forwarded through
 * HistoryListener and HotListener, which the caller sets after construction. The adapter never
 * edits the list itself, so the caller changes it and then calls a notify method.
 */
package com.ixnemex.yanghuadaquan.search;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnemex.yanghuadaquan.R;

import java.util.List;

/**
 * 搜索界面关键字填写的adapter
 */

public class SearchKeywordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<SearchEntity> items;
    private Context context;
    private HistoryListener historyListener;
    private HotListener hotListener;

    /**
     * The list is kept by reference, so the caller's later edits show up on the next notify.
     */
    public SearchKeywordAdapter(Context context, List<SearchEntity> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {//重写的加载布局方法
        // The entity type doubles as the view type, so onCreateViewHolder sees HOT or HISTORY
        // directly; any other type gets no holder.
        int type = items.get(position).getType();
        return type;
    }

    public interface HistoryListener {
        void onTitleClick(int positon);

        void onDelClick(int positon);
    }

    public interface HotListener {
        void onHotKeywordClick(String keyword);
    }

    public void setHistoryListener(HistoryListener listener) {
        historyListener = listener;
    }

    public void setHotListener(HotListener hotListener) {
        this.hotListener = hotListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == SearchEntity.HOT) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_search_hot, parent, false);
            holder = new HotHolder(view);
        } else if (viewType == SearchEntity.HISTORY) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_search_history, parent, false);
            holder = new HistoryHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final SearchEntity item = items.get(position);
        // With 2 history rows and 5 hot rows, the hot rows are numbered 1. to 5. by position.
        if (holder instanceof HotHolder) {
            int rank = hotRank(position);
            ((HotHolder) holder).num.setText(rank + ".");
            // Ranks 1 to 3 are drawn in red; other ranks get back the layout's own colour, which
            // matters because a recycled holder may still carry red.
            if (rank < 4) {
                ((HotHolder) holder).num.setTextColor(context.getResources().getColor(R.color.praise_red));
            } else {
                ((HotHolder) holder).num.setTextColor(((HotHolder) holder).defaultNumColors);
            }
            ((HotHolder) holder).title.setText(item.getName());
            ((HotHolder) holder).title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (hotListener != null) {
                        hotListener.onHotKeywordClick(item.getName());
                    }
                }
            });
        }
        if (holder instanceof HistoryHolder) {
            ((HistoryHolder) holder).keyword.setText(item.getName());
            ((HistoryHolder) holder).del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (historyListener != null) {
                        // This is the position from this bind; SearchActivity calls
                        // notifyDataSetChanged after removing a row, so the remaining rows are
                        // rebound with current positions.
                        historyListener.onDelClick(position);
                    }
                }
            });
            ((HistoryHolder) holder).keyword.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    historyListener.onTitleClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Counts the hot rows before the position and adds one, so numbering starts at 1 after the
     * history rows. Example: history, history, hot, hot; position 3 sees one hot row before it and
     * gets rank 2.
     */
    private int hotRank(int position) {
        int rank = 1;
        for (int i = 0; i < position; i++) {
            if (items.get(i).getType() == SearchEntity.HOT) {
                rank++;
            }
        }
        return rank;
    }

    class HotHolder extends RecyclerView.ViewHolder {
        TextView num;
        TextView title;
        ColorStateList defaultNumColors;

        public HotHolder(View itemView) {
            super(itemView);
            num = (TextView) itemView.findViewById(R.id.tv_item_search_keyword_num);
            // Captured once when the holder is created, before any bind can turn the number red.
            defaultNumColors = num.getTextColors();
            title = (TextView) itemView.findViewById(R.id.tv_item_search_keyword_title);
        }
    }

    class HistoryHolder extends RecyclerView.ViewHolder {
        TextView keyword;
        ImageView del;

        public HistoryHolder(View itemView) {
            super(itemView);
            keyword = (TextView) itemView.findViewById(R.id.tv_iten_history_keyword);
            del = (ImageView) itemView.findViewById(R.id.iv_iten_history_del);
        }
    }
}
