/*
 * Copies view references from the activity's layout into fields of a CommunityDetailActivity and
 * clears them again. bind looks up each of sixteen views by resource id, casts it to the type of
 * the matching field and stores it on the target. unbind sets the same sixteen fields back to
 * null. bind can only succeed once the layout holding these ids is in place, and unbind belongs
 * after the views are no longer needed.
 */
package com.ixnemex.yanghuadaquan.community.communitydetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.wedgit.VScrollScreenLayout;

/**
 * The type bound T lets one binder serve the activity or any subclass of it, since every field it
 * writes is declared on CommunityDetailActivity.
 */
public class CommunityDetailActivity$$ViewBinder<T extends CommunityDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the object the finder searches for views. The description strings only name the
     * field in the error the finder raises when a required view is absent or has the wrong type.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One View variable is reused for every lookup, because each value is only needed until it
        // has been cast into its field.
        View view;
        // findRequiredView does not hand back null. A missing id stops binding with an exception,
        // so fields assigned before the failure stay set and those after it stay unassigned.
        view = finder.findRequiredView(source, R.id.ll_community_detail_back, "field 'llCommunityDetailBack'");
        target.llCommunityDetailBack = finder.castView(view, R.id.ll_community_detail_back, "field 'llCommunityDetailBack'");
        view = finder.findRequiredView(source, R.id.tv_community_detail_name, "field 'tvCommunityDetailName'");
        target.tvCommunityDetailName = finder.castView(view, R.id.tv_community_detail_name, "field 'tvCommunityDetailName'");
        view = finder.findRequiredView(source, R.id.ll_community_detail_more, "field 'llCommunityDetailMore'");
        target.llCommunityDetailMore = finder.castView(view, R.id.ll_community_detail_more, "field 'llCommunityDetailMore'");
        view = finder.findRequiredView(source, R.id.tv_community_detail_floor_host, "field 'tvCommunityDetailFloorHost'");
        target.tvCommunityDetailFloorHost = finder.castView(view, R.id.tv_community_detail_floor_host, "field 'tvCommunityDetailFloorHost'");
        view = finder.findRequiredView(source, R.id.iv_community_detail_option, "field 'ivCommunityDetailOption'");
        target.ivCommunityDetailOption = finder.castView(view, R.id.iv_community_detail_option, "field 'ivCommunityDetailOption'");
        view = finder.findRequiredView(source, R.id.rl_actionbar, "field 'rlActionbar'");
        target.rlActionbar = finder.castView(view, R.id.rl_actionbar, "field 'rlActionbar'");
        // vslCommunity is cast to the project's VScrollScreenLayout, so the view with this id in
        // the layout must be of that type or a subclass of it.
        view = finder.findRequiredView(source, R.id.vsl_community, "field 'vslCommunity'");
        target.vslCommunity = finder.castView(view, R.id.vsl_community, "field 'vslCommunity'");
        view = finder.findRequiredView(source, R.id.tv_community_detail_comment, "field 'tvCommunityDetailComment'");
        target.tvCommunityDetailComment = finder.castView(view, R.id.tv_community_detail_comment, "field 'tvCommunityDetailComment'");
        view = finder.findRequiredView(source, R.id.iv_community_detail_praise, "field 'ivCommunityDetailPraise'");
        target.ivCommunityDetailPraise = finder.castView(view, R.id.iv_community_detail_praise, "field 'ivCommunityDetailPraise'");
        view = finder.findRequiredView(source, R.id.tv_community_detail_praise_num, "field 'tvCommunityDetailPraiseNum'");
        target.tvCommunityDetailPraiseNum = finder.castView(view, R.id.tv_community_detail_praise_num, "field 'tvCommunityDetailPraiseNum'");
        view = finder.findRequiredView(source, R.id.iv_community_detail_reply, "field 'ivCommunityDetailReply'");
        target.ivCommunityDetailReply = finder.castView(view, R.id.iv_community_detail_reply, "field 'ivCommunityDetailReply'");
        view = finder.findRequiredView(source, R.id.tv_community_detail_reply_num, "field 'tvCommunityDetailReplyNum'");
        target.tvCommunityDetailReplyNum = finder.castView(view, R.id.tv_community_detail_reply_num, "field 'tvCommunityDetailReplyNum'");
        view = finder.findRequiredView(source, R.id.iv_community_detail_share, "field 'ivCommunityDetailShare'");
        target.ivCommunityDetailShare = finder.castView(view, R.id.iv_community_detail_share, "field 'ivCommunityDetailShare'");
        view = finder.findRequiredView(source, R.id.tv_community_order, "field 'tvCommunityOrder'");
        target.tvCommunityOrder = finder.castView(view, R.id.tv_community_order, "field 'tvCommunityOrder'");
        view = finder.findRequiredView(source, R.id.tv_community_page, "field 'tvCommunityPage'");
        target.tvCommunityPage = finder.castView(view, R.id.tv_community_page, "field 'tvCommunityPage'");
        view = finder.findRequiredView(source, R.id.rl_page, "field 'rlPage'");
        target.rlPage = finder.castView(view, R.id.rl_page, "field 'rlPage'");
    }

    /**
     * Dropping the references lets the views be garbage collected once the layout is gone. After
     * this, any use of these fields on the activity sees null.
     */
    @Override
    public void unbind(T target) {
        target.llCommunityDetailBack = null;
        target.tvCommunityDetailName = null;
        target.llCommunityDetailMore = null;
        target.tvCommunityDetailFloorHost = null;
        target.ivCommunityDetailOption = null;
        target.rlActionbar = null;
        target.vslCommunity = null;
        target.tvCommunityDetailComment = null;
        target.ivCommunityDetailPraise = null;
        target.tvCommunityDetailPraiseNum = null;
        target.ivCommunityDetailReply = null;
        target.tvCommunityDetailReplyNum = null;
        target.ivCommunityDetailShare = null;
        target.tvCommunityOrder = null;
        target.tvCommunityPage = null;
        target.rlPage = null;
    }
}
