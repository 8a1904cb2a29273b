/*
 * Wires the family-creation form's views into an ActivityFamilyCreatApply instance and releases
 * them again. bind looks up each id in the given source through the ButterKnife Finder, casts the
 * view to the field's type and stores it straight into the target's field, so those fields must be
 * reachable from this package. Six views (the left title frame, tvGetCode, the three card images
 * and tvConfirm) also get a click listener that calls the target's single onViewClicked, which
 * then branches on the view id. unbind sets the same 21 fields back to null.
 */
package com.teldaren.com.ui.mine.family;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teldaren.com.R;

/**
 * The type parameter lets the same binder fill any subclass of the activity, because each field is
 * written through the T reference.
 */
public class ActivityFamilyCreatApply$$ViewBinder<T extends ActivityFamilyCreatApply> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The one local is reused for every lookup, so each findRequiredView result must be
        // consumed before the next lookup overwrites it.
        View view;
        // findRequiredView fails at bind time when the id is not in the layout, and the quoted
        // text only feeds that failure message; castView then checks the view against the field's
        // declared type.
        view = finder.findRequiredView(source, R.id.tv_title_center, "field 'tvTitleCenter'");
        target.tvTitleCenter = finder.castView(view, R.id.tv_title_center, "field 'tvTitleCenter'");
        view = finder.findRequiredView(source, R.id.tv_title_left, "field 'tvTitleLeft'");
        target.tvTitleLeft = finder.castView(view, R.id.tv_title_left, "field 'tvTitleLeft'");
        // The message names both a field and a method because this view is stored and also made
        // clickable just below.
        view = finder.findRequiredView(source, R.id.fl_title_left, "field 'flTitleLeft' and method 'onViewClicked'");
        target.flTitleLeft = finder.castView(view, R.id.fl_title_left, "field 'flTitleLeft'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener in bind forwards to the same onViewClicked with the clicked view,
                // so the id switch in the activity is what tells the six clickable views apart.
                // The debouncing base class drops a rapid second tap, so a double tap fires the
                // handler once.
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_title_incenter, "field 'tvTitleIncenter'");
        target.tvTitleIncenter = finder.castView(view, R.id.tv_title_incenter, "field 'tvTitleIncenter'");
        view = finder.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight'");
        target.tvTitleRight = finder.castView(view, R.id.tv_title_right, "field 'tvTitleRight'");
        view = finder.findRequiredView(source, R.id.fl_title_right, "field 'flTitleRight'");
        target.flTitleRight = finder.castView(view, R.id.fl_title_right, "field 'flTitleRight'");
        view = finder.findRequiredView(source, R.id.rl_common_top, "field 'rlCommonTop'");
        target.rlCommonTop = finder.castView(view, R.id.rl_common_top, "field 'rlCommonTop'");
        view = finder.findRequiredView(source, R.id.etFamilyName, "field 'etFamilyName'");
        target.etFamilyName = finder.castView(view, R.id.etFamilyName, "field 'etFamilyName'");
        view = finder.findRequiredView(source, R.id.etHmID, "field 'etHmID'");
        target.etHmID = finder.castView(view, R.id.etHmID, "field 'etHmID'");
        view = finder.findRequiredView(source, R.id.etPhone, "field 'etPhone'");
        target.etPhone = finder.castView(view, R.id.etPhone, "field 'etPhone'");
        view = finder.findRequiredView(source, R.id.tvCodeTitle, "field 'tvCodeTitle'");
        target.tvCodeTitle = finder.castView(view, R.id.tvCodeTitle, "field 'tvCodeTitle'");
        view = finder.findRequiredView(source, R.id.etCode, "field 'etCode'");
        target.etCode = finder.castView(view, R.id.etCode, "field 'etCode'");
        view = finder.findRequiredView(source, R.id.viewCodeLine, "field 'viewCodeLine'");
        // No cast is needed here because viewCodeLine is declared as a plain View.
        target.viewCodeLine = view;
        // This view is the SMS-code button; its tap ends up in getVtCode in the activity.
        view = finder.findRequiredView(source, R.id.tvGetCode, "field 'tvGetCode' and method 'onViewClicked'");
        target.tvGetCode = finder.castView(view, R.id.tvGetCode, "field 'tvGetCode'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.etWeChatCode, "field 'etWeChatCode'");
        target.etWeChatCode = finder.castView(view, R.id.etWeChatCode, "field 'etWeChatCode'");
        view = finder.findRequiredView(source, R.id.etFamilyNum, "field 'etFamilyNum'");
        target.etFamilyNum = finder.castView(view, R.id.etFamilyNum, "field 'etFamilyNum'");
        view = finder.findRequiredView(source, R.id.etPlatform, "field 'etPlatform'");
        target.etPlatform = finder.castView(view, R.id.etPlatform, "field 'etPlatform'");
        // The three card images share one handler, and the activity tells them apart by id to set
        // the upload slot 1, 2 or 3.
        view = finder.findRequiredView(source, R.id.imgCard1, "field 'imgCard1' and method 'onViewClicked'");
        target.imgCard1 = finder.castView(view, R.id.imgCard1, "field 'imgCard1'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.imgCard2, "field 'imgCard2' and method 'onViewClicked'");
        target.imgCard2 = finder.castView(view, R.id.imgCard2, "field 'imgCard2'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.imgCard3, "field 'imgCard3' and method 'onViewClicked'");
        target.imgCard3 = finder.castView(view, R.id.imgCard3, "field 'imgCard3'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The confirm button's tap runs the activity's full field check and submit.
        view = finder.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'onViewClicked'");
        target.tvConfirm = finder.castView(view, R.id.tvConfirm, "field 'tvConfirm'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * This nulls every field that bind filled. Code in the activity that can run afterwards, such
     * as a countdown tick, must check for null before touching a view.
     */
    @Override
    public void unbind(T target) {
        target.tvTitleCenter = null;
        target.tvTitleLeft = null;
        target.flTitleLeft = null;
        target.tvTitleIncenter = null;
        target.tvTitleRight = null;
        target.flTitleRight = null;
        target.rlCommonTop = null;
        target.etFamilyName = null;
        target.etHmID = null;
        target.etPhone = null;
        target.tvCodeTitle = null;
        target.etCode = null;
        target.viewCodeLine = null;
        target.tvGetCode = null;
        target.etWeChatCode = null;
        target.etFamilyNum = null;
        target.etPlatform = null;
        target.imgCard1 = null;
        target.imgCard2 = null;
        target.imgCard3 = null;
        target.tvConfirm = null;
    }
}
