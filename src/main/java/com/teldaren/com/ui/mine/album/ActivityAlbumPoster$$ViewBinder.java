/*
 * Binds the album poster screen's eight views to the activity's fields by id and clears them
 * again. bind looks up each view with findRequiredView and casts it with castView, passing the
 * field name for the error text, so a layout that lacks an id or holds a view of another type
 * fails while binding instead of later. unbind nulls the same eight fields, so the activity keeps
 * no view references after it is unbound.
 */
package com.teldaren.com.ui.mine.album;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teldaren.com.R;
import com.teldaren.com.widget.CommonNoDataPage;

public class ActivityAlbumPoster$$ViewBinder<T extends com.teldaren.com.ui.mine.album.ActivityAlbumPoster> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title_center, "field 'tvTitleCenter'");
        target.tvTitleCenter = (TextView) finder.castView(view, R.id.tv_title_center, "field 'tvTitleCenter'");
        view = finder.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight'");
        target.tvTitleRight = (TextView) finder.castView(view, R.id.tv_title_right, "field 'tvTitleRight'");
        view = finder.findRequiredView(source, R.id.rl_common_top, "field 'rlCommonTop'");
        target.rlCommonTop = (RelativeLayout) finder.castView(view, R.id.rl_common_top, "field 'rlCommonTop'");
        view = finder.findRequiredView(source, R.id.rv_album, "field 'rvAlbum'");
        target.rvAlbum = (RecyclerView) finder.castView(view, R.id.rv_album, "field 'rvAlbum'");
        view = finder.findRequiredView(source, R.id.tv_no_album_tip, "field 'tvNoAlbumTip'");
        target.tvNoAlbumTip = (AppCompatTextView) finder.castView(view, R.id.tv_no_album_tip, "field 'tvNoAlbumTip'");
        // The back control is bound to the left title id but stored in the field tvBack, which
        // toggleAlbumEditMode restyles.
        view = finder.findRequiredView(source, R.id.tv_title_left, "field 'tvBack'");
        target.tvBack = (TextView) finder.castView(view, R.id.tv_title_left, "field 'tvBack'");
        view = finder.findRequiredView(source, R.id.tv_upload_tips, "field 'tvUploadTips'");
        target.tvUploadTips = (TextView) finder.castView(view, R.id.tv_upload_tips, "field 'tvUploadTips'");
        view = finder.findRequiredView(source, R.id.common_no_data_view, "field 'commonNoDataPage'");
        target.commonNoDataPage = (CommonNoDataPage) finder.castView(view, R.id.common_no_data_view, "field 'commonNoDataPage'");
    }

    @Override
    public void unbind(T target) {
        // Nulls exactly the fields that bind set, in the same order, so the two lists must change
        // together when a view is added.
        target.tvTitleCenter = null;
        target.tvTitleRight = null;
        target.rlCommonTop = null;
        target.rvAlbum = null;
        target.tvNoAlbumTip = null;
        target.tvBack = null;
        target.tvUploadTips = null;
        target.commonNoDataPage = null;
    }
}
