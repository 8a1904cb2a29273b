/*
 * Declares the presenter's receiving side for live-room events, with one method per kind of
 * message, most of them taking a protobuf message from the Room, Pk, Redenvelopes, Game or Base
 * packages. IRoomView declares view methods for the same message types; for example, msgCharmRank
 * and setCharmRankUI both take Room.UpdateCharmRankingAck.
 */
package com.teldaren.com.ui.livingroom.presenter;

import pbbase.Base;

import pbgame.Game;

import pbpk.Pk;

import pbredenvelopes.Redenvelopes;

import pbroom.Room;

public interface ILivingPresenter {
    void msgCharmRank(Room.UpdateCharmRankingAck ack);

    void msgUserEnter(Room.UserEnter enter);

    void msgLuckyEggs(Room.LuckyRewardsAck data);

    void msgSendgift(Room.SendGiftAck data);

    void msgLive(Room.LiveAck data);

    void msgRefuseAllInviteAck(Pk.RefuseAllInviteAck ack);

    void msgInvitePkResult(Pk.PkInviteAck data);

    void msgNotice(Room.Notice data);

    void msgBarragePrice(Room.GetBarragePriceAck ack);

    void msgBarrage(Room.BarrageAck ack);

    void msgAward(Room.LikeAck likeAck);

    void msgFirstClickHeart(Room.LikedThisAck likedThisAck);

    void msgLevelUpgrade(Room.LevelUpgrade data);

    void msgLogin(Room.LoginAck ack);

    void msgBuyVip(Room.BuyVipAck ack);

    void msgStartPunish(Pk.StartPunishAck ack);

    void msgErrMsgAck(Base.ErrMsgAck ack);

    /**
     * Takes only a numeric code and type, unlike msgErrMsgAck, which receives the full
     * Base.ErrMsgAck message.
     */
    void msgErrorMessage(int code, int type);

    void msgShare(Room.ShareAck ack);

    void msgFollow(Room.FollowAck followAck);

    void msgGetuserlist(Room.GetUserListAck ack);

    /**
     * The extra pageIndex travels with the privilege list result and is passed on unchanged to
     * IRoomView.setPrivilegeUI.
     */
    void msgPrivilege(Room.PrivilegeAck ack, int pageIndex);

    void msgPunishCancelPk(Pk.CancelPunishAck ack);

    void msgChat(Room.ChatAck ack);

    /**
     * Receives the same Room.ChatAck type as msgChat.
     */
    void showBanDialog(Room.ChatAck ack);

    void msgPkGiftStateUI(Pk.PkGiftStateAck ack);

    void msgReceivedPkInvite(Pk.SomeoneInviteAck someoneInviteAck);

    void msgPkInviteCancel(Pk.PkInviteCancelAck ack);

    void msgAudienceEnterRoomAck(Pk.PkEnterRoomAck ack);

    //主播进入房间
    void msgAnchorEnterRoomAck(Pk.PkAnchorEnterRoomAck ack);

    void msgEnterRoom(Room.EnterRoomAck ack);

    void msgRewards(Room.Rewards rewards);

    void msgKeepalive(Room.KeepaliveAck ack);

    /**
     * The int type accompanies the live-end message; IRoomView.setLiveEndUI takes the same pair.
     */
    void msgLiveEnd(Room.LiveEndAck ack, int type);

    /**
     * The following seven methods handle red-envelope messages from the Redenvelopes package.
     */
    void msgGetEnvelopeCfgAck(Redenvelopes.GetEnvelopeCfgAck ack);

    void msgEnvelopesFlagAck(Redenvelopes.EnvelopesFlagAck ack);

    void msgEnvChatMsgAck(Redenvelopes.ChatMsgAck ack);

    void msgHaveEnvelopeAck(Redenvelopes.HaveEnvelopeAck ack);

    void msgGetEnvelopeAck(Redenvelopes.GetEnvelopeAck ack);

    void msgOpenEnvelopeAck(Redenvelopes.OpenEnvelopeAck ack);

    void msgSendEnvelopeAck(Redenvelopes.SendEnvelopeAck ack);

    void noticeRoomRefreshRecommend(Room.RemoveRoom removeRoom);

    /**
     * Takes no message; the call itself is the whole event.
     */
    void noMoney();

    void gameInvite(Room.GameInviteAck gameInviteAck);

    void gameShow(Room.GameShow gameShow);

    void getGameState(Game.GameState gameState);

    void msgRechargeComplete(Room.RechargeCompleteAck ack);

    void msgTipAck(Room.TipAck ack);

    void msgAnchorLevelUpgrade(Room.AnchorLevelUpgrade ack);

    void msgExitroom(Room.ExitRoomAck ack);

}
