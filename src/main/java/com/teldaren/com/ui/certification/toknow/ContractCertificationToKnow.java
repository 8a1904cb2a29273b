/*
 * Declares the introductory screen's presenter actions for the agreement link and the confirm
 * button. The view side adds nothing to the base sub-view.
 */
package com.teldaren.com.ui.certification.toknow;

import com.teldaren.com.common.base.IBasePresenter;
import com.teldaren.com.common.base.IBaseView;

public interface ContractCertificationToKnow {
    interface SubPresenter extends IBasePresenter.ISubPresenter {

        void openLiveAgreementClick();

        void sureClick();

    }

    interface SubView extends IBaseView.ISubView {


    }
}
