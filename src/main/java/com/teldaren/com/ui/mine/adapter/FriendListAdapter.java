/*
 * Shows users as RecyclerView rows with avatar, optional headwear, ID, level, anchor-level
 * animation, nickname, sex icon, VIP and admin icons, and follow and call buttons. The adapter
 * reads the signed-in user's id once and passes it with each non-null entry to the holder, and the
 * holder hides the follow and call buttons on the row whose uid matches it. The holder registers
 * three click targets when it is created: the whole row, the follow icon and the call icon. Each
 * holder creates one LvWebpHelper on its first bind and reuses it afterwards.
 */
package com.teldaren.com.ui.mine.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.teldaren.com.ApplicationBase;
import com.teldaren.com.R;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.common.glide.ImageLoader;
import com.teldaren.com.tools.tool.ToolNumber;
import com.teldaren.com.tools.utils.AnchorTypeUtils;
import com.teldaren.com.ui.common.helper.BusinessVip;
import com.teldaren.com.ui.livingroom.helper.LvWebpHelper;
import com.teldaren.com.ui.mine.bean.FriendListBean;
import com.teldaren.com.widget.IdContentView;
import com.teldaren.com.widget.LevelContentView;
import com.teldaren.com.widget.recyclerview.BaseViewHolder;
import com.teldaren.com.widget.vlayout.AdapterBase;

public class FriendListAdapter extends AdapterBase<FriendListAdapter.FriendListVH, FriendListBean.DataBean> {

    /**
     * Read once when the adapter is built, so rows compare against the user signed in at that
     * moment.
     */
    private long mSelfId = ToolNumber.toLong(UserConfig.getInstance().getUserId());

    public FriendListAdapter(Context context) {
        // The cast picks the base constructor overload whose second parameter is the item type.
        super(context, (FriendListBean.DataBean) null);
    }


    @NonNull
    @Override
    public FriendListVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = getLayoutInflater().inflate(R.layout.item_recycler_friendlist_layout, parent, false);
        return new FriendListVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FriendListVH holder, int position) {
        super.onBindViewHolder(holder, position);
        // A null entry leaves the holder as it was last bound.
        FriendListBean.DataBean bean = getList().get(position);
        if (bean != null) {
            holder.bindView(getContext(), bean, mSelfId);
        }
    }

    static class FriendListVH extends BaseViewHolder {
        private ImageView ivHead;
        private TextView tvNick;
        private ImageView ivSex;
        private LevelContentView lcvLevel;
        private ImageView ivFollow;
        private ImageView ivCall;
        private ImageView ivHeadwear;
        private IdContentView idContent;
        private SimpleDraweeView ivAnchorLv;
        private LvWebpHelper lvWebpHelper;
        private ImageView ivVip;
        private ImageView ivAdminIcon;


        FriendListVH(View itemView) {
            super(itemView);
            findView(itemView);
        }

        private void findView(View itemView) {
            ivHead = itemView.findViewById(R.id.iv_item_headview);
            tvNick = itemView.findViewById(R.id.tv_item_usernick);
            ivSex = itemView.findViewById(R.id.iv_sex);
            lcvLevel = itemView.findViewById(R.id.lcv_level);
            ivFollow = itemView.findViewById(R.id.iv_follow);
            ivCall = itemView.findViewById(R.id.iv_call);
            ivHeadwear = itemView.findViewById(R.id.iv_headwear);
            idContent = itemView.findViewById(R.id.idcontent);
            ivAnchorLv = itemView.findViewById(R.id.iv_anchor_lv);
            ivVip = itemView.findViewById(R.id.iv_vip);
            ivAdminIcon = itemView.findViewById(R.id.iv_adminicon);
            // Row, follow icon and call icon are separate click targets, so one row can report
            // three different clicks.
            addOnClickListener(itemView.findViewById(R.id.rl_friend_item_parent));
            addOnClickListener(itemView.findViewById(R.id.iv_follow));
            addOnClickListener(ivCall);
        }

        public void bindView(Context context, FriendListBean.DataBean bean, long selfId) {
            ImageLoader.getInstance().load(bean.getHead()).with(context)
                    .placeholder(R.mipmap.pic_default_head)
                    .error(R.mipmap.pic_default_head)
                    .into(ivHead);
            // An empty string means the user has no headwear; the result must not be null, since
            // equals is called on it. INVISIBLE rather than GONE keeps the headwear view's space
            // in the layout.
            String headwear = ApplicationBase.getHeadwearFromId(bean.getHeadwearId());
            if (!headwear.equals("")) {
                ivHeadwear.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().load(headwear)
                        .with(context)
                        .into(ivHeadwear);
            } else {
                ivHeadwear.setVisibility(View.INVISIBLE);
            }
            idContent.setIdContent(bean.getUnique_id(), bean.getUid(), bean.getUniqueProdId(), 12, "#80333333",
                    bean.getUniqueIdType());
            lcvLevel.setLevelContentParam(bean.getLv());
            // Created from the Context passed to bindView on the first bind, then reused by this
            // holder.
            if (lvWebpHelper == null) {
                lvWebpHelper = new LvWebpHelper(context);
            }
            lvWebpHelper.playWebp(ivAnchorLv, bean.getAnchorLv(), bean.getAnchorType());
            tvNick.setText(bean.getNickname());
            // The user's own row gets no follow or call buttons; every other row shows both, and
            // they must be made visible again because a holder may have been bound to the user's
            // own row before.
            if (bean.getUid() == selfId) {
                ivFollow.setVisibility(View.GONE);
                ivCall.setVisibility(View.GONE);
            } else {
                ivFollow.setVisibility(View.VISIBLE);
                ivCall.setVisibility(View.VISIBLE);
                // Follow icon 2 marks a user already followed and icon 1 one who is not.
                if (bean.isIsFollow()) {
                    ivFollow.setImageResource(R.drawable.search_ic_follow_2);
                } else {
                    ivFollow.setImageResource(R.drawable.search_ic_follow_1);
                }
            }
            // Only sex values 1 and 2 set an icon. Other values clear the image from the previous
            // binding.
            if (bean.getSex() == 1) {
                ivSex.setImageResource(R.mipmap.my_ic_men);
            } else if (bean.getSex() == 2) {
                ivSex.setImageResource(R.mipmap.my_ic_female);
            } else {
                ivSex.setImageDrawable(null);
            }

            // The VIP icon depends on both the VIP level and its expiry flag, and the admin icon
            // on the anchor type.
            BusinessVip.showVipIcon(bean.getVip(), bean.isVipExpired(), ivVip);
            AnchorTypeUtils.showAdminIcon(ivAdminIcon, bean.getAnchorType());
        }
    }
}
