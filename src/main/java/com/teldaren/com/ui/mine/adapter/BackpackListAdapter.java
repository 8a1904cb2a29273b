/*
 * Lists backpack items in a vlayout AdapterBase list, each row showing the item picture, days left
 * or an expired label, a worn label and a menu of renew and wear buttons over a cover. Days left
 * come from the item's expiry in UTC seconds measured against the device clock. When the bean's
 * open-menu flag is set, binding shows the cover; for unexpired items whose product type id is not
 * 3, it also slides the two buttons apart and fades the cover in. The row parent and both buttons
 * are registered as click targets.
 */
package com.teldaren.com.ui.mine.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldaren.com.R;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.common.glide.ImageLoader;
import com.teldaren.com.tools.tool.ToolSize;
import com.teldaren.com.ui.mine.bean.StoreListBean;
import com.teldaren.com.widget.recyclerview.BaseViewHolder;
import com.teldaren.com.widget.vlayout.AdapterBase;

public class BackpackListAdapter extends AdapterBase<BackpackListAdapter.RecordListVH, StoreListBean> {

    public BackpackListAdapter(Context context) {
        // Starts with no entries; rows appear once the base class list is filled.
        super(context, (StoreListBean) null);
    }

    @NonNull
    @Override
    public RecordListVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = getLayoutInflater().inflate(R.layout.item_recycler_rider_list_layout, parent, false);
        return new RecordListVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecordListVH holder, int position) {
        super.onBindViewHolder(holder, position);

        StoreListBean bean = getList().get(position);
        if (bean != null) {
            holder.bindView(getContext(), bean);
        }
    }

    static class RecordListVH extends BaseViewHolder {

        private TextView tvRiderTime, tvRenew, tvWear, tvDays, tvLabelText;
        private FrameLayout flItemCover;
        private ImageView ivWearLabel, ivRiderImg, ivIcTime;
        private View vParent;
        private float mTextViewTransY;
        private LinearLayout llExpireTime;
        private boolean isAr = UserConfig.getInstance().getLanguage().equals("ar");

        RecordListVH(View itemView) {
            super(itemView);

            findView(itemView);
        }

        private void findView(View itemView) {
            vParent = itemView.findViewById(R.id.v_rider_list_parent);
            ivWearLabel = itemView.findViewById(R.id.iv_wear_label);
            ivRiderImg = itemView.findViewById(R.id.iv_rider_img);
            llExpireTime = itemView.findViewById(R.id.ll_expiretime_parent);
            tvRiderTime = itemView.findViewById(R.id.tv_rider_expiretime);
            tvRenew = itemView.findViewById(R.id.tv_renew);
            tvWear = itemView.findViewById(R.id.tv_wear);
            flItemCover = itemView.findViewById(R.id.fl_rider_list_cover);
            ivIcTime = itemView.findViewById(R.id.iv_ic_time);
            tvDays = itemView.findViewById(R.id.tv_days);
            tvLabelText = itemView.findViewById(R.id.tv_label_text);
            // Registers the row parent and both buttons as click targets through BaseViewHolder.
            addOnClickListener(vParent);
            addOnClickListener(tvRenew);
            addOnClickListener(tvWear);
            // The renew button's resting translationY from the layout is saved as the start point
            // for both button animations.
            mTextViewTransY = tvRenew.getTranslationY();
        }

        public void bindView(Context context, StoreListBean bean) {
            // expireDayTime returns "0" exactly when the expiry is not in the future, so this
            // string comparison is the expired test.
            boolean isOutTime = expireDayTime(bean.getExpiretime_utc_onlyuseinbackpack()).equals("0");
            if (isOutTime) {
                tvRiderTime.setText(context.getString(R.string.expired));
                tvRiderTime.setTextColor(Color.parseColor("#999999"));
                ivIcTime.setVisibility(View.GONE);
                tvDays.setVisibility(View.GONE);
            } else {
                // Shows whole days left, with any partial day counted as a full day.
                tvRiderTime.setText(expireDayTime(bean.getExpiretime_utc_onlyuseinbackpack()));
                tvRiderTime.setTextColor(Color.parseColor("#ffaa01"));
                ivIcTime.setVisibility(View.VISIBLE);
                tvDays.setVisibility(View.VISIBLE);
            }
            ImageLoader.getInstance().load(bean.getProd_pic())
                    .with(context)
                    .error(R.mipmap.pic_goods_loading)
                    .placeholder(R.mipmap.pic_goods_loading)
                    .into(ivRiderImg);
            // The worn icon and its label are shown or hidden together from the bean's in-use
            // flag.
            if (bean.isInuser_onlyuseinbackpack()) {
                ivWearLabel.setVisibility(View.VISIBLE);
                tvLabelText.setVisibility(View.VISIBLE);
            } else {
                tvLabelText.setVisibility(View.GONE);
                ivWearLabel.setVisibility(View.GONE);
            }
            // Renew visibility follows the bean's visible flag first; the menu branch below can
            // still force it visible.
            tvRenew.setVisibility(bean.isVisible() ? View.VISIBLE : View.GONE);
            if (bean.isOpenMenu_onlyuseinbackpack()) {
                flItemCover.setVisibility(View.VISIBLE);
                // An expired item in an open menu gets no wear button and no animation.
                if (isOutTime) {
                    tvWear.setVisibility(View.GONE);
                } else {
                    // A product type id of 3 gets no wear button and only renew is shown, without
                    // animation.
                    if (bean.getProd_type_id() != 3) {
                        tvWear.setVisibility(View.VISIBLE);
                        // Renew moves up 25dp and wear down 25dp from the saved resting offset,
                        // each over 300 ms.
                        transYAnim(tvRenew, -ToolSize.dp2Px(context, 25));
                        transYAnim(tvWear, ToolSize.dp2Px(context, 25));
                        aphAnim(flItemCover);
                    } else {
                        tvWear.setVisibility(View.GONE);
                        tvRenew.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // With the menu closed the whole cover, and the buttons on it, is hidden.
                flItemCover.setVisibility(View.GONE);
            }

        }

        private void transYAnim(TextView backView, float distance) {
            // Animates from the saved resting offset to resting offset plus distance, so a
            // negative distance moves the view up.
            ObjectAnimator animator = ObjectAnimator
                    .ofFloat(backView, "translationY", new float[]{this.mTextViewTransY, this.mTextViewTransY + distance});
            animator.setDuration(300L);
            animator.start();
        }

        private void aphAnim(View backView) {
            // Fades the cover from fully transparent to opaque over 220 ms.
            ObjectAnimator aniamtor = ObjectAnimator.ofFloat(backView, "alpha", new float[]{0.0F, 1.0F});
            aniamtor.setDuration(220L);
            aniamtor.start();
        }

        /**
         * Returns whole days left as a string, or "0" once the expiry has passed or equals now.
         * expireUtc must be in seconds since the epoch to match currentTimeMillis divided by 1000.
         * Example: 90,000 seconds left gives 90000 / 86400 = 1, plus 1, so "2"; a single second
         * left gives 0 + 1, so "1".
         */
        private String expireDayTime(long expireUtc) {
            long serverUtc = System.currentTimeMillis() / 1000L;
            long differSus = expireUtc - serverUtc;
            if (differSus > 0) {
                // 60 * 60 * 24 is 86,400 seconds per day; the 1 * 1 factors leave it unchanged,
                // and the +1 rounds a partial day up.
                long result = differSus / (1 * 1 * 60 * 60 * 24L) + 1;
                return String.valueOf(result);
            } else {
                return String.valueOf(0);
            }
        }
    }
}
