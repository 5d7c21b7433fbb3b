/*
 * Connects the five annotated fields of PlantTypeActivity to the views in its layout by id, and
 * clears them again on unbind.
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

public class PlantTypeActivity$$ViewBinder<T extends PlantTypeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up as required, so a layout missing one of these ids fails here with the
   * quoted field name. The view is then cast to the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_plant_type, "field 'ivPlantType'");
    target.ivPlantType = finder.castView(view, R.id.iv_plant_type, "field 'ivPlantType'");
    view = finder.findRequiredView(source, R.id.rlv_plant_type, "field 'rlvPlantType'");
    target.rlvPlantType = finder.castView(view, R.id.rlv_plant_type, "field 'rlvPlantType'");
    view = finder.findRequiredView(source, R.id.cf_plant_type, "field 'cfPlantType'");
    target.cfPlantType = finder.castView(view, R.id.cf_plant_type, "field 'cfPlantType'");
    view = finder.findRequiredView(source, R.id.srl_plant_type, "field 'srlPlantType'");
    target.srlPlantType = finder.castView(view, R.id.srl_plant_type, "field 'srlPlantType'");
    view = finder.findRequiredView(source, R.id.ll_no_content, "field 'llNoContent'");
    target.llNoContent = finder.castView(view, R.id.ll_no_content, "field 'llNoContent'");
  }

  /**
   * Nulls every bound field, so the activity no longer holds its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.ivPlantType = null;
    target.rlvPlantType = null;
    target.cfPlantType = null;
    target.srlPlantType = null;
    target.llNoContent = null;
  }
}
