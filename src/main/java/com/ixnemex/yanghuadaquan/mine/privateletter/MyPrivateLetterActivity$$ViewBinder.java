/*
 * Copies three views from the private-letter layout into the activity's fields, each found by
 * resource id and cast to the field's type, and clears those fields again on unbind.
 */
package com.ixnemex.yanghuadaquan.mine.privateletter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.ixnemex.yanghuadaquan.R;

public class MyPrivateLetterActivity$$ViewBinder<T extends MyPrivateLetterActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted text names the field in the error findRequiredView raises when the id is
        // missing, so a layout without any of these ids fails here at bind time rather than later
        // in initView.
        view = finder.findRequiredView(source, R.id.iv_private_letter_back, "field 'ivPrivateLetterBack'");
        target.ivPrivateLetterBack = finder.castView(view, R.id.iv_private_letter_back, "field 'ivPrivateLetterBack'");
        view = finder.findRequiredView(source, R.id.iv_private_letter_add, "field 'ivPrivateLetterAdd'");
        target.ivPrivateLetterAdd = finder.castView(view, R.id.iv_private_letter_add, "field 'ivPrivateLetterAdd'");
        view = finder.findRequiredView(source, R.id.ll_private_letter_search, "field 'llPrivateLetterSearch'");
        target.llPrivateLetterSearch = finder.castView(view, R.id.ll_private_letter_search, "field 'llPrivateLetterSearch'");
    }

    @Override
    public void unbind(T target) {
        // After unbind, any activity code that reads these three fields gets null.
        target.ivPrivateLetterBack = null;
        target.ivPrivateLetterAdd = null;
        target.llPrivateLetterSearch = null;
    }
}
