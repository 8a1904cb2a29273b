/*
 * Attaches AboutVipActivity's title views and back click to its inflated layout. bind looks up the
 * two title text views by id and stores them in the target's fields. It also gives the left title
 * frame a click listener that calls onViewClicked. unbind clears both fields so the activity no
 * longer holds the views.
 */
package com.teldaren.com.ui.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teldaren.com.R;

public class AboutVipActivity$$ViewBinder<T extends AboutVipActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails when the id is absent from the layout, and the quoted field name
        // appears in the error.
        target.tvTitleLeft = finder.castView((View) finder.findRequiredView(source, R.id.tv_title_left, "field 'tvTitleLeft'"), R.id.tv_title_left, "field 'tvTitleLeft'");
        target.tvTitleCenter = finder.castView((View) finder.findRequiredView(source, R.id.tv_title_center, "field 'tvTitleCenter'"), R.id.tv_title_center, "field 'tvTitleCenter'");
        ((View) finder.findRequiredView(source, R.id.fl_title_left, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            // DebouncingOnClickListener drops repeat clicks that arrive before the previous one is
            // handled, so finish is not triggered twice by a quick double tap.
            public void doClick(View view) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tvTitleLeft = null;
        target.tvTitleCenter = null;
    }
}
