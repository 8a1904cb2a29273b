/*
 * Pairs the invite screen's view and presenter calls. The presenter fetches invite info, the
 * friend list and the ride claim, and the view renders each result. requestGetFriendList lets the
 * view record the mission type before friends are fetched.
 */
package com.teldaren.com.ui.invite.invitenew;

import com.teldaren.com.common.base.IBasePresenter;
import com.teldaren.com.common.base.IBaseView;

import java.util.List;

import pbnua.Http;

public interface ContractInviteForDriver {

    interface SubView extends IBaseView.ISubView {
        void showInviteDataModel(Http.InviteInfo dataModel);

        void showFriendList(List<Http.Friend> list, boolean isGetPrize);

        void showGetVehicle();

        void requestGetFriendList(int type);
    }

    interface SubPresenter extends IBasePresenter.ISubPresenter {
        void fetchInviteData();

        void getFriendList(int type);

        void getVehicle();
    }
}
