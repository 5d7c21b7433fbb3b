/*
 * Adapts a list of spec strings to the TagFlowLayout picker. getView builds one text tag per item
 * with a color list that greys its text while disabled. onSelected swaps in white text on green,
 * and unSelected restores the shared colors on light grey.
 */
package com.ixnemex.yanghuadaquan.seckill;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.wedgit.flowlayout.TagAdapter;
import com.ixnemex.yanghuadaquan.wedgit.flowlayout.TagFlowLayout;

import java.util.List;

/**
 * The spec tags of the seckill spec picker. Selected tags turn green, disabled ones grey.
 */
public class SpeacAdapter extends TagAdapter<String> {

    /**
     * Dark text, light grey while the tag is disabled.
     */
    private static final ColorStateList TEXT_COLORS = new ColorStateList(
            new int[][]{new int[]{-android.R.attr.state_enabled}, new int[]{}},
            new int[]{0xFFCCCCCC, 0xFF333333});

    /**
     * Used only to get a LayoutInflater for each tag.
     */
    private Context context;

    public SpeacAdapter(Context context, List<String> datas) {
        super(datas);
        this.context = context;
    }

    @Override
    public View getView(TagFlowLayout parent, int position, String s) {
        // The inflated layout must have a TextView as its root, or this cast fails. Passing false
        // lets the flow layout add the view itself.
        TextView tag = (TextView) LayoutInflater.from(context).inflate(R.layout.item_seckill_speac, parent, false);
        tag.setText(s);
        // One shared ColorStateList serves every tag. The view picks grey or dark text from its
        // own enabled state, so disabling a tag needs no color change here.
        tag.setTextColor(TEXT_COLORS);
        return tag;
    }

    @Override
    public void onSelected(int position, View view) {
        ((TextView) view).setTextColor(0xFFFFFFFF);
        // A selected tag gets white text on green. The fixed white stays in place even if the tag
        // is disabled while selected.
        view.setBackgroundColor(0xFF55C658);
    }

    @Override
    public void unSelected(int position, View view) {
        ((TextView) view).setTextColor(TEXT_COLORS);
        view.setBackgroundColor(0xFFF5F5F5);
    }
}
