/*
 * Butter Knife binder for FragmentPopularList: bind finds the required radio group and pager by id
 * and casts them onto the target's fields, and unbind clears both.
 */
package com.teldaren.com.ui.livingroom.fragment;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.teldaren.com.R;
import com.teldaren.com.ui.livingroom.view.NoScrollViewPager;

public class FragmentPopularList$$ViewBinder<T extends FragmentPopularList> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails with the quoted field name when the view is missing, and castView fails when the view
    // has the wrong type.
    view = finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'");
    target.radioGroup = (RadioGroup) finder.castView(view, R.id.radioGroup, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.vpInner, "field 'vpInner'");
    target.vpInner = (NoScrollViewPager) finder.castView(view, R.id.vpInner, "field 'vpInner'");
  }

  @Override
  public void unbind(T target) {
    target.radioGroup = null;
    target.vpInner = null;
  }
}
