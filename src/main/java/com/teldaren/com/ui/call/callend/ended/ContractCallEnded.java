/*
 * Pairs the ended-call view and presenter. The presenter follows a user by id, and the view is
 * told when the follow succeeded.
 */
package com.teldaren.com.ui.call.callend.ended;

import com.teldaren.com.common.base.IBasePresenter;
import com.teldaren.com.common.base.IBaseView;

public interface ContractCallEnded {

    interface SubView extends IBaseView.ISubView {
        void followUserFinish(boolean result);
    }

    interface SubPresenter extends IBasePresenter.ISubPresenter {
        public void followUser(long uid);
    }
}
