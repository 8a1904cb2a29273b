/*
 * Renders the call screen's chat rows from CallChatModel items. Type 1 rows show the sender's VIP
 * icon and background, rich level, admin and agent icons, then "nickname:content" with the
 * nickname tinted; type 2 rows hide the icon strip and tint all of the text. The icon strip sits
 * in front of the text, so a user row's first line is indented by the strip's measured width,
 * which is known only after layout. The text is therefore set from a Runnable posted to the strip,
 * and each rebind removes the holder's previous Runnable so a recycled row never receives an older
 * message's text.
 */
package com.teldaren.com.ui.call.calling.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.teldaren.com.R;
import com.teldaren.com.tools.tool.ToolDisplay;
import com.teldaren.com.tools.utils.AnchorTypeUtils;
import com.teldaren.com.ui.call.calling.bean.CallChatModel;
import com.teldaren.com.ui.common.helper.BusinessVip;
import com.teldaren.com.ui.livingroom.helper.LvWebpHelper;
import com.teldaren.com.ui.livingroom.view.ChatSpanTextView;
import com.teldaren.com.ui.livingroom.view.CustomClickSpan;
import com.teldaren.com.ui.livingroom.view.CustomLinkedMethod;
import com.teldaren.com.ui.livingroom.view.RoundBackgroundColorSpan;
import com.teldaren.com.widget.LevelContentView;

import java.util.List;

import pbroom.Room;

/**
 * 通话聊天内容适配器
 */

public class CallChatAdapter extends BaseQuickAdapter<CallChatModel, CallChatAdapter.CallChatVH> {

    public CallChatAdapter(@Nullable List<CallChatModel> data) {
        super(R.layout.item_recycler_call_chat_view, data);
    }

    @Override
    protected void convert(CallChatVH helper, CallChatModel item) {
        // Binding lives in the holder so it can keep per-row state such as the text update still
        // waiting for layout.
        helper.bindView(item);
    }

    /**
     * View holder that looks up its child views once and remembers the one text update it has
     * posted but not yet run.
     */
    class CallChatVH extends BaseViewHolder {

        private LevelContentView levelContent;
        private ImageView ivAdmin;
        private ImageView ivVip;
        private SimpleDraweeView ivAnchorLv;
        private ChatSpanTextView tvContent;
        private ImageView ivProxy;
        private ConstraintLayout clChatParent;
        private LinearLayout llIcons;
        /**
         * The Runnable posted to llIcons that has not run yet, or null when none is pending; it is
         * kept so the next bind can remove it.
         */
        private Runnable pendingContentText;

        private LvWebpHelper lvWebpHelper;
        private CustomLinkedMethod customLinkedMethod;

        public CallChatVH(View itemView) {
            super(itemView);

            levelContent = itemView.findViewById(R.id.level_chat);
            tvContent = itemView.findViewById(R.id.tv_chat_content);
            ivAnchorLv = itemView.findViewById(R.id.iv_chat_anchor_lv);
            ivVip = itemView.findViewById(R.id.iv_vip);
            ivAdmin = itemView.findViewById(R.id.iv_adminicon);
            ivProxy = itemView.findViewById(R.id.iv_proxy);
            clChatParent = itemView.findViewById(R.id.cl_chat_parent);
            llIcons = itemView.findViewById(R.id.ll_icons);

        }

        /**
         * chatType 1 reads everything from chatAck and chatType 2 reads content; any other value
         * changes nothing, so the row keeps what an earlier bind left in it.
         */
        public void bindView(CallChatModel model) {

            switch (model.chatType) {
                case 1:
                    Room.ChatAck chatAckModel = model.chatAck;

                    showLevelView(chatAckModel.getSRichLevel(), chatAckModel.getSVip(),
                            chatAckModel.getSVipExpired(), chatAckModel.getSAnchorType());
                    // The tint runs from index 0 up to the first ':', covering the nickname; for
                    // "Kai:hi" that is indexes 0 to 3. If the nickname itself contains ':', the
                    // tint stops at that first colon.
                    String content = chatAckModel.getSNickName() + ":" + chatAckModel.getContent();

                    // The fourth argument is used as the colour span's start index, so 0 starts
                    // the tint at the beginning of the nickname.
                    showContentView(false, content, "#CFFBFF", 0, content.indexOf(":"));
                    break;

                case 2:
                    // System text has no icons in front of it, so it is tinted end to end and not
                    // indented.
                    showContentView(true, model.content, "#CFFBFF", 0, model.content.length());
                    break;
            }
        }

        /**
         * margin and subIndex are the start and end of the colour span; bSystemChat chooses
         * between setting unindented text at once and setting indented text after layout.
         */
        private void showContentView(boolean bSystemChat, String content, String strColor, int margin, int subIndex) {
            llIcons.setVisibility(bSystemChat ? View.GONE : View.VISIBLE);
            // Removing the old Runnable first means that when a recycled holder is bound again
            // before its posted update runs, only the newest message's text reaches tvContent.
            llIcons.removeCallbacks(pendingContentText);
            pendingContentText = null;

            if (bSystemChat) {
                tvContent.setText(createIndentedText(content, 0, strColor, margin, subIndex));
            } else {
                // Runs after the strip has been laid out with the icons just configured, so
                // getMeasuredWidth matches them; 2dp is added as a gap. For example a 60px strip
                // on a density-2 screen gives a first-line indent of 64px.
                pendingContentText = () -> {
                    int width = llIcons.getMeasuredWidth();
                    tvContent.setText(createIndentedText(content, width + (int) ToolDisplay.dip2Px(mContext, 2), strColor, margin, subIndex));
                };
                llIcons.post(pendingContentText);
            }
        }

        /**
         * Must run before showContentView for user rows, because the posted indent reads the
         * strip's width after these icons change visibility.
         */
        private void showLevelView(int level, int vip, boolean bExpired, int nAnchorType) {

            BusinessVip.showVipIcon(vip, bExpired, ivVip); //vip图标
            BusinessVip.showVipCornerBg(vip, bExpired, clChatParent); //背景
            levelContent.setLevelContentParam(level);//等级

            AnchorTypeUtils.showAdminIcon(ivAdmin, nAnchorType);

            // Agent is tested as a bit flag: the proxy icon shows only when that bit is set in
            // nAnchorType, whatever other bits are present.
            ivProxy.setVisibility((nAnchorType &
                    AnchorTypeUtils.Agent) == AnchorTypeUtils.Agent ? View.VISIBLE : View.GONE); //代理
        }


        /**
         * marginFirstLine indents only the first line while later lines start at 0; the colour
         * covers start to end. Color.parseColor throws IllegalArgumentException for a malformed
         * colour string.
         */
        private SpannableString createIndentedText(String
                                                           text, int marginFirstLine, String strColor, int start, int end) {
            SpannableString spannableString = new SpannableString(text);
            LeadingMarginSpan.Standard leadingMarginSpan = new LeadingMarginSpan.Standard(marginFirstLine, 0);
            spannableString.setSpan(leadingMarginSpan, 0, text.length(), 0);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(strColor)), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            return spannableString;
        }

        //分享页
        private void showShareContentSpan(ChatSpanTextView tvChat, String strChat, int
                start, View.OnClickListener clickListener) {
            // Builds a share prompt: the text before start is tinted, the rest is shrunk to 80%,
            // made clickable through clickListener and drawn on a rounded background. It uses the
            // same posted indent, but this Runnable is not stored, so showContentView does not
            // cancel it.
            llIcons.setVisibility(View.VISIBLE);
            llIcons.post(() -> {
                SpannableString ss = new SpannableString(strChat);
                int width = llIcons.getMeasuredWidth() + (int) ToolDisplay.dip2Px(mContext, 2);

                LeadingMarginSpan.Standard leadingMarginSpan = new LeadingMarginSpan.Standard(width, 0);
                ss.setSpan(leadingMarginSpan, 0, strChat.length(), 0);

                //温馨提示
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#CFFBFF")), 0, start,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                ss.setSpan(new RelativeSizeSpan(0.8f), start, strChat.length(),
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                ss.setSpan(new CustomClickSpan(clickListener, "#ffffffff"), start, strChat.length(),
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                ss.setSpan(new RoundBackgroundColorSpan(Color.parseColor("#FFA600"), Color.parseColor("#ffffffff"), (int) ToolDisplay.dip2Px(mContext, 8)), start, strChat.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                // Both the link-touch method and the movement method get the same cached instance.
                tvChat.setLinkTouchMovementMethod(createCustomLinkedMethod());
                tvChat.setMovementMethod(createCustomLinkedMethod());
                tvChat.setText(ss);
            });

        }

        /**
         * Creates one CustomLinkedMethod per holder on first use and returns that instance
         * afterwards.
         */
        private CustomLinkedMethod createCustomLinkedMethod() {
            if (customLinkedMethod == null) {
                customLinkedMethod = new CustomLinkedMethod();
            }
            return customLinkedMethod;
        }

    }
}
