/*
 * Recycler adapter for leaderboard rows of RankListResBean.DataBean, whose look depends on a rank
 * action number fixed at construction. Each bind loads the avatar and headwear and marks the first
 * two rows with numbered badges, crowns and coloured borders. It then shows rank text starting at
 * 2, sets nickname, level and VIP icon, and decides the follow button. Last it applies per-action
 * backgrounds, icons, the coin image and the total. The action reaches each holder as a bindView
 * argument, and each holder keeps its own lazily created LvWebpHelper.
 */
package com.teldaren.com.ui.livingroom.adapter;

import android.content.Context;
import android.graphics.Color;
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
import com.teldaren.com.tools.tool.ToolNumber;
import com.teldaren.com.tools.tool.ToolText;
import com.teldaren.com.ui.common.helper.BusinessVip;
import com.teldaren.com.ui.livingroom.bean.RankListResBean;
import com.teldaren.com.ui.livingroom.helper.LvWebpHelper;
import com.teldaren.com.widget.CustomRoundView;
import com.teldaren.com.widget.LevelContentView;
import com.teldaren.com.widget.recyclerview.BaseViewHolder;
import com.teldaren.com.widget.vlayout.AdapterBase;

public class RankListAdapter extends AdapterBase<RankListAdapter.RankListVH, RankListResBean.DataBean> {
    /**
     * Read on every bind. Values 1 to 6 each have a style in bindView's switch, and any other
     * value matches no case, so the total text is not set.
     */
    private int mRankAction;

    public RankListAdapter(Context context, int rankAction) {
        // The typed null selects the AdapterBase constructor overload that takes one element.
        super(context, (RankListResBean.DataBean) null);
        mRankAction = rankAction;
    }

    @NonNull
    @Override
    public RankListVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = getLayoutInflater().inflate(R.layout.item_recycler_rank_list_layout, parent, false);
        return new RankListVH(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull RankListVH holder, int position) {
        // Base binding runs first; a null item at the position is not bound.
        super.onBindViewHolder(holder, position);
        RankListResBean.DataBean item = getList().get(position);
        if (item != null) {
            holder.bindView(getContext(), item, position, mRankAction);
        }
    }

    static class RankListVH extends BaseViewHolder {
        private CustomRoundView ivHead;
        private TextView tvName;
        private TextView tvNo;
        private TextView tvSendNum;
        private TextView tvFollow;
        private LevelContentView levelContentView;
        private ImageView ivHeadwear;
        private SimpleDraweeView ivAnchorLv;
        private ImageView ivCoinImg;
        private ImageView ivNoImg;
        private LinearLayout llRankFocus;
        private ImageView ivFollowIcon;
        private ImageView ivRankCrown;
        private ImageView ivVip;

        /**
         * Created on this holder's first bind and reused for every later row it shows, so each
         * holder owns one helper rather than sharing the adapter's.
         */
        private LvWebpHelper lvWebpHelper;

        RankListVH(View itemView) {
            super(itemView);
            findView(itemView);
        }

        private void findView(View itemView) {
            ivHead = itemView.findViewById(R.id.iv_head);
            tvName = itemView.findViewById(R.id.tv_name);
            tvNo = itemView.findViewById(R.id.tv_no);
            tvSendNum = itemView.findViewById(R.id.tv_send_num);
            tvFollow = itemView.findViewById(R.id.tv_fellow);
            levelContentView = itemView.findViewById(R.id.lcv_level);
            ivHeadwear = itemView.findViewById(R.id.iv_headwear);
            ivAnchorLv = itemView.findViewById(R.id.iv_anchor_lv);
            ivNoImg = itemView.findViewById(R.id.iv_no_img);
            llRankFocus = itemView.findViewById(R.id.ll_rank_focus);
            ivFollowIcon = itemView.findViewById(R.id.iv_follow_icon);
            ivRankCrown = itemView.findViewById(R.id.iv_rank_crown);
            ivCoinImg = itemView.findViewById(R.id.iv_coin_img);
            ivVip = itemView.findViewById(R.id.iv_vip);
            // Only the follow button and the cl_parent container are registered for clicks, not
            // the item view itself as in the other rank adapters.
            addOnClickListener(itemView.findViewById(R.id.ll_rank_focus));
            addOnClickListener(itemView.findViewById(R.id.cl_parent));
        }

        public void bindView(Context context, RankListResBean.DataBean item, int pos, int rankAction) {
            ImageLoader.getInstance().load(item.getHead()).with(context)
                    .placeholder(R.mipmap.pic_default_head)
                    .error(R.mipmap.pic_default_head)
                    .into(ivHead);

            //处理头饰
            String headwearFromId = ApplicationBase.getHeadwearFromId(item.getHeadwearId());
            // An empty string from getHeadwearFromId means no headwear. The view then becomes
            // INVISIBLE, which, unlike GONE, keeps its space in layout.
            if (!headwearFromId.equals("")) {
                ivHeadwear.setVisibility(View.VISIBLE);
                ImageLoader.getInstance()
                        .load(headwearFromId)
                        .with(context).into(ivHeadwear);
            } else {
                ivHeadwear.setVisibility(View.INVISIBLE);
            }

            // Positions 0 and 1 get the no2 and no3 badges and crowns with grey and orange
            // borders. Every other row hides both and keeps a border of width 2 in #00000000,
            // whose alpha is 0. All branches set the badge, crown and border, so a reused row is
            // reset.
            if (pos == 0) {
                ivNoImg.setVisibility(View.VISIBLE);
                ivNoImg.setImageResource(R.mipmap.no2);
                ivRankCrown.setImageResource(R.mipmap.list_img_crown_2);
                ivRankCrown.setVisibility(View.VISIBLE);
                ivHead.setBorderWidth(2);
                ivHead.setBorderColor(Color.parseColor("#D2DEE1"));
            } else if (pos == 1) {
                ivNoImg.setVisibility(View.VISIBLE);
                ivNoImg.setImageResource(R.mipmap.no3);
                ivRankCrown.setVisibility(View.VISIBLE);
                ivRankCrown.setImageResource(R.mipmap.list_img_crown_3);
                ivHead.setBorderWidth(2);
                ivHead.setBorderColor(Color.parseColor("#FF9100"));
            } else {
                ivNoImg.setVisibility(View.GONE);
                ivRankCrown.setVisibility(View.GONE);
                ivHead.setBorderWidth(2);
                ivHead.setBorderColor(Color.parseColor("#00000000"));
            }

            //处理排名序号
            int index = pos + 2;
            String index1 = String.valueOf(index);
            tvNo.setText(index1);

            tvName.setText(item.getNickname());
            //处理等级
            levelContentView.setLevelContentParam(item.getLv());
            BusinessVip.showVipIcon(item.getVip(), item.isVipExpired(), ivVip);
            //处理是否已关注
            if (item.getUid() == ToolNumber.toLong(UserConfig.getInstance().getUserId())) {
                //若为自己则隐藏关注按钮
                llRankFocus.setVisibility(View.GONE);
            } else {
                // Shown for every user except the logged-in one, whose uid matches the id parsed
                // by ToolNumber.toLong. Its text, colour and plus icon then depend on isIsfollow.
                llRankFocus.setVisibility(View.VISIBLE);
                if (item.isIsfollow()) {
                    tvFollow.setText(context.getString(R.string.has_followed));
                    // The #333333 text colour with alpha 0x99, used for the followed state.
                    tvFollow.setTextColor(Color.parseColor("#99333333"));
                    // This background is set before the action switch below, which sets
                    // llRankFocus's background again for actions 1, 2, 3, 5 and 6. For those
                    // actions the switch's background is the one that remains.
                    llRankFocus.setBackgroundResource(R.drawable.bg_ranking_follow_followed);
                    ivFollowIcon.setVisibility(View.GONE);
                } else {
                    tvFollow.setText(context.getString(R.string.follow));
                    tvFollow.setTextColor(Color.parseColor("#333333"));
                    ivFollowIcon.setVisibility(View.VISIBLE);
                }
            }
            //处理主播等级
            if (lvWebpHelper == null) {
                lvWebpHelper = new LvWebpHelper(context);
            }
            // The anchor level animation plays only for action 1, and only then is ivAnchorLv
            // visible; for every other action it is GONE.
            if (rankAction == 1) {
                lvWebpHelper.playWebp(ivAnchorLv, item.getAnchor_lv(), item.getAnchorType());
            }
            ivAnchorLv.setVisibility(rankAction == 1 ? View.VISIBLE : View.GONE);
            // The coin image is hidden only for action 2, whose total is written without it.
            ivCoinImg.setVisibility(rankAction == 2 ? View.GONE : View.VISIBLE);
            //处理背景、关注图标、金额
            switch (rankAction) {
                case 1:
                    llRankFocus.setBackgroundResource(R.drawable.bg_ranking_follow_red);
                    ivFollowIcon.setImageResource(R.mipmap.ranking_ic_follow_red);
                    ivCoinImg.setImageResource(R.mipmap.ranking_ic_gold);
                    tvSendNum.setText(ToolText.format(item.getTotal()));
                    break;
                case 2:
                    llRankFocus.setBackgroundResource(R.drawable.bg_ranking_follow_yellow);
                    ivFollowIcon.setImageResource(R.mipmap.ranking_ic_follow_yellow);
                    // Users with language "ar" see the bare formatted total; for other languages
                    // it is inserted into the R.string.rich format string through String.format.
                    if (UserConfig.getInstance().getLanguage().equals("ar")) {
                        tvSendNum.setText(ToolText.format(item.getTotal()));
                    } else {
                        tvSendNum.setText(String.format(context.getString(R.string.rich), ToolText.format(item.getTotal())));
                    }
                    break;
                case 3:
                    llRankFocus.setBackgroundResource(R.drawable.bg_ranking_follow_green);
                    ivFollowIcon.setImageResource(R.mipmap.ranking_ic_follow_green);
                    ivCoinImg.setImageResource(R.mipmap.ranking_ic_diamond);
                    tvSendNum.setText(ToolText.format(item.getTotal()));
                    break;
                case 4:
                    // Action 4 hides the follow button on every row, overriding the visibility
                    // chosen above even for other users.
                    llRankFocus.setVisibility(View.GONE);
                    ivCoinImg.setImageResource(R.mipmap.ranking_ic_gold);
                    tvSendNum.setText(ToolText.format(item.getTotal()));
                    break;
                case 5:
                    llRankFocus.setBackgroundResource(R.drawable.bg_ranking_follow_purple);
                    ivFollowIcon.setImageResource(R.mipmap.ranking_ic_follow_purple);
                    ivCoinImg.setImageResource(R.mipmap.ranking_ic_gold);
                    tvSendNum.setText(ToolText.format(item.getTotal()));
                    break;

                case 6:
                    llRankFocus.setBackgroundResource(R.drawable.bg_ranking_follow_purple);
                    // Action 6 shares the purple background with action 5 but uses a drawable
                    // follow icon and the diamond coin image.
                    ivFollowIcon.setImageResource(R.drawable.ranking_ic_follow_game);
                    ivCoinImg.setImageResource(R.mipmap.ranking_ic_diamond);
                    tvSendNum.setText(ToolText.format(item.getTotal()));
                    break;
            }
        }
    }

}
