/*
 * Shows the complaint screen's chosen images in a RecyclerView, using the path list passed in by
 * the activity. That list is the same object the activity changes, and the activity calls
 * notifyDataSetChanged after each change. Every position below the list size is an image tile with
 * delete and preview actions. While fewer than nine images are chosen, one extra add tile at the
 * end asks the activity to open the picker. Tapping either kind of tile is reported through the
 * listeners the activity sets.
 */
package com.ixnemex.yanghuadaquan.mine.privateletter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.utils.viewpictures.PreviewPicturesDialog;

import java.util.ArrayList;

public class ComplainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context context;
    /**
     * Not copied: items added or removed by the activity appear here after it calls
     * notifyDataSetChanged.
     */
    private ArrayList<String> imgs;
    private SelectImgListener sellistener;
    public void setSelectImgListener(SelectImgListener listener){
        this.sellistener = listener;
    }
    private DelImgListener dellistener;
    public void setDelImgListener(DelImgListener listener){
        this.dellistener = listener;
    }

    public ComplainAdapter(Context context, ArrayList<String> imgs) {
        this.context = context;
        this.imgs = imgs;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_complain_send, parent, false);
        ImageHolder holder = new ImageHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ImageHolder) {
            // Positions inside the list are images; the single position just past the end is the
            // add tile.
            if (position < imgs.size()) {
                Glide.with(context)
                        .load(imgs.get(position))
                        .into(((ImageHolder)holder).img);
                ((ImageHolder)holder).delImg.setVisibility(View.VISIBLE);
                ((ImageHolder)holder).img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The preview gets the whole list and opens at the tapped index.
                        PreviewPicturesDialog pop = new PreviewPicturesDialog(context,R.style.dialog_preview, imgs, position);
                        pop.show();
                    }
                });
                ((ImageHolder)holder).delImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // position is captured when the tile is bound, so it stays correct only
                        // because the activity rebinds every tile after each removal.
                        if (dellistener!=null){
                            dellistener.onDelImgListener(position);
                        }
                    }
                });
            }else {
                ((ImageHolder)holder).img.setImageResource(R.mipmap.icon_flower_send_add_img);
                ((ImageHolder)holder).delImg.setVisibility(View.GONE);
                ((ImageHolder)holder).img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (sellistener!=null){
                            sellistener.onSelectImgListener(imgs.size());
                        }
                    }
                });
            }
        }

    }

    @Override
    public int getItemCount() {
        // Adds one slot for the add tile while fewer than nine images are chosen. For example, 3
        // images give 4 items, while 9 images give exactly 9 and no add tile.
        return imgs.size()<9 ? imgs.size()+1 : imgs.size();
    }

    public interface SelectImgListener{
        void onSelectImgListener(int size);
    }
    public interface DelImgListener{
        void onDelImgListener(int position);
    }

    /**
     * Holds the image view and its delete icon from the item layout, looked up once when the
     * holder is created.
     */
    class ImageHolder extends RecyclerView.ViewHolder {
        ImageView img;
        ImageView delImg;
        public ImageHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.iv_item_flower_send_img);
            delImg = (ImageView) itemView.findViewById(R.id.iv_item_flower_send_del);
        }
    }
}
