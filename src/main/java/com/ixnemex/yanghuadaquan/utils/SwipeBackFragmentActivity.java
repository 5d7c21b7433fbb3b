package com.ixnemex.yanghuadaquan.utils;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * A FragmentActivity that closes on a swipe from the left edge (the chat screens).
 */
public class SwipeBackFragmentActivity extends SwipeBackActivity {
}
