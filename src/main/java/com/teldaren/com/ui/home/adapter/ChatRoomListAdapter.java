/*
 * Fills the rows of a room list, one ChatListBean per row, using the shared chat-room list layout.
 * onCreateViewHolder inflates the layout, and ChatListVH looks up its views once. onBindViewHolder
 * fetches the bean at the position and hands it to ChatListVH.bindView, which sets the location,
 * VIP and star icons, cover image, anchor level animation, name, PK label, family name and game
 * icon. The adapter-level isPlayAnim flag is read on each bind, so it decides whether rows bound
 * after it changes start or stop the level animation.
 */
package com.teldaren.com.ui.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.teldaren.com.R;
import com.teldaren.com.tools.tool.ToolText;
import com.teldaren.com.tools.utils.GlideUtils;
import com.teldaren.com.ui.chat.bean.ChatListBean;
import com.teldaren.com.ui.common.helper.BusinessVip;
import com.teldaren.com.ui.common.helper.StarLevelHelper;
import com.teldaren.com.ui.livingroom.bean.GameBean;
import com.teldaren.com.ui.livingroom.helper.GameCacheHelper;
import com.teldaren.com.ui.livingroom.helper.LvWebpHelper;
import com.teldaren.com.widget.recyclerview.BaseViewHolder;
import com.teldaren.com.widget.vlayout.AdapterBase;

import java.lang.reflect.Type;

public class ChatRoomListAdapter extends AdapterBase<ChatRoomListAdapter.ChatListVH, ChatListBean> {

    /**
     * One helper, built from the adapter's context and shared by every row, that plays or stops
     * the anchor level animation.
     */
    private LvWebpHelper mWebpHelper;
    private boolean mIsHotList = false;
    /**
     * Read only inside bindView, so rows already on screen keep their animation state until they
     * are bound again.
     */
    public boolean isPlayAnim = true;

    public ChatRoomListAdapter(Context ctx, boolean isHotList) {
        super(ctx, (ChatListBean) null);
        this.mIsHotList = isHotList;
        mWebpHelper = new LvWebpHelper(ctx);
    }

    @NonNull
    @Override
    public ChatListVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = getLayoutInflater().inflate(R.layout.item_recycler_chatroom_list_layout, parent, false);
        return new ChatListVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChatListVH holder, int position) {
        super.onBindViewHolder(holder, position);
        // If the bean at this position is null, bindView is skipped and the recycled holder keeps
        // whatever it showed before.
        ChatListBean sdk = getList().get(position);
        if (sdk != null) {
            holder.bindView(getContext(), sdk);
        }
    }

    /**
     * Holds one row's views, found once when the holder is created, and resets their content and
     * visibility on each bind from the given bean.
     */
    class ChatListVH extends BaseViewHolder {

        private ImageView ivAdmin;
        private SimpleDraweeView ivAnchorLevel;

        private AnimationDrawable frameAnim;
        private ImageView ivChatMain;
        private TextView tvHotNum;
        private TextView tvHotNumPer;
        private TextView tvNick;
        private ImageView ivLocation;
        private ImageView imgVip;
        private TextView tvLocation;
        private ImageView imgStar;
        private ImageView ivPkLabel;
        private ImageView ivTurntable;
        private TextView familyName;

        ChatListVH(View view) {
            super(view);
            findView(view);
        }

        private void findView(View view) {
            ivChatMain = view.findViewById(R.id.iv_bg_main);
            tvHotNum = view.findViewById(R.id.tv_hotnum);
            tvHotNumPer = view.findViewById(R.id.tv_hotnum_per);
            tvNick = view.findViewById(R.id.tv_nick);
            ivAnchorLevel = view.findViewById(R.id.iv_anchor_level);
            ivAdmin = view.findViewById(R.id.iv_adminicon);
            ivLocation = view.findViewById(R.id.imageView6);
            tvLocation = view.findViewById(R.id.tv_item_location);
            imgVip = view.findViewById(R.id.imgVip);
            ivPkLabel = view.findViewById(R.id.iv_pk_label);
            imgStar = view.findViewById(R.id.imgStar);
            familyName = view.findViewById(R.id.tvFamilyName);
            frameAnim = (AnimationDrawable) getContext().getResources().getDrawable(R.drawable.living_anim);
            ivTurntable = view.findViewById(R.id.iv_turntable);
            // Only the cover image is registered for clicks here, through the base holder.
            addOnClickListener(ivChatMain);
        }


        @SuppressLint("SetTextI18n")
        public void bindView(Context context, ChatListBean sdk) {


            // The location icon and text are hidden together when the city is null, empty, or the
            // literal "未知"; any other value is shown as it is.
            if (sdk.getCity() == null || "".equals(sdk.getCity()) || "未知".equals(sdk.getCity())) {
                ivLocation.setVisibility(View.GONE);
                tvLocation.setVisibility(View.GONE);
            } else {
                ivLocation.setVisibility(View.VISIBLE);
                tvLocation.setVisibility(View.VISIBLE);
                tvLocation.setText(sdk.getCity());
            }
            BusinessVip.showVipIcon(sdk.getVip(), sdk.isVipExpired(), imgVip);
            StarLevelHelper.showStarLevel(imgStar, sdk.getStar_lv());

            GlideUtils.getInstance().loadPictures(context, ivChatMain, sdk.getHead ()
                , R.drawable.pic_default_list, R.drawable.pic_default_list, 8);

            // isPlayAnim chooses between starting the level animation from the anchor level and
            // type, and stopping it, so a recycled row does not keep playing after animations are
            // turned off.
            if (mWebpHelper != null) {
                if (isPlayAnim) {
                    mWebpHelper.playWebp(ivAnchorLevel, sdk.getAnchor_lv(), sdk.getAnchor_type());
                }else {
                    mWebpHelper.stopAnim(ivAnchorLevel);
                }

            }

            // A non-empty title takes the name slot, and otherwise the nickname is used; for
            // example, title "" with nick "abc" shows "abc".
            if (TextUtils.isEmpty(sdk.getTitle ())) {
                tvNick.setText(sdk.getNick());
            }else {
                tvNick.setText(sdk.getTitle());
            }
            // Both heat-count views are hidden on every bind, whatever the bean holds.
            tvHotNum.setVisibility(View.GONE);
            tvHotNumPer.setVisibility(View.GONE);

            // The PK label appears only for a positive PK id; zero or a negative id hides it.
            ivPkLabel.setVisibility(sdk.getPk_id() > 0 ? View.VISIBLE : View.GONE);
            // The text is set even when it is empty, so a hidden view never carries the family
            // name of a previous row.
            familyName.setVisibility(ToolText.isNotEmpty(sdk.getFamilyName())?View.VISIBLE:View.GONE);
            familyName.setText(sdk.getFamilyName());

            // A game id of 0 means no game and hides the icon. Any other id shows the icon and
            // looks up the game's picture in the game cache. If the cache has no entry, or the
            // entry has no image URL, the icon stays visible and nothing new is loaded into it, so
            // it keeps its current drawable.
            int gameId = sdk.getGame_id();
            if (gameId != 0) {
                GameBean gameBean = GameCacheHelper.getInstance().getGame(gameId);
                ivTurntable.setVisibility(View.VISIBLE);
                if (gameBean != null) {
                    if (gameBean.getImgUrl() != null) {
                        Glide.with(context)
                                .load(gameBean.getImgUrl())
                                .placeholder(R.drawable.icon_gift_default)
                                .into(ivTurntable);
                    }
                }
            } else {
                ivTurntable.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds a new Gson for each call and parses the JSON into the requested type, with T taken
     * from the caller's assignment.
     */
    private <T> T fromToJson(String json, Type type) {
        Gson gson = new Gson();
        return gson.fromJson(json, type);
    }

    /**
     * Only changes the flag. Visible rows start or stop animating only when they are bound again,
     * for example after the adapter is notified.
     */
    public void setIsPlayAnim(boolean isPlayAnim) {
        this.isPlayAnim = isPlayAnim;
    }
}
