/*
 * Draws one address row per AddressListEntity and passes taps on the row's edit icon to the
 * registered EditListener with that row's position. The default label shows only when getMoren()
 * is 1. The address line joins getShengname, getShiname and getQuname with no separator, then adds
 * a space and getSaddr.
 */
package com.ixnemex.yanghuadaquan.mine.shopping;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.yanghuadaquan.R;

public class AddressAdapter extends RBaseAdapter<AddressListEntity> {

    /**
     * Set by setOnEditListener; while it is null, edit icon taps are ignored.
     */
    private EditListener editListener;

    public AddressAdapter(Context context, int resid) {
        super(context, resid);
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder viewHolder, AddressListEntity data, final int position, int size) {
        if (viewHolder instanceof RBaseAdapter.MyViewHolder) {
            TextView view = ((MyViewHolder) viewHolder).getView(R.id.tv_address_default);
            ImageView iv_edit = ((MyViewHolder) viewHolder).getView(R.id.iv_address_edit);
            // A fresh listener is attached on every bind, so a recycled view reports the position
            // it was last bound to rather than an earlier one.
            iv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(editListener!=null){
                        editListener.onEdit(position);
                    }
                }
            });
            if (data.getMoren() == 1) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
            ((MyViewHolder) viewHolder)
                    .bindTextView(R.id.tv_address_name, data.getHname())
                    .bindTextView(R.id.tv_address_tel, data.getHtel())
                    .bindTextView(R.id.tv_address_address, data.getShengname() + data.getShiname() + data.getQuname() + " " + data.getSaddr());
        }
    }

    public void setOnEditListener(EditListener editListener) {
        this.editListener = editListener;
    }

    public interface EditListener{
        void onEdit(int pos);
    }
}
