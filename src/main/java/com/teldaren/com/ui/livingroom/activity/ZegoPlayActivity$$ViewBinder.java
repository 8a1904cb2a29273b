/*
 * Binds the activity's views once its layout is in place. The vertical pager and the header image
 * are looked up by id and stored in the target's fields, and the close button gets a debounced
 * click listener that calls the activity's onViewClicked.
 */
package com.teldaren.com.ui.livingroom.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teldaren.com.R;
import com.teldaren.com.widget.VerticalViewPager;

public class ZegoPlayActivity$$ViewBinder<T extends com.teldaren.com.ui.livingroom.activity.ZegoPlayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_vertical_liveroom, "field 'vpVerticalLiveroom'");
    target.vpVerticalLiveroom = finder.castView(view, R.id.vp_vertical_liveroom, "field 'vpVerticalLiveroom'");
    view = finder.findRequiredView(source, R.id.iv_init_head, "field 'ivInitHead'");
    target.ivInitHead = finder.castView(view, R.id.iv_init_head, "field 'ivInitHead'");
    // The close button is also looked up as required, so a layout without it fails the bind just
    // as a missing field would.
    view = finder.findRequiredView(source, R.id.iv_livingroom_close, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Clears only the two stored fields; the click listener stays on the close button view.
   */
  @Override
  public void unbind(T target) {
    target.vpVerticalLiveroom = null;
    target.ivInitHead = null;
  }
}
