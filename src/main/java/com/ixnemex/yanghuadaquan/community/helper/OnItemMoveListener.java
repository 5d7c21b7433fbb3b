/*
 * Callback that reports a move of one item from one list position to another.
 */
package com.ixnemex.yanghuadaquan.community.helper;

/**
 * 当数据交换时触发
 */
public interface OnItemMoveListener {
    void onItemMove(int fromPosition, int toPosition);
}
