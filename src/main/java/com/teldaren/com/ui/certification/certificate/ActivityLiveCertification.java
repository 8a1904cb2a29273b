/*
 * Runs a live-certification screen that collects a real name and an ID number and lets the user
 * attach three ID card photos. Tapping a photo slot stores the slot number, asks for storage
 * permissions, and on success opens the picker through a lazily built LQRPhotoSelectUtils. The
 * picked file goes, with the stored slot, to the presenter's uploadIdPictures, which later calls
 * showUploadPicSuccessView to fill that slot's image. Confirm checks the inputs and passes them to
 * the presenter's certificate, and navigateToResult closes the screen.
 */
package com.teldaren.com.ui.certification.certificate;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldaren.com.R;
import com.teldaren.com.common.base.ActivityBaseBusiness;
import com.teldaren.com.common.base.IBasePresenter;
import com.teldaren.com.common.base.IBaseView;
import com.teldaren.com.common.glide.ImageLoader;
import com.teldaren.com.tools.tool.ToolText;
import com.teldaren.com.tools.tool.ToolToast;
import com.teldaren.com.tools.utils.LQRPhotoSelectUtils;
import com.teldaren.com.tools.utils.PermissionUtils;
import com.teldaren.com.tools.utils.ToastUtils;
import com.teldaren.com.ui.certification.params.CertificationRequestParams;
import com.teldaren.com.ui.mine.dialog.CustomDialog;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * 直播认证
 */

public class ActivityLiveCertification extends ActivityBaseBusiness<ContractCertification.SubPresenter, ContractCertification.SubView>
        implements ContractCertification.SubView {


    private EditText edtRealName;
    private EditText edtPhone;
    private EditText edtIdNumber;
    private FrameLayout flTitleLeft;
    private TextView tvContactCustomer;
    private TextView tvConfirm;
    /**
     * Created on first use by getPhotoSelectUtils. Opening the picker and forwarding its activity
     * result both go through this one instance.
     */
    private LQRPhotoSelectUtils mLqrPhotoSelectUtils;
    private ImageView ivIdCardFront;
    private ImageView ivIdCardBack;
    private ImageView ivIdCardHandler;
    /**
     * Slot of the image tapped most recently, one of the presenter's IDCARD_LOCATION constants. It
     * is read later, when the picker finishes, so a newer tap replaces the slot the next upload
     * goes to.
     */
    private int mSelectIdCardPicLocation;
    /**
     * Built on the first permission failure and reused after that. selectPhoto() closes it once
     * permission is granted.
     */
    private CustomDialog mCustomDialog;

    @Override
    public IBasePresenter<ContractCertification.SubPresenter, ContractCertification.SubView> createPresenter() {
        // The presenter gets this activity as its view and calls showUploadPicSuccessView and
        // navigateToResult on it.
        return new CertificationPresenter(this);
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_live_certification;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        flTitleLeft = findViewById(R.id.fl_title_left);

        edtRealName = findViewById(R.id.edt_real_name);
        edtPhone = findViewById(R.id.edt_phone);
        edtIdNumber = findViewById(R.id.edt_id_number);
        tvContactCustomer = findViewById(R.id.tv_contact_customer);
        tvConfirm = findViewById(R.id.tv_confirm);

        ivIdCardFront = findViewById(R.id.iv_id_pic_front);
        ivIdCardBack = findViewById(R.id.iv_id_pic_back);
        ivIdCardHandler = findViewById(R.id.iv_id_pic_handler);

        TextView tvTitleCenter = findViewById(R.id.tv_title_center);
        tvTitleCenter.setText(getString(R.string.certification_title));

        // Must run after tvContactCustomer is looked up above, since it sets text on that view.
        showContactCustomerTipsText();//显示联系客服tips
    }

    @Override
    public void initListener() {
        // The activity itself listens to all six views; onViewClick switches on their ids.
        flTitleLeft.setOnClickListener(this);
        tvContactCustomer.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        ivIdCardFront.setOnClickListener(this);
        ivIdCardBack.setOnClickListener(this);
        ivIdCardHandler.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request codes above 9999 are handed to the photo helper; any other result is left
        // to the superclass.
        if (requestCode > 9999) {
            // The helper's listener then calls onFinish, which starts the upload for the stored
            // slot.
            getPhotoSelectUtils().attachToActivityForResult(requestCode, resultCode, data);//选择照片后回调
        }
    }

    @Override
    protected void onViewClick(@NonNull View v) {

        switch (v.getId()) {
            case R.id.fl_title_left:
                finish();//返回键
                break;
            case R.id.tv_contact_customer:
                contactCustomer();
                break;
            case R.id.tv_confirm:
                certificate();
                break;
            // Each of the three image views maps to its own slot constant, which travels with the
            // upload and comes back in showUploadPicSuccessView.
            case R.id.iv_id_pic_front:
                selectPhoto(CertificationPresenter.IDCARD_LOCATION_FRONT);
                break;
            case R.id.iv_id_pic_back:
                selectPhoto(CertificationPresenter.IDCARD_LOCATION_BACK);
                break;
            case R.id.iv_id_pic_handler:
                selectPhoto(CertificationPresenter.IDCARD_LOCATION_HANDLER);
                break;
        }
    }

    @Override
    public IBaseView.ISubView getSubView() {
        return this;
    }

    @Override
    public void showUploadPicSuccessView(String picPath, int cardLocation) {

        // cardLocation is the value the presenter received in uploadIdPictures; a value outside
        // the three slots changes no view.
        switch (cardLocation) {
            case CertificationPresenter.IDCARD_LOCATION_FRONT:
                displayImage(picPath, ivIdCardFront);
                break;
            case CertificationPresenter.IDCARD_LOCATION_BACK:
                displayImage(picPath, ivIdCardBack);
                break;
            case CertificationPresenter.IDCARD_LOCATION_HANDLER:
                displayImage(picPath, ivIdCardHandler);
                break;
            default:
                break;
        }

    }

    @Override
    public void navigateToResult() {
        finish();//认证成功
    }

    private void displayImage(String picPath, ImageView mIvIdCardHandler) {
        if (mIvIdCardHandler == null)
            return;

        // centerCrop fills the view, and the default list picture shows while loading and when
        // loading fails.
        ImageLoader.getInstance()
                .load(picPath)
                .centerCrop()
                .placeholder(R.drawable.pic_default_list)
                .error(R.drawable.pic_default_list)
                .into(mIvIdCardHandler);
    }

    /**
     * PermissionGen calls this once both storage permissions are granted for request code 11112,
     * which must match the code passed in selectPhoto(int). It also closes a permission dialog
     * that is still showing.
     */
    @PermissionSuccess(requestCode = 11112)
    public void selectPhoto() {
        if (null != mCustomDialog && mCustomDialog.getShowsDialog()) {
            mCustomDialog.dismiss();
        }

        getPhotoSelectUtils().selectPhoto();
    }

    /**
     * Called when the storage permissions are refused for code 11112. The left button opens the
     * permission settings screen through PermissionUtils, and the right button only closes the
     * dialog.
     */
    @PermissionFail(requestCode = 11112)
    public void showPermissionDialog() {

        if (mCustomDialog == null)
            mCustomDialog = new CustomDialog();
        mCustomDialog.setDialogMsg(getString(R.string.system_hints), getString(R.string.open_camera_file));
        mCustomDialog.setClickListener(new CustomDialog.ClickListener() {
            @Override
            public void clickLeft() {
                PermissionUtils.gotoMiuiPermission(ActivityLiveCertification.this.getApplicationContext());
            }

            @Override
            public void clickRight() {
                mCustomDialog.dismiss();
            }
        });

        // The dialog is shown only while its getShowsDialog() returns true.
        if (mCustomDialog.getShowsDialog()) {
            mCustomDialog.show(getSupportFragmentManager(), "permission");
        }
    }

    private void selectPhoto(int cardLocation) {
        // Stored before the asynchronous permission request, because the picker's onFinish reads
        // this field rather than a parameter.
        mSelectIdCardPicLocation = cardLocation;
        //权限
        PermissionGen.needPermission(ActivityLiveCertification.this, 11112,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    private LQRPhotoSelectUtils getPhotoSelectUtils() {
        if (mLqrPhotoSelectUtils == null) {
            mLqrPhotoSelectUtils = new LQRPhotoSelectUtils(ActivityLiveCertification.this, new LQRPhotoSelectUtils.PhotoSelectListener() {
                @Override
                public void onFinish(File outputFile, Uri outputUri) {
                    // Sends the picked file together with the slot stored at tap time.
                    getPresenter().getSubPresenter().uploadIdPictures(outputFile, mSelectIdCardPicLocation);
                }
            }, 6666, 9999, 300, 200);
        }

        return mLqrPhotoSelectUtils;
    }

    private void certificate() {

        // Checks run in order and the first failure shows a toast and stops. For example, a
        // 15-character ID number passes the empty check but fails the length check, so no request
        // is sent.
        if (ToolText.isEmptyOrNull(edtRealName.getText().toString())) {
            ToolToast.showToast(getString(R.string.certification_real_name_empty_toast));
            return;
        } else if (ToolText.isEmptyOrNull(edtIdNumber.getText().toString())) {
            ToolToast.showToast(getString(R.string.certification_id_num_empty_toast));
            return;
        } else if (edtIdNumber.getText().toString().length() != 18) {
            ToolToast.showToast(getString(R.string.certification_id_num_valid_toast));
            return;
        } else {
            // Only name and ID number go into the params; the presenter decides which
            // certification path to take.
            CertificationRequestParams params = new CertificationRequestParams();
            params.setCert_name(edtRealName.getText().toString());
            params.setCert_no(edtIdNumber.getText().toString());
            getPresenter().getSubPresenter().certificate(params);
        }
    }

    private void contactCustomer() {

    }

    /***
     * 联系客服提示
     */
    public void showContactCustomerTipsText() {

        String tipsBase = getString(R.string.certification_contacts_customer_service);//内容
        SpannableString temp = new SpannableString(tipsBase);

        // The color span covers index 7 to the end of the string, so the string resource must be
        // at least 7 characters long or setSpan throws IndexOutOfBoundsException.
        int begin = 7;
        int end = tipsBase.length();
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#55C2FF"));
        temp.setSpan(colorSpan, begin, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        tvContactCustomer.setText(temp);//显示联系客服提示
    }

    /**
     * 得到手机号
     *
     * @return 获取字符串中的手机号
     */
    private String getPhoneNum() {
        // Input is trimmed before checking. A failed check returns an empty string, not null.
        String phone = edtPhone.getText().toString().trim();
        if (isPhone(phone)) {
            return phone;
        } else {
            ToastUtils.getshortToast(this, "" + getString(R.string.phone_num_mismatch));
            return "";
        }
    }

    /**
     * 验证手机号格式
     *
     * @param phone 判断是否为手机号
     * @return 是否是手机号
     */
    private boolean isPhone(String phone) {

        // Checking the length first means the pattern only runs on 11-character input.
        if (phone.length() != 11) {
            ToastUtils.getshortToast(this, "手机号应为11位数");
            return false;
        } else {
            // 号段前缀后跟8位数字
            String num = "^((13[0-9])|(14[5,7,9])|(15([0-3]|[5-9]))|(166)|(17[0,1,3,5,6,7,8])" +
                    "|(18[0-9])|(19[8|9]))\\d{8}$";

            Pattern p = Pattern.compile(num);
            Matcher m = p.matcher(phone);
            boolean isMatch = m.matches();
            Log.i(getLocalClassName(), "isPhone: 是否正则匹配" + isMatch);
            return isMatch;
        }
    }
}
