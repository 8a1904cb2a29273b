/*
 * Wires FragmentPkRecode's views for ButterKnife. bind casts the list and the three summary text
 * views into the target's fields and routes imgBack clicks to onViewClick through a debouncing
 * listener. unbind clears the four fields, and the back button needs no clearing because it has no
 * field.
 */
package com.teldaren.com.ui.livingroom.pk.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teldaren.com.R;

public class FragmentPkRecode$$ViewBinder<T extends com.teldaren.com.ui.livingroom.pk.fragment.FragmentPkRecode> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycleRecode, "field 'recycleRecode'");
    target.recycleRecode = finder.castView(view, R.id.recycleRecode, "field 'recycleRecode'");
    view = finder.findRequiredView(source, R.id.tvTimes, "field 'tvTimes'");
    target.tvTimes = finder.castView(view, R.id.tvTimes, "field 'tvTimes'");
    view = finder.findRequiredView(source, R.id.tvRate, "field 'tvRate'");
    target.tvRate = finder.castView(view, R.id.tvRate, "field 'tvRate'");
    view = finder.findRequiredView(source, R.id.tvReward, "field 'tvReward'");
    target.tvReward = finder.castView(view, R.id.tvReward, "field 'tvReward'");
    // Only a listener is attached here, yet imgBack must still exist in the layout or
    // findRequiredView throws.
    view = finder.findRequiredView(source, R.id.imgBack, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.recycleRecode = null;
    target.tvTimes = null;
    target.tvRate = null;
    target.tvReward = null;
  }
}
