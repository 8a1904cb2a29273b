/*
 * Binds recommended rooms into list rows. Each row sets the nickname, the family name, a location,
 * a rounded cover image, an animated anchor-level image and an optional tag badge. The two
 * hot-number views are set to GONE on every bind. Every view is set explicitly on each bind, so a
 * recycled row never keeps state from an earlier room.
 */
package com.teldaren.com.ui.search;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.teldaren.com.R;
import com.teldaren.com.tools.tool.ToolDisplay;
import com.teldaren.com.tools.tool.ToolText;
import com.teldaren.com.tools.utils.GlideUtils;
import com.teldaren.com.ui.chat.bean.ChatListBean;
import com.teldaren.com.ui.livingroom.helper.LvWebpHelper;

import java.util.List;

public class AdapterRecommendList extends BaseQuickAdapter<ChatListBean, BaseViewHolder> {

    /**
     * A single helper per adapter, reused for each row's anchor-level image.
     */
    private LvWebpHelper mWebpHelper = new LvWebpHelper(mContext);

    public AdapterRecommendList(int layoutResId, @Nullable List<ChatListBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper,final ChatListBean chatListBean) {
        // setGone shows a view when its flag is true. The PK label shows only for a positive
        // pk_id, and the family name only when it is non-empty.
        helper
                .setText(R.id.tv_nick, chatListBean.getNick())
                .setGone(R.id.tv_hotnum, false)
                .setGone(R.id.tv_hotnum_per, false)
                .setGone(R.id.iv_pk_label, chatListBean.getPk_id() > 0)
                .setGone(R.id.tvFamilyName,ToolText.isNotEmpty(chatListBean.getFamilyName()))
                .setText(R.id.tvFamilyName,chatListBean.getFamilyName());

        // A null or empty city, or the server's placeholder city value, falls back to the mars
        // string resource.
        if ((chatListBean.getCity() == null || chatListBean.getCity().equals("") || chatListBean.getCity().equals("未知"))) {
            helper.setText(R.id.tv_item_location, mContext.getString(R.string.mars));
        } else {
            helper.setText(R.id.tv_item_location, chatListBean.getCity());
        }
        // The cover's corner radius is 10dp converted to pixels, and the same shape drawable
        // serves as both placeholder and error image.
        GlideUtils.getInstance().loadPictures(mContext, (ImageView) helper.getView(R.id.iv_bg_main), chatListBean.getHead(),
                R.drawable.shape_room_pic_bg, R.drawable.shape_room_pic_bg, (int) ToolDisplay.dip2Px(mContext, 10));
        if (mWebpHelper != null)
            mWebpHelper.playWebp((SimpleDraweeView) helper.getView(R.id.iv_anchor_level), chatListBean.getAnchor_lv(), chatListBean.getAnchor_type());

        // The tag badge shows only when the room has a nonzero tag id and a tag name and its
        // recommend_type is 0. Otherwise both tag views are hidden with GONE.
        if (chatListBean.getTag_id() == 0 || chatListBean.getTag_name() == null || chatListBean.getTag_name() == null || chatListBean.getRecommend_type() != 0) {
            helper.setGone(R.id.tvTag, false);
            helper.setGone(R.id.ivTag, false);
        } else {
            helper.setVisible(R.id.tvTag, true);
            helper.setVisible(R.id.ivTag, true);
            helper.setText(R.id.tvTag, chatListBean.getTag_name());
            // default_tag_bg covers both loading and failure. The last argument is 0 here, where
            // the cover passes its corner radius.
            GlideUtils.getInstance().loadPictures(mContext, (ImageView) helper.getView(R.id.ivTag),
                    chatListBean.getTag_image(), R.mipmap.default_tag_bg, R.mipmap.default_tag_bg, 0);
        }
    }

}
