/*
 * Abstract class with no members of its own, holding only the item-click callback interface that
 * adapters use.
 */
package com.teldaren.com.widget.recyclerview;

import android.view.View;

/**
 * 列表适配器的 item 点击回调
 */
public abstract class AdapterRecyclerBase {

    public interface OnRecyclerItemClickListener {
        /**
         * @param view     被点击的 View (BaseViewHolder.addOnClickListener 登记的)
         * @param position 该项在本适配器中的位置
         */
        void onItemClick(View view, int position);
    }
}
