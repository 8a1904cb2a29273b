/*
 * Lists recommended PK opponents. Each Pk.PkUser row shows a head image, a nickname and, for users
 * with more than one win, a win-count label. The whole row is registered for clicks in the
 * holder's constructor. Binding takes the user at the position from AdapterBase's list and skips
 * null entries.
 */
package com.teldaren.com.ui.livingroom.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldaren.com.R;
import com.teldaren.com.common.glide.ImageLoader;
import com.teldaren.com.widget.recyclerview.BaseViewHolder;
import com.teldaren.com.widget.vlayout.AdapterBase;

import pbpk.Pk;

public class RoomPkRecommedAdapter extends AdapterBase<RoomPkRecommedAdapter.PKRecommedListVH, Pk.PkUser> {

    public RoomPkRecommedAdapter(Context context) {
        super(context, (Pk.PkUser) null);
    }

    @NonNull
    @Override
    public PKRecommedListVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = getLayoutInflater().inflate(R.layout.item_pk_recommed_layout, parent, false);
        return new PKRecommedListVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PKRecommedListVH holder, int position) {
        super.onBindViewHolder(holder, position);
        Pk.PkUser data = getList().get(position);
        if (data != null) {
            holder.bindView(getContext(), data);
        }
    }


    static class PKRecommedListVH extends BaseViewHolder {

        private ImageView imgHead;
        private TextView tvWinTimes;
        private TextView tvNackName;


        PKRecommedListVH(View itemView) {
            super(itemView);
            findView(itemView);
            // The row itself, not a child view, is given to addOnClickListener.
            addOnClickListener(itemView);
        }

        private void findView(View itemView) {
            imgHead = itemView.findViewById(R.id.imgHead);
            tvWinTimes = itemView.findViewById(R.id.tvWinTimes);
            tvNackName = itemView.findViewById(R.id.tvNackName);
        }

        /**
         * The lint suppression covers the format call below, which passes the win count as a
         * String.
         */
        @SuppressLint("StringFormatMatches")
        public void bindView(Context context, Pk.PkUser data) {
            ImageLoader.getInstance().load(data.getHead())
                    .with(context)
                    .placeholder(R.mipmap.pic_default_head)
                    .error(R.mipmap.pic_default_head)
                    .into(imgHead);

            // Only counts of 2 or more are shown; 0 or 1 hides the label with GONE so it takes no
            // space. Example: 3 wins formats the resource with "3" and makes the label VISIBLE.
            if (data.getWinTimes() > 1) {
                tvWinTimes.setText(String.format(context.getString(R.string.room_pk_winner_times), String.valueOf(data.getWinTimes())));
                tvWinTimes.setVisibility(View.VISIBLE);
            } else {
                tvWinTimes.setVisibility(View.GONE);
            }

            tvNackName.setText(data.getNick());
        }


    }
}
