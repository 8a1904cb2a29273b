/*
 * Routes the socket replies of a live room to the presenter and the activity that hosts it. Each
 * tcpDistribute overload reads a message bean's payload bytes and its return code. It parses the
 * bytes into the protobuf type that the code or command calls for and hands the result to one
 * ILivingPresenter method. Some return codes other than success instead show a blocking dialog,
 * wipe login data and restart at the splash screen, or finish the activity. The static dialog
 * helpers pick text and click behaviour by whether the activity is a player or a publisher screen,
 * and every parse failure is printed and dropped.
 */
package com.teldaren.com.ui.livingroom.helper;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.google.protobuf.InvalidProtocolBufferException;
import com.teldaren.com.ApplicationBase;
import com.teldaren.com.R;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.socket.SocketConfig;
import com.teldaren.com.socket.bean.IMMsgBean;
import com.teldaren.com.socket.bean.IMMsgBean1006;
import com.teldaren.com.socket.bean.IMMsgBean1007;
import com.teldaren.com.socket.bean.IMMsgBean1014;
import com.teldaren.com.tools.tool.ToolList;
import com.teldaren.com.tools.tool.ToolSp;
import com.teldaren.com.tools.tool.ToolText;
import com.teldaren.com.tools.tool.ToolToast;
import com.teldaren.com.tools.utils.LogUtils;
import com.teldaren.com.tools.utils.ToastUtils;
import com.teldaren.com.ui.chat.bean.ChatListBean;
import com.teldaren.com.ui.dialog.ToastDialog;
import com.teldaren.com.ui.livingroom.activity.ZegoPlayActivity;
import com.teldaren.com.ui.livingroom.activity.ZegoPublishActivity;
import com.teldaren.com.ui.livingroom.presenter.ILivingPresenter;
import com.teldaren.com.ui.login.SplashActivity;
import com.teldaren.com.ui.mine.dialog.CustomDialog;

import java.util.List;

import pbbase.Base;

import pbgame.Game;

import pbpk.Pk;

import pbredenvelopes.Redenvelopes;

import pbroom.Room;

/**
 * Keeps no state beyond the two references given at construction, and every instance method reads
 * them, so one helper serves one activity and presenter pair.
 */
public class TCPDistributeHelper
{
    
    /**
     * Receives each successfully parsed acknowledgement; the helper itself keeps no copy of the
     * decoded messages.
     */
    private ILivingPresenter mPresenter;
    /**
     * Used for finishing on exit paths and for string lookups, and, cast to FragmentActivity, as
     * the host of dialogs.
     */
    private Activity         mActivity;
    
    public TCPDistributeHelper(Activity activity , ILivingPresenter presenter){
        this.mActivity = activity;
        this.mPresenter = presenter;
    }
    
    /**
     * Handles the enter-room reply by return code. Only the 0 and 2016 paths parse the payload;
     * every other branch shows the error dialog, restarts login, or closes the screen.
     */
    public void tcpDistribute(IMMsgBean1014 imMsgBean1014){
        byte[] buf = imMsgBean1014.getMessagebyte();
        int errorCode = imMsgBean1014.getRet();
        LogUtils.loge("distributetest TCPDis get 1014 ret="+errorCode);
        try
        {
            switch (errorCode)
            {
                case 2006:
                case 2007:
                    // The cast needs mActivity to be a FragmentActivity; a failed cast or parse is
                    // caught below and only printed, which leaves the activity open.
                    showErrorDialog(((FragmentActivity)mActivity) , errorCode);
                    break;
                case 2000:
                case SocketConfig.USER_LOGIN_EXPIRE:
                    // relogin starts the splash screen on a cleared task before this screen is
                    // finished.
                    relogin();
                    mActivity.finish();
                    break;
                case 0:
                case 2016:
                    // 2016 is treated exactly like 0: the payload is parsed as an EnterRoomAck and
                    // passed on.
                    Room.EnterRoomAck enterRoomAck = Room.EnterRoomAck.parseFrom(buf);
                    // sdk 及服务器标志成功,
                    mPresenter.msgEnterRoom(enterRoomAck);
                    break;
                // 2110 closes the room without any message to the user.
                case 2110:
                    mActivity.finish();
                    break;
                // An unrecognised code, for example 3001, shows a toast of the failed text
                // followed by ':3001' and then closes the room.
                default:
                    ToastUtils.showTaost(mActivity , mActivity.getString(R.string.failed)+":"+errorCode);
                    mActivity.finish();
                    break;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Static, so it uses only the activity passed in and never this helper's fields. A null
     * activity, or a code for which getErrorContent gives empty text, returns without showing
     * anything.
     */
    static void showErrorDialog(final FragmentActivity activity , final int ret)
    {
        if(activity==null) return;
        String dialogMsg = getErrorContent(activity , ret);
        if(ToolText.isEmptyOrNull(dialogMsg)) return ;
        // This check runs for both 2006 and 2007, before any dialog is built. On a player screen
        // whose room list is null, empty or holds just one entry, the no-other-anchor toast is
        // shown and the screen closes instead.
        if(activity instanceof ZegoPlayActivity){
            List<ChatListBean> allRoomList = ((ZegoPlayActivity)activity).getAllRoomList();
            if(ToolList.isNullOrEmpty(allRoomList) || ToolList.getSize(allRoomList)==1){
                ToolToast.showToast(activity.getString(R.string.live_no_other_anchor));
                activity.finish();
                return;
            }
        }
        // dialog is final so that the anonymous listener can dismiss it from inside its callbacks.
        final CustomDialog dialog = new CustomDialog();
        dialog.setDialogMsg(null , dialogMsg);
        // showCancel and canCancel both get false; the listener below is then the only code here
        // that dismisses the dialog.
        dialog.showCancel(false).canCancel(false);
        dialog.setClickListener(new CustomDialog.ClickListener()
        {
            @Override
            public void clickLeft()
            {
                // The left button runs the code-specific action first and then dismisses. For
                // 2007, errorDialogClick matches no case, so only the dismissal happens.
                errorDialogClick(activity , ret);
                dialog.dismissAllowingStateLoss();
            }
    
            @Override
            public void clickRight()
            {
                // The right button only dismisses, with no code-specific action.
                dialog.dismissAllowingStateLoss();
            }
        });
        // The fixed tag names this dialog within the activity's support fragment manager.
        dialog.show(activity.getSupportFragmentManager() , "tcp_error_dialog");
    }
    
    /**
     * Maps a code to dialog text. For 2006 and 2007, a publisher screen gets the push-error string
     * and any other screen gets the not-streaming string. Every other code yields an empty string,
     * which makes showErrorDialog return without a dialog.
     */
    static String getErrorContent(FragmentActivity activity , int ret){
        switch (ret)
        {
            case 2006:
            case 2007:
                return activity.getString(isPush(activity)?R.string.live_push_error_tip:R.string.anchor_not_streaming);
        }
        return "";
    }
    
    /**
     * True only for ZegoPublishActivity instances; the boxed Boolean is unboxed where
     * getErrorContent uses it in its conditional.
     */
    static Boolean isPush(FragmentActivity activity){
        return activity instanceof ZegoPublishActivity;
    }
    
    /**
     * Only code 2006 has an action; any other code, 2007 included, falls through the switch and
     * does nothing.
     */
    static void errorDialogClick(FragmentActivity activity , int ret){
        // 处理错误弹窗点击按钮事件
        switch (ret)
        {
            case 2006:
                // 主播没有直播，跳转下个正在直播的主播
                errorAnchorNotStreaming(activity);
                break;
        }
    }
    
    /**
     * A player screen moves on to the next player and a publisher screen is finished; any other
     * activity type is left as it is.
     */
    static void errorAnchorNotStreaming(FragmentActivity activity){
        if(activity instanceof ZegoPlayActivity)
        {
            ((ZegoPlayActivity)activity).startNextPlayerActivity();
        }else if(activity instanceof  ZegoPublishActivity){
            // 主播端直接关闭当前activity
            activity.finish();
        }
    }
    
    /**
     * Keepalive replies are parsed and forwarded without looking at the return code, unlike the
     * other three overloads.
     */
    public void tcpDistribute(IMMsgBean1007 imMsgBean1007)
    {
        byte[] buf = imMsgBean1007.getMessagebyte();
        try
        {
            Room.KeepaliveAck keepaliveAck = Room.KeepaliveAck.parseFrom(buf);
            // sdk 及服务器标志成功,
            mPresenter.msgKeepalive(keepaliveAck);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Only a zero return code is parsed and forwarded to msgExitroom; any other code finishes the
     * activity directly.
     */
    public void tcpDistribute(IMMsgBean1006 imMsgBean1006)
    {
        byte[] buf = imMsgBean1006.getMessagebyte();
        try
        {
            if (imMsgBean1006.getRet() == 0)
            {
                Room.ExitRoomAck exitRoomAck = Room.ExitRoomAck.parseFrom(buf);
                mPresenter.msgExitroom(exitRoomAck);
            }
            else
            {
                // 提前离开房间
                mActivity.finish();
            }
            // The collapse room id is reset to 0 on both branches, but a parse failure jumps to
            // the catch and skips this reset.
            ApplicationBase.setCollapseRoomid(0);
        }
        catch (InvalidProtocolBufferException e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Handles general room traffic, first by return code and then, on success, by command number.
     */
    public void tcpDistribute(final IMMsgBean imMsgBean)
    {
        byte[] buf = imMsgBean.getMessagebyte();
        final int cmd = imMsgBean.getCmd();
        int ret = imMsgBean.getRet();
        // Checked before the general non-zero test; otherwise a 2015 reply would go to
        // msgErrorMessage and showBanDialog would never run.
        if(ret == 2015){
            // 被禁言不允许发消息需要弹出，需要处理
            try
            {
                // The ban reply is parsed as a ChatAck, the same type that a successful Chat
                // command uses.
                Room.ChatAck chatAck = Room.ChatAck.parseFrom(buf);
                mPresenter.showBanDialog(chatAck);
            }catch (Exception e){
                e.printStackTrace();
            }
            return;
        }
        // Any other failure goes to the presenter with its command, and no payload is parsed. For
        // example, cmd 1302 with ret 2001 becomes msgErrorMessage(1302, 2001).
        if(ret!=0){
            mPresenter.msgErrorMessage(cmd , ret);
            return;
        }
        // From here ret is always 0. Each case decodes buf as the message type tied to that
        // command and forwards it to one presenter method. A command with no case, or a payload
        // that fails to parse, produces no presenter call.
        switch (cmd)
        {
            case SocketConfig.Login:
                try
                {
                    Room.LoginAck loginAck = Room.LoginAck.parseFrom(buf);
                    mPresenter.msgLogin(loginAck);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;
            case SocketConfig.ExitRoom:
                
                break;
            case SocketConfig.Barrage:
                
                try
                {
                    Room.BarrageAck barrageAck = Room.BarrageAck.parseFrom(buf);
                    mPresenter.msgBarrage(barrageAck);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;
            case SocketConfig.GetUserList:
                
                try
                {
                    Room.GetUserListAck getuserlistAck = Room.GetUserListAck.parseFrom(buf);
                    mPresenter.msgGetuserlist(getuserlistAck);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;
            case SocketConfig.SendGift:
                
                try
                {
                    Room.SendGiftAck sendgiftAck = Room.SendGiftAck.parseFrom(buf);
                    mPresenter.msgSendgift(sendgiftAck);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;
            case SocketConfig.Chat:
                
                try
                {
                    Room.ChatAck chatAck = Room.ChatAck.parseFrom(buf);
                    mPresenter.msgChat(chatAck);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;
            case SocketConfig.LiveEnd:
                try
                {
                    Room.LiveEndAck liveEndAck = Room.LiveEndAck.parseFrom(buf);
                    // ret can only be 0 here, since every non-zero code returned above.
                    mPresenter.msgLiveEnd(liveEndAck , ret);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;
            case SocketConfig.ClickHeart:
                try
                {
                    Room.LikeAck likeAck = Room.LikeAck.parseFrom(buf);
                    mPresenter.msgAward(likeAck);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;
            case SocketConfig.Notice:
                try
                {
                    Room.Notice notice = Room.Notice.parseFrom(buf);
                    mPresenter.msgNotice(notice);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;
            
            case SocketConfig.LevelUpgrade:
                // This case and the next two, like the Privilege case, catch only
                // InvalidProtocolBufferException. An unchecked exception from their presenter call
                // therefore propagates out of tcpDistribute, while the other cases catch every
                // Exception.
                try{
                    Room.LevelUpgrade levelUpgrade = Room.LevelUpgrade.parseFrom(buf);
                    mPresenter.msgLevelUpgrade(levelUpgrade);
                }catch (InvalidProtocolBufferException e){
                    e.printStackTrace();
                }
                
                break ;
            case SocketConfig.AnchorLevelUpgrade:
                try{
                    Room.AnchorLevelUpgrade anchorLevelUpgrade = Room.AnchorLevelUpgrade.parseFrom(buf);
                    mPresenter.msgAnchorLevelUpgrade(anchorLevelUpgrade);
                }catch (InvalidProtocolBufferException e){
                    e.printStackTrace();
                }
                
                break ;
            case SocketConfig.RechargeComplete:
                try{
                Room.RechargeCompleteAck rechargeCompleteAck = Room.RechargeCompleteAck.parseFrom(buf);
                mPresenter.msgRechargeComplete(rechargeCompleteAck);
                }catch (InvalidProtocolBufferException e){
                    e.printStackTrace();
                }
                
                break ;
            case SocketConfig.Privilege:
                
                try
                {
                    Room.PrivilegeAck privilegeAck = Room.PrivilegeAck.parseFrom(buf);
                    // As with msgLiveEnd, the ret passed here is always 0.
                    mPresenter.msgPrivilege(privilegeAck , ret);
                }
                catch (InvalidProtocolBufferException e)
                {
                    e.printStackTrace();
                }
                break;
            
            // Commands from here down are literal numbers rather than SocketConfig constants. All
            // but 1702 follow the same parse-and-forward pattern.
            case 1109:
                try{
                    Room.RemoveRoom removeRoom = Room.RemoveRoom.parseFrom(buf);
                    mPresenter.noticeRoomRefreshRecommend(removeRoom);
                }catch (Exception e){
                    e.printStackTrace();
                }
                
                break ;
            // Commands 1302 and 1304 through 1311 decode messages from the Pk protobuf classes.
            case 1302:
                try{
                    Pk.PkInviteAck pkInviteAck = Pk.PkInviteAck.parseFrom(buf);
                    mPresenter.msgInvitePkResult(pkInviteAck);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break ;
            case 1304:
                // 收到主播邀请
                try{
                    Pk.SomeoneInviteAck someoneInviteAck = Pk.SomeoneInviteAck.parseFrom(buf);
                    mPresenter.msgReceivedPkInvite(someoneInviteAck);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break ;
            case 1305:
                try{
                    Pk.StartPunishAck startPunishAck = Pk.StartPunishAck.parseFrom(buf);
                    mPresenter.msgStartPunish(startPunishAck);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break ;
            case 1306:
                try{
                    Pk.CancelPunishAck cancelPunishAck = Pk.CancelPunishAck.parseFrom(buf);
                    mPresenter.msgPunishCancelPk(cancelPunishAck);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break ;
            case 1307:
                try{
                    Pk.RefuseAllInviteAck refuseAllInviteAck = Pk.RefuseAllInviteAck.parseFrom(buf);
                    mPresenter.msgRefuseAllInviteAck(refuseAllInviteAck);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break ;
            case 1308:
                try{
                    Pk.PkInviteCancelAck pkInviteCancelAck = Pk.PkInviteCancelAck.parseFrom(buf);
                    mPresenter.msgPkInviteCancel(pkInviteCancelAck);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break ;
            case 1309:
                try{
                    Pk.PkGiftStateAck pkGiftStateAck = Pk.PkGiftStateAck.parseFrom(buf);
                    mPresenter.msgPkGiftStateUI(pkGiftStateAck);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break ;
            case 1310:
                try{
                    Pk.PkEnterRoomAck pkEnterRoomAck = Pk.PkEnterRoomAck.parseFrom(buf);
                    mPresenter.msgAudienceEnterRoomAck(pkEnterRoomAck);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break ;
            case 1311:
                try{
                    Pk.PkAnchorEnterRoomAck anchorPkEnterRoomAck = Pk.PkAnchorEnterRoomAck.parseFrom(buf);
                    mPresenter.msgAnchorEnterRoomAck(anchorPkEnterRoomAck);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break ;
            case 1106:
                try{
                    Room.TipAck tipAck = Room.TipAck.parseFrom(buf);
                    mPresenter.msgTipAck(tipAck);
                }catch (Exception e){
                    e.printStackTrace();
                }
                
                break ;
            // Commands 1401 through 1408, except 1406, decode Redenvelopes messages. The cases are
            // not in numeric order, which has no effect on which one a command reaches.
            case 1403:
                try
                {
                    Redenvelopes.SendEnvelopeAck sendEnvelopeAck = Redenvelopes.SendEnvelopeAck.parseFrom(buf);
                    mPresenter.msgSendEnvelopeAck(sendEnvelopeAck);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                break ;
            case 1405:
                try
                {
                    Redenvelopes.OpenEnvelopeAck openEnvelopeAck = Redenvelopes.OpenEnvelopeAck.parseFrom(buf);
                    mPresenter.msgOpenEnvelopeAck(openEnvelopeAck);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                break ;
            case 1404:
                try
                {
                    Redenvelopes.GetEnvelopeAck getEnvelopeAck = Redenvelopes.GetEnvelopeAck.parseFrom(buf);
                    mPresenter.msgGetEnvelopeAck(getEnvelopeAck);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                break ;
            case 1407:
                try
                {
                    Redenvelopes.EnvelopesFlagAck envelopesFlagAck = Redenvelopes.EnvelopesFlagAck.parseFrom(buf);
                    mPresenter.msgEnvelopesFlagAck(envelopesFlagAck);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                break ;
            case 1402:
                try
                {
                    Redenvelopes.GetEnvelopeCfgAck getEnvelopeCfgAck = Redenvelopes.GetEnvelopeCfgAck.parseFrom(buf);
                    mPresenter.msgGetEnvelopeCfgAck(getEnvelopeCfgAck);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                break ;
            case 1401:
                try
                {
                    Redenvelopes.HaveEnvelopeAck haveEnvelopeAck = Redenvelopes.HaveEnvelopeAck.parseFrom(buf);
                    mPresenter.msgHaveEnvelopeAck(haveEnvelopeAck);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                break ;
            case 1408:
                try
                {
                    Redenvelopes.ChatMsgAck chatMsgAck = Redenvelopes.ChatMsgAck.parseFrom(buf);
                    mPresenter.msgEnvChatMsgAck(chatMsgAck);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                break ;
            case SocketConfig.UpdateCharmRankingS2C:
                try{
                    Room.UpdateCharmRankingAck updateCharmRankingAck = Room.UpdateCharmRankingAck.parseFrom(buf);
                    mPresenter.msgCharmRank(updateCharmRankingAck);
                }catch (Exception e){
                    e.printStackTrace();
                }
                
                break ;
            case SocketConfig.UserEnter:
                try{
                    Room.UserEnter enterAck = Room.UserEnter.parseFrom(buf);
                    mPresenter.msgUserEnter(enterAck);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break ;
            case SocketConfig.FOLLOW:
                try{
                    Room.FollowAck followAck = Room.FollowAck.parseFrom(buf);
                    mPresenter.msgFollow(followAck);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break ;
            case SocketConfig.SHARE_C2S2C:
                try{
                    Room.ShareAck shareAck = Room.ShareAck.parseFrom(buf);
                    mPresenter.msgShare(shareAck);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break ;
            case SocketConfig.BUY_VIP_S2C:
                try{
                    Room.BuyVipAck buyVipAck = Room.BuyVipAck.parseFrom(buf);
                    mPresenter.msgBuyVip(buyVipAck);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break ;
            case SocketConfig.BarragePrice:
                 
                try{
                    Room.GetBarragePriceAck priceAck = Room.GetBarragePriceAck.parseFrom(buf);
                    mPresenter.msgBarragePrice(priceAck);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break ;
            case SocketConfig.LUCKY_EGGS:
                
                try{
                    Room.LuckyRewardsAck luckyRewardsAck = Room.LuckyRewardsAck.parseFrom(buf);
                    mPresenter.msgLuckyEggs(luckyRewardsAck);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case SocketConfig.Rewards:
                try{
                    Room.Rewards rewards = Room.Rewards.parseFrom(buf);
                    mPresenter.msgRewards(rewards);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case 1110:
                try{
                    Room.LikedThisAck ack = Room.LikedThisAck.parseFrom(buf);
                    mPresenter.msgFirstClickHeart(ack);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break ;
            // 1702 reads no payload; it only shows the coin-reset toast dialog. The
            // FragmentActivity cast sits inside the try, so a failed cast is just printed.
            case 1702:
                try{
                    showToastDialog((FragmentActivity)mActivity);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break ;
            // 1700 decodes from the Game classes, while 1701 and 1113 below use Room messages.
            case 1700:
                try{
                    Game.GameState gameState = Game.GameState.parseFrom(buf);
                    mPresenter.getGameState(gameState);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break ;
            case 1701:
                try{
                    Room.GameInviteAck gameInviteAck = Room.GameInviteAck.parseFrom(buf);
                    mPresenter.gameInvite(gameInviteAck);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break ;
            case 1113:
                try{
                    Room.GameShow gameShow = Room.GameShow.parseFrom(buf);
                    mPresenter.gameShow(gameShow);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break ;
            // Here 2020 is a command value, decoded as Base.ErrMsgAck and forwarded; it is
            // separate from the return codes checked at the top.
            case 2020:
                try{
                    Base.ErrMsgAck errMsgAck = Base.ErrMsgAck.parseFrom(buf);
                    mPresenter.msgErrMsgAck(errMsgAck);
                }catch (Exception e){
                    e.printStackTrace();
                }
                
                break ;
        }
    }
    
    /**
     * Builds a new ToastDialog on each call with the coin-reset string and shows it under a fixed
     * tag; a null activity returns quietly.
     */
    private void showToastDialog(FragmentActivity activity){
        if(activity==null) return;
        ToastDialog toastDialog = new ToastDialog();
        toastDialog.setTxt(activity.getString(R.string.live_end_coin_reset));
        toastDialog.show(activity.getSupportFragmentManager() , "toast_dialog");
    }

    /**
     * Signs the user out locally and restarts at the splash screen. Auto-login is turned off in
     * the splogin preferences and the login expiry is set to 0 before the user data is cleared.
     * All of these writes happen before the splash screen is started.
     */
    private void relogin(){
        ToastUtils.getshortToast(ApplicationBase.getContext() , ApplicationBase.getContext().getString(R.string.token_expire_msg));
        ToolSp toolSp = new ToolSp(ApplicationBase.getContext() , "splogin" , 0);
        toolSp.setBoolean("key_auto_login",false);
        toolSp.apply();
        
        UserConfig.getInstance().setExpireTime(0L);
        UserConfig.getInstance().clearLoginUserData();
        
        // The application context is not an activity, so FLAG_ACTIVITY_NEW_TASK is needed to start
        // from it. FLAG_ACTIVITY_CLEAR_TASK removes the existing task's activities, so back
        // navigation cannot return to the room.
        Intent intent = new Intent(ApplicationBase.getContext() , SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ApplicationBase.getContext().startActivity(intent);
        
        // Null-checked because the constructor stores whatever activity it was given, null
        // included.
        if(mActivity!=null) mActivity.finish();
    }
   
}
