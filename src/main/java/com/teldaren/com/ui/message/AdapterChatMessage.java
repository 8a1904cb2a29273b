/*
 * Binds each CallRecordBean to one recycler row: avatar, nickname, message, a relative time label,
 * an online-status badge, level widgets, a call-direction icon and a country flag. convert runs
 * for every bound row and hands each part to a helper method. Each helper sets a value on both
 * sides of its branch, so a recycled row never keeps the previous record's content. The public
 * isPlayAnim flag is set by the host fragment and read at bind time, so a change only reaches rows
 * bound after it. Avatar taps are reported as child clicks for the host to handle.
 */
package com.teldaren.com.ui.message;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.teldaren.com.R;
import com.teldaren.com.common.base.CountryBean;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.common.glide.ImageLoader;
import com.teldaren.com.tools.tool.ToolDate;
import com.teldaren.com.tools.tool.ToolNumber;
import com.teldaren.com.tools.utils.CountryUtil;
import com.teldaren.com.ui.livingroom.helper.LvWebpHelper;
import com.teldaren.com.ui.mine.bean.CallRecordBean;
import com.teldaren.com.widget.LevelContentView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AdapterChatMessage extends BaseQuickAdapter<CallRecordBean, BaseViewHolder> {

    /**
     * Read in showUserLevel at bind time, so flipping it does not restart or stop rows that are
     * already on screen.
     */
    public boolean isPlayAnim = true;
    private LvWebpHelper mWebpHelper;

    public AdapterChatMessage(@Nullable List<CallRecordBean> data) {
        super(R.layout.item_recycler_chat_message_layout, data);
        mWebpHelper = new LvWebpHelper(mContext);
    }

    @Override
    protected void convert(BaseViewHolder helper, CallRecordBean item) {
        ImageLoader.getInstance().load(item.getHead())
                .transform(new CenterCrop()).placeholder(R.mipmap.pic_default_head)
                .error(R.mipmap.pic_default_head).with(mContext)
                .into((ImageView) helper.getView(R.id.iv_user_head));
        helper.setText(R.id.tv_user_name, item.getNick());
        helper.setText(R.id.tv_user_personal, item.getMsg());
        helper.setText(R.id.tv_call_time, getTimeDifferent(item.getOpentime_utc()));
        // Makes the avatar a child view whose taps go to the adapter's OnItemChildClickListener
        // instead of the row's item click.
        helper.addOnClickListener(R.id.iv_user_head);

        showUserOnlineStatus(helper, item);

        LevelContentView levelContentView = (LevelContentView) helper.getView(R.id.lcv_level);
        levelContentView.setLevelContentParam(item.getLv());

        showUserLevel(helper, item);
        showUserCallStatusIcon(helper, item);

        showCountry(helper, item);//显示国家旗帜
    }

    /**
     * 展示国家信息
     */
    private void showCountry(BaseViewHolder helper, CallRecordBean item) {
        // Looks the record's country id up through CountryUtil; a null result means an unknown id
        // and leads to the branch that clears the flag.
        CountryBean countryById = CountryUtil.getCountryById(mContext, item.getCountry());
        if (countryById != null) {
            //旗帜
            Glide.with(mContext)
                    .load(UserConfig.getInstance().getHttpUrl() + "/file/country/" + countryById.getFlag())
                    .into((ImageView) helper.getView(R.id.iv_country_flag));

            //国家
            helper.setText(R.id.tv_country_flag, countryById.getName());
        } else {
            // A recycled row must not keep the previous user's country.
            Glide.with(mContext).clear((ImageView) helper.getView(R.id.iv_country_flag));
            helper.setText(R.id.tv_country_flag, "");
        }
    }

    private void showUserLevel(BaseViewHolder helper, CallRecordBean item) {
        if (mWebpHelper == null) return;
        SimpleDraweeView webpView = helper.getView(R.id.iv_anchor_lv);
        // Plays the webp for the record's anchor_lv when animation is allowed, and otherwise stops
        // the view so an off-screen fragment does not keep animating.
        if (isPlayAnim) {
            mWebpHelper.playWebp(webpView, item.getAnchor_lv(), 0);
        } else {
            mWebpHelper.stopAnim(webpView);
        }
    }

    /**
     * 显示用户在线状态：offline、live、busy、online
     */
    private void showUserOnlineStatus(BaseViewHolder helper, CallRecordBean item) {
        AppCompatTextView tvStatus = (AppCompatTextView) helper.getView(R.id.tv_status);
        // The checks run in priority order. Offline wins over everything, then live, then busy.
        // For example, a record with isonline 1, liveState 1 and isidle 0 shows live, not busy.
        if (item.getIsonline() == 0) {
            //offline
            tvStatus.setText(mContext.getString(R.string.offline));
            tvStatus.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_6r_message_offline));
        } else if (item.getLiveState() == 1) {
            //live
            tvStatus.setText(mContext.getString(R.string.live));
            tvStatus.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_6r_message_live));
        } else if (item.getIsidle() == 0) {
            //busy
            tvStatus.setText(mContext.getString(R.string.busy));
            tvStatus.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_6r_message_busy));
        } else {
            //online
            tvStatus.setText(mContext.getString(R.string.online));
            tvStatus.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_6r_message_online));
        }
    }

    public void setIsPlayAnim(boolean isPlayAnim) {
        this.isPlayAnim = isPlayAnim;
    }

    public void showUserCallStatusIcon(BaseViewHolder helper, CallRecordBean item) {
        AppCompatImageView ivCallIc = (AppCompatImageView) helper.getView(R.id.iv_call_icon);
        int callstatus = item.getCallstatus();
        // These four call-status codes always show the failure icon. Every other code shows an
        // outgoing or incoming icon depending on who placed the call.
        if (callstatus == -5 || callstatus == 4 || callstatus == -2 || callstatus == -3) {
            ivCallIc.setBackground(ContextCompat.getDrawable(mContext, R.drawable.call_ic_failure));
        } else {
            // The current user id is converted with ToolNumber.toLong so it can be compared with
            // the record's numeric caller id. When they are equal, the current user placed the
            // call.
            long currentId = ToolNumber.toLong(UserConfig.getInstance().getUserId());
            if (item.getCalleruserid() == currentId) {
                //我-呼出
                ivCallIc.setBackground(ContextCompat.getDrawable(mContext, R.drawable.call_ic_out));
            } else {
                ivCallIc.setBackground(ContextCompat.getDrawable(mContext, R.drawable.call_ic_into));
            }
        }
    }

    /**
     * 获取时间差
     */
    public String getTimeDifferent(long curTime) {
        // curTime is in seconds, since it is multiplied by 1000 before use. Worked cases: 47 hours
        // ago gives days 1 and returns yesterday. 10 days ago gives days 7–29 and formats one_week
        // with 10 % 7 = 3. 45 days ago formats one_month_ago with 45 % 30 = 15. Day counts that
        // match no branch, including 365 or more and negative values, fall through to the HH:mm of
        // the record time.
        SimpleDateFormat sdrFormat = new SimpleDateFormat("HH:mm");
        Date curDate = new Date(curTime * 1000);
        long currrnt = System.currentTimeMillis();
        Date today = new Date(currrnt);

        long diff = today.getTime() - curDate.getTime();
        // Needed because days is 0 for anything under 24 hours, which can cross midnight. For
        // example, 23:00 seen at 01:00 gives days 0 but not the same day, so it is reported as
        // yesterday instead of as a time.
        boolean same = ToolDate.isSameDay(curTime * 1000, System.currentTimeMillis());
        // 1000*60*60*24 = 86,400,000 ms per day. Integer division truncates, so 47 hours becomes 1
        // day.
        int days = (int) (diff / (1000 * 60 * 60 * 24)); // 1000毫秒=1秒
        if ((days == 0 && !same) || days == 1) {//昨天
            return mContext.getString(R.string.yesterday);
        } else if (days == 2) {//前天
            return mContext.getString(R.string.two_days_ago);
        } else if (30 > days && days >= 7) {//1周前
            return String.format(mContext.getString(R.string.one_week), days % 7);
        } else if (365 > days && days >= 30) {//1月前
            return String.format(mContext.getString(R.string.one_month_ago), days % 30);
        } else {
            return sdrFormat.format(curDate);
        }
    }
}
