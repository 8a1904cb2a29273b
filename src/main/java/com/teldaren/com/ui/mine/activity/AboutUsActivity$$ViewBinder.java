/*
 * Binds AboutUsActivity to its layout for ButterKnife. bind finds each required view in source,
 * casts it into the matching field of the target, and gives each clickable view a
 * DebouncingOnClickListener that forwards to target.onViewClick. unbind then drops the field
 * references. bind needs the layout to be in place already, because findRequiredView fails for any
 * id it cannot find.
 */
package com.teldaren.com.ui.mine.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teldaren.com.R;

public class AboutUsActivity$$ViewBinder<T extends com.teldaren.com.ui.mine.activity.AboutUsActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description names both the field and the method, so a missing view reports which
        // binding needed it.
        view = finder.findRequiredView(source, R.id.fl_title_left, "field 'flTitleLeft' and method 'onViewClick'");
        target.flTitleLeft = finder.castView(view, R.id.fl_title_left, "field 'flTitleLeft'");
        (view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.tvTitleCenter = finder.castView(finder.findRequiredView(source, R.id.tv_title_center, "field 'tvTitleCenter'"), R.id.tv_title_center, "field 'tvTitleCenter'");
        // The privacy-policy row is stored in rlServiceAgreement and the terms-of-use row in
        // rlUserAgreement, so these field names do not match their ids.
        view = finder.findRequiredView(source, R.id.rl_privacy_policy, "field 'rlServiceAgreement' and method 'onViewClick'");
        target.rlServiceAgreement = finder.castView(view, R.id.rl_privacy_policy, "field 'rlServiceAgreement'");
        (view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_terms_of_use, "field 'rlUserAgreement' and method 'onViewClick'");
        target.rlUserAgreement = finder.castView(view, R.id.rl_terms_of_use, "field 'rlUserAgreement'");
        (view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // These views get fields only and no click handler.
        target.tvVersion = finder.castView(finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'"), R.id.tv_version, "field 'tvVersion'");
        target.tvTitleLeft = finder.castView(finder.findRequiredView(source, R.id.tv_title_left, "field 'tvTitleLeft'"), R.id.tv_title_left, "field 'tvTitleLeft'");
        target.ivArrow1 = finder.castView(finder.findRequiredView(source, R.id.iv_arrow1, "field 'ivArrow1'"), R.id.iv_arrow1, "field 'ivArrow1'");
        target.ivArrow2 = finder.castView(finder.findRequiredView(source, R.id.iv_arrow2, "field 'ivArrow2'"), R.id.iv_arrow2, "field 'ivArrow2'");
        target.ivArrow3 = finder.castView(finder.findRequiredView(source, R.id.iv_arrow3, "field 'ivArrow3'"), R.id.iv_arrow3, "field 'ivArrow3'");
        target.ivArrow4 = finder.castView(finder.findRequiredView(source, R.id.iv_arrow4, "field 'ivArrow4'"), R.id.iv_arrow4, "field 'ivArrow4'");
        // rl_recharge, rl_comm_con and imageView4 get click handlers but no field, so unbind has
        // nothing to clear for them. Taps on imageView4 feed the counter in totest.
        view = finder.findRequiredView(source, R.id.rl_recharge, "method 'onViewClick'");
        (view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_comm_con, "method 'onViewClick'");
        (view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.imageView4, "method 'onViewClick'");
        (view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    /**
     * Only the fields assigned in bind are cleared here; the click listeners stay on their views.
     */
    @Override public void unbind(T target) {
        target.flTitleLeft = null;
        target.tvTitleCenter = null;
        target.rlServiceAgreement = null;
        target.rlUserAgreement = null;
        target.tvVersion = null;
        target.tvTitleLeft = null;
        target.ivArrow1 = null;
        target.ivArrow2 = null;
        target.ivArrow3 = null;
        target.ivArrow4 = null;
    }
}
