/*
 * Connects ShareAppActivity's @Bind fields and its @OnClick method to the inflated layout through
 * ButterKnife. bind looks up each view by id, stores it in the target's field and, for every view
 * except the invite-code input, attaches a listener that calls onViewClicked. unbind clears the
 * same eight fields.
 */
package com.ixnemex.yanghuadaquan.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.yanghuadaquan.R;

/**
 * The generic bound lets one binder serve ShareAppActivity and any subclass of it.
 */
public class ShareAppActivity$$ViewBinder<T extends ShareAppActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for each lookup, because every field is handled in turn before the
    // next id is read.
    View view;
    // findRequiredView fails with the description string when the id is absent from the layout.
    // The text names both the field and the click method it was needed for.
    view = finder.findRequiredView(source, R.id.view_bk, "field 'viewBk' and method 'onViewClicked'");
    // viewBk is declared as a plain View, so no castView step is needed, unlike the typed fields
    // below.
    target.viewBk = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled. A
    // quick double tap therefore reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // The input field gets no click listener; its description mentions only the field.
    view = finder.findRequiredView(source, R.id.et_invite_code, "field 'etInviteCode'");
    target.etInviteCode = finder.castView(view, R.id.et_invite_code, "field 'etInviteCode'");
    // Tapping the displayed invite code goes through the same onViewClicked, which copies it to
    // the clipboard.
    view = finder.findRequiredView(source, R.id.tv_invite_code_mine, "field 'tvInviteCodeMine' and method 'onViewClicked'");
    target.tvInviteCodeMine = finder.castView(view, R.id.tv_invite_code_mine, "field 'tvInviteCodeMine'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_invite_wechat_friends, "field 'ivInviteWechatFriends' and method 'onViewClicked'");
    target.ivInviteWechatFriends = finder.castView(view, R.id.iv_invite_wechat_friends, "field 'ivInviteWechatFriends'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_invite_wechat, "field 'ivInviteWechat' and method 'onViewClicked'");
    target.ivInviteWechat = finder.castView(view, R.id.iv_invite_wechat, "field 'ivInviteWechat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_invite_qq, "field 'ivInviteQq' and method 'onViewClicked'");
    target.ivInviteQq = finder.castView(view, R.id.iv_invite_qq, "field 'ivInviteQq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_invite_msg, "field 'ivInviteMsg' and method 'onViewClicked'");
    target.ivInviteMsg = finder.castView(view, R.id.iv_invite_msg, "field 'ivInviteMsg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // The cancel text routes to onViewClicked like the background view, and both of them finish
    // the activity.
    view = finder.findRequiredView(source, R.id.tv_invite_cancle, "field 'tvInviteCancle' and method 'onViewClicked'");
    target.tvInviteCancle = finder.castView(view, R.id.tv_invite_cancle, "field 'tvInviteCancle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the field references are cleared. The listeners stay on the views, which remain tied to
   * the target.
   */
  @Override
  public void unbind(T target) {
    target.viewBk = null;
    target.etInviteCode = null;
    target.tvInviteCodeMine = null;
    target.ivInviteWechatFriends = null;
    target.ivInviteWechat = null;
    target.ivInviteQq = null;
    target.ivInviteMsg = null;
    target.tvInviteCancle = null;
  }
}
