/*
 * Profile editing screen. It shows the cached head picture and nick from UserConfig at once, then
 * fills nick, status, gender and birthday from a GetUserInfoHelper reply, which it keeps for the
 * album screen. Head pictures are taken or picked after permission requests, uploaded on
 * BaseHandlerThread and applied on the UI thread. Nick and status are edited in ModifyNickActivity
 * and read back in onActivityResult. Gender and birthday are submitted through
 * SubmitUserInfoHelper and shown only after the server accepts them.
 */
package com.teldaren.com.ui.mine.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.google.gson.Gson;
import com.teldaren.com.R;
import com.teldaren.com.common.base.ActivityBaseBusiness;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.common.glide.ImageLoader;
import com.teldaren.com.tools.other.BaseHandlerThread;
import com.teldaren.com.tools.tool.ToolDate;
import com.teldaren.com.tools.tool.ToolNumber;
import com.teldaren.com.tools.utils.LQRPhotoSelectUtils;
import com.teldaren.com.tools.utils.ToastUtils;
import com.teldaren.com.ui.login.helper.UploadImgHelper;
import com.teldaren.com.ui.mine.album.ActivityAlbumPoster;
import com.teldaren.com.ui.mine.bean.UploadAvatarBean;
import com.teldaren.com.ui.mine.bean.UserInfoBean;
import com.teldaren.com.ui.mine.dialog.FragmentDialogPhoto;
import com.teldaren.com.ui.mine.dialog.GenderSelectListDialog;
import com.teldaren.com.ui.mine.helper.GetUserInfoHelper;
import com.teldaren.com.ui.mine.helper.SubmitUserInfoHelper;
import com.teldaren.com.ui.mine.inf.OnSubmitData;

import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * 编辑个人资料：头像、昵称、个性签名、相册
 */
public class PersonaDataActivity extends ActivityBaseBusiness {

    /**
     * Request code for ModifyNickActivity. It is below 10000, so onActivityResult never hands its
     * result to the photo helper.
     */
    private static final int REQUEST_MODIFY = 100;

    private ImageView ivHead;
    private TextView tvNick;
    private TextView tvStatus;
    private TextView tvGender;
    private TextView tvBirthday;
    private UploadImgHelper mUploadImgHelper;
    private LQRPhotoSelectUtils mPhotoSelectUtils;
    /** The latest profile reply: the rows show it and the album screen is handed it. */
    private UserInfoBean mUserInfoBean;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_screens_persona_data;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ivHead = findViewById(R.id.persona_iv_head);
        tvNick = findViewById(R.id.persona_tv_nick);
        tvStatus = findViewById(R.id.persona_tv_status);
        tvGender = findViewById(R.id.persona_tv_gender);
        tvBirthday = findViewById(R.id.persona_tv_birthday);
        mUploadImgHelper = new UploadImgHelper(this);
        // Runs when a photo is ready. The upload and JSON parse happen on BaseHandlerThread so the
        // UI thread never waits on them, then the result is applied back on the UI thread.
        mPhotoSelectUtils = new LQRPhotoSelectUtils(this, (outputFile, outputUri) ->
                BaseHandlerThread.getInstance().post(() -> {
                    try {
                        String result = mUploadImgHelper.uploadHeadImage(outputFile);
                        UploadAvatarBean bean = new Gson().fromJson(result, UploadAvatarBean.class);
                        runOnUiThread(() -> {
                            // The stored head picture changes only when the reply carries a URL; a
                            // reply without one changes nothing and shows no message.
                            if (bean != null && bean.getData() != null && bean.getData().getUrl() != null) {
                                UserConfig.getInstance().setUserHeadPic(bean.getData().getUrl());
                                showHead();
                            }
                        });
                    } catch (Exception e) {
                        // Any exception in the upload or the parse ends in a failure toast on the
                        // UI thread.
                        runOnUiThread(() -> ToastUtils.getshortToast(this, getString(R.string.upload_pic_fail)));
                    }
                }), true);
        // Cached values show first so the rows are not blank while the request runs.
        showHead();
        tvNick.setText(UserConfig.getInstance().getUserName());
        new GetUserInfoHelper(this, bean -> {
            mUserInfoBean = bean;
            // Rows are filled from the first entry of the reply's data list.
            tvNick.setText(bean.getData().get(0).getNick());
            tvStatus.setText(bean.getData().get(0).getPersonal_status());
            showGender(bean.getData().get(0).getGender());
            tvBirthday.setText(bean.getData().get(0).getBirthday());
        }).reqUserInfo(ToolNumber.toLong(UserConfig.getInstance().getUserId()), UserConfig.getInstance().getUserToken());
    }

    @Override
    public void initListener() {
        findViewById(R.id.persona_iv_back).setOnClickListener(this);
        findViewById(R.id.persona_rl_head).setOnClickListener(this);
        findViewById(R.id.persona_rl_nick).setOnClickListener(this);
        findViewById(R.id.persona_rl_gender).setOnClickListener(this);
        findViewById(R.id.persona_rl_birthday).setOnClickListener(this);
        findViewById(R.id.persona_rl_status).setOnClickListener(this);
        findViewById(R.id.persona_rl_album).setOnClickListener(this);
    }

    private void showGender(int gender) {
        // 1 shows the boy string, 2 the girl string, and anything else leaves the row blank.
        tvGender.setText(gender == 1 ? getString(R.string.boy) : gender == 2 ? getString(R.string.girl) : "");
    }

    private void showHead() {
        ImageLoader.getInstance().load(UserConfig.getInstance().getUserHeadPic()).with(this).into(ivHead);
    }

    @Override
    protected void onViewClick(@NonNull View view) {
        int id = view.getId();
        if (id == R.id.persona_iv_back) {
            finish();
        } else if (id == R.id.persona_rl_head) {
            showPhotoDialog();
        } else if (id == R.id.persona_rl_nick) {
            // The row's current text becomes the editor's default value; the edit comes back
            // through onActivityResult with REQUEST_MODIFY.
            toModify("nickname", tvNick.getText().toString());
        } else if (id == R.id.persona_rl_gender) {
            showGenderDialog();
        } else if (id == R.id.persona_rl_birthday) {
            new TimePickerBuilder(this, (date, v) -> {
                // The picked date is formatted as yyyy-MM-dd and sent with gender 0.
                String birthday = ToolDate.getFormatDate(date, "yyyy-MM-dd");
                submitProfile(0, birthday, () -> tvBirthday.setText(birthday));
            }).build().show();
        } else if (id == R.id.persona_rl_status) {
            toModify("status", tvStatus.getText().toString());
        } else if (id == R.id.persona_rl_album && mUserInfoBean != null) {
            startActivity(new Intent(this, ActivityAlbumPoster.class).putExtra("key_call_user", mUserInfoBean));
        }
    }

    private void toModify(String type, String defaultValue) {
        Intent intent = new Intent(this, ModifyNickActivity.class);
        intent.putExtra("modifytype", type);
        intent.putExtra("defaultValule", defaultValue);
        startActivityForResult(intent, REQUEST_MODIFY);
    }

    private void showGenderDialog() {
        GenderSelectListDialog dialog = new GenderSelectListDialog();
        // Only the gender changes here; the birthday goes empty so it stays as it is.
        dialog.setClickListener(gender -> submitProfile(gender, "", () -> showGender(gender)));
        dialog.show(getSupportFragmentManager(), "GenderSelectListDialog");
    }

    /** Submits a new gender (0: unchanged) or birthday (empty: unchanged); shown runs once the server accepts it. */
    private void submitProfile(int gender, String birthday, Runnable shown) {
        // Only gender and birthday vary; every other field is sent as 0 or an empty string.
        new SubmitUserInfoHelper(this).submitReq(0, "", "", birthday, "", gender, "", new OnSubmitData() {
            @Override
            public void onSubmitResult(boolean result) {
                if (result) {
                    shown.run();
                }
            }

            // Left empty because this screen never submits a price.
            @Override
            public void onSubmitPriceResult(boolean result, int price) {

            }
        });
    }

    private void showPhotoDialog() {
        FragmentDialogPhoto dialog = new FragmentDialogPhoto();
        dialog.setClickListener(new FragmentDialogPhoto.ClickListener() {
            @Override
            public void clickPhoto() {
                // Request code 11111 leads, once all three permissions are granted, to takePhoto
                // through its @PermissionSuccess annotation.
                PermissionGen.with(PersonaDataActivity.this)
                        .addRequestCode(11111)
                        .permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .request();
                // The dialog closes right after asking, whatever the answer turns out to be.
                dialog.dismiss();
            }

            @Override
            public void clickAlbum() {
                // Request code 11112 leads to selectPhoto; the camera permission is not requested
                // for picking.
                PermissionGen.with(PersonaDataActivity.this)
                        .addRequestCode(11112)
                        .permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .request();
                dialog.dismiss();
            }
        });
        dialog.show(getSupportFragmentManager(), "FragmentDialogPhoto");
    }

    @PermissionSuccess(requestCode = 11111)
    public void takePhoto() {
        mPhotoSelectUtils.takePhoto();
    }

    @PermissionSuccess(requestCode = 11112)
    public void selectPhoto() {
        mPhotoSelectUtils.selectPhoto();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes above 9999 belong to mPhotoSelectUtils and are handed to it; REQUEST_MODIFY, at
        // 100, never reaches that branch.
        if (requestCode > 9999) {
            mPhotoSelectUtils.attachToActivityForResult(requestCode, resultCode, data);
        } else if (requestCode == REQUEST_MODIFY && data != null && data.getStringExtra("stringInputText") != null) {
            // ModifyNickActivity：12 昵称，14 签名
            if (resultCode == 12) {
                // Only results carrying the "stringInputText" extra update a row; any other result
                // code leaves both rows as they are.
                tvNick.setText(data.getStringExtra("stringInputText"));
            } else if (resultCode == 14) {
                tvStatus.setText(data.getStringExtra("stringInputText"));
            }
        }
    }
}
