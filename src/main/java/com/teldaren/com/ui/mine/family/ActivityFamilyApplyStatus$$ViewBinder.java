/*
 * Connects ActivityFamilyApplyStatus to its layout. bind looks up each view by id in source, casts
 * it and stores it in the activity's fields. It also routes clicks on the back area and the
 * recommit button through onViewClicked. unbind clears those fields afterwards.
 */
package com.teldaren.com.ui.mine.family;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teldaren.com.R;

public class ActivityFamilyApplyStatus$$ViewBinder<T extends ActivityFamilyApplyStatus>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with an error naming the field if the id is absent from the layout,
    // so these ids must match the activity's layout.
    target.tvTitleCenter = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title_center,
        "field 'tvTitleCenter'"), R.id.tv_title_center, "field 'tvTitleCenter'");
    target.llReject = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llReject,
        "field 'llReject'"), R.id.llReject, "field 'llReject'");
    target.llApplyStatus = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llApplyStatus,
        "field 'llApplyStatus'"), R.id.llApplyStatus, "field 'llApplyStatus'");
    ((View) finder.findRequiredView(source, R.id.fl_title_left, "method 'onViewClicked'"))
        .setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    ((View) finder.findRequiredView(source, R.id.tvRecommit, "method 'onViewClicked'"))
        .setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners set in bind stay on their views.
    target.tvTitleCenter = null;
    target.llReject = null;
    target.llApplyStatus = null;
  }
}
