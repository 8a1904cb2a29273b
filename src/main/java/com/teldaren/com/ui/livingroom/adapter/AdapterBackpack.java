/*
 * Binds a backpack's StoreListBean entries to grid cells. Each cell shows the item picture, a
 * wearing cover, a renew button, and either the days left or an expired state. When an entry's
 * menu flag is set and it has not expired, the renew and wear buttons slide apart and the menu
 * fades in. Clicks on the cell, the renew button and the wear button are registered through
 * BaseViewHolder for a listener set elsewhere. Each cell's height is tied to the screen width so
 * that rows of four stay roughly square.
 */
package com.teldaren.com.ui.livingroom.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldaren.com.R;
import com.teldaren.com.common.glide.ImageLoader;
import com.teldaren.com.tools.tool.ToolScreen;
import com.teldaren.com.tools.tool.ToolSize;
import com.teldaren.com.ui.mine.bean.StoreListBean;
import com.teldaren.com.widget.recyclerview.BaseViewHolder;
import com.teldaren.com.widget.vlayout.AdapterBase;

import java.util.List;

/**
 * 我的背包
 */
public class AdapterBackpack extends AdapterBase<AdapterBackpack.ViewHolder, StoreListBean> {
    private Context mContext;
    private List<StoreListBean> mList;


    public AdapterBackpack(Context context, List<StoreListBean> list) {
        super(context, list);
        mContext = context;
        mList = list;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = getLayoutInflater().inflate(R.layout.item_recycler_backpack, parent, false);
        return new ViewHolder(inflate);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        StoreListBean data = mList.get(position);
        //背包礼物图片
        ImageLoader.getInstance().load(data.getProd_pic()).with(mContext)
                .error(R.drawable.icon_gift_default)
                .placeholder(R.drawable.icon_gift_default)
                .into(holder.ivProdic);

        //坐骑-正在佩戴
        if (data.isInuser_onlyuseinbackpack()) {
            holder.flWearing.setVisibility(View.VISIBLE);
        } else {
            holder.flWearing.setVisibility(View.GONE);
        }

        // 续费按钮显示
        holder.tvRenew.setVisibility(data.isVisible() ? View.VISIBLE : View.GONE);

        // 剩余时间天数
        String day_time = expireDayTime(data.getExpiretime_utc_onlyuseinbackpack());
        // expireDayTime returns "0" only when no time is left, so comparing the string is the
        // expiry test.
        boolean isExpired = day_time.equals("0");
            // 显示时间：xxx天
        if (isExpired) {
            holder.tvExpireTime.setText(mContext.getString(R.string.expired));
            holder.tvExpireTime.setTextColor(Color.parseColor("#999999"));
            holder.ivIcTime.setVisibility(View.GONE);
            holder.ivPicOverdur.setVisibility(View.VISIBLE);
            holder.tvDays.setVisibility(View.GONE);
        } else {
            holder.tvExpireTime.setText(expireDayTime(data.getExpiretime_utc_onlyuseinbackpack()));
            holder.tvExpireTime.setTextColor(Color.WHITE);
            holder.ivIcTime.setVisibility(View.VISIBLE);
            holder.ivPicOverdur.setVisibility(View.GONE);
            holder.tvDays.setVisibility(View.VISIBLE);
        }

        // For an expired entry the menu is shown with the wear button hidden and no animation run.
        if (data.isOpenMenu_onlyuseinbackpack()) {
            // 展示所有操作按钮
            holder.flMenu.setVisibility(View.VISIBLE);
            if(isExpired){
                holder.tvWear.setVisibility(View.GONE);
            }else{
                holder.tvWear.setVisibility(View.VISIBLE);
                // 操作菜单动画，包括续费(使用)的移出和移入效果
                transYAnim(holder.tvRenew, -ToolSize.dp2Px(mContext, 20), holder);
                transYAnim(holder.tvWear, ToolSize.dp2Px(mContext, 20), holder);
                // 半透明背景渐变动画
                aphAnim(holder.flMenu);
            }
        } else {
            // 隐藏所有操作按钮
            holder.flMenu.setVisibility(View.GONE);
        }

        //item高和宽都不一样了
        View itemview = holder.itemView;
        ViewGroup.LayoutParams layoutParams = itemview.getLayoutParams();
        // For example, a 1080px-wide screen at density 3 gives 270 + 18 = 288px. The params object
        // is changed in place without calling setLayoutParams.
        int axh = ToolScreen.getScreenWidth(getContext()) / 4 + ToolSize.dp2Px(getContext(), 6);
        layoutParams.height = axh;

    }


    // 控件动画：偏移
    private void transYAnim(TextView textView, float value, ViewHolder holder) {
        // The animation always starts from the translation captured when the holder was built, so
        // repeated binds restart at the same point instead of adding up offsets.
        ObjectAnimator.ofFloat(textView, "translationY", holder.mTextViewTransY,
                (holder.mTextViewTransY + value))
                .setDuration(600)
                .start();
    }

    // 控件动画：渐现
    private void aphAnim(View view) {
        ObjectAnimator
                .ofFloat(view, "alpha", 0f, 1f)
                .setDuration(450)
                .start();
    }


    // 剩余时间天数
    private String expireDayTime(long expireToUtc) {
        // The expiry value is compared in seconds, so milliseconds are cut down to whole seconds
        // first.
        long nowTime = System.currentTimeMillis() / 1000;
        String time;
        long expire = expireToUtc - nowTime;
        if (expire > 0) {
            // 返回剩余天数
            int aDay = 86400;
            // Any part of a day counts as a full day. For example, 90000 seconds left gives 1 + 1
            // = 2 and 100 seconds gives 0 + 1 = 1, so a live item never shows "0".
            time = String.valueOf(expire / aDay + 1);
        } else {
            // 显示过期
            time = "0";
        }
        return time;
    }


    public class ViewHolder extends BaseViewHolder {
        private ConstraintLayout clItemParent; //父布局

        //正在使用
        private ImageView ivProdic;
        private LinearLayout llExpreTimeParent;
        private TextView tvExpireTime;
        private ImageView ivIcTime;
        private TextView tvDays;
        private FrameLayout flWearing;
        private ImageView ivPicOverdur;


        //背包
        private FrameLayout flMenu;
        private TextView tvRenew;
        private TextView tvWear;
        private float mTextViewTransY;

        public ViewHolder(View itemView) {
            super(itemView);

            //父布局
            clItemParent = itemView.findViewById(R.id.cl_item_parent);
            //背包礼物图片
            ivProdic = itemView.findViewById(R.id.iv_prod_pic);
            //背包剩余天数
            llExpreTimeParent = itemView.findViewById(R.id.ll_expiretime_parent);
            tvExpireTime = itemView.findViewById(R.id.tv_rider_expiretime);

            //坐骑-正在佩戴
            flWearing = itemView.findViewById(R.id.fl_wearing_cover);

            //背包菜单
            flMenu = itemView.findViewById(R.id.fl_menu_cover);
            tvRenew = itemView.findViewById(R.id.tv_renew);
            tvWear = itemView.findViewById(R.id.tv_wear);

            ivIcTime = itemView.findViewById(R.id.iv_ic_time);
            ivPicOverdur = itemView.findViewById(R.id.iv_pic_overdur);
            tvDays = itemView.findViewById(R.id.tv_days);

            // Read at inflate time, before any animation has run, so it serves as the fixed base
            // for transYAnim.
            mTextViewTransY = tvRenew.getTranslationY();

            addOnClickListener(clItemParent);
            addOnClickListener(tvRenew);
            addOnClickListener(tvWear);
        }
    }
}
