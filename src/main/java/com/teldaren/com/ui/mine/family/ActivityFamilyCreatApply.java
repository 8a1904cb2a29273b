/*
 * Gathers a family-creation application: family name, ID, phone with an SMS code, WeChat account,
 * anchor count, partner platforms and three ID-card photos, then posts it as a protobuf request.
 * Two network paths feed the submit. getVtCode stores the returned message id and starts a
 * 60-second countdown on the code button. Each card tap records a slot (1 to 3) in uploadImgType,
 * asks for camera or storage permission through PermissionGen and lets the photo selector pick an
 * image. Upload completion then fills the matching photoUrl field. verificationAndCommit needs
 * every text field, all three URLs and the message id before it sends anything.
 */
package com.teldaren.com.ui.mine.family;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.teldaren.com.R;
import com.teldaren.com.base.api.bean.NetResponseWithData;
import com.teldaren.com.base.api.bean.response.CheckSmsRes;
import com.teldaren.com.base.api.user.UserService;
import com.teldaren.com.base.api.user.request.RegisterFamilyReq;
import com.teldaren.com.common.base.ActivityBaseBusiness;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.common.glide.ImageLoader;
import com.teldaren.com.network.CustomRequestBody;
import com.teldaren.com.network.ProtoBuffUtil;
import com.teldaren.com.network.retrofit.BaseObserver;
import com.teldaren.com.network.retrofit.BasePbObserver;
import com.teldaren.com.network.retrofit.RetrofitManager;
import com.teldaren.com.network.retrofit.RetrofitServiceManager;
import com.teldaren.com.tools.tool.ToolNumber;
import com.teldaren.com.tools.tool.ToolPhone;
import com.teldaren.com.tools.tool.ToolRx;
import com.teldaren.com.tools.tool.ToolText;
import com.teldaren.com.tools.tool.ToolToast;
import com.teldaren.com.tools.toolstatusbar.ToolStatusbar;
import com.teldaren.com.tools.utils.LQRPhotoSelectUtils;
import com.teldaren.com.tools.utils.LogUtils;
import com.teldaren.com.tools.utils.PermissionUtils;
import com.teldaren.com.tools.utils.ToastUtils;
import com.teldaren.com.ui.login.helper.UploadImgHelper;
import com.teldaren.com.ui.login.inf.OnPIcUpload;
import com.teldaren.com.ui.mine.dialog.CustomDialog;
import com.teldaren.com.ui.mine.dialog.FragmentDialogPhoto;

import java.io.File;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.ResponseBody;

import pbfamily.FamilyHttp;

/**
 * The layout comes from getContentViewResId, and initView does the screen setup once the views are
 * bound.
 */
public class ActivityFamilyCreatApply extends ActivityBaseBusiness {
    /**
     * These fields are package-private because the binder writes them directly by id; they are
     * null after unbind.
     */
    @Bind(R.id.tv_title_center)
    TextView tvTitleCenter;
    @Bind(R.id.tv_title_left)
    TextView tvTitleLeft;
    @Bind(R.id.fl_title_left)
    FrameLayout flTitleLeft;
    @Bind(R.id.tv_title_incenter)
    TextView tvTitleIncenter;
    @Bind(R.id.tv_title_right)
    TextView tvTitleRight;
    @Bind(R.id.fl_title_right)
    FrameLayout flTitleRight;
    @Bind(R.id.rl_common_top)
    RelativeLayout rlCommonTop;
    @Bind(R.id.etFamilyName)
    EditText etFamilyName;
    @Bind(R.id.etHmID)
    EditText etHmID;
    @Bind(R.id.etPhone)
    EditText etPhone;
    @Bind(R.id.tvCodeTitle)
    TextView tvCodeTitle;
    @Bind(R.id.etCode)
    EditText etCode;
    @Bind(R.id.viewCodeLine)
    View viewCodeLine;
    @Bind(R.id.tvGetCode)
    TextView tvGetCode;
    @Bind(R.id.etWeChatCode)
    EditText etWeChatCode;
    @Bind(R.id.etFamilyNum)
    EditText etFamilyNum;
    @Bind(R.id.etPlatform)
    EditText etPlatform;
    @Bind(R.id.imgCard1)
    ImageView imgCard1;
    @Bind(R.id.imgCard2)
    ImageView imgCard2;
    @Bind(R.id.imgCard3)
    ImageView imgCard3;
    @Bind(R.id.tvConfirm)
    TextView tvConfirm;

    /**
     * These start as empty strings and are refilled from the edit texts on every confirm, so
     * whatever the fields hold at that moment is what gets checked and sent.
     */
    private String familyName = "";
    private String hmId = "";
    private String phoneNum = "";
    private String vtCode = "";
    private String weChatNum = "";
    private String familyNum = "";
    private String familyPlatform = "";
    /**
     * Only the upload callback sets these, so each stays empty until its card's image upload
     * succeeds, and confirm rejects any empty one.
     */
    private String photoUrl1 = "";
    private String photoUrl2 = "";
    private String photoUrl3 = "";
    /**
     * This holds 1, 2 or 3 for the card last tapped. It is passed to the upload and read again
     * when the upload finishes to choose which URL and image to fill.
     */
    private int uploadImgType;
    /**
     * Set only by a successful SMS request and sent together with the typed code, so a code typed
     * without requesting one is rejected at confirm.
     */
    private String mMsgId = "";
    private UploadImgHelper uploadImgHelper;
    private CustomDialog customDialog;
    private LQRPhotoSelectUtils mLqrPhotoSelectUtils;

    /**
     * Runs for 60,000 ms and ticks once per second. With 42,700 ms left the integer division gives
     * 42, so the button reads "42s" and stays disabled.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(1 * 60 * 1000, 1000) {
        @Override
        public void onTick(long l) {
            // The null check keeps a tick that arrives after the views are released from failing.
            if (tvGetCode != null) {
                tvGetCode.setText((l / 1000 + "s"));
                tvGetCode.setEnabled(false);
            }
        }

        @Override
        public void onFinish() {
            // When the time runs out, the button gets its original label back and is enabled for
            // another request.
            tvGetCode.setText(getString(R.string.get_smscode));
            tvGetCode.setEnabled(true);
        }
    };

    @Override
    public void initView(Bundle savedInstanceState) {
        // With a fully transparent status bar the content starts at the top of the screen, so the
        // top bar's margin is increased by the status bar height to keep the title below it. The
        // cast assumes the bar's parent gives it Toolbar layout params.
        ToolStatusbar.setStatusBarFullTransparent(this, true);
        Toolbar.LayoutParams paramsTop = (Toolbar.LayoutParams) ((RelativeLayout) findViewById(R.id.rl_common_top)).getLayoutParams();
        paramsTop.topMargin = paramsTop.topMargin + ToolStatusbar.getStatusHeight(this);

        tvTitleCenter.setText(R.string.family_entry);

        // The photo selector has to exist before any card tap, because takePhoto, selectPhoto and
        // onActivityResult all call it.
        uploadIdImg();

        // The ID field starts with the logged-in user's id from UserConfig but can still be
        // edited.
        etHmID.setText(UserConfig.getInstance().getUserId());
    }

    @OnClick({R.id.fl_title_left, R.id.tvGetCode, R.id.imgCard1, R.id.imgCard2, R.id.imgCard3, R.id.tvConfirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_title_left:
                finish();
                break;
            case R.id.tvGetCode:
                getVtCode();
                break;
            case R.id.imgCard1:
                // The slot must be recorded before the dialog opens, since the upload and its
                // callback read it later.
                uploadImgType = 1;
                showPhotoDialog();
                break;
            case R.id.imgCard2:
                uploadImgType = 2;
                showPhotoDialog();
                break;
            case R.id.imgCard3:
                uploadImgType = 3;
                showPhotoDialog();
                break;
            case R.id.tvConfirm:
                verificationAndCommit();
                break;
        }
    }

    //校验输入内容是否齐全
    private void verificationAndCommit() {
        // All inputs are re-read here, so edits made after an earlier failed confirm are picked
        // up.
        familyName = etFamilyName.getText().toString();
        hmId = etHmID.getText().toString();
        phoneNum = etPhone.getText().toString();
        vtCode = etCode.getText().toString();
        weChatNum = etWeChatCode.getText().toString();
        familyNum = etFamilyNum.getText().toString();
        familyPlatform = etPlatform.getText().toString();

        // The checks run top to bottom and stop at the first gap. With the name filled and the ID
        // empty, only the ID prompt appears and nothing is sent.
        if (ToolText.isEmptyOrNull(familyName)) {
            ToastUtils.showTaost(this, "请输入家族名称！");
            return;
        }

        if (ToolText.isEmptyOrNull(hmId)) {
            ToastUtils.showTaost(this, "请输入海马ID！");
            return;
        }

        if (ToolText.isEmptyOrNull(phoneNum)) {
            ToastUtils.showTaost(this, "请输入手机号码！");
            return;
        }

        if (ToolText.isEmptyOrNull(vtCode)) {
            ToastUtils.showTaost(this, "请输入验证码！");
            return;
        }

        if (ToolText.isEmptyOrNull(weChatNum)) {
            ToastUtils.showTaost(this, "请输入微信号！");
            return;
        }

        if (ToolText.isEmptyOrNull(familyNum)) {
            ToastUtils.showTaost(this, "请输入家族规模！");
            return;
        }

        if (ToolText.isEmptyOrNull(familyPlatform)) {
            ToastUtils.showTaost(this, "请输入合作过的平台！");
            return;
        }


        // The three photo checks follow the text checks in card order: front, back, then the
        // handheld photo.
        if (ToolText.isEmptyOrNull(photoUrl1)) {
            ToastUtils.showTaost(this, "请上传身份证正面！");
            return;
        }

        if (ToolText.isEmptyOrNull(photoUrl2)) {
            ToastUtils.showTaost(this, "请上传身份证反面！");
            return;
        }

        if (ToolText.isEmptyOrNull(photoUrl3)) {
            ToastUtils.showTaost(this, "请上传手持身份证正面！");
            return;
        }

        // The message-id check comes last, so a user who typed a code but never tapped the code
        // button is only told to request one after everything else passes.
        if (ToolText.isEmptyOrNull(mMsgId)) {
            ToastUtils.showTaost(this, "请先获取验证码！");
            return;
        }

        // The zone is fixed at 86. The phone number and the anchor count are turned from text into
        // numbers through ToolNumber before they go into the request.
        FamilyHttp.CreateReq createReq =
                FamilyHttp.CreateReq.newBuilder()
                        .setBase(ProtoBuffUtil.createBaseReq())
                        .setFamilyName(familyName)// 家族名
                        .setZone(86)// 区号
                        .setPhone(ToolNumber.toLong(phoneNum))// 手机号
                        .setMsgId(mMsgId)
                        .setCode(vtCode)
                        .setWxAccount(weChatNum)// 微信号
                        .setAnchorCount(ToolNumber.toInt(familyNum))// 家族主播规模
                        .setPartner(familyPlatform)// 家族合作过的平台
                        .setIdPhoto1(photoUrl1)
                        .setIdPhoto2(photoUrl2)
                        .setIdPhoto3(photoUrl3)
                        .build();

        // The request is serialized to bytes and posted. The observer is given the response class
        // name so it can parse the reply as a CreateRsp.
        RetrofitServiceManager.getInstance().getInviteService()
                .familyCreate(ProtoBuffUtil.createRequestBody(createReq.toByteArray()))
                .compose(ToolRx.processDefault(this))
                .safeSubscribe(new BasePbObserver<ResponseBody, FamilyHttp.CreateRsp>(FamilyHttp.CreateRsp.class.getName()) {
                    @Override
                    protected void onResponse(boolean data, FamilyHttp.CreateRsp pb) {
                        // When the call succeeds with a base section, an audit status of 2 or 3
                        // opens ActivityFamilyApplyStatus with that status under
                        // "key_audit_status" before closing. Any other status just closes the
                        // form. A failed or empty reply shows a data error and leaves the form
                        // open.
                        if (data && pb != null && pb.getBase() != null) {
                            if (pb.getAuditStatus() == 2 || pb.getAuditStatus() == 3) {
                                startActivity(new Intent(ActivityFamilyCreatApply.this, ActivityFamilyApplyStatus.class)
                                        .putExtra("key_audit_status", pb.getAuditStatus()));
                                finish();
                            } else
                                finish();
                        } else {
                            ToolToast.showToast(getString(R.string.data_error));
                        }
                    }
                });
    }

    /**
     * Chains the steps of a card photo: the selector returns a file, that file is uploaded with
     * the current slot, and the returned URL is stored in the matching field and loaded into the
     * matching image.
     */
    private void uploadIdImg() {
        // 初始化图片选择类，上传图片的代码写在回调里
        mLqrPhotoSelectUtils = new LQRPhotoSelectUtils(this, new LQRPhotoSelectUtils.PhotoSelectListener() {
            @Override
            public void onFinish(File outputFile, Uri outputUri) {
                LogUtils.loge("选择到的图片---->" + outputFile.getName());
                uploadImgHelper = new UploadImgHelper(ActivityFamilyCreatApply.this, new OnPIcUpload() {
                    @Override
                    public void upLoadSuccess(String imgUrl) {
                        LogUtils.loge("上传完成获取到的图片---->" + imgUrl);
                        switch (uploadImgType) {
                            case 1:
                                photoUrl1 = imgUrl;
                                // Memory and disk caching are switched off, so the image is always
                                // loaded fresh from the URL just returned.
                                ImageLoader.getInstance().load(imgUrl).skipMemoryCache(true)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE).with(ActivityFamilyCreatApply.this).into(imgCard1);
                                break;
                            case 2:
                                photoUrl2 = imgUrl;
                                ImageLoader.getInstance().load(imgUrl).skipMemoryCache(true)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE).with(ActivityFamilyCreatApply.this).into(imgCard2);
                                break;
                            case 3:
                                photoUrl3 = imgUrl;
                                ImageLoader.getInstance().load(imgUrl).skipMemoryCache(true)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE).with(ActivityFamilyCreatApply.this).into(imgCard3);
                                break;
                        }
                    }
                });
                // A new helper is made for each selected file. The slot passed here is the one
                // current at selection, while the callback above reads uploadImgType again when
                // the upload completes.
                uploadImgHelper.uploadIDImage(outputFile, uploadImgType);
            }
        }, 9999, 6666, 300, 200);
    }

    /**
     * Only request codes above 9999 are handed to the photo selector; all other results stop after
     * the base class handling.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //拍照成功或者图库取到照片后 就走这里
        if (requestCode > 9999) {
            mLqrPhotoSelectUtils.attachToActivityForResult(requestCode, resultCode, data);
        }
    }

    //获取验证码
    private void getVtCode() {
        // The number must be non-empty and pass ToolPhone.isValidPhone before any request is made;
        // otherwise a prompt is shown and nothing is sent.
        phoneNum = etPhone.getText().toString();
        if (ToolText.isEmptyOrNull(phoneNum) || !ToolPhone.isValidPhone(phoneNum)) {
            ToastUtils.showTaost(this, "请先正确输入手机号码");
            return;
        }
        // The SMS request uses type 5 with the fixed zone 86, matching the zone used on submit.
        RegisterFamilyReq smsReq = new RegisterFamilyReq();
        smsReq.setType(5);
        smsReq.setPhone(ToolNumber.toLong(phoneNum));
        smsReq.setZone(86);
        RetrofitManager.getInstance().createService(UserService.class).getSmsCode(CustomRequestBody.create(smsReq)).compose(ToolRx.processDefault(this)).
                safeSubscribe(new BaseObserver<NetResponseWithData<CheckSmsRes>>() {
                    @Override
                    protected void onResponse(boolean data, NetResponseWithData<CheckSmsRes> pb) {
                        // A failed call returns without a message here.
                        if (!data) return;
                        try {
                            // An error code of 0 counts as success: the message id is stored for
                            // the submit and the countdown disables the button. Any other code
                            // shows the code and the server message.
                            if (pb.getErrcode() == 0) {
                                ToastUtils.getshortToast(ActivityFamilyCreatApply.this, getString(R.string.send_success));
                                mMsgId = pb.getData().getMsg_id();
                                LogUtils.loge("获取到的mMsgId-->" + mMsgId);
                                countDownTimer.start();
                            } else {
                                ToastUtils.getshortToast(ActivityFamilyCreatApply.this, pb.getErrcode() + "  ---  " + pb.getErrmsg());
                            }
                        } catch (Exception e) {
                            // Any exception while reading the reply, such as a missing data
                            // section, is shown as a toast instead of stopping the screen.
                            e.printStackTrace();
                            ToastUtils.getshortToast(ActivityFamilyCreatApply.this, e.getMessage());
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling stops further ticks and the onFinish call after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Runs when the storage permissions for the album path are granted. It closes the permission
     * tip if it is up, then opens the gallery picker.
     */
    @PermissionSuccess(requestCode = 11112)
    public void selectPhoto() {
        if (customDialog != null && customDialog.getShowsDialog()) {
            customDialog.dismiss();
        }
        mLqrPhotoSelectUtils.selectPhoto();
    }

    /**
     * Runs when the camera-path permissions are refused. It reuses one CustomDialog with the same
     * message that showTip2 uses.
     */
    @PermissionFail(requestCode = 11111)
    public void showTip1() {
        if (customDialog == null)
            customDialog = new CustomDialog();

        customDialog.setDialogMsg(getString(R.string.system_hints), getString(R.string.open_camera_file));
        customDialog.setClickListener(new CustomDialog.ClickListener() {
            @Override
            public void clickLeft() {
                // The left button calls PermissionUtils.gotoMiuiPermission so the user can grant
                // the permission there.
                PermissionUtils.gotoMiuiPermission(ActivityFamilyCreatApply.this);
            }

            @Override
            public void clickRight() {
                customDialog.dismiss();
            }
        });
        // getShowsDialog is a DialogFragment flag that is true unless dialog mode was turned off,
        // so in practice this shows the tip.
        if (customDialog.getShowsDialog()) {
            customDialog.show(getSupportFragmentManager(), "CustomDialog");
        }
    }

    /**
     * Same tip as showTip1, but for a refused album request, shown under the "permission" tag.
     */
    @PermissionFail(requestCode = 11112)
    public void showTip2() {
        if (customDialog == null)
            customDialog = new CustomDialog();

        customDialog.setDialogMsg(getString(R.string.system_hints), getString(R.string.open_camera_file));
        customDialog.setClickListener(new CustomDialog.ClickListener() {
            @Override
            public void clickLeft() {
                //获取相册权限
                PermissionUtils.gotoMiuiPermission(ActivityFamilyCreatApply.this);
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

    /**
     * Runs when the camera and storage permissions are granted, then starts the camera capture
     * through the selector.
     */
    @PermissionSuccess(requestCode = 11111)
    public void takePhoto() {
        if (customDialog != null && customDialog.getShowsDialog()) {
            customDialog.dismiss();
        }
        mLqrPhotoSelectUtils.takePhoto();
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_family_creat_apply;
    }

    /**
     * Both choices request permissions and close the sheet. PermissionGen calls the method
     * annotated with the matching code: 11111 for camera goes to takePhoto or showTip1, and 11112
     * for album goes to selectPhoto or showTip2.
     */
    private void showPhotoDialog() {
        FragmentDialogPhoto dialogPhoto = new FragmentDialogPhoto();
        dialogPhoto.setClickListener(new FragmentDialogPhoto.ClickListener() {
            @Override
            public void clickPhoto() {
                // The camera path needs storage access as well as the camera.
                PermissionGen.with(ActivityFamilyCreatApply.this).addRequestCode(11111).permissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                        .request();
                dialogPhoto.dismiss();
            }

            @Override
            public void clickAlbum() {
                // The album path asks only for storage, using the shorter needPermission form of
                // the same library.
                PermissionGen.needPermission(ActivityFamilyCreatApply.this, 11112, new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                });
                dialogPhoto.dismiss();
            }
        });
        dialogPhoto.show(getSupportFragmentManager(), "FragmentDialogPhoto");
    }
}
