/*
 * Recycler adapter for a ranking of H5.CharmItem entries, built on AdapterBase. Rows from
 * item_popular_inner_vp are filled by RankListVH with rank, nickname, broadcast minutes, formatted
 * income, avatar, level, an animated anchor level and a live-now marker. One LvWebpHelper is
 * created per adapter and passed to every holder through bindView.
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
import com.teldaren.com.tools.tool.ToolText;
import com.teldaren.com.ui.livingroom.helper.LvWebpHelper;
import com.teldaren.com.widget.CustomRoundView;
import com.teldaren.com.widget.LevelContentView;
import com.teldaren.com.widget.recyclerview.BaseViewHolder;
import com.teldaren.com.widget.vlayout.AdapterBase;

import pbh5.H5;

public class PopularListAdapter extends AdapterBase<PopularListAdapter.RankListVH, H5.CharmItem> {
    private LvWebpHelper mWebpHelper;

    public PopularListAdapter(Context context) {
        // The typed null selects the AdapterBase constructor overload that takes a single element.
        super(context, (H5.CharmItem) null);
        mWebpHelper = new LvWebpHelper(context);
    }

    @NonNull
    @Override
    public RankListVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = getLayoutInflater().inflate(R.layout.item_popular_inner_vp, parent, false);
        return new RankListVH(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull RankListVH holder, int position) {
        // Base binding runs first; a null entry at the position is not passed to bindView.
        super.onBindViewHolder(holder, position);
        H5.CharmItem item = getList().get(position);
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

        }

        /**
         * The shown rank comes from the item's own getPos value, not from the adapter position.
         */
        public void bindView(Context context, H5.CharmItem item, int pos, LvWebpHelper mWebpHelper) {
            tvRank.setText(String.valueOf(item.getPos()));
            tv_item_usernick.setText(item.getNick());
            // Minutes are getTotalDuration divided by 60 with long integer division, so 119 gives
            // "开播1分钟" and 59 gives "开播0分钟".
            tvLivingTime.setText("开播" + item.getTotalDuration() / 60L + "分钟");
            // Income goes through ToolText.format rather than raw String.valueOf.
            tvDiamond.setText(ToolText.format(item.getTotalIncome()));
            ImageLoader.getInstance().load(item.getHead()).with(context)
                    .placeholder(R.mipmap.pic_default_head)
                    .error(R.mipmap.pic_default_head)
                    .into(iv_item_headview);
            lcv_level.setLevelContentParam(item.getLv());
            //处理主播等级、直播状态
            if (mWebpHelper != null) {
                // The last playWebp argument is fixed at 0 here, while RankListAdapter passes the
                // item's anchor type.
                mWebpHelper.playWebp(iv_anchor_lv, item.getAnchorLv(), 0);
            }
            // Only a live state of exactly 1 shows the live marker, and any other value removes it
            // from layout. Both branches set visibility, so a reused row is reset.
            if (item.getLiveState() == 1) {
                ll_living_state.setVisibility(View.VISIBLE);
            } else {
                ll_living_state.setVisibility(View.GONE);
            }
        }
    }
}
