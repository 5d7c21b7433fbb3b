/*
 * Connects MomentsActivity's view fields to its inflated layout and sends its clickable views to
 * one handler. bind looks up each id in source through the Finder, casts the view to the field's
 * declared type and stores it on target. For thirteen of those views it also attaches a debouncing
 * click listener that calls target.onViewClicked with the clicked view, and that method switches
 * on the view id. unbind sets every field back to null. bind must run before the activity touches
 * any of these fields, and once unbind has run they are all null again.
 */
package com.ixnemex.yanghuadaquan.mine.moment;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnemex.yanghuadaquan.R;

/**
 * The type parameter lets a subclass of MomentsActivity reuse this binder, because it writes only
 * fields declared on MomentsActivity and calls only onViewClicked. Those fields cannot be private,
 * since they are assigned directly from here.
 */
public class MomentsActivity$$ViewBinder<T extends com.ixnemex.yanghuadaquan.mine.moment.MomentsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object searched for the ids; when the activity binds itself, it is the activity,
   * and finder decides how the lookup runs. Every view here is required. If an id is missing from
   * the inflated layout, findRequiredView throws with the quoted field text in its message, so a
   * layout edit that drops one of these ids fails at bind time rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. It is needed after the cast only when a click listener
    // must be attached to that same view.
    View view;
    // The description names both the field and onViewClicked because this view is also a click
    // target. The text only appears in the error message when the lookup fails.
    view = finder.findRequiredView(source, R.id.civ_moment_avatar, "field 'civMomentAvatar' and method 'onViewClicked'");
    // castView checks the found view against the field's declared type, ImageView here, and throws
    // with this description on a mismatch. Changing the widget type in the layout therefore means
    // changing the field type in the activity too.
    target.civMomentAvatar = finder.castView(view, R.id.civ_moment_avatar, "field 'civMomentAvatar'");
    // The debouncing listener drops a second click that arrives before the first has been handled.
    // A quick double tap on the avatar then opens one preview dialog, not two.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        // target is final so the anonymous listener can capture it. The listener passes the
        // clicked view on, which lets onViewClicked tell the thirteen sources apart by id alone.
        target.onViewClicked(p0);
      }
    });
    // Fields like this one get no listener; the activity only writes text, images or visibility to
    // them.
    view = finder.findRequiredView(source, R.id.tv_moment_name, "field 'tvMomentName'");
    target.tvMomentName = finder.castView(view, R.id.tv_moment_name, "field 'tvMomentName'");
    view = finder.findRequiredView(source, R.id.iv_moment_level, "field 'ivMomentLevel'");
    target.ivMomentLevel = finder.castView(view, R.id.iv_moment_level, "field 'ivMomentLevel'");
    view = finder.findRequiredView(source, R.id.ll_moment_admin, "field 'llMomentAdmin'");
    target.llMomentAdmin = finder.castView(view, R.id.ll_moment_admin, "field 'llMomentAdmin'");
    // The private-chat, follow and edit buttons are wired whatever the viewer is. The activity
    // hides the ones that don't apply, and a hidden view receives no clicks.
    view = finder.findRequiredView(source, R.id.tv_moment_bottom_privately, "field 'tvMomentBottomPrivately' and method 'onViewClicked'");
    target.tvMomentBottomPrivately = finder.castView(view, R.id.tv_moment_bottom_privately, "field 'tvMomentBottomPrivately'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_moment_bottom_follow, "field 'tvMomentBottomFollow' and method 'onViewClicked'");
    target.tvMomentBottomFollow = finder.castView(view, R.id.tv_moment_bottom_follow, "field 'tvMomentBottomFollow'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_moment_bottom_edit, "field 'tvMomentBottomEdit' and method 'onViewClicked'");
    target.tvMomentBottomEdit = finder.castView(view, R.id.tv_moment_bottom_edit, "field 'tvMomentBottomEdit'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_moment_sex, "field 'ivMomentSex'");
    target.ivMomentSex = finder.castView(view, R.id.iv_moment_sex, "field 'ivMomentSex'");
    view = finder.findRequiredView(source, R.id.tv_moment_area, "field 'tvMomentArea'");
    target.tvMomentArea = finder.castView(view, R.id.tv_moment_area, "field 'tvMomentArea'");
    view = finder.findRequiredView(source, R.id.tv_moment_des, "field 'tvMomentDes'");
    target.tvMomentDes = finder.castView(view, R.id.tv_moment_des, "field 'tvMomentDes'");
    // All three counters are clickable. Praise opens the praise list, and the follow and fans
    // counters open the same fan screen in different modes.
    view = finder.findRequiredView(source, R.id.tv_moment_praise_num, "field 'tvMomentPraiseNum' and method 'onViewClicked'");
    target.tvMomentPraiseNum = finder.castView(view, R.id.tv_moment_praise_num, "field 'tvMomentPraiseNum'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_moment_follow_num, "field 'tvMomentFollowNum' and method 'onViewClicked'");
    target.tvMomentFollowNum = finder.castView(view, R.id.tv_moment_follow_num, "field 'tvMomentFollowNum'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_moment_fans_num, "field 'tvMomentFansNum' and method 'onViewClicked'");
    target.tvMomentFansNum = finder.castView(view, R.id.tv_moment_fans_num, "field 'tvMomentFansNum'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // The back image is a click target; the activity finishes itself when it is tapped.
    view = finder.findRequiredView(source, R.id.iv_moment_back, "field 'ivMomentBack' and method 'onViewClicked'");
    target.ivMomentBack = finder.castView(view, R.id.iv_moment_back, "field 'ivMomentBack'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_moment_title, "field 'tvMomentTitle'");
    target.tvMomentTitle = finder.castView(view, R.id.tv_moment_title, "field 'tvMomentTitle'");
    // The data view opens the profile detail screen, but only after user info has loaded. The
    // activity hides it unless a signed-in user is viewing someone else.
    view = finder.findRequiredView(source, R.id.tv_moment_data, "field 'tvMomentData' and method 'onViewClicked'");
    target.tvMomentData = finder.castView(view, R.id.tv_moment_data, "field 'tvMomentData'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // toolbar and collapsing are read together in the activity's offset listener, which compares
    // their heights to decide when the title appears.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.collapsing, "field 'collapsing'");
    target.collapsing = finder.castView(view, R.id.collapsing, "field 'collapsing'");
    view = finder.findRequiredView(source, R.id.tv_moment_flower, "field 'tvMomentFlower'");
    target.tvMomentFlower = finder.castView(view, R.id.tv_moment_flower, "field 'tvMomentFlower'");
    view = finder.findRequiredView(source, R.id.iv_moment_flower_line, "field 'ivMomentFlowerLine'");
    target.ivMomentFlowerLine = finder.castView(view, R.id.iv_moment_flower_line, "field 'ivMomentFlowerLine'");
    // For each tab, the click target is the container, not the text view inside it.
    view = finder.findRequiredView(source, R.id.ll_moment_flower, "field 'llMomentFlower' and method 'onViewClicked'");
    target.llMomentFlower = finder.castView(view, R.id.ll_moment_flower, "field 'llMomentFlower'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_moment_community, "field 'tvMomentCommunity'");
    target.tvMomentCommunity = finder.castView(view, R.id.tv_moment_community, "field 'tvMomentCommunity'");
    view = finder.findRequiredView(source, R.id.iv_moment_community_line, "field 'ivMomentCommunityLine'");
    target.ivMomentCommunityLine = finder.castView(view, R.id.iv_moment_community_line, "field 'ivMomentCommunityLine'");
    // The community tab container works like the flower one; tapping it switches the list to
    // community entries.
    view = finder.findRequiredView(source, R.id.ll_moment_community, "field 'llMomentCommunity' and method 'onViewClicked'");
    target.llMomentCommunity = finder.castView(view, R.id.ll_moment_community, "field 'llMomentCommunity'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // appbar receives the offset listener in initWeight, and that listener swaps the header
    // between its expanded and collapsed looks.
    view = finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
    target.appbar = finder.castView(view, R.id.appbar, "field 'appbar'");
    // Two list groups are bound, each a RecyclerView, a footer and a refresh layout. This one
    // holds community and flower entries, the comment group further down holds the comment tab,
    // and the activity shows only one group at a time.
    view = finder.findRequiredView(source, R.id.rlv_moment_list, "field 'rlvMomentList'");
    target.rlvMomentList = finder.castView(view, R.id.rlv_moment_list, "field 'rlvMomentList'");
    view = finder.findRequiredView(source, R.id.cf_moment, "field 'cfMoment'");
    target.cfMoment = finder.castView(view, R.id.cf_moment, "field 'cfMoment'");
    view = finder.findRequiredView(source, R.id.srl_moment, "field 'srlMoment'");
    target.srlMoment = finder.castView(view, R.id.srl_moment, "field 'srlMoment'");
    view = finder.findRequiredView(source, R.id.tv_no_content_des, "field 'tvNoContentDes'");
    target.tvNoContentDes = finder.castView(view, R.id.tv_no_content_des, "field 'tvNoContentDes'");
    view = finder.findRequiredView(source, R.id.ll_no_content, "field 'llNoContent'");
    target.llNoContent = finder.castView(view, R.id.ll_no_content, "field 'llNoContent'");
    view = finder.findRequiredView(source, R.id.ll_moment, "field 'llMoment'");
    target.llMoment = finder.castView(view, R.id.ll_moment, "field 'llMoment'");
    view = finder.findRequiredView(source, R.id.iv_moment_admin_n, "field 'ivMomentAdminN'");
    target.ivMomentAdminN = finder.castView(view, R.id.iv_moment_admin_n, "field 'ivMomentAdminN'");
    view = finder.findRequiredView(source, R.id.tv_moment_admin_n, "field 'tvMomentAdminN'");
    target.tvMomentAdminN = finder.castView(view, R.id.tv_moment_admin_n, "field 'tvMomentAdminN'");
    // Tapping tvMomentAdmin shows a popup. The activity creates that popup only after its
    // speaking-status request succeeds.
    view = finder.findRequiredView(source, R.id.tv_moment_admin, "field 'tvMomentAdmin' and method 'onViewClicked'");
    target.tvMomentAdmin = finder.castView(view, R.id.tv_moment_admin, "field 'tvMomentAdmin'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_moment_comment, "field 'tvMomentComment'");
    target.tvMomentComment = finder.castView(view, R.id.tv_moment_comment, "field 'tvMomentComment'");
    view = finder.findRequiredView(source, R.id.iv_moment_comment_line, "field 'ivMomentCommentLine'");
    target.ivMomentCommentLine = finder.castView(view, R.id.iv_moment_comment_line, "field 'ivMomentCommentLine'");
    // The comment tab container is only visible on the signed-in user's own page.
    view = finder.findRequiredView(source, R.id.ll_moment_comment, "field 'llMomentComment' and method 'onViewClicked'");
    target.llMomentComment = finder.castView(view, R.id.ll_moment_comment, "field 'llMomentComment'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlv_moment_comment_list, "field 'rlvMomentCommentList'");
    target.rlvMomentCommentList = finder.castView(view, R.id.rlv_moment_comment_list, "field 'rlvMomentCommentList'");
    view = finder.findRequiredView(source, R.id.cf_moment_comment, "field 'cfMomentComment'");
    target.cfMomentComment = finder.castView(view, R.id.cf_moment_comment, "field 'cfMomentComment'");
    view = finder.findRequiredView(source, R.id.srl_moment_comment, "field 'srlMomentComment'");
    target.srlMomentComment = finder.castView(view, R.id.srl_moment_comment, "field 'srlMomentComment'");
    view = finder.findRequiredView(source, R.id.tv_moment_flower_num, "field 'tvMomentFlowerNum'");
    target.tvMomentFlowerNum = finder.castView(view, R.id.tv_moment_flower_num, "field 'tvMomentFlowerNum'");
    view = finder.findRequiredView(source, R.id.tv_moment_community_num, "field 'tvMomentCommunityNum'");
    target.tvMomentCommunityNum = finder.castView(view, R.id.tv_moment_community_num, "field 'tvMomentCommunityNum'");
    view = finder.findRequiredView(source, R.id.ll_sex, "field 'llSex'");
    target.llSex = finder.castView(view, R.id.ll_sex, "field 'llSex'");
    view = finder.findRequiredView(source, R.id.tv_moment_sex, "field 'tvMomentSex'");
    target.tvMomentSex = finder.castView(view, R.id.tv_moment_sex, "field 'tvMomentSex'");
    // The views from here on make up the upload progress panel, which the activity updates from
    // RxBus messages.
    view = finder.findRequiredView(source, R.id.iv_community_progress_img, "field 'ivCommunityProgressImg'");
    target.ivCommunityProgressImg = finder.castView(view, R.id.iv_community_progress_img, "field 'ivCommunityProgressImg'");
    view = finder.findRequiredView(source, R.id.iv_community_progress_video, "field 'ivCommunityProgressVideo'");
    target.ivCommunityProgressVideo = finder.castView(view, R.id.iv_community_progress_video, "field 'ivCommunityProgressVideo'");
    view = finder.findRequiredView(source, R.id.rl_video, "field 'rlVideo'");
    target.rlVideo = finder.castView(view, R.id.rl_video, "field 'rlVideo'");
    view = finder.findRequiredView(source, R.id.pb_community_progress, "field 'pbCommunityProgress'");
    target.pbCommunityProgress = finder.castView(view, R.id.pb_community_progress, "field 'pbCommunityProgress'");
    view = finder.findRequiredView(source, R.id.tv_community_progress, "field 'tvCommunityProgress'");
    target.tvCommunityProgress = finder.castView(view, R.id.tv_community_progress, "field 'tvCommunityProgress'");
    view = finder.findRequiredView(source, R.id.ll_community_progress, "field 'llCommunityProgress'");
    target.llCommunityProgress = finder.castView(view, R.id.ll_community_progress, "field 'llCommunityProgress'");
  }

  /**
   * unbind clears only the field references; the listeners set in bind stay on the views. Once it
   * runs, every field listed here reads as null.
   */
  @Override public void unbind(T target) {
    // The order mirrors bind but carries no meaning, since each assignment is independent.
    target.civMomentAvatar = null;
    target.tvMomentName = null;
    target.ivMomentLevel = null;
    target.llMomentAdmin = null;
    target.tvMomentBottomPrivately = null;
    target.tvMomentBottomFollow = null;
    target.tvMomentBottomEdit = null;
    target.ivMomentSex = null;
    target.tvMomentArea = null;
    target.tvMomentDes = null;
    target.tvMomentPraiseNum = null;
    target.tvMomentFollowNum = null;
    target.tvMomentFansNum = null;
    target.ivMomentBack = null;
    target.tvMomentTitle = null;
    target.tvMomentData = null;
    target.toolbar = null;
    target.collapsing = null;
    target.tvMomentFlower = null;
    target.ivMomentFlowerLine = null;
    target.llMomentFlower = null;
    target.tvMomentCommunity = null;
    target.ivMomentCommunityLine = null;
    target.llMomentCommunity = null;
    target.appbar = null;
    target.rlvMomentList = null;
    target.cfMoment = null;
    target.srlMoment = null;
    target.tvNoContentDes = null;
    target.llNoContent = null;
    target.llMoment = null;
    target.ivMomentAdminN = null;
    target.tvMomentAdminN = null;
    target.tvMomentAdmin = null;
    target.tvMomentComment = null;
    target.ivMomentCommentLine = null;
    target.llMomentComment = null;
    target.rlvMomentCommentList = null;
    target.cfMomentComment = null;
    target.srlMomentComment = null;
    target.tvMomentFlowerNum = null;
    target.tvMomentCommunityNum = null;
    target.llSex = null;
    target.tvMomentSex = null;
    target.ivCommunityProgressImg = null;
    target.ivCommunityProgressVideo = null;
    target.rlVideo = null;
    target.pbCommunityProgress = null;
    target.tvCommunityProgress = null;
    target.llCommunityProgress = null;
  }
}
