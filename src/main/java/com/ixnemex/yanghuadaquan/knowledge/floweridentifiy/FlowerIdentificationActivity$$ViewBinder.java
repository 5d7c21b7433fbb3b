/*
 * Connects the identification activity's twelve view fields to the views in its layout and sets up
 * click handling for three of them. bind looks up each view by id in the given source, casts it to
 * the field's type and stores it on the target. unbind clears the same fields. The album, shoot
 * and detail views also get a debounced listener that forwards the click to the target's
 * onViewClicked, which switches on the view id.
 */
package com.ixnemex.yanghuadaquan.knowledge.floweridentifiy;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.yanghuadaquan.R;

public class FlowerIdentificationActivity$$ViewBinder<T extends FlowerIdentificationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the layout has no view
    // with this id, and castView fails when the view is not of the field's type. A layout change
    // that drops or retypes any of these ids therefore breaks binding at once instead of leaving a
    // null field.
    view = finder.findRequiredView(source, R.id.iv_flower_identification, "field 'ivFlowerIdentification'");
    target.ivFlowerIdentification = finder.castView(view, R.id.iv_flower_identification, "field 'ivFlowerIdentification'");
    view = finder.findRequiredView(source, R.id.iv_flower_identification_finding, "field 'ivFlowerIdentificationFinding'");
    target.ivFlowerIdentificationFinding = finder.castView(view, R.id.iv_flower_identification_finding, "field 'ivFlowerIdentificationFinding'");
    view = finder.findRequiredView(source, R.id.ll_flower_identification_finding, "field 'llFlowerIdentificationFinding'");
    target.llFlowerIdentificationFinding = finder.castView(view, R.id.ll_flower_identification_finding, "field 'llFlowerIdentificationFinding'");
    view = finder.findRequiredView(source, R.id.ll_flower_identification_nothing, "field 'llFlowerIdentificationNothing'");
    target.llFlowerIdentificationNothing = finder.castView(view, R.id.ll_flower_identification_nothing, "field 'llFlowerIdentificationNothing'");
    view = finder.findRequiredView(source, R.id.tv_flower_identification_num, "field 'tvFlowerIdentificationNum'");
    target.tvFlowerIdentificationNum = finder.castView(view, R.id.tv_flower_identification_num, "field 'tvFlowerIdentificationNum'");
    view = finder.findRequiredView(source, R.id.vp_flower_identification, "field 'vpFlowerIdentification'");
    target.vpFlowerIdentification = finder.castView(view, R.id.vp_flower_identification, "field 'vpFlowerIdentification'");
    view = finder.findRequiredView(source, R.id.tv_flower_identification_name, "field 'tvFlowerIdentificationName'");
    target.tvFlowerIdentificationName = finder.castView(view, R.id.tv_flower_identification_name, "field 'tvFlowerIdentificationName'");
    view = finder.findRequiredView(source, R.id.tv_flower_identification_des, "field 'tvFlowerIdentificationDes'");
    target.tvFlowerIdentificationDes = finder.castView(view, R.id.tv_flower_identification_des, "field 'tvFlowerIdentificationDes'");
    // The description names both the field and the click method because this one lookup serves
    // both bindings.
    view = finder.findRequiredView(source, R.id.ll_flower_identification_detail, "field 'llFlowerIdentificationDetail' and method 'onViewClicked'");
    target.llFlowerIdentificationDetail = finder.castView(view, R.id.ll_flower_identification_detail, "field 'llFlowerIdentificationDetail'");
    // A later setOnClickListener on this same view replaces this listener. The activity's
    // initWeight sets its own listener on the detail row, and onViewClicked has no branch for this
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_flower_identification_flower, "field 'llFlowerIdentificationFlower'");
    target.llFlowerIdentificationFlower = finder.castView(view, R.id.ll_flower_identification_flower, "field 'llFlowerIdentificationFlower'");
    view = finder.findRequiredView(source, R.id.iv_flower_identification_album, "field 'ivFlowerIdentificationAlbum' and method 'onViewClicked'");
    target.ivFlowerIdentificationAlbum = finder.castView(view, R.id.iv_flower_identification_album, "field 'ivFlowerIdentificationAlbum'");
    // DebouncingOnClickListener ignores further clicks until the main thread has posted back after
    // the previous one, so a quick double tap starts only one picker request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_flower_identification_shoot, "field 'ivFlowerIdentificationShoot' and method 'onViewClicked'");
    target.ivFlowerIdentificationShoot = finder.castView(view, R.id.iv_flower_identification_shoot, "field 'ivFlowerIdentificationShoot'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears each of the twelve fields that bind set, so the target stops holding these views.
    // Setting a field to null does not remove the click listeners already attached to the views.
    target.ivFlowerIdentification = null;
    target.ivFlowerIdentificationFinding = null;
    target.llFlowerIdentificationFinding = null;
    target.llFlowerIdentificationNothing = null;
    target.tvFlowerIdentificationNum = null;
    target.vpFlowerIdentification = null;
    target.tvFlowerIdentificationName = null;
    target.tvFlowerIdentificationDes = null;
    target.llFlowerIdentificationDetail = null;
    target.llFlowerIdentificationFlower = null;
    target.ivFlowerIdentificationAlbum = null;
    target.ivFlowerIdentificationShoot = null;
  }
}
