package com.ixnemex.yanghuadaquan;

import com.hc.base.base.BaseActivity;

/**
 * The base of the app's screens: com.hc.base's title bar screen. Subclasses set their content view before
 * calling super.onCreate.
 */
public class MBaseAty extends BaseActivity {
}
