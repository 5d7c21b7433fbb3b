/*
 * Process-wide singleton that holds one CustomViewpager and one RadioGroup so any code can reach
 * them through getInstance(); both fields start null and keep whatever was set last.
 */
package com.hc.base.util;

import android.widget.RadioGroup;

public class CacheUtil {

    private CustomViewpager vp;
    private RadioGroup group;

    private static CacheUtil cacheUtil = null;

    public static synchronized CacheUtil getInstance() {
        if (cacheUtil == null) {
            cacheUtil = new CacheUtil();
        }
        return cacheUtil;
    }

    public CustomViewpager getVp() {
        return vp;
    }

    public void setVp(CustomViewpager vp) {
        this.vp = vp;
    }

    public RadioGroup getGroup() {
        return group;
    }

    public void setGroup(RadioGroup group) {
        this.group = group;
    }
}
