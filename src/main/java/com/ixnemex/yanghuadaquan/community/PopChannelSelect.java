/*
 * Shows a full-screen popup in which the user arranges channel tabs in a three-column grid,
 * reorders them by drag and reports the outcome back to the caller. The constructor wires the
 * grid, drag helper and adapter over two lists that the popup owns. setDatas refills those lists
 * in place and refreshes the adapter. Tapping a channel, or closing the popup, passes the
 * adapter's current lists, its edit state and the tapped entity (or null) to OnCompleteCallback.
 * When the popup is closed with pending edits, a save prompt comes first.
 */
package com.ixnemex.yanghuadaquan.community;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.community.helper.ItemDragHelperCallback;

import java.util.ArrayList;
import java.util.List;

public class PopChannelSelect extends PopupWindow implements View.OnClickListener {
    private View view;
    RecyclerView rlvChannel;
    ImageView ivChannelClose;
    private ItemClickListener itemClickListener;
    private Context context;
    private final CommunityChannelAdapter adapter;
    private OnCompleteCallback onCompleteCallback;
    /**
     * Created once in the constructor and given to the adapter, so setDatas must refill these same
     * list objects rather than replace them.
     */
    List<CommunityTabEntity> dataList, moreDataList;

    public PopChannelSelect(Context context) {
        super(context);
        this.context = context;
        // Inflated with a null parent, so the popup's size comes from setWidth and setHeight below
        // and not from the layout's root.
        view = LayoutInflater.from(context).inflate(R.layout.pop_channel, null);
        rlvChannel = (RecyclerView) view.findViewById(R.id.rlv_channel);
        ivChannelClose = (ImageView) view.findViewById(R.id.iv_channel_close);
        ivChannelClose.setOnClickListener(this);
        dataList = new ArrayList<>();
        moreDataList = new ArrayList<>();
        setContentView(view);
        view.setFocusable(true);
        // A Back press dismisses the popup and consumes the event. Any other key returns false and
        // is handled as usual.
        view.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });

        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        rlvChannel.setLayoutManager(gridLayoutManager);

        // The helper is attached to the list first, and the same instance is then given to the
        // adapter.
        ItemDragHelperCallback callback = new ItemDragHelperCallback();
        final ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(rlvChannel);
        adapter = new CommunityChannelAdapter(context, helper, dataList, moreDataList);
        // With a span count of 3, view types 1 and 3 take one column, so three fit in a row. Every
        // other type takes all 3 columns and sits on its own row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int viewType = adapter.getItemViewType(position);
                return (viewType == 1 || viewType == 3) ? 1 : 3;
            }
        });
        rlvChannel.setAdapter(adapter);
        adapter.setOnMyChannelItemClickListener(new CommunityChannelAdapter.OnMyChannelItemClickListener() {

            @Override
            public void onItemClick(View v, int position) {
                // Reports the lists and edit state together with the tapped entry, taken from
                // dataList by position. The popup closes whether or not a callback is set.
                if (adapter != null && onCompleteCallback != null)
                    onCompleteCallback.onComplete(adapter.myChannelReturn(), adapter.moreChannelReturn(), adapter.getEditState(), dataList.get(position));
                dismiss();
            }
        });

        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // A translucent black background dims the screen behind the full-screen popup.
        this.setBackgroundDrawable(new ColorDrawable(0x30000000));
        this.setOutsideTouchable(true);
        this.setTouchable(true);
        // The popup takes focus, so the content view made focusable above can see the back key.
        this.setFocusable(true);
    }

    /**
     * All arguments must be non-null, because addAll would throw on a null list. The current
     * contents are cleared and the new entries copied into the lists the adapter holds.
     */
    public void setDatas(String fid,final List<CommunityTabEntity> dataList, List<CommunityTabEntity> moreDataList) {
        if (this.dataList != null && this.moreDataList != null){
            this.dataList.clear();
            this.moreDataList.clear();
        }
        this.dataList.addAll(dataList);
        this.moreDataList.addAll(moreDataList);
        // The selection is set before setInitDatas and the redraw, so the first redraw after a
        // refill already shows the fid as selected.
        adapter.setSelected(fid);
        adapter.setInitDatas(this.dataList,this.moreDataList);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {
        // Only when the adapter is in edit mode and reports a change does the user get asked to
        // save. In every other case the else branch runs.
        if (adapter != null && adapter.getIsEditMode() && adapter.getEditState()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("提示").setMessage("是否保存更改？").setPositiveButton("保存", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    // saveDatas runs before the callback, so the lists reported next reflect the
                    // saved arrangement.
                    adapter.saveDatas();
                    if (adapter != null && adapter.getEditState() && onCompleteCallback != null) {
                        onCompleteCallback.onComplete(adapter.myChannelReturn(), adapter.moreChannelReturn(), adapter.getEditState(),null);
                    }
                    dismiss();
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Declining still reports the adapter's lists and edit state, only without
                    // calling saveDatas, and then dismisses.
                    if (adapter != null && adapter.getEditState() && onCompleteCallback != null) {
                        onCompleteCallback.onComplete(adapter.myChannelReturn(), adapter.moreChannelReturn(), adapter.getEditState(),null);
                    }
                    dismiss();
                }
            });
            builder.create().show();
        } else {
            // Without a pending edit this reports myChannel and moreChannel rather than the Return
            // variants, and only if the edit state is set.
            if (adapter != null && adapter.getEditState() && onCompleteCallback != null) {
                onCompleteCallback.onComplete(adapter.myChannel(), adapter.moreChannel(), adapter.getEditState(),null);
            }
            dismiss();
        }
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnCompleteCallback(OnCompleteCallback listener) {
        this.onCompleteCallback = listener;
    }

    /**
     * entity is the tapped channel when the report comes from an item tap, and null when it comes
     * from the close button.
     */
    public interface OnCompleteCallback {
        void onComplete(List<CommunityTabEntity> myChannel, List<CommunityTabEntity> moreChannel, boolean isEditMode, CommunityTabEntity entity);
    }

    public interface ItemClickListener {
        public void setOnItemClick(View view, CommunityTabEntity data);
    }

}
