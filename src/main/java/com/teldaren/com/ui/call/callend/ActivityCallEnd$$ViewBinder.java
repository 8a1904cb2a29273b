/*
 * Binds the layout view with id tv_notice to the target activity's tvNotice field, with the finder
 * reporting a missing view, and sets that field back to null on unbind.
 */
package com.teldaren.com.ui.call.callend;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teldaren.com.R;

public class ActivityCallEnd$$ViewBinder<T extends com.teldaren.com.ui.call.callend.ActivityCallEnd> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_notice, "field 'tvNotice'");
    target.tvNotice = (TextView) finder.castView(view, R.id.tv_notice, "field 'tvNotice'");
  }

  @Override
  public void unbind(T target) {
    target.tvNotice = null;
  }
}
