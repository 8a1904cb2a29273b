/*
 * Binds recently searched users into list rows, showing each one's avatar and nickname and, for
 * users who are live, two live markers.
 */
package com.teldaren.com.ui.search;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldaren.com.R;
import com.teldaren.com.ui.mine.bean.SearchBean;

import java.util.List;

public class AdapterRecentSearchList extends BaseQuickAdapter<SearchBean,BaseViewHolder> {

    public AdapterRecentSearchList(int layoutResId, @Nullable List<SearchBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchBean item) {


        // A livestate of 1 shows both live markers. Any other value hides them with GONE, so they
        // take no space in the row.
        if (item.getLivestate() == 1) {
            helper.setVisible(R.id.iv_item_search_oval,true);
            helper.setVisible(R.id.iv_item_search_living,true);
        }else {
            helper.setGone(R.id.iv_item_search_oval,false);
            helper.setGone(R.id.iv_item_search_living,false);
        }

        // A grey colour placeholder shows until Glide finishes loading the head image.
        Glide.with(mContext).load(item.getHead())
                .placeholder(R.color.browser_actions_bg_grey)
                .into((ImageView) helper.getView(R.id.crv_item_search_head));


        helper.setText(R.id.tv_item_search_name,item.getNickname());
    }
}
