/*
 * Backs a RecyclerView with a list of items plus an optional single header row at position 0,
 * given either as a layout id inflated on demand or as a ready View. While a header is set, each
 * row position is the list index plus one; getItemCount, getItemViewType and onBindViewHolder all
 * apply that offset, and the data mutators notify with it too. Subclasses fill content rows in
 * bindDatas, usually through MyViewHolder's cached view lookups. Clicks on content rows are
 * forwarded to the listeners registered on the adapter. Two item decorations add spacing for list
 * and grid layouts.
 */
package com.hc.base.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class RBaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_HEAD = 0;
    public static final int TYPE_CONTENT = 1;

    private int type = -1;

    public Context context;

    private List<T> datas;

    /**
     * Layout id inflated for every content row in onCreateViewHolder.
     */
    private int resid;

    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    /**
     * Either header field being non-null means a header row exists; when both are set, the id wins
     * in onCreateViewHolder.
     */
    private Integer headResId;
    private View headRes;

    public RBaseAdapter(Context context, int resid) {
        this.context = context;
        this.resid = resid;
        this.datas = new ArrayList<>();
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View v, int position);
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    /**
     * Stores the caller's list itself, so the later add and delete calls change that same list; a
     * null list makes getItemCount throw.
     */
    public void setDatas(List<T> datas) {
        this.datas = datas;
        this.notifyDataSetChanged();
    }

    public void addDatas(List<T> datas) {
        // The size before appending is the index of the first new element; its row comes after
        // the header, if any.
        int positionStart = this.datas.size();
        this.datas.addAll(datas);
        // Example: header set and 3 items, adding 2 gives positionStart 3, so rows 4 and 5 are
        // announced as inserted after the header and rows 1 to 3.
        this.notifyItemRangeInserted(headCount() + positionStart, datas.size());
    }

    public List<T> getDatas() {
        return datas;
    }

    /**
     * position is a datas index; List.add throws IndexOutOfBoundsException outside 0..size. The
     * notified row is shifted past the header, if any.
     */
    public void addData(T data, int position) {
        datas.add(position, data);
        notifyItemInserted(headCount() + position);
    }

    public void deleteData(int position) {
        // position is a datas index, so with a header the removed row is position + 1.
        datas.remove(position);
        notifyItemRemoved(headCount() + position);
    }

    public void setHeadViewId(int headResId) {
        // A full refresh is used because the row count can grow by one when no header existed
        // before.
        this.headResId = headResId;
        this.notifyDataSetChanged();
    }

    /**
     * Inserts the header row, or replaces the header when one is already set.
     */
    public void setHeadView(View headRes) {
        int had = headCount();
        this.headRes = headRes;
        if (had == 0) {
            this.notifyItemInserted(0);
        } else {
            this.notifyItemChanged(0);
        }
    }

    /** 1 while a header row is set, else 0: the offset between a datas index and its row. */
    private int headCount() {
        return headResId == null && headRes == null ? 0 : 1;
    }

    public Integer getHeadResId() {
        return headResId;
    }

    @Override
    public int getItemViewType(int position) {
        // Example with a header: position 0 is TYPE_HEAD and position 3 is TYPE_CONTENT; without a
        // header every position is content.
        return headResId == null && headRes == null ? TYPE_CONTENT : position == 0 ? TYPE_HEAD : TYPE_CONTENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_HEAD) {
            View itemView;
            // Inflating against parent without attaching gives the header the parent's layout
            // params; a View from setHeadView is used as it stands, one shared instance.
            if (headResId != null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                itemView = inflater.inflate(headResId, parent, false);
            } else {
                itemView = headRes;
            }
            holder = new HeadViewHolder(itemView);
        } else {
            LayoutInflater inflater = LayoutInflater.from(context);
            View itemView = inflater.inflate(resid, parent, false);
            // The holder keeps the adapter so it reads the listeners at click time, and listeners
            // set after binding still take effect.
            holder = new MyViewHolder(itemView, this);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (headRes == null && headResId == null) {
            bindDatas(holder, datas.get(position), position, datas.size());
        } else {
            // The header row is never bound; content row p binds datas[p - 1], for example row 2
            // binds index 1, and size counts data only, without the header.
            if (position > 0) {
                bindDatas(holder, datas.get(position - 1), position - 1, datas.size());
            }
        }
    }

    @Override
    public int getItemCount() {
        return headResId == null && headRes == null ? datas.size() : datas.size() + 1;
    }

    protected abstract void bindDatas(RecyclerView.ViewHolder holder, T data, int position, int size);

    /**
     * Caches findViewById results per id, so repeated binds of a recycled row skip the view tree
     * search.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public View itemView;

        private Map<Integer, View> cacheMap = new HashMap<>();

        public MyViewHolder(View itemView, final RBaseAdapter<?> adapter) {
            super(itemView);
            this.itemView = itemView;
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (adapter.onItemClickListener != null) {
                        // getAdapterPosition counts the header row, so with a header the listener
                        // gets the data index plus one; it is RecyclerView.NO_POSITION while an
                        // update is pending.
                        adapter.onItemClickListener.onItemClick(view, getAdapterPosition());
                    }
                }
            });

            this.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (adapter.onItemLongClickListener != null) {
                        adapter.onItemLongClickListener.onItemLongClick(view, getAdapterPosition());
                    }
                    // Returning true consumes the long press, so the ordinary click listener does
                    // not also fire for it.
                    return true;
                }
            });
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            View view;
            // containsKey rather than a null check means an id with no matching view is cached as
            // null and not searched again.
            if (cacheMap.containsKey(id))
                view = cacheMap.get(id);
            else {
                view = itemView.findViewById(id);
                cacheMap.put(id, view);
            }
            return (V) view;
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getWeakReferenceView(int id) {
            View view;
            if (cacheMap.containsKey(id))
                view = cacheMap.get(id);
            else {
                view = itemView.findViewById(id);
                WeakReference<View> weakReference = new WeakReference<>(view);
                view = weakReference.get();
                cacheMap.put(id, view);
            }
            return (V) view;
        }

        /**
         * Returns the holder for chaining; throws ClassCastException if id is not a TextView and
         * NullPointerException if it is not found.
         */
        public MyViewHolder bindTextView(int id, String data) {
            TextView tv = (TextView) getView(id);
            tv.setText(data);
            return this;
        }
    }

    public static class HeadViewHolder extends RecyclerView.ViewHolder {
        public HeadViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Adds padding pixels below every item and none on the other sides.
     */
    public static class LvItemPadding extends RecyclerView.ItemDecoration {

        int padding;

        public LvItemPadding(int padding) {
            this.padding = padding;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.set(0, 0, 0, padding);
        }
    }

    /**
     * index is the number of columns: each item gets padLeft and padbottom, except first-column
     * items, whose left is 0. With headviewFlag the header is subtracted so columns count from the
     * first content item; the header's -1 % index is -1 in Java, so it keeps padLeft. Example,
     * index 3 without header: positions 0, 3, 6 get left 0.
     */
    public static class GridItemPadding extends RecyclerView.ItemDecoration {

        int index;

        private final int padLeft;

        private final int padbottom;

        private final boolean headviewFlag;

        public GridItemPadding(int index, int padLeft, int padbottom, boolean headviewFlag) {
            this.index = index;
            this.padLeft = padLeft;
            this.padbottom = padbottom;
            this.headviewFlag = headviewFlag;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.left = padLeft;
            outRect.bottom = padbottom;
            int itemPosition = headviewFlag ? parent.getChildLayoutPosition(view) - 1 : parent.getChildLayoutPosition(view);
            if (itemPosition % index == 0) {
                outRect.left = 0;
            }
        }
    }
}
