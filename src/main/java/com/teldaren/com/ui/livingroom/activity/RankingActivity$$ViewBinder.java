/*
 * Generated ButterKnife binder for RankingActivity: it binds the pager and indicator fields from
 * the layout and sends fl_title_left clicks to onViewClick through a debouncing listener.
 */
package com.teldaren.com.ui.livingroom.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teldaren.com.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class RankingActivity$$ViewBinder<T extends RankingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_border, "field 'vpBorder'");
    target.vpBorder = finder.castView(view, R.id.vp_border, "field 'vpBorder'");
    view = finder.findRequiredView(source, R.id.magic_indicator, "field 'magicIndicator'");
    target.magicIndicator = finder.castView(view, R.id.magic_indicator, "field 'magicIndicator'");
    // The click view is looked up but not stored in a field, so unbind clears only the two bound
    // fields.
    view = finder.findRequiredView(source, R.id.fl_title_left, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.vpBorder = null;
    target.magicIndicator = null;
  }
}
