/*
 * Presenter for the certification screen that keeps the address of each uploaded ID card picture
 * and picks the certification path. uploadIdPictures uploads through UploadImgHelper; on
 * completion it tells the view to show the picture and records the address under its slot.
 * certificate uses the manual path only when all three slots are recorded; otherwise
 * zhimaCertification posts the params and, on an ok result, opens the returned certify URL,
 * finishing the view when that call returns true.
 */
package com.teldaren.com.ui.certification.certificate;

import android.support.annotation.NonNull;

import com.teldaren.com.R;
import com.teldaren.com.base.api.bean.NetResponseWithData;
import com.teldaren.com.common.base.ActivityRx;
import com.teldaren.com.common.base.IBaseView;
import com.teldaren.com.common.base.PresenterBase;
import com.teldaren.com.network.CustomRequestBody;
import com.teldaren.com.network.retrofit.BaseObserver;
import com.teldaren.com.network.retrofit.RetrofitServiceManager;
import com.teldaren.com.tools.tool.ToolRx;
import com.teldaren.com.tools.tool.ToolText;
import com.teldaren.com.ui.certification.ZhimaCertificationUtils;
import com.teldaren.com.ui.certification.model.LiveCertificationModel;
import com.teldaren.com.ui.certification.params.CertificationRequestParams;
import com.teldaren.com.ui.login.helper.UploadImgHelper;

import java.io.File;

public class CertificationPresenter extends PresenterBase<ContractCertification.SubPresenter, ContractCertification.SubView>
        implements ContractCertification.SubPresenter {

    /**
     * Each stays null until an upload for its slot completes, and a later upload for the same slot
     * overwrites it.
     */
    private String mUploadIdCardFrontPicUrl;
    private String mUploadIdCardBackPicUrl;
    private String mUploadIdCardHandlerPicUrl;
    /**
     * Shared with the activity, whose click handler and showUploadPicSuccessView switch on the
     * same values as recordUploadIdCardPic.
     */
    static final int IDCARD_LOCATION_FRONT = 1;
    static final int IDCARD_LOCATION_BACK = 2;
    static final int IDCARD_LOCATION_HANDLER = 3;

    CertificationPresenter(@NonNull IBaseView<ContractCertification.SubPresenter, ContractCertification.SubView> view) {
        super(view);
    }

    @Override
    public boolean isIdCardUploadSucceed(){

        // True only when all three addresses are non-empty. For example, front and back uploaded
        // with the third slot empty gives false, so certificate takes the Zhima path.
        return ToolText.isNotEmpty(mUploadIdCardFrontPicUrl)
                && ToolText.isNotEmpty(mUploadIdCardBackPicUrl)
                && ToolText.isNotEmpty(mUploadIdCardHandlerPicUrl);
    }

    @Override
    public void certificate(CertificationRequestParams params) {
        //用支付宝，还是用上传身份证，先进行判断
        if (isIdCardUploadSucceed()){
            certificateByUserUploaded(params);
        } else {
            zhimaCertification(params);//芝麻认证
        }

    }

    @Override
    public void uploadIdPictures(File file, int cardLocation) {

        //上传图片
        new UploadImgHelper(((ActivityRx) getActivityCtx()), new UploadImgHelper.ResultSuccessListener(){
            @Override
            public void onCompleted(String picPath) {
                // Showing the picture and recording its address both happen only inside
                // onCompleted, so a slot stays empty until its upload completes.
                getView().getSubView().showUploadPicSuccessView(picPath, cardLocation);//显示上传成功的图片
                recordUploadIdCardPic(cardLocation,picPath);//记录图片上传地址
            }
        }).uploadIDImage(file, cardLocation);
    }

    //记录上传的位置
    private void recordUploadIdCardPic(int cardLocation, String picPath) {
        // An unknown slot records nothing.
        switch (cardLocation){
            case CertificationPresenter.IDCARD_LOCATION_FRONT:
                mUploadIdCardFrontPicUrl = picPath;
                break;
            case CertificationPresenter.IDCARD_LOCATION_BACK:
                mUploadIdCardBackPicUrl = picPath;
                break;
            case CertificationPresenter.IDCARD_LOCATION_HANDLER:
                mUploadIdCardHandlerPicUrl = picPath;
                break;
            default:
                break;
        }
    }

    //手动上传身份证
    private void certificateByUserUploaded(CertificationRequestParams params) {
        //TODO: 手动上传流程

    }

    //芝麻认证
    @Override
    public void zhimaCertification(CertificationRequestParams params) {
        // getActivityCtx() must be an ActivityRx, since the transformer and the later
        // zhimaCertificate call cast it.
        RetrofitServiceManager.getInstance()
                .getLivingService()
                .alipayCertificate(CustomRequestBody.create(params))
                .compose(ToolRx.processDefault((ActivityRx) getActivityCtx()))
                .safeSubscribe(new BaseObserver<NetResponseWithData<LiveCertificationModel>>() {
                    @Override
                    protected void onResponse(boolean isSuccess, NetResponseWithData<LiveCertificationModel> response) {

                        // A failed call shows the generic data-error text, while a call that
                        // returns a non-ok result shows the server's errmsg.
                        if(isSuccess){
                            if (response.isResultOk()) {//认证数据成功

                                // The screen closes only when zhimaCertificate returns true;
                                // otherwise it stays open.
                                if(ZhimaCertificationUtils.zhimaCertificate((ActivityRx) getActivityCtx(), response.getData().getCertify_url())){
                                    getView().getSubView().navigateToResult();//返回认证界面
                                }

                            } else {//认证失败
                                getView().getMsgIndicator().showErrorMsg(response.getErrmsg());
                            }
                        }else{
                            getView().getMsgIndicator().showErrorMsg(getActivityCtx().getString(R.string.data_error));
                        }
                    }

                });
    }

    @Override
    public ContractCertification.SubPresenter getSubPresenter() {
        return this;
    }
}
