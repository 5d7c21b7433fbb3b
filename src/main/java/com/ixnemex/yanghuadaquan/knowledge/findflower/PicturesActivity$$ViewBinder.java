/*
 * Looks up the five views that PicturesActivity binds, by resource id in the given source, casts
 * each to its field's type and stores it on the target. unbind sets the same five fields back to
 * null.
 */
package com.ixnemex.yanghuadaquan.knowledge.findflower;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.ixnemex.yanghuadaquan.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

/**
 * The type is generic over T, so any PicturesActivity subtype can use this binder. The fields are
 * package-private, which lets this class, in the same package, assign them directly.
 */
public class PicturesActivity$$ViewBinder<T extends PicturesActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each view is looked up as required, so a layout missing one of these ids fails at bind
        // time. The quoted field name only labels that error.
        view = finder.findRequiredView(source, R.id.rlv_pictures, "field 'rlvPictures'");
        target.rlvPictures = finder.castView(view, R.id.rlv_pictures, "field 'rlvPictures'");
        view = finder.findRequiredView(source, R.id.srl_pictures, "field 'srlPictures'");
        target.srlPictures = finder.castView(view, R.id.srl_pictures, "field 'srlPictures'");
        view = finder.findRequiredView(source, R.id.ll_no_content, "field 'llNoContent'");
        target.llNoContent = finder.castView(view, R.id.ll_no_content, "field 'llNoContent'");
        view = finder.findRequiredView(source, R.id.iv_pictures, "field 'ivPictures'");
        target.ivPictures = finder.castView(view, R.id.iv_pictures, "field 'ivPictures'");
        view = finder.findRequiredView(source, R.id.cf_pictures, "field 'cfPictures'");
        target.cfPictures = finder.castView(view, R.id.cf_pictures, "field 'cfPictures'");
    }

    @Override
    public void unbind(T target) {
        // After unbind the target no longer holds references to these views, and any later use of
        // these fields sees null.
        target.rlvPictures = null;
        target.srlPictures = null;
        target.llNoContent = null;
        target.ivPictures = null;
        target.cfPictures = null;
    }
}
