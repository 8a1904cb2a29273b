/*
 * Contract between the certification screen and its presenter. The view fills the picture slot
 * given by cardLocation and leaves after certification; the presenter uploads pictures, reports
 * whether all three are uploaded, and runs certification.
 */
package com.teldaren.com.ui.certification.certificate;

import com.teldaren.com.common.base.IBasePresenter;
import com.teldaren.com.common.base.IBaseView;
import com.teldaren.com.ui.certification.params.CertificationRequestParams;

import java.io.File;

/**
 * 契约内容
 */
public interface ContractCertification {

    interface SubView extends IBaseView.ISubView {

        //显示上传成功后的图片
        void showUploadPicSuccessView(String picPath, int cardLocation);

        //认证完成后的跳转
        void navigateToResult();
    }

    interface SubPresenter extends IBasePresenter.ISubPresenter {

        //认证
        void certificate(CertificationRequestParams params);

        //芝麻认证
        void zhimaCertification(CertificationRequestParams params);

        /**
         * cardLocation is one of the presenter's IDCARD_LOCATION constants.
         */
        void uploadIdPictures(File headFile, int cardLocation);

        boolean isIdCardUploadSucceed();
    }

}
