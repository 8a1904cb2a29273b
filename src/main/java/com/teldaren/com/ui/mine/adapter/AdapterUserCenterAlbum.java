/*
 * Binds album entries to a grid of thumbnails, where an entry flagged as the add model shows an
 * add icon over a plain background instead of a photo. Real photos are centre-cropped with rounded
 * corners; when the layout has the add icon, a selection marker also shows whenever the edit flag
 * is set, selected to match the item. Call setIsEdit before refreshing the list, since the flag is
 * read only during binding.
 */
package com.teldaren.com.ui.mine.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldaren.com.R;
import com.teldaren.com.common.glide.ImageLoader;
import com.teldaren.com.ui.mine.album.model.AlbumModel;

import java.util.List;

public class AdapterUserCenterAlbum extends BaseQuickAdapter<AlbumModel, BaseViewHolder> {

    /**
     * Read only inside convert; a change shows once rows are rebound.
     */
    private boolean mIsEdit;

    public AdapterUserCenterAlbum(int layoutResId, @Nullable List<AlbumModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AlbumModel item) {
        AppCompatImageView imageView = helper.getView(R.id.iv_album_pic);
        if (item.isAddModel()) {
            helper.setVisible(R.id.iv_album_add, true);
            helper.setVisible(R.id.iv_album_select, false);
            // Loading an empty string with the background drawable as placeholder and error puts
            // that drawable in the recycled image view in place of any earlier photo.
            ImageLoader.getInstance()
                    .load("")
                    .with(mContext)
                    .placeholder(R.drawable.shape_album_poster_item_bg)
                    .error(R.drawable.shape_album_poster_item_bg)
                    .into(imageView);

        } else {
            ImageLoader.getInstance()
                    .load(item.getAlbumUrl())
                    .with(mContext)
                    .transforms(new CenterCrop(), new RoundedCorners(5))
                    .into(imageView);
            // Only layouts that contain the add icon get it hidden and the selection marker
            // updated; other layouts show just the photo.
            if (helper.getView(R.id.iv_album_add) != null) {
                helper.setVisible(R.id.iv_album_add, false);
                helper.setVisible(R.id.iv_album_select, mIsEdit);
                AppCompatImageView imageViewSelect = helper.getView(R.id.iv_album_select);
                imageViewSelect.setSelected(item.isSelect());
            }
        }
    }

    public void setIsEdit(boolean isEdit) {
        mIsEdit = isEdit;
    }
}
