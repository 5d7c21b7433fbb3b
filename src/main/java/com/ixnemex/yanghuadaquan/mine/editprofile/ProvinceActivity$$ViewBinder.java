/*
 * Binds the four ProvinceActivity views by id into its fields and routes clicks on both province
 * text views to onViewClicked; each lookup fails with its field description if the view is absent.
 */
package com.ixnemex.yanghuadaquan.mine.editprofile;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.yanghuadaquan.R;

public class ProvinceActivity$$ViewBinder<T extends com.ixnemex.yanghuadaquan.mine.editprofile.ProvinceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rlv_area, "field 'rlvArea'");
    target.rlvArea = finder.castView(view, R.id.rlv_area, "field 'rlvArea'");
    view = finder.findRequiredView(source, R.id.tv_province_notshow, "field 'tvProvinceNotshow' and method 'onViewClicked'");
    target.tvProvinceNotshow = finder.castView(view, R.id.tv_province_notshow, "field 'tvProvinceNotshow'");
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_province_location, "field 'tvProvinceLocation' and method 'onViewClicked'");
    target.tvProvinceLocation = finder.castView(view, R.id.tv_province_location, "field 'tvProvinceLocation'");
    // Uses the same handler as tv_province_notshow; onViewClicked tells the two apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = finder.castView(view, R.id.ll, "field 'll'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners set in bind stay on the views.
    target.rlvArea = null;
    target.tvProvinceNotshow = null;
    target.tvProvinceLocation = null;
    target.ll = null;
  }
}
