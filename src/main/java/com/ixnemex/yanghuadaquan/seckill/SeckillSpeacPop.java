/*
 * Shows a full-screen popup over a translucent background, with an image, name and price text, and
 * a tag flow of fourteen fixed labels. The constructor inflates the layout and looks up its views.
 * It then fills the tag layout through SpeacAdapter along with a parallel flag list, and sets the
 * popup's size and touch behaviour. Tapping the image shows a toast of the tag layout's current
 * selected set.
 */
package com.ixnemex.yanghuadaquan.seckill;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hc.base.util.ToastUtil;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.wedgit.CustomRoundAngleImageView;
import com.ixnemex.yanghuadaquan.wedgit.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class SeckillSpeacPop extends PopupWindow implements View.OnClickListener {
    private final TagFlowLayout tfl;
    private final TextView tvName;
    private final TextView tvPrice;
    private Context context;
    private final CustomRoundAngleImageView civImg;

    public SeckillSpeacPop(Context context) {
        super(context);
        this.context=context;
        // Inflated with a null root because the view becomes the popup's content and has no
        // parent; the lookups below run on it before setContentView.
        View view = LayoutInflater.from(context).inflate(R.layout.pop_seckill_speac,null);
        civImg = view.findViewById(R.id.civ_pop_seckill_speac_img);
        tfl = view.findViewById(R.id.tfl_pop_seckill_speac);
        tvName = view.findViewById(R.id.tv_pop_seckill_speac_name);
        tvPrice = view.findViewById(R.id.tv_pop_seckill_speac_price);
        civImg.setOnClickListener(this);
        // Several labels appear twice, so text alone does not identify a tag, and the selection is
        // read back as a set of integers instead.
        List<String> data = new ArrayList<>();
        data.add("流式布局");
        data.add("满天星");
        data.add("灵感");
        data.add("纱织小姐");
        data.add("爆米花");
        data.add("魔幻革命");
        data.add("贝拉安娜");
        data.add("魔幻海洋");
        data.add("你是我的永恒");
        data.add("惠子小姐");
        data.add("魔幻革命");
        data.add("贝拉安娜");
        data.add("魔幻海洋");
        data.add("你是我的永恒");
        // listable holds the same fourteen entries as data and is handed to setUnableSelected
        // before the adapter is set.
        List<Boolean> listable = new ArrayList<>();
        listable.add(true);
        listable.add(true);
        listable.add(true);
        listable.add(false);
        listable.add(true);
        listable.add(true);
        listable.add(true);
        listable.add(false);
        listable.add(true);
        listable.add(true);
        listable.add(true);
        listable.add(false);
        listable.add(true);
        listable.add(true);


        /*设置contentView*/
        setContentView(view);
        /*设置宽高*/
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        /*设置背景*/
        setBackgroundDrawable(new ColorDrawable(0X30000000));
        /*设置触摸外面时消失*/
        setOutsideTouchable(true);
        setTouchable(true);
        SpeacAdapter adapter = new SpeacAdapter(context,data);
        tfl.setUnableSelected(listable);
        tfl.setAdapter(adapter);

    }

    @Override
    public void onClick(View view) {
        // Only civImg registers this listener, so only a tap on the image reaches here; the toast
        // shows the set in its toString form, for example [1, 3].
        Set<Integer> selectedList = tfl.getSelectedList();
        ToastUtil.showMessage(context,selectedList.toString());
    }
}
