/*
 * Connects ActivityBlackList's four layout views to the matching fields by resource id: the title
 * text, top bar, list RecyclerView and empty-data text. Binding fails with the field's name if any
 * id is missing from the layout. unbind sets all four back to null.
 */
package com.teldaren.com.ui.mine.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.teldaren.com.R;

public class ActivityBlackList$$ViewBinder<T extends ActivityBlackList> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.tvTitleCenter = finder.castView((View) finder.findRequiredView(source, R.id.tv_title_center, "field 'tvTitleCenter'"), R.id.tv_title_center, "field 'tvTitleCenter'");
        target.rlCommonTop = finder.castView((View) finder.findRequiredView(source, R.id.rl_common_top, "field 'rlCommonTop'"), R.id.rl_common_top, "field 'rlCommonTop'");
        target.rvBlackList = finder.castView((View) finder.findRequiredView(source, R.id.rv_black_list, "field 'rvBlackList'"), R.id.rv_black_list, "field 'rvBlackList'");
        target.tvNoData = finder.castView((View) finder.findRequiredView(source, R.id.tv_no_data, "field 'tvNoData'"), R.id.tv_no_data, "field 'tvNoData'");
    }

    @Override
    public void unbind(T target) {
        // After this call every bound field is null, so any code that touches the views must run
        // between bind and unbind.
        target.tvTitleCenter = null;
        target.rlCommonTop = null;
        target.rvBlackList = null;
        target.tvNoData = null;
    }
}
