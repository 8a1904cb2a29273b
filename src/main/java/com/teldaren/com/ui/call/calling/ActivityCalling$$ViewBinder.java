/*
 * Binds the four view fields of ActivityCalling from the layout and releases them. bind looks up
 * each id in the given source and casts the view to the field's type, and unbind sets the same
 * fields back to null.
 */
package com.teldaren.com.ui.call.calling;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.teldaren.com.R;

public class ActivityCalling$$ViewBinder<T extends ActivityCalling> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is a required one, so a layout that lacks any of these ids fails during binding.
   * The quoted field name is only used to word that failure.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.flLocalContainer = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fl_local_container, "field 'flLocalContainer'"), R.id.fl_local_container, "field 'flLocalContainer'");
    target.flRemoteContainer = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fl_remote_container, "field 'flRemoteContainer'"), R.id.fl_remote_container, "field 'flRemoteContainer'");
    target.vpController = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.vp_call_controller, "field 'vpController'"), R.id.vp_call_controller, "field 'vpController'");
    target.tvCallDuration = (AppCompatTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_call_duration, "field 'tvCallDuration'"), R.id.tv_call_duration, "field 'tvCallDuration'");
  }

  /**
   * Once this runs, the activity must not touch these views, because all four fields are null from
   * then on.
   */
  @Override public void unbind(T target) {
    target.flLocalContainer = null;
    target.flRemoteContainer = null;
    target.vpController = null;
    target.tvCallDuration = null;
  }
}
