/*
 * RBaseAdapter for CommunityPagePop's page list. Each string item is a page number shown as a page
 * label. The row whose number matches the selected page is coloured system_color, and the others
 * use gray_33.
 */
package com.ixnemex.yanghuadaquan.community.communitydetail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.yanghuadaquan.R;

public class PopPageAdapter extends RBaseAdapter<String>{

    public PopPageAdapter(Context context, int layoutRid) {
        super(context, layoutRid);
    }
    /**
     * One-based selected page. The default 0 matches no label, so nothing is highlighted before
     * setSelectPage is called.
     */
    private int page;
    /**
     * 功能：设置已选页数
     */
    public void setSelectPage(int page){
        // Only stores the value and does not redraw any rows; in CommunityPagePop, a setDatas call
        // follows right after it.
        this.page = page;
    }
    @Override
    protected void bindDatas(RecyclerView.ViewHolder viewHolder, String data, int position, int size) {
        if(viewHolder instanceof MyViewHolder){
            TextView view = ((MyViewHolder) viewHolder).getView(R.id.tv_item_pop_page);
            view.setText("第"+data+"页");
            // Compares text: page 2 becomes "2" and matches the item "2". The colour is set in
            // both branches because recycled holders keep their previous colour.
            if(data.equals(String.valueOf(page))){
                view.setTextColor(context.getResources().getColor(R.color.system_color));
            }else{
                view.setTextColor(context.getResources().getColor(R.color.gray_33));
            }
        }
    }
}
