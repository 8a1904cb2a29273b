/*
 * Turns PK invite acknowledgements and PK error codes from the server into view updates, toasts
 * and, for one code, a forced re-login. dispatchInvitePkResult fills the detail view and the
 * start-animation view with both sides when an invite is accepted, and passes the end time and
 * stream id to PkInviteResultCallBack. Its other states only show a toast to the inviting host.
 * dispatchPkErrorCode maps numeric error codes to toast messages. Both are static interface
 * methods that keep no state, so callers pass in every view, the context and the user ids.
 */
package com.teldaren.com.ui.livingroom.pk;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.teldaren.com.ApplicationBase;
import com.teldaren.com.R;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.tools.tool.ToolSp;
import com.teldaren.com.tools.tool.ToolToast;
import com.teldaren.com.tools.utils.ToastUtils;
import com.teldaren.com.ui.chat.bean.ChatListBean;
import com.teldaren.com.ui.livingroom.pk.view.RoomPkDetailView;
import com.teldaren.com.ui.livingroom.pk.view.RoomPkWaitingView;
import com.teldaren.com.ui.livingroom.pk.view.RoomStartPkAnimView;
import com.teldaren.com.ui.login.SplashActivity;

import pbpk.Pk;

public interface BusinessPk {

    /**
     * The ack's state number picks the branch, and comparing the ack's suid with myUid decides how
     * win counts are paired with profiles. Nothing happens when the ack or its state is null, not
     * even cancelling the waiting view.
     */
    static void dispatchInvitePkResult(@NonNull Context context, Pk.PkInviteAck inviteAck, ChatListBean chatBean, RoomPkDetailView detailView,
                                       RoomStartPkAnimView startAnimView, RoomPkWaitingView waitingView, boolean isHost, long myUid, PkInviteResultCallBack callback) {
        if (inviteAck == null || inviteAck.getState() == null) {
            return;
        }
        long sUid = inviteAck.getSuid();
        // State 0 is accepted, 1 and 3 show the busy text, and 2 shows the refused text. Any other
        // number falls through to the waiting-view step below.
        switch (inviteAck.getState().getNumber()) {
            case 0://同意pk
                if (detailView != null) {
                    // chatBean's profile is always passed with the flag true and the ack's profile
                    // with false; only the win counts swap. If myUid sent the invite, chatBean
                    // gets swinTimes and the ack profile gets dwinTimes; otherwise the ack profile
                    // gets swinTimes and chatBean gets dwinTimes.
                    if (sUid == myUid) {
                        detailView.setPkHostAndGuest(chatBean.getHead(), chatBean.getNick(), chatBean.getUid(),
                                inviteAck.getSwinTimes(), true);
                        detailView.setPkHostAndGuest(inviteAck.getHead(), inviteAck.getNick(), inviteAck.getUid(),
                                inviteAck.getDwinTimes(), false);
                    } else {
                        detailView.setPkHostAndGuest(inviteAck.getHead(), inviteAck.getNick(), inviteAck.getUid(),
                                inviteAck.getSwinTimes(), false);
                        detailView.setPkHostAndGuest(chatBean.getHead(), chatBean.getNick(), chatBean.getUid(),
                                inviteAck.getDwinTimes(), true);


                    }
                    detailView.setPkId(inviteAck.getPkid());

                    detailView.setRoomId((int) inviteAck.getRoomId());
                }

                // Uses the same pairing as the detail view, but is skipped entirely when chatBean
                // is null.
                if (startAnimView != null && null != chatBean) {
                    if (sUid == myUid) {
                        startAnimView.setPkHostAndGuest(chatBean.getHead(), chatBean.getNick(), chatBean.getUid(),
                                inviteAck.getSwinTimes(), true);
                        startAnimView.setPkHostAndGuest(inviteAck.getHead(), inviteAck.getNick(), inviteAck.getUid(),
                                inviteAck.getDwinTimes(), false);
                    } else {
                        startAnimView.setPkHostAndGuest(inviteAck.getHead(), inviteAck.getNick(), inviteAck.getUid(),
                                inviteAck.getSwinTimes(), false);
                        startAnimView.setPkHostAndGuest(chatBean.getHead(), chatBean.getNick(), chatBean.getUid(),
                                inviteAck.getDwinTimes(), true);
                    }
                }

                // Only an accepted invite reaches the callback, carrying the PK end time and the
                // stream id from the ack.
                if (callback != null) {
                    callback.pkInviteSuccess(inviteAck.getPkEndTime(), inviteAck.getStreamId());
                }

                break;

            case 2://对方取消pk
                // The toast is shown only to a host whose own uid sent the invite; everyone else
                // sees nothing for this state.
                if (isHost && sUid == myUid) {
                    ToolToast.showToast(context.getString(R.string.room_pk_error_invite_refused));
                }

                break;
            case 1://你邀请的对象正忙
                if (isHost && sUid == myUid) {
                    ToolToast.showToast(context.getString(R.string.room_pk_busy_tips));
                }
                break;
            case 3:
                if (isHost && sUid == myUid) {
                    ToolToast.showToast(context.getString(R.string.room_pk_busy_tips));
                }
                break;

        }

        // Runs after every state, including unrecognised numbers, so a host's waiting view ends as
        // soon as any ack with a state arrives.
        if (isHost && waitingView != null) {
            waitingView.cancelWaitting();
        }
    }

    /**
     * Falls back to the application instance when context is null, so it can be called without a
     * screen context. Codes not listed here are ignored.
     */
    static void dispatchPkErrorCode(Context context, int errCode) {
        Context mContext;
        if (context == null) {
            mContext = ApplicationBase.getInstance();
        } else {
            mContext = context;
        }

        switch (errCode) {
            case 2304:
                ToolToast.showToast(mContext.getString(R.string.room_pk_error_pk_invite_is_not_living));
                break;
            case 2305:
                ToolToast.showToast(mContext.getString(R.string.room_pk_busy_tips));
                break;
            case 2306:
                ToolToast.showToast(mContext.getString(R.string.room_pk_error_state_change_failed));
                break;
            case 2311:
                ToolToast.showToast(mContext.getString(R.string.room_pk_exit));
                break;
            case 2310://对方没有同意邀请，即拒绝邀请
                ToolToast.showToast(mContext.getString(R.string.room_pk_error_invite_refused));
                break;
            case 2309:
                ToolToast.showToast(mContext.getString(R.string.room_pk_error_invite_time_out));
                break;


            // Turns off auto-login in the "splogin" preferences, zeroes the expire time and clears
            // the user data. It then restarts at SplashActivity with NEW_TASK and CLEAR_TASK,
            // which empties the existing back stack. NEW_TASK is required because the start comes
            // from the application context, not an activity.
            case 2010://登录token过期，重新登录

                ToastUtils.getshortToast(ApplicationBase.getContext(), ApplicationBase.getContext().getString(R.string.token_expire_msg));
                ToolSp loginsp = new ToolSp(ApplicationBase.getContext(), "splogin", Context.MODE_PRIVATE);
                loginsp.setBoolean("key_auto_login", false);
                loginsp.apply();
                UserConfig.getInstance().setExpireTime(0);
                UserConfig.getInstance().clearLoginUserData();

                Intent intent = new Intent(ApplicationBase.getContext(), SplashActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                ApplicationBase.getContext().startActivity(intent);

                break;
            case 2303://接口参数异常
                ToolToast.showToast(mContext.getString(R.string.room_pk_error_paramas_error));
                break;

            // 2300 uses the message about the user's own side being busy, while 2301 and 2305 use
            // the general busy message. 2303, 2307 and 2308 all show the same parameter-error
            // text.
            case 2300:
                ToolToast.showToast(mContext.getString(R.string.room_pk_busy_myself_tips));
                break;

            case 2301:
                ToolToast.showToast(mContext.getString(R.string.room_pk_busy_tips));
                break;

            case 2302://PK邀请不能发给自己
                ToolToast.showToast(mContext.getString(R.string.room_pk_error_can_not_invite_myself));
                break;
            case 2307:
                ToolToast.showToast(mContext.getString(R.string.room_pk_error_paramas_error));
                break;
            case 2308://接口参数异常
                ToolToast.showToast(mContext.getString(R.string.room_pk_error_paramas_error));
                break;

        }
    }
}
