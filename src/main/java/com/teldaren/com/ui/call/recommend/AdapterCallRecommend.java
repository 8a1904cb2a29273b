/*
 * Binds recommended users into rows of a BaseQuickAdapter list. Each bind loads the rounded
 * avatar, shows an offline, busy or online label with its drawable, and fills in the price and
 * personal status. It also records the user's uid as exposed. Recorded ids build up across binds,
 * without zeros or duplicates, until a caller reads them with getExposureUserIds and resets them
 * with clearExposureUserIds.
 */
package com.teldaren.com.ui.call.recommend;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldaren.com.R;
import com.teldaren.com.common.glide.ImageLoader;
import com.teldaren.com.tools.tool.ToolDisplay;
import com.teldaren.com.ui.mine.bean.UserInfoBean;

import java.util.ArrayList;
import java.util.List;

public class AdapterCallRecommend extends BaseQuickAdapter<UserInfoBean.DataBean, BaseViewHolder> {

    private List<Long> mExposureIds;

    public AdapterCallRecommend(int layoutResId, @Nullable List<UserInfoBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfoBean.DataBean item) {


        ImageLoader.getInstance().load(item.getHead())
                .transforms(new CenterCrop(), new RoundedCorners(10))
                .placeholder(R.drawable.shape_call_default_bg).error(R.drawable.shape_call_default_bg)
                .with(mContext)
                .into(helper.<ImageView>getView(R.id.iv_user_bg));

        AppCompatTextView tvChatState = helper.<AppCompatTextView>getView(R.id.tv_user_status);

        Drawable drawable;
        // Offline takes precedence: isonline 0 shows offline whatever isidle is. Only an online
        // user with isidle 0 shows busy, and busy reuses the offline drawable.
        if (item.getIsonline() == 0) {
            tvChatState.setText(mContext.getString(R.string.offline));
            drawable = mContext.getResources().getDrawable(R.drawable.shape_call_recommend_offline_over_bg);
        } else if (item.getIsidle() == 0) {
            tvChatState.setText(mContext.getString(R.string.busy));
            drawable = mContext.getResources().getDrawable(R.drawable.shape_call_recommend_offline_over_bg);
        } else {
            tvChatState.setText(mContext.getString(R.string.online));
            drawable = mContext.getResources().getDrawable(R.drawable.shape_call_recommend_online_over_bg);
        }

        // setCompoundDrawables draws with the bounds given here, unlike the WithIntrinsicBounds
        // variant: 2dp wide and 0 high.
        drawable.setBounds(0, 0, (int) ToolDisplay.dip2Px(mContext, 2f), 0);//必须设置图片大小，否则不显示
        tvChatState.setCompoundDrawables(drawable, null, null, null);

        // The price is substituted into the localized per-minute format string.
        helper.setText(R.id.tv_user_price, String.format(mContext.getString(R.string.call_price_per_min_text), item.getCall_price()));
        helper.setText(R.id.tv_user_personal, item.getPersonal_status());
        // Runs on every bind, including rebinds when rows scroll back into view, so the duplicate
        // check keeps each uid once.
        addExposureUserId(item.getUid());
    }

    /**
     * A uid of 0 is skipped. contains scans the whole list, so each add is linear in the ids
     * gathered so far.
     */
    private void addExposureUserId(long uid) {
        if (uid == 0) return;
        if (mExposureIds == null) mExposureIds = new ArrayList<>();
        if (!mExposureIds.contains(uid)) {
            mExposureIds.add(uid);
        }
    }

    /**
     * Returns the live list, not a copy, so a later clearExposureUserIds also empties any list a
     * caller still holds.
     */
    public List<Long> getExposureUserIds() {
        if (mExposureIds == null) mExposureIds = new ArrayList<>();
        return mExposureIds;
    }

    public void clearExposureUserIds() {
        if (mExposureIds != null) mExposureIds.clear();
    }
}
