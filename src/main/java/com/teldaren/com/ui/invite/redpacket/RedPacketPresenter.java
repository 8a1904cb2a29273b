/*
 * Presenter for the red-packet detail screen with no behaviour of its own. It hands the view to
 * the base presenter and returns itself as the sub-presenter the contract requires.
 */
package com.teldaren.com.ui.invite.redpacket;

import android.support.annotation.NonNull;

import com.teldaren.com.common.base.IBaseView;
import com.teldaren.com.common.base.PresenterBase;

public class RedPacketPresenter extends PresenterBase<ContractRedPacketDetail.SubPresenter, ContractRedPacketDetail.SubView> implements ContractRedPacketDetail.SubPresenter {
    public RedPacketPresenter(@NonNull IBaseView<ContractRedPacketDetail.SubPresenter, ContractRedPacketDetail.SubView> baseView) {
        super(baseView);
    }

    @Override
    public ContractRedPacketDetail.SubPresenter getSubPresenter() {
        return this;
    }
}
