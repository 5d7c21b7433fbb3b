/*
 * Feeds a RecyclerView grid of picked images for a new post, with an add tile after them while
 * fewer than nine are picked. Image tiles preview the whole list from their position, report
 * delete taps to DelImgListener, and start an ItemTouchHelper drag on a long press or when the
 * finger moves more than 100 ms after touching down. The add tile asks which kind of content to
 * post through SendTypeOnClickListener when the list is empty; otherwise it asks SelectImgListener
 * for more images. The adapter only reads imgs, the caller's own list, and never changes it.
 */
package com.ixnemex.yanghuadaquan.flower.flowersend;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.utils.viewpictures.PreviewPicturesDialog;

import java.util.ArrayList;

public class FlowerSendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private final int TIANJIA=101;
    /**
     * Read on every bind and count; any change to it must come from outside, followed by an
     * adapter notify, before the grid updates.
     */
    private ArrayList<String> imgs;
    /**
     * Supplied by the caller; calling startDrag on it begins moving a tile.
     */
    private ItemTouchHelper itemTouchHelper;
    private SendTypeOnClickListener listener;
    private SelectImgListener sellistener;
    private DelImgListener    dellistener;
    private AlertDialog       alertDialog1;
    /**
     * Time of the last ACTION_DOWN on any image tile, shared by all holders; reset to 0 on up or
     * cancel.
     */
    private long startTime;
    /**
     * Milliseconds a finger must stay down before a move starts a drag.
     */
    private static final long SPACE_TIME = 100;

    public FlowerSendAdapter(Context context, ArrayList<String> imgs, ItemTouchHelper itemTouchHelper){
        this.context=context;
        this.imgs=imgs;
        this.itemTouchHelper=itemTouchHelper;
    }

    public void setSendTypeListener(SendTypeOnClickListener listener){
        this.listener=listener;
    }

    public void setSelectImgListener(SelectImgListener sellistener){
        this.sellistener=sellistener;
    }

    public void setDelImgListener(DelImgListener dellistener){
        this.dellistener=dellistener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every position uses the same layout and holder; image tiles and the add tile differ only
        // in how they are bound.
        View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flower_send,parent,false);
        ImageHolder holder=new ImageHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof ImageHolder){

            // Positions below imgs.size() are images; the one position past the end, present only
            // when fewer than nine are picked, is the add tile.
            if(position < imgs.size()) {
                Glide.with(context).load(imgs.get(position)).into(((ImageHolder) holder).img);
                ((ImageHolder) holder).delImg.setVisibility(View.VISIBLE);
                ((ImageHolder) holder).img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the previewer on the whole list, starting at the tapped position.
                        PreviewPicturesDialog pop=new PreviewPicturesDialog(context, R.style.dialog_preview,imgs, position);
                        pop.show();
                    }
                });
                ((ImageHolder) holder).delImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(dellistener!=null){
                            // Only the position is reported; removing the image and refreshing the
                            // grid are left to the listener.
                            dellistener.onDelImgListener(position);
                        }
                    }
                });

                ((ImageHolder) holder).img.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        itemTouchHelper.startDrag(holder);
                        return true;
                    }
                });

                // 按住移动超过一定时间后开始拖动
                ((ImageHolder) holder).img.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent motionEvent) {
                        switch (MotionEventCompat.getActionMasked(motionEvent)) {
                            case MotionEvent.ACTION_DOWN:
                                startTime = System.currentTimeMillis();
                                break;
                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_CANCEL:
                                startTime = 0;
                                break;
                            case MotionEvent.ACTION_MOVE:
                                // Example: a down at time t and a move at t+150 ms give 150 > 100,
                                // so dragging starts; a move at t+50 does not.
                                if (System.currentTimeMillis() - startTime > SPACE_TIME) {
                                    itemTouchHelper.startDrag(holder);
                                }
                                break;
                        }
                        // Returning false leaves the event for the click and long-click listeners
                        // as well.
                        return false;
                    }
                });

            }else{
                // Holders are recycled, so the touch and long-click listeners set by an earlier
                // image bind are cleared here, which stops the add tile from being dragged.
                Glide.with(context).load(R.mipmap.icon_flower_send_add_img).into(((ImageHolder) holder).img);
                ((ImageHolder) holder).img.setOnTouchListener(null);
                ((ImageHolder) holder).img.setOnLongClickListener(null);
                ((ImageHolder) holder).delImg.setVisibility(View.GONE);
                ((ImageHolder) holder).img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // With no image yet, a dialog asks which kind of content to post;
                        // otherwise the listener gets imgs.size(), the index the next image would
                        // take.
                        if(imgs.size()<1){
                            popShow();
                        }else{
                            if(sellistener!=null){
                                sellistener.onSelectImgListener(imgs.size());
                            }
                        }
                    }
                });
            }
        }
    }

    private void popShow(){
        String[] values = new String[] {"小视频","拍照、照片","选择本地视频"};
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        alertBuilder.setTitle("请选择发布内容");
        alertBuilder.setItems(values, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int index) {
                //index是选中的行号，第一行是0，第二行是1...，即按照显示的位置从上到下排列，从0开始。
                if(listener!=null){
                    // index follows the order of values: 0 short video, 1 photo or picture, 2
                    // local video.
                    listener.onItemPopListener(index);
                }

            }
        });

        // Only the most recently created dialog is kept in this field.
        alertDialog1 = alertBuilder.create();
        alertDialog1.show();
    }

    @Override
    public int getItemCount() {
        // Example: 3 images give 4 items, the last being the add tile; 9 or more give exactly
        // imgs.size() items and no add tile.
        return imgs.size()<9?imgs.size()+1:imgs.size();
    }

    /**
     * Holds a tile's image view and its delete control.
     */
    class ImageHolder extends RecyclerView.ViewHolder{
        ImageView img;
        RelativeLayout delImg;

        public ImageHolder(View itemView){
            super(itemView);
            img=(ImageView)itemView.findViewById(R.id.iv_item_flower_send_img);
            delImg=(RelativeLayout)itemView.findViewById(R.id.rl_item_flower_send_del);
        }
    }


    public interface SendTypeOnClickListener{
        void onItemPopListener(int position);
    }
    public interface SelectImgListener{
        void onSelectImgListener(int position);
    }

    public interface DelImgListener{
        void onDelImgListener(int position);
    }

}
