/*
 * Shows a list of PraiseEntity likes as one line of styled text. setList stores the list, and
 * notifyDataSetChanged, which must be called after it, builds the text: a like icon first, then
 * each user name as its own clickable green span. Tapping a name opens MomentsActivity for that
 * item's author id.
 */
package com.ixnemex.yanghuadaquan.flower;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;

import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.mine.moment.MomentsActivity;

import java.util.List;

public class PraiseListView extends AppCompatTextView {


    private Context mContext;
    /**
     * Kept by reference; changes to it show only after the next notifyDataSetChanged.
     */
    private List<PraiseEntity> list;

    public PraiseListView(Context context) {
        this(context,null);
    }

    public PraiseListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public PraiseListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext=context;
    }

    public void setList(List<PraiseEntity> list){
        this.list=list;
    }

    public void notifyDataSetChanged(){
        // With a null or empty list nothing is touched, so whatever text the view showed before
        // stays.
        if (list!=null&&list.size()>0){

            SpannableStringBuilder builder=new SpannableStringBuilder();
            //设置点赞图片
            builder.append(setImageSpan());
            // For names A and B the text becomes the icon span, then " A", " , ", "B" and a
            // trailing space, each name clickable on its own.
            for(int i=0;i<list.size();i++){
                final PraiseEntity item = list.get(i);
                //根据位置，在第一位处，前面多添加一个空格
                if(i==0){
                    builder.append(setClickableSpan(" "+item.getUsername(),item));
                }else{
                    builder.append(setClickableSpan(item.getUsername(),item));
                }
                //添加间隔符，点赞最后一位后面添加一个空格
                if(i!=list.size()-1){
                    builder.append(" , ");
                }else{
                    builder.append(" ");
                }
            }
            setText(builder);
            setTextSize(13);
            // A movement method is needed for a TextView to pass taps on to its ClickableSpans;
            // without one the names would not respond.
            setMovementMethod(new CircleMovementMethod(Color.LTGRAY,Color.LTGRAY));
        }
    }

    /**
     * The span covers the whole string, so the leading space added before the first name is
     * clickable too.
     */
    public SpannableString setClickableSpan(String name, final PraiseEntity item) {
        SpannableString spannableString = new SpannableString(name);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                MomentsActivity.qiDongMomentsActivity(getContext(), item.getAuthorid());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Opaque green, drawn without the default link underline.
                ds.setColor(0xFF55C658);
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(clickableSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }


    /**
     * Only the first of the two spaces is replaced by the icon, aligned to the text baseline
     * (alignment 1); the second space separates it from the first name.
     */
    private SpannableString setImageSpan() {
        String text="  ";
        SpannableString imgSpanText = new SpannableString(text);
        //设置点赞图标
        imgSpanText.setSpan(new ImageSpan(getContext(),
                R.mipmap.flower_like_icon,1), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return imgSpanText;
    }

}
