/*
 * Fills one row of the live room chat stream for many event kinds. bindView switches on the item's
 * chat type: welcome, chat, highlighted notices, system notice, enter, exit, follow, share,
 * privilege change, VIP purchase and red envelope. Rows about a user fill the icon strip through
 * showLevelView. Their text then gets a first-line indent as wide as that strip, measured after
 * layout in a runnable posted to the strip. Share and VIP-purchase rows end in a clickable rounded
 * badge handled by one shared CustomLinkedMethod. A reused row cancels its earlier posted text
 * runnable through mPendingContentText so stale text cannot land later.
 */
package com.teldaren.com.ui.livingroom.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.teldaren.com.ApplicationBase;
import com.teldaren.com.R;
import com.teldaren.com.common.base.MyActivityManager;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.common.share.ShareHelper;
import com.teldaren.com.network.im.ImManager;
import com.teldaren.com.tools.tool.ToolDisplay;
import com.teldaren.com.tools.utils.AnchorTypeUtils;
import com.teldaren.com.tools.utils.LogUtils;
import com.teldaren.com.ui.SimpleRouter;
import com.teldaren.com.ui.common.helper.BusinessVip;
import com.teldaren.com.ui.livingroom.bean.RoomUserInfo;
import com.teldaren.com.ui.livingroom.dialog.FragmentDialogShare;
import com.teldaren.com.ui.livingroom.helper.LvWebpHelper;
import com.teldaren.com.widget.LevelContentView;

import pbbase.Base;

import pbredenvelopes.Redenvelopes;

import pbroom.Room;

public class LiveChatContentView extends ConstraintLayout {

    private LevelContentView levelContent;
    private ChatSpanTextView tvContent;
    private SimpleDraweeView ivAnchorLv;
    private ImageView ivVip;
    private ImageView ivAdmin;
    private ImageView ivProxy;
    private LinearLayout llIcons;
    private ConstraintLayout clChatParent;
    private boolean mIsBigWordStyle;

    private LvWebpHelper lvWebpHelper;


    /**
     * attachToRoot true adds the layout's views under this view; every child used by bindView is
     * looked up once here.
     */
    private void initView(Context mContext) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.live_chat_content_layout, this, true);
        levelContent = view.findViewById(R.id.level_chat);
        tvContent = view.findViewById(R.id.tv_chat_content);
        ivAnchorLv = view.findViewById(R.id.iv_chat_anchor_lv);
        ivVip = view.findViewById(R.id.iv_vip);
        ivAdmin = view.findViewById(R.id.iv_adminicon);
        ivProxy = view.findViewById(R.id.iv_proxy);
        clChatParent = view.findViewById(R.id.cl_chat_parent);
        llIcons = view.findViewById(R.id.ll_icons);

        if (lvWebpHelper == null) {
            lvWebpHelper = new LvWebpHelper(ApplicationBase.getContext());
        }
    }

    /**
     * Content text becomes 20sp in big-word style and 14sp otherwise. The icon strip's top padding
     * grows from 4.5 to 9 so the icons stay level with the larger first line, and the int casts
     * truncate the converted sizes.
     */
    private void setBigWordStyle(boolean bigWordStyle) {
        mIsBigWordStyle = bigWordStyle;
        tvContent.setTextSize(bigWordStyle ? 20f : 14f);
        //设置icon距离顶部边距
        int paddingTop = (int) ToolDisplay.dip2Px(getContext(), bigWordStyle ? 9f : 4.5f);
        int paddingBottom = (int) ToolDisplay.dip2Px(getContext(), 3f);
        llIcons.setPadding(0, paddingTop, 0, paddingBottom);
    }

    @SuppressLint({"StringFormatMatches", "StringFormatInvalid"})
    public void bindView(Context context, RoomUserInfo userInfo, boolean bigWordStyle) {
        int itemType = userInfo.getChatType();
        // The background is reset on every bind before the switch. Only showLevelView may replace
        // it with a VIP corner background, so a reused row that once showed VIP styling loses it
        // for types that never call showLevelView.
        clChatParent.setBackgroundResource(R.drawable.bg_corner_vip_normal);
        setBigWordStyle(bigWordStyle);
        // Unknown types fall to default, which sets no text, so the row keeps whatever it showed
        // before apart from the reset background and text size.
        switch (itemType) {
            case 0:
                // The trimmed welcome text is coloured in full and the icon strip is hidden.
                String welcome = userInfo.getEnterRoomAck().getWelcome().trim();
                showContentView(true, welcome, "#7FFFA6", 0, welcome.length());
                break;
            case 1:
                Room.ChatAck chatAck = userInfo.getChatAck();
                // Private-chat content is split on the full-width colon "：". With two or more
                // parts, only the text after the first one is shown: "Ann：hi：there" gives
                // "hi：there". "Ann：" splits to one part once the trailing empty string is dropped,
                // so it is shown whole.
                if (chatAck.getChatType() == Base.ChatType.PRIVATE) {
                    try {
                        // A stored user id that is not a number throws NumberFormatException. The
                        // catch only prints the stack trace, so no text is set for this row.
                        long userId = Long.parseLong(UserConfig.getInstance().getUserId());
                        if (userId == chatAck.getSUserID()) {
                            showLevelView(chatAck.getSRichLevel(), chatAck.getSVip(), chatAck.getSVipExpired(), chatAck.getSAnchorType());
                            String msg = chatAck.getContent().split("：").length >= 2 ? chatAck.getContent().split("：", 2)[1] : chatAck.getContent();
                            // Own private message reads "<me_chat_to> target :msg", and the
                            // highlight colour runs from the start up to the first ASCII colon.
                            String s = getContext().getString(R.string.me_chat_to) + " " + chatAck.getDNickName() + " :" + msg;
                            showContentView(false, s, "#FFF87F", 0, s.indexOf(":"));
                            tvContent.setTextColor(Color.WHITE);

                        } else {
                            showLevelView(chatAck.getSRichLevel(), chatAck.getSVip(), chatAck.getSVipExpired(), chatAck.getSAnchorType());
                            String str;
                            if (chatAck.getContent().split("：").length >= 2) {
                                String s = chatAck.getContent().split("：", 2)[1];
                                // A private message from someone else reads "sender
                                // <chat_to_me>:text" when the content has a full-width colon, and
                                // "sender :content" otherwise.
                                str = chatAck.getSNickName() + " " + getContext().getString(R.string.chat_to_me) + ":" + s;
                            } else {
                                String content = chatAck.getContent();
                                str = chatAck.getSNickName() + " :" + content;
                            }
                            showContentView(false, str, "#FFF87F", 0, str.indexOf(":"));
                            tvContent.setTextColor(Color.WHITE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Public chat is "sender:content", so only the nickname before the first colon
                    // takes the highlight colour while the rest is white.
                    showLevelView(chatAck.getSRichLevel(), chatAck.getSVip(), chatAck.getSVipExpired(), chatAck.getSAnchorType());
                    String s = chatAck.getSNickName() + ":" + chatAck.getContent();
                    showContentView(false, s, "#FFF87F", 0, s.indexOf(":"));
                    tvContent.setTextColor(Color.WHITE);
                }
                break;
            case 2:
                // Types 2, 7 and 13 show the item's own content coloured in full, hide the icons
                // and also set the base text colour to the same yellow.
                showContentView(true, userInfo.getContent(), "#FFEE00", 0, userInfo.getContent().length());
                tvContent.setTextColor(ContextCompat.getColor(context, R.color.c_FFEE00));
                break;
            case 3:
                // 系统公告
                String content = context.getString(R.string.system) + ": " + userInfo.getContent();
                showContentView(true, content, "#ff2f59", 0, content.length());
                break;
            case 4:
                int level, vip, anchorType;
                boolean isVipValid;
                String nickName;
                Room.UserEnter userEnter = userInfo.getUserEnter();
                Room.EnterRoomAck enterRoomAck = userInfo.getEnterRoomAck();

                // Enter data is taken from UserEnter first, then from EnterRoomAck. With neither,
                // level, VIP and anchor type are 0, the expiry flag is false and the text is
                // empty, which gives an empty colour span from 0 to 0.
                if (userEnter != null) {
                    level = userEnter.getRichLevel();
                    vip = userEnter.getVip();
                    anchorType = userEnter.getAnchorType();
                    // isVipValid carries the expiry flag from the message and is passed on as
                    // showLevelView's vipExpired argument.
                    isVipValid = userEnter.getVipExpired();
                    nickName = userEnter.getNick();
                    nickName = String.format(context.getString(R.string.room_join_notice), nickName);
                } else if (enterRoomAck != null) {
                    level = enterRoomAck.getRichLevel();
                    vip = enterRoomAck.getMyVip();
                    anchorType = enterRoomAck.getAnchorType();
                    isVipValid = enterRoomAck.getMyVipExpired();
                    nickName = enterRoomAck.getNickname();
                    nickName = String.format(context.getString(R.string.room_join_notice), nickName);
                } else {
                    level = 0;
                    vip = 0;
                    anchorType = 0;
                    isVipValid = false;
                    nickName = "";
                }
                showLevelView(level, vip, isVipValid, anchorType);
                showContentView(false, nickName, "#CFFBFF", 0, nickName.length());
                break;
            case 7:
                LogUtils.loge("设置消息内容---->" + userInfo.getContent());
                showContentView(true, userInfo.getContent(), "#FFEE00", 0, userInfo.getContent().length());
                tvContent.setTextColor(ContextCompat.getColor(context, R.color.c_FFEE00));
                break;
            case 8:
                Room.ExitRoomAck exitRoomAck = userInfo.getExitRoomAck();
                // Exit rows show the leaving user's level, VIP and anchor icons and the formatted
                // exit notice, coloured in full.
                showLevelView(exitRoomAck.getRichLevel(), exitRoomAck.getVip(), exitRoomAck.getVipExpired(), exitRoomAck.getAnchorType());
                String userName = exitRoomAck.getNick();
                String exitRoomWord = context.getString(R.string.room_exit_notice);
                userName = String.format(exitRoomWord, userName);
                showContentView(false, userName, "#CFFBFF", 0, userName.length());
                break;
            case 10:
                Room.FollowAck followAck = userInfo.getFollowAck();
                // A named follow notice with the follower's icons needs both a FollowAck and the
                // anchor-followed flag. Otherwise the generic follow-success text is shown without
                // icons.
                if (followAck != null && userInfo.isAnchorFollowed()) {
                    String nick = followAck.getNick();
                    nick = String.format(context.getString(R.string.room_follow_notice), nick);
                    showLevelView(followAck.getLv(), followAck.getVip(), followAck.getVipExpired(), 0);
                    showContentView(false, nick, "#CFFBFF", 0, nick.length());
                } else {
                    String followStr = context.getString(R.string.room_follow_success_notice);
                    showContentView(true, followStr, "#CFFBFF", 0, followStr.length());
                }

                break;
            case 11:
                Room.ShareAck shareAck = userInfo.getShareAck();
                // Room id and anchor id both -1 select the viewer's own share text, with the icon
                // strip hidden.
                if (userInfo.getRoomId() == -1 && userInfo.getAnchorId() == -1) {
                    // 无房间和主播时显示自己分享的文案
                    llIcons.setVisibility(View.GONE);
                    String share_myself_text = context.getString(R.string.live_chat_share_myself_text);
                    showContentView(true, context.getString(R.string.live_chat_share_myself_text), "#CFFBFF", 0, share_myself_text.length());
                } else {
                    //设置userID
                    userInfo.setUserId(shareAck.getUid());
                    showLevelView(shareAck.getLv(), shareAck.getVip(), shareAck.getVipExpired(), 0);
                    String shareStr = String.format(context.getString(R.string.live_chat_share_text),
                            shareAck.getNick());
                    String share = context.getString(R.string.live_chat_share);
                    shareStr = shareStr + share;
                    // The clickable badge starts where the appended share label begins. For
                    // example, a 12-character formatted text plus a 4-character label puts the
                    // badge over indices 12 to 16.
                    showShareContentSpan(tvContent, shareStr, shareStr.length() - share.length(), v -> {
                        shareMsgClick(userInfo);
                    });
                }
                break;
            case 12:
                Room.PrivilegeAck privilegeAck = userInfo.getPrivilegeAck();
                // When the privilege change targets the logged-in user, the message shows without
                // icons. Otherwise the icons show the level, VIP and anchor type carried in the
                // privilege message.
                if (String.valueOf(privilegeAck.getDUserID()).equals(UserConfig.getInstance().getUserId())) {    //被操作人是自己
                    showContentView(true, userInfo.getContent(), "#CFFBFF", 0, userInfo.getContent().length());
                } else {
                    showLevelView(privilegeAck.getRichLevel(), privilegeAck.getVip(), privilegeAck.getVipExpired(), privilegeAck.getDAnchorType());
                    showContentView(false, userInfo.getContent(), "#CFFBFF", 0, userInfo.getContent().length());
                }
                break;
            case 13:
                showContentView(true, userInfo.getContent(), "#FFEE00", 0, userInfo.getContent().length());
                tvContent.setTextColor(ContextCompat.getColor(context, R.color.c_FFEE00));
                break;
            case 14:
                Room.BuyVipAck buyVipAck = userInfo.getBuyVipAck();
                showLevelView(buyVipAck.getLv(), buyVipAck.getVip(), buyVipAck.getVipExpired(), 0);
                String buyvip;
                // With a valid VIP level of 1 the VIP name is used as is; otherwise "贵族" is
                // appended to it.
                if (BusinessVip.getValidVipLevel() == 1) {
                    buyvip = String.format(context.getString(R.string.live_chat_buy_vip_text),
                            buyVipAck.getNick(), BusinessVip.getVipName(buyVipAck.getVip()));

                } else {
                    buyvip = String.format(context.getString(R.string.live_chat_buy_vip_text),
                            buyVipAck.getNick(), BusinessVip.getVipName(buyVipAck.getVip()) + "贵族");
                }
                // The badge always covers the last four characters of the formatted text, so its
                // extent depends on how the string resource ends, not on a measured suffix.
                showShareContentSpan(tvContent, buyvip, buyvip.length() - 4, v -> {
                    // Tapping the badge opens the VIP screen for this row's room id.
                    SimpleRouter.getInstance().toVipActivity(userInfo.getRoomId());
                });
                break;
            case 15:
                Redenvelopes.ChatMsgAck chatMsgAck = userInfo.getChatMsgAck();
                String redEnvelope;
                if (userInfo.isShowNick()) {
                    // With a nickname, the icons use the receiver's level with VIP 1 and the
                    // expiry flag true, and the text reads "nick:content" with the nickname
                    // highlighted.
                    showLevelView(chatMsgAck.getGetLv(), 1, true, 0);
                    redEnvelope = chatMsgAck.getGetNick() + ":" + userInfo.getContent();
                    showContentView(false, redEnvelope, "#FFF87F", 0, redEnvelope.indexOf(":"));
                } else {
                    // Without a nickname, the colour covers the first sendNick-length characters
                    // of the content, and the icons are hidden.
                    showContentView(true, userInfo.getContent(), "#FFEE00", 0, chatMsgAck.getSendNick().length());
                }
                tvContent.setTextColor(Color.WHITE);
                break;
            default:
                break;
        }
    }

    /**
     * Sharing needs a current activity; with none the tap does nothing. The dialog's callback
     * sends the share event to the room only when the chosen channel maps to a share type above 0.
     */
    private void shareMsgClick(RoomUserInfo userInfo) {
        FragmentActivity mCurrentActivity = MyActivityManager.getInstance().currentActivity();
        if (mCurrentActivity == null) {
            return;
        }
        FragmentDialogShare fragmentDialogShare = new FragmentDialogShare();
        fragmentDialogShare.setShareClickCallBack(channel -> {
            if (ShareHelper.getShareType(channel) > 0) {
                ImManager.getInstance().sendUserShared(userInfo.getRoomId(), userInfo.getAnchorId(), ShareHelper.getShareType(channel));
            }
        });
        fragmentDialogShare.show(mCurrentActivity.getSupportFragmentManager(), userInfo.getRoomId());
    }

    /**
     * The text runnable most recently posted by showContentView. It is kept so the next bind can
     * remove it before it runs.
     */
    private Runnable mPendingContentText;

    private void showContentView(boolean hideIcon, String text, String color, int startIndex, int endIndex) {
        llIcons.setVisibility(hideIcon ? View.GONE : View.VISIBLE);
        // A text still pending from the row's earlier message must not overwrite this one.
        llIcons.removeCallbacks(mPendingContentText);
        if (hideIcon) {
            tvContent.setText(createIndentedText(text, 0, color, startIndex, endIndex));
        } else {
            mPendingContentText = () -> {
                int measuredWidth = llIcons.getMeasuredWidth();
                tvContent.setText(createIndentedText(text, measuredWidth + (int) ToolDisplay.dip2Px(getContext(), 2f), color, startIndex, endIndex));
            };
            llIcons.post(mPendingContentText);
        }
    }

    /**
     * The agent icon shows only when every bit of AnchorTypeUtils.Agent is set in anchorType.
     */
    private void showLevelView(int level, int vip, boolean vipExpired, int anchorType) {
        BusinessVip.showVipIcon(vip, vipExpired, ivVip);
        BusinessVip.showVipCornerBg(vip, vipExpired, clChatParent);
        levelContent.setLevelContentParam(level);
        AnchorTypeUtils.showAdminIcon(ivAdmin, anchorType);
        ivProxy.setVisibility((AnchorTypeUtils.Agent & anchorType) == AnchorTypeUtils.Agent ? VISIBLE : GONE);
    }

    /**
     * The first line is indented by headerIndent, and the colour spans [startIndex, endIndex).
     */
    private SpannableString createIndentedText(String content, int headerIndent, String color, int startIndex, int endIndex) {
        SpannableString ss = new SpannableString(content);
        ss.setSpan(new LeadingMarginSpan.Standard(headerIndent, 0), 0, content.length(), 0);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(color));
        ss.setSpan(colorSpan, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return ss;
    }

    private CustomLinkedMethod customLinkedMethod;

    /**
     * One CustomLinkedMethod is created lazily per view and reused on every share or VIP bind.
     */
    private CustomLinkedMethod createCustomLinkedMethod() {
        if (customLinkedMethod == null) {
            customLinkedMethod = new CustomLinkedMethod();
        }
        return customLinkedMethod;
    }

    /**
     * Like showContentView, the text is built after layout to read the strip width. Text before
     * startIndex gets the normal colour, and the rest is shrunk to 0.8, made clickable and drawn
     * on a rounded orange background.
     */
    private void showShareContentSpan(ChatSpanTextView tipView, String content, int startIndex, View.OnClickListener listener) {
        llIcons.setVisibility(View.VISIBLE);
        llIcons.post(() -> {
            SpannableString ss = new SpannableString(content);
            int measuredWidth = llIcons.getMeasuredWidth();
            ss.setSpan(new LeadingMarginSpan.Standard(measuredWidth + (int) ToolDisplay.dip2Px(getContext(), 2f), 0), 0, content.length(), 0);
            //正常字体色值
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#CFFBFF"));
            ss.setSpan(colorSpan, 0, startIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            //点击部分字体大小
            RelativeSizeSpan textSizeSpan = new RelativeSizeSpan(.8f);
            ss.setSpan(textSizeSpan, startIndex, content.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            //点击部分字体色值
            CustomClickSpan clickSpan = new CustomClickSpan(listener, "#ffffffff");
            ss.setSpan(clickSpan, startIndex, content.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            //点击部分字体背景色和半径
            RoundBackgroundColorSpan backgroundColorSpan = new RoundBackgroundColorSpan(Color.parseColor("#FFA600"),
                    Color.parseColor("#ffffffff"), (int) ToolDisplay.dip2Px(getContext(), 8));
            ss.setSpan(backgroundColorSpan, startIndex, content.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            // The same instance serves as both the link-touch method and the movement method, so
            // the click span receives the touches.
            tipView.setLinkTouchMovementMethod(createCustomLinkedMethod());
            tipView.setMovementMethod(createCustomLinkedMethod());
            tipView.setText(ss);
        });
    }

    /**
     * Each constructor calls initView, so the cached children exist before bindView is called.
     */
    public LiveChatContentView(Context context) {
        super(context);
        initView(context);
    }

    public LiveChatContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LiveChatContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
