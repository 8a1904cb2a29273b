/*
 * Shows the top contributors to one side of a PK as round avatars. The side chosen at construction
 * sets the avatar border colour, and the first three positions get a medal image over the avatar.
 * Each whole row is registered for clicks.
 */
package com.teldaren.com.ui.livingroom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.teldaren.com.R;
import com.teldaren.com.common.glide.ImageLoader;
import com.teldaren.com.tools.tool.ToolText;
import com.teldaren.com.widget.CustomRoundView;
import com.teldaren.com.widget.recyclerview.BaseViewHolder;
import com.teldaren.com.widget.vlayout.AdapterBase;

import pbpk.Pk;

public class AdapterRoomPkRank extends AdapterBase<AdapterRoomPkRank.RoomPkRankVH, Pk.PkContributeUser> {
    /**
     * Compared with PK_ANCHOR_HOST on every bind; any other value gets the second border colour.
     */
    public int mAnchorType;

    /**
     * Values callers pass as the constructor type to pick the host side or the guest side.
     */
    public static int PK_ANCHOR_HOST = 1;
    public static int PK_ANCHOR_GUEST = 2;

    public AdapterRoomPkRank(Context context, int type) {
        super(context, (Pk.PkContributeUser) null);
        this.mAnchorType = type;
    }

    @NonNull
    @Override
    public RoomPkRankVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.item_recycler_room_pk_rank_layout, parent, false);
        return new RoomPkRankVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RoomPkRankVH holder, int position) {
        super.onBindViewHolder(holder, position);
        Pk.PkContributeUser item = getList().get(position);
        holder.bindView(getContext(), item, position);
    }


    /**
     * A non-static inner class, so it can read the adapter's mAnchorType.
     */
    class RoomPkRankVH extends BaseViewHolder {
        private CustomRoundView ivHead;
        private ImageView ivRank;

        RoomPkRankVH(View itemView) {
            super(itemView);
            findView(itemView);
            // The entire row is the registered click target.
            addOnClickListener(itemView);
        }

        private void findView(View itemView) {
            ivHead = (CustomRoundView) itemView.findViewById(R.id.iv_head);
            ivRank = (ImageView) itemView.findViewById(R.id.iv_rank);
        }

        public void bindView(Context context, Pk.PkContributeUser item, int position) {
            // The placeholder drawable is shown while loading and when the head URL fails to load.
            ImageLoader.getInstance().load(item.getHead())
                    .with(context)
                    .error(R.drawable.ic_room_pk_rank_place)
                    .placeholder(R.drawable.ic_room_pk_rank_place)
                    .into(ivHead);

            // The host type gets the first colour; every other type value gets the second.
            String headBorderColor = mAnchorType == PK_ANCHOR_HOST ? "#FF5A65" : "#695AFF";
            ivHead.setBorderColor(Color.parseColor(headBorderColor));
            int rankImgRes = getRankImgRes(position);
            // Only positions 0 to 2 have a medal; for other positions the image is left unchanged
            // and the view is hidden below.
            if (rankImgRes > 0) {
                ivRank.setImageResource(rankImgRes);
            }

            // The medal shows only for positions 0 to 2 and only when the entry has a head URL.
            // For example, position 1 with an empty head gives GONE.
            int visible = (rankImgRes > 0 && ToolText.isNotEmpty(item.getHead())) ? View.VISIBLE : View.GONE;
            ivRank.setVisibility(visible);
        }

        /**
         * Maps a list position to its medal drawable; -1 means no medal, which is what the > 0
         * checks rely on, since resource IDs are positive.
         */
        private int getRankImgRes(int position) {
            int res = -1;
            switch (position) {
                case 0:
                    res = R.drawable.ic_room_pk_rank_first;
                    break;
                case 1:
                    res = R.drawable.ic_room_pk_rank_second;
                    break;
                case 2:
                    res = R.drawable.ic_room_pk_rank_thrid;
                    break;
                default:
                    break;
            }
            return res;
        }


    }

}
