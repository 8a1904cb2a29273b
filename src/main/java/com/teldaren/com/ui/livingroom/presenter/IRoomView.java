/*
 * Declares the UI operations of the live room screen, each taking the decoded protobuf message it
 * shows, with most named setXxxUI or setXxxAck. Every method here has an ILivingPresenter
 * counterpart taking the same parameter types; for example, setRewardsUI pairs with msgRewards and
 * shoBanDialog pairs with showBanDialog.
 */
package com.teldaren.com.ui.livingroom.presenter;

import pbbase.Base;

import pbgame.Game;

import pbpk.Pk;

import pbredenvelopes.Redenvelopes;

import pbroom.Room;

public interface IRoomView {

    void setRewardsUI(Room.Rewards rewards);

    void setLiveUI(Room.LiveAck liveAck);

    void setCharmRankUI(Room.UpdateCharmRankingAck ack);

    void setChatUI(Room.ChatAck chatAck);

    void setEnterRoomUI(Room.EnterRoomAck enterRoomAck);

    void setSendGiftUI(Room.SendGiftAck sendGiftAck);

    void setUserListUI(Room.GetUserListAck ack);

    void setLuckyEggsMsgUI(Room.LuckyRewardsAck ack);

    void setFollowMsgUI(Room.FollowAck followAck);

    void setShareMsgUI(Room.ShareAck shareAck);

    void setUserEnterUI(Room.UserEnter userEnter);

    void setBuyVipMsgUI(Room.BuyVipAck ack);

    void setBarrageUI(Room.BarrageAck ack);

    void setAwardUI(Room.LikeAck ack);

    void setFirstClickHeart(Room.LikedThisAck likedThisAck);

    void setLevelUpUI(Room.LevelUpgrade ack);

    void setLoginUI(Room.LoginAck ack);

    void setBarragePriceUI(Room.GetBarragePriceAck ack);

    void setStartPunishUI(Pk.StartPunishAck ack);

    void setErrMsgAck(Base.ErrMsgAck ack);

    /**
     * Same name and signature as ILivingPresenter.msgErrorMessage, so a class implementing both
     * interfaces provides one method for both; the same holds for noticeRoomRefreshRecommend,
     * noMoney and getGameState.
     */
    void msgErrorMessage(int code, int type);

    /**
     * pageIndex arrives alongside the privilege list, as in ILivingPresenter.msgPrivilege.
     */
    void setPrivilegeUI(Room.PrivilegeAck ack, int pageIndex);

    void setNoticeUI(Room.Notice notice);

    void setPunishCancelPkUI(Pk.CancelPunishAck ack);

    void setInvitePkResultUI(Pk.PkInviteAck pkInviteAck);

    void setPkInviteCancelUI(Pk.PkInviteCancelAck ack);

    void setAudienceEnterRoomUI(Pk.PkEnterRoomAck ack);

    //主播进入房间
    void setAnchorEnterRoomUI(Pk.PkAnchorEnterRoomAck ack);

    void setPkGiftStateUI(Pk.PkGiftStateAck ack);

    void setReceivedPkInviteUI(Pk.SomeoneInviteAck someoneInviteAck);

    void setRefuseAllInviteAckUI(Pk.RefuseAllInviteAck ack);

    void setExitRoomUI(Room.ExitRoomAck ack);

    /**
     * The int type arrives with the live-end message, as in ILivingPresenter.msgLiveEnd.
     */
    void setLiveEndUI(Room.LiveEndAck ack, int type);

    void setKeepAliveUI(Room.KeepaliveAck ack);

    /**
     * The following seven methods, through setSendEnvelopeAck, take one Redenvelopes message type
     * each.
     */
    void setGetEnvelopeCfgAck(Redenvelopes.GetEnvelopeCfgAck ack);

    void setEnvelopesFlagAck(Redenvelopes.EnvelopesFlagAck ack);

    void setEnvChatMsgAck(Redenvelopes.ChatMsgAck ack);

    void setHaveEnvelopeAck(Redenvelopes.HaveEnvelopeAck ack);

    void setGetEnvelopeAck(Redenvelopes.GetEnvelopeAck ack);

    void setOpenEnvelopeAck(Redenvelopes.OpenEnvelopeAck ack);

    void setSendEnvelopeAck(Redenvelopes.SendEnvelopeAck ack);

    void noticeRoomRefreshRecommend(Room.RemoveRoom removeRoom);

    /**
     * Receives the same Room.ChatAck type as setChatUI.
     */
    void shoBanDialog(Room.ChatAck ack);

    void noMoney();

    void showGameInvite(Room.GameInviteAck gameInviteAck);

    void showGameDanmu(Room.GameShow gameShow);

    void getGameState(Game.GameState gameState);

    void setRechargeCompleteUI(Room.RechargeCompleteAck ack);

    void setRoomTipAck(Room.TipAck ack);

    void setAnchorLevelUpUI(Room.AnchorLevelUpgrade ack);
}
