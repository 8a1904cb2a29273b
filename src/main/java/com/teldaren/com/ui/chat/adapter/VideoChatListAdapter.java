/*
 * Binds a list of ChatListBean users into RecyclerView rows through BaseQuickAdapter. The adapter
 * calls convert for each row it shows, and convert hands the row's ChatListVH and bean to
 * bindView. bindView loads the rounded avatar, then plays or stops the anchor-level animation
 * according to the adapter-wide isPlayAnim flag. It fills the text fields, picks one of three
 * status styles from isonline and isidle, and finally resolves the country flag and name. Taps on
 * the invite area and on the avatar are registered as child clicks, so the hosting screen handles
 * them through the adapter's child click listener.
 */
package com.teldaren.com.ui.chat.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.teldaren.com.R;
import com.teldaren.com.common.base.CountryBean;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.common.glide.ImageLoader;
import com.teldaren.com.tools.tool.ToolDisplay;
import com.teldaren.com.tools.utils.CountryUtil;
import com.teldaren.com.ui.chat.bean.ChatListBean;
import com.teldaren.com.ui.common.helper.BusinessVip;
import com.teldaren.com.ui.livingroom.helper.LvWebpHelper;
import com.teldaren.com.widget.LevelContentView;

import java.util.List;

public class VideoChatListAdapter extends BaseQuickAdapter<ChatListBean, VideoChatListAdapter
        .ChatListVH> {


    /**
     * Read by every bindView call, so a change reaches only rows bound after it; nothing in this
     * class rebinds rows that are already on screen.
     */
    public boolean isPlayAnim = true;

    private LvWebpHelper mWebpHelper;

    public VideoChatListAdapter(List<ChatListBean> data) {
        super(R.layout.item_recycler_chatlist_layout, data);
        // A single helper serves every row, and each bind starts or stops that row's level
        // animation through it.
        mWebpHelper = new LvWebpHelper(mContext);
    }

    @Override
    protected void convert(ChatListVH helper, ChatListBean item) {
        // All binding is passed to the holder, whose view references are found once in its
        // constructor and reused on every rebind.
        helper.bindView(mContext, item);
    }

    /**
     * 设置视图是否可见 暂停播放动画
     */
    public void setIsPlayAnim(boolean isPlayAnim) {
        // Only stores the flag; each row applies it the next time it is bound.
        this.isPlayAnim = isPlayAnim;
    }

    /**
     * Holds the looked-up child views of one row so that binding does not search the view tree
     * again for every item.
     */
    class ChatListVH extends BaseViewHolder {

        private TextView tvNickname;
        private ImageView ivChatMain;
        private TextView tvChatPrice;
        private TextView tvPersonalDesc;
        private TextView tvLocation;
        private ImageView ivLocation;
        private LevelContentView levelContentView;
        private SimpleDraweeView ivAnchorLv;
        private ImageView ivVip;
        private TextView tvChatState;

        ChatListVH(View itemView) {
            super(itemView);
            findView(itemView);
        }

        private void findView(View itemView) {
            tvNickname = itemView.findViewById(R.id.tv_nickname);
            ivChatMain = itemView.findViewById(R.id.iv_chat_main);
            tvChatPrice = itemView.findViewById(R.id.tv_chat_price);
            tvPersonalDesc = itemView.findViewById(R.id.tv_personal_desc);
            tvLocation = itemView.findViewById(R.id.tv_location);
            ivLocation = itemView.findViewById(R.id.iv_location);
            levelContentView = itemView.findViewById(R.id.lcv_level);
            ivAnchorLv = itemView.findViewById(R.id.iv_anchor_level);
            ivVip = itemView.findViewById(R.id.iv_vip);
            tvChatState = itemView.findViewById(R.id.tv_chat_status);
            // Registering these child view IDs makes BaseQuickAdapter report taps on the invite
            // area and on the avatar through its item child click callback.
            this.addOnClickListener(R.id.ll_video_call_invite);
            this.addOnClickListener(R.id.iv_chat_main);
        }

        @SuppressLint("SetTextI18n")
        public void bindView(Context context, ChatListBean userInfo) {
            // The avatar is center-cropped and then given corners of 4 dp, converted to pixels and
            // truncated to int; the default head image shows both while loading and when loading
            // fails.
            ImageLoader.getInstance().load(userInfo.getHead())
                    .with(context)
                    .transforms(
                            new CenterCrop(),
                            new RoundedCorners((int) ToolDisplay.dip2Px(context, 4.0F)))
                    .placeholder(R.mipmap.pic_default_head)
                    .error(R.mipmap.pic_default_head)
                    .into(ivChatMain);

            if (mWebpHelper != null) {
                // When animations are paused, the level view is stopped explicitly, so a row bound
                // while paused does not animate.
                if (isPlayAnim) {
                    mWebpHelper.playWebp(ivAnchorLv, userInfo.getAnchor_lv(), userInfo.getAnchor_type());
                } else {
                    mWebpHelper.stopAnim(ivAnchorLv);
                }
            }

            tvNickname.setText(userInfo.getNick());
            levelContentView.setLevelContentParam(userInfo.getLv());
            tvPersonalDesc.setText(userInfo.getPersonal_status());
            BusinessVip.showVipIcon(userInfo.getVip(), userInfo.isVipExpired(), ivVip);
            //isonline 0-离线；isidle 0-忙碌，其他-空闲 可以拨打
            if (userInfo.getIsonline() == 0) {
                // Offline is checked first, so isonline 0 wins whatever isidle holds: isonline 0
                // with isidle 1 shows offline, isonline 1 with isidle 0 shows busy, and isonline 1
                // with isidle 1 shows online.
                tvChatState.setText(context.getString(R.string.offline));
                // Every branch sets both the text and the background, so a recycled row always
                // replaces the previous user's status style.
                tvChatState.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_chat_list_state_offline_bg));
            } else if (userInfo.getIsidle() == 0) {
                tvChatState.setText(context.getString(R.string.busy));
                tvChatState.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_chat_list_state_busy_bg));
            } else {
                tvChatState.setText(context.getString(R.string.online));
                tvChatState.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_chat_list_state_online_bg));
            }
            // The integer price is joined directly to the per-minute string resource, so a
            // call_price of 30 gives "30" followed by that text; this is why the SetTextI18n lint
            // warning is suppressed on the method.
            tvChatPrice.setText(userInfo.getCall_price() + context.getString(R.string.star_per_min));
            showCountry(userInfo);
        }

        private void showCountry(ChatListBean user) {
            // When no country matches the code, the flag and name are cleared, so a recycled row
            // never shows the previous user's country.
            CountryBean country = CountryUtil.getCountryById(mContext, user.getCountry_code());
            if (country != null) {
                // The flag URL is the configured HTTP base, then /file/country/, then the flag
                // value of the matched CountryBean.
                Glide.with(mContext).load(UserConfig.getInstance().getHttpUrl() + "/file/country/" + country.getFlag()).into(ivLocation);
                tvLocation.setText(country.getName());
            } else {
                Glide.with(mContext).clear(ivLocation);
                ivLocation.setImageDrawable(null);
                tvLocation.setText("");
            }
        }

    }
}
