/*
 * Wires the search activity's views to its fields. bind looks up each required view in source by
 * resource id, casts it to the field's type and stores it on the target. For the cancel/search
 * label, the remove icon and the clear-recent view, it also attaches a click listener that
 * forwards to the target's onViewClick. Because findRequiredView is used, a layout missing any of
 * these ids fails during bind, using the description string, rather than leaving a field null.
 * unbind sets all twelve fields back to null so the target stops holding the views, but it leaves
 * the click listeners on the views.
 */
package com.teldaren.com.ui.search;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teldaren.com.R;
import com.teldaren.com.widget.CommonNoDataPage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The generic bound lets one binder serve ActivitySearchNew and any subclass, since it only writes
 * the fields and calls the method declared there.
 */
public class ActivitySearchNew$$ViewBinder<T extends ActivitySearchNew> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A single lookup serves both the field and the click handler, so the description names both
    // for the error message.
    view = (View) finder.findRequiredView(source, R.id.tv_search_cancel, "field 'tvSearchCancel' and method 'onViewClick'");
    target.tvSearchCancel = (TextView) finder.castView(view, R.id.tv_search_cancel, "field 'tvSearchCancel'");
    // ButterKnife's debouncing listener drops a second click that arrives before the first has
    // been handled, so a quick double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Same pattern as above: the remove icon is stored and its clicks go to the shared
    // onViewClick, which tells the views apart by id.
    view = (View) finder.findRequiredView(source, R.id.iv_remove, "field 'ivRemove' and method 'onViewClick'");
    target.ivRemove = (ImageView) finder.castView(view, R.id.iv_remove, "field 'ivRemove'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The clear-recent view is the third and last view wired to onViewClick.
    view = (View) finder.findRequiredView(source, R.id.tv_search_empty, "field 'tvSearchEmpty' and method 'onViewClick'");
    target.tvSearchEmpty = (TextView) finder.castView(view, R.id.tv_search_empty, "field 'tvSearchEmpty'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Views without click handlers are found and cast in a single expression; a cast to the wrong
    // widget type fails here inside castView.
    target.rvRecentlySearch = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_recently_search, "field 'rvRecentlySearch'"), R.id.rv_recently_search, "field 'rvRecentlySearch'");
    target.rvYouMayLike = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_you_may_like, "field 'rvYouMayLike'"), R.id.rv_you_may_like, "field 'rvYouMayLike'");
    target.etSearch = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_search, "field 'etSearch'"), R.id.et_search, "field 'etSearch'");
    target.srlYouMayLike = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.srl_you_may_like, "field 'srlYouMayLike'"), R.id.srl_you_may_like, "field 'srlYouMayLike'");
    target.rvSearch = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_search, "field 'rvSearch'"), R.id.rv_search, "field 'rvSearch'");
    target.ablSearch = (AppBarLayout) finder.castView((View) finder.findRequiredView(source, R.id.abl_search, "field 'ablSearch'"), R.id.abl_search, "field 'ablSearch'");
    // No castView is needed because the field is declared as a plain View.
    target.viewSearch = (View) finder.findRequiredView(source, R.id.view_search, "field 'viewSearch'");
    target.recommendNodata = (CommonNoDataPage) finder.castView((View) finder.findRequiredView(source, R.id.recommend_nodata, "field 'recommendNodata'"), R.id.recommend_nodata, "field 'recommendNodata'");
    target.srlSearch = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.srl_search, "field 'srlSearch'"), R.id.srl_search, "field 'srlSearch'");
  }

  @Override
  public void unbind(T target) {
    // Each field that bind assigned is cleared, so no view is reachable from the target after
    // unbind.
    target.tvSearchCancel = null;
    target.ivRemove = null;
    target.tvSearchEmpty = null;
    target.rvRecentlySearch = null;
    target.rvYouMayLike = null;
    target.etSearch = null;
    target.srlYouMayLike = null;
    target.rvSearch = null;
    target.ablSearch = null;
    target.viewSearch = null;
    target.recommendNodata = null;
    target.srlSearch = null;
  }
}
