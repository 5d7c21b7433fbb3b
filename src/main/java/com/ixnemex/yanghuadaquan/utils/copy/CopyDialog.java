/*
 * Shows a dialog with the given layout, its window offset from the screen's top-left corner to the
 * centre of an anchor view's visible area.
 */
package com.ixnemex.yanghuadaquan.utils.copy;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ixnemex.yanghuadaquan.R;

public class CopyDialog extends Dialog {
	public CopyDialog(@NonNull Context context,View layout,View tv_relative ) {
		super(context, R.style.copyDialog);
		setContentView(layout);
		
		Window window = getWindow();
		WindowManager.LayoutParams wl = window.getAttributes(); 
		wl.gravity =  Gravity.TOP|Gravity.LEFT;
		
		// place the dialog at the center of the anchor view
		Rect r = new Rect();
		tv_relative.getGlobalVisibleRect(r);
		// Midpoint of the visible rectangle: left 100 and right 300 give x 200, which TOP|LEFT
		// gravity makes the window's left edge.
		int x = r.left + (r.right - r.left) / 2;
		int y = r.top + (r.bottom - r.top) / 2;
		wl.x = x;
		wl.y = y;
		window.setAttributes(wl);
	}
}
