/*
 * Presenter for the gift contract, built on PresenterBase around the supplied view. It forwards
 * send requests to the ImManager singleton and returns itself as the sub-presenter.
 */
package com.teldaren.com.ui.gift;

import android.support.annotation.NonNull;

import com.teldaren.com.common.base.IBaseView;
import com.teldaren.com.common.base.PresenterBase;
import com.teldaren.com.network.im.ImManager;

public class PresenterGift extends PresenterBase<ContractGift.SubPresenter, ContractGift.SubView>
        implements ContractGift.SubPresenter {
    private static final String TAG = "PresenterGift";

    public PresenterGift(@NonNull IBaseView<ContractGift.SubPresenter, ContractGift.SubView> view) {
        super(view);
    }

    @Override
    public void sendGift(GiftDialogParamsModel params) {
        // A null parameter set is dropped silently, so no send event is registered.
        if (params == null) {
            return;
        }
        ImManager.getInstance().registerSendGiftEvent(params);
    }

    @Override
    public void getGiftList() {

    }

    @Override
    public ContractGift.SubPresenter getSubPresenter() {
        return this;
    }
}
