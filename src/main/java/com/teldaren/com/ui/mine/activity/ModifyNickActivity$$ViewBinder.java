/*
 * Binds ModifyNickActivity's title views and edit field from the inflated layout. Clicks on the
 * left frame, the right title text and the right frame all go to onViewClick through debouncing
 * listeners, and unbind clears the four fields.
 */
package com.teldaren.com.ui.mine.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teldaren.com.R;

public class ModifyNickActivity$$ViewBinder<T extends com.teldaren.com.ui.mine.activity.ModifyNickActivity> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// A single lookup both fills flTitleLeft and attaches the click listener to that same
		// view.
		view = finder.findRequiredView(source, R.id.fl_title_left, "field 'flTitleLeft' and method 'onViewClick'");
		target.flTitleLeft = finder.castView(view, R.id.fl_title_left, "field 'flTitleLeft'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onViewClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_title_center, "field 'tvTitleCenter'");
		target.tvTitleCenter = finder.castView(view, R.id.tv_title_center, "field 'tvTitleCenter'");
		view = finder.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight' and method 'onViewClick'");
		target.tvTitleRight = finder.castView(view, R.id.tv_title_right, "field 'tvTitleRight'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onViewClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.et_modify, "field 'etModify'");
		target.etModify = finder.castView(view, R.id.et_modify, "field 'etModify'");
		// The right frame has no field and is looked up only to attach the handler. Tapping it or
		// the right title text therefore reaches the same onViewClick.
		view = finder.findRequiredView(source, R.id.fl_title_right, "method 'onViewClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onViewClick(p0);
			}
		});
	}

	@Override public void unbind(T target) {
		target.flTitleLeft = null;
		target.tvTitleCenter = null;
		target.tvTitleRight = null;
		target.etModify = null;
	}
}
