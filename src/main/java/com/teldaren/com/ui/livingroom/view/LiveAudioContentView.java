/*
 * Renders one voice-message row of a live room chat list from the chat ack inside a RoomUserInfo.
 * Each constructor inflates the row layout into this view and caches its children, so bindView can
 * run only after construction. bindView first applies the text size. It then hides the reply label
 * for the viewer's own messages and picks played or unplayed styling from the read flag. While the
 * message plays it swaps the duration label for an animated image. Last it writes the sender
 * nickname, switching to "sender:回复 target" when a target nickname exists, and fills the VIP,
 * admin and level widgets.
 */
package com.teldaren.com.ui.livingroom.view;

import android.content.Context;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.teldaren.com.ApplicationBase;
import com.teldaren.com.R;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.tools.utils.AnchorTypeUtils;
import com.teldaren.com.tools.utils.LogUtils;
import com.teldaren.com.ui.common.helper.BusinessVip;
import com.teldaren.com.ui.invite.redpacket.WebpLoader;
import com.teldaren.com.ui.livingroom.bean.RoomUserInfo;
import com.teldaren.com.ui.livingroom.helper.LvWebpHelper;
import com.teldaren.com.widget.CustomRoundView;
import com.teldaren.com.widget.LevelContentView;

public class LiveAudioContentView extends ConstraintLayout {
    private TextView tv_chat_nickname;
    private TextView tvChatContent;
    private TextView tvRepay;
    private TextView tvTime;
    private LevelContentView levelContentChat;
    private ConstraintLayout cl_audio_content;
    private CustomRoundView ivHead;
    private SimpleDraweeView sdAudioPlay;
    private ImageView imgPlayStatus;
    private ImageView ivAdmin, ivVip;
    private boolean mIsBigWordStyle;
    private SimpleDraweeView ivAnchorLv;
    private ConstraintLayout clUserChat;
    private LvWebpHelper lvWebpHelper;

    /**
     * Inflating with attachToRoot true makes the layout's views children of this ConstraintLayout,
     * so the view lookups are made on it once and kept in fields for every later bindView.
     */
    private void initView(Context mContext) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.audio_chat_list_item, this, true);
        tvChatContent = view.findViewById(R.id.tv_userchat_content);
        cl_audio_content = view.findViewById(R.id.cl_audio_content);
        tv_chat_nickname = view.findViewById(R.id.tv_chat_nickname);
        tvRepay = view.findViewById(R.id.tvRepay);
        tvTime = view.findViewById(R.id.tvTime);
        levelContentChat = view.findViewById(R.id.level_chat);
        ivAnchorLv = view.findViewById(R.id.iv_chat_anchor_lv);
        ivVip = view.findViewById(R.id.iv_vip);
        clUserChat = view.findViewById(R.id.cl_user_chat);
        ivAdmin = view.findViewById(R.id.iv_adminicon);
        imgPlayStatus = view.findViewById(R.id.imgPlayStatus);
        ivHead = view.findViewById(R.id.iv_chat_head);
        sdAudioPlay = view.findViewById(R.id.sdAudioPlay);
        // The helper is built from the application context, not the passed one, and only when the
        // field is still null.
        if (lvWebpHelper == null) {
            lvWebpHelper = new LvWebpHelper(ApplicationBase.getContext());
        }
    }

    /**
     * TextView.setTextSize(float) takes scaled pixels, so the nickname, reply label and content
     * become 20sp in big-word style and 13sp otherwise.
     */
    private void setBigWordStyle(boolean bigWordStyle) {
        mIsBigWordStyle = bigWordStyle;
        tv_chat_nickname.setTextSize(bigWordStyle ? 20f : 13f);
        tvRepay.setTextSize(bigWordStyle ? 20f : 13f);
        tvChatContent.setTextSize(bigWordStyle ? 20f : 13f);
    }

    public void bindView(Context context, RoomUserInfo roomUserInfo, boolean isMe, boolean bigWordStyle) {
        setBigWordStyle(bigWordStyle);
        // The sender id is turned into a string to compare with the stored user id, so the reply
        // label is hidden either when the sender is the logged-in user or when the caller passes
        // isMe.
        if (UserConfig.getInstance().getUserId().equals(String.valueOf(roomUserInfo.getChatAck().getSUserID())) || isMe) {
            tvRepay.setVisibility(View.GONE);
        } else {
            tvRepay.setVisibility(View.VISIBLE);
        }

        // An already-read message gets the grey duration colour and the played icon, and an unread
        // one gets the dark colour and the unplayed icon.
        if (roomUserInfo.isRead()) {
            tvTime.setTextColor(ContextCompat.getColor(context, R.color.c_ff969799));
            imgPlayStatus.setImageResource(R.drawable.img_audio_played);
        } else {
            tvTime.setTextColor(ContextCompat.getColor(context, R.color.black_3333333));
            imgPlayStatus.setImageResource(R.drawable.img_audio_unplay);
        }
        // While playing, the duration text is hidden and the animated image takes its place. Every
        // other state restores the duration and hides the animation, so a reused row never keeps a
        // stale animation.
        if (roomUserInfo.isAudioPlay()) {
            tvTime.setVisibility(View.GONE);
            sdAudioPlay.setVisibility(VISIBLE);
            WebpLoader.getInstance().playWebp(context, sdAudioPlay, R.raw.audio_paly, -1,null);
        } else {
            tvTime.setVisibility(View.VISIBLE);
            sdAudioPlay.setVisibility(View.GONE);
        }

        if (roomUserInfo.isReply()) {
            tvRepay.setTextColor(ContextCompat.getColor(context, R.color.text_repay_yellow));
        } else {
            tvRepay.setTextColor(ContextCompat.getColor(context, R.color.white));
        }
        LogUtils.logw("DNickName"+roomUserInfo.getChatAck().getDNickName());
        LogUtils.logw("SNickName"+roomUserInfo.getChatAck().getSNickName());
        LogUtils.logw("dUserID"+roomUserInfo.getChatAck().getDUserID());

        // The duration gets two apostrophes as a seconds mark, so a duration of 5 shows as 5''.
        tvTime.setText(String.format("%s\'\'", String.valueOf(roomUserInfo.getChatAck().getDuration())));
        tv_chat_nickname.setText(roomUserInfo.getChatAck().getSNickName());
        // A non-empty target nickname replaces the text set just above. For example, "Ann:回复 Bob"
        // has its first colon at index 3, so only "Ann" gets the highlight colour over the white
        // text.
        if (!roomUserInfo.getChatAck().getDNickName().isEmpty()) {
            tv_chat_nickname.setTextColor(ContextCompat.getColor(context, R.color.white));
            String str = roomUserInfo.getChatAck().getSNickName() + ":回复 " + roomUserInfo.getChatAck().getDNickName();
            showContentView(false, str, "#FFF87F", 0, str.indexOf(":"));
        } else {
            tv_chat_nickname.setTextColor(ContextCompat.getColor(context, R.color.yellow_nick_name));
        }
        // The sender's VIP level and expiry flag drive both the VIP icon and the corner background
        // of the chat container.
        int vipLevel = roomUserInfo.getChatAck().getSVip();
        boolean vipExpired = roomUserInfo.getChatAck().getSVipExpired();
        BusinessVip.showVipIcon(vipLevel, vipExpired, ivVip);
        BusinessVip.showVipCornerBg(vipLevel, vipExpired, clUserChat);
        AnchorTypeUtils.showAdminIcon(ivAdmin, roomUserInfo.getChatAck().getSAnchorType());
        levelContentChat.setLevelContentParam(roomUserInfo.getChatAck().getSRichLevel());
    }

    /**
     * The hideIcon argument is not used here, and the indent is always 0.
     */
    private void showContentView(boolean hideIcon, String text, String color, int startIndex, int endIndex) {
        tv_chat_nickname.setText(createIndentedText(text, 0, color, startIndex, endIndex));
    }

    /**
     * The LeadingMarginSpan indents only the first line by headerIndent and later lines by 0, and
     * the colour covers [startIndex, endIndex). Color.parseColor throws IllegalArgumentException
     * on a malformed colour string.
     */
    private SpannableString createIndentedText(String content, int headerIndent, String color, int startIndex, int endIndex) {
        SpannableString ss = new SpannableString(content);
        ss.setSpan(new LeadingMarginSpan.Standard(headerIndent, 0), 0, content.length(), 0);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(color));
        ss.setSpan(colorSpan, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return ss;
    }

    /**
     * Each constructor ends in initView, so the child fields are set before any bindView call.
     */
    public LiveAudioContentView(Context context) {
        super(context);
        initView(context);
    }

    public LiveAudioContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LiveAudioContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
