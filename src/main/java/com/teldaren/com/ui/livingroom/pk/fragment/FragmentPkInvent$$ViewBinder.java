/*
 * Wires FragmentPkInvent's views for ButterKnife. bind looks up each required view by id in
 * source, casts it into the matching field on the target, and routes clicks on imgClean, imgBack
 * and btnSearch to the single onViewClick handler through debouncing listeners. unbind clears the
 * five view fields so the fragment no longer refers to the destroyed view hierarchy.
 */
package com.teldaren.com.ui.livingroom.pk.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teldaren.com.R;

public class FragmentPkInvent$$ViewBinder<T extends com.teldaren.com.ui.livingroom.pk.fragment.FragmentPkInvent> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the field if the id is absent from the layout,
    // so the layout must contain every id bound here.
    view = finder.findRequiredView(source, R.id.recycleRecommed, "field 'recycleRecommed'");
    target.recycleRecommed = finder.castView(view, R.id.recycleRecommed, "field 'recycleRecommed'");
    view = finder.findRequiredView(source, R.id.etSearch, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.etSearch, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.tvEmpty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tvEmpty, "field 'tvEmpty'");
    view = finder.findRequiredView(source, R.id.tvRecommed, "field 'tvRecommed'");
    target.tvRecommed = finder.castView(view, R.id.tvRecommed, "field 'tvRecommed'");
    // imgClean is both a field and a click target, so the same view is cast into the field and
    // also given a listener.
    view = finder.findRequiredView(source, R.id.imgClean, "field 'imgClean' and method 'onViewClick'");
    target.imgClean = finder.castView(view, R.id.imgClean, "field 'imgClean'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imgBack, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnSearch, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.recycleRecommed = null;
    target.etSearch = null;
    target.tvEmpty = null;
    target.tvRecommed = null;
    target.imgClean = null;
  }
}
