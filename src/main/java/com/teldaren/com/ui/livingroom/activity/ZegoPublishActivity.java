/*
 * Runs the broadcaster side of a live room on the Zego SDK. It initializes the SDK with an
 * external video filter, logs into the room named by the room_id extra and starts a camera
 * preview; the screen also offers title editing, avatar upload, sharing, camera and mirror toggles
 * and beauty settings. Tapping start runs a countdown, after which ImManager is asked to start
 * living. The reply comes back as an IMMsgBean over EventBus, and a successful reply inflates the
 * live page, starts publishing and enters the room. onDestroy undoes the EventBus registration,
 * the sound load and the living flag.
 */
package com.teldaren.com.ui.livingroom.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.google.gson.Gson;
import com.google.protobuf.InvalidProtocolBufferException;
import com.teldaren.com.R;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.common.share.ShareHelper;
import com.teldaren.com.network.im.ImManager;
import com.teldaren.com.socket.SocketConfig;
import com.teldaren.com.socket.bean.IMMsgBean;
import com.teldaren.com.tools.other.BaseHandlerThread;
import com.teldaren.com.tools.other.MainHandler;
import com.teldaren.com.tools.tool.ToolNumber;
import com.teldaren.com.tools.tool.ToolSize;
import com.teldaren.com.tools.tool.ToolToast;
import com.teldaren.com.tools.utils.GlideUtils;
import com.teldaren.com.tools.utils.LQRPhotoSelectUtils;
import com.teldaren.com.tools.utils.PermissionUtils;
import com.teldaren.com.tools.utils.SoftKeyBoardListener;
import com.teldaren.com.tools.utils.ToastUtils;
import com.teldaren.com.ui.certification.dialog.CertificationTipsDialog;
import com.teldaren.com.ui.certification.result.ActivityCertificationResult;
import com.teldaren.com.ui.certification.toknow.ActivityLiveCertificationToKnow;
import com.teldaren.com.ui.chat.bean.ChatListBean;
import com.teldaren.com.ui.livingroom.adapter.LivingPageAdapter;
import com.teldaren.com.ui.livingroom.dialog.BeautlySettingDialog;
import com.teldaren.com.ui.livingroom.dialog.CloseLiveDialog;
import com.teldaren.com.ui.livingroom.helper.ApplyAnchorHelper;
import com.teldaren.com.ui.livingroom.helper.BeeAndVibrateManager;
import com.teldaren.com.ui.livingroom.pk.view.RoomJoinLiveView;
import com.teldaren.com.ui.livingroom.pk.view.RoomTextureView;
import com.teldaren.com.ui.livingroom.view.LiveCountDownLayout;
import com.teldaren.com.ui.livingroom.view.LiveRoomPageZegoNew;
import com.teldaren.com.ui.livingroom.zego.AppLogger;
import com.teldaren.com.ui.livingroom.zego.PreferenceUtil;
import com.teldaren.com.ui.livingroom.zego.SenseFairManager;
import com.teldaren.com.ui.livingroom.zego.ZGFilterHelper;
import com.teldaren.com.ui.livingroom.zego.ZegoApiManager;
import com.teldaren.com.ui.livingroom.zego.faceunity.YzVideoFilterFactory;
import com.teldaren.com.ui.login.helper.UploadImgHelper;
import com.teldaren.com.ui.login.inf.OnPIcUpload;
import com.teldaren.com.ui.mine.bean.UploadAvatarBean;
import com.teldaren.com.ui.mine.dialog.CustomDialog;
import com.teldaren.com.ui.mine.dialog.FragmentDialogPhoto;
import com.zego.zegoavkit2.videofilter.ZegoExternalVideoFilter;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.constants.ZegoAvConfig;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.TimeUnit;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pbroom.Room;

/**
 * mZegoLiveRoom, mRoomID, mChatListBean, mLiveRoomPage and mStrLiveType are inherited fields. This
 * class fills them during setup, login and the Live reply, in that order.
 */
public class ZegoPublishActivity extends LivePublishBaseActivity {

    public static final int MSG_SAVED_IMG = 2;
    public static final int MSG_SAVING_IMG = 1;

    /**
     * Filled by the generated ZegoPublishActivity$$ViewBinder, which assigns these fields
     * directly, so they must stay non-private; unbind sets them back to null.
     */
    @Bind(R.id.preview)                     RoomTextureView preview;
    @Bind(R.id.room_join_live_view)         RoomJoinLiveView joinLiveView;
    @Bind(R.id.et_preview_title)            EditText etPreviewTitle;
    @Bind(R.id.tv_preview_position)         TextView tvPreviewPosition;
    @Bind(R.id.cl_preview)                  ConstraintLayout clPreviewParent;
    @Bind(R.id.vs_living_page)              ViewStub vsLivingPage;
    @Bind(R.id.v_beauty_button)             View vBeautyBtn;
    @Bind(R.id.tv_start_push)               TextView tvStartPublic;
    @Bind(R.id.tv_preview_title)            TextView tvPreviewTitle;
    @Bind(R.id.csrl_publish_parent)         ConstraintLayout csrlParent;
    @Bind(R.id.iv_change_img)               ImageView ivChangeImg;
    @Bind(R.id.count_down_layout)           LiveCountDownLayout countDownLayout;
    @Bind(R.id.iv_preview_wxshare)          ImageView ivPreviewWxShare;
    @Bind(R.id.iv_preview_wbshare)          ImageView ivPreviewWbShare;
    @Bind(R.id.iv_preview_pyqshare)         ImageView ivPreviewPyqShare;
    @Bind(R.id.iv_preview_whatappshare)     ImageView ivPreviewWAShare;
    @Bind(R.id.iv_preview_fbshare)          ImageView ivPreviewFBShare;
    @Bind(R.id.iv_preview_toggle_camera)    ImageView ivPreviewToggleCamera;
    @Bind(R.id.iv_preview_twittershare)     ImageView ivPreviewTwitterShare;


    /**
     * Created on the first beauty tap and reused for every later tap.
     */
    private BeautlySettingDialog mBeautlySetting;
    /**
     * Stays null until the SDK init callback succeeds. The beauty and start buttons re-read it
     * from YzVideoFilterFactory and stop with a failure toast while it is still null.
     */
    private SenseFairManager fairManager;
    private boolean isSubmitInfo = false;
    /**
     * Holds the room title, trimmed from etPreviewTitle when the keyboard hides.
     * startLiveCountDown sends it to ImManager.startLiving when the countdown ends, so a title
     * that was never edited is sent as the empty string.
     */
    private String mEtText = "";
    private CallbackManager mCallbackManager;
    private ShareHelper mShareHelper;
    /**
     * Starts true; each accepted toggle flips it before passing it to setFrontCam.
     */
    private boolean mIsFrontCamera = true;
    /**
     * Time of the last accepted camera toggle in epoch milliseconds. It starts at 0, so the first
     * toggle passes the 2000 ms check.
     */
    private long mToggleCameraTm;
    /**
     * False matches the mirror mode 2 that initPublish sets, so the first mirror tap switches the
     * SDK to mode 1.
     */
    private boolean mIsPreviewMirror;         // 是否设置了镜像

    /**
     * Shared by both permission-failure tips, so they reuse one dialog and each tip replaces its
     * message and listener.
     */
    private CustomDialog customDialog;
    private LQRPhotoSelectUtils mLqrPhotoSelectUtils;
    private UploadImgHelper uploadImgHelper;
    /**
     * Pending one-second delay before a guest stream is played; a value that is non-null and not
     * disposed means a play is already scheduled.
     */
    private Disposable mDelayPlayGuestStreamDisposable;

    /**
     * Restored by keyBoardHide. It holds 62 dp in pixels, for example 186 px on a density-3
     * screen.
     */
    private int btnMarBottom;               // 美颜按钮和开播按钮的 margin bottom 值

    /**
     * Passes the room id as the room_id extra, which initView reads into mRoomID before login and
     * before it is converted into the chat bean.
     */
    public static void actionStart(Activity activity,String roomId) {
        Intent intent = new Intent(activity, ZegoPublishActivity.class);
        intent.putExtra("room_id",roomId);
        activity.startActivity(intent);
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_live_preview;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Computed once up front because keyBoardHide resets both buttons to this margin.
        btnMarBottom = ToolSize.dp2Px(this, 62);
        // Registered here and unregistered in onDestroy; broadCast receives the Live reply only
        // while this registration is in place.
        EventBus.getDefault().register(this);
        mRoomID = getIntent().getStringExtra("room_id");
        // Describes the broadcaster from UserConfig. inflateLiveView later hands it to
        // LiveRoomPageZegoNew, so it has to be complete before the Live reply arrives.
        mChatListBean = new ChatListBean();
        mChatListBean.setHead(UserConfig.getInstance().getUserHeadPic());
        mChatListBean.setNick(UserConfig.getInstance().getUserName());
        mChatListBean.setUid(ToolNumber.toLong(UserConfig.getInstance().getUserId()));
        mChatListBean.setVip(UserConfig.getInstance().getVip());
        mChatListBean.setVipExpired(UserConfig.getInstance().getVipExpired());
        mChatListBean.setRoomid(ToolNumber.toInt(mRoomID));
        mChatListBean.setAnchor_type(UserConfig.getInstance().getAnchortype());
        mChatListBean.setAnchor_lv(UserConfig.getInstance().getAnchorLv());
        mChatListBean.setHeadwearId(UserConfig.getInstance().getHeadwearId());
        mChatListBean.setUnique_id(UserConfig.getInstance().getUnquid());
        mChatListBean.setUniqueProdId(UserConfig.getInstance().getUnquProdid());
        mChatListBean.setUniqueIdType(UserConfig.getInstance().getUnquidType());

        mStrLiveType = "brocaster";        // 说明该页面作为 主播端，推送直播视频流

        // Shows the stored location when getHideCity returns true, and the mars string otherwise.
        if (UserConfig.getInstance().getHideCity()) {
            tvPreviewPosition.setText(UserConfig.getInstance().getLocation());
        } else {
            tvPreviewPosition.setText(getString(R.string.mars));
        }

        // Both views are registered with the base class before initSDK, because the login callback
        // in initPublish reads getRoomAnchorTextureView to set the preview.
        setRoomJoinLiveView(joinLiveView);
        setRoomAnchorTextureView(preview);
        GlideUtils.getInstance().loadPictures(this,ivChangeImg, UserConfig.getInstance().getUserHeadPic(),R.mipmap.pic_default_head,R.mipmap.pic_default_head,8);


        // The publish callbacks are installed before initSDK starts; the play callbacks are
        // installed later, at the end of initPublish.
        initZegoPublishCallBack();
        initSDK();

        softKeyboardListnenr();
        //FACEBOOK分享
        mCallbackManager = CallbackManager.Factory.create();
        // The CallbackManager is created first because ShareHelper takes it, and onActivityResult
        // forwards every result to it.
        mShareHelper = new ShareHelper(ZegoPublishActivity.this, mCallbackManager);
        // Must run during initView because onActivityResult dereferences mLqrPhotoSelectUtils for
        // request codes above 9999.
        initUploadPic();

        // 中国区域显示国内分享，否则显示海外分享
        if("googleplay".equals("china")) {
            // 显示wx
            ivPreviewWxShare.setVisibility(View.VISIBLE);
            ivPreviewWbShare.setVisibility(View.VISIBLE);
            ivPreviewPyqShare.setVisibility(View.VISIBLE);

            ivPreviewWAShare.setVisibility(View.GONE);
            ivPreviewFBShare.setVisibility(View.GONE);
            ivPreviewTwitterShare.setVisibility(View.GONE);
        } else {
            // 显示海外
            ivPreviewWxShare.setVisibility(View.GONE);
            ivPreviewWbShare.setVisibility(View.GONE);
            ivPreviewPyqShare.setVisibility(View.GONE);

            ivPreviewWAShare.setVisibility(View.VISIBLE);
            ivPreviewFBShare.setVisibility(View.VISIBLE);
            ivPreviewTwitterShare.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void bindData() {
        // loadRawRes here is paired with release in onDestroy.
        BeeAndVibrateManager beeAndVibrateManager = BeeAndVibrateManager.getInstance();
        beeAndVibrateManager.loadRawRes();
        // 未认证的主播先被引导去认证
        fetchUserData();
    }

    /**
     * 初始化SDK 前期准备
     */
    private void initSDK() {
        // Registered before initSDK runs; the same YzVideoFilterFactory instance is later asked
        // for the SenseFairManager.
        ZegoExternalVideoFilter.setVideoFilterFactory(YzVideoFilterFactory.getInstance(this),0);    // 设置FILTER
        ZegoApiManager.getInstance().initUserInfo();                                                // 设置用户ID 和 usrName
        ZegoLiveRoom.setConfig("av_retry_time=60");                                                // 设置重试的时间
        ZegoLiveRoom.setConfig("room_retry_time=60");
        long appId = PreferenceUtil.getInstance().getAppId();   // 获取 APPID
        byte[] appKey = PreferenceUtil.getInstance().getAppKey();
        // Runs asynchronously. On result 0 the SenseFairManager is fetched and initPublish logs
        // in. Any other result only shows a toast, which leaves fairManager null and no preview
        // running.
        ZGFilterHelper.sharedInstance().getZegoLiveRoom().initSDK(appId, appKey, initResult -> {
            if (initResult == 0) {
                fairManager = YzVideoFilterFactory.getInstance(getApplicationContext()).getSenseFairManager();
                initPublish();
            } else {
                Toast.makeText(this, "publish failed", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 进入房间，开启预览
     */
    public void initPublish() {
        // Assigned here rather than in initSDK, so mZegoLiveRoom stays null until init succeeds.
        // The null checks on the mirror, camera and delayed-play paths depend on this.
        mZegoLiveRoom = ZGFilterHelper.sharedInstance().getZegoLiveRoom();  // 获得在 ZGFilterHelper 里面被初始化的实例
        mZegoLiveRoom.loginRoom(mRoomID, 1, new IZegoLoginCompletionCallback() {
            @Override
            public void onLoginCompletion(int errorCode, ZegoStreamInfo[] zegoStreamInfo) {
                // The AV config is applied and the preview started only on errorCode 0. On failure
                // nothing here retries, and the screen stays without a preview.
                if (errorCode == 0) {
                    AppLogger.getInstance().i(ZegoPublishActivity.class, "登录房间成功 roomId : %s", mRoomID);
                    ZegoAvConfig config = new ZegoAvConfig(3);
                    config.setVideoFPS(ZegoAvConfig.VIDEO_FPSS[3]);
                    mZegoLiveRoom.setAVConfig(config);
                    mZegoLiveRoom.setPreviewViewMode(1);
                    mZegoLiveRoom.setPreviewView(getRoomAnchorTextureView());   // 设置预览View
                    // Mode 2 here matches mIsPreviewMirror starting as false; the mirror button
                    // later switches between 2 and 1.
                    mZegoLiveRoom.setVideoMirrorMode(2,0);
                    mZegoLiveRoom.startPreview();
                } else {
                    AppLogger.getInstance().i(ZegoPublishActivity.class, "登录房间失败, errorCode : %d", errorCode);
                    Toast.makeText(ZegoPublishActivity.this, "登录房间失败", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // Guest stream handling: playStreamUrl schedules a delayed play unless one is already
        // pending, and playSuccess cancels any play that is still pending.
        setOnZegoSDKCallBack(new OnZegoSDKCallBack() {
            @Override
            public void playStreamUrl(String streamUrl) {
                // 已有未完成的延迟播放任务时，不再重复发起
                if(mDelayPlayGuestStreamDisposable != null && !mDelayPlayGuestStreamDisposable.isDisposed()) {
                    return;
                }
                delayToStartPlayGuestStream(streamUrl);

            }

            @Override
            public void playSuccess(String streamID) {
                // Disposing here cancels a timer that is still waiting, so a queued URL does not
                // start a second play after one has already succeeded.
                if(mDelayPlayGuestStreamDisposable != null && !mDelayPlayGuestStreamDisposable.isDisposed()) {
                    mDelayPlayGuestStreamDisposable.dispose();
                }
            }
        });

        initZegoPlayCallBack();
    }

    private void delayToStartPlayGuestStream(String streamUrl) {
        // Single.timer emits after one second and observeOn moves the play call onto an io thread.
        // The null check skips the play if mZegoLiveRoom is null by then.
        mDelayPlayGuestStreamDisposable = Single.timer(1, TimeUnit.SECONDS)
                                                .observeOn(Schedulers.io())
                                                .subscribe(tick -> {
                                                    if (mZegoLiveRoom != null)
                                                        startPlay(streamUrl, getPkGuestTextureView());
                                                });
    }

    // 直播中返回时，弹出退出直播的提示
    @Override
    public void onBackPressed() {
        // The living flag is set on a successful Live reply and cleared in onDestroy. Back
        // therefore goes through the close dialog only after the stream has started.
        if(UserConfig.getInstance().getIsLiving()) {
            showCloseLiveDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        // The release runs on every finish path, including the close button, which calls finish
        // directly instead of showing the dialog.
        super.finish();
        if (countDownLayout != null)
            countDownLayout.release();
    }

    @Override
    protected void reConnectZego(int roomStateErrorCode, String roomID) {
        // For code 10000105 the room is logged into again, and publishing restarts in the login
        // callback; for any other code it restarts at once. The callback ignores its error code,
        // so publishing is attempted whether or not that login succeeded.
        if (roomStateErrorCode == 10000105) {
            mZegoLiveRoom.loginRoom(roomID, 1, (i1, zegoStreamInfos) -> startPublishing(false));
        } else {
            startPublishing(false);
        }
    }

    @OnClick({R.id.v_beauty_button, R.id.v_close_parent, R.id.tv_preview_title, R.id.tv_start_push,
              R.id.v_change_img_parent, R.id.csrl_publish_parent, R.id.iv_preview_wxshare, R.id.iv_preview_wbshare,
              R.id.iv_preview_pyqshare,R.id.iv_preview_fbshare,R.id.iv_preview_qqshare,R.id.iv_preview_whatappshare,
              R.id.iv_preview_toggle_camera,R.id.iv_preview_mirror, R.id.iv_preview_twittershare})
    public void onViewClicked(View view) {
        // All fifteen bound ids arrive here, and the switch picks the action by view id.
        switch (view.getId()) {
            case R.id.v_beauty_button:      // 美颜按钮
                if (mBeautlySetting == null) {
                    mBeautlySetting = new BeautlySettingDialog();
                }
                // Re-read on each tap because the manager only becomes available after SDK init
                // succeeds.
                fairManager = YzVideoFilterFactory.getInstance(getApplicationContext()).getSenseFairManager();
                if (fairManager == null) {
                    ToastUtils.getshortToast(this, getString(R.string.failed));
                    return;
                }
                mBeautlySetting.setSenseManager(fairManager, this);
                mBeautlySetting.show(getSupportFragmentManager(), "BeautlySettingDialog");
                break;
            case R.id.v_close_parent:       // 返回
                finish();
                break;
            case R.id.tv_preview_title:     // 设置房间名称
                // showKeyboard posts its request 100 ms later. By then requestFocus below has
                // given etPreviewTitle focus, which showSoftInput needs.
                showKeyboard();
                tvPreviewTitle.setVisibility(View.INVISIBLE);
                etPreviewTitle.setVisibility(View.VISIBLE);
                etPreviewTitle.requestFocus();
                break;
            case R.id.tv_start_push:    // 开始直播，
                // hideKeyboard posts at 100 ms and startPushClick at 250 ms, so the keyboard is
                // asked to close first. That gives keyBoardHide a chance to copy the title into
                // mEtText before the countdown starts.
                hideKeyboard();

                fairManager = YzVideoFilterFactory.getInstance(getApplicationContext()).getSenseFairManager();
                if (fairManager == null) {
                    ToastUtils.getshortToast(this, getString(R.string.failed));
                  return;
                }
                MainHandler.getInstance().postDelayed(this::startPushClick,250);
                break;
            case R.id.v_change_img_parent:      // 设置头像
                showPhotoDialog();
                break;
            case R.id.csrl_publish_parent:      // 点击空白处，隐藏软键盘
                hideKeyboard();
                break;
            case R.id.iv_preview_wxshare:
                // Every share button passes the same room id and user id; only the trailing
                // channel code differs, following the list in the comment among these cases.
                mShareHelper.fetchShareIdAndShare(ToolNumber.toLong(mRoomID), ToolNumber.toLong(UserConfig.getInstance().getUserId()), 3);
                break;
            case R.id.iv_preview_pyqshare:
                mShareHelper.fetchShareIdAndShare(ToolNumber.toLong(mRoomID), ToolNumber.toLong(UserConfig.getInstance().getUserId()), 4);
                break;
            case R.id.iv_preview_wbshare:
                mShareHelper.fetchShareIdAndShare(ToolNumber.toLong(mRoomID), ToolNumber.toLong(UserConfig.getInstance().getUserId()),5);
                break;
            case R.id.iv_preview_qqshare:
                mShareHelper.fetchShareIdAndShare(ToolNumber.toLong(mRoomID), ToolNumber.toLong(UserConfig.getInstance().getUserId()),6);
                break;
                //Facebook:1，WhatsApp:2，WeChat:3，WeChat Moments:4，Weibo:5，QQ:6，Twitter:8

            case R.id.iv_preview_fbshare:
                mShareHelper.fetchShareIdAndShare(ToolNumber.toLong(mRoomID), ToolNumber.toLong(UserConfig.getInstance().getUserId()),1);
                break;
            case R.id.iv_preview_whatappshare:
                mShareHelper.fetchShareIdAndShare(ToolNumber.toLong(mRoomID), ToolNumber.toLong(UserConfig.getInstance().getUserId()),2);
                break;
            case R.id.iv_preview_twittershare:
                mShareHelper.fetchShareIdAndShare(ToolNumber.toLong(mRoomID), ToolNumber.toLong(UserConfig.getInstance().getUserId()),8);
                break;
            case R.id.iv_preview_mirror:
                // Skipped before login has set mZegoLiveRoom. Otherwise it flips the flag and
                // sends mode 1 when mirrored and mode 2 when not.
                if (mZegoLiveRoom != null) {
                    mIsPreviewMirror = !mIsPreviewMirror;
                    mZegoLiveRoom.setVideoMirrorMode(mIsPreviewMirror ? 1 : 2,0);
                }
                break;
            case R.id.iv_preview_toggle_camera:
                // Taps within 2000 ms of the last accepted toggle are ignored: accepted at t=0,
                // ignored at t=1500, accepted at t=2100. The timestamp only moves when the toggle
                // actually reaches the SDK.
                if (System.currentTimeMillis() - mToggleCameraTm < 2000) return;
                if (mZegoLiveRoom != null) {
                    mIsFrontCamera = !mIsFrontCamera;
                    mZegoLiveRoom.setFrontCam(mIsFrontCamera);
                    mToggleCameraTm = System.currentTimeMillis();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 开始直播点击事件
     */
    private void startPushClick() {
        if("googleplay".equals("china")) {
            int state = UserConfig.getInstance().getCertificatedState();
            if(state == 1) {    // 已经认证通过
                startPublish();
            } else if(state == 3 || state == 2) {   // 已经完成了资料填写，但是没有通过， // 资料填写中的状态
                navigateToActivity(this,ActivityCertificationResult.class);
            } else {
                navigateToActivity(this,ActivityLiveCertificationToKnow.class);
            }

        } else {    // 对于其他渠道，不需要进行认证，直接点击即可。。。

            // Goes straight to the countdown; the certification state is not consulted on this
            // path.
            startPublish();

        }
    }

    /**
     * 显示认证dialog
     */
    private void showCertificationDialog(){
        // The left button only closes the dialog; the right button closes it and opens
        // ActivityLiveCertificationToKnow. fetchUserData shows this dialog when the state type is
        // neither 1 nor 2.
        CertificationTipsDialog dialog = new CertificationTipsDialog();
        dialog.content(getString(R.string.certification_dialog_tips_content))
                .confirmText(getString(R.string.certification_dialog_tips_confirm))
                .cancelText(getString(R.string.certification_dialog_tips_cancel))
                .listener(new CertificationTipsDialog.ClickListener() {
                    @Override
                    public void clickLeft() {
                        dialog.dismiss();
                    }

                    @Override
                    public void clickRight() {
                        dialog.dismiss();
                        navigateToActivity(ZegoPublishActivity.this,ActivityLiveCertificationToKnow.class);
                    }
                })
                .show(getSupportFragmentManager(),"certification");

    }

    /**
     * 隐藏预览View，开始倒计时，结束后开播
     */
    private void startLiveCountDown() {
        clPreviewParent.setVisibility(View.GONE);
        // When the countdown started with 3 finishes, startLiving sends mEtText. The result comes
        // back asynchronously through broadCast, not through this callback.
        countDownLayout.setLiveCountDownCallBack(() -> {
           ImManager.getInstance().startLiving(mEtText,2);
        });
        countDownLayout.startCountDown(3);
    }

    private void startPublish() {
        // 开始直播
        startLiveCountDown();
        // 隐藏软键盘
        MainHandler.getInstance().postDelayed(() -> {
            // The same 100 ms delayed hide as hideKeyboard, repeated after the countdown starts;
            // it does nothing when no view holds focus.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            //isOpen若返回true，则表示输入法打开
            if (imm.isActive()) {
                if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        },100);
    }

    /**
     * 在这个之前，准备好了布局，只是一个ViewStub，也就是什么都没有inflate出来，我把它Inflate出来
     */
    private void inflateLiveView() {
        // A ViewStub removes itself from its parent when inflated, so this can run only once. It
        // relies on broadCast reaching its success branch a single time.
        View view = vsLivingPage.inflate();
        ViewPager viewPager = view.findViewById(R.id.vp_liveroom);
        ImageView ivLivingRoomClose = view.findViewById(R.id.iv_livingroom_close);
        // Needs mZegoLiveRoom and fairManager from the init path. Because the page is created
        // here, sendEnterRoom must come after this call.
        mLiveRoomPage = new LiveRoomPageZegoNew(this, mStrLiveType, mChatListBean, mZegoLiveRoom,fairManager);
        viewPager.setAdapter(new LivingPageAdapter(this, mLiveRoomPage,true) );
        // Opens the adapter on page index 1.
        viewPager.setCurrentItem(1);
        ivLivingRoomClose.setOnClickListener(view1 -> showCloseLiveDialog());
    }

    private void showCloseLiveDialog() {
        CloseLiveDialog closeLiveDialog = new CloseLiveDialog();
        closeLiveDialog.show(getSupportFragmentManager(),"CloseLiveDialog");
        // mLiveRoomPage is null before a successful Live reply, and in that case confirming the
        // dialog does nothing.
        closeLiveDialog.setListener(() -> {
            if(mLiveRoomPage != null)
                mLiveRoomPage.clickExitRoom();
        });
    }

    /**
     * 直播url返回的消息
     *
     * @param bean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void broadCast(IMMsgBean bean) {
        byte[] messageByte = bean.getMessagebyte();
        int cmd = bean.getCmd();
        int ret = bean.getRet();
        // Only cmd Live is handled; any other command posted on EventBus is ignored here.
        if (cmd == SocketConfig.Live) {     // 开始直播
            if (ret == 0) {
                try {
                    // A reply that arrives while the activity is finishing is dropped before any
                    // view is inflated.
                    if (isFinishing()) return;

                    // Order matters: inflateLiveView creates mLiveRoomPage, which sendEnterRoom
                    // uses. If parsing the ack throws, the page is already inflated and publishing
                    // already started, but the living flag stays false, so back skips the close
                    // dialog.
                    inflateLiveView();
                    startPublishing();
                    sendEnterRoom(messageByte);
                    UserConfig.getInstance().setIsLiving(true);
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
            } else if (ret == 2203) {
                if (isFinishing()) return;
                ToolToast.showToast(getString(R.string.live_forbidden));
            } else if (ret == 2204) {
                // 未签约 主播
                if (isFinishing()) return;
                ToolToast.showToast(getString(R.string.live_un_sign_anchor));
            } else {
                // Any code other than 0, 2203 or 2204 shows live_failed followed by the code; for
                // example ret 5 appends ",ErrorCode = 5". This branch has no isFinishing check.
                ToolToast.showToast(getString(R.string.live_failed) + ",ErrorCode = " + ret);
            }
        }
    }

    /**
     * 解析开播回执，进入房间
     *
     * @param bytes
     * @throws InvalidProtocolBufferException
     */
    private void sendEnterRoom(byte[] bytes) throws InvalidProtocolBufferException {
        // parseFrom throws InvalidProtocolBufferException on malformed bytes, and broadCast
        // catches it.
        Room.LiveAck liveAck = Room.LiveAck.parseFrom(bytes);
        // A room id of zero or less skips entering the room and both follow-up requests.
        if (liveAck.getRoomId() > 0) {
            mLiveRoomPage.enterRoom(liveAck.getRoomId());
            ImManager.getInstance().sendAnchorEnterRoomAck(liveAck.getUserId(), liveAck.getRoomId());
            ImManager.getInstance().sendGetRoomRedPacketConfig(liveAck.getRoomId(), liveAck.getUserId());
        }

    }

    private void showKeyboard() {
        MainHandler.getInstance().postDelayed(()-> {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(etPreviewTitle, InputMethodManager.SHOW_IMPLICIT);
        },100);
    }

    private void hideKeyboard() {

        // Runs 100 ms later on the main handler. The isActive and focused window token checks make
        // sure hideSoftInputFromWindow is only called with a token that exists.
        MainHandler.getInstance().postDelayed(() ->{
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            //isOpen若返回true，则表示输入法打开
            if (imm.isActive()) {
                if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        },100);
    }

    /**
     * 监听软键盘显示
     */
    private void softKeyboardListnenr() {
        // Fires on keyboard show and hide, and keyBoardHide is the only place mEtText is updated.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // Lifts both buttons 30 px above the keyboard; for example, an 800 px keyboard
                // gives an 830 px bottom margin.
                changeBtnPosition(height + 30);

            }

            @Override
            public void keyBoardHide(int height) {
                // Restores the 62 dp margin and then captures the typed title. After editing, the
                // text view stays hidden and the edit text stays visible.
                changeBtnPosition(btnMarBottom);
                if (etPreviewTitle != null) {
                    mEtText = etPreviewTitle.getText().toString().trim();
                }
                if (tvPreviewTitle != null) {
                    tvPreviewTitle.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * The casts assume both buttons sit directly in a ConstraintLayout; the null checks cover
     * callbacks that arrive while the fields are null.
     */
    private void changeBtnPosition(int position) {
        if (vBeautyBtn != null) {
            ConstraintLayout.LayoutParams beautyLay = (ConstraintLayout.LayoutParams) vBeautyBtn.getLayoutParams();
            beautyLay.bottomMargin = position;
            vBeautyBtn.setLayoutParams(beautyLay);
        }
        if (tvStartPublic != null) {
            ConstraintLayout.LayoutParams startPushLay = (ConstraintLayout.LayoutParams) tvStartPublic.getLayoutParams();
            startPushLay.bottomMargin = position;
            tvStartPublic.setLayoutParams(startPushLay);
        }
    }

    @Override
    protected void onDestroy() {
        // Each step undoes one part of setup: releaseZego for the SDK, unregister for the register
        // in initView, release for the loadRawRes in bindData, and clearing the living flag set by
        // broadCast.
        super.onDestroy();
        releaseZego(false);
        EventBus.getDefault().unregister(ZegoPublishActivity.this);
        BeeAndVibrateManager.getInstance().release();
        UserConfig.getInstance().setIsLiving(false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Both buttons are hidden whenever the window loses focus, for example while a dialog is
        // on top, and shown again when focus returns.
        if (hasFocus) {
            vBeautyBtn.setVisibility(View.VISIBLE);
            tvStartPublic.setVisibility(View.VISIBLE);
        } else {
            vBeautyBtn.setVisibility(View.INVISIBLE);
            tvStartPublic.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes above 9999 go to mLqrPhotoSelectUtils. Every result, including those, is also
        // forwarded to the Facebook CallbackManager for share callbacks.
        if (requestCode > 9999) {
            mLqrPhotoSelectUtils.attachToActivityForResult(requestCode, resultCode, data);
        }
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Callback for UploadImgHelper; on success it sets isSubmitInfo and shows the returned image
     * as the avatar.
     */
    private OnPIcUpload onPIcUpload = new OnPIcUpload() {

        @Override
        public void upLoadSuccess(String result) {
            isSubmitInfo = true;
            GlideUtils.getInstance().loadPictures(ZegoPublishActivity.this,ivChangeImg, result,R.mipmap.pic_default_head,R.mipmap.pic_default_head,8);
        }
    };

    private void initUploadPic() {
        uploadImgHelper = new UploadImgHelper(this, onPIcUpload);
        // Photo flow: LQRPhotoSelectUtils returns a file, the upload runs on BaseHandlerThread,
        // and the UI work is posted back with runOnUiThread.
        mLqrPhotoSelectUtils = new LQRPhotoSelectUtils(this, new LQRPhotoSelectUtils.PhotoSelectListener() {
            @Override
            public void onFinish(File outputFile, Uri outputUri) {
                BaseHandlerThread.getInstance().post(() -> {
                    try {
                        String result = uploadImgHelper.uploadHeadImage(outputFile);
                        // Gson returns null for a null body. The checks below also cover a missing
                        // data or url, and in each of these cases the avatar stays unchanged.
                        final UploadAvatarBean uploadAvatarBean = new Gson().fromJson(result, UploadAvatarBean.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (uploadAvatarBean != null && uploadAvatarBean.getData() != null && uploadAvatarBean.getData().getUrl() != null) {
                                    GlideUtils.getInstance().loadPictures(ZegoPublishActivity.this, ivChangeImg, uploadAvatarBean.getData().getUrl(), R.mipmap.pic_default_head, R.mipmap.pic_default_head, 8);
                                    // The new url is also stored in UserConfig as the user's head
                                    // picture.
                                    UserConfig.getInstance().setUserHeadPic(uploadAvatarBean.getData().getUrl());
                                }
                            }
                        });
                    } catch (Exception e) {
                        // Any exception from the upload or from parsing ends here, with a failure
                        // toast and no change to the avatar.
                        ToastUtils.getshortToast(ZegoPublishActivity.this, ZegoPublishActivity.this.getString(R.string.upload_pic_fail));
                        e.printStackTrace();
                    }
                });
            }
        }, true);
    }

    private void fetchUserData(){
        // Type 1 leaves the screen as it is, type 2 shows the in-progress toast, and any other
        // type opens showCertificationDialog.
        ApplyAnchorHelper.getInstance().checkLivingState(this,type ->{
            if(type == 1) {

            } else {
                if(type ==2){
                    ToolToast.showToast(getString(R.string.certification_state_ing_toast));
                } else {
                    showCertificationDialog();
                }
            }
        });
    }

    //启动相册
    @PermissionSuccess(requestCode = 11112)
    public void selectPhoto() {
        // Runs when request 11112 from clickAlbum is granted; a permission tip whose showsDialog
        // flag is set is dismissed before the album opens.
        if (customDialog != null && customDialog.getShowsDialog()) {
            customDialog.dismiss();
        }
        mLqrPhotoSelectUtils.selectPhoto();
    }

    /**
     * Runs when request 11111 (camera and storage, from clickPhoto) is denied. showTip2 handles
     * 11112 the same way and differs only in its fragment tag.
     */
    @PermissionFail(requestCode = 11111)
    public void showTip1() {
        if (customDialog == null) {
            customDialog = new CustomDialog();
        }
        customDialog.setDialogMsg(getString(R.string.system_hints), getString(R.string.open_camera_file));
        customDialog.setClickListener(new CustomDialog.ClickListener() {
            @Override
            public void clickLeft() {
                // The left button opens the permission screen through PermissionUtils, and the
                // right button closes the tip.
                PermissionUtils.gotoMiuiPermission(ZegoPublishActivity.this);
            }

            @Override
            public void clickRight() {
                customDialog.dismiss();
            }
        });
        // Showing is gated on the DialogFragment showsDialog flag, which is true by default.
        if (customDialog.getShowsDialog()) {
            customDialog.show(getSupportFragmentManager(), "CustomDialog");
        }
    }

    @PermissionFail(requestCode = 11112)
    public void showTip2() {
        if (customDialog == null) {
            customDialog = new CustomDialog();
        }
        customDialog.setDialogMsg(getString(R.string.system_hints), getString(R.string.open_camera_file));
        customDialog.setClickListener(new CustomDialog.ClickListener() {
            @Override
            public void clickLeft() {
                PermissionUtils.gotoMiuiPermission(ZegoPublishActivity.this);
            }

            @Override
            public void clickRight() {
                customDialog.dismiss();
            }
        });
        if (customDialog.getShowsDialog()) {
            customDialog.show(getSupportFragmentManager(), "permission");
        }
    }

    //获取图片
    private void showPhotoDialog() {
        // Each tap builds a new dialog. The two choices request different permission sets, and the
        // results arrive at the annotated methods that carry the matching request code.
        FragmentDialogPhoto dialogPhoto = new FragmentDialogPhoto();
        dialogPhoto.isPublishshow(true);
        dialogPhoto.setClickListener(new FragmentDialogPhoto.ClickListener() {
            @Override
            public void clickPhoto() {
                PermissionGen.with(ZegoPublishActivity.this)
                        .addRequestCode(11111)
                        .permissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,android.Manifest.permission.WRITE_EXTERNAL_STORAGE,android.Manifest.permission.CAMERA)
                        .request();
                dialogPhoto.dismiss();
            }

            @Override
            public void clickAlbum() {
                PermissionGen.with(ZegoPublishActivity.this)
                        .addRequestCode(11112)
                        .permissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .request();
                dialogPhoto.dismiss();
            }
        });
        dialogPhoto.show(getSupportFragmentManager(), "FragmentDialogPhoto");
    }

    @PermissionSuccess(requestCode = 11111)
    public void takePhoto() {
        // Runs when request 11111 is granted; a permission tip whose showsDialog flag is set is
        // dismissed before the camera opens.
        if (customDialog != null && customDialog.getShowsDialog()) {
            customDialog.dismiss();
        }
        mLqrPhotoSelectUtils.takePhoto();
    }
}
