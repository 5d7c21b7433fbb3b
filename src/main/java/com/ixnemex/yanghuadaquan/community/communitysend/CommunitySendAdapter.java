/*
 * Lists the parts of a community post being composed in a RecyclerView: an optional header view at
 * position 0, then one row per CommunitySendEntity, shown either as an image with an editable
 * caption or as a text-only block. Adapter positions are item indexes plus one, so binding reads
 * items.get(position - 1) and the delete and rotate callbacks report that zero-based index. Typing
 * in either EditText writes the text back into its entity through setWenzi, so the list passed to
 * the constructor holds the current post. Image rows open and close a pair of delete and rotate
 * buttons with slide animations, and a long press hands the row to the ItemTouchHelper for
 * dragging.
 */
package com.ixnemex.yanghuadaquan.community.communitysend;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hc.base.util.ToastUtil;
import com.ixnemex.yanghuadaquan.R;

import java.util.List;

public class CommunitySendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types used by getItemViewType and onCreateViewHolder; onCreateViewHolder inflates the
     * text layout for any type other than these two values.
     */
    public static int HEAD_TYPE = 0;
    public static int IMG_DES_TYPE = 1;
    /**
     * Entries are edited in place by the bound rows; index i is shown at adapter position i + 1.
     */
    private List<CommunitySendEntity> items;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Header supplied by setHeadView; it becomes the header holder's itemView directly instead of
     * being inflated.
     */
    private View headRes;
    private ItemTouchHelper itemTouchHelper;
    /**
     * Created on the thread that builds the adapter and used only to hide the option buttons after
     * the close animation.
     */
    private Handler handler = new Handler();
    private ImgDeleteClickListener imgDeleteClickListener;
    private ImgRotateClickListener imgRotateClickListener;

    /**
     * itemTouchHelper may be null; a long press then starts no drag but is still consumed.
     */
    public CommunitySendAdapter(Context context, List<CommunitySendEntity> items, ItemTouchHelper itemTouchHelper) {
        this.items = items;
        this.context = context;
        this.itemTouchHelper = itemTouchHelper;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Reports an insert at 0 so the RecyclerView shifts the existing rows down one slot.
     */
    public void setHeadView(View headResView) {
        headRes = headResView;
        notifyItemInserted(0);
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header only once a header is set; every other position maps to
        // items[position - 1], e.g. position 3 reads items.get(2).
        if (headRes != null && position == 0) {
            return HEAD_TYPE;
        }
        return items.get(position - 1).getType();
    }

    @Override
    public long getItemId(int position) {
        // Ids are the adapter positions themselves, not values taken from the entities.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View inflate;
        if (viewType == HEAD_TYPE) {
            // The header holder wraps the one supplied view rather than a newly inflated layout.
            holder = new HeadViewHolder(headRes);
        } else if (viewType == IMG_DES_TYPE) {
            inflate = inflater.inflate(R.layout.item_community_send, parent, false);
            holder = new ImgDesHolder(inflate);
        } else {
            inflate = inflater.inflate(R.layout.item_community_con, parent, false);
            holder = new ContentHolder(inflate);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // Marking the holder non-recyclable keeps it, with the listeners and animators attached
        // below, on the position it was bound to instead of reusing it for another row.
        holder.setIsRecyclable(false);
        if (holder instanceof HeadViewHolder) {
            return;
        }
        // realPos is captured by the listeners below, so a delete tapped at adapter position 4
        // reports index 3.
        final int realPos = position - 1;
        final CommunitySendEntity item = items.get(realPos);
        if (holder instanceof ImgDesHolder) {
            // The image loads only when a path is set; skipping both the memory and disk caches
            // makes Glide read the source each time, so a changed file is not shown from cache.
            if (item.getTupian() != null) {
                Glide.with(context)
                        .load(item.getTupian())
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .dontAnimate()
                        .into(((ImgDesHolder) holder).ivItemSendImg);
            }
            ((ImgDesHolder) holder).etItemSendDes.setText(item.getWenzi());
            ((ImgDesHolder) holder).etItemSendDes.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Reads the field's own Editable; above 100 characters it shows a toast, keeps
                    // the first 100 and puts the cursor back, clamped to the new length. Example:
                    // pasting 30 characters into 80 with the cursor ending at 110 leaves 100
                    // characters and the cursor at 100. The setText call fires this watcher again,
                    // but at length 100 no second cut happens.
                    Editable editable = ((ImgDesHolder) holder).etItemSendDes.getText();
                    int len = editable.length();
                    if (len > 100) {
                        ToastUtil.showMessage(context, "内容字数不能超过100字");
                        // The cursor end is read before setText, which replaces the text and its
                        // selection.
                        int selEndIndex = Selection.getSelectionEnd(editable);
                        String str = editable.toString();
                        //截取新字符串
                        String newStr = str.substring(0, 100);
                        ((ImgDesHolder) holder).etItemSendDes.setText(newStr);
                        editable = ((ImgDesHolder) holder).etItemSendDes.getText();
                        //新字符串的长度
                        int newLen = editable.length();
                        //旧光标位置超过字符串长度
                        if (selEndIndex > newLen) {
                            selEndIndex = editable.length();
                        }
                        //设置新光标所在的位置
                        Selection.setSelection(editable, selEndIndex);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Copies the whole field into the entity after every change, including the
                    // truncated text.
                    item.setWenzi(((ImgDesHolder) holder).etItemSendDes.getText().toString());
                }
            });
            ((ImgDesHolder) holder).ivItemSendOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The open or closed state lives on the entity, so each item keeps its own.
                    if (item.isOption()) {
                        ((ImgDesHolder) holder).ivItemSendOption.setImageResource(R.mipmap.icon_option);
                        item.setOption(false);
                        ((ImgDesHolder) holder).delTran.reverse();
                        ((ImgDesHolder) holder).rotateTran.reverse();
                        // The buttons are hidden 400 ms after the reverse animations start; the
                        // isOption check skips hiding if the user reopened them within that time.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (item.isOption()) {
                                    return;
                                }
                                ((ImgDesHolder) holder).ivItemSendDel.setVisibility(View.GONE);
                                ((ImgDesHolder) holder).ivItemSendRotate.setVisibility(View.GONE);
                            }
                        }, 400);
                    } else {
                        ((ImgDesHolder) holder).ivItemSendOption.setImageResource(R.mipmap.icon_close_option);
                        // The buttons are made visible before their animations start so the slide
                        // is seen.
                        item.setOption(true);
                        ((ImgDesHolder) holder).ivItemSendDel.setVisibility(View.VISIBLE);
                        ((ImgDesHolder) holder).ivItemSendRotate.setVisibility(View.VISIBLE);
                        ((ImgDesHolder) holder).delTran.start();
                        ((ImgDesHolder) holder).rotateTran.start();
                    }
                }
            });
            ((ImgDesHolder) holder).ivItemSendDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (imgDeleteClickListener != null) {
                        // Only reports the zero-based item index; the listener decides what to
                        // remove and must refresh the list.
                        imgDeleteClickListener.onImgDeleteClick(realPos);
                    }
                }
            });
            ((ImgDesHolder) holder).ivItemSendRotate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (imgRotateClickListener != null) {
                        imgRotateClickListener.onImgRotateClick(realPos);
                    }
                }
            });
            ((ImgDesHolder) holder).itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (itemTouchHelper != null) {
                        // Returning true consumes the long press whether or not a drag starts.
                        itemTouchHelper.startDrag((ImgDesHolder) holder);
                    }
                    return true;
                }
            });
        }
        // Text-only rows only sync their text back to the entity; they have no length limit.
        if ( holder instanceof ContentHolder) {
            ((ContentHolder) holder).etItemCon.setText(item.getWenzi());
            ((ContentHolder) holder).etItemCon.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    item.setWenzi(((ContentHolder) holder).etItemCon.getText().toString());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header position on top of the items.
        return items.size() + 1;
    }

    /**
     * Holds the row's views plus two animators that are built once per holder and run forward to
     * open, reversed to close.
     */
    class ImgDesHolder extends RecyclerView.ViewHolder {
        ImageView ivItemSendImg;
        ImageView ivItemSendMove;
        ImageView ivItemSendOption;
        ImageView ivItemSendDel;
        ImageView ivItemSendRotate;
        EditText etItemSendDes;
        ObjectAnimator delTran;
        ObjectAnimator rotateTran;


        public ImgDesHolder(View itemView) {
            super(itemView);
            ivItemSendImg = (ImageView) itemView.findViewById(R.id.iv_item_send_img);
            ivItemSendMove = (ImageView) itemView.findViewById(R.id.iv_item_send_move);
            ivItemSendOption = (ImageView) itemView.findViewById(R.id.iv_item_send_option);
            ivItemSendDel = (ImageView) itemView.findViewById(R.id.iv_item_send_del);
            ivItemSendRotate = (ImageView) itemView.findViewById(R.id.iv_item_send_rotate);
            etItemSendDes = (EditText) itemView.findViewById(R.id.et_item_send_des);

            // translationX is in pixels: delete slides 120 px left in 300 ms and rotate 240 px in
            // 500 ms, so rotate ends twice as far from its start as delete.
            delTran = ObjectAnimator.ofFloat(ivItemSendDel, "translationX", 0, -120);
            delTran.setDuration(300);

            rotateTran = ObjectAnimator.ofFloat(ivItemSendRotate, "translationX", 0, -240);
            rotateTran.setDuration(500);
        }
    }

    class ContentHolder extends RecyclerView.ViewHolder {
        EditText etItemCon;

        public ContentHolder(View itemView) {
            super(itemView);
            etItemCon = (EditText) itemView.findViewById(R.id.et_item_con);
        }
    }

    /**
     * Plain wrapper for the header; onBindViewHolder returns early for it.
     */
    protected class HeadViewHolder extends RecyclerView.ViewHolder {

        public HeadViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Receives the item index, not the adapter position, of the row whose delete button was
     * tapped.
     */
    interface ImgDeleteClickListener {
        void onImgDeleteClick(int position);
    }

    public void setOnImgDeleteClickListener(ImgDeleteClickListener imgDeleteClickListener) {
        this.imgDeleteClickListener = imgDeleteClickListener;
    }

    /**
     * Receives the item index of the row whose rotate button was tapped.
     */
    interface ImgRotateClickListener {
        void onImgRotateClick(int position);
    }

    public void setOnImgRotateClickListener(ImgRotateClickListener imgRotateClickListener) {
        this.imgRotateClickListener = imgRotateClickListener;
    }
}
