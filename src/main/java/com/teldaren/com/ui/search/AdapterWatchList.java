/*
 * Binds user search results into rows: avatar, nickname, live state, headwear, follow button,
 * anchor level, official icon, id, VIP icon and user level. The follow and call buttons are
 * registered as child click targets. Their taps therefore reach whatever item-child click listener
 * the host sets on this adapter, and no handling happens here.
 */
package com.teldaren.com.ui.search;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.teldaren.com.ApplicationBase;
import com.teldaren.com.R;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.common.glide.ImageLoader;
import com.teldaren.com.tools.utils.AnchorTypeUtils;
import com.teldaren.com.ui.common.helper.BusinessVip;
import com.teldaren.com.ui.livingroom.helper.LvWebpHelper;
import com.teldaren.com.ui.mine.bean.SearchBean;
import com.teldaren.com.widget.IdContentView;
import com.teldaren.com.widget.LevelContentView;

import java.util.List;

public class AdapterWatchList extends BaseQuickAdapter<SearchBean,BaseViewHolder> {


    /**
     * Created on the first bind and then reused for every later row.
     */
    private LvWebpHelper lvWebpHelper;

    public AdapterWatchList(int layoutResId, @Nullable List<SearchBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchBean chatListBean) {

        ImageLoader.getInstance().load(chatListBean.getHead()).with(mContext).placeholder(R.mipmap.pic_default_head)
                .error(R.mipmap.pic_default_head).into((ImageView) helper.getView(R.id.iv_item_headview));

        helper.setText(R.id.tv_item_usernick, chatListBean.getNickname())
                .setGone(R.id.ll_living_state, chatListBean.getLivestate() == 1)
                .addOnClickListener(R.id.iv_follow);
        helper.addOnClickListener(R.id.iv_call);

        // The headwear URL is looked up from the headwear id. An empty string means there is no
        // headwear, and the view is then made invisible but keeps its space.
        String headWearUrl = ApplicationBase.getHeadwearFromId(chatListBean.getHeadwearId());
        if (!headWearUrl.equals("")) {
            helper.setVisible(R.id.iv_headwear, true);
            ImageLoader.getInstance().load(headWearUrl).with(mContext).into((ImageView) helper.getView(R.id.iv_headwear));
        } else {
            helper.setVisible(R.id.iv_headwear, false);
        }
        // On the signed-in user's own row the follow button is removed. The comparison is between
        // strings, so the numeric uid is first formatted with String.valueOf.
        if (UserConfig.getInstance().getUserId().equals(String.valueOf(chatListBean.getUid()))) {//判断是否是自己
            helper.setGone(R.id.iv_follow, false);
        } else {
            helper.setVisible(R.id.iv_follow, true);
            // The follow state selects between two drawables: follow_2 when the user is already
            // followed, follow_1 when not.
            if (chatListBean.isFollow()) {
                helper.setImageResource(R.id.iv_follow, R.drawable.search_ic_follow_2);
            } else {
                helper.setImageResource(R.id.iv_follow, R.drawable.search_ic_follow_1);
            }

        }

        if (lvWebpHelper == null) {
            lvWebpHelper = new LvWebpHelper(mContext);
        }
        // The level animation plays only when anchor_lv is above 0. Otherwise the level view is
        // set to GONE.
        if (chatListBean.getAnchor_lv() > 0) {
            lvWebpHelper.playWebp((SimpleDraweeView)helper.getView(R.id.iv_anchor_lv), chatListBean.getAnchor_lv(), chatListBean.getAnchorType());
            helper.setVisible(R.id.iv_anchor_lv, true);
        } else {
            helper.setGone(R.id.iv_anchor_lv, false);
        }

        AnchorTypeUtils.showAdminIcon((ImageView) helper.getView(R.id.iv_user_official_icon), chatListBean.getAnchorType());

        ((IdContentView)helper.getView(R.id.idcontent)).setIdContent(0,chatListBean.getUid(),0,12,"#666666",0);

        // The VIP icon depends on both the VIP value and whether that VIP has expired.
        BusinessVip.showVipIcon(chatListBean.getVip(), chatListBean.isVipExpired(), (ImageView) helper.getView(R.id.iv_user_vip_icon));

        ((LevelContentView)helper.getView(R.id.lcv_level)).setLevelContentParam(chatListBean.getLv());

    }
}
