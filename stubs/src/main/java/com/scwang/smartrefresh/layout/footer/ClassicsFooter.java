// Stand-in for SmartRefreshLayout 1.x's ClassicsFooter (not served by any registry): a plain text footer below
// the content telling the load-more state. It reads no layout attributes.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public class ClassicsFooter extends LinearLayout {

    private final TextView title;
    private int finishDuration = 500;
    private boolean noMoreData;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassicsFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        title = new TextView(context);
        title.setTextColor(Color.parseColor("#666666"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        title.setText("上拉加载更多");
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** How long (ms) "加载完成" stays before the footer slides away. */
    public ClassicsFooter setFinishDuration(int delay) {
        this.finishDuration = delay;
        return this;
    }

    public int getFinishDuration() {
        return finishDuration;
    }

    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        title.setText(noMoreData ? "没有更多数据了" : "上拉加载更多");
    }

    public void onStateChanged(RefreshState state) {
        if (noMoreData) {
            title.setText("没有更多数据了");
            return;
        }
        switch (state) {
            case PullUpToLoad:
            case None:
                title.setText("上拉加载更多");
                break;
            case ReleaseToLoad:
                title.setText("释放立即加载");
                break;
            case Loading:
                title.setText("正在加载...");
                break;
            default:
                break;
        }
    }

    public void onFinish(boolean success) {
        if (!noMoreData) {
            title.setText(success ? "加载完成" : "加载失败");
        }
    }
}
