/*
 * Recycler adapter for a PK contribution list of Pk.PkContributeUser entries, built on
 * AdapterBase. Rows are inflated from item_pk_contubute and filled by RankListVH with rank,
 * nickname, gold sent, avatar, rich level, an animated anchor level and a VIP icon. The adapter
 * creates one LvWebpHelper in its constructor and hands it to every holder at bind time, so all
 * rows share it.
 */
package com.teldaren.com.ui.livingroom.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.teldaren.com.R;
import com.teldaren.com.common.glide.ImageLoader;
import com.teldaren.com.ui.common.helper.BusinessVip;
import com.teldaren.com.ui.livingroom.helper.LvWebpHelper;
import com.teldaren.com.widget.CustomRoundView;
import com.teldaren.com.widget.LevelContentView;
import com.teldaren.com.widget.recyclerview.BaseViewHolder;
import com.teldaren.com.widget.vlayout.AdapterBase;

import pbpk.Pk;

public class PkContubuteListAdapter extends AdapterBase<PkContubuteListAdapter.RankListVH, Pk.PkContributeUser> {
    private LvWebpHelper mWebpHelper;

    public PkContubuteListAdapter(Context context) {
        // The cast to the element type selects which AdapterBase constructor overload receives the
        // null argument.
        super(context, (Pk.PkContributeUser) null);
        mWebpHelper = new LvWebpHelper(context);
    }

    @NonNull
    @Override
    public RankListVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = getLayoutInflater().inflate(R.layout.item_pk_contubute, parent, false);
        return new RankListVH(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull RankListVH holder, int position) {
        // Base binding runs first, then the row is filled from the item at the same position; a
        // null entry is skipped and bindView is not called for it.
        super.onBindViewHolder(holder, position);
        Pk.PkContributeUser item = getList().get(position);
        if (item != null) {
            holder.bindView(getContext(), item, position, mWebpHelper);
        }
    }

    static class RankListVH extends BaseViewHolder {
        private TextView tvRank;
        private TextView tv_item_usernick;
        private CustomRoundView iv_item_headview;
        private TextView tvLivingTime;
        private TextView tvDiamond;
        private LevelContentView lcv_level;
        private SimpleDraweeView iv_anchor_lv;
        private LinearLayout ll_living_state;
        private ImageView iv_headwear;
        private ImageView iv_user_vip_icon;

        /**
         * Views are looked up once here, and the whole row is registered with the base holder's
         * click handling.
         */
        RankListVH(View itemView) {
            super(itemView);
            findView(itemView);
            addOnClickListener(itemView);
        }

        private void findView(View itemView) {
            tvRank = itemView.findViewById(R.id.tvRank);
            tv_item_usernick = itemView.findViewById(R.id.tv_item_usernick);
            iv_item_headview = itemView.findViewById(R.id.iv_item_headview);
            tvLivingTime = itemView.findViewById(R.id.tvLivingTime);
            tvDiamond = itemView.findViewById(R.id.tvDiamond);
            lcv_level = itemView.findViewById(R.id.lcv_level);
            iv_anchor_lv = itemView.findViewById(R.id.iv_anchor_lv);
            ll_living_state = itemView.findViewById(R.id.ll_living_state);
            iv_headwear = itemView.findViewById(R.id.iv_headwear);
            iv_user_vip_icon = itemView.findViewById(R.id.iv_user_vip_icon);
        }

        /**
         * The rank text comes from the adapter position, not from the item: position + 4, so the
         * first row shows 4 and the second shows 5.
         */
        public void bindView(Context context, Pk.PkContributeUser item, int position, LvWebpHelper mWebpHelper) {
            int itemRank = position + 4;
            String rankText = String.valueOf(itemRank);
            tvRank.setText(rankText);
            tv_item_usernick.setText(item.getNick());
            // The gold sent is shown raw through String.valueOf, without the ToolText.format used
            // by the other rank adapters.
            tvDiamond.setText(String.valueOf(item.getSendGold()));
            ImageLoader.getInstance().load(item.getHead()).with(context)
                    .placeholder(R.mipmap.pic_default_head)
                    .error(R.mipmap.pic_default_head)
                    .into(iv_item_headview);
            lcv_level.setLevelContentParam(item.getRichLv());
            //处理主播等级
            if (mWebpHelper != null) {
                // Skipped only when no helper is passed; the adapter always passes the one it
                // built in its constructor.
                mWebpHelper.playWebp(iv_anchor_lv, item.getAnchorLv(), 0);
            }
            // The VIP flag and its expiry both go to BusinessVip, which decides what
            // iv_user_vip_icon shows.
            BusinessVip.showVipIcon(item.getVip(), item.getIsVipExpired(), iv_user_vip_icon);
        }
    }
}
