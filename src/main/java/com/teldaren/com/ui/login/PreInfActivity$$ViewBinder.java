/*
 * Binds the views of PreInfActivity's layout to its fields and sends their clicks to its
 * onViewClick, then clears those fields on unbind. bind looks up each id in source through the
 * finder, casts the view to the field's type and assigns it. Four of the nine views (rlUploadHead,
 * tvOk, ivMale, ivFemale) also get a debouncing click listener that passes the clicked view on.
 * unbind nulls the same nine fields so the activity stops holding the views.
 */
package com.teldaren.com.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teldaren.com.R;

public class PreInfActivity$$ViewBinder<T extends com.teldaren.com.ui.login.PreInfActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and its description names the
    // field and method for that error; the one found view is then reused for both the cast and the
    // listener.
    view = finder.findRequiredView(source, R.id.rl_upload_head, "field 'rlUploadHead' and method 'onViewClick'");
    target.rlUploadHead = finder.castView(view, R.id.rl_upload_head, "field 'rlUploadHead'");
    // The listener drops rapid repeat clicks and hands over the clicked view, so onViewClick has
    // to tell the four clickable views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Views with no click handling are found and cast in a single expression.
    target.etNickname = finder.castView(finder.findRequiredView(source, R.id.et_input_nickname, "field 'etNickname'"), R.id.et_input_nickname, "field 'etNickname'");
    target.tvMale = finder.castView(finder.findRequiredView(source, R.id.tv_male, "field 'tvMale'"), R.id.tv_male, "field 'tvMale'");
    target.tvFemale = finder.castView(finder.findRequiredView(source, R.id.tv_female, "field 'tvFemale'"), R.id.tv_female, "field 'tvFemale'");
    view = finder.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClick'");
    target.tvOk = finder.castView(view, R.id.tv_ok, "field 'tvOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_choose_male, "field 'ivMale' and method 'onViewClick'");
    target.ivMale = finder.castView(view, R.id.iv_choose_male, "field 'ivMale'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_choose_female, "field 'ivFemale' and method 'onViewClick'");
    target.ivFemale = finder.castView(view, R.id.iv_choose_female, "field 'ivFemale'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // ivHeadModify takes no listener here; the whole head area is clicked through rlUploadHead
    // instead.
    target.ivHeadModify = finder.castView(finder.findRequiredView(source, R.id.iv_head_modify, "field 'ivHeadModify'"), R.id.iv_head_modify, "field 'ivHeadModify'");
    target.etInviteId = finder.castView(finder.findRequiredView(source, R.id.et_invite_id, "field 'etInviteId'"), R.id.et_invite_id, "field 'etInviteId'");
  }

  @Override
  public void unbind(T target) {
    // Every field assigned in bind is nulled here, so any field added to bind must also be cleared
    // in this method.
    target.rlUploadHead = null;
    target.etNickname = null;
    target.tvMale = null;
    target.tvFemale = null;
    target.tvOk = null;
    target.ivMale = null;
    target.ivFemale = null;
    target.ivHeadModify = null;
    target.etInviteId = null;
  }
}
