/*
 * Makes a text view copyable by long press. The press tints the view's background and shows a
 * CopyDialog at the view's centre, and a tap on that dialog puts the view's text on the clipboard.
 * ifCopyState stops a second press from opening another dialog while one is up. Cancelling the
 * dialog restores the background and clears the flag. Both constructors wire the same long-press
 * listener.
 */
package com.ixnemex.yanghuadaquan.utils.copy;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.wedgit.ExpandTextView;

public class CopyShowerUtil {
	private TextView tv_test;
	private Context mContext;
	
	/**
	 * This background is set back on leaving copy state; the default has zero alpha, so it is
	 * transparent rather than the view's earlier background.
	 */
	private int        originalColor = 0x00FFFFFF;
	private int 	   highLightColor = Color.LTGRAY;
	private boolean    ifCopyState = false;
	
	public CopyShowerUtil(Context context,TextView tv_test_T) {
		mContext = context;
		tv_test = tv_test_T;
		tv_test.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				gotoCopyState();
				// Returning false leaves the long click unconsumed, so other long-click handling
				// still runs.
				return false;
			}
		});
	}


    public CopyShowerUtil(Context context, ExpandTextView tv_test_T) {
        mContext = context;
        tv_test = tv_test_T;
        tv_test.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                gotoCopyState();
                return false;
            }
        });
    }

    public void setOriginalColor(int originalColor) {
		this.originalColor = originalColor;
	}


	public void setHighLightColor(int highLightColor) {
		this.highLightColor = highLightColor;
	}
	
	private void gotoCopyState() {
		if( ! ifCopyState ){
			tv_test.setBackgroundColor(highLightColor);
			
			@SuppressLint("InflateParams") 
			View layout = LayoutInflater.from(mContext).inflate(R.layout.copy_tv_corner,null);
			
			final CopyDialog copyDialog = new CopyDialog(mContext, layout,tv_test);
			layout.setOnClickListener(new View.OnClickListener() {
				@SuppressLint("NewApi")
				@Override
				public void onClick(View v) {
					ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE); 
					ClipData clip = ClipData.newHtmlText(null, tv_test.getText().toString(), null); 
					cmb.setPrimaryClip(clip); 
					// cancel() is what runs the cancel listener below, which restores the
					// background; dismiss() alone would not.
					copyDialog.dismiss();
					copyDialog.cancel();
				}
			});
			copyDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					leaveCopyState();
				}
			});
			copyDialog.show();
			ifCopyState = true;
		}
	}
	
	private void leaveCopyState() {
		if( ifCopyState ){
			tv_test.setBackgroundColor(originalColor);
			ifCopyState = false;
		}
	}
}
