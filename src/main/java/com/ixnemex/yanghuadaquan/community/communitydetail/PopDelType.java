/*
 * Full-screen popup that asks the user to pick one DelTypeEntity: a delete reason when type is 0,
 * or a tag for any other type. setDatas fills the list it shares with DelTypeAdapter, which keeps
 * the single checked flag. Submit reports the chosen id and name through PopDelClickListener. The
 * close icon also reports the choice, but only for type 1, and a click on either control dismisses
 * the popup afterwards.
 */
package com.ixnemex.yanghuadaquan.community.communitydetail;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixnemex.yanghuadaquan.R;

import java.util.ArrayList;
import java.util.List;

public class PopDelType extends PopupWindow implements View.OnClickListener{

    private Context context;
    private final RecyclerView rlvDel;
    private final TextView tvDelSubmit;
    private final ImageView ivDelClose;
    private final TextView tvDelType;
    private PopDelClickListener listener;
    /**
     * 0 selects the delete-reason wording; 1 also makes the close icon report the current choice.
     */
    private int type;
    /**
     * This is the same list instance handed to DelTypeAdapter, which is why setDatas changes it in
     * place instead of replacing it.
     */
    private List<DelTypeEntity> items;
    private final DelTypeAdapter adapterd;

    public PopDelType(Context context, int type){
        super(context);
        this.context = context;
        this.type = type;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_deltype_layout,null);
        rlvDel = (RecyclerView) view.findViewById(R.id.rlv_del);
        tvDelSubmit = (TextView) view.findViewById(R.id.tv_del_submit);
        ivDelClose = (ImageView) view.findViewById(R.id.iv_del_close);
        tvDelType = (TextView) view.findViewById(R.id.tv_del_type);
        ivDelClose.setOnClickListener(this);
        tvDelSubmit.setOnClickListener(this);
        items = new ArrayList<>();
        // Type 0 uses submit and delete-reason wording; every other type uses confirm and tag
        // wording.
        if(type == 0){
            tvDelSubmit.setText("提交");
            tvDelType.setText("请选择删除原因");
        }else{
            tvDelSubmit.setText("确定");
            tvDelType.setText("请选择标签");
            }
        LinearLayoutManager manager = new LinearLayoutManager(context);
        rlvDel.setLayoutManager(manager);
        adapterd = new DelTypeAdapter(context, items);
        rlvDel.setAdapter(adapterd);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0x30000000));
        // Only the close icon and submit have click handlers here, and both end in dismiss().
        setTouchable(true);
    }

    /**
     * 功能：设置列表数据
     */
    public void setDatas(List<DelTypeEntity> items){
        // Copies the entries into the shared list; any checked flags come from the new entities
        // themselves.
        this.items.clear();
        this.items.addAll(items);
        adapterd.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.iv_del_close:
                // For type 1, close reports the first checked item, or the first item if none is
                // checked, which is the same choice submit makes through the adapter. An empty
                // list reports nothing.
                if(type ==1){
                    if(listener != null) {
                        boolean has = false;
                        for(int i=0;i<items.size();i++){
                            if(items.get(i).isChecked()){
                                listener.setOnPopDelItemClick(v,items.get(i).getId(),items.get(i).getName());
                                has = true;
                                break;
                            }
                        }
                        if(!has && !items.isEmpty()){
                            listener.setOnPopDelItemClick(v,items.get(0).getId(),items.get(0).getName());
                        }
                    }
                }
                break;
            case R.id.tv_del_submit:
                // The empty-list check keeps the adapter from looking up index 0 in an empty list.
                if(listener != null && !items.isEmpty()) {
                    listener.setOnPopDelItemClick(v,adapterd.getSelectedItem(),adapterd.getSelectedItemName());
                }
                break;
        }
        // Runs after both cases, and also when no listener is set.
        dismiss();
    }

    /**
     * 功能：定义接口
     */
    public interface PopDelClickListener{
        /**
         * Receives the selected entity's id and name; v tells close apart from submit.
         */
        void setOnPopDelItemClick(View v , int id , String name);
    }

    /**
     * 功能：设置接口方法
     */
    public void setPopDelClickListener(PopDelClickListener listener){
        this.listener = listener;
    }

}
