/*
 * Wires the family-manager screen's views into the target activity's fields and sends taps to its
 * onViewClicked handler. bind looks up each required view by id in the source, casts it into the
 * matching field, and gives the head image and the left title area debounced click listeners.
 * unbind clears the same six view fields, so the target no longer holds the view tree.
 */
package com.teldaren.com.ui.mine.family;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.teldaren.com.R;

public class ActivityFamilyManager$$ViewBinder<T extends com.teldaren.com.ui.mine.family.ActivityFamilyManager> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method that need this id, and ButterKnife puts it
    // in the error raised when the layout lacks the view.
    view = finder.findRequiredView(source, R.id.imgHead, "field 'imgHead' and method 'onViewClicked'");
    target.imgHead = finder.castView(view, R.id.imgHead, "field 'imgHead'");
    // The head image and fl_title_left share one handler, and the activity tells them apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvFamilyName, "field 'tvFamilyName'");
    target.tvFamilyName = finder.castView(view, R.id.tvFamilyName, "field 'tvFamilyName'");
    view = finder.findRequiredView(source, R.id.tvDays, "field 'tvDays'");
    target.tvDays = finder.castView(view, R.id.tvDays, "field 'tvDays'");
    view = finder.findRequiredView(source, R.id.tv_title_center, "field 'tvTitleCenter'");
    target.tvTitleCenter = finder.castView(view, R.id.tv_title_center, "field 'tvTitleCenter'");
    view = finder.findRequiredView(source, R.id.imgfamilyLevel, "field 'imgfamilyLevel'");
    target.imgfamilyLevel = finder.castView(view, R.id.imgfamilyLevel, "field 'imgfamilyLevel'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    // fl_title_left gets only a listener and is not stored in a field, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.fl_title_left, "method 'onViewClicked'");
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
    target.tvDays = null;
    target.tvTitleCenter = null;
    target.imgfamilyLevel = null;
    target.webView = null;
  }
}
