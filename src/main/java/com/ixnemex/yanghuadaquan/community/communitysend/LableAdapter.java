/*
 * Shows selectable labels in an AdapterView and tracks which are chosen in two parallel
 * structures: isCheck, one flag per row, and lableids, the keys of the checked labels. setData
 * resets both with only the first label selected; tapping a label flips its flag, adds or removes
 * its key, redraws and passes the shared key list to the listener.
 */
package com.ixnemex.yanghuadaquan.community.communitysend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.community.CommunityTabEntity;

import java.util.ArrayList;
import java.util.List;

public class LableAdapter extends BaseAdapter {

    private Context context;
    /**
     * After setData this is the caller's own list; addData appends into it.
     */
    private List<CommunityTabEntity.FlagBean> datas;
    /**
     * Keys of the selected labels in the order they were picked, with no duplicates; the listener
     * receives this same list object.
     */
    private List<Integer> lableids;
    private OnSelectedListenser onSelectedListenser;

    private int lastPosition = 0;
    /**
     * Must stay the same length as datas; getView indexes it by position.
     */
    private List<Boolean> isCheck = new ArrayList<Boolean>();

    public LableAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<>();
        lableids = new ArrayList<>();
    }

    /**
     * Example: keys [5, 7, 9] give isCheck [true, false, false] and lableids [5]; an empty list
     * clears both and selects nothing.
     */
    public void setData(List<CommunityTabEntity.FlagBean> data) {
        this.datas = data;
        lableids.clear();
        isCheck.clear();
        for (int i = 0; i < data.size(); i++) {
            if (i == 0) {
                isCheck.add(true);
                lableids.add(data.get(0).getKey());
            } else {
                isCheck.add(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * New labels start unchecked and are not added to lableids.
     */
    public void addData(List<CommunityTabEntity.FlagBean> data) {
        this.datas.addAll(data);
        for (int i = 0; i < data.size(); i++) {
            isCheck.add(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas != null ? datas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return datas != null ? datas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_community_lable, null);
            holder = new ViewHolder();
            holder.tvItemCommunityLable = (TextView) convertView.findViewById(R.id.tv_item_community_lable);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null entry gets no text, style or click listener, so a reused row keeps the values of
        // the row it last showed.
        final CommunityTabEntity.FlagBean flagBean = datas.get(position);
        if (flagBean != null) {
            holder.tvItemCommunityLable.setText(flagBean.getName());
            // Checked labels get white text on a green background; unchecked ones get grey text on
            // an outlined background.
            if (isCheck.get(position)) {
                holder.tvItemCommunityLable.setTextColor(context.getResources().getColor(R.color.word_white));
                holder.tvItemCommunityLable.setBackgroundResource(R.drawable.bg_circle_green_light);
            } else {
                holder.tvItemCommunityLable.setTextColor(context.getResources().getColor(R.color.c99_46));
                holder.tvItemCommunityLable.setBackgroundResource(R.drawable.bg_oval_99_50_border);
            }
            holder.tvItemCommunityLable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // b is the state before the tap; the flag flips and the list redraws before
                    // lableids is updated.
                    boolean b = isCheck.get(position);
                    isCheck.set(position, !b);
                    notifyDataSetChanged();
                    if (b) {
                        // Deselecting removes the last matching key, e.g. tapping 5 in [5, 9]
                        // leaves [9].
                        for (int i = lableids.size() - 1; i >= 0; i--) {
                            if (lableids.get(i) == flagBean.getKey()) {
                                lableids.remove(i);
                                break;
                            }
                        }
                    } else {
                        // Selecting adds the key only if absent, e.g. tapping 9 in [5] gives [5,
                        // 9].
                        boolean isExit = false;
                        for (int i = 0; i < lableids.size(); i++) {
                            if (lableids.get(i) == flagBean.getKey()) {
                                isExit = true;
                                break;
                            }
                        }
                        if (!isExit) {
                            lableids.add(flagBean.getKey());
                        }
                    }
                    // Reports the tapped position and the live list of selected keys.
                    if (onSelectedListenser != null) {
                        onSelectedListenser.onSelected(position, lableids);
                    }
                }
            });
        }
        return convertView;
    }

    class ViewHolder {
        TextView tvItemCommunityLable;
    }

    interface OnSelectedListenser {
        void onSelected(int position, List<Integer> ids);
    }

    public void setOnSelectedListenser(OnSelectedListenser onSelectedListenser) {
        this.onSelectedListenser = onSelectedListenser;
    }
}
