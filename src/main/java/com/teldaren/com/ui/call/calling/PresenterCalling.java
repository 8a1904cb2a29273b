/*
 * Runs one call screen by turning view requests into network calls and turning incoming room
 * messages into view updates. Call, answer, token, heartbeat and follow requests go through
 * RetrofitServiceManager services, composed with ToolRx.processDefault on the hosting ActivityRx.
 * Each response handler reports failure through the view's message indicator and then callError,
 * callOver or a CallEventManager event. A successful answer chains into getToken, whose success
 * starts the video chat on the view. Gift, reward and lucky-egg messages are checked against the
 * logged-in user id from UserConfig to decide which animations, chat lines and stored diamond
 * balances change.
 */
package com.teldaren.com.ui.call.calling;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.teldaren.com.R;
import com.teldaren.com.base.api.bean.AddOrCancelFocusReq;
import com.teldaren.com.base.api.bean.NetResponseWithData;
import com.teldaren.com.base.api.call.entity.CallBean;
import com.teldaren.com.base.api.call.entity.HeartbeatBean;
import com.teldaren.com.base.api.call.reqparams.CallRequestParams;
import com.teldaren.com.base.api.call.reqparams.DeliverMsgRequestParams;
import com.teldaren.com.base.api.call.reqparams.GetTokenRequestParams;
import com.teldaren.com.base.api.call.reqparams.HeartbeatRequestParams;
import com.teldaren.com.base.api.gift.entity.DataBean;
import com.teldaren.com.common.base.ActivityRx;
import com.teldaren.com.common.base.IBaseView;
import com.teldaren.com.common.base.PresenterBase;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.network.CustomRequestBody;
import com.teldaren.com.network.im.ImManager;
import com.teldaren.com.network.retrofit.BaseObserver;
import com.teldaren.com.network.retrofit.RetrofitServiceManager;
import com.teldaren.com.tools.tool.ToolList;
import com.teldaren.com.tools.tool.ToolRx;
import com.teldaren.com.tools.tool.ToolText;
import com.teldaren.com.ui.call.business.CallEventManager;
import com.teldaren.com.ui.gift.GiftDialogParamsModel;
import com.teldaren.com.ui.gift.GiftModel;
import com.teldaren.com.ui.livingroom.helper.GiftCacheHelper;
import com.teldaren.com.ui.mine.bean.AddOrCancelFocusBean;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.RequestBody;

import pbbase.Base;

import pbroom.Room;

/**
 * Every result reaches the screen through getView().getSubView() or getView().getMsgIndicator(),
 * never directly.
 */
public class PresenterCalling extends PresenterBase<ContractCalling.SubPresenter, ContractCalling.SubView> implements ContractCalling.SubPresenter{

	public PresenterCalling(@NonNull IBaseView<ContractCalling.SubPresenter, ContractCalling.SubView> iBaseView) {
		super(iBaseView);
	}

	/**
	 * Compares the sender id, turned into a string, with the logged-in id so that addGiftEffect
	 * knows whether to offer the quick-gift view; the rich chat line is attempted for every gift
	 * either way.
	 */
	@Override
	public void receivedGift(Room.SendGiftAck giftAck) {
		String uid = UserConfig.getInstance().getUserId();
		if (uid.equals(String.valueOf(giftAck.getSUserID()))) {
			//send by self
			addGiftEffect(giftAck, true);
		} else {
			addGiftEffect(giftAck, false);
		}

		addRichGiftMsg(giftAck);
	}


	@Override
	public void call(Room.Agora callMessageModel) {
		CallRequestParams callParam = createCallRequestParams(callMessageModel);
		// Call sends status 1, while heartbeat sends 3 and answer sends 5.
		callParam.setCallStatus(1);
		RequestBody callRB = CustomRequestBody.create(callParam);
		RetrofitServiceManager.getInstance().getCallService().call(callRB).compose(ToolRx.processDefault((ActivityRx) getActivityCtx())).safeSubscribe(new BaseObserver<NetResponseWithData<CallBean>>() {
			@Override
			protected void onResponse(boolean success, NetResponseWithData<CallBean> response) {
				// A successful result does nothing here; only a network or business failure
				// reaches the view, as a message followed by callError.
				if (!success) { // network error
					getView().getMsgIndicator().showErrorMsg(getActivityCtx().getString(R.string.call_error));
					getView().getSubView().callError();
					return;
				}
				if (!response.isResultOk()) { //biz error
					// Business errors show the server's errmsg instead of the generic call_error
					// text.
					getView().getMsgIndicator().showErrorMsg(response.getErrmsg());
					getView().getSubView().callError();
					return;
				}
			}
		});
	}

	/**
	 * Subscribes an interval that first fires 30 seconds after subscribing and then every 30
	 * seconds; each tick posts one heartbeat for this call.
	 */
	@Override
	public void heartbeat(final Room.Agora callMessageModel, final long callId, final boolean isCaller) {
		Observable.interval(30L, TimeUnit.SECONDS).flatMap(new Function<Long, ObservableSource<HeartbeatBean>>() {
			@Override
			public ObservableSource<HeartbeatBean> apply(Long aLong) throws Exception {
				HeartbeatRequestParams params = new HeartbeatRequestParams();
				params.setCallStatus(3);
				params.setCallId(callId);
				// true sends 1 and false sends 0; the channel name matches the one built in call
				// and getToken.
				params.setCallerYes(isCaller ? 1 : 0);
				params.setChannelName("teldaren_" + callMessageModel.getCalleeUserId());
				// flatMap merges each tick's request into the same observer, so a slow reply can
				// overlap the next tick.
				return RetrofitServiceManager.getInstance().getCallService().heartbeat(CustomRequestBody.create(params));
			}
		}).compose(ToolRx.processDefault((ActivityRx) getActivityCtx())).safeSubscribe(new BaseObserver<HeartbeatBean>() {
			@Override
			protected void onResponse(boolean successs, HeartbeatBean response) {
				if (!successs) {// network error
					// A network failure calls heartbeat again with the same arguments, which
					// subscribes a further 30-second interval chain.
					heartbeat(callMessageModel, callId, isCaller);
					return;
				}
				// The call counts as over when the server reports an end time above zero, or when
				// it answers error code 304; other results keep the heartbeat running.
				if (response.isResultOk() && response.getGmtCallEnd() > 0) {
					getView().getSubView().callOver();
					return;
				}
				if (!response.isResultOk() && response.getErrcode() == 304) {
					getView().getSubView().callOver();
					return;
				}
			}
		});
	}

	/**
	 * Posts a follow request with follow true and method "submit_followuser" for the given uid.
	 */
	@Override
	public void follow(long uid) {
		AddOrCancelFocusReq request = new AddOrCancelFocusReq();
		request.setFollow(true);
		request.setMethod("submit_followuser");
		request.setUid(uid);
		RequestBody requestBody = CustomRequestBody.create(request);
		RetrofitServiceManager.getInstance().getUserService().postFocsReq(requestBody).compose(ToolRx.processDefault((ActivityRx) getActivityCtx())).safeSubscribe(new BaseObserver<NetResponseWithData<AddOrCancelFocusBean>>() {
			@Override
			protected void onResponse(boolean success, NetResponseWithData<AddOrCancelFocusBean> response) {
				if (!success) {
					getView().getMsgIndicator().showMsg(getActivityCtx().getString(R.string.data_error));
					return;
				}
				// Success here is errcode 0, which shows focus_success and calls showFollowResult;
				// any other code only shows the server's errmsg.
				if (response.getErrcode()== 0) {
					getView().getMsgIndicator().showMsg(getActivityCtx().getString(R.string.focus_success));
					getView().getSubView().showFollowResult();
				} else {
					getView().getMsgIndicator().showMsg(response.getErrmsg());
				}
			}
		});
	}

	/**
	 * Requests a video token for the logged-in user on channel "teldaren_" plus the callee id.
	 */
	@Override
	public void getToken(Room.Agora agora) {
		GetTokenRequestParams params = new GetTokenRequestParams();
		params.setCallUid(UserConfig.getInstance().getUserId());
		params.setChannelName("teldaren_" + agora.getCalleeUserId());
		RequestBody rb = CustomRequestBody.create(params);
		RetrofitServiceManager.getInstance().getCallService().getVideoToken(rb).compose(ToolRx.processDefault((ActivityRx) getActivityCtx())).safeSubscribe(new BaseObserver<NetResponseWithData<String>>() {
			@Override
			protected void onResponse(boolean success, NetResponseWithData<String> response) {
				if (!success) { // network error
					getView().getMsgIndicator().showErrorMsg(getActivityCtx().getString(R.string.call_error));
					getView().getSubView().callError();
					return;
				}
				// The token in data is passed to initVideoChat; a failed result ends with an error
				// message and callError, the same as in call.
				if (response.isResultOk()) {
					getView().getSubView().initVideoChat(response.getData());
				} else {
					getView().getMsgIndicator().showErrorMsg(response.getErrmsg());
					getView().getSubView().callError();
				}
			}
		});
	}

	/**
	 * Reports status 5 as the callee (callerYes 0). On any failure it publishes a CallEvent with
	 * code -1 and the call model on CallEventManager instead of touching the view; on success it
	 * moves on to getToken.
	 */
	@Override
	public void answer(final Room.Agora mCallMessageModel) {
		DeliverMsgRequestParams deliverMsgRequestParams = createDeliverMsgRequestParams(mCallMessageModel);
		deliverMsgRequestParams.setCallStatus(5);
		RequestBody deliverMsgParams = CustomRequestBody.create(deliverMsgRequestParams);
		RetrofitServiceManager.getInstance().getCallService().deliverMsg(deliverMsgParams).compose(ToolRx.processDefault((ActivityRx) getActivityCtx())).safeSubscribe(new BaseObserver<NetResponseWithData<CallBean>>() {
			@Override
			protected void onResponse(boolean success, NetResponseWithData<CallBean> responseWithData) {
				if (!success) { // error
					CallEventManager.getInstance().onNext(new CallEventManager.CallEvent(-1,
							mCallMessageModel));
					return;
				}
				if (!responseWithData.isResultOk()) {
					CallEventManager.getInstance().onNext(new CallEventManager.CallEvent(-1,
							mCallMessageModel));
				} else {
					getToken(mCallMessageModel);
					// The returned diamond balance is stored under KEY_USER_DIAMOND only when data
					// exists and the value is non-zero, so a zero never overwrites the stored
					// balance.
					if (responseWithData.getData() != null && responseWithData.getData().getUserDiamonds()!= 0) {
						UserConfig.getInstance().setLongValue("KEY_USER_DIAMOND",responseWithData.getData().getUserDiamonds());
					}
				}
			}
		});
	}

	@Override
	public void sendChat(long chatToUid, String msg) {
		// TextUtils.isEmpty covers both null and "", which show the input warning and send
		// nothing; other text goes out through ImManager as a PUBLIC chat to chatToUid.
		if (TextUtils.isEmpty(msg)) {
			getView().getMsgIndicator().showMsg(getActivityCtx().getString(R.string.input_cannot_be_null));
		} else {
			ImManager.getInstance().sendChat(msg,chatToUid, Base.ChatType.PUBLIC);
		}
	}

	@Override
	public void receivedRewards(Room.Rewards rewards) {
		long diamond = rewards.getBalance();
		String uid = UserConfig.getInstance().getUserId();
		// Only a positive balance addressed to the logged-in user replaces the stored diamonds;
		// for example, a balance of 0 or another user's id leaves it unchanged.
		if (diamond > 0 && String.valueOf(rewards.getSUserId()).equals(uid)) {
			UserConfig.getInstance().setUserDiamond(diamond);
		}
	}

	@Override
	public void receivedLuckyEggs(Room.LuckyRewardsAck rewardAck) {
		String uid = UserConfig.getInstance().getUserId();
		// Acts only when the logged-in id is non-empty and equals the sender id. The egg animation
		// also needs show-egg type 2 or 3, while the text message is attempted regardless.
		if (ToolText.isNotEmpty(uid) && uid.equals(String.valueOf(rewardAck.getSendUserId()))) {
			if (isShowEggEffects(rewardAck)) {
				getView().getSubView().showLuckyEggsAnim(rewardAck);
			}
			addLuckyEggsRewardMsg(rewardAck);
		}
	}

	/**
	 * Copies the caller, callee and call ids and fixes callerYes at 0; the call status is left to
	 * the caller, and answer sets it to 5.
	 */
	@NonNull
	private DeliverMsgRequestParams createDeliverMsgRequestParams(Room.Agora agora) {
		DeliverMsgRequestParams deliverMsgRequestParams = new DeliverMsgRequestParams();
		deliverMsgRequestParams.setCallerUserId(agora.getCallerUserId());
		deliverMsgRequestParams.setCalleeUserId(agora.getCalleeUserId());
		deliverMsgRequestParams.setCallerYes(0);
		deliverMsgRequestParams.setCallId(agora.getCallId());
		return deliverMsgRequestParams;
	}

	/**
	 * Copies the ids and builds the channel name "teldaren_" plus the callee id; call then sets
	 * the status.
	 */
	@NonNull
	private CallRequestParams createCallRequestParams(Room.Agora callMessageModel) {
		CallRequestParams callParam = new CallRequestParams();
		callParam.setCallerUserId(callMessageModel.getCallerUserId());
		callParam.setCalleeUserId(callMessageModel.getCalleeUserId());
		callParam.setCallId(callMessageModel.getCallId());
		callParam.setChannelName("teldaren_" + callMessageModel.getCalleeUserId());
		return callParam;
	}

	/**
	 * Does nothing for a gift id missing from GiftCacheHelper. Otherwise it shows the gift
	 * animation and then the gift layout, with count 1 and groupCounts set to the ack's gift
	 * count.
	 */
	private void addGiftEffect(Room.SendGiftAck giftAck, boolean isSelf) {

		DataBean gift = GiftCacheHelper.getInstance().getGift(giftAck.getGiftId());
		if (gift == null) return;
		getView().getSubView().showGiftAnim(gift);

		GiftModel model = GiftModel.createGiftModel(gift);
		model.setFromName(giftAck.getSNickName());
		model.setFromHeadPic(giftAck.getSPhoto());
		model.setToName(giftAck.getDNickName());
		model.setFromUserId((int) giftAck.getSUserID());
		model.setHeadwearId(giftAck.getHeadwearId());
		model.setAnchorLv(giftAck.getSAnchorLv());
		model.setUserVip(giftAck.getSVip());
		model.setVipExpired(giftAck.getSVipExpired());
		model.setGroupCounts(giftAck.getGiftCount());
		model.setCount(1);
		Room.Rewards giftRewards = giftAck.getGiftRewards();
		model.setRewards(giftRewards);
		model.setRichLevel(giftAck.getSRichLevel());
		getView().getSubView().showGiftLayoutView(model);

		// When rewards are present, the reward animation always plays, but only the rewarded user
		// (rewards sUserId equal to the logged-in id) also gets the text message.
		if (giftRewards != null) {
			getView().getSubView().showLuckyRewardAnim(giftRewards.getTotalRewards(), giftRewards.getTotalMultiple());
			if (UserConfig.getInstance().getUserId().equals(String.valueOf(giftRewards.getSUserId()))) {
				getView().getSubView().showLuckyRewardMsg(getLuckyRewardMsg(giftRewards));
			}
		}

		// The user's own gift (type 6 aside) shows the quick-gift view with the balance from the ack.
		if (!isSelf || gift.getType() == 6) return;
		// Prefills the receiver, the gift and the count from the ack; the count goes both onto the
		// gift bean and, as text, into giftCount.
		GiftDialogParamsModel quickModel = new GiftDialogParamsModel();
		quickModel.setReceiverUserId(giftAck.getDUserID());
		quickModel.setToName(giftAck.getDNickName());
		gift.setCount(giftAck.getGiftCount());
		quickModel.setGiftBean(gift);
		quickModel.setGiftId(gift.getId());
		quickModel.setGiftCount(String.valueOf(giftAck.getGiftCount()));
		getView().getSubView().showGiftQuickView(quickModel, giftAck.getUserDiamondsValue());
	}

	/**
	 * Returns "" for a null or empty detail list. Otherwise it formats one multiple/times entry
	 * per detail, each followed by a comma, and puts that run into the lucky-reward template with
	 * the gift count, gift name and total rewards; two details give "A,B," with the trailing comma
	 * kept.
	 */
	private String getLuckyRewardMsg(Room.Rewards giftRewards) {
		List<Base.GiftRewardsDetail> detailList = giftRewards.getDetailList();
		if (ToolList.isNullOrEmpty(detailList)) {
			return "";
		}

		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < detailList.size(); i++) {
			Base.GiftRewardsDetail detail = detailList.get(i);
			builder.append(String.format(getActivityCtx().getString(R.string.room_msg_reward_lucky_multiple_text), detail.getMultiple(), detail.getTimes()));
			builder.append(",");
		}
		return String.format(getActivityCtx().getString(R.string.room_msg_reward_lucky), giftRewards.getGiftCount(), giftRewards.getGiftName(), builder.toString(), giftRewards.getTotalRewards());
	}

	/**
	 * Builds a text from the congratulations text, sender nick, send text, gift name and rewards
	 * text; a null or empty detail list shows nothing.
	 */
	private void addLuckyEggsRewardMsg(Room.LuckyRewardsAck rewardAck) {
		List<Room.LuckyRewardsDetail> detailList = rewardAck.getDetailList();
		if (ToolList.isNullOrEmpty(detailList)) {
			return;
		}

		StringBuilder builder = new StringBuilder();
		builder.append(getActivityCtx().getString(R.string.congratulations)).append(" ")
				.append(rewardAck.getSendNick()).append(" ")
				.append(getActivityCtx().getString(R.string.send)).append(" ")
				.append(rewardAck.getGiftName()).append(" ")
				.append(getActivityCtx().getString(R.string.lucky_eggs_msg_rewards))
				.append(" ");

		for (int i = 0; i < detailList.size(); i++) {
			Room.LuckyRewardsDetail detail = detailList.get(i);
			// Each prop is written as name*count followed by a full-width comma; for example, 2 of
			// a prop named X gives "X*2，".
			builder.append(detail.getPropName()).append("*")
					.append(detail.getPropCount()).append("\uff0c");
			// Only on the last detail does it cut the final full-width comma and append the total
			// diamond sum, so the view gets exactly one message per ack.
			if (i == detailList.size() - 1) {
				String append = builder.substring(0, builder.length() - 1) + " " +
						getActivityCtx().getString(R.string.a_total_of) + " " +
						ToolText.format(rewardAck.getAwardSumDiamond()) + " "
						+ getActivityCtx().getString(R.string.diamonds)
						+ ".";
				getView().getSubView().showLuckyEggsMsg(append);
			}
		}
	}

	/**
	 * Adds a chat line only for cached gifts flagged to show chat info. The line joins sender
	 * name, send text, receiver, count and gift name, and goes through showLuckyEggsMsg, the same
	 * view call the lucky-egg text uses.
	 */
	private void addRichGiftMsg(Room.SendGiftAck giftAck) {
		DataBean gift = GiftCacheHelper.getInstance().getGift(giftAck.getGiftId());
		if (gift == null) return;
		if (gift.isIs_show_chat_info()) {
			String name = giftAck.getSNickName();
			String send = getActivityCtx().getString(R.string.send);
			String toName = giftAck.getDNickName();
			int count = giftAck.getGiftCount();
			String giftName = giftAck.getGiftName();
			String append = name + send + " " + toName + " " + count + " " + giftName;
			getView().getSubView().showLuckyEggsMsg(append);
		}
	}

	/**
	 * true only for a non-null ack whose show-egg type value is 2 or 3; any other value, such as
	 * 1, plays no egg animation.
	 */
	private boolean isShowEggEffects(Room.LuckyRewardsAck rewardAck) {
		return (rewardAck != null && (rewardAck.getShowEggTypeValue() == 2 || rewardAck.getShowEggTypeValue() == 3));
	}

	/**
	 * Returns itself, since this presenter also implements SubPresenter.
	 */
	@Override
	public ContractCalling.SubPresenter getSubPresenter() {
		return this;
	}


}
