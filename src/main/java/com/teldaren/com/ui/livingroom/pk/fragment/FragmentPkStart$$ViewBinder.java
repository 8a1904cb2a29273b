/*
 * Wires FragmentPkStart's views for ButterKnife. bind casts the checkbox into cbBox and routes
 * clicks on rlChoosePk, tvRecode and tvExplain to onViewClick through debouncing listeners. unbind
 * clears cbBox, the only bound field.
 */
package com.teldaren.com.ui.livingroom.pk.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teldaren.com.R;

public class FragmentPkStart$$ViewBinder<T extends com.teldaren.com.ui.livingroom.pk.fragment.FragmentPkStart> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cbBox, "field 'cbBox'");
    target.cbBox = finder.castView(view, R.id.cbBox, "field 'cbBox'");
    // These three views get only click listeners and no fields, yet findRequiredView still throws
    // if any of them is missing from the layout.
    view = finder.findRequiredView(source, R.id.rlChoosePk, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvRecode, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvExplain, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.cbBox = null;
  }
}
