// Stand-in for SmartRefreshLayout 1.x (not served by any registry): a ViewGroup holding one content view, a
// ClassicsHeader above it and a ClassicsFooter below it (taken from the layout, else made in code). Pulling down
// while the content is at its top and releasing past the header's height refreshes; pulling up while the
// content is at its end and releasing past the footer's height loads more. autoRefresh() refreshes;
// finishRefresh/finishLoadMore end those states. It reads no layout attributes.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.view.ScrollingView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final float DRAG_RATE = 0.5f;
    private static final float FOOTER_MAX_DRAG_RATE = 2f;

    private ClassicsHeader header;
    private ClassicsFooter footer;
    private View content;

    private final int headerHeight;
    private final int footerHeight;
    private final int touchSlop;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore;
    private boolean manualLoadMore;
    private boolean noMoreData;
    private float headerMaxDragRate = 2.5f;

    private RefreshState state = RefreshState.None;
    /** Current offset of the content: > 0 pulled down (header shows), < 0 pulled up (footer shows). */
    private int spinner;
    private ValueAnimator animator;

    private float downY;
    private float dragStartY;
    private boolean dragging;
    private boolean draggingDown;
    private View scrollable;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // These fixed heights (60dp header, 50dp footer; 120px and 100px at density 2) are smaller
        // than the library's defaults of 100dp and 60dp, and no attribute or setter changes them
        // here.
        headerHeight = (int) (60 * density + 0.5f);
        footerHeight = (int) (50 * density + 0.5f);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ClassicsFooter) {
                footer = (ClassicsFooter) child;
                // A footer in the layout means load-more is wanted, unless the code says otherwise.
                enableLoadMore = enableLoadMore || !manualLoadMore;
            } else if (child instanceof ClassicsHeader) {
                header = (ClassicsHeader) child;
            } else if (content == null || isScrolling(child) && !isScrolling(content)) {
                // As the library does, a scrolling child (a list before a loading image) is the content.
                content = child;
            }
        }
        ensureHeaderAndFooter();
    }

    private static boolean isScrolling(View v) {
        return v instanceof android.support.v4.view.ScrollingView || v instanceof android.widget.AbsListView
                || v instanceof android.widget.ScrollView || v instanceof android.webkit.WebView;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Views added in code (not inflated) become the content.
        if (content == null && !(child instanceof ClassicsHeader) && !(child instanceof ClassicsFooter)) {
            content = child;
        }
    }

    private void ensureHeaderAndFooter() {
        if (header == null) {
            header = new ClassicsHeader(getContext());
            addView(header, 0, new MarginLayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
        }
        if (footer == null) {
            footer = new ClassicsFooter(getContext());
            addView(footer, new MarginLayoutParams(LayoutParams.MATCH_PARENT, footerHeight));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ensureHeaderAndFooter();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int innerW = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int innerH = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        int contentHeight = 0;
        if (content != null && content.getVisibility() != GONE) {
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            int w = Math.max(0, innerW - lp.leftMargin - lp.rightMargin);
            int h = Math.max(0, innerH - lp.topMargin - lp.bottomMargin);
            int hSpec = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                    ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                    : MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
            content.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), hSpec);
            contentHeight = content.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        if (header != null) {
            header.measure(MeasureSpec.makeMeasureSpec(innerW, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.EXACTLY));
        }
        if (footer != null) {
            footer.measure(MeasureSpec.makeMeasureSpec(innerW, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(footerHeight, MeasureSpec.EXACTLY));
        }
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int wanted = contentHeight + getPaddingTop() + getPaddingBottom();
            height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST ? Math.min(wanted, height) : wanted;
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        if (content != null && content.getVisibility() != GONE) {
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            int cl = left + lp.leftMargin;
            int ct = top + lp.topMargin;
            content.layout(cl, ct, cl + content.getMeasuredWidth(), ct + content.getMeasuredHeight());
        }
        if (header != null) {
            header.layout(left, top - header.getMeasuredHeight(), left + header.getMeasuredWidth(), top);
        }
        if (footer != null) {
            footer.layout(left, bottom, left + footer.getMeasuredWidth(), bottom + footer.getMeasuredHeight());
        }
        applySpinner();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    // ---- gestures ----

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // The content asks this when it starts scrolling; keep watching its moves anyway, so a pull
        // at its top or end still starts, and only pass the request on.
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                scrollable = findScrollable(content);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    checkStartDrag(ev.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                scrollable = findScrollable(content);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    checkStartDrag(ev.getY());
                }
                if (dragging) {
                    onDrag(ev.getY() - dragStartY);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    onRelease();
                }
                return true;
            default:
                return true;
        }
    }

    private void checkStartDrag(float y) {
        if (state != RefreshState.None) {
            return;
        }
        float dy = y - downY;
        if (dy > touchSlop && enableRefresh && !canScroll(-1)) {
            dragging = true;
            draggingDown = true;
        } else if (dy < -touchSlop && enableLoadMore && !canScroll(1)) {
            dragging = true;
            draggingDown = false;
        }
        if (dragging) {
            dragStartY = y;
            cancelAnimation();
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
    }

    private void onDrag(float dy) {
        if (draggingDown) {
            int max = (int) (headerHeight * headerMaxDragRate);
            setSpinner((int) Math.max(0, Math.min(max, dy * DRAG_RATE)));
            setState(spinner >= headerHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        } else {
            int max = (int) (footerHeight * FOOTER_MAX_DRAG_RATE);
            setSpinner((int) Math.min(0, Math.max(-max, dy * DRAG_RATE)));
            setState(-spinner >= footerHeight ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
        }
    }

    private void onRelease() {
        if (state == RefreshState.ReleaseToRefresh) {
            startRefresh();
        } else if (state == RefreshState.ReleaseToLoad && !noMoreData) {
            startLoadMore();
        } else {
            setState(RefreshState.None);
            animateSpinner(0, 0);
        }
    }

    private boolean canScroll(int direction) {
        View v = scrollable != null ? scrollable : content;
        return v != null && v.canScrollVertically(direction);
    }

    /** The view that scrolls inside the content: the content itself, or its first visible scrolling descendant. */
    private static View findScrollable(View v) {
        if (v == null || v.getVisibility() != VISIBLE) {
            return null;
        }
        if (v instanceof ScrollingView || v instanceof AbsListView || v instanceof ScrollView || v instanceof WebView) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findScrollable(g.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // ---- states ----

    private void setState(RefreshState newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        if (header != null) {
            header.onStateChanged(newState);
        }
        if (footer != null) {
            footer.onStateChanged(newState);
        }
    }

    private void startRefresh() {
        setState(RefreshState.Refreshing);
        animateSpinner(headerHeight, 0);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        setState(RefreshState.Loading);
        animateSpinner(-footerHeight, 0);
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    private void setSpinner(int value) {
        spinner = value;
        applySpinner();
    }

    private void applySpinner() {
        if (content != null) {
            content.setTranslationY(spinner);
        }
        if (header != null) {
            header.setTranslationY(spinner);
        }
        if (footer != null) {
            footer.setTranslationY(spinner);
        }
    }

    private void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    private void animateSpinner(int target, long delay) {
        cancelAnimation();
        if (spinner == target) {
            return;
        }
        animator = ValueAnimator.ofInt(spinner, target);
        animator.setDuration(250);
        animator.setStartDelay(delay);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setSpinner((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    // ---- RefreshLayout ----

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
        enableLoadMore = enableLoadMore || (!manualLoadMore && listener != null);
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        this.enableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        this.manualLoadMore = true;
        this.enableLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setHeaderMaxDragRate(float rate) {
        this.headerMaxDragRate = rate;
        return this;
    }

    @Override
    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        if (footer != null) {
            footer.setNoMoreData(noMoreData);
        }
        return this;
    }

    /** Shows the header and calls the refresh listener (on the next turn of the main loop). */
    @Override
    public boolean autoRefresh() {
        if (state != RefreshState.None || !enableRefresh) {
            return false;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (state == RefreshState.None && enableRefresh) {
                    startRefresh();
                }
            }
        });
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public SmartRefreshLayout finishRefresh(boolean success) {
        if (state == RefreshState.Refreshing && header != null) {
            header.onFinish(success);
        }
        if (state == RefreshState.Refreshing || state == RefreshState.PullDownToRefresh
                || state == RefreshState.ReleaseToRefresh) {
            dragging = false;
            // The state goes straight to None without setState, so the header and footer get no
            // onStateChanged call. The library instead passes through RefreshFinish and tells its
            // header before returning to None.
            state = RefreshState.None;
            animateSpinner(0, 300);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public SmartRefreshLayout finishLoadMore(boolean success) {
        if (state == RefreshState.Loading && footer != null) {
            footer.onFinish(success);
        }
        if (state == RefreshState.Loading || state == RefreshState.PullUpToLoad
                || state == RefreshState.ReleaseToLoad) {
            dragging = false;
            // As in finishRefresh, LoadFinish is skipped and None is set without notifying the
            // header or footer, unlike the library.
            state = RefreshState.None;
            animateSpinner(0, footer != null ? footer.getFinishDuration() : 0);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore(true);
        return setNoMoreData(true);
    }
}
