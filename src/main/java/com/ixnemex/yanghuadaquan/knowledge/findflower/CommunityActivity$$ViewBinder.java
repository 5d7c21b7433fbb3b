/*
 * Connects the activity's five view fields to the views with matching ids in its layout, and
 * clears them again on unbind; bind must run before any of those fields is read, and the ids are
 * the same ones named by the activity's @Bind annotations.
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

public class CommunityActivity$$ViewBinder<T extends com.ixnemex.yanghuadaquan.knowledge.findflower.CommunityActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup uses findRequiredView, so a missing id throws with the quoted field name in its
    // message instead of leaving the field null; castView then checks the found view against the
    // field's type.
    View view;
    view = finder.findRequiredView(source, R.id.rlv_ac_community, "field 'rlvAcCommunity'");
    target.rlvAcCommunity = (RecyclerView) finder.castView(view, R.id.rlv_ac_community, "field 'rlvAcCommunity'");
    view = finder.findRequiredView(source, R.id.srl_ac_community, "field 'srlAcCommunity'");
    target.srlAcCommunity = (SmartRefreshLayout) finder.castView(view, R.id.srl_ac_community, "field 'srlAcCommunity'");
    view = finder.findRequiredView(source, R.id.ll_no_content, "field 'llNoContent'");
    target.llNoContent = (LinearLayout) finder.castView(view, R.id.ll_no_content, "field 'llNoContent'");
    view = finder.findRequiredView(source, R.id.iv_pictures, "field 'ivPictures'");
    target.ivPictures = (ImageView) finder.castView(view, R.id.iv_pictures, "field 'ivPictures'");
    view = finder.findRequiredView(source, R.id.cf_pictures, "field 'cfPictures'");
    target.cfPictures = (ClassicsFooter) finder.castView(view, R.id.cf_pictures, "field 'cfPictures'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field drops the target's references to its views.
    target.rlvAcCommunity = null;
    target.srlAcCommunity = null;
    target.llNoContent = null;
    target.ivPictures = null;
    target.cfPictures = null;
  }
}
