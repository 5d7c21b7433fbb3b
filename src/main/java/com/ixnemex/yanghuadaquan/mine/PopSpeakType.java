/*
 * A full-screen popup that offers two single lists, days and speak types, and reports the chosen
 * index from each when submitted. The two adapters are built once in the constructor over internal
 * lists. setDatas later refills those same lists in place and notifies both adapters. A tap on
 * submit passes the selections from both adapters to the registered listener. Submit and close
 * both dismiss the popup.
 */
package com.ixnemex.yanghuadaquan.mine;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.community.communitydetail.DelTypeAdapter;
import com.ixnemex.yanghuadaquan.community.communitydetail.DelTypeEntity;
import com.ixnemex.yanghuadaquan.mine.moment.SpeakTimeAdapter;
import com.ixnemex.yanghuadaquan.mine.moment.SpeakTimeItemEntity;

import java.util.ArrayList;
import java.util.List;

public class PopSpeakType extends PopupWindow implements View.OnClickListener {
    private final RecyclerView rlvType;
    private final RecyclerView rlvDay;
    private int type = 0;
    private Context context;
    private List<DelTypeEntity> itemsSpeakType;
    private List<SpeakTimeItemEntity> itemsDay;
    private final SpeakTimeAdapter adapterDay;
    private final DelTypeAdapter adapterType;
    private final TextView tvDelSubmit;
    private final ImageView ivDelClose;
    private PopDelClickListener listener;

    /**
     * Inflated with a null root, since the popup window itself becomes the parent through
     * setContentView.
     */
    public PopSpeakType(Context context) {
        super(context);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_speaktype_layout, null);
        rlvType = view.findViewById(R.id.rlv_type);
        rlvDay = view.findViewById(R.id.rlv_day);
        tvDelSubmit = view.findViewById(R.id.tv_del_submit);
        ivDelClose = view.findViewById(R.id.iv_del_close);
        tvDelSubmit.setOnClickListener(this);
        ivDelClose.setOnClickListener(this);

        // These list objects are handed to the adapters below and must stay the same instances,
        // because setDatas refills them in place.
        itemsDay = new ArrayList<>();
        itemsSpeakType = new ArrayList<>();

        LinearLayoutManager managerDay = new LinearLayoutManager(context);
        rlvDay.setLayoutManager(managerDay);
        adapterDay = new SpeakTimeAdapter(context, itemsDay);
        rlvDay.setAdapter(adapterDay);

        LinearLayoutManager manager = new LinearLayoutManager(context);
        rlvType.setLayoutManager(manager);
        adapterType = new DelTypeAdapter(context, itemsSpeakType);
        rlvType.setAdapter(adapterType);

        setContentView(view);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        // Setting a background drawable lets outside touches dismiss the popup on older platform
        // versions, and this one tints the screen behind it with a partly transparent color.
        setBackgroundDrawable(new ColorDrawable(0x30000000));
        setOutsideTouchable(true);
        setTouchable(true);
    }

    /**
     * Clears both lists and then adds the new items, so adapters keep their list references and
     * see the new content; a null argument makes addAll throw.
     */
    public void setDatas(List<DelTypeEntity> itemsType, List<SpeakTimeItemEntity> itemsDay) {
        this.itemsDay.clear();
        itemsSpeakType.clear();
        itemsSpeakType.addAll(itemsType);
        this.itemsDay.addAll(itemsDay);
        adapterDay.notifyDataSetChanged();
        adapterType.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Only submit reports to the listener; close and any other view fall through straight to
        // dismiss.
        switch (v.getId()) {
            case R.id.tv_del_submit:
                if (listener != null) {
                    // Passes the day selection first and then the type selection, matching the
                    // order of the listener's parameters; with no listener set, the popup just
                    // closes.
                    listener.setOnPopDelItemClick(v, adapterDay.getSelectedItem(), adapterType.getSelectedItem());
                }
                break;
        }
        dismiss();
    }

    //声明自定义的接口
    public interface PopDelClickListener {
        /**
         * posDay and posType are the values returned by getSelectedItem on the day adapter and the
         * type adapter.
         */
        void setOnPopDelItemClick(View v, int posDay, int posType);
    }

    public void setPopDelClickListener(PopDelClickListener listener) {
        this.listener = listener;
    }
}
