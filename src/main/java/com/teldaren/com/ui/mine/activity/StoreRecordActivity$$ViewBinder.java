/*
 * Connects StoreRecordActivity's five view fields to the views with matching ids in the source and
 * sends clicks on the back frame to onViewClicked. findRequiredView fails with the description if
 * an id is missing, and castView converts the view to the field's type. unbind sets all five
 * fields back to null.
 */
package com.teldaren.com.ui.mine.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teldaren.com.R;
import com.teldaren.com.widget.recyclerview.RecyclerViewLoadMore;
import com.teldaren.com.widget.refresh.CustomSwipeRefreshLayout;

public class StoreRecordActivity$$ViewBinder<T extends StoreRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title_left, "field 'tvTitleLeft'");
    target.tvTitleLeft = finder.<TextView>castView(view, R.id.tv_title_left, "field 'tvTitleLeft'");
    view = finder.findRequiredView(source, R.id.fl_title_left, "field 'flTitleLeft' and method 'onViewClicked'");
    target.flTitleLeft = finder.<FrameLayout>castView(view, R.id.fl_title_left, "field 'flTitleLeft'");
    // Only the back frame is clickable. Its listener calls the handler without an argument because
    // the activity's onViewClicked takes no view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_center, "field 'tvTitleCenter'");
    target.tvTitleCenter = finder.<TextView>castView(view, R.id.tv_title_center, "field 'tvTitleCenter'");
    // The list and its refresh layout are only bound here. Listeners and the adapter are attached
    // by the activity itself.
    view = finder.findRequiredView(source, R.id.rv_store_record, "field 'rvStoreRecord'");
    target.rvStoreRecord = finder.<RecyclerViewLoadMore>castView(view, R.id.rv_store_record, "field 'rvStoreRecord'");
    view = finder.findRequiredView(source, R.id.csrl_store_record, "field 'csrlStoreRecord'");
    target.csrlStoreRecord = finder.<CustomSwipeRefreshLayout>castView(view, R.id.csrl_store_record, "field 'csrlStoreRecord'");
  }

  @Override
  public void unbind(T target) {
    target.tvTitleLeft = null;
    target.flTitleLeft = null;
    target.tvTitleCenter = null;
    target.rvStoreRecord = null;
    target.csrlStoreRecord = null;
  }
}
