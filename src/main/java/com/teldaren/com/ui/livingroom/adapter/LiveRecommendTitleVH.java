/*
 * Binds the title row of a recommendation list from a ChatListBean. When the bean carries a family
 * name, that name becomes the marquee title and the family level image loads into the head icon.
 * Otherwise the fixed "you may like" string is shown and the icon is removed from layout.
 */
package com.teldaren.com.ui.livingroom.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.teldaren.com.R;
import com.teldaren.com.common.glide.ImageLoader;
import com.teldaren.com.tools.tool.ToolText;
import com.teldaren.com.ui.chat.bean.ChatListBean;
import com.teldaren.com.widget.MarqueeTextView;
import com.teldaren.com.widget.recyclerview.BaseViewHolder;

public class LiveRecommendTitleVH extends BaseViewHolder {
    private MarqueeTextView tvTitle;
    private ImageView ivFamilyHead;

    public LiveRecommendTitleVH(View itemView) {
        super(itemView);
        tvTitle = (MarqueeTextView) itemView.findViewById(R.id.tv_title);
        ivFamilyHead = (ImageView) itemView.findViewById(R.id.iv_family_head);
    }

    public void bindView(Context context, boolean isUpMics, ChatListBean chatListBean) {
        // Only a non-empty family name selects the family branch; an empty one gets the default
        // title.
        if (ToolText.isNotEmpty(chatListBean.getFamilyName())) {
            tvTitle.setText(chatListBean.getFamilyName());
            ImageLoader.getInstance().load(chatListBean.getFamily_level_image()).with(context).into(ivFamilyHead);
        } else {
            tvTitle.setText(R.string.you_may_like);
            ivFamilyHead.setVisibility(View.GONE);
        }
    }
}
