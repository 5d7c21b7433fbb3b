/*
 * Each child is a page measured to exactly this group's size and stacked one height below the
 * last, and paging scrolls the group itself to multiples of that height. currentPage, set by
 * scrollToPage and reset by removeAllViews, bounds every drag and the drag-start test. In
 * onInterceptTouchEvent, shouldStartDrag and canScroll decide whether to take a gesture from the
 * page's content; onTouchEvent then moves the scroll with the finger, and on release a Scroller
 * animation plays out through computeScroll.
 */
package com.ixnemex.yanghuadaquan.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Full-size pages stacked vertically, one shown at a time. Dragging past the top or bottom end of
 * the page's own scrolling content moves to the previous or next page; the listener hears of page
 * changes the user makes. {@link #snapToScreen(int)} moves to a page from code.
 */
public class VScrollScreenLayout extends ViewGroup {

    public interface OnScrollPageChangedListener {
        void onScroll(Context context, int pageIndex);
    }

    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private VelocityTracker velocityTracker;
    private OnScrollPageChangedListener listener;
    /**
     * Index of the page shown or being settled to, kept within 0 and childCount - 1 by
     * scrollToPage.
     */
    private int currentPage;
    private float downX;
    private float downY;
    /**
     * Finger y last applied, so each move scrolls only by the change since then.
     */
    private float lastY;
    private boolean dragging;

    public VScrollScreenLayout(Context context) {
        this(context, null);
    }

    public VScrollScreenLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        // Flings must be four times the platform minimum speed to flip a page; slower releases
        // settle to the nearest page.
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
    }

    public void setOnScrollPageChangedListener(OnScrollPageChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Scrolls to a page without telling the listener.
     */
    public void snapToScreen(int page) {
        scrollToPage(page);
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        // Stops any settle animation and returns to page 0, so pages added later are not shown at
        // a stale offset.
        scroller.forceFinished(true);
        currentPage = 0;
        scrollTo(0, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = getHeight();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(0, i * height, getWidth(), (i + 1) * height);
        }
        // When the bounds change and no animation runs, the scroll is realigned to the current
        // page's new offset.
        if (changed && scroller.isFinished()) {
            scrollTo(0, currentPage * height);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = lastY = ev.getY();
                // A touch that lands during a settle animation stops it and takes the gesture as a
                // drag at once.
                dragging = !scroller.isFinished();
                if (dragging) {
                    scroller.forceFinished(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    dragging = shouldStartDrag(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    private boolean shouldStartDrag(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        // The move must pass the touch slop and be more vertical than horizontal; dy 30 with dx 40
        // is left to the children.
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return false;
        }
        View page = getChildAt(currentPage);
        // Touch point in the page's coordinates: on page 1 of height 1000 with scrollY 1000, a
        // touch at y 200 maps to 200.
        int x = page == null ? 0 : (int) ev.getX() + getScrollX() - page.getLeft();
        int y = page == null ? 0 : (int) ev.getY() + getScrollY() - page.getTop();
        // A downward finger takes over only if a previous page exists and nothing under the finger
        // can scroll up further; upward likewise.
        if (dy > 0 && currentPage > 0) {
            if (page == null || !canScroll(page, -1, x, y)) {
                lastY = ev.getY();
                return true;
            }
        } else if (dy < 0 && currentPage < getChildCount() - 1) {
            if (page == null || !canScroll(page, 1, x, y)) {
                lastY = ev.getY();
                return true;
            }
        }
        return false;
    }

    /**
     * Whether the view, or a descendant under (x, y) (in the view's own coordinates), can still
     * scroll vertically in the direction.
     */
    private boolean canScroll(View view, int direction, int x, int y) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int contentX = x + view.getScrollX();
            int contentY = y + view.getScrollY();
            // Children are checked topmost first, in content coordinates that include the group's
            // scroll, then recursed into with child-local coordinates.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && contentX >= child.getLeft() && contentX < child.getRight()
                        && contentY >= child.getTop() && contentY < child.getBottom()
                        && canScroll(child, direction, contentX - child.getLeft(), contentY - child.getTop())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = lastY = ev.getY();
                // Claiming the down keeps the following events coming here when no child took the
                // touch.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    dragging = shouldStartDrag(ev);
                }
                if (dragging) {
                    int height = getHeight();
                    // The drag is clamped to the neighbouring pages: on page 2 of 5 with height
                    // 1000 it stays within 1000 and 3000.
                    int min = Math.max(0, (currentPage - 1) * height);
                    int max = Math.min((getChildCount() - 1) * height, (currentPage + 1) * height);
                    int target = (int) (getScrollY() + lastY - ev.getY());
                    scrollTo(0, Math.max(min, Math.min(max, target)));
                    lastY = ev.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocity = velocityTracker.getYVelocity();
                    int page;
                    // Positive y velocity is a downward fling; it goes back a page only if the
                    // scroll already sits above the current page.
                    if (velocity > minFlingVelocity && getScrollY() < currentPage * getHeight()) {
                        page = currentPage - 1;
                    } else if (velocity < -minFlingVelocity && getScrollY() > currentPage * getHeight()) {
                        page = currentPage + 1;
                    } else {
                        // Otherwise round to the nearest page: with height 1000, scrollY 1499
                        // gives 1 and 1500 gives 2.
                        page = (getScrollY() + getHeight() / 2) / Math.max(1, getHeight());
                    }
                    int before = currentPage;
                    scrollToPage(page);
                    if (currentPage != before && listener != null) {
                        listener.onScroll(getContext(), currentPage);
                    }
                }
                dragging = false;
                velocityTracker.recycle();
                velocityTracker = null;
                return true;
        }
        return true;
    }

    private void scrollToPage(int page) {
        // With no children the clamp gives page 0, since the upper bound of -1 is raised back to
        // 0.
        page = Math.max(0, Math.min(getChildCount() - 1, page));
        currentPage = page;
        int dy = page * getHeight() - getScrollY();
        scroller.forceFinished(true);
        // Duration grows with distance and is capped: 100 px takes 300 ms, 1000 px takes 600 ms.
        scroller.startScroll(0, getScrollY(), 0, dy, Math.min(600, Math.abs(dy) + 200));
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }
}
