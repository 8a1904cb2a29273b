/*
 * Pairs empty presenter and view interfaces that tie the red-packet detail activity and its
 * presenter to the base MVP types without adding methods.
 */
package com.teldaren.com.ui.invite.redpacket;

import com.teldaren.com.common.base.IBasePresenter;
import com.teldaren.com.common.base.IBaseView;

public interface ContractRedPacketDetail {
    interface SubPresenter extends IBasePresenter.ISubPresenter{

    }

    interface SubView extends IBaseView.ISubView {

    }
}
