package com.ixnemex.yanghuadaquan.wedgit.recyclerview;

/**
 * Hears taps on the swipe menu buttons of a {@link SwipeRecyclerView}.
 */
public interface OnItemMenuClickListener {
    void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition);
}
