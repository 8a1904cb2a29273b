/*
 * Connects VipActivity's view fields to the views in its layout and wires up its two clickable
 * images. bind looks up each ID in source, casts the view to the field's type and stores it on
 * target. unbind later clears the same fields. The message strings appear in the error raised when
 * a view is missing or has the wrong type.
 */
package com.teldaren.com.ui.mine.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teldaren.com.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class VipActivity$$ViewBinder<T extends VipActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_return, "field 'ivReturn' and method 'onViewClicked'");
        target.ivReturn = finder.castView(view, R.id.iv_return, "field 'ivReturn'");
        // Both images share one handler, onViewClicked, which tells them apart by view ID. The
        // debouncing listener drops repeat taps that arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View v
            ) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_prod_pic, "field 'ivProdPic' and method 'onViewClicked'");
        target.ivProdPic = finder.castView(view, R.id.iv_prod_pic, "field 'ivProdPic'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View v
            ) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.magic_indicator, "field 'magicIndicator'");
        target.magicIndicator = finder.castView(view, R.id.magic_indicator, "field 'magicIndicator'");
        view = finder.findRequiredView(source, R.id.vp_fragmentvip, "field 'vpFragmentvip'");
        target.vpFragmentvip = finder.castView(view, R.id.vp_fragmentvip, "field 'vpFragmentvip'");
        view = finder.findRequiredView(source, R.id.view_vip_head, "field 'vVipHead'");
        // Kept as a plain View because only its alpha is ever changed.
        target.vVipHead = view;
    }

    @Override
    public void unbind(T target) {
        target.ivReturn = null;
        target.ivProdPic = null;
        target.magicIndicator = null;
        target.vpFragmentvip = null;
        target.vVipHead = null;
    }
}
