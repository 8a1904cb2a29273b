/*
 * Renders a ranking header row: each bound RankListResBean is shown through the first entry of its
 * data list as the top-ranked user, with avatar, nickname, level, headwear, VIP and admin icons.
 * The rankAction given to the constructor is copied into every view holder. It decides the
 * background art, the coin icon, whether the anchor-level badge shows and how the top total is
 * worded. The bean's own total goes into a separate sum line that only rankAction 5 makes visible.
 * When the data list is empty, the top-user views are hidden instead.
 */
package com.teldaren.com.ui.livingroom.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.teldaren.com.ApplicationBase;
import com.teldaren.com.R;
import com.teldaren.com.common.glide.ImageLoader;
import com.teldaren.com.tools.tool.ToolText;
import com.teldaren.com.tools.utils.AnchorTypeUtils;
import com.teldaren.com.ui.common.helper.BusinessVip;
import com.teldaren.com.ui.livingroom.bean.RankListResBean;
import com.teldaren.com.ui.livingroom.fragment.FragmentRankList;
import com.teldaren.com.ui.livingroom.helper.LvWebpHelper;
import com.teldaren.com.widget.CustomRoundView;
import com.teldaren.com.widget.LevelContentView;
import com.teldaren.com.widget.recyclerview.BaseViewHolder;
import com.teldaren.com.widget.vlayout.AdapterBase;

import java.util.List;

//富豪榜
public class AdapterRankFortuneNew extends AdapterBase<AdapterRankFortuneNew.RankFortuneVH, RankListResBean> {
    private FragmentRankList mFragmentRankList;
    /**
     * Copied into each holder at creation along with the action.
     */
    private int mRankType;
    /**
     * Chooses the ranking style; copied into each holder so bindView can switch on it.
     */
    private int mRankAction;

    public AdapterRankFortuneNew(@NonNull FragmentRankList fragmentRankList, int rankAction, int rankType) {
        // The cast picks the base constructor overload that takes a single bean, passed here as
        // null.
        super(fragmentRankList.getActivity(), (RankListResBean) null);
        this.mFragmentRankList = fragmentRankList;
        this.mRankAction = rankAction;
        this.mRankType = rankType;
    }

    @NonNull
    @Override
    public RankFortuneVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = getLayoutInflater();
        // Inflated against the parent but not attached, so the layout params come from the parent
        // and RecyclerView attaches the view itself.
        View view = layoutInflater.inflate(R.layout.item_recycler_rank_fortune_layout_new, parent, false);
        // Each holder receives its own int copies of action and type at creation time.
        return new RankFortuneVH(view, mRankAction, mRankType);
    }

    @Override
    public void onBindViewHolder(@NonNull RankFortuneVH holder, int position) {
        // Base binding runs first; a null entry is skipped, so the holder is not rebound for that
        // position.
        super.onBindViewHolder(holder, position);
        RankListResBean item = getList().get(position);
        if (item != null) {
            // The bean's own total is passed apart from its data list and is used only for the sum
            // line.
            holder.bindView(getContext(), item, item.getTotal());
        }

    }


    /**
     * Caches every view of the header row once and rebinds them for each item; only the top avatar
     * is registered as a clickable child.
     */
    static class RankFortuneVH extends BaseViewHolder {

        private CustomRoundView ivHead1;
        private TextView tvNick1;
        private LevelContentView lcv1;
        private TextView tvRankTotal1;
        private int rankAction;
        private int rankType;
        private ConstraintLayout clnoinfo1;
        private ImageView ivNo1Headwear;//铭头像书
        private SimpleDraweeView ivAnchorLv1;//主播等级
        private ImageView ivRankBg;
        private ImageView ivRibbon;
        private ImageView ivLight;//光亮
        private ImageView ivVip;
        private ImageView ivAdmin;//主播icon
        private ImageView ivNoImg;//icon
        private ImageView ivListCrown;//皇冠
        private ImageView ivCoinImg;
        /**
         * Created on the first bind and reused for every later bind of this holder.
         */
        private LvWebpHelper lvWebpHelper;
        private TextView tvSumCoinType, tvSumCoin;
        private LinearLayout llSumCoin;

        RankFortuneVH(View itemView, int rankAction, int rankType) {
            super(itemView);
            this.rankAction = rankAction;
            this.rankType = rankType;
            findView(itemView);
        }

        private void findView(View itemView) {
            ivHead1 = (CustomRoundView) itemView.findViewById(R.id.iv_rank_no1_head);
            tvNick1 = (TextView) itemView.findViewById(R.id.tv_rank_nick1);
            lcv1 = (LevelContentView) itemView.findViewById(R.id.lcv_level1);
            tvRankTotal1 = (TextView) itemView.findViewById(R.id.tv_rank_total_1);
            clnoinfo1 = (ConstraintLayout) itemView.findViewById(R.id.cl_no1_info);
            ivNo1Headwear = (ImageView) itemView.findViewById(R.id.iv_no1_headwear);
            ivAnchorLv1 = (SimpleDraweeView) itemView.findViewById(R.id.iv_anchor_lv1);
            ivRankBg = (ImageView) itemView.findViewById(R.id.iv_rank_bg);
            ivRibbon = (ImageView) itemView.findViewById(R.id.iv_img_ribbon);
            ivLight = (ImageView) itemView.findViewById(R.id.iv_light);
            ivVip = (ImageView) itemView.findViewById(R.id.iv_vip);
            ivAdmin = (ImageView) itemView.findViewById(R.id.iv_adminicon);
            ivNoImg = (ImageView) itemView.findViewById(R.id.iv_no_img);
            ivListCrown = (ImageView) itemView.findViewById(R.id.iv_list_crown);
            ivCoinImg = (ImageView) itemView.findViewById(R.id.iv_coin_img);
            llSumCoin = itemView.findViewById(R.id.llSumCoin);
            tvSumCoinType = itemView.findViewById(R.id.tvSumCoinType);
            tvSumCoin = itemView.findViewById(R.id.tvSumCoin);
            // The top avatar is the only view registered as a clickable child of this row.
            addOnClickListener(ivHead1);
        }


        /**
         * Treats the first data entry as rank one: the switch on rankAction sets its look, then
         * the entry's fields are applied, or the top views are hidden when the list is empty. The
         * lint suppression covers the String.format call on the rich string resource.
         */
        @SuppressLint("StringFormatInvalid")
        private void bindView(Context context, RankListResBean item, String total) {
            List<RankListResBean.DataBean> listBeen = item.getData();
            // Rank one's formatted total, or empty text when there are no entries; getData() must
            // not return null, because size() is called on it directly.
            String firstTotal = listBeen.size() > 0 ? ToolText.format(listBeen.get(0).getTotal()) : "";
            // The anchor-level badge shows only for action 1 and the coin icon is hidden only for
            // action 2; both are set before the switch, so any action value gets them.
            ivAnchorLv1.setVisibility(rankAction == 1 ? View.VISIBLE : View.GONE);
            ivCoinImg.setVisibility(rankAction == 2 ? View.GONE : View.VISIBLE);
            // Each case sets the background and the top total; an action outside 1 to 6 leaves the
            // background, icon and text as the recycled view had them.
            switch (rankAction) {
                case 1://人气榜
                    ivRankBg.setBackgroundResource(R.mipmap.ranking_img_bg_red);
                    ivCoinImg.setImageResource(R.mipmap.ranking_ic_gold);
                    tvRankTotal1.setText(firstTotal);
                    llSumCoin.setVisibility(View.GONE);
                    break;
                case 2://富豪榜
                    ivRankBg.setBackgroundResource(R.mipmap.ranking_img_bg_yellow);
                    // Action 2 wraps the total in the rich string template instead of showing the
                    // bare number, and sets no coin icon because that icon is hidden above.
                    tvRankTotal1.setText(String.format(context.getString(R.string.rich), firstTotal));
                    llSumCoin.setVisibility(View.GONE);
                    break;
                case 3://幸运榜
                    ivRankBg.setBackgroundResource(R.mipmap.ranking_img_bg_green);
                    ivCoinImg.setImageResource(R.mipmap.ranking_ic_diamond);
                    tvRankTotal1.setText(firstTotal);
                    llSumCoin.setVisibility(View.GONE);
                    break;
                case 4://送金蛋
                    ivRankBg.setBackgroundResource(R.mipmap.ranking_img_bg_purple);
                    ivCoinImg.setImageResource(R.mipmap.ranking_ic_gold);
                    tvRankTotal1.setText(firstTotal);
                    llSumCoin.setVisibility(View.GONE);
                    break;
                case 5://转盘榜
                    ivRankBg.setBackgroundResource(R.mipmap.ranking_img_bg_purple);
                    ivCoinImg.setImageResource(R.mipmap.ranking_ic_gold);
                    tvRankTotal1.setText(firstTotal);
                    // Action 5 is the only case that shows the separate sum line.
                    llSumCoin.setVisibility(View.VISIBLE);
                    break;
                case 6://对战榜
                    ivRankBg.setBackgroundResource(R.mipmap.ranking_img_bg_game);
                    ivCoinImg.setImageResource(R.mipmap.ranking_ic_diamond);
                    tvRankTotal1.setText(firstTotal);
                    llSumCoin.setVisibility(View.GONE);
                    break;
            }
            {
                // An empty or null total leaves the sum text as it was.
                if (!ToolText.isEmptyOrNull(total))
                    tvSumCoin.setText(total);
            }
            if (lvWebpHelper == null) {
                lvWebpHelper = new LvWebpHelper(context);
            }
            // Rank one exists, so every top view is made visible again, because an earlier bind of
            // this recycled holder may have hidden them.
            if (listBeen.size() > 0) {
                ivHead1.setVisibility(View.VISIBLE);
                tvNick1.setVisibility(View.VISIBLE);
                lcv1.setVisibility(View.VISIBLE);
                tvRankTotal1.setVisibility(View.VISIBLE);
                clnoinfo1.setVisibility(View.VISIBLE);
                ivNo1Headwear.setVisibility(View.VISIBLE);
                ivRibbon.setVisibility(View.VISIBLE);
                ivLight.setVisibility(View.VISIBLE);
                ivNoImg.setVisibility(View.VISIBLE);
                ivListCrown.setVisibility(View.VISIBLE);

                // The default head image is shown while loading and on error; the load is tied to
                // the application context.
                ImageLoader.getInstance().load(listBeen.get(0).getHead()).placeholder(R.mipmap.pic_default_head).error(R.mipmap.pic_default_head).with(ApplicationBase.getContext()).into(ivHead1);

                tvNick1.setText(listBeen.get(0).getNickname());
                lcv1.setLevelContentParam(listBeen.get(0).getLv());
                // The animated anchor-level badge plays only for action 1, which matches its
                // visibility set above.
                if (rankAction == 1)
                    lvWebpHelper.playWebp(ivAnchorLv1, listBeen.get(0).getAnchor_lv(), listBeen.get(0).getAnchorType());
                String imgUrl = ApplicationBase.getHeadwearFromId(listBeen.get(0).getHeadwearId());
                // An empty headwear URL makes the frame INVISIBLE, so it keeps its space in the
                // layout.
                if (imgUrl.equals("")) {
                    ivNo1Headwear.setVisibility(View.INVISIBLE);
                } else {
                    ivNo1Headwear.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().load(imgUrl).with(ApplicationBase.getContext()).into(ivNo1Headwear);
                }
                int vip = item.getData().get(0).getVip();
                boolean vipExpired = item.getData().get(0).isVipExpired();
                // The VIP icon shows only when BusinessVip judges the level and expiry flag valid;
                // the same two values then choose which icon is drawn.
                if (BusinessVip.isVipValid(vip, vipExpired)) {
                    ivVip.setVisibility(View.VISIBLE);
                    BusinessVip.showVipIcon(vip, vipExpired, ivVip);
                } else {
                    ivVip.setVisibility(View.GONE);
                }

                // The visibility and image of the admin icon are left to AnchorTypeUtils for this
                // anchor type.
                AnchorTypeUtils.showAdminIcon(ivAdmin, listBeen.get(0).getAnchorType());


            } else {
                // No entries: the top block is removed with GONE, which collapses its space, and
                // the anchor-level badge is hidden here even for action 1.
                ivHead1.setVisibility(View.GONE);
                tvNick1.setVisibility(View.GONE);
                lcv1.setVisibility(View.GONE);
                tvRankTotal1.setVisibility(View.GONE);
                clnoinfo1.setVisibility(View.GONE);
                ivNo1Headwear.setVisibility(View.GONE);
                ivAnchorLv1.setVisibility(View.GONE);
                ivRibbon.setVisibility(View.GONE);
                ivLight.setVisibility(View.GONE);
            }
        }
    }

}
