/*
 * Pairs the gift panel's presenter, which sends a gift from GiftDialogParamsModel and loads the
 * gift list, with a view adding nothing.
 */
package com.teldaren.com.ui.gift;

import com.teldaren.com.common.base.IBasePresenter;
import com.teldaren.com.common.base.IBaseView;

/**
 * 礼物面板与 PresenterGift 之间的约定
 */
public interface ContractGift {

    interface SubPresenter extends IBasePresenter.ISubPresenter {
        void sendGift(GiftDialogParamsModel params);

        void getGiftList();
    }

    interface SubView extends IBaseView.ISubView {
    }
}
