/*
 * Connects StoreActivity's eight view fields to the views with matching ids in the source and
 * sends clicks on four of them to the activity's onViewClicked. For each field, bind looks the
 * view up with findRequiredView, which fails with the given description if the id is absent, and
 * then casts it to the field's type. The four clickable views get a DebouncingOnClickListener that
 * passes the clicked view through, so the activity tells them apart by id. unbind sets every bound
 * field back to null so the activity no longer holds the views.
 */
package com.teldaren.com.ui.mine.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.booking.rtlviewpager.RtlViewPager;
import com.teldaren.com.R;

public class StoreActivity$$ViewBinder<T extends StoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for each lookup, so each setOnClickListener call attaches to the
    // view found just before it.
    View view;
    view = finder.findRequiredView(source, R.id.tv_title_left, "field 'tvTitleLeft'");
    target.tvTitleLeft = finder.<TextView>castView(view, R.id.tv_title_left, "field 'tvTitleLeft'");
    // The description names both the field and the click method, so a missing id reports
    // everything that depends on this view.
    view = finder.findRequiredView(source, R.id.fl_title_left, "field 'flTitleLeft' and method 'onViewClicked'");
    target.flTitleLeft = finder.<FrameLayout>castView(view, R.id.fl_title_left, "field 'flTitleLeft'");
    // DebouncingOnClickListener drops rapid repeat clicks and calls doClick only for the first
    // one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_center, "field 'tvTitleCenter'");
    target.tvTitleCenter = finder.<TextView>castView(view, R.id.tv_title_center, "field 'tvTitleCenter'");
    view = finder.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight'");
    target.tvTitleRight = finder.<TextView>castView(view, R.id.tv_title_right, "field 'tvTitleRight'");
    view = finder.findRequiredView(source, R.id.fl_title_right, "field 'flTitleRight' and method 'onViewClicked'");
    target.flTitleRight = finder.<FrameLayout>castView(view, R.id.fl_title_right, "field 'flTitleRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.vp_store, "field 'vpStore'");
    target.vpStore = finder.<RtlViewPager>castView(view, R.id.vp_store, "field 'vpStore'");
    // Both indicator labels double as tab buttons. Their clicks reach the same handler as the
    // title bar frames.
    view = finder.findRequiredView(source, R.id.tv_indicate_headwear, "field 'tvIndicateHeadwear' and method 'onViewClicked'");
    target.tvIndicateHeadwear = finder.<TextView>castView(view, R.id.tv_indicate_headwear, "field 'tvIndicateHeadwear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_indicate_ride, "field 'tvIndicateRide' and method 'onViewClicked'");
    target.tvIndicateRide = finder.<TextView>castView(view, R.id.tv_indicate_ride, "field 'tvIndicateRide'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * This clears only the fields that bind set. The listeners on the views themselves are left in
   * place.
   */
  @Override
  public void unbind(T target) {
    target.tvTitleLeft = null;
    target.flTitleLeft = null;
    target.tvTitleCenter = null;
    target.tvTitleRight = null;
    target.flTitleRight = null;
    target.vpStore = null;
    target.tvIndicateHeadwear = null;
    target.tvIndicateRide = null;
  }
}
