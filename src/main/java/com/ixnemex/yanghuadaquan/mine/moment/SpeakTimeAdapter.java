/*
 * RecyclerView adapter that shows the duration options as single-choice radio buttons. The check
 * state lives in each item's checked flag. A tap checks the tapped item, clears the others and
 * redraws the whole list, and binding a checked row saves its position in index, which
 * getSelectedItem uses to return that item's key.
 */
package com.ixnemex.yanghuadaquan.mine.moment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.ixnemex.yanghuadaquan.R;

import java.util.List;

public class SpeakTimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<SpeakTimeItemEntity> items;
    private Context context;
    /**
     * Position of the last checked row that was bound. It starts at 0 and keeps its old value when
     * no bound row is checked.
     */
    private int index = 0;

    public SpeakTimeAdapter(Context context, List<SpeakTimeItemEntity> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_del_type, parent, false);
        SpeakTypeHolder holder = new SpeakTypeHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof SpeakTypeHolder) {
            ((SpeakTypeHolder) holder).rbItemType.setText(items.get(position).getValue());
            if (items.get(position).isChecked()) {
                ((SpeakTypeHolder) holder).rbItemType.setChecked(true);
                // Updated only while a checked row is being bound, so index follows what has been
                // drawn, not the list itself.
                index = position;
            } else {
                ((SpeakTypeHolder) holder).rbItemType.setChecked(false);
            }
            ((SpeakTypeHolder) holder).rbItemType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < items.size(); i++) {
                        if (i == position) {
                            items.get(i).setChecked(true);
                        } else {
                            items.get(i).setChecked(false);
                        }
                    }
                    // Every row may change its checked state, so the whole list is redrawn.
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public int getSelectedItem() {
        // Throws on an empty list, since index is then 0 and there is no item at that position.
        return items.get(index).getKey();
    }

    private class SpeakTypeHolder extends RecyclerView.ViewHolder {
        RadioButton rbItemType;

        public SpeakTypeHolder(View itemView) {
            super(itemView);
            rbItemType = itemView.findViewById(R.id.rb_item_type);
        }
    }
}
