/*
 * Connects ActivityCaller's five annotated view fields to the views in its layout. bind looks each
 * one up by resource ID as a required view and casts it to the field's type. unbind sets the same
 * five fields back to null so the activity stops holding those views. The field name in each
 * description string matches the field it fills, so a missing view can be traced to its field.
 */
package com.teldaren.com.ui.call.caller;

import android.view.View;

import butterknife.ButterKnife;

import com.teldaren.com.R;

public class ActivityCaller$$ViewBinder<T extends ActivityCaller> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.flLocalView = finder.castView((View) finder.findRequiredView(source, R.id.fl_video, "field 'flLocalView'"), R.id.fl_video, "field 'flLocalView'");
        target.vfTips = finder.castView((View) finder.findRequiredView(source, R.id.vf_tips, "field 'vfTips'"), R.id.vf_tips, "field 'vfTips'");
        target.ivCallHead = finder.castView((View) finder.findRequiredView(source, R.id.iv_call_head, "field 'ivCallHead'"), R.id.iv_call_head, "field 'ivCallHead'");
        target.tvCallName = finder.castView((View) finder.findRequiredView(source, R.id.tv_call_name, "field 'tvCallName'"), R.id.tv_call_name, "field 'tvCallName'");
        target.ivCallBg = finder.castView((View) finder.findRequiredView(source, R.id.iv_call_bg, "field 'ivCallBg'"), R.id.iv_call_bg, "field 'ivCallBg'");
    }

    @Override
    public void unbind(T target) {
        target.flLocalView = null;
        target.vfTips = null;
        target.ivCallHead = null;
        target.tvCallName = null;
        target.ivCallBg = null;
    }
}
