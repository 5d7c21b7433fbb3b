/*
 * Callbacks a drag-capable item holder receives when it is picked up and when it is released.
 */
package com.ixnemex.yanghuadaquan.community.helper;

/**
 * 选中/放下 ItemView
 */
public interface OnDragVHListener {
    void onItemSelected();

    void onItemFinish();
}
