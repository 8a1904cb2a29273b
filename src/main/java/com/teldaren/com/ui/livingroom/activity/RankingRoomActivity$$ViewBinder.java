/*
 * Looks up the ranking screen's views by resource ID in source and assigns three of them to the
 * activity's fields, casting the pager and the indicator. It also routes clicks on the title-left
 * area to onViewClicked, and unbind nulls the three fields.
 */
package com.teldaren.com.ui.livingroom.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.booking.rtlviewpager.RtlViewPager;
import com.teldaren.com.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class RankingRoomActivity$$ViewBinder<T extends RankingRoomActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if the ID is absent, so every bound
        // view must exist in the layout.
        view = finder.findRequiredView(source, R.id.view_ranking_top, "field 'viewRankingTop'");
        target.viewRankingTop = view;
        view = finder.findRequiredView(source, R.id.vp_inner_border, "field 'vpInnerBorder'");
        target.vpInnerBorder = finder.<RtlViewPager>castView(view, R.id.vp_inner_border, "field 'vpInnerBorder'");
        view = finder.findRequiredView(source, R.id.magic_indicator, "field 'magicIndicator'");
        target.magicIndicator = finder.<MagicIndicator>castView(view, R.id.magic_indicator, "field 'magicIndicator'");
        view = finder.findRequiredView(source, R.id.fl_title_left, "method 'onViewClicked'");
        // The debouncing listener keeps a rapid double tap from calling onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onViewClicked();
          }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the three fields are cleared; the click listener stays on its view.
        target.viewRankingTop = null;
        target.vpInnerBorder = null;
        target.magicIndicator = null;
    }
  }
