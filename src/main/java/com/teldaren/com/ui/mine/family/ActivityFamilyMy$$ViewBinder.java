/*
 * Connects the my-family screen's views to ActivityFamilyMy. Four display views are looked up and
 * cast into its fields. Three clickable areas get debounced listeners that all call the activity's
 * onViewClicked. unbind nulls only the four stored fields, because the click-only views are never
 * kept.
 */
package com.teldaren.com.ui.mine.family;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.teldaren.com.R;

public class ActivityFamilyMy$$ViewBinder<T extends com.teldaren.com.ui.mine.family.ActivityFamilyMy> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgHead, "field 'imgHead'");
    target.imgHead = finder.castView(view, R.id.imgHead, "field 'imgHead'");
    view = finder.findRequiredView(source, R.id.tvFamilyName, "field 'tvFamilyName'");
    target.tvFamilyName = finder.castView(view, R.id.tvFamilyName, "field 'tvFamilyName'");
    view = finder.findRequiredView(source, R.id.imgfamilyLevel, "field 'imgfamilyLevel'");
    target.imgfamilyLevel = finder.castView(view, R.id.imgfamilyLevel, "field 'imgfamilyLevel'");
    // The layout id tv_family_day fills the field named tvDays, so renaming either one means
    // updating both this lookup and the cast below.
    view = finder.findRequiredView(source, R.id.tv_family_day, "field 'tvDays'");
    target.tvDays = finder.castView(view, R.id.tv_family_day, "field 'tvDays'");
    // The three click targets share onViewClicked, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.tv_title_left, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // consRecode and video_call_record are bound only for clicks and are not stored on the
    // activity.
    view = finder.findRequiredView(source, R.id.consRecode, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.video_call_record, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.imgHead = null;
    target.tvFamilyName = null;
    target.imgfamilyLevel = null;
    target.tvDays = null;
  }
}
