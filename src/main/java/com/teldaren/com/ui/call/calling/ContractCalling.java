/*
 * Defines the contract between the in-call screen and its presenter. The presenter side accepts
 * requests to place, answer and keep alive a call, fetch a video token, follow a user, send chat,
 * and handle incoming gift, reward and lucky-egg messages. The view side receives the outcomes as
 * UI callbacks, such as errors, call over, video start and gift or reward animations and messages.
 */
package com.teldaren.com.ui.call.calling;

import com.teldaren.com.base.api.gift.entity.DataBean;
import com.teldaren.com.common.base.IBasePresenter;
import com.teldaren.com.common.base.IBaseView;
import com.teldaren.com.ui.gift.GiftDialogParamsModel;
import com.teldaren.com.ui.gift.GiftModel;

import pbroom.Room;

public interface ContractCalling {

	interface SubView extends IBaseView.ISubView {
		void showGiftQuickView(GiftDialogParamsModel model, long giftId);

		void callError();

		void showFollowResult();

		/**
		 * Receives the token string that the presenter's getToken obtains on success.
		 */
		void initVideoChat(String token);

		void callOver();

		void showGiftAnim(DataBean gift);

		void showGiftLayoutView(GiftModel model);

		void showLuckyRewardAnim(long totalRewards, int totalMultiple);

		void showLuckyRewardMsg(String msg);

		void showLuckyEggsMsg(String msg);

		void showLuckyEggsAnim(Room.LuckyRewardsAck ack);
	}

	interface SubPresenter extends IBasePresenter.ISubPresenter {
		void follow(long id);

		void call(Room.Agora callMessageModel);

		void getToken(Room.Agora mCallMessageModel);

		void answer(Room.Agora mCallMessageModel);

		void sendChat(long uid,String msg);

		void receivedGift(Room.SendGiftAck giftAck);

		/**
		 * isCaller decides the caller flag sent with each heartbeat.
		 */
		void heartbeat(Room.Agora callMessageModel, long mCallId, boolean isCaller);

		void receivedRewards(Room.Rewards rewards);

		void receivedLuckyEggs(Room.LuckyRewardsAck rewardAck);

	}
}
