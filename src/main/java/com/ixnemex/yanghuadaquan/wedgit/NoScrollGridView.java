package com.ixnemex.yanghuadaquan.wedgit;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The knowledge page's name for {@link MyGridView}: a GridView as tall as all its rows.
 */
public class NoScrollGridView extends MyGridView {

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
