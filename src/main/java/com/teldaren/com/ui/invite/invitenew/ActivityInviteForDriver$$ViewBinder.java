/*
 * Binds three views from the invite-for-driver layout into the activity's fields for ButterKnife.
 * bind looks up each id in source and casts the view into the matching target field. unbind clears
 * those fields. Each lookup is required, so the layout must keep all three ids. The quoted field
 * name only labels the error raised when an id is missing.
 */
package com.teldaren.com.ui.invite.invitenew;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teldaren.com.R;

public class ActivityInviteForDriver$$ViewBinder<T extends ActivityInviteForDriver> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_invite_for_driver, "field 'rvInviteForDriver'");
    target.rvInviteForDriver = (RecyclerView) finder.castView(view, R.id.rv_invite_for_driver, "field 'rvInviteForDriver'");
    view = finder.findRequiredView(source, R.id.tv_invite_for_driver, "field 'tvInviteForDriver'");
    target.tvInviteForDriver = (TextView) finder.castView(view, R.id.tv_invite_for_driver, "field 'tvInviteForDriver'");
    view = finder.findRequiredView(source, R.id.iv_invite_rule, "field 'ivInviteRule'");
    target.ivInviteRule = (ImageView) finder.castView(view, R.id.iv_invite_rule, "field 'ivInviteRule'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to the views once binding ends.
    target.rvInviteForDriver = null;
    target.tvInviteForDriver = null;
    target.ivInviteRule = null;
  }
}
