/*
 * Binds the six views of the community list layout to the fragment's package-visible fields, and
 * clears them again. bind looks up each id through the finder and then casts the view to the
 * field's type. Because findRequiredView is used, a missing view fails the bind instead of leaving
 * a field null. unbind nulls the same six fields, so the fragment stops holding views after
 * teardown. The fragment calls ButterKnife.bind in onCreateView and ButterKnife.unbind in
 * onDestroyView, which brackets the time these fields are usable.
 */
package com.ixnemex.yanghuadaquan.community;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnemex.yanghuadaquan.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class CommunityListFragment$$ViewBinder<T extends com.ixnemex.yanghuadaquan.community.CommunityListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The last argument is the description used in the error message when the view is missing or
    // has the wrong type, and it names the target field.
    view = finder.findRequiredView(source, R.id.iv_fm_community_list, "field 'ivFmCommunityList'");
    target.ivFmCommunityList = (ImageView) finder.castView(view, R.id.iv_fm_community_list, "field 'ivFmCommunityList'");
    view = finder.findRequiredView(source, R.id.rlv_fm_community_list, "field 'rlvFmCommunityList'");
    target.rlvFmCommunityList = (RecyclerView) finder.castView(view, R.id.rlv_fm_community_list, "field 'rlvFmCommunityList'");
    view = finder.findRequiredView(source, R.id.cf_fm_community_list, "field 'cfFmCommunityList'");
    target.cfFmCommunityList = (ClassicsFooter) finder.castView(view, R.id.cf_fm_community_list, "field 'cfFmCommunityList'");
    view = finder.findRequiredView(source, R.id.srl_fm_community_list, "field 'srlFmCommunityList'");
    target.srlFmCommunityList = (SmartRefreshLayout) finder.castView(view, R.id.srl_fm_community_list, "field 'srlFmCommunityList'");
    view = finder.findRequiredView(source, R.id.tv_no_content_des, "field 'tvNoContentDes'");
    target.tvNoContentDes = (TextView) finder.castView(view, R.id.tv_no_content_des, "field 'tvNoContentDes'");
    view = finder.findRequiredView(source, R.id.ll_no_content, "field 'llNoContent'");
    target.llNoContent = (LinearLayout) finder.castView(view, R.id.ll_no_content, "field 'llNoContent'");
  }

  @Override
  public void unbind(T target) {
    // The fields are nulled in the same order they were bound. Fragment code that can still run
    // after unbind, such as the network callbacks, null-checks these views for that reason.
    target.ivFmCommunityList = null;
    target.rlvFmCommunityList = null;
    target.cfFmCommunityList = null;
    target.srlFmCommunityList = null;
    target.tvNoContentDes = null;
    target.llNoContent = null;
  }
}
