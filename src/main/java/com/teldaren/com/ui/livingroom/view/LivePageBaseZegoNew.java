/*
 * Runs the shared screen of a live-streaming room for both the broadcasting side and the audience
 * side. It binds widgets, turns room, PK, red-packet and game acks (delivered through the
 * IRoomView callbacks wired to its LivingPresentImpl) into chat rows, danmaku, gift animations and
 * dialogs, and sends user actions through the ImManager singleton or Retrofit services. initView
 * reads every widget from rootView, which this class never assigns, so rootView must be set before
 * it runs. initViewSetting, initClickListener and initAdapter use the fields initView fills, so
 * they must follow it. mChatList is the chat adapter's backing list and is trimmed past 200 rows;
 * mAnchorRoomid filters most acks to the current room.
 */
package com.teldaren.com.ui.livingroom.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.opensource.svgaplayer.SVGAImageView;
import com.teldaren.com.ApplicationBase;
import com.teldaren.com.R;
import com.teldaren.com.base.api.bean.AddOrCancelFocusReq;
import com.teldaren.com.base.api.bean.NetResponseWithData;
import com.teldaren.com.base.api.gift.entity.DataBean;
import com.teldaren.com.common.base.WrapContentLinearLayoutManager;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.common.glide.ImageLoader;
import com.teldaren.com.common.share.ShareHelper;
import com.teldaren.com.network.CustomRequestBody;
import com.teldaren.com.network.im.ImManager;
import com.teldaren.com.network.retrofit.BaseObserver;
import com.teldaren.com.network.retrofit.RequestParams;
import com.teldaren.com.network.retrofit.RetrofitServiceManager;
import com.teldaren.com.tools.other.MainHandler;
import com.teldaren.com.tools.tool.ToolDate;
import com.teldaren.com.tools.tool.ToolList;
import com.teldaren.com.tools.tool.ToolNumber;
import com.teldaren.com.tools.tool.ToolRx;
import com.teldaren.com.tools.tool.ToolSize;
import com.teldaren.com.tools.tool.ToolText;
import com.teldaren.com.tools.tool.ToolToast;
import com.teldaren.com.tools.tool.ToolView;
import com.teldaren.com.tools.utils.GlideUtils;
import com.teldaren.com.tools.utils.LogUtils;
import com.teldaren.com.tools.utils.SoftKeyBoardListenerNew;
import com.teldaren.com.tools.utils.ToastUtils;
import com.teldaren.com.ui.call.business.CallDataManager;
import com.teldaren.com.ui.chat.bean.ChatListBean;
import com.teldaren.com.ui.common.helper.BusinessVip;
import com.teldaren.com.ui.gift.FragmentGiftDialog;
import com.teldaren.com.ui.gift.GiftDialogParamsModel;
import com.teldaren.com.ui.gift.GiftLayout;
import com.teldaren.com.ui.gift.GiftModel;
import com.teldaren.com.ui.gift.IGiftOperation;
import com.teldaren.com.ui.gift.WebpAnimLoader;
import com.teldaren.com.ui.livingroom.activity.ActivityEndLive;
import com.teldaren.com.ui.livingroom.activity.LiveZegoBaseActivity;
import com.teldaren.com.ui.livingroom.activity.RankingRoomActivity;
import com.teldaren.com.ui.livingroom.activity.ZegoPlayActivity;
import com.teldaren.com.ui.livingroom.adapter.RoomChatAdapter;
import com.teldaren.com.ui.livingroom.adapter.RoomRecyclerViewAdapter;
import com.teldaren.com.ui.livingroom.audio.AudioManager;
import com.teldaren.com.ui.livingroom.audio.AudioPopwin;
import com.teldaren.com.ui.livingroom.audio.OSSHelper;
import com.teldaren.com.ui.livingroom.audio.OnOssuploadListener;
import com.teldaren.com.ui.livingroom.bean.GameBean;
import com.teldaren.com.ui.livingroom.bean.LuckyRewardModel;
import com.teldaren.com.ui.livingroom.bean.RoomUserInfo;
import com.teldaren.com.ui.livingroom.bean.STSInfoBean;
import com.teldaren.com.ui.livingroom.dialog.AnchorActionDialog;
import com.teldaren.com.ui.livingroom.dialog.BeautlySettingDialog;
import com.teldaren.com.ui.livingroom.dialog.ChatRoomOperatePopupWindow;
import com.teldaren.com.ui.livingroom.dialog.FragmentDialogShare;
import com.teldaren.com.ui.livingroom.dialog.GameDialog;
import com.teldaren.com.ui.livingroom.dialog.GooglePayDialog;
import com.teldaren.com.ui.livingroom.dialog.PopularityListNativeDialog;
import com.teldaren.com.ui.livingroom.dialog.RoomActionListDialog;
import com.teldaren.com.ui.livingroom.dialog.RoomUserListDialog;
import com.teldaren.com.ui.livingroom.dialog.UserCardDialog;
import com.teldaren.com.ui.livingroom.helper.GameCacheHelper;
import com.teldaren.com.ui.livingroom.helper.GiftCacheHelper;
import com.teldaren.com.ui.livingroom.helper.GiftListRefreshHelper;
import com.teldaren.com.ui.livingroom.helper.LikeRewardHelper;
import com.teldaren.com.ui.livingroom.helper.LivePrivilegeManager;
import com.teldaren.com.ui.livingroom.helper.LiveRedPacketManager;
import com.teldaren.com.ui.livingroom.helper.LiveRedPacketMsgManager;
import com.teldaren.com.ui.livingroom.helper.LuckyEggsMsgHelper;
import com.teldaren.com.ui.livingroom.helper.LvWebpHelper;
import com.teldaren.com.ui.livingroom.helper.OnRecyclerViewScrollListener;
import com.teldaren.com.ui.livingroom.helper.RoomReqHelper;
import com.teldaren.com.ui.livingroom.helper.SendGiftMsgHelper;
import com.teldaren.com.ui.livingroom.pk.BusinessPk;
import com.teldaren.com.ui.livingroom.pk.dialog.PkInitiateDialog;
import com.teldaren.com.ui.livingroom.pk.dialog.RoomReceivePkDialog;
import com.teldaren.com.ui.livingroom.pk.view.RoomPkDetailView;
import com.teldaren.com.ui.livingroom.pk.view.RoomPkWaitingView;
import com.teldaren.com.ui.livingroom.pk.view.RoomStartPkAnimView;
import com.teldaren.com.ui.livingroom.presenter.IRoomView;
import com.teldaren.com.ui.livingroom.presenter.LivingPresentImpl;
import com.teldaren.com.ui.livingroom.zego.SenseFairManager;
import com.teldaren.com.ui.livingroom.zego.ZGFilterHelper;
import com.teldaren.com.ui.mine.bean.AddOrCancelFocusBean;
import com.teldaren.com.ui.mine.bean.StoreListBean;
import com.teldaren.com.ui.mine.bean.UserInfoBean;
import com.teldaren.com.ui.mine.dialog.CustomDialog;
import com.teldaren.com.ui.mine.dialog.WebGameDialog;
import com.teldaren.com.ui.mine.helper.BanUserHelper;
import com.teldaren.com.ui.mine.helper.GetUserInfoHelper;
import com.teldaren.com.ui.mine.inf.OnUserInfoGet;
import com.teldaren.com.widget.ClickHeart;
import com.teldaren.com.widget.CountDownProgressBar;
import com.teldaren.com.widget.DanmuBase.chat.DanmakuEntity;
import com.teldaren.com.widget.DanmuBase.game.GameDanmakuEntity;
import com.teldaren.com.widget.DanmuBase.luckyreward.LuckyRewardDanmakuEntity;
import com.teldaren.com.widget.DanmuBase.redpacket.RedPacketDammakuEntity;
import com.teldaren.com.widget.DanmuBase.rich.RichGiftDanmakuEntity;
import com.teldaren.com.widget.DanmuBase.rider.RiderDanmakuEntity;
import com.teldaren.com.widget.FamilyListView;
import com.teldaren.com.widget.Heart;
import com.teldaren.com.widget.MarqueeTextView;
import com.zego.zegoliveroom.ZegoLiveRoom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import pbbase.Base;

import pbgame.Game;

import pbpk.Pk;

import pbredenvelopes.Redenvelopes;

import pbroom.Room;

/**
 * 直播间基类
 */
@SuppressLint("StringFormatMatches")
public class LivePageBaseZegoNew implements IRoomView {
    /**
     * Drawer holding the recommend panel. initViewSetting unlocks it for "auidence" and locks it
     * closed for "brocaster". addDrawerLayoutListener uses its open and close events to switch
     * ZegoPlayActivity's vertical paging off and on.
     */
    public DrawerLayout drawerLayout;
    protected RecyclerView lvRoomChat;
    /**
     * Audience list behind the horizontal strip and the user-list dialog. mUserSet keeps it free
     * of duplicate ids. setUserListUI also leaves the anchor out of it and sorts it by rich level
     * from highest to lowest.
     */
    protected List<Room.User> userlist;
    /**
     * Target id of the last 1v1 action picked in the user-list dialog. It is set together with
     * mUserListClickPurpose just before exitRoom is sent.
     */
    protected long mUserListClickId;
    /**
     * Anchor uid taken from the constructor's ChatListBean. Follow, gift, share, PK and user-card
     * calls use it as their target or context.
     */
    protected long mAnchorId;
    /**
     * First entry of the barrage price list. When the barrage checkbox is checked, the chat hint
     * shows it as the cost per message. It stays 0 until setBarragePriceUI runs.
     */
    protected int mRoomBarragePrice;
    /**
     * Second entry of the barrage price list, filled by setBarragePriceUI.
     */
    protected int mLobbyBarrageePrice;

    /**
     * True when the local user id, converted with ToolNumber.toLong, equals the anchor uid. It
     * decides mic handling during voice playback, republishing in PK, popup heights and the flags
     * passed to dialogs and adapters.
     */
    protected boolean myselfIsAnchor;
    /**
     * Current room id; 0 means not yet known. It is filled from the bean, LiveAck, enterRoom or
     * audienceEnterRoom. Gift, chat, privilege, like and share acks carrying a different room id
     * are ignored.
     */
    protected long mAnchorRoomid = 0;
    /**
     * Set to true when the user-list dialog's 1v1 action is chosen, alongside mUserListClickId.
     */
    protected boolean mUserListClickPurpose = false;

    protected LinearLayout llAudienceParent;
    protected LinearLayout llHuoliNum;
    protected LinearLayout ll_popularity_group;

    protected TextView tvAudienceNum ;
    protected TextView tvHuoliNum ;
    protected TextView tvRoomChatSend;
    protected TextView tvAnchorNick ;
    protected TextView tvLongSendmsg;
    protected TextView tvAnchorid;
    protected TextView tvSendMsg;
    protected TextView tvRepay;
    protected TextView tvUnReadMsg;

    protected ImageView ivAnchorHead ;
    protected ImageView ivAnchorFollow;
    protected ImageView ivRoomOperation;
    protected ImageView ivRoomShare;
    protected ImageView ivRoomGift;
    protected ImageView ivRoomChatIcon;
    protected ImageView ivRoomAudioIcon;

    /**
     * Role string passed by the activity. It is compared against the literals "brocaster",
     * "auidence" and "chatroom" exactly as written, so these spellings must match the caller's
     * values.
     */
    protected String mStrLiveType;

    protected RelativeLayout rlRoomChat ;
    protected RelativeLayout rl_room_audio ;
    protected RelativeLayout rlAnchorInfoParent;

    protected ConstraintLayout clsRoomBottom;
    protected ConstraintLayout clsChatEditParent;

    protected ChatListBean mChatListBean;
    protected RoomRecyclerViewAdapter recyclerViewAdapter;
    /**
     * Lets only the first enter ack request the user list and the barrage price. Later re-enters
     * skip both.
     */
    protected boolean isFirstEnter = true;
    protected EditText etRoomChat;
    protected ConstraintLayout csrlParent;
    protected FrameLayout flChatSwitch;
    protected View rootView;
    protected RecyclerView rlvHorizon;
    /**
     * Copy of at most 20 entries from userlist, reversed after sorting, that the horizontal
     * adapter displays.
     */
    protected List<Room.User> mHoriztalUserList;
    protected GiftLayout giftLayout;
    /**
     * Baseline translationY of the chat list, captured by onMeasure. startLayoutTranslateY
     * animates from this value when the keyboard opens or closes; the gift layout uses giftLayoutY
     * below in the same way.
     */
    private float lvRoomChatY;
    private float giftLayoutY;
    /**
     * True for the "chatroom" role. It hides the share button and is passed to the user card
     * dialog.
     */
    protected boolean isChatRoom = false;

    /**
     * Local user id read once when the page is built; field initializers run before the
     * constructor body, so the constructor can already use it. Most sender checks compare it as a
     * string with String.valueOf of an ack id.
     */
    protected String selfid = UserConfig.getInstance().getUserId();
    protected String mLanguage = UserConfig.getInstance().getLanguage();
    protected boolean isSelfMuted = false;
    /**
     * All-sound-off flag toggled by operate-popup types 3 and 31. It is passed to
     * ChatRoomOperatePopupWindow and RoomActionListDialog.
     */
    protected boolean isVoiceClosed = false;
    /**
     * Set by the first handled enter ack. audienceEnterRoom returns early once it is set, and
     * clickExitRoom sends exitRoom only when it is true.
     */
    protected boolean isEnterRoom = false;
    /**
     * Picks the second argument of sendBarrage in sendRoomChat: 0 while true, 1 while false.
     */
    protected boolean isRoomBarrage = true;

    /**
     * Whether the local user follows the anchor. It comes from the enter ack and is updated by
     * follow and unfollow results; it is also handed to the end page and the red packet view.
     */
    protected boolean mBeFollow;
    protected FrameLayout flRoomChat;
    /**
     * Danmaku channel shared by paid barrage, rich gifts, lucky rewards, red-packet notices and
     * game shows.
     */
    protected LiveDanmakuChannelView liveDanmakuChannelView;
    private LiveRecommendAnchorView liveRecommendAnchorView;

    //跳转WebView
    WebGameDialog webGameDialog;
    /**
     * Separate danmaku channel for entrance effects of users with a valid VIP or a ride id.
     */
    private LiveDanmakuChannelView danRider;

    protected CheckBox cbChatTypeSwitch;
    private LinearLayout llRecommend;
    /**
     * Ensures the welcome row (type 0) is added only once per page, even if several enter acks
     * arrive.
     */
    private boolean mIsShowWelcome;
    protected SurfaceView localSurfaceView;
    private RelativeLayout rlHeartParent;
    /**
     * True after a punishment-cancel ack and false again once an accepted invite starts a PK.
     * setAudienceEnterRoomUI ignores PK state while it is true.
     */
    private boolean mIsCurrentPkEnded;
    private RelativeLayout rlAnchorScoreAnim;
    private TextView tvAnchorScoreAnim;
    private SimpleDraweeView ivAnchorLevel;
    private MarqueeTextView tvFamilyName;
    private ImageView ivFamilyLevelImage;
    private SVGAImageView svgaView;
    private FamilyListView mFamilyListView;
    private ConstraintLayout clRoomTopParent;
    private int mFamilyListSize = 0;

    protected LiveZegoBaseActivity mActivity;
    protected LivingPresentImpl mPresenter;
    protected ZegoLiveRoom mZegoLiveRoom;
    private SenseFairManager mfairManager;
    /**
     * Chat layout manager built in the constructor with stackFromEnd. chatListNotifyDataChange
     * installs it on lvRoomChat on every refresh, replacing the VirtualLayoutManager set in
     * initAdapter.
     */
    private final LinearLayoutManager mChatLinearLayManager;
    /**
     * Created on first use and then reused across taps on the operation button.
     */
    private AnchorActionDialog mAnchorActionDialog;
    private BeautlySettingDialog mBeautlySetting;

    /**
     * One listener shared by the views registered in initClickListener, by csrlParent while the
     * chat editor is open (showMessage) and by the operation popup icons. It branches on the view
     * id; ids without a case fall to default and do nothing.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cl_in_danmu_parent:
                case R.id.ll_item:
                    // Danmaku and list items carry the user id as an Integer tag. Tapping one
                    // fetches that user's info, which onUserInfoGet then turns into a user card.
                    if (v.getTag() != null && mGetInfoHelper != null) {
                        int uid = (int) v.getTag();
                        mGetInfoHelper.reqUserInfo(uid, UserConfig.getInstance().getUserToken());
                    }
                    break;
                case R.id.cpb_countdown://快捷连击送礼
                    // Quick combo: resends the gift model kept from the user's last own gift. The
                    // model exists only until the 15000 ms countdown started in addGiftEffect ends
                    // and clears it.
                    if (mNowGiftModle != null) {
                        ImManager.getInstance().registerSendGiftEvent(mNowGiftModle);
                    }
                    break;
                case R.id.csrl_page_parent:
                    // A tap on the page background while the editor is open hides the keyboard.
                    // hideKeyboard then removes this listener from csrlParent again.
                    hideKeyboard();
                    break;
                case R.id.et_room_chat:
                    showMessage();
                    break;
                case R.id.huoli_group: {
                    Intent intent = new Intent(mActivity, RankingRoomActivity.class);
                    intent.putExtra("anchorid", mAnchorId);
                    mActivity.startActivity(intent);
                    break;
                }
                case R.id.ivFamilyLevelImage:
                case R.id.ll_recommend:
                    liveRecommendAnchorView.openRecommendLayout(false);
                    break;
                case R.id.iv_anchor_follow:
                    addOrCancelFocus(true);
                    break;
                case R.id.iv_anchor_head:
                case R.id.rl_anchor_info_parent:
                    mGetInfoHelper.reqUserInfo(mAnchorId, UserConfig.getInstance().getUserToken());
                    break;
                case R.id.iv_game_entrance: {
                    // A new GameDialog is built on each tap. It gets the red-packet amounts and
                    // parts only after setGetEnvelopeCfgAck has stored a config, and the game
                    // state from the last getGameState call.
                    gameDialog = new GameDialog();
                    if (mEnvelopeCfgAck != null) {
                        gameDialog.setRedList(mEnvelopeCfgAck.getSumDiamondsList(), mEnvelopeCfgAck.getPartsList());
                    }
                    gameDialog.setId(mAnchorRoomid, mAnchorId);
                    gameDialog.setGameType(gameStatus);
                    gameDialog.show(mActivity.getSupportFragmentManager(), "game_dialog");
                    break;
                }
                case R.id.iv_livingroom_gift:
                    showGiftDialog(mAnchorId, mChatListBean.getNick());
                    break;
                case R.id.iv_livingroom_operation:
                    // The dialog is created before the beauty manager is checked. When
                    // mfairManager is null the method returns and nothing is shown.
                    if (mAnchorActionDialog == null) {
                        mAnchorActionDialog = new AnchorActionDialog();
                    }
                    if (mfairManager == null) {
                        return;
                    }
                    mAnchorActionDialog.setVideoBody(mZegoLiveRoom, mfairManager, mIsEnable);
                    mAnchorActionDialog.setIsAnchor(mStrLiveType.equals("brocaster"));
                    mAnchorActionDialog.show(mActivity.getSupportFragmentManager(), "AnchorActionDialog");
                    mAnchorActionDialog.setOnSelectListener(new AnchorActionDialog.OnSelectBtn() {
                        @Override
                        public void onSelect(int type, boolean isEnable) {
                            // Stores the toggle in mIsEnable under the dialog's type index, so
                            // reopening the dialog shows the last choice. Big-word style redraws
                            // the whole chat list; the beauty option opens the beauty settings
                            // dialog, reused after its first creation.
                            mIsEnable[type] = isEnable;
                            if (type == AnchorActionDialog.TYPE_BIG_WORD) {
                                mChatAdapter.setIsBigWordStyle(isEnable);
                                mChatAdapter.notifyDataSetChanged();
                            } else if (type == AnchorActionDialog.TYPE_BEAUTY) {
                                if (mfairManager == null) {
                                    return;
                                }
                                if (mBeautlySetting == null) {
                                    mBeautlySetting = new BeautlySettingDialog();
                                }
                                mBeautlySetting.setSenseManager(mfairManager, mActivity);
                                mBeautlySetting.show(mActivity.getSupportFragmentManager(), "BeautlySettingDialog");
                            }
                        }
                    });
                    break;
                case R.id.iv_livingroom_pk: {
                    PkInitiateDialog pkInitiateDialog = new PkInitiateDialog();
                    Bundle bundle = new Bundle();
                    // The flag last received in setRefuseAllInviteAckUI is passed under the key
                    // "isOpenPK".
                    bundle.putBoolean("isOpenPK", isRefuseAllInvent);
                    pkInitiateDialog.setArguments(bundle);
                    pkInitiateDialog.setOnDialogFragmentDismissListener(() -> hideKeyboard());
                    pkInitiateDialog.show(mActivity.getSupportFragmentManager(), "PkInitiateDialog");
                    break;
                }
                case R.id.iv_livingroom_share:
                    // The share dialog and its callback are created once. The callback works out
                    // the room id when the share happens: mAnchorRoomid if known, else the bean's
                    // room id, else 0. It reports the share only when both the share type and the
                    // room id are positive; both ids are cast to int.
                    if (mFragmentShareDialog == null) {
                        mFragmentShareDialog = new FragmentDialogShare();
                        mFragmentShareDialog.setShareClickCallBack(type -> {
                            long roomId;
                            if (mAnchorRoomid != 0) {
                                roomId = mAnchorRoomid;
                            } else {
                                roomId = mChatListBean != null ? mChatListBean.getRoomid() : 0;
                            }
                            if (ShareHelper.getShareType(type) > 0 && roomId > 0) {
                                ImManager.getInstance().sendUserShared((int) roomId, (int) mAnchorId, ShareHelper.getShareType(type));
                            }
                        });
                    }
                    // Opens the share dialog with the best known room id. If both mAnchorRoomid
                    // and the bean's room id are 0, a toast is shown instead.
                    if (mAnchorRoomid != 0) {
                        mFragmentShareDialog.show(mActivity.getSupportFragmentManager(), mAnchorRoomid);
                    } else if (mChatListBean.getRoomid() != 0) {
                        mFragmentShareDialog.show(mActivity.getSupportFragmentManager(), mChatListBean.getRoomid());
                    } else {
                        ToastUtils.getshortToast(mActivity, mActivity.getString(R.string.no_roomid_try_later));
                    }
                    break;
                case R.id.iv_room_turntable:
                    // The web game URL is gameUrl (set by getGameState from the cached game) plus
                    // query parameters for token, uid, anchorId and roomId. A new dialog is built
                    // on every tap.
                    webGameDialog = new WebGameDialog();
                    webGameDialog.setData(gameUrl + "?token=" + UserConfig.getInstance().getUserToken()
                            + "&uid=" + UserConfig.getInstance().getUserId()
                            + "&anchorId=" + mAnchorId
                            + "&roomId=" + mAnchorRoomid, mAnchorRoomid, 460);
                    webGameDialog.show(mActivity.getSupportFragmentManager(), "web_game_dialog");
                    break;
                case R.id.ll_audience_num:
                    // Setting the flag before the reload makes the following setUserListUI open
                    // the list dialog with the fresh data of up to 200 users, then clear the flag.
                    isOpenUserListDialog = true;
                    refreshUserlist();
                    break;
                case R.id.ll_popularity_group: {
                    PopularityListNativeDialog popularityDialog = new PopularityListNativeDialog();
                    Bundle bundle = new Bundle();
                    bundle.putLong("anchorId", mAnchorId);
                    popularityDialog.setArguments(bundle);
                    popularityDialog.show(mActivity.getSupportFragmentManager(), "PopularityListNativeDialog");
                    break;
                }
                case R.id.tvSendMsg:
                    showMessage();
                    break;
                case R.id.tvUnReadMsg:
                    openRefreshToList();
                    break;
                case R.id.tv_room_chat_send:
                    // The message is sent before the keyboard closes. A keyboard hide resets the @
                    // or private mode through the listener in softKeyboardListnenr.
                    sendRoomChat();
                    hideKeyboard();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Needs a non-null ChatListBean, since its uid and room id are read right away. The order
     * matters: mAnchorId must be set before myselfIsAnchor is derived from it, and both helpers
     * are built before any view exists. Views and the adapter are not touched here.
     */
    protected LivePageBaseZegoNew(LiveZegoBaseActivity mActivity, String mStrLiveType, ChatListBean mChatListBean,
                                  ZegoLiveRoom mZegoLiveRoom, SenseFairManager mfairManager) {
        this.mActivity = mActivity;
        this.mStrLiveType = mStrLiveType;
        this.mChatListBean = mChatListBean;
        mChatList = new ArrayList<>();
        mPresenter = new LivingPresentImpl(this);
        this.mZegoLiveRoom = mZegoLiveRoom;
        userlist = new ArrayList<>();
        mAnchorId = this.mChatListBean.getUid();
        this.mfairManager = mfairManager;
        // Example: selfid "1001" and bean uid 1001 make this page the anchor's own page.
        myselfIsAnchor = mAnchorId == ToolNumber.toLong(selfid);
        isChatRoom = mStrLiveType.equals("chatroom");
        if (myselfIsAnchor) {
            mAnchorId = ToolNumber.toLong(selfid);
        }
        mUserSet = new HashSet<>();
        mGetInfoHelper = new GetUserInfoHelper(this.mActivity, onUserInfoGet);
        mLvWebpHelper = new LvWebpHelper(this.mActivity);
        if (this.mChatListBean.getRoomid() != 0) {
            mAnchorRoomid = this.mChatListBean.getRoomid();
        }
        // stackFromEnd keeps the newest chat row anchored at the bottom of the list.
        mChatLinearLayManager = new LinearLayoutManager(mActivity);
        mChatLinearLayManager.setStackFromEnd(true);
        // Resets the first-heart preference each time a page is built. The first heart tap on each
        // page therefore sends firstClickHeart once more.
        SPUtils.getInstance().put("FIRST_CLICK_HEART", true);
    }

    @SuppressLint("ClickableViewAccessibility")
    protected void initView() {
        // Looks up every widget this class uses from rootView and wires the recommend view, family
        // info callback, PK views and voice button. It must run before initViewSetting,
        // initClickListener and initAdapter, which read these fields without null checks, apart
        // from a few guarded ones.
        rlAnchorInfoParent = (RelativeLayout) rootView.findViewById(R.id.rl_anchor_info_parent);
        ivAnchorHead = (ImageView) rootView.findViewById(R.id.iv_anchor_head);
        tvAnchorNick = (TextView) rootView.findViewById(R.id.tv_anchor_nickname);
        ivAnchorFollow = (ImageView) rootView.findViewById(R.id.iv_anchor_follow);
        llAudienceParent = (LinearLayout) rootView.findViewById(R.id.ll_audience_num);
        tvAudienceNum = (TextView) rootView.findViewById(R.id.tv_room_audience_num);
        rlvHorizon = (RecyclerView) rootView.findViewById(R.id.recycle_view_horizontalList);
        llHuoliNum = (LinearLayout) rootView.findViewById(R.id.huoli_group);
        tvHuoliNum = (TextView) rootView.findViewById(R.id.tv_video_huoli_num);
        clsChatEditParent = (ConstraintLayout) rootView.findViewById(R.id.cls_livingroom_chatedit);
        flChatSwitch = (FrameLayout) rootView.findViewById(R.id.fl_chat_type_switch);
        cbChatTypeSwitch = (CheckBox) rootView.findViewById(R.id.cb_chat_type_switch);
        etRoomChat = (EditText) rootView.findViewById(R.id.et_room_chat);
        tvRoomChatSend = (TextView) rootView.findViewById(R.id.tv_room_chat_send);
        clsRoomBottom = (ConstraintLayout) rootView.findViewById(R.id.cls_livingroom_bottom);
        rlRoomChat = (RelativeLayout) rootView.findViewById(R.id.rl_room_chat);
        rl_room_audio = (RelativeLayout) rootView.findViewById(R.id.rl_room_audio);
        ivRoomChatIcon = (ImageView) rootView.findViewById(R.id.iv_room_chat_icon);
        ivRoomAudioIcon = (ImageView) rootView.findViewById(R.id.iv_room_audio_icon);
        tvSendMsg = (TextView) rootView.findViewById(R.id.tvSendMsg);
        tvLongSendmsg = (TextView) rootView.findViewById(R.id.tv_long_sendmsg);
        tvRepay = (TextView) rootView.findViewById(R.id.tvRepay);
        tvUnReadMsg = (TextView) rootView.findViewById(R.id.tvUnReadMsg);
        ll_popularity_group = (LinearLayout) rootView.findViewById(R.id.ll_popularity_group);
        ivRoomOperation = (ImageView) rootView.findViewById(R.id.iv_livingroom_operation);
        ivRoomShare = (ImageView) rootView.findViewById(R.id.iv_livingroom_share);
        ivRoomGift = (ImageView) rootView.findViewById(R.id.iv_livingroom_gift);
        lvRoomChat = (RecyclerView) rootView.findViewById(R.id.lv_video_chat);
        flRoomChat = (FrameLayout) rootView.findViewById(R.id.fl_chat_list);
        ivTurntable = (ImageView) rootView.findViewById(R.id.iv_room_turntable);
        ivRoomPk = (ImageView) rootView.findViewById(R.id.iv_livingroom_pk);
        ivGameEntrance = (ImageView) rootView.findViewById(R.id.iv_game_entrance);
        tvAnchorid = (TextView) rootView.findViewById(R.id.tv_anchor_id);
        liveDanmakuChannelView = (LiveDanmakuChannelView) rootView.findViewById(R.id.live_danmaku_channel);
        danRider = (LiveDanmakuChannelView) rootView.findViewById(R.id.live_rider_channel);
        giftLayout = (GiftLayout) rootView.findViewById(R.id.gift_layout);
        csrlParent = (ConstraintLayout) rootView.findViewById(R.id.csrl_page_parent);
        clRoomTopParent = (ConstraintLayout) rootView.findViewById(R.id.cl_room_top_parent);
        ImageView ivArrow1 = (ImageView) rootView.findViewById(R.id.iv_arrow1);
        ivRiderMove = (SimpleDraweeView) rootView.findViewById(R.id.iv_rider_move);
        ivAnchorLevel = (SimpleDraweeView) rootView.findViewById(R.id.iv_anchor_level);
        vsHeart = (ViewStub) rootView.findViewById(R.id.vs_heart);
        mFamilyListView = (FamilyListView) rootView.findViewById(R.id.familylist);

        luckyRewardAnimView = (LuckyRewardAnimView) rootView.findViewById(R.id.lucky_rewad_anim_view);
        clGiftClickParent = (ConstraintLayout) rootView.findViewById(R.id.cl_gift_click_parent);
        tvGiftClickCount = (TextView) rootView.findViewById(R.id.tv_gift_click_gift_count);
        ivCountinueGift = (ImageView) rootView.findViewById(R.id.iv_cotiune_gift);
        tvClickGiftNick = (TextView) rootView.findViewById(R.id.tv_click_gift_nick);
        tvQuickSendDiamond = (TextView) rootView.findViewById(R.id.tv_quick_send_diamond);
        cpbGift = (CountDownProgressBar) rootView.findViewById(R.id.cpb_countdown);
        luckyEggsAnimView = (LiveRoomLuckyEggsAnimView) rootView.findViewById(R.id.lucky_eggs_layout);

        roomPkDetailView = (RoomPkDetailView) rootView.findViewById(R.id.room_pk_detail_view);
        roomPkWaitingView = (RoomPkWaitingView) rootView.findViewById(R.id.room_pk_waiting_view);
        roomPkStartAnimView = (RoomStartPkAnimView) rootView.findViewById(R.id.room_start_pk_anim_view);
        liveRedPacketView = (LiveRedPacketView) rootView.findViewById(R.id.live_red_packet_view);
        liveRecommendAnchorView = (LiveRecommendAnchorView) rootView.findViewById(R.id.live_recommend_view);
        llRecommend = (LinearLayout) rootView.findViewById(R.id.ll_recommend);
        // The recommend panel gets the anchor id, the drawer to open and the role before
        // initViewSetting decides whether it may show itself automatically.
        liveRecommendAnchorView.setCurrentAnchorId(mAnchorId);
        drawerLayout = (DrawerLayout) rootView.findViewById(R.id.drawer_layout);
        liveRecommendAnchorView.setDrawerLayout(drawerLayout);
        liveRecommendAnchorView.setIsAnchor(myselfIsAnchor);

        //家族信息
        tvFamilyName = (MarqueeTextView) rootView.findViewById(R.id.tv_family_name);
        ivFamilyLevelImage = (ImageView) rootView.findViewById(R.id.ivFamilyLevelImage);
        svgaView = (SVGAImageView) rootView.findViewById(R.id.svga_view);
        // When the recommend view finds the anchor's family, the family name and level picture are
        // filled in here.
        liveRecommendAnchorView.setFamilyDataCallBack((familyName, familyPic) -> {
            tvFamilyName.setText(familyName);
            GlideUtils.getInstance().loadSimplePictures(mActivity, ivFamilyLevelImage, familyPic);
        });

        //显示直播pk详情，等待界面
        mActivity.setRoomPkDetailView(roomPkDetailView);
        mActivity.setRoomStartPkAnimView(roomPkStartAnimView);
        tvLongSendmsg.setOnTouchListener(new AudioTouchEvent());
        // The voice popup gets the room id as it is at this point, cast to int. A room id learned
        // later does not reach this popup.
        audioPopwin = new AudioPopwin(mActivity,(int)mAnchorRoomid);
        rlAnchorScoreAnim = (RelativeLayout) rootView.findViewById(R.id.rl_huoli_anim);
        tvAnchorScoreAnim = (TextView) rootView.findViewById(R.id.tv_huoli_anim);

        LiveAdView liveAdView = (LiveAdView) rootView.findViewById(R.id.live_ad_view);
        liveAdView.setAnchorId(mAnchorId);


        // Gift banners carry the sender id as an Integer tag, so tapping one opens that sender's
        // card after hiding the keyboard.
        giftLayout.setOnClickListener(v -> {
            hideKeyboard();
            if (v.getTag() != null && mGetInfoHelper != null) {
                int uid = (int) v.getTag();
                mGetInfoHelper.reqUserInfo(uid, UserConfig.getInstance().getUserToken());
            }
        });
    }




    /**
     * Press-and-hold voice recorder for the long-send button. Pressing starts recording and mutes
     * room playback. Lifting decides the outcome: a drag more than 30 px upward cancels, a hold
     * under 1000 ms is rejected, and otherwise the whole seconds must pass checkVip before the
     * upload starts. Example: a plain user holding for 12,400 ms gets 12 s, which is over 10, so
     * the reply is cancelled.
     */
    private class AudioTouchEvent implements View.OnTouchListener{
        private float initY;
        private long firstTime;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            float currY = event.getY();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    initY = currY;
                    // firstTime is taken when recording starts; the hold length is measured from
                    // here to ACTION_UP.
                    audioPopwin.showAndStartRecord(rl_room_audio);
                    firstTime = System.currentTimeMillis();
                    // Room playback is silenced while recording and set back to 90 on ACTION_UP or
                    // ACTION_CANCEL.
                    mZegoLiveRoom.setPlayVolume(0);
                    break;
                case MotionEvent.ACTION_UP:
                    audioPopwin.finishRecord();
                    mZegoLiveRoom.setPlayVolume(90);
                    long time = System.currentTimeMillis();
                    // Y grows downward, so initY minus currY above 30 means the finger ended more
                    // than 30 px above where it went down.
                    if (initY - currY > 30) {  //取消发送
                        cancelReply();
                    } else if((time - firstTime) < 1000){
                        ToastUtils.getshortToast(mActivity,"短于1s，发送失败");
                        cancelReply();
                    } else if(checkVip((int)(time - firstTime)/1000)) {//判断语音时长是否合法
                        getOSSAndUploadAudio((int)(time - firstTime)/1000);
                    }else{
                        cancelReply();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The label follows the finger while it moves: above the 30 px line it tells
                    // the user that lifting deletes, below it that lifting sends.
                    if (initY - currY > 30) {  //取消发送
                        tvLongSendmsg.setText(mActivity.getString(R.string.up_to_delete));
                        tvLongSendmsg.setTextColor(ContextCompat.getColor(mActivity,R.color.white40));
                    } else {  //发送
                        tvLongSendmsg.setText(mActivity.getString(R.string.up_to_send));
                        tvLongSendmsg.setTextColor(ContextCompat.getColor(mActivity,R.color.white40));
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    audioPopwin.finishRecord();
                    mZegoLiveRoom.setPlayVolume(90);
                    cancelReply();
            }
            // Returns true for every event, so the view gets the whole gesture and no normal click
            // fires on it.
            return true;
        }
    }

    /**
     * Applies role-specific visibility, inflates the heart ViewStub, wires heart taps and fills
     * the anchor header. A ViewStub can be inflated only once, so this method must run only once
     * per page.
     */
    protected void initViewSetting() {
        softKeyboardListnenr();
        // Audience sees the recommend entry and an unlocked drawer; the panel may open on its own
        // depending on the activity's isShowFamily. Broadcaster gets the operation button, a
        // hidden follow button and a drawer locked closed.
        if (mStrLiveType.equals("auidence")) {
            ivRoomOperation.setVisibility(View.GONE);
            ivRoomGift.setVisibility(View.VISIBLE);
            llRecommend.setVisibility(View.VISIBLE);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            liveRecommendAnchorView.setIsShowAuto(mActivity == null || mActivity.isShowFamily());
        } else if (mStrLiveType.equals("brocaster")) {
            ivRoomOperation.setVisibility(View.VISIBLE);
            ivRoomGift.setVisibility(View.VISIBLE);
            hideFocusBt();
            llRecommend.setVisibility(View.GONE);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            liveRecommendAnchorView.setIsShowAuto(false);
        }
        rlHeartParent = (RelativeLayout) vsHeart.inflate();
        ClickHeart clickHeartView = (ClickHeart) rlHeartParent.findViewById(R.id.click_heart);
        Heart heartView = (Heart) rlHeartParent.findViewById(R.id.heart);
        vHeartReward = (RelativeLayout) rlHeartParent.findViewById(R.id.v_heart_anim);
        tvHeartReward = (TextView) rlHeartParent.findViewById(R.id.tv_heart_reward);
        clickHeartView.setOnHeartAddenListener(() -> {
            hideKeyboard();
            // The anchor tapping hearts in their own room triggers nothing.
            if (selfid.equals(String.valueOf(mAnchorId))) {
                return;
            }
            // Only the first heart tap since the preference was reset sends firstClickHeart.
            if (SPUtils.getInstance().getBoolean("FIRST_CLICK_HEART", true)) {
                ImManager.getInstance().firstClickHeart();
                SPUtils.getInstance().put("FIRST_CLICK_HEART", false);
            }
            // Every tap animates a heart locally, but clickHeart is sent at most once per 500 ms.
            // Example: taps at 0, 300 and 600 ms after a long pause send at 0 and 600 only.
            heartView.addHeart();
            long currValue = System.currentTimeMillis();
            if (currValue - lastTime > 500) {
                ImManager.getInstance().clickHeart();
                lastTime = currValue;
            }
        });

        if (isChatRoom) {
            ivRoomShare.setVisibility(View.GONE);
        } else {
            ivRoomShare.setVisibility(View.VISIBLE);
        }

        // The header background depends on the anchor's VIP level and whether it has expired.
        BusinessVip.showVipAnchorViewBg(mChatListBean.getVip(), mChatListBean.isVipExpired(), rlAnchorInfoParent);
        ImageLoader.getInstance()
                .load(mChatListBean.getHead())
                .with(mActivity)
                .placeholder(R.mipmap.pic_default_head)
                .error(R.mipmap.pic_default_head)
                .into(ivAnchorHead);
        if(mLvWebpHelper != null){
            // Plays the anchor level animation, chosen from the bean's level and anchor type.
            mLvWebpHelper.playWebp(ivAnchorLevel,mChatListBean.getAnchor_lv(),mChatListBean.getAnchor_type());
        }
        tvAnchorNick.setText(mChatListBean.getNick());
        tvAnchorid.setText(mActivity.getString(R.string.id) + mAnchorId);
        addDrawerLayoutListener();
    }

    private void addDrawerLayoutListener() {
        // Pauses ZegoPlayActivity's vertical paging while the recommend drawer is open and resumes
        // it on close, unless the activity is finishing. Other activity types are left alone.
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                if (mActivity instanceof ZegoPlayActivity) {
                    if (!mActivity.isFinishing()) {
                        ((ZegoPlayActivity) mActivity).enableVerticalPagerScrolled(false);
                    }
                }

            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                if (mActivity instanceof ZegoPlayActivity) {
                    if (!mActivity.isFinishing()) {
                        ((ZegoPlayActivity) mActivity).enableVerticalPagerScrolled(true);
                    }
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }



    protected void initClickListener() {
        // The hint switches to the per-message price in barrage mode. Before setBarragePriceUI
        // arrives the price shown is 0.
        cbChatTypeSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) { //弹幕
                etRoomChat.setHint(String.format(mActivity.getString(R.string.diamond_per_msg), String.valueOf(mRoomBarragePrice)));
            } else {
                etRoomChat.setHint(R.string.room_speak_welcome);
            }
        });


        // Registers the shared clickListener on all the page's tappable views. Views whose id has
        // no case in its switch fall to default.
        ToolView.setOnClickListener(clickListener, ivAnchorHead, ivAnchorFollow, llAudienceParent,
                llHuoliNum, tvRoomChatSend, rl_room_audio, ivRoomOperation, ivRoomShare,
                ivRoomGift, etRoomChat, rlAnchorInfoParent, cpbGift, ivRoomChatIcon,
                ivRoomAudioIcon, tvSendMsg, tvUnReadMsg, giftLayout, danRider,
                ll_popularity_group, ivRoomPk, llRecommend, ivGameEntrance, ivFamilyLevelImage, ivTurntable);
    }


    /**
     * Chat adapter built in initAdapter. mChatList below is its backing list, and
     * clearOldChatListData reassigns it from the adapter after trimming.
     */
    protected RoomChatAdapter mChatAdapter;
    protected List<RoomUserInfo> mChatList;

    /**
     * Builds the chat list adapter and its row actions, then the horizontal audience strip. Row
     * actions share state with the voice recorder: replayLastPosition and audioReplyId mark the
     * reply target, and palyLastPosition marks the playing clip.
     */
    protected void initAdapter() {
        VirtualLayoutManager vLayoutManager = new VirtualLayoutManager(mActivity);
        lvRoomChat.setLayoutManager(vLayoutManager);
        mChatAdapter = new RoomChatAdapter(mActivity);
        // Stable ids let the adapter keep rows in place across the partial notifyItemChanged calls
        // used below.
        mChatAdapter.setHasStableIds(true);
        mChatAdapter.setIsAnchor(myselfIsAnchor);
        mChatAdapter.setList(mChatList);
        mChatAdapter.setLayoutHelper(new LinearLayoutHelper());
        mChatAdapter.setOnItemClickListener((view, pos) -> {
            switch (view.getId()){
                case R.id.cl_user_chat:
                case R.id.live_chat_content_view:
                    try {
                        // pos can be stale after a trim; the size check skips clicks on rows that
                        // no longer exist.
                        if (mChatList.size() > pos) {
                            int msgType = mChatList.get(pos).getChatType();
                            long uid = 0;
                            // The row type sets where the sender id is read from. Types 9 (voice)
                            // and 1 (text), built in setChatUI, keep it in the chat ack. Types 4
                            // (enter), 10, 11, 12 and 14 keep it in userId. Any other type leaves
                            // uid at 0 and the click is ignored.
                            if (msgType == 9 || msgType == 1) {
                                uid = mChatList.get(pos).getChatAck().getSUserID();
                            }
                            if (msgType == 4) {
                                uid = mChatList.get(pos).getUserId();
                            }
                            if (msgType == 11) {
                                uid = mChatList.get(pos).getUserId();//分享
                            }
                            if (msgType == 10) {
                                uid = mChatList.get(pos).getUserId();//关注
                            }
                            if (msgType == 12) {
                                uid = mChatList.get(pos).getUserId();//权限操作
                            }
                            if (msgType == 14) {
                                uid = mChatList.get(pos).getUserId();//购买VIP
                            }
                            if (uid == 0) {
                                return;
                            }
                            mGetInfoHelper.reqUserInfo(uid, UserConfig.getInstance().getUserToken());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Reply button: switches the bottom bar to voice input and freezes auto-scroll.
                // The previous reply row is unmarked and this row marked. Its sender becomes
                // audioReplyId, so the next voice clip goes to that user.
                case R.id.tvRepay:
                    rlRoomChat.setVisibility(View.GONE);
                    rl_room_audio.setVisibility(View.VISIBLE);

                    stopRefeshAudioChatList();
                    if (mChatList.size() > pos) {
                        if (replayLastPosition != -1) {
                            mChatList.get(replayLastPosition).setReply(false);
                            mChatAdapter.notifyItemChanged(replayLastPosition);
                        }
                        replayLastPosition = pos;
                        mChatList.get(pos).setReply(true);
                        mChatAdapter.notifyItemChanged(pos);
                        String s = mChatList.get(pos).getChatAck().getSNickName();
                        tvLongSendmsg.setText("长按回复 " + s);
                        tvLongSendmsg.setTextColor(ContextCompat.getColor(mActivity, R.color.text_repay_yellow));
                        audioReplyId = mChatList.get(pos).getChatAck().getSUserID();
                    }

                    break;
                case R.id.cl_audio_content:
                    stopRefeshAudioChatList();
                    // Tapping the row that is already playing stops it. The anchor's mic comes
                    // back on and room volume returns to 90.
                    if (AudioManager.getInstance().isPlaying() && mChatList.get(pos).isAudioPlay()) {
                        AudioManager.getInstance().stopAudioPlay();
                        if (myselfIsAnchor) {
                            mZegoLiveRoom.enableMic(true);
                        }
                        mZegoLiveRoom.setPlayVolume(90);
                        mChatList.get(pos).setAudioPlay(false);
                        mChatAdapter.notifyItemChanged(pos);
                    } else {
                        // Otherwise any clip is stopped, the anchor's mic is turned off and any
                        // reply is cancelled. The row is then marked playing and read, and room
                        // volume drops to 10 while it plays. The completion callback turns the mic
                        // back on, restores 90 and clears the playing mark.
                        if (myselfIsAnchor) {
                            mZegoLiveRoom.enableMic(false);
                        }
                        AudioManager.getInstance().stopAudioPlay();
                        cancelReply();
                        if (mChatList.size() > pos) {
                            if (palyLastPosition != -1) {
                                mChatList.get(palyLastPosition).setAudioPlay(false);
                                mChatAdapter.notifyItemChanged(palyLastPosition);
                            }
                            palyLastPosition = pos;
                            mChatList.get(pos).setAudioPlay(true);
                            mChatList.get(pos).setRead(true);
                            mChatAdapter.notifyItemChanged(pos);
                            // The row content holds the storage path uploaded by
                            // getOSSAndUploadAudio, appended to the storage base address.
                            String s = mChatList.get(pos).getChatAck().getContent();
                            LogUtils.loge("https://audio-storage.example/" + s);
                            mZegoLiveRoom.setPlayVolume(10);
                            AudioManager.getInstance().startAudioPlay("https://audio-storage.example/" + s, mediaPlayer -> {
                                if (myselfIsAnchor) {
                                    mZegoLiveRoom.enableMic(true);
                                }
                                mZegoLiveRoom.setPlayVolume(90);
                                if (palyLastPosition != -1) {
                                    mChatList.get(palyLastPosition).setAudioPlay(false);
                                    mChatAdapter.notifyItemChanged(palyLastPosition);
                                }
                            });
                        }
                    }
                    break;

            }
        });
        lvRoomChat.setAdapter(mChatAdapter);
        // Starts at the newest row; getItemCount minus 1 is -1 for an empty list.
        lvRoomChat.scrollToPosition(mChatAdapter.getItemCount() - 1); // 滑动到最后
        chatListNotifyDataChange();


        // Scrolling back to the bottom clears the frozen state and the unread badge.
        lvRoomChat.addOnScrollListener(new OnRecyclerViewScrollListener() {
            @Override
            public void onBottom() {
                openRefreshToList();
            }
        });

        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The strip starts empty and is filled by refreshHoriztalUserList. Tapping an avatar opens
        // that user's card.
        recyclerViewAdapter = new RoomRecyclerViewAdapter(mActivity, new ArrayList<Room.User>(), (v, item) -> {
            if (item != null) {
                mGetInfoHelper.reqUserInfo(item.getUserId(), UserConfig.getInstance().getUserToken());
            }
        });
        rlvHorizon.setLayoutManager(layoutManager);
        rlvHorizon.setAdapter(recyclerViewAdapter);
    }


    @Override
    public void setLoginUI(Room.LoginAck ack) {
        long roomId = 0;
        if (ack.getRoomId() != 0) {
            roomId = ack.getRoomId();
        } else {
            roomId = mAnchorRoomid;
        }
        if (roomId != 0) {
            ImManager.getInstance().enterRoom(roomId);//进入直播间
        }
    }

    /**
     * Audio/video flag from the enter ack. 1 hides the camera controls in the operation view,
     * which is built only once, so the value at first build decides.
     */
    private int mAvFlag;


    @Override
    public void setEnterRoomUI(Room.EnterRoomAck ack) {
        if (ack == null || mActivity == null) {
            return;
        }
        isEnterRoom = true;
        Base.PrivilegeTip tip = ack.getTip();

        if (tip != null && ToolText.isNotEmpty(tip.getReason()) && ToolText.isNotEmpty(tip.getBeginTime())) {
            LivePrivilegeManager.getInstance()
                    .dispatchPrivilege(mActivity, tip.getTitle(), tip.getBeginTime(), tip.getReason(),
                            tip.getDuration(), false, () -> clickExitRoom());
            return;
        }
        if (!mIsShowWelcome) {  // 欢迎弹幕不用每次都弹
            RoomUserInfo msg = new RoomUserInfo(ack, 0);
            addChatMsg(msg, false);
            mIsShowWelcome = true;
        }

        // Robot entries get no enter row and no extra game-state or user-list request.
        if (ack.getIsRobot() == 0) {
            ImManager.getInstance().getGameState(mAnchorId);

            RoomUserInfo roomUserInfo = new RoomUserInfo(ack, ack.getUserId(), 4);
            addChatMsg(roomUserInfo, false);
            interceptMsg();
            ImManager.getInstance().getUserList(20, 0);
        }
        mAvFlag = ack.getAvFlag();
        mBeFollow = ack.getBFollow();
        // Header gold comes from the anchor gold in the ack, formatted by ToolText.format.
        tvHuoliNum.setText(ToolText.format(ack.getAnchorGold()));
        //主播端需要更新自己的头像
        if (myselfIsAnchor) {
            ImageLoader.getInstance().load(ack.getPhoto())
                    .with(mActivity)
                    .placeholder(R.mipmap.pic_default_head)
                    .error(R.mipmap.pic_default_head)
                    .into(ivAnchorHead);
        }

        // The first enter asks again for 20 users and asks for barrage prices; later enters reuse
        // what was loaded.
        if (isFirstEnter) {
            ImManager.getInstance().getUserList(20, 0);
            ImManager.getInstance().getBarragePrice();
        }
        isFirstEnter = false;

        if (mBeFollow) {
            hideFocusBt();
        } else {
            ivAnchorFollow.setVisibility(View.VISIBLE);
        }

        showVipEnterAnim(ack);
        loadRiderAnim(ack.getRideId());
        if (null != mChatAdapter) {
            chatListNotifyDataChange();
        }
    }

    @Override
    public void setLevelUpUI(Room.LevelUpgrade ack) {

    }

    @Override
    public void setAnchorLevelUpUI(Room.AnchorLevelUpgrade ack) {

    }

    @Override
    public void setKeepAliveUI(Room.KeepaliveAck ack) {

    }

    @Override
    public void setUserEnterUI(Room.UserEnter ack) {
        if (ack.getIsRobot() == 0) {
            RoomUserInfo msg = new RoomUserInfo(ack, ack.getUserId(), 4);
            addChatMsg(msg, true);
            interceptMsg();
            ImManager.getInstance().getUserList(20, 0);
        }
        long userId = ack.getUserId();
        if (!selfid.equals(String.valueOf(userId))) {
            // Builds a Room.User from the enter ack so the strip can show the newcomer before the
            // next full list arrives.
            Room.User.Builder userBuilder = Room.User.newBuilder()
                    .setUserId(userId)
                    .setAnchorLv(ack.getAnchorLv())
                    .setPhoto(ack.getPhoto())
                    .setNick(ack.getNick())
                    .setGender(ack.getGender())
                    .setLocation(ack.getLocation())
                    .setHeadwearId(ack.getHeadwearId())
                    .setHead(ack.getHead())
                    .setRichLevel(ack.getRichLevel());
            if (!mUserSet.contains(userBuilder.getUserId())) {
                mUserSet.add(userBuilder.getUserId());
                userlist.add(userBuilder.build());
            }
        }
        if (BusinessVip.isVipValid(ack.getVip(), ack.getVipExpired()) || ack.getRideId() > 0) {
            if (danRider != null) {
                danRider.addDanmu(new RiderDanmakuEntity(mActivity, ack.getNick(), ack.getPhoto(), (int) ack.getUserId(), ack.getVip(), ack.getVipExpired(), ack.getRichLevel(), ack.getAnchorLv(), ack.getHeadwearId(),
                        v -> mGetInfoHelper.reqUserInfo(ack.getUserId(), UserConfig.getInstance().getUserToken())));
            }
        }

        loadRiderAnim(ack.getRideId());
        refreshHoriztalUserList();
        recyclerViewAdapter.notifyDataSetChanged();
        tvAudienceNum.setText(String.valueOf(ack.getFakePeopleCnt()));
    }

    @Override
    public void setLiveUI(Room.LiveAck ack) {
        mAnchorRoomid = ack.getRoomId();
        ImManager.getInstance().enterRoom(mAnchorRoomid);
    }

    @Override
    public void setBarrageUI(Room.BarrageAck ack) {
        String content = ack.getContent();
        String sNickName = ack.getSNickName();
        String photo = ack.getPhoto();
        int richLevel = ack.getRichLevel();
        int vip = ack.getVip();
        boolean isVipExpired = ack.getVipExpired();

        if (liveDanmakuChannelView != null) {
            liveDanmakuChannelView.addDanmu(new DanmakuEntity(mActivity, content, sNickName, photo, richLevel, vip, "", false, ack.getHeadwearId(), ack.getAnchorLv(), 8, isVipExpired));
        }

        UserConfig.getInstance().setUserDiamond(ack.getUserDiamondsValue());
    }

    /**
     * Ids currently in userlist, used to keep duplicates out of it.
     */
    protected Set<Long> mUserSet;
    /**
     * Fetches a user's info by id and hands the result to onUserInfoGet, which opens a user card.
     */
    protected final GetUserInfoHelper mGetInfoHelper;

    @Override
    public void setUserListUI(Room.GetUserListAck ack) {
        userlist.clear();
        mUserSet.clear();
        for (Room.User item : ack.getUsersList()) {
            if (!mUserSet.contains(item.getUserId()) && item.getUserId() != mAnchorId) { //排除主播
                mUserSet.add(item.getUserId());
                userlist.add(item);
            }
        }
        Collections.sort(userlist, (user, t1) -> Integer.compare(t1.getRichLevel(), user.getRichLevel()));
        tvAudienceNum.setText(String.valueOf(ack.getFakePeopleCnt()));
        if (ack.getUsersCount() > 0) {
            refreshHoriztalUserList();
            recyclerViewAdapter.notifyDataSetChanged();
        }
        if (isOpenUserListDialog) {
            openUserListDialog(ack.getFakePeopleCnt());
            isOpenUserListDialog = false;
        }
    }

    /**
     * Every fetched user info opens a card with no mic position, mute or self flags.
     */
    private OnUserInfoGet onUserInfoGet = bean -> openUserCard(bean, 0, 0, 0, 0);

    private long lastTime = 0;

    /**
     * 0 sends the next voice clip as a plain room message; any other value sends it as an @ reply
     * to that user.
     */
    private long audioReplyId = 0;

    @Override
    public void setSendGiftUI(Room.SendGiftAck ack) {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        //房间号判断
        if (ack.getRoomId() == mAnchorRoomid) {
            // True when the ack's userDiamonds oneof holds the userDiamondsValue field, found by
            // comparing case numbers through a builder copy.
            boolean isOwnDiamond =
                    (ack.toBuilder().getUserDiamondsCase().getNumber()) ==
                            (Room.SendGiftAck.UserDiamondsCase.USERDIAMONDSVALUE.getNumber());
            if (ack.getDUserID() == mAnchorId) {
                //主播活力值
                tvHuoliNum.setText(ToolText.format(ack.getAnchorGold()));
                // The "+N" text is set only when the gold gained is non-zero; otherwise the
                // animation runs with the text it already had.
                if (ack.getGetGold() != 0) {
                    tvAnchorScoreAnim.setText("+" + ack.getGetGold());
                }
                LikeRewardHelper.getInstance().showHearRewardTextAnim(mActivity.getApplicationContext(), tvAnchorScoreAnim, rlAnchorScoreAnim, 10, 30, ack.getGiftType(), false);
            }
            //充值页面的余额
            if (isOwnDiamond) {
                long userDiamonds = ack.getUserDiamondsValue();
                UserConfig.getInstance().setUserDiamond(userDiamonds);
                if (mFragmentDialogGift != null && isOwnDiamond) {
                    mFragmentDialogGift.onSendGiftSuccess(String.valueOf(ack.getSUserID()), userDiamonds, 0);
                }
                if (mGooglePayDialog != null && isOwnDiamond) {
                    mGooglePayDialog.upDateGold(userDiamonds);
                }
                //快捷充值的余额
                if (tvQuickSendDiamond != null) {
                    tvQuickSendDiamond.setText(String.valueOf(userDiamonds));
                }
            }
            // A positive recipient gold value is stored and pushed to the gift dialog with a
            // diamond value of 0.
            if (ack.getDUserGoldValue() > 0) {
                UserConfig.getInstance().setUserGold(ack.getDUserGoldValue());
                if (mFragmentDialogGift != null) {
                    mFragmentDialogGift.onSendGiftSuccess(String.valueOf(ack.getSUserID()), 0, ack.getDUserGoldValue());
                }
            }
            if (selfid.equals(String.valueOf(ack.getSUserID()))) {
                //快捷礼物连击
                addGiftEffect(ack, true);
            } else {
                addGiftEffect(ack, false);
            }
            SendGiftMsgHelper.getInstance()
                    .addSendGiftMsg(ack, mChatList, LivePageBaseZegoNew.this::chatListNotifyDataChange);
        }
        // Sits outside the room check, so gifts from any room flagged show 1 reach the danmaku
        // channel.
        showRichGiftDamnuChannel(ack);
    }

    @Override
    public void setChatUI(Room.ChatAck ack) {
        //房间号判断
        if (ack.getRoomId() != mAnchorRoomid) {
            return;
        }
        Base.PrivilegeTip tip = ack.getTip();
        if (tip != null && ToolText.isNotEmpty(tip.getReason()) && ToolText.isNotEmpty(tip.getBeginTime())) {
            LivePrivilegeManager.getInstance()
                    .dispatchPrivilege(mActivity, tip.getTitle(), tip.getBeginTime(), tip.getReason(),
                            tip.getDuration(), false, null);
            return;
        }
        // 自己发的消息滚动到最下面
        if (UserConfig.getInstance().getUserId().equals(String.valueOf(ack.getSUserID()))) {
            openRefreshToList();
        }
        // Called before the row is added, so while frozen the unread badge counts this message.
        interceptMsg();
        if (ack.getChatType() == Base.ChatType.PUBLIC || ack.getChatType() == Base.ChatType.AT) {
            if (ack.getChatCategory() == Base.ChatCategory.Audio) {
                addChatMsg(new RoomUserInfo(ack, 9), true);
            } else {
                addChatMsg(new RoomUserInfo(ack, 1), true);
            }
        } else if (ack.getChatType() == Base.ChatType.PRIVATE) {
            addChatMsg(new RoomUserInfo(ack, 1), true);
        }
    }

    @Override
    public void setExitRoomUI(Room.ExitRoomAck ack) {
        interceptMsg();
        if (ack.getUserid() == ToolNumber.toLong(UserConfig.getInstance().getUserId()) && ack.getRoomId() == mAnchorRoomid) { // 是否是自己退出该房间
            finishActivity();
            clearShowingView();
        } else if (ack.getUserid() != ToolNumber.toLong(UserConfig.getInstance().getUserId())) {
            //机器人退出不加入消息列表
            if (ack.getIsRobot() == 0) {
                RoomUserInfo roomUserInfo = new RoomUserInfo(ack, ack.getUserid(), 8);
                addChatMsg(roomUserInfo, true);
            }

            for (int i = 0; i < userlist.size(); i++) {
                Room.User user = userlist.get(i);
                if (user.getUserId() == ack.getUserid()) {
                    userlist.remove(user);
                    mUserSet.remove(user.getUserId());
                }
            }
            refreshHoriztalUserList();
            recyclerViewAdapter.notifyDataSetChanged();
            tvAudienceNum.setText(String.valueOf(ack.getFakePeopleCnt()));
        }
    }


    @Override
    public void setPrivilegeUI(Room.PrivilegeAck ack, int error) {
        //房间号判断
        if (ack.getRoomId() != mAnchorRoomid) {
            return;
        }
        if (error == 0) {
            String msg = "";
            switch (ack.getState().getNumber()) {
                case 3: {      //封停聊天
                    if (ack.getDUserID() != ToolNumber.toLong(selfid)) {
                        if (ack.getMy() == 1) {
                            ToastUtils.getshortToast(mActivity, mActivity.getString(R.string.ban_success));
                        }
                        msg = String.format(mActivity.getString(R.string.live_chat_ban_text), ack.getDNickName());
                    } else { //被封禁
                        msg = mActivity.getString(R.string.live_chat_banned_text);
                        Base.PrivilegeTip tip = ack.getTip();
                        // Only a ban aimed at the local user can open the privilege notice, and
                        // only when the tip has both a reason and a begin time.
                        if (tip != null && ToolText.isNotEmpty(tip.getReason()) && ToolText.isNotEmpty(tip.getBeginTime())) {
                            LivePrivilegeManager.getInstance()
                                    .dispatchPrivilege(mActivity, tip.getTitle(), tip.getBeginTime(), tip.getReason(),
                                            tip.getDuration(), false, null);
                        }
                    }
                    break;
                }
                case 4:      //解禁聊天
                    if (ack.getDUserID() != ToolNumber.toLong(selfid)) {
                        if (ack.getMy() == 1) {
                            ToastUtils.getshortToast(mActivity, mActivity.getString(R.string.cancel_ban_success));
                        }
                        msg = String.format(mActivity.getString(R.string.live_chat_cancel_ban_text), ack.getDNickName());
                    } else {//被解禁
                        msg = mActivity.getString(R.string.live_chat_cancel_banned_text);
                    }
                    break;
                case 5:             //踢出直播间
                    if (ack.getDUserID() != ToolNumber.toLong(selfid)) {
                        if (ack.getMy() == 1) {
                            ToastUtils.getshortToast(mActivity, mActivity.getString(R.string.kick_out_success));
                        }
                        msg = String.format(mActivity.getString(R.string.live_chat_kickout_text), ack.getDNickName());
                    } else {//直播间被踢
                        msg = mActivity.getString(R.string.live_chat_kickouted_text);
                        com.blankj.utilcode.util.ToastUtils.showShort(msg);
                    }
                    break;
                case 11:             //黑名单禁止登陆
                    if (ack.getDUserID() != ToolNumber.toLong(selfid)) {
                        msg = String.format(mActivity.getString(R.string.live_chat_block_accout_text), ack.getDNickName());
                    } else {//被封号
                        msg = mActivity.getString(R.string.live_chat_block_accout_me_text);
                    }
                    break;
                default:
                    break;
            }
            // Unhandled states leave msg empty, so no row is added.
            if (ToolText.isEmptyOrNull(msg)) {
                return;
            }
            addChatMsg(new RoomUserInfo(ack, msg, ack.getDUserID(), 12), true);
        } else if (error == 2019) {
            ToastUtils.getshortToast(mActivity, mActivity.getString(R.string.have_not_permission));
        }
    }

    @Override
    public void setRechargeCompleteUI(Room.RechargeCompleteAck ack) {
        long diamondsBalance = ack.getDiamondsBalance();
        UserConfig.getInstance().setUserDiamond(diamondsBalance);
        if (mFragmentDialogGift != null) {
            mFragmentDialogGift.updateDiamonds();
        }
        if (mGooglePayDialog != null) {
            mGooglePayDialog.upDateGold(diamondsBalance);
        }
    }

    @Override
    public void setNoticeUI(Room.Notice ack) {
        interceptMsg();
        addChatMsg(new RoomUserInfo(ack, 3), true);
    }

    @Override
    public void setLiveEndUI(Room.LiveEndAck ack, int error) {
        if (error != 0) {
            //直播结束
            mActivity.finishLiveActivitya();
            return;
        }
        if (ToolNumber.toLong(selfid) == ack.getUid()) {
            ImManager.getInstance().exitRoom();
            Intent intent = new Intent(mActivity, ActivityEndLive.class);
            byte[] liveEnd = ack.toByteArray();
            intent.putExtra("livetype", "brocaster");
            intent.putExtra("liveendack", liveEnd);
            intent.putExtra("isfollowedanchor", mBeFollow);
            mActivity.startActivity(intent);
            mActivity.finishLiveActivitya();
            UserConfig.getInstance().setIsLiving(false);
            mActivity.releaseZego(false);
        } else {
            ImManager.getInstance().exitRoom();
            Intent intent = new Intent(mActivity, ActivityEndLive.class);
            byte[] liveEnd = ack.toByteArray();
            intent.putExtra("livetype", "auidence");
            intent.putExtra("liveendack", liveEnd);
            intent.putExtra("isfollowedanchor", mBeFollow);
            mActivity.startActivity(intent);
        }
    }

    @Override
    public void setBarragePriceUI(Room.GetBarragePriceAck ack) {
        List<Room.BarragePrice> bpList = ack.getBpList();
        Room.BarragePrice price = bpList.get(0);
        mRoomBarragePrice = price.getPrice();

        price = bpList.get(1);
        mLobbyBarrageePrice = price.getPrice();
    }


    @Override
    public void setRewardsUI(Room.Rewards rewardsAck) {
        long newBalancel = rewardsAck.getBalance();
        if (newBalancel > 0 && String.valueOf(rewardsAck.getSUserId()).equals(selfid)) {
            UserConfig.getInstance().setUserDiamond(newBalancel);
        }
        if (rewardsAck.getShowType().getNumber() > 0) {
            showLuckyRewardDamnuView(rewardsAck);
        }
    }


    @Override
    public void noMoney() {
        // The positive button opens the recharge dialog; dismissing just closes the alert.
        shownoMoneyDialog(mActivity, (dialog, which) -> showRechargeDialog(), dialog -> dialog.dismiss());

    }

    @Override
    public void setErrMsgAck(Base.ErrMsgAck ack) {
        if (ack == null || mActivity == null) {
            return;
        }

        // Error messages are turned into chat rows by LikeRewardHelper, which calls back to
        // refresh the list.
        LikeRewardHelper.getInstance().dispatchErrMsg(mActivity, ack, mChatList, LivePageBaseZegoNew.this::chatListNotifyDataChange);
    }

    private void showRichGiftDamnuChannel(Room.SendGiftAck ack) {
        // Only acks with show equal to 1 produce a rich-gift danmaku.
        int show = ack.getShow();
        if (show == 1 && liveDanmakuChannelView != null) {
            liveDanmakuChannelView.addDanmu(new RichGiftDanmakuEntity(ack));
        }
    }

    /**
     * Set by a tap on the audience count and consumed by the next setUserListUI, which opens the
     * dialog and clears it.
     */
    private boolean isOpenUserListDialog = false;

    @Override
    public void setAwardUI(Room.LikeAck ack) {
        Log.d("点亮", ack.getRoomId()+"----"+mAnchorRoomid);
        if (isActivityUnValid() || ack.getRoomId() != mAnchorRoomid) {
            return;
        }
        LikeRewardHelper.getInstance().dispatchLikeRewardMsg(mActivity, ack, mChatList, vHeartReward, tvHeartReward,rlHeartParent ,LivePageBaseZegoNew.this::chatListNotifyDataChange);
        if (selfid.equals(String.valueOf(ack.getUid()))) {//自己点赞，加钻石
            goldBalance = goldBalance + ack.getRewardDiamonds();
            if (tvQuickSendDiamond != null) {
                tvQuickSendDiamond.setText(String.valueOf(goldBalance));
            }
        }
    }

    @Override
    public void setFollowMsgUI(Room.FollowAck ack) {
        interceptMsg();
        if (ack.getFollow()) {
            if (ack.getFollowUid() == mAnchorId) {
                addChatMsg(new RoomUserInfo(ack, true, ack.getUid(), 10), true);
            } else if (ack.getUid() == ToolNumber.toInt(selfid)) {
                addChatMsg(new RoomUserInfo(ack, false, ack.getUid(), 10), true);
            }
        }
    }

    @Override
    public void setShareMsgUI(Room.ShareAck ack) {
        if (ack.getRoomId() != mAnchorRoomid) {
            return;
        }
        interceptMsg();
        if (selfid.equals(String.valueOf(ack.getUid()))) {
            addChatMsg(new RoomUserInfo(ack, -1, -1, 11), true);
        } else {
            addChatMsg(new RoomUserInfo(ack, (int)ack.getRoomId(), (int)ack.getAnchorUid(), 11), true);
        }
    }

    @Override
    public void setLuckyEggsMsgUI(Room.LuckyRewardsAck ack) {
        if (isActivityUnValid()) {
            return;
        }
        // The helper is told whether the eggs reward belongs to this room, so it can decide what
        // to show for other rooms.
        LuckyEggsMsgHelper.getInstance().dispatchLuckyEggsRewardMsg(mActivity, ack, luckyEggsAnimView, mChatList, liveDanmakuChannelView, ack.getRoomId() == mAnchorRoomid, LivePageBaseZegoNew.this::chatListNotifyDataChange);
    }

    @Override
    public void setBuyVipMsgUI(Room.BuyVipAck ack) {
        if (isActivityUnValid()) {
            return;
        }
        if (String.valueOf(ack.getUid()).equals(selfid)) {
            return;
        }
        interceptMsg();
        addChatMsg(new RoomUserInfo(ack, ack.getUid(), (int) mAnchorRoomid, 14), true);
        chatListNotifyDataChange();
    }

    @Override
    public void setCharmRankUI(Room.UpdateCharmRankingAck ack) {
        LogUtils.loge("接收到魅力榜---->"+ack.getPosition());
    }

    @Override
    public void setReceivedPkInviteUI(Pk.SomeoneInviteAck ack) {
        if (String.valueOf(ack.getUid()).equals(selfid)) {
            if (roomPkWaitingView != null) {
                roomPkWaitingView.setPkId(ack.getPkid());
                roomPkWaitingView.setRoomPkWaitingData(ack.getDhead());
                ivRoomPk.setEnabled(false);
            }
        } else {
            if(mActivity == null || mActivity.isFinishing()) {
                return;
            }
            receivePkDialog = new RoomReceivePkDialog();
            receivePkDialog.setPkReceiveCallBack(isAccept -> {
                LiveZegoBaseActivity.setPublishStreamID();
                ImManager.getInstance().sendInvitePkResult(isAccept,LiveZegoBaseActivity.getPublishStreamID(),ack.getPkid());
                if (webGameDialog != null) {
                    webGameDialog.dismissAllowingStateLoss();
                }
                if(gameDialog != null) {
                    gameDialog.dismissWeb();
                }
            });
            receivePkDialog.setInviterData(ack);
            receivePkDialog.show(mActivity.getSupportFragmentManager(), "received_pk");
        }

        hideKeyboard();
    }

    @Override
    public void setPkInviteCancelUI(Pk.PkInviteCancelAck ack) {
        // Cancelling the invite re-enables the PK button and closes the receive dialog if it is
        // showing.
        ivRoomPk.setEnabled(true);
        if (receivePkDialog != null) {
            if (receivePkDialog.getShowsDialog()) {
                receivePkDialog.dismiss();
            }
        }
    }

    @Override
    public void setInvitePkResultUI(Pk.PkInviteAck ack) {
        if (ack == null || ack.getState() == null) {
            return;
        }
        ivRoomPk.setEnabled(true);
        BusinessPk.dispatchInvitePkResult(mActivity,ack,mChatListBean,roomPkDetailView,roomPkStartAnimView,roomPkWaitingView,myselfIsAnchor,mAnchorId,(pkId, streamId) -> {
            mIsCurrentPkEnded = false;
            startPkJoinLive(ack.getPkEndTime(),ack.getStreamId(),true);
        });
    }

    @Override
    public void setStartPunishUI(Pk.StartPunishAck ack) {
        if (roomPkDetailView != null) {
            roomPkDetailView.setPkCountDownTime(ack.getPunishEndTime());
            long surplusTime = ack.getPunishEndTime() - System.currentTimeMillis()/1000;
            roomPkDetailView.showPkPunishView(ack.getWinnerUid(), surplusTime > 10);
        }
    }

    @Override
    public void setPunishCancelPkUI(Pk.CancelPunishAck ack) {
        mIsCurrentPkEnded = true;
        if (mActivity == null) {
            return;
        }
        mActivity.endJoinLive();
        if (roomPkDetailView != null) {
            roomPkDetailView.showPkAndPunishEnd();
        }
        if (myselfIsAnchor) {
            ZGFilterHelper.sharedInstance().getZegoLiveRoom().stopPublishing();
            mActivity.startPublishing();
        }
        if (myselfIsAnchor) {
            ivRoomPk.setVisibility(View.VISIBLE);
        }
        setRoomTextureViewClickListener(false);
    }

    @Override
    public void setPkGiftStateUI(Pk.PkGiftStateAck ack) {
        if (roomPkDetailView != null) {
            roomPkDetailView.showPkSendGift(ack, mAnchorId);
        }
    }

    @Override
    public void setRefuseAllInviteAckUI(Pk.RefuseAllInviteAck ack) {
        LogUtils.loge("收到pk的按钮状态--->"+ack.getIsRefuse());
        isRefuseAllInvent = ack.getIsRefuse();

    }

    @Override
    public void msgErrorMessage(int errorType, int errorCode) {
        if (mActivity == null || mActivity.isFinishing() || CallDataManager.getInstance().isInCall()) {
            return;
        }
        if (errorCode == 1004) {//钻石余额不足
            noMoney();
        }
        if (errorCode == 2019) {
            RoomUserInfo msg = new RoomUserInfo(mActivity.getString(R.string.have_not_permission), 3);
            addChatMsg(msg, true);
        }
    }

    @Override
    public void setAudienceEnterRoomUI(Pk.PkEnterRoomAck ack) {
        if (ack == null || mChatListBean == null || mIsCurrentPkEnded) {
            return;
        }
        long suid = ack.getSuid();
        long duid = ack.getDuid();
        if (roomPkDetailView != null) {
            roomPkDetailView.setPkHostAndGuest(ack.getShead(), ack.getSnick(), suid, ack.getSWintime(), suid == mAnchorId);
            roomPkDetailView.setPkHostAndGuest(ack.getDhead(), ack.getDnick(), duid, ack.getDWintime(), duid == mAnchorId);
            roomPkDetailView.setPkId(ack.getPkid());
            roomPkDetailView.setRoomId((int) (suid == mAnchorId ? ack.getDroomid() : ack.getSroomid()));
        }
        String playStreamId = suid == mAnchorId ? ack.getDStreamId() : ack.getSStreamId();
        if (ToolText.isNotEmpty(playStreamId)) {
            startPkJoinLive(ack.getPkEndUtctime(), playStreamId, false);
            if (ack.getWinnerUid() > 0 && roomPkDetailView != null) {
                roomPkDetailView.setPkCountDownTime(ack.getPunishEndUtctime());
                roomPkDetailView.showPkPunishView(ack.getWinnerUid(), true);
            }
        }
    }

    @Override
    public void setAnchorEnterRoomUI(Pk.PkAnchorEnterRoomAck ack) {
        if (ack == null) {
            return;
        }
        ivRoomPk.setVisibility(ack.getCanPk() ? View.VISIBLE : View.GONE);
        boolean isNowPk = ack.getNowPk(); //是否正在pk中
        if (isNowPk) {
            long suid = ack.getSuid();
            long duid = ack.getDuid();
            if (roomPkDetailView != null) {
                roomPkDetailView.setPkHostAndGuest(ack.getShead(), ack.getSnick(), suid, ack.getSWintime(), suid == mAnchorId);
                roomPkDetailView.setPkHostAndGuest(ack.getDhead(), ack.getDnick(), duid, ack.getDWintime(), duid == mAnchorId);
                roomPkDetailView.setPkId(ack.getPkid());
                roomPkDetailView.setRoomId((int) (suid == mAnchorId ? ack.getDroomid() : ack.getSroomid()));
            }
            String playStreamId = suid == mAnchorId ? ack.getDStreamId() : ack.getSStreamId();
            if (ToolText.isNotEmpty(playStreamId)) {
                startPkJoinLive(ack.getPkEndUtctime(), playStreamId, false);
            }
        }
    }

    @Override
    public void setHaveEnvelopeAck(Redenvelopes.HaveEnvelopeAck ack) {
        if (ack == null) {
            return;
        }
        int envelopeNum = ack.getEnvelopeNum();
        List<Redenvelopes.Envelope> envList = ack.getEnvList();
        LiveRedPacketManager.getInstance().cacheRedPacket(envList);
        if (envelopeNum > 0 && ToolList.getSize(envList) > 0) {
            liveRedPacketView.setRedPacketAmount(envelopeNum, true);
        }
    }

    @Override
    public void setGetEnvelopeCfgAck(Redenvelopes.GetEnvelopeCfgAck ack) {
        if (ack == null) {
            return;
        }
        mEnvelopeCfgAck = ack;
    }

    @Override
    public void setSendEnvelopeAck(Redenvelopes.SendEnvelopeAck ack) {
        if (ack == null) {
            return;
        }
        if (ack.getState().getNumber() == 0) {//0: 成功
            if (gameDialog != null) {
                gameDialog.dismissRedDialog();
            }
            UserConfig.getInstance().setUserDiamond(ack.getDiamonds());
            tvQuickSendDiamond.setText(String.valueOf(ack.getDiamonds()));
        } else if (ack.getState().getNumber() == 1) {//1: 余额不足
            noMoney();
        } else {
            ToastUtils.showTaost(mActivity, mActivity.getString(R.string.send_red_bag_faild));
        }
    }

    @Override
    public void setOpenEnvelopeAck(Redenvelopes.OpenEnvelopeAck ack) {
        if(ack == null) {
            return;
        }
        liveRedPacketView.setOpenEnvelopeAck(ack, mAnchorId, mBeFollow);
        int ackState = ack.getState().getNumber();
        int redPacketAmount;
        if(ackState == 0) {//0:抢成功
            redPacketAmount = LiveRedPacketManager.getInstance().removeRedPacket(ack.getEnvelopeId());
            liveRedPacketView.setRedPacketAmount(redPacketAmount, false);
            UserConfig.getInstance().setUserDiamond(ack.getDiamonds());
            tvQuickSendDiamond.setText(String.valueOf(ack.getDiamonds()));
        } else if(ackState == 1) {//1:已经被抢完
            redPacketAmount = LiveRedPacketManager.getInstance().removeRedPacket(ack.getEnvelopeId());
            liveRedPacketView.setRedPacketAmount(redPacketAmount, false);
        }else if(ackState == 2 && mActivity != null) {//2:抢失败
            ToolToast.showToast(mActivity.getString(R.string.live_red_packet_open_failed));
        }
    }

    @Override
    public void setGetEnvelopeAck(Redenvelopes.GetEnvelopeAck ack) {
        if(ack == null) {
            return;
        }
        LiveRedPacketManager.getInstance().cacheRedPacket(ack.getEnv());
        List<Redenvelopes.Envelope> list = LiveRedPacketManager.getInstance().getAllRedPacket();
        liveRedPacketView.setRedPacketAmount(list.size(), true);
    }

    @Override
    public void setEnvelopesFlagAck(Redenvelopes.EnvelopesFlagAck ack) {
        if(ack == null) {
            return;
        }
        if(liveDanmakuChannelView != null) {
            liveDanmakuChannelView.addDanmu(new RedPacketDammakuEntity(ack, mAnchorRoomid));
        }
    }

    @Override
    public void setEnvChatMsgAck(Redenvelopes.ChatMsgAck ack) {
        if(ack == null || mActivity == null) {
            return;
        }
        LiveRedPacketMsgManager.getInstance().dispatchLiveRedPacketMsg(mActivity, ack, mChatList, LivePageBaseZegoNew.this::chatListNotifyDataChange);
    }

    @Override
    public void setRoomTipAck(Room.TipAck ack) {
        if(ack.getUid() == mAnchorId) {
            LivePrivilegeManager.getInstance().dispatchPrivilege(mActivity, "", "", ack.getTip(), 0, true, null);
        }
    }

    @Override
    public void setFirstClickHeart(Room.LikedThisAck ack) {
        if(ack == null || mActivity == null) {
            return;
        }
        LikeRewardHelper.getInstance().setFirstClickHeart(mActivity, ack, mChatList, this::chatListNotifyDataChange);
    }

    @Override
    public void noticeRoomRefreshRecommend(Room.RemoveRoom ack) {
        if(ack == null) {
            return;
        }
        if(mActivity instanceof ZegoPlayActivity) {
            ((ZegoPlayActivity)mActivity).removeFinishRoom(ack);
        }
    }

    @Override
    public void shoBanDialog(Room.ChatAck chatAck) {
        Base.PrivilegeTip tip = chatAck.getTip();
        if (tip != null && ToolText.isNotEmpty(tip.getReason()) && ToolText.isNotEmpty(tip.getBeginTime())) {
            LivePrivilegeManager.getInstance()
                    .dispatchPrivilege(mActivity, tip.getTitle(), tip.getBeginTime(), tip.getReason(),
                            tip.getDuration(), false, null);
        } else {
            ToastUtils.showTaost(mActivity, mActivity.getString(R.string.you_have_been_muted));
        }
    }

    @Override
    public void getGameState(Game.GameState state) {
        if(state.getState() > 0) {
            ivTurntable.setVisibility(View.VISIBLE);
        } else {
            ivTurntable.setVisibility(View.GONE);
            if(webGameDialog != null) {
                webGameDialog.dismiss();
            }
        }
        GameBean game = GameCacheHelper.getInstance().getGame(state.getIdValue());
        if(game != null) {
            Glide.with(mActivity).load(game.getImgUrl()).into(ivTurntable);
            gameUrl = game.getWebUrl();
        }
        if(gameDialog != null) {
            gameDialog.setGameType(state.getState());
        }
        gameStatus = state.getState();
    }

    @Override
    public void showGameDanmu(Room.GameShow game) {
        if(liveDanmakuChannelView != null) {
            liveDanmakuChannelView.addDanmu(new GameDanmakuEntity(game));
        }
    }

    @Override
    public void showGameInvite(Room.GameInviteAck ack) {
        GameBean game = GameCacheHelper.getInstance().getGame(ack.getGameId());
        if(game != null) {
            String inviteMsg = String.format(mActivity.getString(R.string.game_invite_chat), game.getName());
            RoomUserInfo msg = new RoomUserInfo(inviteMsg, 2);
            addChatMsg(msg, true);
        }
    }

    /**
     * Starts a PK join-live when a stream id is known. The anchor's current publish is stopped and
     * restarted through startPublishing(false). The countdown is set, the opponent's stream
     * joined, the PK button hidden and host-view taps switched to gifts.
     */
    private void startPkJoinLive(long pkEndTime, String streamId, boolean isPkInitiator) {
        if(mActivity != null && ToolText.isNotEmpty(streamId)) {
            mActivity.setIsJoinLiveMode(true);
            if(myselfIsAnchor) {
                ZGFilterHelper.sharedInstance().getZegoLiveRoom().stopPublishing();
                mActivity.startPublishing(false);
            }
            if(roomPkDetailView != null) {
                roomPkDetailView.setPkCountDownTime(pkEndTime);
            }
            mActivity.startJoinLive(streamId, isPkInitiator);
            ivRoomPk.setVisibility(View.GONE);
            setRoomTextureViewClickListener(true);
        }
    }

    /**
     * Only audience members get the host view tap, which opens the gift dialog for the anchor
     * during PK. Passing false removes it. The anchor's own view is never wired.
     */
    private void setRoomTextureViewClickListener(boolean isPK) {
        if(mActivity == null) {
            return;
        }
        if(roomPkDetailView != null
                && roomPkDetailView.getHostTexturePlaceView() != null) {
            if(myselfIsAnchor) {
                return;
            }
            roomPkDetailView.getHostTexturePlaceView().setOnClickListener(isPK ?
                    v -> {
                        if(mChatListBean != null) {
                            showGiftDialog(mAnchorId, mChatListBean.getNick());
                        }
                    } : null);
        }
    }


    /**
     * Sorts userlist by rich level from highest to lowest, keeps the first 20 and reverses them.
     * Example: 25 users leave the top 20 in the strip, ordered from the lowest of those 20 to the
     * highest.
     */
    private void refreshHoriztalUserList() {
        if (mHoriztalUserList == null) {
            mHoriztalUserList = new ArrayList<>();
        }
        mHoriztalUserList.clear();
        Collections.sort(userlist, (user, t1) -> Integer.compare(t1.getRichLevel(), user.getRichLevel()));
        if (ToolList.getSize(userlist) > 20) {
            mHoriztalUserList.addAll(userlist.subList(0, 20));
        } else {
            mHoriztalUserList.addAll(userlist);
        }
        Collections.reverse(mHoriztalUserList);
        recyclerViewAdapter.setList(mHoriztalUserList);
    }


    private boolean isActivityUnValid() {
        if (mActivity == null || mActivity.isFinishing()) {
            return true;
        }
        return false;
    }

    /**
     * 钻石不足提醒
     *
     * @param context
     */
    private void shownoMoneyDialog(Context context, DialogInterface.OnClickListener listener, DialogInterface.OnDismissListener dialogOnDismisListener) {
        new AlertDialog.Builder(context)
                .setMessage(R.string.diamond_recharge_tips)
                .setPositiveButton(R.string.recharge, listener)
                .setNegativeButton(R.string.cancel, null)
                .setOnDismissListener(dialogOnDismisListener)
                .create()
                .show();
    }

    protected void hideFocusBt() {
        ivAnchorFollow.setVisibility(View.GONE);
    }

    protected void showFocusBt() {
        ivAnchorFollow.setVisibility(View.VISIBLE);
    }

    /**
     * While true, chatListNotifyDataChange skips refreshes and interceptMsg counts unseen messages
     * in messageCount.
     */
    private boolean isStopRefreshMsg = false;
    private int messageCount = 0;

    /**
     * Unfreezes the chat list, hides the unread badge and refreshes so rows added meanwhile
     * appear.
     */
    private void openRefreshToList() {
        isStopRefreshMsg = false;
        tvUnReadMsg.setVisibility(View.GONE);
        chatListNotifyDataChange();
    }

    private void stopRefeshAudioChatList() {
        isStopRefreshMsg = true;
    }

    /**
     * Example: three messages while frozen show a badge of 3 plus the label. Any message while not
     * frozen hides the badge and resets the count to 0.
     */
    private void interceptMsg() {
        if (isStopRefreshMsg) {
            messageCount++;
            tvUnReadMsg.setVisibility(View.VISIBLE);
            tvUnReadMsg.setText(messageCount + "条新消息");
        } else {
            tvUnReadMsg.setVisibility(View.GONE);
            messageCount = 0;
        }
    }

    /**
     * chatNickName and atAimId below are the target of the @ or private mode. Cards set them, and
     * hiding the keyboard resets the mode to 0 with an empty name.
     */
    private int chattype = 0;//0公聊、1@、2私聊
    private String chatNickName = "";
    private long atAimId;

    @SuppressLint("StringFormatInvalid")
    private void sendRoomChat() {
        String strMsgContent = etRoomChat.getText().toString().trim();
        if (TextUtils.isEmpty(strMsgContent)) {
            ToastUtils.showTaost(mActivity, mActivity.getString(R.string.input_cannot_be_null));
        } else { //输入内容
            if (cbChatTypeSwitch.isChecked()) {//弹幕
                if (chattype == 2) {
                    ToastUtils.showTaost(mActivity, mActivity.getString(R.string.pwd_room_no_private_talk));
                } else {
                    if (isRoomBarrage) {
                        ImManager.getInstance().sendBarrage(strMsgContent, 0);
                        etRoomChat.setText("");
                    } else {
                        ImManager.getInstance().sendBarrage(strMsgContent, 1);
                        etRoomChat.setText("");
                    }
                }
            } else {
                if (chattype == 0) { //自由聊天
                    ImManager.getInstance().sendChat(strMsgContent, mAnchorId, Base.ChatType.PUBLIC);
                    etRoomChat.setText("");
                } else if (chattype == 1) {//@
                    ImManager.getInstance().sendChat(strMsgContent, atAimId, Base.ChatType.AT);
                    // Example: nick "Ann" gives "@Ann:  " (7 characters) and a selection of 5,
                    // which puts the cursor just after the colon.
                    etRoomChat.setText("@" + chatNickName + ":  ");
                    etRoomChat.setSelection(chatNickName.length() + 2);
                } else if (chattype == 2) {//私聊
                    ImManager.getInstance().sendChat(strMsgContent, atAimId, Base.ChatType.PRIVATE);
                    String quietlyText = String.format(mActivity.getString(R.string.quietly), chatNickName);
                    etRoomChat.setText(quietlyText);
                    etRoomChat.setSelection(quietlyText.length());
                }
            }
        }
    }

    /**
     * Row index of the clip currently playing and of the current reply target; -1 means none.
     * clearOldChatListData looks both rows up again after a trim.
     */
    private int palyLastPosition = -1;
    private int replayLastPosition = -1;

    /**
     * Clears the reply target, restores the long-press label and unmarks the reply row if there is
     * one.
     */
    private void cancelReply() {
        audioReplyId = 0;
        tvLongSendmsg.setText(mActivity.getString(R.string.long_click_send));
        tvLongSendmsg.setTextColor(ContextCompat.getColor(mActivity, R.color.white40));
        if (replayLastPosition != -1) {
            mChatList.get(replayLastPosition).setReply(false);
            mChatAdapter.notifyItemChanged(replayLastPosition);
            replayLastPosition = -1;
        }
    }

    private void sendAudioChat(String strMsgContent, int alength) {
        if (audioReplyId == 0) {
            ImManager.getInstance().sendAudioChat(strMsgContent, alength, mAnchorId, Base.ChatCategory.Audio);
        } else {
            ImManager.getInstance().sendAudioChatAT(strMsgContent, alength, audioReplyId, Base.ChatCategory.Audio);
        }
    }

    /**
     * Longest voice clip allowed in whole seconds. Plain or expired users may send 10 s, and VIP
     * levels 1 to 5 add 5 s per level, so level 3 allows 25 s. Any other VIP value rejects the
     * clip.
     */
    private boolean checkVip(int audioTime) {
        int vip = UserConfig.getInstance().getVip();
        boolean vipExpired = UserConfig.getInstance().getVipExpired();
        if (vip == 0 || vipExpired) {// 普通用户最长10s
            return audioTime <= 10;
        } else if (vip == 1) {//vip1最长15s
            return audioTime <= 15;
        } else if (vip == 2) {//vip2最长20s
            return audioTime <= 20;
        } else if (vip == 3) {//vip3最长25s
            return audioTime <= 25;
        } else if (vip == 4) {//vip4最长30s
            return audioTime <= 30;
        } else if (vip == 5) {//vip5最长35s
            return audioTime <= 35;
        }
        return false;
    }

    /**
     * Uploads the recorded clip under a user id, date and millisecond name ending in .aac. With no
     * OSSHelper yet, it starts fetching credentials, shows a failure toast and drops the clip.
     * After a successful upload, the stored name and length are sent as a voice chat and the reply
     * target is cleared 300 ms later.
     */
    private void getOSSAndUploadAudio(final int durtion) {
        final String fileName = UserConfig.getInstance().getUserId() + "/" + ToolDate.getCurrentData() + "/" + System.currentTimeMillis() + ".aac";
        LogUtils.logw("fileName--" + fileName);
        if (ossHelper == null) {
            initOss();
            if (mActivity != null) {
                ToolToast.showToast(mActivity.getString(R.string.failed));
            }
            return;
        }
        ossHelper.ossUpload(fileName, ApplicationBase.getInstance().AUDIO_FILE_DIR + "/audioRecord", new OnOssuploadListener() {
            @Override
            public void onUploadSuccess() {
                LogUtils.loge("上传成功~~~~");
                sendAudioChat(fileName, durtion);
                MainHandler.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cancelReply();
                    }
                }, 300);

            }

            @Override
            public void onUploadFailure() {
                LogUtils.loge("上传失败~~~~");
            }

            @Override
            public void onProgress(long currentSize, long totalSize) {

            }
        });
    }

    private OSSHelper ossHelper;

    /**
     * Fetches STS credentials and builds the OSSHelper from the access key id, secret and security
     * token. A server-side error shows its message; a failed request does nothing.
     */
    private void initOss() {
        RetrofitServiceManager.getInstance().getLivingService().queryStsInfo(CustomRequestBody.create(new RequestParams()))
                .compose(ToolRx.processDefault(mActivity))
                .safeSubscribe(new BaseObserver<NetResponseWithData<STSInfoBean>>() {
                    @Override
                    protected void onResponse(boolean isSuccess, NetResponseWithData<STSInfoBean> result) {
                        if (!isSuccess) {
                            return;
                        }
                        if (result.isResultOk()) {
                            ossHelper = new OSSHelper();
                            ossHelper.initOSS(result.getData().getAccess_key_id(), result.getData().getAccessKeySecret(), result.getData().getSecurityToken());
                        } else {
                            ToastUtils.showTaost(mActivity, result.getErrmsg());
                        }
                    }
                });
    }

    protected UserCardDialog mUserCardDialog;

    /**
     * Builds a new card each time. If the card's follow status changes for the anchor, the follow
     * button and mBeFollow are updated. Card actions open report or action lists, start @ or
     * private chat, send gifts and handle mic actions.
     */
    protected void openUserCard(UserInfoBean userInfoBean, int onMic, int micPosition, int isMute, int isSelf) {
        mUserCardDialog = new UserCardDialog();
        //用户名片
        mUserCardDialog.setDialogMsg(userInfoBean, myselfIsAnchor, isChatRoom, onMic, mAnchorId);
        mUserCardDialog.show(mActivity.getSupportFragmentManager(), "UserCardDialog");
        mUserCardDialog.setFollowStatusListener(new UserCardDialog.onFollowStatusListener() {
            @Override
            public void onFollowStatusChange(boolean isFollow, long uid) {
                if(mAnchorId == uid) {
                    if(isFollow) {
                        followSuccess();
                    } else {
                        showFocusBt();
                        ToastUtils.getshortToast(mActivity, mActivity.getString(R.string.unfocus_success));
                        mBeFollow = false;
                    }
                }
            }
        });
        mUserCardDialog.setClickListener(new UserCardDialog.ClickListener() {
            @Override
            public void clickReport(long uid) {
                showRoomActionDialog(uid, 0, onMic, micPosition, isMute, 0, 0, 0);
            }

            @Override
            public void sendgGift(long uid, String nick) {
                showGiftDialog(uid, nick);
                if (mUserCardDialog != null) {
                    mUserCardDialog.dismissAllowingStateLoss();
                }
            }

            // showMessage opens the editor first, then the @ mode and prefix are set; the prefix
            // cursor lands after the colon, as in sendRoomChat.
            @Override
            public void cardAtOther(long uid, String nick) {
                chatNickName = nick;
                if (mUserCardDialog != null) {
                    mUserCardDialog.dismissAllowingStateLoss();
                }
                showMessage();
                chattype = 1; //@
                atAimId = uid;
                etRoomChat.setText("@" + nick + ":  ");
                etRoomChat.setSelection(nick.length() + 2);
            }

            @Override
            public void cardAction(long aimId, boolean isSelfCard, int menuType, int style, int vip) {
                showRoomActionDialog(aimId, 1, onMic, micPosition, isMute, menuType, style, vip);
            }

            @Override
            public void cardMicAction(long aimId, int action) {
                // With isSelf 1, both actions take the local user off the mic. Otherwise 0 invites
                // the card's user (uid of the first data entry) to micPosition and 1 kicks them.
                if (isSelf == 1) {
                    if (action == 0) {//下麦
                        ImManager.getInstance().sendOffMic();
                    } else if (action == 1) {
                        ImManager.getInstance().sendOffMic();
                    }
                } else {
                    if (action == 0) {//邀请上麦
                        ImManager.getInstance().sendInviteMic(1, userInfoBean.getData().get(0).getUid(), micPosition);
                    } else if (action == 1) {
                        ImManager.getInstance().sendKickMic(userInfoBean.getData().get(0).getUid());
                    }
                }
            }

            @Override
            public void sendPillowTalk(long aimId, String nick) {
                chatNickName = nick;
                if (mUserCardDialog != null) {
                    mUserCardDialog.dismissAllowingStateLoss();
                }
                if (mRoomUserListDialog != null) {
                    mRoomUserListDialog.dismissAllowingStateLoss();
                }
                showMessage();
                chattype = 2; //私信
                atAimId = aimId;
                String s = String.format(mActivity.getString(R.string.quietly), nick);
                etRoomChat.setText(s);
                etRoomChat.setSelection(s.length());
            }
        });
    }
    /**
     * Empties the local list and asks for up to 200 users; the reply rebuilds it in setUserListUI.
     */
    protected void refreshUserlist() {
        userlist.clear();
        mUserSet.clear();
        ImManager.getInstance().getUserList(200, 0);
    }

    protected RoomUserListDialog mRoomUserListDialog;

    /**
     * The dialog is reused and not reopened while visible. userlist is reversed in place before
     * use, so the descending order from setUserListUI becomes ascending. Listeners are set again
     * on every open.
     */
    private void openUserListDialog(int size) {
        if (mRoomUserListDialog == null) {
            mRoomUserListDialog = new RoomUserListDialog();
        }
        if (mRoomUserListDialog.isVisible()) {
            return;
        }
        Collections.reverse(userlist);
        mRoomUserListDialog.setDialogMsg(userlist, size);
        if (!mRoomUserListDialog.isAdded() && !mRoomUserListDialog.isVisible() && !mRoomUserListDialog.isRemoving()) {
            mRoomUserListDialog.show(mActivity.getSupportFragmentManager(), "RoomUserListDialog");
        }
        mRoomUserListDialog.setClickListener(new RoomUserListDialog.ClickListener() {
            @Override
            public void clickToCenter(long uid) {
                mGetInfoHelper.reqUserInfo(uid, UserConfig.getInstance().getUserToken());
            }

            @Override
            public void clickTo1v1(long aimId) {
                mUserListClickPurpose = true;
                mUserListClickId = aimId;
                ImManager.getInstance().exitRoom();
            }
        });
    }

    protected FragmentGiftDialog mFragmentDialogGift;
    private IGiftOperation mGiftOperationImpl;
    private WebpAnimLoader mWebpAnimLoader;

    /**
     * Requests a fresh gift list each time. Sender and actor are the local user, and the receiver
     * and name are the given target. The last combo gift, if any, is preselected, and the room id
     * is cast to int. If the dialog is already active, only its arguments change. Anything thrown
     * by show is caught and ignored.
     */
    protected void showGiftDialog(long aimId, String nick) {
        if (helper == null) {
            helper = new GiftListRefreshHelper(mActivity);
        }
        helper.reqGiftList();
        if (mFragmentDialogGift == null) {
            mFragmentDialogGift = new FragmentGiftDialog();
        }
        Bundle bundle = new Bundle();
        GiftDialogParamsModel modle = new GiftDialogParamsModel();
        modle.setCallId(ToolNumber.toLong(UserConfig.getInstance().getUserId()));
        modle.setReceiverUserId(aimId);
        modle.setGiftActionId(ToolNumber.toLong(UserConfig.getInstance().getUserId()));
        modle.setToName(nick);
        if(mNowGiftModle != null){
            modle.setGiftCount(mNowGiftModle.getGiftCount());
            modle.setGiftId(mNowGiftModle.getGiftId());
        }
        bundle.putParcelable("key_gift_params_model", modle);
        bundle.putInt("key_vip_room_id", (int) mAnchorRoomid);

        mFragmentDialogGift.setArguments(bundle);
        if(mFragmentDialogGift.isActive()) {
            return;
        }
        mFragmentDialogGift.setGiftOperationIml(getGiftOperationIml());
        try {
            mFragmentDialogGift.show(mActivity.getSupportFragmentManager(), "FragmentGiftDialogli");
        }catch (Throwable e){
        }
    }

    //充值
    @NonNull
    private IGiftOperation getGiftOperationIml() {
        if (mGiftOperationImpl == null) {
            // Created once; the gift dialog's recharge action opens showRechargeDialog.
            mGiftOperationImpl = LivePageBaseZegoNew.this::showRechargeDialog;
        }
        return mGiftOperationImpl;
    }


    protected FragmentDialogShare mFragmentShareDialog;
    private GooglePayDialog mGooglePayDialog;

    /**
     * Reused pay dialog, updated with the current room id and shown only when not already added.
     */
    private void showRechargeDialog() {
        if (mGooglePayDialog == null) {
            mGooglePayDialog = new GooglePayDialog();
        }

        mGooglePayDialog.setRoomId((int) mAnchorRoomid);
        if (!mGooglePayDialog.isAdded()) {
            mGooglePayDialog.show(mActivity.getSupportFragmentManager(), "ChinaPayDialog");
        }
    }


    /**
     * Per-option state of AnchorActionDialog, indexed by its type constants: the first three start
     * enabled and the last three disabled.
     */
    private boolean[] mIsEnable = {true, true, true, false, false, false};

    private boolean isOperationMenuOpen = false;
    /**
     * Keyboard lift distance, computed once from the first keyboard height times 1.2; for example
     * 800 px gives 960 px.
     */
    private int finalTransY = 0;

    private LiveRoomLuckyEggsAnimView luckyEggsAnimView;
    private ChatRoomOperatePopupWindow chatRoomOperatePopupWindow;
    private GameDialog gameDialog;
    private TextView tvQuickSendDiamond;
    /**
     * Diamond balance shown in the quick-send bar. It is set from own gift acks and raised by own
     * like rewards.
     */
    private long goldBalance;
    /**
     * Last gift the local user sent, used by the combo button. It is null when no combo is active.
     */
    private GiftDialogParamsModel mNowGiftModle;
    private CountDownProgressBar cpbGift;
    private ConstraintLayout clGiftClickParent;
    private TextView tvClickGiftNick;
    private ImageView ivCountinueGift;
    private TextView tvGiftClickCount;
    private LuckyRewardAnimView luckyRewardAnimView;
    private RelativeLayout vHeartReward;
    private TextView tvHeartReward;
    private RoomPkDetailView roomPkDetailView;
    private RoomPkWaitingView roomPkWaitingView;
    private RoomStartPkAnimView roomPkStartAnimView;
    private RoomReceivePkDialog receivePkDialog;
    //红包
    private LiveRedPacketView liveRedPacketView;
    protected ImageView ivTurntable;
    protected ImageView ivRoomPk;
    protected ImageView ivGameEntrance;
    private boolean isRefuseAllInvent;//是否拒绝所有pk邀请
    private GiftListRefreshHelper helper;

    //红包配置
    private Redenvelopes.GetEnvelopeCfgAck mEnvelopeCfgAck;
    private SimpleDraweeView ivRiderMove;
    private ViewStub vsHeart;
    //游戏链接
    String gameUrl;
    private int gameStatus;

    //语音录制
    protected AudioPopwin audioPopwin;


    /**
     * Captures the baseline translations of the chat list and gift layout. startLayoutTranslateY
     * animates from these values.
     */
    protected void onMeasure() {
        int specW = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int specH = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        ivAnchorFollow.measure(specW, specH);
        rlAnchorInfoParent.measure(specW, specH);
        clsRoomBottom.measure(specW, specH);
        lvRoomChatY = lvRoomChat.getTranslationY();
        giftLayoutY = giftLayout.getTranslationY();
    }

    /**
     * Clears the level animation and finishes the activity for the "brocaster" and "auidence"
     * roles only. Anything thrown is swallowed.
     */
    public void finishActivity() {
        try {
            if (mLvWebpHelper != null) {
                mLvWebpHelper.clearWebp();
            }
            if (mStrLiveType.equals("brocaster")) {
                finish();
            } else if (mStrLiveType.equals("auidence")) {
                finish();
            }
        } catch (Throwable e) {
        }
    }

    private void finish(){
        if (mActivity != null){
            if (!mActivity.isFinishing()){
                mActivity.finish();
            }
        }
    }


  /**
   * Unregisters from EventBus and releases the animation loader, creating one first if none
   * exists.
   */
  public void onActivityDestory() {
        EventBus.getDefault().unregister(this);

        getWebpAnimLoader().release(true);
    }

    /**
     * Posted 100 ms later so the keyboard is requested after showMessage has made the editor
     * visible and focused.
     */
    private void showKeyboard() {
        MainHandler.getInstance().postDelayed(() -> {
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(etRoomChat, InputMethodManager.SHOW_IMPLICIT);
        }, 100);
    }

    /**
     * Hides the keyboard through the focused view's window token, or the decor view's token when
     * nothing is focused. It then removes the background listener that showMessage installed.
     */
    private void hideKeyboard() {
        MainHandler.getInstance().postDelayed(() -> {
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // 隐藏软键盘
            if (imm.isActive() && mActivity.getCurrentFocus() != null) {
                if (mActivity.getCurrentFocus().getWindowToken() != null) {
                    imm.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            } else {
                if (mActivity.getWindow().getDecorView() != null &&
                        mActivity.getWindow().getDecorView().getWindowToken() != null) {
                    imm.hideSoftInputFromWindow(mActivity.getWindow().getDecorView()
                            .getWindowToken(), 0);
                }
            }
            csrlParent.setOnClickListener(null);
        }, 100);

    }

    /**
     * Keyboard open moves the chat and gift areas up. Keyboard close restores the bottom bar,
     * hides the editor and moves them back. It also ends any @ or private mode, clearing the text
     * and the target name.
     */
    private void softKeyboardListnenr() {
        SoftKeyBoardListenerNew.setListener(mActivity, csrlParent, clsChatEditParent,
                new SoftKeyBoardListenerNew.OnSoftKeyBoardChangeListener() {
                    @Override
                    public void keyBoardShow(int height) {
                        llMenuSetLayout(-height);
                    }

                    @Override
                    public void keyBoardHide(int height) {
                        clsRoomBottom.setVisibility(View.VISIBLE);
                        clsChatEditParent.setVisibility(View.GONE);
                        llMenuSetLayout(height);
                        if (chattype != 0) {
                            chattype = 0;
                            etRoomChat.setText("");
                        }
                        chatNickName = "";
                    }
                });
    }

    /**
     * Shows the editor in place of the bottom bar, focuses the input, opens the keyboard and lets
     * a background tap close it again.
     */
    public void showMessage() {
        clsChatEditParent.setVisibility(View.VISIBLE);
        clsRoomBottom.setVisibility(View.GONE);
        clsChatEditParent.requestFocus();
        etRoomChat.requestFocus();
        showKeyboard();
        csrlParent.setOnClickListener(clickListener);
    }

    /**
     * A positive height moves the areas back to their baseline; zero or negative moves them up by
     * finalTransY.
     */
    private void llMenuSetLayout(int height) {
        if (finalTransY == 0) {
            finalTransY = (int) Math.abs(height * 1.2f);
        }
        if (height > 0) {
            startLayoutTranslateY(0);
        } else {
            startLayoutTranslateY(-1);
        }
    }

    /**
     * Does nothing while frozen. Otherwise it trims old rows, refreshes the last row with payload
     * 1 and scrolls to it. Reinstalling the chat layout manager is part of each refresh; failures
     * are only logged.
     */
    protected synchronized void chatListNotifyDataChange() {
        if (isStopRefreshMsg) {
            return;
        }
        clearOldChatListData();
        mChatAdapter.notifyItemChanged(mChatAdapter.getItemCount() - 1, 1);
        try {
            mChatLinearLayManager.scrollToPositionWithOffset(mChatAdapter.getItemCount() - 1, Integer.MIN_VALUE);
            lvRoomChat.setLayoutManager(mChatLinearLayManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Trims only past 200 rows, removing the first 150. For example 201 rows leave 51. mChatList
     * is then pointed at the adapter's list and the whole adapter is refreshed. Errors are logged
     * and the list is left as it was.
     */
    private void clearOldChatListData() {
        try {
            if (mChatAdapter == null || mChatAdapter.getItemCount() <= 200) {
                return;
            }
            List<RoomUserInfo> removeList = null;
            List<RoomUserInfo> list = mChatAdapter.getList();
            RoomUserInfo playItem = palyLastPosition >= 0 && palyLastPosition < list.size() ? list.get(palyLastPosition) : null;
            RoomUserInfo replyItem = replayLastPosition >= 0 && replayLastPosition < list.size() ? list.get(replayLastPosition) : null;
            removeList = mChatAdapter.getList().subList(0, 150);
            mChatAdapter.getList().removeAll(removeList);
            mChatList = mChatAdapter.getList();
            // Remembered play and reply rows are located again after the trim, or dropped if removed.
            palyLastPosition = playItem == null ? -1 : mChatList.indexOf(playItem);
            replayLastPosition = replyItem == null ? -1 : mChatList.indexOf(replyItem);
            mChatAdapter.notifyDataSetChanged();
        } catch (Throwable e) {
            LogUtils.logw("clear old chat msg error , reason = " + e.toString());
        }
    }

    /**
     * 添加消息数据
     *
     * @param chatMessage
     */
    private synchronized void addChatMsg(RoomUserInfo chatMessage, boolean isEnd) {
        mChatList.add(mChatList.size(), chatMessage);
        if (isEnd && mChatAdapter != null) {
            chatListNotifyDataChange();
        }
    }

    /**
     * Shows the lazily built operation popup 200 dp above the operation button and switches its
     * icon to the close state.
     */
    private void switchOperationModel() {
        ivRoomOperation.setImageResource(R.drawable.ic_chat_opration_close);
        int[] location = new int[2];
        ivRoomOperation.getLocationInWindow(location);

        getOperationPopWindow().showAtLocation(csrlParent, Gravity.START | Gravity.TOP,
                location[0], location[1] - ToolSize.dp2Px(mActivity, 200));
    }


    /**
     * 显示房间用户列表及用户名片
     *
     * @param userid
     * @param type   0列表，1名片，2麦序管理
     * @param onMic
     * @param seaton
     * @param isMute
     */
    protected void showRoomActionDialog(long userid, int type, int onMic, int seaton, final int isMute, final int menuType, final int style, final int vip) {
        switch (type) {
            case 0://用户列表消息
            case 1: {//用户名片
                RoomActionListDialog roomActionListDialog = new RoomActionListDialog();
                roomActionListDialog.setDialogMsg(userid, type, onMic, seaton, isMute, myselfIsAnchor, isVoiceClosed, menuType, mAnchorId, style, vip);
                roomActionListDialog.show(mActivity.getSupportFragmentManager(), "RoomActionListDialog");
                roomActionListDialog.setClickListener((aimId, actionStyle, actionType) -> {
                    switch (actionType) {
                        case 0: //举报
                            RoomReqHelper.getInstance().submitReport(mActivity, aimId, actionStyle);
                            break;
                        case 1://操作
                            if (actionStyle == 1036) { //禁言
                                ImManager.getInstance().sendMakeMute(aimId, 1);
                            } else if (actionStyle == 10361) { //取消禁言
                                ImManager.getInstance().sendMakeMute(aimId, 0);
                            } else if (actionStyle == 10371) {// 冻结
                                CustomDialog customDialog = new CustomDialog();
                                customDialog.setDialogMsg(mActivity.getString(R.string.tip), mActivity.getString(R.string.is_frozen));
                                customDialog.show(mActivity.getSupportFragmentManager(), "CustomDialog");
                                customDialog.setClickListener(new CustomDialog.ClickListener() {
                                    @Override
                                    public void clickLeft() {//确认冻结
                                        BanUserHelper.getInstance().ban(mActivity, aimId);
                                        customDialog.dismissAllowingStateLoss();
                                    }

                                    @Override
                                    public void clickRight() {//取消冻结
                                        customDialog.dismissAllowingStateLoss();
                                    }
                                });
                            } else if (actionStyle == 13) { //设置管理
                                ImManager.getInstance().sendPrivilege(aimId, actionStyle);
                            } else { //其他
                                ImManager.getInstance().sendPrivilege(aimId, actionStyle);
                            }
                            break;
                        default:
                            break;
                    }
                });
                break;
            }
            case 2: {//麦序管理消息
                OperationMenu(onMic, seaton, isMute, vip);
                break;
            }
        }
    }

    protected boolean getIsSelfMute() {
        return isSelfMuted;
    }

    protected void setIsSelfMute(boolean isSelfMute) {
        isSelfMuted = isSelfMute;
    }

    /**
     * The broadcaster only sends liveEnd; the page is not closed here. The audience sends exitRoom
     * only after entering and then closes the live activity in both cases.
     */
    public void clickExitRoom() {
        hideKeyboard();
        if (mStrLiveType.equals("brocaster")) {//主播关闭直播间
            ImManager.getInstance().liveEnd();
        } else if (mStrLiveType.equals("auidence")) {
            if (isEnterRoom) {
                ImManager.getInstance().exitRoom();
                mActivity.finishLiveActivitya();
            } else {
                mActivity.finishLiveActivitya();
            }
        }
    }

    protected PopupWindow mOperationPopupWindow;

    /**
     * Built once at 40 by 200 dp and touchable outside, with a background drawable so outside
     * touches dismiss it. Dismissing restores the open icon.
     */
    private PopupWindow getOperationPopWindow() {
        if (mOperationPopupWindow == null) {
            mOperationPopupWindow = new PopupWindow();
            mOperationPopupWindow.setWidth(ToolSize.dp2Px(mActivity, 40));
            mOperationPopupWindow.setHeight(ToolSize.dp2Px(mActivity, 200));
            mOperationPopupWindow.setOutsideTouchable(true);
            mOperationPopupWindow.setBackgroundDrawable(new ColorDrawable());
            mOperationPopupWindow.setContentView(createOperationView());
            mOperationPopupWindow.setOnDismissListener(() -> ivRoomOperation.setImageResource(R.drawable.ic_chat_operation_open));
        }
        return mOperationPopupWindow;
    }

    /**
     * Shows the mic menu 200 dp above the button for the anchor, or 100 dp for others. Type 1
     * opens mic-order settings, where style 7 selects free mic and 8 invite-only, each posting a
     * local notice. Types 2 and 21 turn mute on and off; 3 and 31 set the all-sound-off flag.
     */
    private void OperationMenu(final int onMic, int seat, final int isMute, int vip) {

        chatRoomOperatePopupWindow = new ChatRoomOperatePopupWindow(mActivity, onMic, seat, isMute, myselfIsAnchor, isVoiceClosed, isSelfMuted);
        ivRoomOperation.setImageResource(R.drawable.ic_chat_opration_close);

        int height = 0;
        if (myselfIsAnchor) {
            height = 200;
        } else {
            height = 100;
        }
        int[] location = new int[2];
        ivRoomOperation.getLocationInWindow(location);
        chatRoomOperatePopupWindow.showAtLocation(csrlParent, Gravity.START | Gravity.TOP,
                location[0], location[1] - ToolSize.dp2Px(mActivity, height));
        chatRoomOperatePopupWindow.setOnDismissListener(() -> {
            ivRoomOperation.setImageResource(R.drawable.ic_chat_operation_open);
            isOperationMenuOpen = false;
        });
        chatRoomOperatePopupWindow.setClickListener(type -> {
            switch (type) {
                case 1://管理麦序列表
                    RoomActionListDialog roomActionListDialog = new RoomActionListDialog();
                    roomActionListDialog.setDialogMsg(0L, 3, onMic, seat, isMute, myselfIsAnchor, isVoiceClosed, 0, mAnchorId, 0, vip);
                    roomActionListDialog.show(mActivity.getSupportFragmentManager(), "RoomActionListDialog");
                    roomActionListDialog.setClickListener((aimId, style, menuType) -> {
                        if (style == 7) { //自由上麦模式
                            ImManager.getInstance().sendSetFreeOnMic();
                            sendChatListMsg(mActivity.getString(R.string.set_mic_mode_free));
                        } else if (style == 8) {//邀请上麦模式
                            ImManager.getInstance().sendSetOnlyInvitedOnMic();
                            sendChatListMsg(mActivity.getString(R.string.set_mic_mode_invited));
                        }
                    });
                    break;
                case 2://主播端禁言
                    ImManager.getInstance().sendMute(1);
                    break;
                case 21:
                    ImManager.getInstance().sendMute(0);
                    break;
                case 3://关闭所有声音
                    isVoiceClosed = true;
                    break;
                case 31:
                    isVoiceClosed = false;
                    break;
                default:
                    break;
            }
        });
    }

    protected View viewOperation;
    protected ImageView ivVolume;
    protected ImageView ivMic;
    protected ImageView ivRotate;
    protected ImageView ivCameraOnOff;

    /**
     * Inflated once. The mAvFlag value at that moment decides whether the camera rotate and on/off
     * icons are shown and wired.
     */
    private View createOperationView() {

        if (viewOperation == null) {
            viewOperation = mActivity.getLayoutInflater().inflate(R.layout.pop_call_operation, null);

            ivVolume = (ImageView) viewOperation.findViewById(R.id.iv_volume);
            ivMic = (ImageView) viewOperation.findViewById(R.id.iv_mic);
            ivRotate = (ImageView) viewOperation.findViewById(R.id.iv_rotate);
            ivCameraOnOff = (ImageView) viewOperation.findViewById(R.id.iv_camera_on_off);

            if (mAvFlag == 1) { //视讯关
                ivRotate.setVisibility(View.INVISIBLE);
                ivCameraOnOff.setVisibility(View.INVISIBLE);

                //静音声音操作
                ivVolume.setOnClickListener(clickListener);
                //静音麦克风
                ivMic.setOnClickListener(clickListener);
            } else {//视讯开
                ivRotate.setVisibility(View.VISIBLE);
                ivCameraOnOff.setVisibility(View.VISIBLE);

                //静音声音操作
                ivVolume.setOnClickListener(clickListener);
                //静音麦克风
                ivMic.setOnClickListener(clickListener);
                //切换摄像头
                ivRotate.setOnClickListener(clickListener);
                //开关摄像头
                ivCameraOnOff.setOnClickListener(clickListener);
            }
        }
        return viewOperation;
    }

    /**
     * Posts the follow change for the anchor. A failed request shows a data error. Errcode 0 runs
     * followSuccess when following, or shows the unfollow toast and clears mBeFollow otherwise.
     * Any other errcode is shown as a toast.
     */
    private void addOrCancelFocus(final boolean isAdd) {
        AddOrCancelFocusReq addOrCancelFocusReq = new AddOrCancelFocusReq();
        addOrCancelFocusReq.setFollow(isAdd);
        addOrCancelFocusReq.setMethod("submit_followuser");
        addOrCancelFocusReq.setUid(mAnchorId);
        RetrofitServiceManager.getInstance().getUserService().postFocsReq(CustomRequestBody.create(addOrCancelFocusReq))
                .compose(ToolRx.processDefault(mActivity))
                .safeSubscribe(new BaseObserver<NetResponseWithData<AddOrCancelFocusBean>>() {
                    @Override
                    protected void onResponse(boolean isSuccess, NetResponseWithData<AddOrCancelFocusBean> result) {
                        if (!isSuccess) {
                            ToolToast.showToast(mActivity.getString(R.string.data_error));
                            return;
                        }
                        if (result.getErrcode() == 0) {
                            if (isAdd) {
                                followSuccess();
                            } else {
                                ToastUtils.getshortToast(mActivity, mActivity.getString(R.string.unfocus_success));
                                mBeFollow = false;
                            }
                        } else {
                            ToastUtils.getshortToast(mActivity, "errorcede:" + result.getErrcode());
                        }
                    }
                });
    }

    /**
     * Hides the follow button, sets mBeFollow and adds a local follow row with no ack.
     */
    public void followSuccess() {
        hideFocusBt();
        ToastUtils.getshortToast(mActivity, mActivity.getString(R.string.focus_success));
        mBeFollow = true;
        RoomUserInfo roomUserInfo = new RoomUserInfo(null, false, mAnchorId, 10);
        addChatMsg(roomUserInfo, true);
    }

    /**
     * Returns early before the adapter exists. The row is added without refreshing and the refresh
     * is posted through runOnUiThread.
     */
    public void sendChatListMsg(String msg) {
        if(mChatList == null || mChatAdapter == null) {
            return;
        }
        addChatMsg(new RoomUserInfo(msg, 3), false);
        mActivity.runOnUiThread(() -> chatListNotifyDataChange());
    }

    /**
     * The argument is used as a room id: a non-zero value replaces mAnchorRoomid. When both are 0,
     * nothing is sent.
     */
    public void enterRoom(long uid) {
        if (uid == 0 && mAnchorRoomid == 0) {
            return;
        }
        if (uid != 0) {
            mAnchorRoomid = uid;
        }
        ImManager.getInstance().enterRoom(mAnchorRoomid);
    }

    /**
     * Runs once per page because of isEnterRoom. The given id fills mAnchorRoomid only when it is
     * still 0. It also sends the audience enter ack and asks for red packets and red-packet
     * config, keyed by the given id and the local user id.
     */
    public void audienceEnterRoom(long uid) {
        if (isEnterRoom) {
            return;
        }
        if (mAnchorRoomid == 0) {
            mAnchorRoomid = uid;
        }
        ImManager.getInstance().enterRoom(mAnchorRoomid);//进入直播间
        ImManager.getInstance().sendAudienceEnterRoomAck(uid);

        //拿取是否有红包
        String userId = UserConfig.getInstance().getUserId();
        ImManager.getInstance().sendIsRoomHaveRedPacket(uid, ToolNumber.toLong(userId));
        //获取红包配置
        ImManager.getInstance().sendGetRoomRedPacketConfig(uid, ToolNumber.toLong(userId));
    }

    /**
     * Hides the combo bar, releases gift and lucky-reward animations, and empties the red-packet
     * cache and count.
     */
    private void clearShowingView() {
        if (clGiftClickParent != null) {
            clGiftClickParent.setVisibility(View.INVISIBLE);
        }

        if (giftLayout != null) {
            giftLayout.release();
        }

        if (luckyRewardAnimView != null) {
            luckyRewardAnimView.release();
        }

        LiveRedPacketManager.getInstance().clearRedPacket();
        if(liveRedPacketView != null) {
            liveRedPacketView.setRedPacketAmount(0, false);
        }
    }

    /**
     * 添加礼物特效
     *
     * @param bean
     */

    private void addGiftEffect(Room.SendGiftAck bean, boolean isOwn) {
        DataBean gift = GiftCacheHelper.getInstance().getGift(bean.getGiftId());
        if (gift == null) {
            return;
        }
        getWebpAnimLoader().addWebpAnim(gift);

        GiftModel giftModel = GiftModel.createGiftModel(gift);
        giftModel.setFromName(bean.getSNickName());
        giftModel.setFromHeadPic(bean.getSPhoto());
        giftModel.setToName(bean.getDNickName());
        giftModel.setFromUserId((int) bean.getSUserID());
        giftModel.setHeadwearId(bean.getHeadwearId());

        giftModel.setAnchorLv(bean.getSAnchorLv());
        giftModel.setUserVip(bean.getSVip());
        giftModel.setVipExpired(bean.getSVipExpired());
        giftModel.setGroupCounts(bean.getGiftCount());
        giftModel.setCount(1);
        Room.Rewards giftRewards = (bean.getGiftRewards());
        giftModel.setRewards(giftRewards);
        showRewardView(giftRewards);
        giftModel.setRichLevel(bean.getSRichLevel());
        giftLayout.sendGift(giftModel);

        // 自己送的礼物显示快捷连击
        if (!isOwn || gift.getType() == 6) {
            return;
        }

        mNowGiftModle = new GiftDialogParamsModel();
        mNowGiftModle.setReceiverUserId(bean.getDUserID());
        gift.setCount(bean.getGiftCount());
        mNowGiftModle.setGiftBean(gift);
        mNowGiftModle.setGiftId(gift.getId());
        mNowGiftModle.setGiftCount(String.valueOf(bean.getGiftCount()));
        clGiftClickParent.setVisibility(View.VISIBLE);
        tvGiftClickCount.setText("x " + bean.getGiftCount());
        tvClickGiftNick.setText(bean.getDNickName());

        goldBalance = bean.getUserDiamondsValue();
        tvQuickSendDiamond.setText(String.valueOf(goldBalance));
        ImageLoader.getInstance()
                .load(gift.getPic())
                .with(mActivity)
                .into(ivCountinueGift);
        cpbGift.setDuration(15000, () -> {
            mNowGiftModle = null;
            clGiftClickParent.setVisibility(View.INVISIBLE);
        });
    }

    /**
     * 中奖动画、消息
     */
    private void showRewardView(Room.Rewards rewardsAck) {
        // The reward animation may play for anyone's gift; the reward chat row is added only for
        // the local user's own rewards.
        if (rewardsAck != null) {
            showLuckyRewardAnim(rewardsAck.getTotalRewards(), rewardsAck.getTotalMultiple());
            if (selfid.equals(String.valueOf(rewardsAck.getSUserId()))) {
                addLuckyRewardMsg(rewardsAck);
            }
        }
    }

    protected LvWebpHelper mLvWebpHelper;

    private void showLuckyRewardDamnuView(Room.Rewards rewardsAck) {
        // Rewards for gifts missing from the cache show no danmaku.
        DataBean giftBrief = GiftCacheHelper.getInstance().getGift(rewardsAck.getGiftId());
        if(giftBrief == null) {
            return;
        }
        if(liveDanmakuChannelView != null) {
            liveDanmakuChannelView.addDanmu(new LuckyRewardDanmakuEntity(mActivity,giftBrief.getPic(), rewardsAck.getSNick(),
                    rewardsAck.getGiftName(), rewardsAck.getTotalMultiple(),
                    rewardsAck.getShowType().getNumber(), (int) rewardsAck.getSUserId(),
                    rewardsAck.getRoomName(), rewardsAck.getTotalRewards()));
        }

    }

    /**
     * Created on first use with the ride image and SVGA views; later calls return the same loader.
     */
    private WebpAnimLoader getWebpAnimLoader() {
        if (mWebpAnimLoader == null) {
            mWebpAnimLoader = new WebpAnimLoader(mActivity, ivRiderMove, svgaView);
        }
        return mWebpAnimLoader;
    }

    private void showVipEnterAnim(Room.EnterRoomAck ack) {
        if (BusinessVip.isVipValid(ack.getMyVip(), ack.getMyVipExpired()) || ack.getRideId() > 0) {
            if (danRider != null) {
                danRider.addDanmu(new RiderDanmakuEntity(mActivity, ack.getNickname(), ack.getPhoto(), (int) ack.getUserId(), ack.getMyVip(), ack.getMyVipExpired(), ack.getRichLevel(), ack.getActorLevel(), ack.getHeadwearId(),
                        v -> mGetInfoHelper.reqUserInfo(ack.getUserId(), UserConfig.getInstance().getUserToken())));
            }
        }
    }

    // 播放座驾动画
    private void loadRiderAnim(int rideId) {
        if (rideId > 0) {
            for (StoreListBean bean : ApplicationBase.getRiderBean()) {
                if (bean.getProd_id() == rideId) {
                    getWebpAnimLoader().loadAnim(bean.getProd_webp(), 3000);
                    return;
                }
            }
        }
    }


    /**
     * Each reward detail adds one formatted fragment followed by a comma, so two details give
     * "A,B," before the fragments go into the final message row.
     */
    private void addLuckyRewardMsg(Room.Rewards rewardsAck) {
        List<Base.GiftRewardsDetail> detailList = rewardsAck.getDetailList();
        if (ToolList.isNullOrEmpty(detailList)) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < detailList.size(); i++) {
            Base.GiftRewardsDetail detail = detailList.get(i);
            builder.append(String.format(mActivity.getString(R.string.room_msg_reward_lucky_multiple_text),detail.getMultiple(),detail.getTimes()));
            builder.append(",");
        }
        String msgContent = String.format(mActivity.getString(R.string.room_msg_reward_lucky),
                rewardsAck.getGiftCount(), rewardsAck.getGiftName(), builder.toString(), rewardsAck.getTotalRewards());
        addChatMsg(new RoomUserInfo(msgContent,2), true);
    }

    /**
     * Only multiples of 500 or more with positive rewards animate; for example a multiple of 499
     * is skipped. The total is cast to int for the model.
     */
    private void showLuckyRewardAnim(long totalRewards, int totalMultiple) {
        if (totalMultiple < 500 || totalRewards <= 0) {
            return;
        }
        luckyRewardAnimView.startAnim(new LuckyRewardModel(totalMultiple, (int) totalRewards));
    }

    /**
     * Animates the chat container and the gift layout together over 600 ms, from their baselines
     * to baseline plus finalTransY times the given value. 0 returns them to the baseline and -1
     * lifts them, for example by 960 px.
     */
    private void startLayoutTranslateY(final int delateValue) {
        ObjectAnimator flAnimator = ObjectAnimator.ofFloat(flRoomChat, "translationY", lvRoomChatY, lvRoomChatY + finalTransY * delateValue);
        flAnimator.setAutoCancel(true);
        ObjectAnimator giftAnimator = ObjectAnimator.ofFloat(giftLayout, "translationY", giftLayoutY, giftLayoutY + finalTransY * delateValue);
        giftAnimator.setAutoCancel(true);
        flAnimator.setAutoCancel(true);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(600);
        animatorSet.playTogether(flAnimator, giftAnimator);
        animatorSet.start();
    }
}
