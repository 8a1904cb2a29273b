/*
 * Binds family ranking entries to list rows that show the rank number, avatar with frame, name,
 * level, VIP mark, score text, anchor level animation and a follow button. The holder looks up its
 * views once when it is created. It registers the whole row and the follow button as click
 * sources, which the activity's item click listener tells apart by view id. Each bind restyles the
 * row from the entry and its position, so the rank number and avatar border follow list order
 * rather than any field of the entry.
 */
package com.teldaren.com.ui.home.rank;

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

/**
 * 家族主播列表适配器
 */
public class FamilyAnchorListAdapter extends AdapterBase<FamilyAnchorListAdapter.AnchorListVH, RankListResBean.DataBean> {

    public FamilyAnchorListAdapter(Context context) {
        super(context, (RankListResBean.DataBean) null);
    }

    @NonNull
    @Override
    public AnchorListVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = this.getLayoutInflater().inflate(R.layout.item_recycler_family_anchor_list_layout, parent, false);
        return new AnchorListVH(v);
    }

    @Override
    public void onBindViewHolder(@NonNull AnchorListVH holder, int position) {
        // The base bind runs first; the row then fills itself only when the entry at this position
        // is non-null.
        super.onBindViewHolder(holder, position);
        RankListResBean.DataBean entity = getList().get(position);
        if (entity != null) {
            holder.bindView(getContext(), entity, position);
        }
    }

    static class AnchorListVH extends BaseViewHolder {
        private CustomRoundView ivHead;
        private ImageView ivHeadwear, ivVip;
        private TextView tvName, tvNo, tvSendNum, tvFollow;
        private LevelContentView levelContentView;
        private SimpleDraweeView ivAnchorLv;
        private LinearLayout llRankFocus;
        private ImageView ivFollowIcon;
        private LvWebpHelper lvWebpHelper;

        AnchorListVH(View itemView) {
            super(itemView);
            findView(itemView);
        }

        private void findView(View itemView) {
            ivHead = (CustomRoundView) itemView.findViewById(R.id.iv_head);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvNo = (TextView) itemView.findViewById(R.id.tv_no);
            tvSendNum = (TextView) itemView.findViewById(R.id.tv_send_num);
            tvFollow = (TextView) itemView.findViewById(R.id.tv_fellow);
            levelContentView = (LevelContentView) itemView.findViewById(R.id.lcv_level);
            ivHeadwear = (ImageView) itemView.findViewById(R.id.iv_headwear);
            ivAnchorLv = (SimpleDraweeView) itemView.findViewById(R.id.iv_anchor_lv);
            llRankFocus = (LinearLayout) itemView.findViewById(R.id.ll_rank_focus);
            ivFollowIcon = (ImageView) itemView.findViewById(R.id.iv_follow_icon);
            ivVip = (ImageView) itemView.findViewById(R.id.iv_vip);
            // These two ids are the ones the activity's onItemClickEvent switches on.
            addOnClickListener(itemView.findViewById(R.id.ll_rank_focus));
            addOnClickListener(itemView.findViewById(R.id.cl_parent));
        }


        /**
         * Most fields are set again on every call because holders are recycled across rows.
         */
        public void bindView(Context context, RankListResBean.DataBean entity, int position) {
            //头像
            ImageLoader.getInstance().load(entity.getHead()).with(context).placeholder(R.mipmap.pic_default_head).error(R.mipmap.pic_default_head).into(ivHead);
            //头像框
            String headwearFromId = ApplicationBase.getHeadwearFromId(entity.getHeadwearId());
            // When the frame lookup is empty the frame is hidden with INVISIBLE, so its space
            // stays reserved and the avatar does not shift.
            if (ToolText.isNotEmpty(headwearFromId)) {
                ivHeadwear.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().load(headwearFromId).with(context).into(ivHeadwear);
            } else {
                ivHeadwear.setVisibility(View.INVISIBLE);
            }
            // Positions 0 and 1 get their own border colors. Every other row gets the same border
            // width with a third color, so a recycled top-row holder loses its highlight.
            if (position == 0) {
                //排名为第一的边框颜色
                ivHead.setBorderWidth(2);
                ivHead.setBorderColor(Color.parseColor("#D2DEE1"));
            } else if (position == 1) {
                //排名第二的边框颜色
                ivHead.setBorderWidth(2);
                ivHead.setBorderColor(Color.parseColor("#FF9100"));
            } else {
                ivHead.setBorderWidth(2);
                ivHead.setBorderColor(Color.parseColor("#00000000"));
            }
            // The score text is the formatted total placed in the integral string template.
            tvSendNum.setText(String.format(context.getString(R.string.tv_integral), ToolText.format(entity.getTotal())));
            // The rank shown is one-based: position 0 displays 1.
            tvNo.setText(String.valueOf(position + 1));
            tvName.setText(entity.getNickname());
            levelContentView.setLevelContentParam(entity.getLv());
            BusinessVip.showVipIcon(entity.getVip(),entity.isVipExpired(),ivVip);

            // The viewer's own row hides the follow button; the stored user id is converted to
            // long for the comparison.
            if (entity.getUid() == ToolNumber.toLong(UserConfig.getInstance().getUserId())) {
                llRankFocus.setVisibility(View.GONE);
            } else {
                llRankFocus.setVisibility(View.VISIBLE);
                // Followed and unfollowed rows differ in text, text color and icon; only the
                // followed branch sets a background.
                if (entity.isIsfollow()) {
                    //已关注
                    tvFollow.setText(context.getString(R.string.has_followed));
                    tvFollow.setTextColor(Color.parseColor("#99333333"));
                    llRankFocus.setBackgroundResource(R.drawable.bg_ranking_follow_followed);
                    ivFollowIcon.setVisibility(View.GONE);
                } else {
                    //未关注
                    tvFollow.setText(context.getString(R.string.follow));
                    tvFollow.setTextColor(Color.parseColor("#333333"));
                    ivFollowIcon.setVisibility(View.VISIBLE);
                }
            }
            //主播等级-播放WEBP
            if (lvWebpHelper == null) {
                // One helper per holder, created on its first bind and reused on every later bind
                // of that holder.
                lvWebpHelper = new LvWebpHelper(context);
            }
            lvWebpHelper.playWebp(ivAnchorLv, entity.getAnchor_lv(), entity.getAnchorType());
        }
    }


}
