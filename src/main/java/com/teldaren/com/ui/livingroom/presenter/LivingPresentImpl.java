/*
 * Passes each room, PK, red-envelope and game message it receives on to the IRoomView given at
 * construction. Each method makes exactly one view call with the same arguments, with no
 * filtering, conversion or state of its own. The caller of these msg methods decides which message
 * arrives and when. The presenter adds no ordering or threading, so each view setter runs on the
 * caller's thread in the caller's order.
 */
package com.teldaren.com.ui.livingroom.presenter;

import pbbase.Base;

import pbgame.Game;

import pbpk.Pk;

import pbredenvelopes.Redenvelopes;

import pbroom.Room;

public class LivingPresentImpl implements ILivingPresenter {
    /**
     * The only state is the view that every message is forwarded to. It is set once in the
     * constructor and never checked for null, so a presenter built with null throws a
     * NullPointerException on the first forwarded call.
     */
    IRoomView iRoomView;

    public LivingPresentImpl(IRoomView iRoomView) {
        this.iRoomView = iRoomView;
    }

    @Override
    public void msgLogin(Room.LoginAck loginAck) {
        iRoomView.setLoginUI(loginAck);
    }

    @Override
    public void msgLive(Room.LiveAck liveAck) {
        iRoomView.setLiveUI(liveAck);
    }

    @Override
    public void msgBarrage(Room.BarrageAck barrageAck) {
        iRoomView.setBarrageUI(barrageAck);
    }

    @Override
    public void msgGetuserlist(Room.GetUserListAck getUserListAck) {
        iRoomView.setUserListUI(getUserListAck);
    }

    @Override
    public void msgSendgift(Room.SendGiftAck sendGiftAck) {
        iRoomView.setSendGiftUI(sendGiftAck);
    }

    @Override
    public void msgChat(Room.ChatAck chatAck) {
        iRoomView.setChatUI(chatAck);
    }

    @Override
    public void msgExitroom(Room.ExitRoomAck exitRoomAck) {
        iRoomView.setExitRoomUI(exitRoomAck);
    }

    @Override
    public void msgKeepalive(Room.KeepaliveAck keepaliveAck) {
        iRoomView.setKeepAliveUI(keepaliveAck);
    }

    @Override
    public void msgPrivilege(Room.PrivilegeAck privilegeAck, int level) {
        // The level argument travels next to the ack unchanged; the presenter neither reads nor
        // validates it.
        iRoomView.setPrivilegeUI(privilegeAck, level);
    }

    @Override
    public void msgRechargeComplete(Room.RechargeCompleteAck rechargeCompleteAck) {
        iRoomView.setRechargeCompleteUI(rechargeCompleteAck);
    }

    @Override
    public void msgLevelUpgrade(Room.LevelUpgrade levelUpgrade) {
        iRoomView.setLevelUpUI(levelUpgrade);
    }

    @Override
    public void msgAnchorLevelUpgrade(Room.AnchorLevelUpgrade anchorLevelUpgrade) {
        iRoomView.setAnchorLevelUpUI(anchorLevelUpgrade);
    }

    @Override
    public void msgNotice(Room.Notice notice) {
        iRoomView.setNoticeUI(notice);
    }

    @Override
    public void msgEnterRoom(Room.EnterRoomAck enterRoomAck) {
        iRoomView.setEnterRoomUI(enterRoomAck);
    }

    @Override
    public void msgLiveEnd(Room.LiveEndAck liveEndAck, int tag) {
        // Like level above, tag is passed through as is and is not inspected here.
        iRoomView.setLiveEndUI(liveEndAck, tag);
    }

    @Override
    public void msgBarragePrice(Room.GetBarragePriceAck barragePriceAck) {
        iRoomView.setBarragePriceUI(barragePriceAck);
    }

    @Override
    public void msgRewards(Room.Rewards rewards) {
        iRoomView.setRewardsUI(rewards);
    }

    @Override
    public void msgUserEnter(Room.UserEnter userEnter) {
        iRoomView.setUserEnterUI(userEnter);
    }

    /**
     * Carries no payload, so the view's noMoney gets only the signal itself.
     */
    @Override
    public void noMoney() {
        iRoomView.noMoney();
    }

    @Override
    public void msgErrMsgAck(Base.ErrMsgAck errMsgAck) {
        iRoomView.setErrMsgAck(errMsgAck);
    }

    /**
     * A LikeAck is delivered to setAwardUI, so the like reply reaches the view through the award
     * entry point.
     */
    @Override
    public void msgAward(Room.LikeAck likeAck) {
        iRoomView.setAwardUI(likeAck);
    }

    @Override
    public void msgFollow(Room.FollowAck followAck) {
        iRoomView.setFollowMsgUI(followAck);
    }

    @Override
    public void msgShare(Room.ShareAck shareAck) {
        iRoomView.setShareMsgUI(shareAck);
    }

    @Override
    public void msgLuckyEggs(Room.LuckyRewardsAck msg) {
        iRoomView.setLuckyEggsMsgUI(msg);
    }

    @Override
    public void msgBuyVip(Room.BuyVipAck msg) {
        iRoomView.setBuyVipMsgUI(msg);
    }

    @Override
    public void msgCharmRank(Room.UpdateCharmRankingAck ack) {
        iRoomView.setCharmRankUI(ack);
    }

    /**
     * The PK acks from here down to msgAnchorEnterRoomAck are forwarded the same way as the room
     * ones, with one view setter per ack type.
     */
    @Override
    public void msgReceivedPkInvite(Pk.SomeoneInviteAck ack) {
        iRoomView.setReceivedPkInviteUI(ack);
    }

    @Override
    public void msgPkInviteCancel(Pk.PkInviteCancelAck ack) {
        iRoomView.setPkInviteCancelUI(ack);
    }

    @Override
    public void msgInvitePkResult(Pk.PkInviteAck ack) {
        iRoomView.setInvitePkResultUI(ack);
    }

    @Override
    public void msgStartPunish(Pk.StartPunishAck ack) {
        iRoomView.setStartPunishUI(ack);
    }

    @Override
    public void msgPunishCancelPk(Pk.CancelPunishAck ack) {
        iRoomView.setPunishCancelPkUI(ack);
    }

    @Override
    public void msgPkGiftStateUI(Pk.PkGiftStateAck ack) {
        iRoomView.setPkGiftStateUI(ack);
    }

    @Override
    public void msgRefuseAllInviteAck(Pk.RefuseAllInviteAck ack) {
        iRoomView.setRefuseAllInviteAckUI(ack);
    }

    /**
     * Forwards just the two integer codes; no message object is built here.
     */
    @Override
    public void msgErrorMessage(int code, int subcode) {
        iRoomView.msgErrorMessage(code, subcode);
    }

    @Override
    public void msgAudienceEnterRoomAck(Pk.PkEnterRoomAck ack) {
        iRoomView.setAudienceEnterRoomUI(ack);
    }

    @Override
    public void msgAnchorEnterRoomAck(Pk.PkAnchorEnterRoomAck ack) {
        iRoomView.setAnchorEnterRoomUI(ack);
    }

    /**
     * The seven red-envelope acks below each map one to one to a view setter with the matching
     * name.
     */
    @Override
    public void msgHaveEnvelopeAck(Redenvelopes.HaveEnvelopeAck ack) {
        iRoomView.setHaveEnvelopeAck(ack);
    }

    @Override
    public void msgGetEnvelopeCfgAck(Redenvelopes.GetEnvelopeCfgAck ack) {
        iRoomView.setGetEnvelopeCfgAck(ack);
    }

    @Override
    public void msgSendEnvelopeAck(Redenvelopes.SendEnvelopeAck ack) {
        iRoomView.setSendEnvelopeAck(ack);
    }

    @Override
    public void msgOpenEnvelopeAck(Redenvelopes.OpenEnvelopeAck ack) {
        iRoomView.setOpenEnvelopeAck(ack);
    }

    @Override
    public void msgGetEnvelopeAck(Redenvelopes.GetEnvelopeAck ack) {
        iRoomView.setGetEnvelopeAck(ack);
    }

    @Override
    public void msgEnvelopesFlagAck(Redenvelopes.EnvelopesFlagAck ack) {
        iRoomView.setEnvelopesFlagAck(ack);
    }

    @Override
    public void msgEnvChatMsgAck(Redenvelopes.ChatMsgAck ack) {
        iRoomView.setEnvChatMsgAck(ack);
    }

    @Override
    public void msgTipAck(Room.TipAck ack) {
        iRoomView.setRoomTipAck(ack);
    }

    @Override
    public void msgFirstClickHeart(Room.LikedThisAck ack) {
        iRoomView.setFirstClickHeart(ack);
    }

    @Override
    public void noticeRoomRefreshRecommend(Room.RemoveRoom removeRoom) {
        iRoomView.noticeRoomRefreshRecommend(removeRoom);
    }

    /**
     * Hands the same kind of ChatAck that msgChat sends to setChatUI to the view's shoBanDialog
     * instead. The presenter does not choose between the two; whoever calls it does.
     */
    @Override
    public void showBanDialog(Room.ChatAck chatAck) {
        iRoomView.shoBanDialog(chatAck);
    }

    /**
     * GameShow goes to showGameDanmu and GameState to getGameState below, both forwarded without
     * inspection.
     */
    @Override
    public void gameShow(Room.GameShow gameShow) { iRoomView.showGameDanmu(gameShow); }

    @Override
    public void getGameState(Game.GameState gameState) { iRoomView.getGameState(gameState);}

    @Override
    public void gameInvite(Room.GameInviteAck gameInviteAck){ iRoomView.showGameInvite(gameInviteAck); }
}
