// Stand-in for SwipeBackLayout (me.imid, not served by any registry): wraps an Activity's window content; a drag
// that starts at a tracked edge moves the content along, and letting go past a third of the way (or flinging)
// finishes the Activity, else the content slides back.
package me.imid.swipebacklayout.lib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Only the content view's translation moves, by a 200 ms view animation. The library drags with
 * ViewDragHelper and draws an edge shadow and a scrim over the window behind; this stub draws
 * neither and offers no swipe listeners or shadow and threshold setters.
 */
public class SwipeBackLayout extends FrameLayout {

    public static final int EDGE_LEFT = 1;
    public static final int EDGE_RIGHT = 1 << 1;
    public static final int EDGE_BOTTOM = 1 << 3;
    public static final int EDGE_ALL = EDGE_LEFT | EDGE_RIGHT | EDGE_BOTTOM;

    private static final float SCROLL_THRESHOLD = 0.3f;

    private Activity activity;
    private View contentView;
    private boolean enable = true;
    private int edgeFlags = EDGE_LEFT;
    private final int edgeSize;
    private final int touchSlop;
    private final int minFlingVelocity;

    private int trackingEdge;
    private boolean dragging;
    private float downX;
    private float downY;
    private VelocityTracker velocityTracker;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        edgeSize = (int) (20 * density + 0.5f);
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        minFlingVelocity = (int) (400 * density);
    }

    public void setEnableGesture(boolean enable) {
        this.enable = enable;
    }

    /** Which edges (EDGE_LEFT, EDGE_RIGHT, EDGE_BOTTOM, combined) start the gesture. */
    public void setEdgeTrackingEnabled(int edgeFlags) {
        this.edgeFlags = edgeFlags;
    }

    /** Moves the Activity's window content into this layout. */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        // Unlike the library, the moved content is not given the theme's window background before
        // it is re-parented.
        decor.removeView(decorChild);
        addView(decorChild);
        contentView = decorChild;
        decor.addView(this);
    }

    /** Slides the content out and finishes the Activity. */
    public void scrollToFinishActivity() {
        if (contentView == null) {
            finishActivity();
            return;
        }
        // When only EDGE_BOTTOM is enabled, this slides the content to the right, where the
        // library slides it up for a bottom edge.
        int target = (edgeFlags & EDGE_LEFT) != 0 || (edgeFlags & EDGE_RIGHT) == 0 ? getWidth() : -getWidth();
        slideTo(target, 0, true);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enable || contentView == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                trackingEdge = edgeAt(downX, downY);
                break;
            case MotionEvent.ACTION_MOVE:
                if (trackingEdge != 0 && !dragging) {
                    checkStartDrag(ev.getX(), ev.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                trackingEdge = 0;
                dragging = false;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!enable || contentView == null) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                trackingEdge = edgeAt(downX, downY);
                return trackingEdge != 0;
            case MotionEvent.ACTION_MOVE:
                if (trackingEdge != 0 && !dragging) {
                    checkStartDrag(ev.getX(), ev.getY());
                }
                if (dragging) {
                    moveContent(ev.getX() - downX, ev.getY() - downY);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000);
                    release(velocityTracker.getXVelocity(), velocityTracker.getYVelocity(),
                            ev.getActionMasked() == MotionEvent.ACTION_CANCEL);
                }
                dragging = false;
                trackingEdge = 0;
                velocityTracker.recycle();
                velocityTracker = null;
                return true;
            default:
                return true;
        }
    }

    private int edgeAt(float x, float y) {
        if ((edgeFlags & EDGE_LEFT) != 0 && x <= edgeSize) {
            return EDGE_LEFT;
        }
        if ((edgeFlags & EDGE_RIGHT) != 0 && x >= getWidth() - edgeSize) {
            return EDGE_RIGHT;
        }
        if ((edgeFlags & EDGE_BOTTOM) != 0 && y >= getHeight() - edgeSize) {
            return EDGE_BOTTOM;
        }
        return 0;
    }

    private void checkStartDrag(float x, float y) {
        float dx = x - downX;
        float dy = y - downY;
        boolean start;
        if (trackingEdge == EDGE_LEFT) {
            start = dx > touchSlop && Math.abs(dx) > Math.abs(dy);
        } else if (trackingEdge == EDGE_RIGHT) {
            start = -dx > touchSlop && Math.abs(dx) > Math.abs(dy);
        } else {
            start = -dy > touchSlop && Math.abs(dy) > Math.abs(dx);
        }
        if (start) {
            dragging = true;
            downX = x;
            downY = y;
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
    }

    private void moveContent(float dx, float dy) {
        if (trackingEdge == EDGE_LEFT) {
            contentView.setTranslationX(Math.max(0, dx));
        } else if (trackingEdge == EDGE_RIGHT) {
            contentView.setTranslationX(Math.min(0, dx));
        } else {
            contentView.setTranslationY(Math.min(0, dy));
        }
    }

    private void release(float vx, float vy, boolean cancelled) {
        boolean vertical = trackingEdge == EDGE_BOTTOM;
        float moved = vertical ? -contentView.getTranslationY() : Math.abs(contentView.getTranslationX());
        float size = vertical ? getHeight() : getWidth();
        float velocity = trackingEdge == EDGE_LEFT ? vx : trackingEdge == EDGE_RIGHT ? -vx : -vy;
        // A drag past the threshold finishes here even when flung back toward its edge; in the
        // library, a fling against the swipe direction slides back.
        boolean finish = !cancelled && (moved > size * SCROLL_THRESHOLD || velocity > minFlingVelocity);
        int target = 0;
        if (finish) {
            target = trackingEdge == EDGE_LEFT ? getWidth() : trackingEdge == EDGE_RIGHT ? -getWidth() : -getHeight();
        }
        slideTo(vertical ? 0 : target, vertical ? target : 0, finish);
    }

    private void slideTo(int x, int y, final boolean finish) {
        contentView.animate().translationX(x).translationY(y).setDuration(200)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        contentView.animate().setListener(null);
                        if (finish) {
                            finishActivity();
                        }
                    }
                }).start();
    }

    private void finishActivity() {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
            activity.overridePendingTransition(0, 0);
        }
    }
}
