/*
 * Presenter for the introductory screen. It is built with its view and returns itself as the
 * sub-presenter. ActivityLiveCertificationToKnow handles its clicks directly and never calls
 * openLiveAgreementClick or sureClick.
 */
package com.teldaren.com.ui.certification.toknow;

import android.support.annotation.NonNull;

import com.teldaren.com.common.base.IBaseView;
import com.teldaren.com.common.base.PresenterBase;

public class CertificationToKnowPresenter extends PresenterBase<ContractCertificationToKnow.SubPresenter,
        ContractCertificationToKnow.SubView> implements ContractCertificationToKnow.SubPresenter {


    public CertificationToKnowPresenter(@NonNull IBaseView<ContractCertificationToKnow.SubPresenter,
            ContractCertificationToKnow.SubView> view) {
        super(view);
    }

    @Override
    public void openLiveAgreementClick() {

    }

    @Override
    public void sureClick() {

    }


    /**
     * Returns itself so the base classes can reach this presenter through the contract interface.
     */
    @Override
    public ContractCertificationToKnow.SubPresenter getSubPresenter() {
        return this;
    }

}
