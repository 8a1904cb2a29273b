/*
 * Connects WebBrowserActivity's title bar and web view fields to the layout, failing with the
 * given message when a required ID is absent or has the wrong type. unbind clears them again.
 */
package com.teldaren.com.ui.mine.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teldaren.com.R;

public class WebBrowserActivity$$ViewBinder<T extends WebBrowserActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_title_left, "field 'flTitleLeft' and method 'onClick'");
    target.flTitleLeft = finder.castView(view, R.id.fl_title_left, "field 'flTitleLeft'");
    // Only the left title area gets a click here, debounced and routed to onClick, which closes
    // the screen. The right area's listener is set in initToolBar from intent data.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.fl_title_right, "field 'flTitleRight'");
    target.flTitleRight = finder.castView(view, R.id.fl_title_right, "field 'flTitleRight'");
    view = finder.findRequiredView(source, R.id.tv_title_center, "field 'tvTitleCenter'");
    target.tvTitleCenter = finder.castView(view, R.id.tv_title_center, "field 'tvTitleCenter'");
    // The web view is found like any other view; all of its configuration happens in the activity.
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
    view = finder.findRequiredView(source, R.id.tv_title_left, "field 'tvTitleLeft'");
    target.tvTitleLeft = finder.castView(view, R.id.tv_title_left, "field 'tvTitleLeft'");
    view = finder.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight'");
    target.tvTitleRight = finder.castView(view, R.id.tv_title_right, "field 'tvTitleRight'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field drops the activity's references to its views once unbinding
    // happens.
    target.flTitleLeft = null;
    target.flTitleRight = null;
    target.tvTitleCenter = null;
    target.webview = null;
    target.tvTitleLeft = null;
    target.tvTitleRight = null;
  }
}
