// Stand-in for SmartRefreshLayout 1.x's RefreshState (not served by any registry): the states the header and
// footer show.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None,
    PullDownToRefresh, ReleaseToRefresh, Refreshing, RefreshFinish,
    PullUpToLoad, ReleaseToLoad, Loading, LoadFinish
}
