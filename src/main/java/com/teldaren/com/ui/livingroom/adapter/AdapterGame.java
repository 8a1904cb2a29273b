/*
 * Binds each game entry to a list row, loading its image with Glide over a colour placeholder and
 * setting its name as the text.
 */
package com.teldaren.com.ui.livingroom.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldaren.com.R;
import com.teldaren.com.ui.livingroom.bean.GameBean;

import java.util.List;

public class AdapterGame extends BaseQuickAdapter<GameBean, BaseViewHolder> {


    public AdapterGame(int layoutResId, @Nullable List<GameBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameBean item) {
        // The colour placeholder fills the ImageView until the image from the URL has loaded.
        Glide.with(mContext).load(item.getImgUrl()).placeholder(R.color.ebebeb)
                .into((ImageView) helper.getView(R.id.iv_item_game));
        helper.setText(R.id.tv_item_game,item.getName());

    }
}
