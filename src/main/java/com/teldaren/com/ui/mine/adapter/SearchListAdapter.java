/*
 * Binds search results, one SearchBean per row, into user rows. Each row shows an avatar, optional
 * headwear, an anchor level animation, user level, VIP icon, ID, nickname, follow button and live
 * badge. Rows come from AdapterBase's getList(). onBindViewHolder runs the base bind first and
 * then the holder's bindView for entries that are not null. Taps on the row container, follow
 * button, live badge, avatar and call button are registered through
 * BaseViewHolder.addOnClickListener rather than handled here.
 */
package com.teldaren.com.ui.mine.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.teldaren.com.ApplicationBase;
import com.teldaren.com.R;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.common.glide.ImageLoader;
import com.teldaren.com.ui.common.helper.BusinessVip;
import com.teldaren.com.ui.livingroom.helper.LvWebpHelper;
import com.teldaren.com.ui.mine.bean.SearchBean;
import com.teldaren.com.widget.IdContentView;
import com.teldaren.com.widget.LevelContentView;
import com.teldaren.com.widget.recyclerview.BaseViewHolder;
import com.teldaren.com.widget.vlayout.AdapterBase;

public class SearchListAdapter extends AdapterBase<SearchListAdapter.SearchListVH, SearchBean> {

    public SearchListAdapter(Context context) {
        // The cast selects which AdapterBase constructor overload receives the null.
        super(context, (SearchBean) null);
    }

    @NonNull
    @Override
    public SearchListVH onCreateViewHolder(@NonNull ViewGroup viewgroup, int i) {
        View view = getLayoutInflater().inflate(R.layout.item_recycler_searchlist_layout, viewgroup, false);
        return new SearchListVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchListVH holder, int position) {
        // The base bind runs before this row's own views are filled.
        super.onBindViewHolder(holder, position);

        SearchBean item = getList().get(position);
        // A null entry is skipped, leaving the holder showing whatever it last displayed.
        if (item != null) {
            holder.bindView(getContext(), item);
        }

    }

    static class SearchListVH extends BaseViewHolder {

        private ImageView ivHead;
        private TextView tvNick;
        private ImageView ivFollow;
        private ImageView ivHeadwear;
        private SimpleDraweeView ivAnchorLv;
        private IdContentView idContent;
        private LinearLayout llLivingState;
        private ImageView ivVip;
        private LevelContentView levelContentView;

        SearchListVH(View itemView) {
            super(itemView);

            findView(itemView);
        }

        private void findView(View itemView) {
            ivHead = itemView.findViewById(R.id.iv_item_headview);
            tvNick = itemView.findViewById(R.id.tv_item_usernick);
            ivFollow = itemView.findViewById(R.id.iv_follow);
            ivHeadwear = itemView.findViewById(R.id.iv_headwear);
            ivAnchorLv = itemView.findViewById(R.id.iv_anchor_lv);
            idContent = itemView.findViewById(R.id.idcontent);
            llLivingState = itemView.findViewById(R.id.ll_living_state);
            ivVip = itemView.findViewById(R.id.iv_user_vip_icon);
            levelContentView = itemView.findViewById(R.id.lcv_level);

            // The row container and the call button are looked up only to register them for
            // clicks; they are not kept as fields.
            addOnClickListener(itemView.findViewById(R.id.rl_friend_item_parent));
            addOnClickListener(ivFollow);
            addOnClickListener(llLivingState);
            addOnClickListener(ivHead);
            addOnClickListener(itemView.findViewById(R.id.iv_call));
        }

        /**
         * Created on the first bind from that bind's Context, then reused for every later bind of
         * this holder.
         */
        private LvWebpHelper lvWebpHelper;

        public void bindView(Context ctx, SearchBean item) {
            ImageLoader.getInstance()
                    .load(item.getHead())
                    .with(ctx)
                    .placeholder(R.mipmap.pic_default_head)
                    .error(R.mipmap.pic_default_head)
                    .into(ivHead);

            // An empty result hides the headwear below. It uses INVISIBLE rather than GONE, so the
            // view still keeps its space in the layout.
            String headwId = ApplicationBase.getHeadwearFromId(item.getHeadwearId());
            levelContentView.setLevelContentParam(item.getLv());
            BusinessVip.showVipIcon(item.getVip(), item.isVipExpired(), ivVip);

            if (!headwId.equals("")) {
                ivHeadwear.setVisibility(View.VISIBLE);
                ImageLoader.getInstance()
                        .load(headwId)
                        .with(ctx)
                        .into(ivHeadwear);
            } else {
                ivHeadwear.setVisibility(View.INVISIBLE);
            }

            // Created lazily here instead of in the constructor, because a Context is available
            // only at bind time.
            if (lvWebpHelper == null) {
                lvWebpHelper = new LvWebpHelper(ctx);
            }
            // Only a positive anchor level plays the animated badge. Zero or a negative level
            // hides it with GONE.
            if (item.getAnchor_lv() > 0) {
                lvWebpHelper.playWebp(ivAnchorLv, item.getAnchor_lv(), item.getAnchorType());
                ivAnchorLv.setVisibility(View.VISIBLE);
            } else {
                ivAnchorLv.setVisibility(View.GONE);
            }

            // The ID view is shown on every bind and is given the unique id, uid, product id, 12,
            // the colour #666666 and the id type.
            idContent.setVisibility(View.VISIBLE);
            idContent.setIdContent(item.getUnique_id(), item.getUid()
                    , item.getUniqueProdId(), 12, "#666666", item.getUniqueIdType());

            tvNick.setText(item.getNickname());

            // The follow button is hidden on the current user's own row. The uid is turned into a
            // string to compare with UserConfig's user id, so a uid of 1234 matches a stored
            // "1234".
            if (UserConfig.getInstance().getUserId()
                    .equals(String.valueOf(item.getUid()))) {
                ivFollow.setVisibility(View.GONE);
            } else {
                ivFollow.setVisibility(View.VISIBLE);
                // The icon is picked on every bind, so a recycled holder never keeps the wrong
                // follow state.
                if (item.isFollow()) {
                    ivFollow.setImageResource(R.drawable.search_ic_follow_2);
                } else {
                    ivFollow.setImageResource(R.drawable.search_ic_follow_1);
                }
            }

            // Only a livestate of 1 shows the live badge. Any other value, such as 0 or 2, hides
            // it.
            if (item.getLivestate() == 1) {
                llLivingState.setVisibility(View.VISIBLE);
            } else {
                llLivingState.setVisibility(View.GONE);
            }

        }
    }

}
