/*
 * Defines both sides of the outgoing-call screen. The presenter side covers dialing, hanging up,
 * the no-answer timeout and fetching callee info; the view side holds the callbacks on which each
 * outcome arrives.
 */
package com.teldaren.com.ui.call.caller;

import com.teldaren.com.common.base.IBasePresenter;
import com.teldaren.com.common.base.IBaseView;
import com.teldaren.com.ui.mine.bean.UserInfoBean;

public interface ContractCaller {

    interface SubPresenter extends IBasePresenter.ISubPresenter {

        void call(long userId);

        void report(int from1);

        void hangUp(long userId);

        void noAnswer(long userId);

        void cancelNoAnswer();

        void getUserBaseInfo(long callUserId);
    }

    interface SubView extends IBaseView.ISubView {


        void callError(String errmsg);

        void noAnswer();

        void calleeBusy(String errmsg);

        void showRechargeDialog();

        void callSuccess(long callId);

        void showCallUser(UserInfoBean userBaseInfo);
    }
}
