/*
 * Connects FriendListActivity's view fields to the views in source and routes clicks on the back
 * area to the activity's onClick. unbind clears the same fields. Each lookup goes through
 * findRequiredView, so a layout without one of these ids fails at bind time, and the quoted field
 * name appears in the error.
 */
package com.teldaren.com.ui.mine.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teldaren.com.R;

public class FriendListActivity$$ViewBinder<T extends FriendListActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.tvTitleLeft = finder.castView(finder.findRequiredView(source, R.id.tv_title_left, "field 'tvTitleLeft'"), R.id.tv_title_left, "field 'tvTitleLeft'");
        target.tvTitleCenter = finder.castView(finder.findRequiredView(source, R.id.tv_title_center, "field 'tvTitleCenter'"), R.id.tv_title_center, "field 'tvTitleCenter'");
        target.rvFriendlist = finder.castView(finder.findRequiredView(source, R.id.rv_friendlist, "field 'rvFriendlist'"), R.id.rv_friendlist, "field 'rvFriendlist'");
        target.csrlFriend = finder.castView(finder.findRequiredView(source, R.id.csrl_friend_refresh, "field 'csrlFriend'"), R.id.csrl_friend_refresh, "field 'csrlFriend'");
        // The back area is both a field and a click target, so it is kept in a local and not
        // looked up twice.
        View view = finder.findRequiredView(source, R.id.fl_title_left, "field 'flTitleLeft' and method 'onClick'");
        target.flTitleLeft = finder.castView(view, R.id.fl_title_left, "field 'flTitleLeft'");
        // ButterKnife's debouncing listener drops a repeat click that comes before the first has
        // been handled, so a double tap closes the screen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        target.tvNoFriendTip = finder.castView(finder.findRequiredView(source, R.id.tv_no_friend_tip, "field 'tvNoFriendTip'"), R.id.tv_no_friend_tip, "field 'tvNoFriendTip'");
        target.clNullListNotice = finder.castView(finder.findRequiredView(source, R.id.cl_null_list_notice, "field 'clNullListNotice'"), R.id.cl_null_list_notice, "field 'clNullListNotice'");
    }

    @Override
    public void unbind(T target) {
        // Sets each of the seven bound fields back to null, so the activity no longer holds the
        // views after unbind.
        target.tvTitleLeft = null;
        target.tvTitleCenter = null;
        target.rvFriendlist = null;
        target.csrlFriend = null;
        target.flTitleLeft = null;
        target.tvNoFriendTip = null;
        target.clNullListNotice = null;
    }
}
