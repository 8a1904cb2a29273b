/*
 * Binds SelectLanguageActivity's eight annotated view fields by id and routes clicks on six views
 * (the back area, the save area and four language rows) to onViewClicked; unbind clears the eight
 * fields. Every lookup is required, so a layout missing any of these ids makes bind fail with the
 * quoted description.
 */
package com.teldaren.com.ui.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teldaren.com.R;

public class SelectLanguageActivity$$ViewBinder<T extends SelectLanguageActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The local view is reused for each click target, because each listener is attached right
        // after its lookup.
        View view;
        target.tvTitleCenter = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title_center, "field 'tvTitleCenter'"), R.id.tv_title_center, "field 'tvTitleCenter'");
        target.tvTitleRight = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight'"), R.id.tv_title_right, "field 'tvTitleRight'");
        target.ivSelectEnglish = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_select_english, "field 'ivSelectEnglish'"), R.id.iv_select_english, "field 'ivSelectEnglish'");
        target.ivIsselectHi = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_isselect_hi, "field 'ivIsselectHi'"), R.id.iv_isselect_hi, "field 'ivIsselectHi'");
        target.ivIsselectChinese = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_isselect_chinese, "field 'ivIsselectChinese'"), R.id.iv_isselect_chinese, "field 'ivIsselectChinese'");
        target.tvTitleLeft = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title_left, "field 'tvTitleLeft'"), R.id.tv_title_left, "field 'tvTitleLeft'");
        target.ivIsselectArab = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_isselect_arab, "field 'ivIsselectArab'"), R.id.iv_isselect_arab, "field 'ivIsselectArab'");
        // The Arabic row is both a bound field and a click source, so one lookup serves both, and
        // its description names both uses for the failure message.
        view = (View) finder.findRequiredView(source, R.id.rl_select_arab, "field 'rlSelectArab' and method 'onViewClicked'");
        target.rlSelectArab = (RelativeLayout) finder.castView(view, R.id.rl_select_arab, "field 'rlSelectArab'");
        // Each debouncing listener ignores a click that follows another too closely, so a quick
        // double tap on save sends one request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The other five click views are not stored on the activity; they only get a listener.
        view = (View) finder.findRequiredView(source, R.id.fl_title_left, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.fl_title_right, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_select_english, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_select_hi, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_select_chinese, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the eight fields are cleared; the listeners stay attached to their views.
        target.tvTitleCenter = null;
        target.tvTitleRight = null;
        target.ivSelectEnglish = null;
        target.ivIsselectHi = null;
        target.ivIsselectChinese = null;
        target.tvTitleLeft = null;
        target.ivIsselectArab = null;
        target.rlSelectArab = null;
    }
}
