/*
 * Declares both sides of the invite screen: the view receives loaded invite info, and the
 * presenter fetches that info or shares a link of a given type.
 */
package com.teldaren.com.ui.invite;

import com.teldaren.com.common.base.IBasePresenter;
import com.teldaren.com.common.base.IBaseView;

import pbnua.Http;

public interface ContractInvite {

    interface SubView extends IBaseView.ISubView {
        void showInviteDataModel(Http.InviteInfo model);
    }

    interface SubPresenter extends IBasePresenter.ISubPresenter {
        void fetchInviteData();
        void share(int type, String linkUrl);
    }

}
