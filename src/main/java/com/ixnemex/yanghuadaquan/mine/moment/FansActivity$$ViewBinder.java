/*
 * Connects the six view fields of FansActivity to views in its layout and later detaches them.
 * bind looks up each id in source through the finder, which fails with the quoted field name when
 * a required view is missing, and then casts the view to the field's declared type. unbind sets
 * the same six fields back to null.
 */
package com.ixnemex.yanghuadaquan.mine.moment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnemex.yanghuadaquan.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class FansActivity$$ViewBinder<T extends com.ixnemex.yanghuadaquan.mine.moment.FansActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_no_content_des, "field 'tvNoContentDes'");
    target.tvNoContentDes = finder.castView(view, R.id.tv_no_content_des, "field 'tvNoContentDes'");
    view = finder.findRequiredView(source, R.id.ll_no_content, "field 'llNoContent'");
    target.llNoContent = finder.castView(view, R.id.ll_no_content, "field 'llNoContent'");
    view = finder.findRequiredView(source, R.id.rlv_fans, "field 'rlvFans'");
    target.rlvFans = finder.castView(view, R.id.rlv_fans, "field 'rlvFans'");
    view = finder.findRequiredView(source, R.id.iv_fans, "field 'ivFans'");
    target.ivFans = finder.castView(view, R.id.iv_fans, "field 'ivFans'");
    view = finder.findRequiredView(source, R.id.cf_fans, "field 'cfFans'");
    target.cfFans = finder.castView(view, R.id.cf_fans, "field 'cfFans'");
    view = finder.findRequiredView(source, R.id.srl_fans, "field 'srlFans'");
    target.srlFans = finder.castView(view, R.id.srl_fans, "field 'srlFans'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields that bind set, so the activity stops holding those views after
    // unbinding. A field added to bind must also be cleared here.
    target.tvNoContentDes = null;
    target.llNoContent = null;
    target.rlvFans = null;
    target.ivFans = null;
    target.cfFans = null;
    target.srlFans = null;
  }
}
