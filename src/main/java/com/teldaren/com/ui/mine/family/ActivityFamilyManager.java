/*
 * Shows the family head's management screen. A family-info request fills the header (name, days
 * joined, avatar, level badge). A web view loads the management page with the user's token and id,
 * and that page can open links in a separate browser activity. Tapping the avatar offers camera or
 * album; each choice requests runtime permissions, and the permission callbacks start the photo
 * helper, whose result comes back through onActivityResult. The chosen file is uploaded on a
 * background pool, then the returned URL is sent to the server as the new family head and shown in
 * the avatar on the UI thread.
 */
package com.teldaren.com.ui.mine.family;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.teldaren.com.R;
import com.teldaren.com.common.base.ActivityBaseBusiness;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.common.consts.HtmlConst;
import com.teldaren.com.common.glide.ImageLoader;
import com.teldaren.com.network.ProtoBuffUtil;
import com.teldaren.com.network.retrofit.BasePbObserver;
import com.teldaren.com.network.retrofit.RetrofitServiceManager;
import com.teldaren.com.tools.tool.ToolRx;
import com.teldaren.com.tools.tool.ToolText;
import com.teldaren.com.tools.toolstatusbar.ToolStatusbar;
import com.teldaren.com.tools.utils.LQRPhotoSelectUtils;
import com.teldaren.com.tools.utils.LogUtils;
import com.teldaren.com.tools.utils.PermissionUtils;
import com.teldaren.com.tools.utils.ToastUtils;
import com.teldaren.com.ui.login.helper.UploadImgHelper;
import com.teldaren.com.ui.mine.activity.WebBrowserActivity;
import com.teldaren.com.ui.mine.bean.UploadAvatarBean;
import com.teldaren.com.ui.mine.dialog.CustomDialog;
import com.teldaren.com.ui.mine.dialog.FragmentDialogPhoto;
import com.teldaren.com.widget.CustomRoundView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.ResponseBody;

import pbfamily.FamilyHttp;

/**
 * 家族长管理界面
 */
public class ActivityFamilyManager extends ActivityBaseBusiness {
    @Bind(R.id.imgHead)
    CustomRoundView imgHead;
    @Bind(R.id.tvFamilyName)
    TextView tvFamilyName;
    @Bind(R.id.tvDays)
    TextView tvDays;
    @Bind(R.id.tv_title_center)
    TextView tvTitleCenter;
    @Bind(R.id.imgfamilyLevel)
    ImageView imgfamilyLevel;
    @Bind(R.id.webView)
    WebView webView;
    /**
     * Built in uploadHeadImg during initView; selectPhoto, takePhoto and onActivityResult all
     * dereference it, so they rely on initView having run first.
     */
    private LQRPhotoSelectUtils mLqrPhotoSelectUtils;
    /**
     * Created by the first permission-failure callback and reused by later ones; the success
     * callbacks dismiss it only if it already exists.
     */
    private CustomDialog customDialog;
    /**
     * Runs the blocking avatar uploads off the main thread, with at most three running at once.
     */
    private ExecutorService executorService = Executors.newFixedThreadPool(3);
    /**
     * Does the actual HTTP upload of the picked image and returns the raw response text.
     */
    private UploadImgHelper uploadImgHelper;

    @Override
    public void initView(Bundle savedInstanceState) {
        // With the status bar fully transparent, the top bar's margin below is increased by the
        // status bar height so its content is not drawn under it.
        ToolStatusbar.setStatusBarFullTransparent(this, true);
        Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) ((RelativeLayout) findViewById(R.id.rl_common_top)).getLayoutParams();
        if (this != null) {
            layoutParams.topMargin += ToolStatusbar.getStatusHeight(this);
        }
        tvTitleCenter.setText(R.string.family_manager_back);
        initWebview();
        fetchData();


        // This does not upload anything yet; it only builds the photo helper and the upload
        // callback that the avatar flow uses later.
        uploadHeadImg();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent i) {
        super.onActivityResult(requestCode, resultCode, i);
        // Only results whose request code is above 9999 are handed to the photo helper; all other
        // results go only to the superclass.
        if (requestCode > 9999) {
            mLqrPhotoSelectUtils.attachToActivityForResult(requestCode, resultCode, i);
        }
    }

    /**
     * JavaScript must be on for the page to run and to reach the jsCallClient bridge. The loaded
     * URL carries both the user token and uid as query parameters, while the log line shows only
     * the uid.
     */
    private void initWebview() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webView.addJavascriptInterface(new AndroidtoJs(), "jsCallClient");
        LogUtils.loge("url--->" + HtmlConst.HTML_FAMILY_MANAGER + "?uid=" + UserConfig.getInstance().getUserId());
        webView.loadUrl(HtmlConst.HTML_FAMILY_MANAGER + "?token=" + UserConfig.getInstance().getUserToken() + "&uid=" + UserConfig.getInstance().getUserId());

    }

    public class AndroidtoJs {

        /**
         * Called from page script; a null or empty URL is ignored, otherwise WebBrowserActivity
         * opens with the URL and the key_browser_title_h5 flag set to true.
         */
        @JavascriptInterface
        public void openNewWindow(String url) {
            if (ToolText.isEmptyOrNull(url)) {
                return;
            }
            Intent intent = new Intent(ActivityFamilyManager.this, WebBrowserActivity.class);
            intent.putExtra("key_browser_url", url);
            intent.putExtra("key_browser_title_h5", true);
            startActivity(intent);
        }

    }


    /**
     * 请求家族详情
     */
    private void fetchData() {
        // The request carries only the common base header from ProtoBuffUtil, and
        // processDefault(this) ties the call to this activity.
        FamilyHttp.FamilyInfoReq build = FamilyHttp.FamilyInfoReq.newBuilder().setBase(ProtoBuffUtil.createBaseReq()).build();
        RetrofitServiceManager.getInstance().getInviteService().familyInfo(ProtoBuffUtil.createRequestBody(build.toByteArray())).compose(ToolRx.processDefault(this)).safeSubscribe(new BasePbObserver<ResponseBody, FamilyHttp.FamilyInfoRsp>(FamilyHttp.FamilyInfoRsp.class.getName()) {
            @Override
            protected void onResponse(boolean isSuccess, FamilyHttp.FamilyInfoRsp familyInfoRsp) {
                // A failed call, a null response or one without a base leaves the header views as
                // the layout set them.
                if (!isSuccess || null == familyInfoRsp || null == familyInfoRsp.getBase()) {
                    return;
                }
                setData(familyInfoRsp);
            }
        });
    }


    @SuppressLint("StringFormatInvalid")
    private void setData(FamilyHttp.FamilyInfoRsp familyInfoRsp) {

        tvFamilyName.setText(familyInfoRsp.getFamilyName());
        // The joined-day count fills the format placeholder of settlted_ote_for_day, e.g. 12 days
        // puts 12 in that slot.
        tvDays.setText(String.format(getString(R.string.settlted_ote_for_day), familyInfoRsp.getJoinFamilyDays()));
        // The default head image shows both while the avatar loads and if loading fails.
        ImageLoader.getInstance().load(familyInfoRsp.getFamilyPic()).placeholder(R.mipmap.pic_default_head).error(R.mipmap.pic_default_head).with(this).into(imgHead);

        // The level badge loads only for a non-empty URL; otherwise imgfamilyLevel keeps what the
        // layout gave it.
        if (ToolText.isNotEmpty(familyInfoRsp.getLvPic())) {
            ImageLoader.getInstance().load(familyInfoRsp.getLvPic()).with(this).into(imgfamilyLevel);
        }

    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_family_manager;
    }


    @OnClick({R.id.fl_title_left, R.id.imgHead})
    public void onViewClicked(View view) {
        // Only the two ids bound in @OnClick reach here; the back area closes the screen, and the
        // avatar opens the camera/album chooser.
        switch (view.getId()) {
            case R.id.fl_title_left:
                finish();
                break;
            case R.id.imgHead:
                showPhotoDialog();
                break;
        }
    }


    private void uploadHeadImg() {
        uploadImgHelper = new UploadImgHelper(this);
        // The photo helper calls back with the picked output file; uploadFamilyHeadImage returns
        // the response synchronously, so the work is queued on executorService.
        mLqrPhotoSelectUtils = new LQRPhotoSelectUtils(ActivityFamilyManager.this, (outputFile, outputUri) ->
                executorService.execute(() -> {
                    try {
                        String response = uploadImgHelper.uploadFamilyHeadImage(outputFile);
                        LogUtils.loge("上传头像返回的---->" + response);


                        // The response text is parsed as JSON into UploadAvatarBean, and the views
                        // are then touched only inside runOnUiThread.
                        UploadAvatarBean upLoadHeadImgBean = new Gson().fromJson(response, UploadAvatarBean.class);
                        runOnUiThread(() -> {
                            // Only a response with data and a non-null URL triggers the server
                            // update and the avatar refresh; otherwise nothing on screen changes.
                            if (upLoadHeadImgBean != null && upLoadHeadImgBean.getData() != null && upLoadHeadImgBean.getData().getUrl() != null) {
                                upload(upLoadHeadImgBean.getData().getUrl());
                                ImageLoader.getInstance().load(upLoadHeadImgBean.getData().getUrl()).error(R.mipmap.pic_default_head).placeholder(R.mipmap.pic_default_head)
                                        .with(this).into(imgHead);
                            }
                        });
                    } catch (Exception e) {
                        // Any exception from the upload or the JSON parsing ends here and shows
                        // the upload-failure toast.
                        ToastUtils.getshortToast(ActivityFamilyManager.this, getString(R.string.upload_pic_fail));
                        e.printStackTrace();
                    }
                }), true);
    }

    private void upload(String headUrl) {
        // Sends the uploaded URL as the family head together with the base header; the avatar view
        // has already been switched to this URL, whatever this call returns.
        FamilyHttp.UpdateFamilyInfoReq update = FamilyHttp.UpdateFamilyInfoReq.newBuilder().setHead(headUrl).setBase(ProtoBuffUtil.createBaseReq()).build();
        RetrofitServiceManager.getInstance().
                getInviteService().updatefamilyInfo(ProtoBuffUtil.createRequestBody(update.toByteArray())).compose(ToolRx.processDefault(ActivityFamilyManager.this)).safeSubscribe(new BasePbObserver<ResponseBody, FamilyHttp.UpdateFamilyInfoRsp>(FamilyHttp.UpdateFamilyInfoRsp.class.getName()) {
            @Override
            protected void onResponse(boolean isSuccess, FamilyHttp.UpdateFamilyInfoRsp updateFamilyInfoRsp) {

            }
        });
    }

    /**
     * 6.0判断权限
     * requestCode 用于区分 6.0权限的请求类型
     * 6.0权限申请回调  相册
     */
    @PermissionSuccess(requestCode = 11112)
    public void selectPhoto() {
        // Runs when the album permissions for request code 11112 are granted; any open tip dialog
        // is closed before the album picker opens.
        if (customDialog != null) {
            if (customDialog.getShowsDialog()) {
                customDialog.dismiss();
            }
        }
        mLqrPhotoSelectUtils.selectPhoto();
    }

    /**
     * 6.0权限申请回调  拍照
     */
    @PermissionFail(requestCode = 11111)
    public void showTip1() {
        // Runs when the camera request 11111 is refused; the shared dialog's left button calls
        // PermissionUtils.gotoMiuiPermission for this activity and the right button closes it.
        if (customDialog == null) {
            customDialog = new CustomDialog();
        }
        customDialog.setDialogMsg(getString(R.string.system_hints), getString(R.string.open_camera_file));
        customDialog.setClickListener(new CustomDialog.ClickListener() {
            @Override
            public void clickLeft() {
                PermissionUtils.gotoMiuiPermission(ActivityFamilyManager.this);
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

    /**
     * 6.0权限申请回调  相册
     */
    @PermissionFail(requestCode = 11112)
    public void showTip2() {
        // Same tip as showTip1, for the refused album request 11112, and shown under the tag
        // "permission".
        if (customDialog == null) {
            customDialog = new CustomDialog();
        }
        customDialog.setDialogMsg(getString(R.string.system_hints), getString(R.string.open_camera_file));
        customDialog.setClickListener(new CustomDialog.ClickListener() {
            @Override
            public void clickLeft() {
                PermissionUtils.gotoMiuiPermission(ActivityFamilyManager.this);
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

    //6.0权限申请回调  拍照
    @PermissionSuccess(requestCode = 11111)
    public void takePhoto() {
        // Runs when the camera request 11111 is granted; closes any open tip dialog, then starts
        // the camera through the photo helper.
        if (customDialog != null) {
            if (customDialog.getShowsDialog()) {
                customDialog.dismiss();
            }
        }
        mLqrPhotoSelectUtils.takePhoto();
    }


    private void showPhotoDialog() {
        // The camera choice asks for storage and camera permissions under code 11111, and the
        // album choice asks only for storage under 11112. PermissionGen routes each result to the
        // method annotated with the same code, so the codes here must match those annotations. The
        // chooser is dismissed right after each request.
        FragmentDialogPhoto dialogPhoto = new FragmentDialogPhoto();
        dialogPhoto.setClickListener(new FragmentDialogPhoto.ClickListener() {
            @Override
            public void clickPhoto() {
                //拍照录制权限申请
                PermissionGen.with(ActivityFamilyManager.this)
                        .addRequestCode(11111)
                        .permissions(
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA
                        )
                        .request();
                dialogPhoto.dismiss();
            }

            @Override
            public void clickAlbum() {
                //相册权限申请
                PermissionGen.needPermission(ActivityFamilyManager.this, 11112, new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                });
                dialogPhoto.dismiss();
            }
        });
        dialogPhoto.show(getSupportFragmentManager(), "FragmentDialogPhoto");
    }

}
