/*
 * Connects MessageActivity's annotated view fields and its click handler to the inflated layout.
 * bind looks up each required view by id in source and casts it into the matching target field. It
 * then sends clicks on both title frames to onViewClicked through debouncing listeners. unbind
 * later clears the fields so the activity no longer holds the views.
 */
package com.teldaren.com.ui.mine.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teldaren.com.R;

public class MessageActivity$$ViewBinder<T extends com.teldaren.com.ui.mine.activity.MessageActivity> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails when the id is absent, and its error message carries the quoted
		// description, so any layout used with this activity must contain every one of these ids.
		view = finder.findRequiredView(source, R.id.tv_title_left, "field 'tvTitleLeft'");
		target.tvTitleLeft = finder.castView(view, R.id.tv_title_left, "field 'tvTitleLeft'");
		view = finder.findRequiredView(source, R.id.tv_title_center, "field 'tvTitleCenter'");
		target.tvTitleCenter = finder.castView(view, R.id.tv_title_center, "field 'tvTitleCenter'");
		view = finder.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight'");
		target.tvTitleRight = finder.castView(view, R.id.tv_title_right, "field 'tvTitleRight'");
		view = finder.findRequiredView(source, R.id.iv_no_msg_pic, "field 'ivNoMsgPic'");
		target.ivNoMsgPic = finder.castView(view, R.id.iv_no_msg_pic, "field 'ivNoMsgPic'");
		view = finder.findRequiredView(source, R.id.tv_no_msg_tip, "field 'tvNoMsgTip'");
		target.tvNoMsgTip = finder.castView(view, R.id.tv_no_msg_tip, "field 'tvNoMsgTip'");
		view = finder.findRequiredView(source, R.id.cl_null_list_notice, "field 'clNullListNotice'");
		target.clNullListNotice = finder.castView(view, R.id.cl_null_list_notice, "field 'clNullListNotice'");
		view = finder.findRequiredView(source, R.id.rv_msglist, "field 'rvMsglist'");
		target.rvMsglist = finder.castView(view, R.id.rv_msglist, "field 'rvMsglist'");
		view = finder.findRequiredView(source, R.id.csrl_msg_refresh, "field 'csrlMsgRefresh'");
		target.csrlMsgRefresh = finder.castView(view, R.id.csrl_msg_refresh, "field 'csrlMsgRefresh'");
		// Both title frames share one handler, and onViewClicked tells them apart by view id. The
		// debouncing listener suppresses rapid repeat clicks, so a double tap cannot open two
		// dialogs or finish twice.
		view = finder.findRequiredView(source, R.id.fl_title_left, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.fl_title_right, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
	}

	/**
	 * Only the view fields are nulled; the click listeners set in bind stay attached to their
	 * views.
	 */
	@Override public void unbind(T target) {
		target.tvTitleLeft = null;
		target.tvTitleCenter = null;
		target.tvTitleRight = null;
		target.ivNoMsgPic = null;
		target.tvNoMsgTip = null;
		target.clNullListNotice = null;
		target.rvMsglist = null;
		target.csrlMsgRefresh = null;
	}
}
