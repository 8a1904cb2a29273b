/*
 * Butter Knife binder for FragmentPopularInnerList: bind looks up three required views by id in
 * the source and casts them onto the target's package-private fields, and unbind sets those fields
 * back to null.
 */
package com.teldaren.com.ui.livingroom.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.teldaren.com.R;
import com.teldaren.com.ui.livingroom.view.PopularListUserInfoView;
import com.teldaren.com.ui.livingroom.view.PopularRankTopView;

public class FragmentPopularInnerList$$ViewBinder<T extends FragmentPopularInnerList> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, and castView
    // fails when the view has the wrong type.
    view = finder.findRequiredView(source, R.id.UserInfoView, "field 'userInfoView'");
    target.userInfoView = (PopularListUserInfoView) finder.castView(view, R.id.UserInfoView, "field 'userInfoView'");
    view = finder.findRequiredView(source, R.id.RankTopView, "field 'rankTopView'");
    target.rankTopView = (PopularRankTopView) finder.castView(view, R.id.RankTopView, "field 'rankTopView'");
    view = finder.findRequiredView(source, R.id.recycleRank, "field 'recycleRank'");
    target.recycleRank = (RecyclerView) finder.castView(view, R.id.recycleRank, "field 'recycleRank'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the target's references to the destroyed view hierarchy.
    target.userInfoView = null;
    target.rankTopView = null;
    target.recycleRank = null;
  }
}
