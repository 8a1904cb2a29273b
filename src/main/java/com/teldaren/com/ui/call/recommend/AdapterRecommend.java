/*
 * Binds recommended users into card items for an AdapterBase-backed RecyclerView, starting with no
 * initial item. Each bind loads the rounded avatar and picks an offline, busy or online label and
 * drawable from the user's flags. It then writes the price per minute and personal status, and
 * records the uid for exposure reporting. Exposure ids accumulate across binds with no zero or
 * duplicate entries, and are handed out and reset through getExposureUserIds and
 * clearExposureUserIds. RecommendVH looks up the four child views once per inflated item, so
 * binding does no view lookups.
 */
package com.teldaren.com.ui.call.recommend;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.teldaren.com.R;
import com.teldaren.com.common.glide.ImageLoader;
import com.teldaren.com.tools.tool.ToolDisplay;
import com.teldaren.com.ui.mine.bean.UserInfoBean;
import com.teldaren.com.widget.recyclerview.BaseViewHolder;
import com.teldaren.com.widget.vlayout.AdapterBase;

import java.util.ArrayList;
import java.util.List;

public class AdapterRecommend extends AdapterBase<AdapterRecommend.RecommendVH, UserInfoBean.DataBean> {

    private Context mContext;
    private List<Long> mExposureIds;

    public AdapterRecommend(Context context) {
        // The cast selects the super constructor overload that takes a single item, passed here as
        // null.
        super(context, (UserInfoBean.DataBean) null);
        mContext = context;
    }

    @NonNull
    @Override
    public RecommendVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the item view itself.
        View view = getLayoutInflater().inflate(R.layout.item_recycler_call_recomend_layout, parent, false);
        return new RecommendVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendVH holder, int position) {
        super.onBindViewHolder(holder, position);
        UserInfoBean.DataBean item = getList().get(position);
        // A null entry returns early, leaving the holder showing whatever it bound last.
        if (item == null) return;


        ImageLoader.getInstance().load(item.getHead())
                .with(mContext)
                .transforms(new CenterCrop(), new RoundedCorners((int) ToolDisplay.dip2Px(mContext, 10f)))
                .placeholder(R.drawable.shape_call_default_bg).error(R.drawable.shape_call_default_bg)
                .into(holder.ivThumb);

        Drawable drawable;
        // Offline wins over busy: isonline 0 shows offline whatever isidle is. Busy gets its own
        // busy drawable here.
        if (item.getIsonline() == 0) {
            holder.tvChatState.setText(mContext.getString(R.string.offline));
            drawable = mContext.getResources().getDrawable(R.drawable.shape_call_recommend_offline_over_bg);
        } else if (item.getIsidle() == 0) {
            holder.tvChatState.setText(mContext.getString(R.string.busy));
            drawable = mContext.getResources().getDrawable(R.drawable.shape_call_recommend_busy_over_bg);
        } else {
            holder.tvChatState.setText(mContext.getString(R.string.online));
            drawable = mContext.getResources().getDrawable(R.drawable.shape_call_recommend_online_over_bg);
        }

        // Bounds come from the drawable's own minimum width and height rather than a fixed size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//必须设置图片大小，否则不显示
        holder.tvChatState.setCompoundDrawables(drawable, null, null, null);

        // The raw price is concatenated with the star_per_min text, so a price of 20 shows as "20"
        // followed by that string.
        holder.tvChatPrice.setText(item.getCall_price() + mContext.getString(R.string.star_per_min));
        holder.tvSingure.setText(item.getPersonal_status());

        // Called on every bind, so rebinding a user already seen adds nothing thanks to the
        // duplicate check.
        addExposureUserId(item.getUid());
    }

    private void addExposureUserId(long uid) {
        if (uid == 0) return;
        if (mExposureIds == null) mExposureIds = new ArrayList<>();
        if (!mExposureIds.contains(uid)) {
            mExposureIds.add(uid);
        }
    }

    /**
     * Returns the live list rather than a copy; clearExposureUserIds empties that same list.
     */
    public List<Long> getExposureUserIds() {
        if (mExposureIds == null) mExposureIds = new ArrayList<>();
        return mExposureIds;
    }

    public void clearExposureUserIds() {
        if (mExposureIds != null) mExposureIds.clear();
    }


    /**
     * Holds the avatar image and three text views for one card, found once when the holder is
     * created.
     */
    static class RecommendVH extends BaseViewHolder {
        private ImageView ivThumb;
        private TextView tvChatState;
        private TextView tvChatPrice;
        private TextView tvSingure;

        RecommendVH(View itemView) {
            super(itemView);
            findView(itemView);
        }

        private void findView(View itemView) {
            ivThumb = itemView.findViewById(R.id.iv_user_bg);
            tvChatState = itemView.findViewById(R.id.tv_user_status);
            tvChatPrice = itemView.findViewById(R.id.tv_user_price);
            tvSingure = itemView.findViewById(R.id.tv_user_personal);
        }
    }
}
