package com.ixnemex.yanghuadaquan.wedgit;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * {@link NormalDecoration} for a vertical list whose current group's header also stays pinned at
 * the top while its items scroll under it; the next group's header pushes it up.
 */
public abstract class NormalDecorationList extends NormalDecoration {

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildCount() == 0) {
            return;
        }
        View first = parent.getChildAt(0);
        int pos = parent.getChildAdapterPosition(first);
        if (pos == RecyclerView.NO_POSITION) {
            return;
        }
        int top = parent.getPaddingTop();
        // While the last item of this group leaves the top, the pinned header leaves with it.
        if (pos + 1 < parent.getAdapter().getItemCount() && isFirstInGroup(pos + 1)) {
            top = Math.min(top, first.getBottom() - headerHeight);
        }
        // Find the group start: walk back to the first position of the group.
        int start = pos;
        while (start > 0 && !isFirstInGroup(start)) {
            start--;
        }
        drawHeader(c, parent, start, parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight());
    }
}
