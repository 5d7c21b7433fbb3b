/*
 * Shows the viewing-history list, one row per HistoryItemEntity with its title and category name,
 * and handles taps and long presses on those rows. A tap opens KnowledgeDetailActivity with the
 * item's id and a flag for content type 2. A long press asks for confirmation and then calls
 * removeHistory, which sends a delete request with the device key and item details. Only when the
 * server replies with status 1 is the row dropped from the shared list and the whole list rebound.
 * The adapter and its caller share the datas list, so both see that removal.
 */
package com.ixnemex.yanghuadaquan.mine;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hc.base.util.ToastUtil;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.entity.ResultEntity;
import com.ixnemex.yanghuadaquan.http.ProgressSubscriber;
import com.ixnemex.yanghuadaquan.http.ServiceFactory;
import com.ixnemex.yanghuadaquan.knowledge.knowledgedetail.KnowledgeDetailActivity;
import com.ixnemex.yanghuadaquan.login.user.UserUtil;
import com.ixnemex.yanghuadaquan.utils.DeviceIDUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Binds rows from the datas list and reads it again at click time, so the list must not change
 * without a matching notify call.
 */
public class HistoryItemAdapter extends RecyclerView.Adapter<HistoryItemAdapter.ViewHolder> {
    private Context context;
    /**
     * The caller's list reference, kept as is rather than copied, so removals made here also
     * shrink the caller's list.
     */
    private List<HistoryItemEntity> datas;

    public HistoryItemAdapter(Context context, List<HistoryItemEntity> datas) {
        this.context = context;
        this.datas = datas;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with false applies the parent's layout params without attaching the
        // view, because RecyclerView attaches rows itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_history_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            holder.tv_title.setText(datas.get(position).getTitle());
            holder.tv_type.setText(datas.get(position).getCat_name());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Content type 2 is passed as the boolean extra data2; any other value gives
                    // false.
                    boolean tu = datas.get(position).getCont_type() == 2;
                    Intent intent = new Intent(context, KnowledgeDetailActivity.class);
                    intent.putExtra("data", datas.get(position).getId());
                    intent.putExtra("data2", tu);
                    context.startActivity(intent);
                }
            });
            // Returning true consumes the long press, so the click listener does not also open the
            // detail screen.
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("提示")
                            .setMessage("确定删除该历史记录吗？")
                            .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Uses the position captured when this row was bound; after a
                                    // removal, notifyDataSetChanged rebinds every row, so
                                    // listeners get current positions.
                                    removeHistory(position);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Rebinds all rows without changing any data.
                                    notifyDataSetChanged();
                                }
                            });
                    builder.create().show();
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        return datas == null ? 0 : datas.size();
    }

    private void removeHistory(int pos) {
        Map<String, Object> map = new HashMap<>();
        // The user id is sent only when logged in, while the device key is always sent.
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        map.put("key", DeviceIDUtil.getUniqueId(context.getApplicationContext()));
        map.put("aid", datas.get(pos).getId());
        map.put("cont_type", datas.get(pos).getCont_type());
        // The same removeOrAddHistory endpoint is used, with isdel set to 1 on this request.
        map.put("isdel", 1);
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().removeOrAddHistory(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(context) {
                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        super.onNext(resultEntity);
                        ToastUtil.showMessage(context, resultEntity.getMsg());
                        // The server message is shown whatever the status, but only status 1
                        // removes the row locally.
                        if (resultEntity.getStatus() == 1) {
                            // Removes by index, for example pos 2 in a five-item list leaves four
                            // items and shifts later rows up by one.
                            datas.remove(pos);
                            notifyDataSetChanged();
                        }
                    }
                });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private TextView tv_type;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_item_history_item_title);
            tv_type = itemView.findViewById(R.id.tv_item_history_item_type);
        }
    }

}
