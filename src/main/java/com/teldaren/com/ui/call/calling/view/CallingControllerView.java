/*
 * Control layer drawn over a video call, holding the button bar, a chat input, the call chat list
 * and the gift, lucky-reward and lucky-egg animation views. Button clicks either open dialogs
 * through the hosting FragmentActivity (gift, recharge, beauty, call tools) or are handed to the
 * ControllerCallBack (follow, report, send chat). The host pushes chat messages, gift animations
 * and follow state in through the public methods. A soft-keyboard listener slides the chat list,
 * gift layout and input bar up while the keyboard is open and hides the input bar when it closes.
 * The quick-gift model stored by showGiftQuickView is read later by showGiftDialog to preselect a
 * gift.
 */
package com.teldaren.com.ui.call.calling.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.opensource.svgaplayer.SVGAImageView;
import com.teldaren.com.R;
import com.teldaren.com.base.api.gift.entity.DataBean;
import com.teldaren.com.common.base.ActivityRx;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.tools.tool.ToolDisplay;
import com.teldaren.com.tools.tool.ToolKeyboard;
import com.teldaren.com.tools.tool.ToolNumber;
import com.teldaren.com.tools.tool.ToolText;
import com.teldaren.com.tools.tool.ToolToast;
import com.teldaren.com.tools.tool.ToolView;
import com.teldaren.com.tools.utils.SoftKeyBoardListener;
import com.teldaren.com.ui.call.CallOperateDialog;
import com.teldaren.com.ui.call.business.CallDataManager;
import com.teldaren.com.ui.gift.FragmentGiftDialog;
import com.teldaren.com.ui.gift.GiftDialogParamsModel;
import com.teldaren.com.ui.gift.GiftLayout;
import com.teldaren.com.ui.gift.GiftModel;
import com.teldaren.com.ui.gift.WebpAnimLoader;
import com.teldaren.com.ui.livingroom.bean.LuckyRewardModel;
import com.teldaren.com.ui.livingroom.dialog.BeautlySettingDialog;
import com.teldaren.com.ui.livingroom.dialog.GooglePayDialog;
import com.teldaren.com.ui.livingroom.helper.GiftListRefreshHelper;
import com.teldaren.com.ui.livingroom.view.LiveRoomLuckyEggsAnimView;
import com.teldaren.com.ui.livingroom.view.LuckyRewardAnimView;

import pbroom.Room;

/**
 * 通话控制视图
 */

public class CallingControllerView extends ConstraintLayout implements View.OnClickListener {

    private CallingChatView callingChatView;
    private SimpleDraweeView webpAnimView;
    private SVGAImageView svgaAnimView;
    private GiftLayout giftLayout;
    private GiftQuickView giftQuickView;
    private EditText edtChat;
    private TextView tvChatSend;
    private FrameLayout flChatSwitch;
    private AppCompatTextView tvFollow;

    /**
     * Created on the first gift animation by getWebpAnimLoader rather than in initView.
     */
    private WebpAnimLoader mWebpAnimLoader;
    private LuckyRewardAnimView luckyRewardAnimView;
    private LiveRoomLuckyEggsAnimView luckyEggsAnimView;

    private ConstraintLayout clsChatEditParent;
    private GooglePayDialog mGooglePayDialog;
    private BeautlySettingDialog mBeautySetting;

    /**
     * Receives follow, report and send actions; while it is null those clicks do nothing, and a
     * send also leaves the typed text in place.
     */
    private ControllerCallBack controllerCallBack;


    public CallingControllerView(Context context) {
        super(context);
        initView(context);
    }

    public CallingControllerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CallingControllerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The casts expect layout_calling_controller_view to declare these ids with these types; a
     * mismatch throws ClassCastException here.
     */
    private void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_calling_controller_view, this, true);
        callingChatView = (CallingChatView) rootView.findViewById(R.id.call_chat_view);
        webpAnimView = (SimpleDraweeView) rootView.findViewById(R.id.webp_anim_view);
        svgaAnimView = (SVGAImageView) rootView.findViewById(R.id.svga_anim_view);
        giftLayout = (GiftLayout) rootView.findViewById(R.id.gift_layout);
        giftQuickView = (GiftQuickView) rootView.findViewById(R.id.gift_quick_view);
        tvFollow = (AppCompatTextView) rootView.findViewById(R.id.tv_call_follow);
        flChatSwitch = (FrameLayout) rootView.findViewById(R.id.fl_chat_type_switch);
        edtChat = (EditText) rootView.findViewById(R.id.et_room_chat);
        tvChatSend = (TextView) rootView.findViewById(R.id.tv_room_chat_send);
        clsChatEditParent = (ConstraintLayout) rootView.findViewById(R.id.cls_livingroom_chatedit);

        luckyRewardAnimView = (LuckyRewardAnimView) rootView.findViewById(R.id.lucky_rewad_anim_view);
        luckyEggsAnimView = (LiveRoomLuckyEggsAnimView) rootView.findViewById(R.id.lucky_eggs_layout);

        // This view never makes the chat-type switch visible.
        flChatSwitch.setVisibility(GONE);

        ToolView.setOnClickListener(this,
                rootView.findViewById(R.id.iv_call_chat),
                rootView.findViewById(R.id.iv_call_gift),
                rootView.findViewById(R.id.iv_call_beauty),
                rootView.findViewById(R.id.iv_call_recharge),
                rootView.findViewById(R.id.iv_call_tool),
                tvFollow,
                rootView.findViewById(R.id.iv_call_report),
                tvChatSend);

        // Registers with getContext() cast to Activity, so this view must be inflated with an
        // Activity context or the cast throws.
        softKeyboardListener();

        // Tapping the overlay itself, outside any child that takes the click, closes the keyboard.
        setOnClickListener(v -> ToolKeyboard.closeKeyboard(edtChat));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_call_chat:
                showMessage();
                break;

            case R.id.iv_call_gift:
                showGiftDialog();
                break;

            case R.id.iv_call_tool:
                showCallOperateDialog();
                break;

            case R.id.iv_call_beauty:
                showBeautyDialog();
                break;

            case R.id.iv_call_recharge:
                showRechargeDialog();
                break;

            case R.id.tv_call_follow: {
                if (controllerCallBack != null) {
                    controllerCallBack.follow();
                }
                break;
            }

            case R.id.iv_call_report: {
                if (controllerCallBack != null) {
                    controllerCallBack.report();
                }
                break;
            }

            case R.id.tv_room_chat_send: {
                if (controllerCallBack != null) {
                    // The text is trimmed before it is sent, so input made only of spaces arrives
                    // as an empty string.
                    controllerCallBack.sendChat(edtChat.getText().toString().trim());
                    edtChat.setText("");
                    ToolKeyboard.closeKeyboard(edtChat);
                }
                break;
            }


        }
    }

    private void showRechargeDialog() {
        // Dialogs need a FragmentManager, so with any other context the tap is ignored without
        // feedback; the beauty, tool and gift handlers follow the same pattern.
        if (!(getContext() instanceof FragmentActivity)) return;

        if (mGooglePayDialog == null) {
            mGooglePayDialog = new GooglePayDialog();
        }
        // The room id passed here is fixed at 1.
        mGooglePayDialog.setRoomId(1);
        // The cached dialog is shown only when it is not already added, so repeated taps do not
        // add it twice.
        if (!mGooglePayDialog.isAdded()) {
            mGooglePayDialog.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "google_pay_dialog");
        }
    }

    private void showBeautyDialog() {
        if (!(getContext() instanceof FragmentActivity)) return;

        // One dialog instance is kept and shown again on each tap.
        if (mBeautySetting == null) {
            mBeautySetting = new BeautlySettingDialog();
        }

        mBeautySetting.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "beauty_setting_dialog");
    }

    private CallOperateDialog mCallOperateDialog;

    private void showCallOperateDialog() {
        if (!(getContext() instanceof FragmentActivity)) return;

        if (mCallOperateDialog == null) {
            mCallOperateDialog = new CallOperateDialog();
        }
        mCallOperateDialog.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "call_operate_dialog");
    }

    /**
     * Builds one loader bound to the WebP and SVGA views on first use; getContext() must be an
     * Activity.
     */
    private WebpAnimLoader getWebpAnimLoader() {
        if (mWebpAnimLoader == null) {
            mWebpAnimLoader = new WebpAnimLoader((Activity) getContext(), webpAnimView, svgaAnimView);
        }

        return mWebpAnimLoader;
    }

    //礼物播放
    public void showGiftAnim(DataBean dataBean) {
        getWebpAnimLoader().addWebpAnim(dataBean);
    }

    // 显示送礼盒
    public void showGiftLayoutView(GiftModel giftModel) {
        giftLayout.sendGift(giftModel);
    }

    /**
     * The model is also kept in mQuickGiftModel so that the full gift dialog opens with the same
     * gift and count.
     */
    public void showGiftQuickView(GiftDialogParamsModel quickGiftModel, long lastClickTime) {
        mQuickGiftModel = quickGiftModel;
        giftQuickView.showQuickGift(quickGiftModel, lastClickTime);
    }

    // 幸运回馈
    public void showLuckyRewardAnim(long luckyRewardCount, int luckyRewardAmount) {
        // Rewards below 500, or with a count of 0 or less, are not animated. For example amount
        // 499 is skipped, while amount 500 with count 3 plays. The count is narrowed to int for
        // LuckyRewardModel.
        if (luckyRewardAmount < 500 || luckyRewardCount <= 0) {
            return;
        }
        LuckyRewardModel luckyRewardModel = new LuckyRewardModel(luckyRewardAmount, (int) luckyRewardCount);
        luckyRewardAnimView.startAnim(luckyRewardModel);
    }

    protected FragmentGiftDialog mFragmentDialogGift;
    private GiftListRefreshHelper helper;

    //显示礼物弹窗
    protected void showGiftDialog() {
        // Needs an ActivityRx host for the gift-list helper and its fragment manager.
        if (!(getContext() instanceof ActivityRx)) return;

        long callUserId = CallDataManager.getInstance().getCallUserId();
        String callUserName = CallDataManager.getInstance().getCallUserName();
        // The gift needs a known peer, with an id above 0 and a non-empty name; without one a
        // data-error toast is shown and no dialog opens.
        if (callUserId <= 0 || ToolText.isEmptyOrNull(callUserName)) {
            ToolToast.showToast(getContext().getString(R.string.data_error));
            return;
        }
        ActivityRx liveActivityRx = (ActivityRx) getContext();
        if (helper == null) {
            helper = new GiftListRefreshHelper(liveActivityRx);
        }
        // The gift list is requested on every call, including when the dialog turns out to be
        // already showing below.
        helper.reqGiftList(); //隐藏后再次显示刷新礼物
        if (mFragmentDialogGift == null) {
            mFragmentDialogGift = new FragmentGiftDialog();
        }
        Bundle bundle = new Bundle();
        GiftDialogParamsModel giftModel = new GiftDialogParamsModel();
        // Both the call id and the gift-action id are set to the local user's id converted with
        // ToolNumber.toLong; the receiver is the peer from CallDataManager.
        giftModel.setCallId(ToolNumber.toLong(UserConfig.getInstance().getUserId()));
        giftModel.setReceiverUserId(callUserId);
        giftModel.setGiftActionId(ToolNumber.toLong(UserConfig.getInstance().getUserId()));
        giftModel.setToName(callUserName);

        // Preselects the gift and count last shown in the quick-gift view; without one the params
        // carry neither.
        if (mQuickGiftModel != null) {
            giftModel.setGiftCount(mQuickGiftModel.getGiftCount());
            giftModel.setGiftId(mQuickGiftModel.getGiftId());
        }
        bundle.putParcelable("key_gift_params_model", giftModel);
        // Arguments are set before the isActive check, so they change even when an open dialog
        // makes the method return early.
        mFragmentDialogGift.setArguments(bundle);
        if (mFragmentDialogGift.isActive()) {
            return;
        }

        mFragmentDialogGift.show(liveActivityRx.getSupportFragmentManager(), "FragmentGiftDialogli");
    }

    public void updateDiamonds() {

        // Only an open gift dialog refreshes its diamond count; otherwise the call does nothing.
        if (mFragmentDialogGift == null || !mFragmentDialogGift.isActive()) return;
        mFragmentDialogGift.updateDiamonds();
    }

    public void showFollowResult(boolean bFollow) {
        // The follow button is hidden once the peer is followed and shown again when not.
        tvFollow.setVisibility(bFollow ? View.GONE : View.VISIBLE);
    }

    public void showChatMessage(Room.ChatAck chatAck) {
        callingChatView.addMessage(chatAck);
    }

    public void addMessage() {
        // Adds the localized welcome text as a system row with chatType 2.
        callingChatView.addMessage(2, getContext().getString(R.string.call_chat_welcome));
    }

    public void addMessage(String content) {
        callingChatView.addMessage(2, content);
    }

    // 开出金蛋
    public void showLuckyEggsAnim(Room.LuckyRewardsAck message) {
        if (luckyEggsAnimView != null)
            luckyEggsAnimView.startAnim(message);
    }

    private void softKeyboardListener() {
        SoftKeyBoardListener.setListener((Activity) getContext(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                //软键盘的高度 - 100
                int translationY = (int) -(height - ToolDisplay.dip2Px(getContext(), 100f));
                // Chat and gifts rise by the keyboard height minus 100dp. For example an 800px
                // keyboard at density 2, where 100dp is 200px, gives translationY -600. The input
                // bar rises only 13dp.
                startLayoutTranslateY(callingChatView, translationY);
                startLayoutTranslateY(giftLayout, translationY);
                startLayoutTranslateY(clsChatEditParent, (int) -ToolDisplay.dip2Px(getContext(), 13f));
            }

            @Override
            public void keyBoardHide(int height) {
                // Hiding the bar here keeps it visible only while the keyboard is up; showMessage
                // makes it visible again.
                clsChatEditParent.setVisibility(GONE);
                startLayoutTranslateY(callingChatView, 0);
                startLayoutTranslateY(giftLayout, 0);
                startLayoutTranslateY(clsChatEditParent, 0);
            }
        });
    }

    /**
     * Shows the input bar and focuses the EditText before asking for the keyboard, so typing goes
     * to edtChat.
     */
    public void showMessage() {
        clsChatEditParent.setVisibility(VISIBLE);
        clsChatEditParent.requestFocus();
        edtChat.requestFocus();

        ToolKeyboard.showKeyboard(getContext(), edtChat);
    }

    private void startLayoutTranslateY(View view, int translationY) {
        ObjectAnimator objectAnimatorTransX = ObjectAnimator.ofFloat(view, "translationY", translationY);
        // With auto-cancel, a new translationY animator on the same view cancels one still
        // running, so quick show and hide switches do not overlap.
        objectAnimatorTransX.setAutoCancel(true);

        AnimatorSet animatorSet = new AnimatorSet();
        // Each move lasts 600ms.
        animatorSet.setDuration(600);
        animatorSet.play(objectAnimatorTransX); //键盘适配上移
        animatorSet.start();
    }

    public void setControllerCallBack(ControllerCallBack controllerCallBack) {
        this.controllerCallBack = controllerCallBack;
    }

    /**
     * Implemented by the call host; sendChat receives trimmed text that may be empty.
     */
    public interface ControllerCallBack {
        void follow();

        void report();

        void sendChat(String strChat);
    }

    /**
     * Set by showGiftQuickView and read by showGiftDialog; null until a quick gift has been shown.
     */
    private GiftDialogParamsModel mQuickGiftModel;
}
