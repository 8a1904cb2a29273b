/*
 * Collects a user's first profile (avatar, nickname, gender and an optional invite code), submits
 * it, and then moves on to the home screen. initView binds the views, downloads the login avatar
 * and uploads it again, prefills the nickname and takes an invite code from the clipboard. Uploads
 * run on a small thread pool and report back on the UI thread, where they set mIsHeadUploaded. The
 * nickname watcher sets mIsNameInput, and the OK button is enabled only while both flags are true.
 * A new photo goes through a permission request whose result PermissionGen sends to the handler
 * annotated with the same request code. Pressing OK checks the nickname and gender, then starts
 * the invite-code call and the signed profile request, neither waiting for the other.
 */
package com.teldaren.com.ui.login;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.teldaren.com.ApplicationBase;
import com.teldaren.com.R;
import com.teldaren.com.base.api.bean.CommitPersonaReq;
import com.teldaren.com.base.api.bean.inf.CommitPersonaDataReq;
import com.teldaren.com.common.base.ActivityBaseBusiness;
import com.teldaren.com.common.base.ActivityRx;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.common.glide.ImageLoader;
import com.teldaren.com.network.ProtoBuffUtil;
import com.teldaren.com.network.retrofit.BasePbObserver;
import com.teldaren.com.network.retrofit.RetrofitManager;
import com.teldaren.com.network.retrofit.RetrofitServiceManager;
import com.teldaren.com.tools.tool.ToolClip;
import com.teldaren.com.tools.tool.ToolNumber;
import com.teldaren.com.tools.tool.ToolRx;
import com.teldaren.com.tools.tool.ToolSp;
import com.teldaren.com.tools.toolstatusbar.ToolStatusbar;
import com.teldaren.com.tools.utils.DownloadUtil;
import com.teldaren.com.tools.utils.FileUtils;
import com.teldaren.com.tools.utils.LQRPhotoSelectUtils;
import com.teldaren.com.tools.utils.LogUtils;
import com.teldaren.com.tools.utils.MakeSign;
import com.teldaren.com.tools.utils.PermissionUtils;
import com.teldaren.com.tools.utils.RadomNum;
import com.teldaren.com.tools.utils.ToastUtils;
import com.teldaren.com.ui.ActivityHome;
import com.teldaren.com.ui.login.helper.UploadImgHelper;
import com.teldaren.com.ui.login.inf.OnPIcUpload;
import com.teldaren.com.ui.mine.bean.UploadAvatarBean;
import com.teldaren.com.ui.mine.dialog.CustomDialog;
import com.teldaren.com.ui.mine.dialog.FragmentDialogPhoto;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.ResponseBody;

import pbnua.Http;

public class PreInfActivity extends ActivityBaseBusiness {
    @Bind(R.id.rl_upload_head)
    RelativeLayout rlUploadHead;
    @Bind(R.id.et_input_nickname)
    EditText etNickname;
    @Bind(R.id.tv_male)
    TextView tvMale;
    @Bind(R.id.tv_female)
    TextView tvFemale;
    @Bind(R.id.tv_ok)
    TextView tvOk;
    @Bind(R.id.iv_choose_male)
    ImageView ivMale;//性别男
    @Bind(R.id.iv_choose_female)
    ImageView ivFemale;//性别女
    @Bind(R.id.iv_head_modify)
    ImageView ivHeadModify;//头像上传图片

    @Bind(R.id.et_invite_id)
    EditText etInviteId;
    /**
     * Kept by the nickname watcher and the prefill in initView; with mIsHeadUploaded it is one
     * half of the OK-button gate.
     */
    private boolean mIsNameInput;
    /**
     * Set only after an upload response parses with a non-null URL; nothing in this class sets it
     * back to false.
     */
    private boolean mIsHeadUploaded;
    private LQRPhotoSelectUtils mLqrPhotoSelectUtils;
    /**
     * 0 means no choice yet and blocks submission; a male click sets 1 and a female click sets 2,
     * and that value is sent as sex.
     */
    private int mGender = 0;
    /**
     * Shared by both permission-failure handlers and dismissed by both success handlers, so at
     * most one such dialog instance exists.
     */
    private CustomDialog customDialog;
    private ToolSp mSpLogin;
    /**
     * Avatar URL and nickname taken from the launching intent; either may be null or empty.
     */
    private String mLoginhead, mLoginnick;
    private UploadImgHelper uploadImgHelper;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_preinf;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // ButterKnife.bind must run before any of the bound fields below are touched.
        ToolStatusbar.setStatusBarFullTransparent(this, true);
        ButterKnife.bind(this);
        mSpLogin = new ToolSp(ApplicationBase.getContext(), "splogin", MODE_PRIVATE);

        mLoginhead = getIntent().getStringExtra("loginhead");
        mLoginnick = getIntent().getStringExtra("loginnick");
        // Created before showHeadAndUpload because the download callback calls uploadHeadPic,
        // which uses this helper.
        uploadImgHelper = new UploadImgHelper(this, onPIcUpload);
        showHeadAndUpload();
        // A prefilled nickname counts as typed input, but the button stays disabled until an
        // avatar upload also succeeds.
        if (mLoginnick != null && !mLoginnick.equals("")) {
            etNickname.setText(mLoginnick);
            mIsNameInput = true;
            tvOk.setEnabled(isCanCommit());
        }

        // When a photo is taken or picked, the resulting file goes through the same upload path as
        // the downloaded login avatar.
        mLqrPhotoSelectUtils = new LQRPhotoSelectUtils(this, (outputFile, outputUri) -> uploadHeadPic(outputFile), true);
        checkIsInvited();
    }

    /**
     * 获取到登录头像下载到本地并上传
     */
    private void showHeadAndUpload() {
        LogUtils.loge("获取到的默认头像--->" + mLoginhead);
        // An empty or null avatar URL skips the download, leaving the user to upload a picture
        // before OK can be enabled.
        if (!TextUtils.isEmpty(mLoginhead)) {
            DownloadUtil.get().download(mLoginhead, FileUtils.getModelPath(ApplicationBase.getContext(), "webp_cache"), new DownloadUtil.OnDownloadListener() {
                @Override
                public void onDownloadSuccess(String filename) {
                    LogUtils.loge("imgHead--， filename = " + filename);
                    // A successful download is uploaded at once; progress and failure are ignored,
                    // so a failed download leaves the default head and the button stays disabled.
                    uploadHeadPic(new File(filename));
                }

                @Override
                public void onDownloading(int progress) {

                }

                @Override
                public void onDownloadFailed(String message) {
                }
            });
        }
    }

    /**
     * Three worker threads let the auto-uploaded avatar and a picked photo upload at the same
     * time; whichever finishes last is the image that stays shown.
     */
    private ExecutorService executorService = Executors.newFixedThreadPool(3);

    private void uploadHeadPic(File imgFile) {
        // The upload call runs off the UI thread, and its response text is parsed here as JSON.
        executorService.execute(() -> {
            String response = uploadImgHelper.uploadHeadImage(imgFile);
            Gson gson = new Gson();
            UploadAvatarBean parsed;
            try {
                parsed = gson.fromJson(response, UploadAvatarBean.class);
            } catch (JsonParseException e) {
                // Malformed JSON becomes null, which the UI step below treats the same as a failed
                // upload.
                parsed = null;
            }
            // Copied into a final local so the UI lambda can capture it.
            UploadAvatarBean uploadAvatarBean = parsed;
            // View updates and the flag change must happen on the UI thread; without a URL nothing
            // changes and the button keeps its state.
            runOnUiThread(() -> {
                if (uploadAvatarBean != null && uploadAvatarBean.getData()!=null&&uploadAvatarBean.getData().getUrl() != null) {
                    ImageLoader.getInstance().load(uploadAvatarBean.getData().getUrl()).with(this)
                            .error(R.mipmap.pic_default_head).placeholder(R.mipmap.pic_default_head).into(ivHeadModify);
                    mIsHeadUploaded = true;
                    tvOk.setEnabled(isCanCommit());
                }
            });
        });
    }

    /**
     * Callback handed to UploadImgHelper: it only shows the image at the given URL and does not
     * set mIsHeadUploaded or enable the button.
     */
    private OnPIcUpload onPIcUpload = imageUrl -> {
        ImageLoader.getInstance().load(imageUrl)
                .with(PreInfActivity.this)
                .into(ivHeadModify);
    };

    public void checkIsInvited() {
        // Called once from initView, so only what is on the clipboard when the screen opens is
        // examined.
        String clipboard = ToolClip.getClipboard(this);
        if (TextUtils.isEmpty(clipboard)) return;
        // Text is parsed only when it mentions the app scheme or app name, so unrelated clipboard
        // contents are left alone.
        if (clipboard.contains(getString(R.string.app_scheme)) || clipboard.contains(getString(R.string.app_name))) {
            try {
                // The code is the text between the last opening and the last closing bracket,
                // ASCII or full-width. For "join teldaren [AB12]", left is 13, right is 18, and the
                // code is "AB12". If either bracket is missing or they are out of order, substring
                // throws and only the hint is set.
                int left = clipboard.lastIndexOf("[");
                if (left < 0) {
                    left = clipboard.lastIndexOf("【");
                }
                int right = clipboard.lastIndexOf("]");
                if (right < 0) {
                    right = clipboard.lastIndexOf("】");
                }
                // On success the field is filled with the code; an empty pair such as "[]" gives
                // an empty string, which fetchInviteCode then skips.
                String inviteCode = clipboard.substring(left + 1, right);
                etInviteId.setText(inviteCode);
            } catch (Exception e) {
                etInviteId.setHint(getString(R.string.task_center_input_invite_code));
                e.printStackTrace();
            }
        }
    }


    @Override
    public void initListener() {
        super.initListener();
        etNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // 监听输入框内容输入为空时,再次禁用确定按钮
                if (TextUtils.isEmpty(charSequence)) {
                    mIsNameInput = false;
                } else {
                    mIsNameInput = true;
                }
                tvOk.setEnabled(isCanCommit());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @OnClick({R.id.iv_choose_male, R.id.iv_choose_female, R.id.rl_upload_head, R.id.tv_ok})
    @Override
    public void onViewClick(View view) {
        // Gender clicks swap both icons and set the chosen label to full opacity, while the other
        // label gets alpha 0x66 in its color string.
        switch (view.getId()) {
            case R.id.iv_choose_male:
                ivMale.setImageResource(R.mipmap.data_ic_male_bg_2);
                ivFemale.setImageResource(R.mipmap.data_ic_female_bg_1);
                tvMale.setTextColor(Color.parseColor("#333333"));
                tvFemale.setTextColor(Color.parseColor("#66333333"));
                mGender = 1;
                break;
            case R.id.iv_choose_female:
                ivMale.setImageResource(R.mipmap.data_ic_male_bg_1);
                ivFemale.setImageResource(R.mipmap.data_ic_female_bg_2);
                tvMale.setTextColor(Color.parseColor("#66333333"));
                tvFemale.setTextColor(Color.parseColor("#333333"));
                mGender = 2;
                break;

            case R.id.rl_upload_head:
                showPhotoDialog();
                break;

            case R.id.tv_ok:
                // The nickname is checked again after trimming, because the watcher only tests for
                // empty text.
                if (TextUtils.isEmpty(etNickname.getText().toString().trim())) {
                    ToastUtils.getshortToast(this, getString(R.string.input_cannot_be_null));
                    return;
                }
                if (mGender == 0) {
                    ToastUtils.getshortToast(this, getString(R.string.please_choose_gender));
                    return;
                }
                // The invite call is fire-and-forget and runs before the profile submit; the
                // profile request does not depend on its result.
                fetchInviteCode();
                commitData();
                break;

        }
    }

    private void commitData() {
        // Trimmed here and in the OK check, so the name that is sent matches the one that was
        // validated.
        String nickname = etNickname.getText().toString().trim();
        CommitPersonaReq commitPersonaReq = new CommitPersonaReq();
        commitPersonaReq.setToken(UserConfig.getInstance().getUserToken());
        commitPersonaReq.setBirthday("");
        commitPersonaReq.setKey("horoscope");
        commitPersonaReq.setMethod("submit_userinfo_first");
        commitPersonaReq.setNickname(nickname);
        // Timestamp is in seconds, for example 1700000000123 ms becomes 1700000000.
        commitPersonaReq.setNonce(RadomNum.getRadomNum(10));
        commitPersonaReq.setSex(mGender);
        commitPersonaReq.setTimestamp(System.currentTimeMillis() / 1000);
        commitPersonaReq.setUid(ToolNumber.toLong(UserConfig.getInstance().getUserId()));
        // The signature is computed after every other field is set and before sign itself is
        // stored, so any field set after this line would not be covered by it.
        String sign = MakeSign.sign(commitPersonaReq);
        commitPersonaReq.setSign(sign);
        commitPersonaReq.toString();
        addDisposable(RetrofitManager.getInstance().createService(CommitPersonaDataReq.class).postLoginReq(commitPersonaReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(commitPersonaResp -> {
                    // Errcode 0 opens the home screen and finishes this one; any other code shows
                    // the server message and stays here so the user can retry.
                    if (commitPersonaResp.getErrcode() == 0) {
                        ToastUtils.getshortToast(this, getString(R.string.setting_success));
                        startActivity(new Intent(this, ActivityHome.class));
                        finish();
                    } else {
                        ToastUtils.getshortToast(this, commitPersonaResp.getErrmsg());
                    }
                }, e -> {
                    // Network or parse errors are shown as the exception's text.
                    ToastUtils.getshortToast(this, e.toString());
                }));
    }

    @Override
    public void onBackPressed() {
        // Super is not called, so back opens the home screen but does not finish this activity,
        // which stays on the back stack.
        startActivity(new Intent(this, ActivityHome.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Photo results are forwarded here; the helper then calls the lambda from initView, which
        // uploads the file.
        mLqrPhotoSelectUtils.attachToActivityForResult(requestCode, resultCode, data);
    }

    //权限申请返回
    @PermissionSuccess(requestCode = 11112)
    public void selectPhoto() {
        if (customDialog != null) {
            if (customDialog.getShowsDialog()) {
                customDialog.dismiss();
            }
        }
        mLqrPhotoSelectUtils.selectPhoto();
    }

    @PermissionFail(requestCode = 11111)
    public void showTip1() {
        if (customDialog == null) {
            customDialog = new CustomDialog();
        }
        customDialog.setDialogMsg(getString(R.string.system_hints), getString(R.string.open_camera_file));
        customDialog.setClickListener(new CustomDialog.ClickListener() {
            @Override
            public void clickLeft() {
                PermissionUtils.gotoMiuiPermission(PreInfActivity.this);
            }

            @Override
            public void clickRight() {
                customDialog.dismiss();
            }
        });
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
                PermissionUtils.gotoMiuiPermission(PreInfActivity.this);
            }

            @Override
            public void clickRight() {
                customDialog.dismiss();
            }
        });
        if (customDialog.getShowsDialog()) {
            customDialog.show(getSupportFragmentManager(), "CustomDialog");
        }
    }

    //权限申请返回
    @PermissionSuccess(requestCode = 11111)
    public void takePhoto() {
        if (customDialog != null) {
            if (customDialog.getShowsDialog()) {
                customDialog.dismiss();
            }
        }
        mLqrPhotoSelectUtils.takePhoto();
    }

    private void showPhotoDialog() {
        FragmentDialogPhoto dialogPhoto = new FragmentDialogPhoto();
        dialogPhoto.setClickListener(new FragmentDialogPhoto.ClickListener() {
            @Override
            public void clickPhoto() {
                // The camera request asks for storage and CAMERA under code 11111, which maps to
                // takePhoto or showTip1.
                PermissionGen.with(PreInfActivity.this)
                        .addRequestCode(11111)
                        .permissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .request();
                dialogPhoto.dismiss();
            }

            @Override
            public void clickAlbum() {
                // The album request asks only for storage under code 11112, which maps to
                // selectPhoto or showTip2.
                PermissionGen.needPermission(PreInfActivity.this, 11112,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE});
                dialogPhoto.dismiss();
            }
        });
        dialogPhoto.show(getSupportFragmentManager(), "pickphoto");

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Interrupts uploads still running and drops any that are queued, so no results come back
        // after the screen is gone.
        executorService.shutdownNow();
    }

    /**
     * 邀请码输入
     */
    private void fetchInviteCode() {
        // An empty invite field sends nothing, so the invite code is optional.
        if (TextUtils.isEmpty(etInviteId.getText().toString())) {
            return;
        }
        String params = etInviteId.getText().toString();
        Http.InviteReq inviteReq = Http.InviteReq.newBuilder()
                .setBase(ProtoBuffUtil.createBaseReq())
                .setInviteCode(params)
                .build();
        // The result is ignored: onResponse is empty, so a rejected code does not stop the profile
        // submit.
        RetrofitServiceManager.getInstance().getInviteService().inputInviteCode(ProtoBuffUtil.createRequestBody(inviteReq.toByteArray()))
                .compose(ToolRx.processDefault((ActivityRx) getActivityCtx()))
                .safeSubscribe(new BasePbObserver<ResponseBody, Http.InviteRsp>(Http.InviteRsp.class.getName()) {

                    @Override
                    protected void onResponse(boolean success, Http.InviteRsp inviteRsp) {

                    }
                });
    }

    /**
     * 控制头像和昵称输入正确再提交
     *
     * @return boolean
     */
    private boolean isCanCommit() {
        // Gender is not part of this gate; it is checked only when OK is clicked.
        return mIsHeadUploaded && mIsNameInput;
    }
}
