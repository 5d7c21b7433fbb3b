/*
 * Binds the rlv_plant_index view of a PlantIndexActivity to its rlvPlantIndex field through
 * ButterKnife's required-view lookup, and sets that field back to null on unbind.
 */
package com.ixnemex.yanghuadaquan.knowledge.findflower;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ixnemex.yanghuadaquan.R;

public class PlantIndexActivity$$ViewBinder<T extends com.ixnemex.yanghuadaquan.knowledge.findflower.PlantIndexActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.rlv_plant_index, "field 'rlvPlantIndex'");
    target.rlvPlantIndex = (RecyclerView) finder.castView(view, R.id.rlv_plant_index, "field 'rlvPlantIndex'");
  }

  @Override
  public void unbind(T target) {
    target.rlvPlantIndex = null;
  }
}
