/*
 * Feeds a RecyclerView of friends: each row shows the item's username and its avatar, which Glide
 * loads with a centre crop and then a rounded transform. setData swaps in a new list. It also
 * records in map, under each flagged item's fpy key, the position of every item whose first flag
 * is set, then refreshes the whole view. A row click passes its position to the listener given
 * through setOnItemClickListener.
 */
package com.ixnemex.yanghuadaquan.mine.privateletter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.utils.GlideRoundTransform;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecyclerviewAdapter extends RecyclerView.Adapter<RecyclerviewAdapter.ViewHolder>{
    private Context context;
    private List<FriendsEntity.DataBean.ItemsBean> data;
    private OnItemClickListener mOnItemClickListener;//声明条目点击事件
    /**
     * The key is an item's fpy and the value is that item's position. Entries are only added, so
     * keys from an earlier list stay until something overwrites them.
     */
    private Map<String,Integer> map=new HashMap<>();
    public void setData(List<FriendsEntity.DataBean.ItemsBean> data) {
        this.data = data;
        // For [A(first), A, B(first)] the map becomes {A=0, B=2}. If two flagged items share an
        // fpy, the later position wins.
        for (int i = 0; i < data.size(); i++) {
            FriendsEntity.DataBean.ItemsBean fzhy=data.get(i);
            if (fzhy.isFirstFlag()){
                String fpy=fzhy.getFpy();
                map.put(fpy,i);
            }
        }
        notifyDataSetChanged();
    }

    //构造方法
    public RecyclerviewAdapter(Context context, List<FriendsEntity.DataBean.ItemsBean> data) {
        this.context = context;
        // The list is kept as given. The map is built only in setData, not here.
        this.data = data;
    }

    @NonNull
    @Override
    public RecyclerviewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //获取布局
        View view = LayoutInflater.from(context).inflate(R.layout.item_friend_list, parent, false);
        //返回自定义viewholder
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder( @NonNull ViewHolder holder,final int position) {
        holder.name.setText(data.get(position).getUsername());
        Glide.with(context).load(data.get(position).getAvatar())
                .transform(new CenterCrop(context),new GlideRoundTransform(context,true))
                .into(holder.civ_item_friend_avatar);
        // position is captured when the row is bound. A click needs a listener set through
        // setOnItemClickListener beforehand.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //使用自定义的接口回调
                mOnItemClickListener.onItemClick(v,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return data!=null?data.size():0;
    }

    //自定义viewholder
    public class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView civ_item_friend_avatar;
        private TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            name=itemView.findViewById(R.id.tv_item_friend_name);
            civ_item_friend_avatar=itemView.findViewById(R.id.civ_item_friend_avatar);
        }
    }

    //点击事件的接口
    public interface OnItemClickListener{
        void onItemClick(View view,int Position);
    }

    //使用接口的方法
    public void setOnItemClickListener (OnItemClickListener onItemClickListener){
        this.mOnItemClickListener=onItemClickListener;//获取接口回调
    }
}
