/*
 * Fills each row of a room's user list from a RoomUserBean: avatar, nick, headwear, anchor level
 * animation, ID, city, gender, level, VIP and admin icons, and a follow button. onCreateViewHolder
 * inflates a row, and the holder looks up its views and registers click targets once.
 * onBindViewHolder then passes the bean and the current user's id to bindView on every rebind. The
 * self id is read once, when the adapter is created, and is used only to hide the follow button on
 * the viewer's own row.
 */
package com.teldaren.com.ui.livingroom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.facebook.drawee.view.SimpleDraweeView;
import com.teldaren.com.ApplicationBase;
import com.teldaren.com.R;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.common.glide.ImageLoader;
import com.teldaren.com.tools.tool.ToolNumber;
import com.teldaren.com.tools.tool.ToolScreen;
import com.teldaren.com.tools.utils.AnchorTypeUtils;
import com.teldaren.com.ui.common.helper.BusinessVip;
import com.teldaren.com.ui.livingroom.bean.RoomUserBean;
import com.teldaren.com.ui.livingroom.helper.LvWebpHelper;
import com.teldaren.com.widget.IdContentView;
import com.teldaren.com.widget.LevelContentView;
import com.teldaren.com.widget.recyclerview.BaseViewHolder;
import com.teldaren.com.widget.vlayout.AdapterBase;

public class RoomUserListAdapter extends AdapterBase<RoomUserListAdapter.UserListVH, RoomUserBean> {


    /**
     * Parsed from the stored user id when the adapter is constructed and never refreshed, so this
     * adapter does not pick up a later change of user.
     */
    private long mSelfId = ToolNumber.toLong(UserConfig.getInstance().getUserId());

    public RoomUserListAdapter(Context context) {
        super(context, (RoomUserBean) null);
    }

    @NonNull
    @Override
    public UserListVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = getLayoutInflater().inflate(R.layout.item_recycler_roomuserlist_layout, parent, false);

        return new UserListVH(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull UserListVH holder, int position) {
        // The base class binding runs first. A null entry in the list is then skipped, so that
        // holder keeps whatever its views showed from its previous binding.
        super.onBindViewHolder(holder, position);
        RoomUserBean user = getList().get(position);
        if (user != null) {
            holder.bindView(getContext(), user,mSelfId);
        }
    }

    static class UserListVH extends BaseViewHolder {

        private ImageView ivHead;
        private TextView tvNick;
        private ImageView ivSex;
        private LevelContentView lcvLevel;
        private TextView tvlocation;
        private IdContentView tvId;
        private LinearLayout llFocus;
        private ImageView ivFollowIcon;
        private TextView tvFollow;
        private ConstraintLayout clParent;
        private ImageView ivLocation;
        private ImageView ivHeadwear;
        private SimpleDraweeView ivAnchorLv;
        private ImageView ivVip;
        private ImageView ivAdmin;
        private LinearLayout llIcons;
        private LvWebpHelper mWebpHelper;

        UserListVH(View itemView) {
            super(itemView);
            findView(itemView);
        }


        /**
         * Runs once per holder, not per bind. The avatar, the whole row container and the follow
         * button are registered as click targets through the base holder.
         */
        private void findView(View view) {

            ivHead = (ImageView) view.findViewById(R.id.iv_item_headview);
            tvNick = (TextView) view.findViewById(R.id.tv_item_usernick);
            ivSex = (ImageView) view.findViewById(R.id.iv_sex);
            lcvLevel = (LevelContentView) view.findViewById(R.id.lcv_level);
            tvlocation = (TextView) view.findViewById(R.id.tv_userlist_position);
            tvId = (IdContentView) view.findViewById(R.id.idcontent);
            llFocus = (LinearLayout) view.findViewById(R.id.ll_focus);
            ivFollowIcon = (ImageView) view.findViewById(R.id.iv_follow_icon);
            tvFollow = (TextView) view.findViewById(R.id.tv_fellow);
            clParent = (ConstraintLayout) view.findViewById(R.id.cl_item_parent);
            ivLocation = (ImageView) view.findViewById(R.id.imageView3);
            ivHeadwear = (ImageView) view.findViewById(R.id.iv_headwear);
            ivAnchorLv = (SimpleDraweeView) view.findViewById(R.id.iv_anchor_lv);
            ivVip = (ImageView) view.findViewById(R.id.iv_vip);
            ivAdmin = (ImageView) view.findViewById(R.id.iv_adminicon);
            llIcons = (LinearLayout) view.findViewById(R.id.ll_icons);

            addOnClickListener(ivHead);
            addOnClickListener(clParent);
            addOnClickListener(llFocus);
        }

        /**
         * Each block below sets a view's state in both directions (visible and hidden, followed
         * and not). Holders are recycled, so a branch that set only one side would leave the
         * previous user's values on screen.
         */
        public void bindView(Context context, RoomUserBean user, long selfId) {
            // The avatar is center-cropped and then cropped to a circle, with the default head
            // image shown while loading and on error.
            ImageLoader.getInstance().load(user.getPhoto_())
                    .with(context)
                    .placeholder(R.mipmap.pic_default_head)
                    .error(R.mipmap.pic_default_head)
                    .transforms(new CenterCrop(), new CircleCrop())
                    .into(ivHead);

            tvNick.setText(user.getNick_());

            String headSrc = ApplicationBase.getHeadwearFromId(user.getHeadwearId());
            // INVISIBLE rather than GONE keeps the headwear's layout space, so the surrounding
            // layout stays the same for users with and without one.
            if (headSrc.equals("")) {
                ivHeadwear.setVisibility(View.INVISIBLE);
            } else {
                ivHeadwear.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().load(headSrc)
                        .with(context)
                        .into(ivHeadwear);
            }
            // Created lazily on the first bind and then reused by this holder for every later
            // user.
            if (mWebpHelper == null)
                mWebpHelper = new LvWebpHelper(context);
            mWebpHelper.playWebp(ivAnchorLv, user.getAnchorLv(), user.getAnchorType());

            tvId.setIdContent(user.getUnique_id(), user.getUserId_(), user.getUniqueProdId()
                    , 12, "#a8a8a8", user.getUniqueIdType());

            // A hidden city (hideCity 1) and a null, empty or "未知" location all show the same
            // fallback string. Any other location is shown as is.
            if (user.getHideCity() == 1) {
                tvlocation.setText(context.getString(R.string.mars));
            } else {
                if (user.getLocation() != null && !"".equals(user.getLocation()) && !"未知".equals(user.getLocation())) {
                    tvlocation.setText(user.getLocation());
                } else {
                    tvlocation.setText(context.getString(R.string.mars));
                }
            }

            // Only genders 1 and 2 set an icon; any other value clears the icon.
            if (user.getGender() == 2) {

                ivSex.setImageResource(R.mipmap.my_ic_female);
            } else if (user.getGender() == 1) {
                ivSex.setImageResource(R.mipmap.my_ic_men);
            } else {
                ivSex.setImageDrawable(null);
            }
            // The pin icon checks only for a null or empty location. It therefore stays visible
            // when the city is hidden or the location is "未知", even though the fallback text is
            // shown.
            if (user.getLocation() == null || user.getLocation().equals("")) {
                ivLocation.setVisibility(View.GONE);
            } else {

                ivLocation.setVisibility(View.VISIBLE);
            }
            lcvLevel.setLevelContentParam(user.getRichLevel_());
            BusinessVip.showVipIcon(user.getVip_(), user.isVipExpired(), ivVip);
            AnchorTypeUtils.showAdminIcon(ivAdmin, user.getAnchorType());

            // Followed rows get #99333333, the same dark grey with 0x99 alpha, plus a different
            // background and no follow icon. The unfollowed branch restores all four.
            if (user.isFollowed_()) {
                tvFollow.setText(context.getString(R.string.has_followed));
                tvFollow.setTextColor(Color.parseColor("#99333333"));
                llFocus.setBackgroundResource(R.drawable.bg_ranking_follow_followed);
                ivFollowIcon.setVisibility(View.GONE);

            } else {
                tvFollow.setText(context.getString(R.string.follow));
                tvFollow.setTextColor(Color.parseColor("#333333"));
                llFocus.setBackgroundResource(R.drawable.bg_ranking_follow_yellow);
                ivFollowIcon.setVisibility(View.VISIBLE);

            }
            //关注
            if (user.getUserId_() == selfId) {
                // The viewer's own row never offers a follow button. The comparison is against the
                // id captured in mSelfId.
                llFocus.setVisibility(View.GONE);
            } else {
                llFocus.setVisibility(View.VISIBLE);
            }

        }

        //重设昵称宽度
        private void resetNickNameWidth(final Context context) {
            final int padding = 20;
            llIcons.setVisibility(View.VISIBLE);
            // Posting defers the work until after the next layout pass, when getLeft and
            // getMeasuredWidth return real values.
            llIcons.post(new Runnable() {
                @Override
                public void run() {

                    final int iconsWidth = llIcons.getMeasuredWidth();

                    // A left of 0 is taken to mean the follow button has not been laid out, for
                    // instance when it is GONE on the viewer's own row, and the screen width is
                    // used instead.
                    final int focusLeft = (llFocus.getLeft() == 0
                            ? ToolScreen.getScreenWidth(context)
                            : llFocus.getLeft());
                    final int nickLeft = tvNick.getLeft();

                    final int nickMaxWidth = focusLeft - nickLeft;
                    // Example: a focus left of 900, a nick left of 200 and icons 150 px wide give
                    // a max width of 900 - 200 - 150 - 20 = 530 px.
                    tvNick.setMaxWidth(nickMaxWidth - iconsWidth - padding);

                }
            });
        }
    }

}
