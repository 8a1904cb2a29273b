/*
 * Pairs the call-end view and presenter. The presenter hangs up and fetches call details, and the
 * view learns when the hang-up is over and then gets the details or a failure.
 */
package com.teldaren.com.ui.call.callend;

import com.teldaren.com.base.api.call.entity.CallDetailBean;
import com.teldaren.com.common.base.IBasePresenter;
import com.teldaren.com.common.base.IBaseView;

import pbroom.Room;

public interface ContractCallEnd {

    interface SubView extends IBaseView.ISubView {
        void callOver();

        void getCallDetailFinish(boolean success, CallDetailBean bean);
    }

    interface SubPresenter extends IBasePresenter.ISubPresenter {
        public void hangup(Room.Agora callMessage, int callIdentity);

        public void getCallDetail(long callId, int callerYes);
    }
}
