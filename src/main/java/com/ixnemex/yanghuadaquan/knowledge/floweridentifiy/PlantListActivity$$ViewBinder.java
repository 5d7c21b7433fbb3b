/*
 * Connects PlantListActivity's five view fields to the views with matching ids in its layout. bind
 * looks up each view in the source, fails with the quoted field name if it is missing or of the
 * wrong type, and stores it on the target.
 */
package com.ixnemex.yanghuadaquan.knowledge.floweridentifiy;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnemex.yanghuadaquan.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class PlantListActivity$$ViewBinder<T extends PlantListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // No click listeners are set here; row clicks come through the adapter listener that the
    // activity registers.
    View view;
    view = finder.findRequiredView(source, R.id.iv_plant_list, "field 'ivPlantList'");
    target.ivPlantList = finder.castView(view, R.id.iv_plant_list, "field 'ivPlantList'");
    view = finder.findRequiredView(source, R.id.rlv_plant_list, "field 'rlvPlantList'");
    target.rlvPlantList = finder.castView(view, R.id.rlv_plant_list, "field 'rlvPlantList'");
    view = finder.findRequiredView(source, R.id.cf_plant_list, "field 'cfPlantList'");
    target.cfPlantList = finder.castView(view, R.id.cf_plant_list, "field 'cfPlantList'");
    view = finder.findRequiredView(source, R.id.srl_plant_list, "field 'srlPlantList'");
    target.srlPlantList = finder.castView(view, R.id.srl_plant_list, "field 'srlPlantList'");
    view = finder.findRequiredView(source, R.id.tv_plant_list, "field 'tvPlantList'");
    target.tvPlantList = finder.castView(view, R.id.tv_plant_list, "field 'tvPlantList'");
  }

  @Override
  public void unbind(T target) {
    // Clears the same five fields that bind set, so the activity stops holding these views after
    // unbinding.
    target.ivPlantList = null;
    target.rlvPlantList = null;
    target.cfPlantList = null;
    target.srlPlantList = null;
    target.tvPlantList = null;
  }
}
