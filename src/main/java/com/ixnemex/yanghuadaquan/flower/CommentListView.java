/*
 * Builds its rows eagerly: setDatas swaps in the list and rebuilds every child TextView, with no
 * view reuse. Each row gets its own CircleMovementMethod. The row's click and long-click listeners
 * ask it whether the touch began on a name, so only touches off a name reach the listeners, which
 * receive the row's index.
 */
package com.ixnemex.yanghuadaquan.flower;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnemex.yanghuadaquan.mine.moment.MomentsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments under a feed post, one line each: "name：text" or "name 回复 name：text". A tap on
 * a name opens that user's moments; a tap or long press elsewhere on a line reports the
 * comment's index to the listeners.
 */
public class CommentListView extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }

    private static final int NAME_COLOR = 0xFF55C658;
    private static final int TEXT_COLOR = 0xFF333333;

    /**
     * Starts empty, so size() is safe before any call to setDatas.
     */
    private List<FlowerCommentEntity> datas = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public CommentListView(Context context) {
        this(context, null);
    }

    public CommentListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    public void setDatas(List<FlowerCommentEntity> datas) {
        // A null list becomes an empty one. A non-null list is kept by reference and not copied,
        // so later edits to it show only after setDatas is called again.
        this.datas = datas == null ? new ArrayList<FlowerCommentEntity>() : datas;
        notifyDataSetChanged();
    }

    private void notifyDataSetChanged() {
        // Drops all old rows first, so every call rebuilds the whole list.
        removeAllViews();
        for (int i = 0; i < datas.size(); i++) {
            addView(createItem(i), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * position is the index at build time, and both listeners capture it.
     */
    private View createItem(final int position) {
        FlowerCommentEntity item = datas.get(position);
        final TextView tv = new TextView(getContext());
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv.setTextColor(TEXT_COLOR);
        // Converts 2 dp to pixels: at a density of 3 this gives 6 px above and below.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        tv.setPadding(0, pad, 0, pad);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(nameSpan(item.getAuthor(), item.getAuthorid()));
        // A null or empty repauthor makes a plain comment: author "A" with message "hi" gives
        // "A：hi", and with repauthor "B" it gives "A 回复 B：hi".
        if (!TextUtils.isEmpty(item.getRepauthor())) {
            builder.append(" 回复 ");
            builder.append(nameSpan(item.getRepauthor(), item.getRepauthorid()));
        }
        builder.append("：");
        // A null message leaves the line ending in the colon.
        if (item.getMessage() != null) {
            builder.append(item.getMessage());
        }
        tv.setText(builder);

        // A new instance for each row, since it holds the state of the touch on that row.
        final CircleMovementMethod movementMethod = new CircleMovementMethod(Color.LTGRAY, Color.LTGRAY);
        tv.setMovementMethod(movementMethod);
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips a tap that began on a name, because the span has already handled it.
                if (!movementMethod.isSpanTouched() && onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
        tv.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!movementMethod.isSpanTouched() && onItemLongClickListener != null) {
                    onItemLongClickListener.onItemLongClick(position);
                    return true;
                }
                // Returns false when the long press is not handled, so it is not consumed.
                return false;
            }
        });
        return tv;
    }

    private SpannableString nameSpan(String name, final String userId) {
        // A null name becomes empty text, so that part of the line shows nothing.
        SpannableString span = new SpannableString(name == null ? "" : name);
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Opens with the user id captured when the row was built.
                MomentsActivity.qiDongMomentsActivity(getContext(), userId);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Keeps the default link drawing, then overrides the colour and drops the
                // underline.
                super.updateDrawState(ds);
                ds.setColor(NAME_COLOR);
                ds.setUnderlineText(false);
            }
        }, 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
