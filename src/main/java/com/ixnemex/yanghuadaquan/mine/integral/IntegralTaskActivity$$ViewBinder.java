/*
 * Connects IntegralTaskActivity's view fields to its inflated layout and wires its click handlers.
 * bind looks up each of twelve views by id in the source, casts it to the field's declared type
 * and stores it on the target. Five of those views also get a click listener that forwards to
 * target.onViewClicked, where the view id picks the action. unbind clears the same twelve fields,
 * so bind must run before any field is read, and the fields are null again after unbind.
 */
package com.ixnemex.yanghuadaquan.mine.integral;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.yanghuadaquan.R;

public class IntegralTaskActivity$$ViewBinder<T extends IntegralTaskActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each pair of statements finds a view and then
        // casts it into its field.
        View view;
        // findRequiredView fails with the quoted description if the id is absent, so a layout
        // missing any of these ids stops binding instead of leaving a null field behind.
        view = (View) finder.findRequiredView(source, R.id.ll_my_integral_rank, "field 'llMyIntegralRank' and method 'onViewClicked'");
        target.llMyIntegralRank = (LinearLayout) finder.castView(view, R.id.ll_my_integral_rank, "field 'llMyIntegralRank'");
        // A DebouncingOnClickListener drops a tap that arrives before the previous click has been
        // handled, so a quick double tap cannot open two screens or call finish twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All five clickable views share this one handler, which tells them apart by view
                // id.
                target.onViewClicked(p0);
            }
        });
        // The list gets no listener: only the five ids named in onViewClicked's annotation are
        // clickable, and the other views only display data.
        view = (View) finder.findRequiredView(source, R.id.rlv_my_integral, "field 'rlvMyIntegral'");
        target.rlvMyIntegral = (RecyclerView) finder.castView(view, R.id.rlv_my_integral, "field 'rlvMyIntegral'");
        view = (View) finder.findRequiredView(source, R.id.tv_my_integral_detail, "field 'tvMyIntegralDetail' and method 'onViewClicked'");
        target.tvMyIntegralDetail = (TextView) finder.castView(view, R.id.tv_my_integral_detail, "field 'tvMyIntegralDetail'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_my_integral_rank, "field 'ivMyIntegralRank'");
        target.ivMyIntegralRank = (ImageView) finder.castView(view, R.id.iv_my_integral_rank, "field 'ivMyIntegralRank'");
        view = (View) finder.findRequiredView(source, R.id.iv_my_integral_bk, "field 'ivMyIntegralBk' and method 'onViewClicked'");
        target.ivMyIntegralBk = (ImageView) finder.castView(view, R.id.iv_my_integral_bk, "field 'ivMyIntegralBk'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.pb_my_integral_rank, "field 'pbMyIntegralRank'");
        // The progress bar is bound like the text views; its value is set later from the server
        // response.
        target.pbMyIntegralRank = (ProgressBar) finder.castView(view, R.id.pb_my_integral_rank, "field 'pbMyIntegralRank'");
        view = (View) finder.findRequiredView(source, R.id.tv_my_integral_rank, "field 'tvMyIntegralRank'");
        target.tvMyIntegralRank = (TextView) finder.castView(view, R.id.tv_my_integral_rank, "field 'tvMyIntegralRank'");
        view = (View) finder.findRequiredView(source, R.id.tv_my_integral_total, "field 'tvMyIntegralTotal'");
        target.tvMyIntegralTotal = (TextView) finder.castView(view, R.id.tv_my_integral_total, "field 'tvMyIntegralTotal'");
        view = (View) finder.findRequiredView(source, R.id.tv_my_integral_shop, "field 'tvMyIntegralShop' and method 'onViewClicked'");
        target.tvMyIntegralShop = (TextView) finder.castView(view, R.id.tv_my_integral_shop, "field 'tvMyIntegralShop'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_my_integral_user_integral, "field 'tvMyIntegralUserIntegral'");
        target.tvMyIntegralUserIntegral = (TextView) finder.castView(view, R.id.tv_my_integral_user_integral, "field 'tvMyIntegralUserIntegral'");
        view = (View) finder.findRequiredView(source, R.id.tv_my_integral_intro, "field 'tvMyIntegralIntro' and method 'onViewClicked'");
        target.tvMyIntegralIntro = (TextView) finder.castView(view, R.id.tv_my_integral_intro, "field 'tvMyIntegralIntro'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_my_integral, "field 'tvMyIntegral'");
        target.tvMyIntegral = (TextView) finder.castView(view, R.id.tv_my_integral, "field 'tvMyIntegral'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every field drops the activity's references to the view hierarchy, so any field
        // read after this point is null.
        target.llMyIntegralRank = null;
        target.rlvMyIntegral = null;
        target.tvMyIntegralDetail = null;
        target.ivMyIntegralRank = null;
        target.ivMyIntegralBk = null;
        target.pbMyIntegralRank = null;
        target.tvMyIntegralRank = null;
        target.tvMyIntegralTotal = null;
        target.tvMyIntegralShop = null;
        target.tvMyIntegralUserIntegral = null;
        target.tvMyIntegralIntro = null;
        target.tvMyIntegral = null;
    }
}
