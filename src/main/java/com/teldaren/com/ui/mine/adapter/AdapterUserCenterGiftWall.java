/*
 * Binds a user's gift statistics to a grid, each cell showing the gift image centre-cropped and a
 * count label.
 */
package com.teldaren.com.ui.mine.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldaren.com.R;
import com.teldaren.com.common.glide.ImageLoader;

import java.util.List;

import pblobby.HttpLobby;

public class AdapterUserCenterGiftWall extends BaseQuickAdapter<HttpLobby.UserGiftStats, BaseViewHolder> {
    public AdapterUserCenterGiftWall(@Nullable List<HttpLobby.UserGiftStats> data) {
        super(R.layout.item_recycler_user_center_gift_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HttpLobby.UserGiftStats item) {
        ImageLoader.getInstance().load(item.getGiftImage())
                .with(mContext)
                .transform(new CenterCrop())
                .into((ImageView) helper.getView(R.id.iv_gift_icon));
        helper.setText(R.id.tv_gift_count, getGiftCounts(item.getGiftCount()));
    }

    /**
     * Counts above 999 become "999+", others get an "x" prefix: 1000 shows "999+", 999 shows
     * "x999" and 0 shows "x0".
     */
    private String getGiftCounts(long count) {
        if (count > 999) {
            return "999+";
        } else {
            return "x" + count;
        }
    }
}
