/*
 * Binds the six views that FlowerDetailActivity marks with @Bind into that activity's fields, and
 * clears them again. For each id, bind asks the ButterKnife Finder for the view in source and then
 * casts it to the field's declared type. The string passed with each id names the field, so a
 * missing view or a wrong type reports which field failed. unbind sets the same six fields back to
 * null, so the activity no longer holds the views.
 */
package com.ixnemex.yanghuadaquan.flower;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnemex.yanghuadaquan.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

/**
 * ButterKnife
 */

public class FlowerDetailActivity$$ViewBinder<T extends FlowerDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The same view local is reused for each id in turn. Every lookup is a required one, so
        // the layout must contain all six ids.
        View view = finder.findRequiredView(source, R.id.rlv_flower_detail, "field 'rlvFlowerDetail'");
        target.rlvFlowerDetail = finder.castView(view, R.id.rlv_flower_detail, "field 'rlvFlowerDetail'");
        view = finder.findRequiredView(source, R.id.tv_flower_detail_comment, "field 'tvFlowerDetailComment'");
        target.tvFlowerDetailComment = finder.castView(view, R.id.tv_flower_detail_comment, "field 'tvFlowerDetailComment'");
        view = finder.findRequiredView(source, R.id.iv_flower_detail_praise, "field 'ivFlowerDetailPraise'");
        target.ivFlowerDetailPraise = finder.castView(view, R.id.iv_flower_detail_praise, "field 'ivFlowerDetailPraise'");
        view = finder.findRequiredView(source, R.id.iv_flower_detail_share, "field 'ivFlowerDetailShare'");
        target.ivFlowerDetailShare = finder.castView(view, R.id.iv_flower_detail_share, "field 'ivFlowerDetailShare'");
        view = finder.findRequiredView(source, R.id.cf_flower_detail, "field 'cfFlowerDetail'");
        target.cfFlowerDetail = finder.castView(view, R.id.cf_flower_detail, "field 'cfFlowerDetail'");
        view = finder.findRequiredView(source, R.id.srl_flower_detail, "field 'srlFlowerDetail'");
        target.srlFlowerDetail = finder.castView(view, R.id.srl_flower_detail, "field 'srlFlowerDetail'");
    }

    /**
     * This must mirror bind field for field. A field that is bound above but not nulled here stays
     * referenced after unbind.
     */
    @Override
    public void unbind(T target) {
        target.rlvFlowerDetail = null;
        target.tvFlowerDetailComment = null;
        target.ivFlowerDetailPraise = null;
        target.ivFlowerDetailShare = null;
        target.cfFlowerDetail = null;
        target.srlFlowerDetail = null;
    }
}
