/*
 * Shows two channel lists in one RecyclerView, with a header row before each. Position 0 is the
 * first header, 1 to myItems.size() are my channels, the next row is the second header and the
 * rest are the other channels. Each edit moves an entity between myItems and otherItems or within
 * myItems, sets editState and redraws. saveDatas copies both lists, so the saved pair stays as it
 * was until the next keep. Channels with fid "-1" or "-2" are fixed and can't be moved, dragged or
 * removed, and drags arrive through onItemMove from the ItemTouchHelper that a long press starts.
 */
package com.ixnemex.yanghuadaquan.community;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.community.helper.OnDragVHListener;
import com.ixnemex.yanghuadaquan.community.helper.OnItemMoveListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The channel editor grid: a "my channels" header, my channels, a "more channels" header, then the
 * other channels.
 * <p>
 * Outside edit mode a tap on my channel opens it and a tap on another channel adds it at once. In
 * edit mode (the header button, or a long press) my channels can be dragged into a new order or
 * tapped away into the other list; 完成 keeps the changes. myChannel()/moreChannel() are the lists
 * as shown, myChannelReturn()/moreChannelReturn() the lists as last kept. 推荐 and 精华 stay fixed.
 */
public class CommunityChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnItemMoveListener {

    public static final int TYPE_MY_HEADER = 0;
    public static final int TYPE_MY = 1;
    public static final int TYPE_OTHER_HEADER = 2;
    public static final int TYPE_OTHER = 3;

    private Context context;
    private ItemTouchHelper itemTouchHelper;
    /**
     * Held by reference, so the adapter edits the caller's lists in place.
     */
    private List<CommunityTabEntity> myItems;
    private List<CommunityTabEntity> otherItems;
    /**
     * Copies made by saveDatas; edits to myItems and otherItems don't reach them.
     */
    private List<CommunityTabEntity> savedMyItems;
    private List<CommunityTabEntity> savedOtherItems;
    /**
     * Edit mode changes the header text, shows the delete marks and makes a tap on one of my
     * channels remove it.
     */
    private boolean isEditMode;
    /**
     * True once anything was added, removed or moved.
     */
    private boolean editState;
    /**
     * fid of the channel drawn in the selected color; null selects none.
     */
    private String selectedFid;
    private OnMyChannelItemClickListener onMyChannelItemClickListener;

    public CommunityChannelAdapter(Context context, ItemTouchHelper itemTouchHelper, List<CommunityTabEntity> myItems,
                                   List<CommunityTabEntity> otherItems) {
        this.context = context;
        this.itemTouchHelper = itemTouchHelper;
        setInitDatas(myItems, otherItems);
    }

    /**
     * Resets both edit flags and keeps the new lists as the saved pair, but does not redraw.
     */
    public void setInitDatas(List<CommunityTabEntity> myItems, List<CommunityTabEntity> otherItems) {
        this.myItems = myItems;
        this.otherItems = otherItems;
        isEditMode = false;
        editState = false;
        saveDatas();
    }

    /**
     * Keeps the lists as they are now.
     */
    public void saveDatas() {
        // New ArrayLists copy order and membership only; the entities themselves are shared with
        // the shown lists.
        savedMyItems = new ArrayList<>(myItems);
        savedOtherItems = new ArrayList<>(otherItems);
    }

    public void setSelected(String fid) {
        selectedFid = fid;
    }

    public List<CommunityTabEntity> myChannel() {
        return myItems;
    }

    public List<CommunityTabEntity> moreChannel() {
        return otherItems;
    }

    public List<CommunityTabEntity> myChannelReturn() {
        return savedMyItems;
    }

    public List<CommunityTabEntity> moreChannelReturn() {
        return savedOtherItems;
    }

    public boolean getEditState() {
        return editState;
    }

    public boolean getIsEditMode() {
        return isEditMode;
    }

    public void setOnMyChannelItemClickListener(OnMyChannelItemClickListener listener) {
        this.onMyChannelItemClickListener = listener;
    }

    public interface OnMyChannelItemClickListener {
        /**
         * position is the index in the my-channels list.
         */
        void onItemClick(View v, int position);
    }

    /**
     * Compared as strings, so a null fid is not fixed.
     */
    private static boolean isFixed(CommunityTabEntity item) {
        return "-1".equals(item.getFid()) || "-2".equals(item.getFid());
    }

    @Override
    public int getItemCount() {
        // Two header rows: with 3 of my channels and 4 others, the grid has 9 rows.
        return myItems.size() + otherItems.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 of my channels: 0 is my header, 1 to 3 are my channels, 4 is the other header and
        // 5 onward are other channels.
        if (position == 0) {
            return TYPE_MY_HEADER;
        } else if (position <= myItems.size()) {
            return TYPE_MY;
        } else if (position == myItems.size() + 1) {
            return TYPE_OTHER_HEADER;
        }
        return TYPE_OTHER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_MY_HEADER || viewType == TYPE_OTHER_HEADER) {
            return new HeaderHolder(inflater.inflate(R.layout.item_channel_title, parent, false));
        }
        return new ChannelHolder(inflater.inflate(R.layout.item_channel, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // Headers return here; both header types share one holder and differ only in text and in
        // the edit button.
        if (holder instanceof HeaderHolder) {
            HeaderHolder header = (HeaderHolder) holder;
            if (viewType == TYPE_MY_HEADER) {
                header.tvTitle.setText("我的频道");
                header.tvHint.setText(isEditMode ? "拖拽排序，点击移除" : "点击进入频道");
                header.tvEdit.setVisibility(View.VISIBLE);
                header.tvEdit.setText(isEditMode ? "完成" : "编辑");
            } else {
                header.tvTitle.setText("更多频道");
                header.tvHint.setText("点击添加频道");
                header.tvEdit.setVisibility(View.GONE);
            }
            return;
        }
        ChannelHolder channel = (ChannelHolder) holder;
        if (viewType == TYPE_MY) {
            // Minus 1 skips my header.
            CommunityTabEntity item = myItems.get(position - 1);
            channel.tvName.setText(item.getName());
            // A null fid is never shown as selected.
            boolean selected = item.getFid() != null && item.getFid().equals(selectedFid);
            channel.tvName.setTextColor(selected ? 0xFF55C658 : 0xFF333333);
            // Fixed channels never show the delete mark.
            channel.tvDelete.setVisibility(isEditMode && !isFixed(item) ? View.VISIBLE : View.GONE);
        } else {
            // Minus my count and both headers: with 3 of my channels, row 5 is other channel 0.
            CommunityTabEntity item = otherItems.get(position - myItems.size() - 2);
            channel.tvName.setText("+ " + item.getName());
            channel.tvName.setTextColor(0xFF666666);
            channel.tvDelete.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Turns adapter positions into myItems indices by skipping the header. A target on either
        // header or in the other list falls out of range and the move is dropped.
        int from = fromPosition - 1;
        int to = toPosition - 1;
        // A fixed channel can neither move nor be swapped with, so a drag stops next to it.
        if (from < 0 || to < 0 || from >= myItems.size() || to >= myItems.size()
                || isFixed(myItems.get(from)) || isFixed(myItems.get(to))) {
            return;
        }
        // Removing then adding at to shifts the items between, so moving from 1 to 3 in A, B, C, D
        // gives A, C, D, B.
        CommunityTabEntity item = myItems.remove(from);
        myItems.add(to, item);
        editState = true;
        // notifyItemMoved, unlike a full redraw, keeps the dragged holder alive while the drag
        // goes on.
        notifyItemMoved(fromPosition, toPosition);
    }

    private void toggleEditMode() {
        // Leaving edit mode with 完成 keeps the lists; entering it keeps nothing.
        if (isEditMode) {
            saveDatas();
        }
        isEditMode = !isEditMode;
        // A full redraw is needed because both header texts and every delete mark change.
        notifyDataSetChanged();
    }

    class HeaderHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvHint;
        TextView tvEdit;

        HeaderHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_channel_title);
            tvHint = (TextView) itemView.findViewById(R.id.tv_channel_hint);
            tvEdit = (TextView) itemView.findViewById(R.id.tv_channel_edit);
            tvEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleEditMode();
                }
            });
        }
    }

    class ChannelHolder extends RecyclerView.ViewHolder implements OnDragVHListener {
        TextView tvName;
        TextView tvDelete;

        ChannelHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_channel_name);
            tvDelete = (TextView) itemView.findViewById(R.id.tv_channel_delete);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Goes through the holder rather than a captured position, because rows move.
                    onChannelClick(ChannelHolder.this, v);
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return onChannelLongClick(ChannelHolder.this);
                }
            });
        }

        @Override
        public void onItemSelected() {
            itemView.setScaleX(1.1f);
            itemView.setScaleY(1.1f);
            itemView.setAlpha(0.8f);
        }

        @Override
        public void onItemFinish() {
            itemView.setScaleX(1f);
            itemView.setScaleY(1f);
            itemView.setAlpha(1f);
        }
    }

    private void onChannelClick(ChannelHolder holder, View v) {
        // NO_POSITION comes while a row is being removed or before layout; such taps are dropped.
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (holder.getItemViewType() == TYPE_MY) {
            // Index in myItems, which is what the listener expects.
            int index = position - 1;
            if (!isEditMode) {
                if (onMyChannelItemClickListener != null) {
                    onMyChannelItemClickListener.onItemClick(v, index);
                }
            } else if (!isFixed(myItems.get(index))) {
                // A removed channel goes to the front of the other list; in edit mode it is kept
                // only when 完成 is tapped.
                otherItems.add(0, myItems.remove(index));
                editState = true;
                notifyDataSetChanged();
            }
        } else {
            // An added channel goes to the end of my channels.
            myItems.add(otherItems.remove(position - myItems.size() - 2));
            editState = true;
            // Outside edit mode an added channel is kept at once.
            if (!isEditMode) {
                saveDatas();
            }
            notifyDataSetChanged();
        }
    }

    private boolean onChannelLongClick(ChannelHolder holder) {
        int position = holder.getAdapterPosition();
        // Only a non-fixed channel of mine can be picked up; returning false lets the long press
        // pass on.
        if (holder.getItemViewType() != TYPE_MY || position == RecyclerView.NO_POSITION
                || isFixed(myItems.get(position - 1))) {
            return false;
        }
        if (!isEditMode) {
            // Entering edit mode here keeps nothing; the lists are kept later by 完成.
            isEditMode = true;
            // Every row but the one being picked up is redrawn, so its holder stays valid for the drag.
            notifyItemRangeChanged(0, position);
            notifyItemRangeChanged(position + 1, getItemCount() - position - 1);
            // The picked row is left out of the redraw, so its delete mark is shown by hand.
            holder.tvDelete.setVisibility(View.VISIBLE);
        }
        // The drag starts whether or not edit mode was already on.
        itemTouchHelper.startDrag(holder);
        return true;
    }
}
