package com.teldaren.com.ui.call.signaling;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Constants for one-to-one call signaling.
 */
public interface CallConst {

    /*单次通话时长上限（秒）*/
    long CHAT_SINGLE_TIME_INTERVAL_MAX = 120;
    /*响铃无人接听 45秒限制*/
    long NO_ANSWER_LIMIT_TIME = 45;
    /*声网频道的前缀*/
    String CHANNEL_NAME_PREFIX = "teldaren_";

//    Off-Cut Off: -1：非限时免费挂断；
//            Off-No answer: -2：无人接听、限时免费挂断；
//            Off-Refuse: -3：拒绝接听、限时免费挂断；
//            Off-Cut off: -4：通话进行中挂断；
//            Off-Busy: 4：主叫者呼叫时，若听者忙则返回该呼叫状态；
//            DailOut-Normal: 5：J档呼叫成功；
//            DailOut-Msg failed: 6:J档呼叫失败；
//            Dailing-notice: 7：响铃通知；
//            DailHeatBeat-Cut off: −6：通话进行中，用户心跳断开；
//            DailOut-Cancel: −5： 通话进行中，取消呼叫；
//    CallIdentity: 0表示被呼叫方，1表示主呼叫方

    @IntDef({
            // Source-retention only: these values are checked by lint, never at runtime.
            // SignalingManager compares raw 0, 9 and -5 against START_DAIL, DIAMONDS_CHANGE_NOTICE
            // and DAIL_CANCEL, so renumbering these breaks its dispatch. Values must match
            // callStatus in Room.Agora messages.
            CallStatus.OFF_DAIL,
            CallStatus.OFF_NO_ANSWER,
            CallStatus.OFF_REFUSE,
            CallStatus.DAIL_CUT_OFF,
            CallStatus.START_DAIL,

            CallStatus.DAILING,
            CallStatus.DAIL_HEART_BEATING,
            CallStatus.DAIL_BUSY,
            CallStatus.DAIL_NORMAL,
            CallStatus.DAIL_MSG_FAILED,
            CallStatus.DAILING_NOTICE,
            CallStatus.DAILING_GIFT_NOTICE,
            CallStatus.DIAMONDS_CHANGE_NOTICE,
            CallStatus.DAIL_BEAT_HEART_CUT,
            CallStatus.DAIL_CANCEL
    })
    @Retention(RetentionPolicy.SOURCE)
    @interface CallStatus {
        /*非限时免费挂断*/
        int OFF_DAIL = -1;
        /*无人接听、限时免费挂断*/
        int OFF_NO_ANSWER = -2;
        /*拒绝接听、限时免费挂断*/
        int OFF_REFUSE = -3;
        /*通话进行中、挂断*/
        int DAIL_CUT_OFF = -4;
        /*J档呼叫*/
        int START_DAIL = 0;

        /*J档呼叫成功,拨号中*/
        int DAILING = 1;
        /*通话心跳*/
        int DAIL_HEART_BEATING = 3;
        /*对方忙*/
        int DAIL_BUSY = 4;
        /*J档正常通话*/
        int DAIL_NORMAL = 5;
        /*J档呼叫失败*/
        int DAIL_MSG_FAILED = 6;
        /*响铃通知*/
        int DAILING_NOTICE = 7;
        /*赠送礼物通知*/
        int DAILING_GIFT_NOTICE = 8;
        /*钻石变化通知*/
        int DIAMONDS_CHANGE_NOTICE = 9;
        /*通话进行中，用户心跳断开*/
        int DAIL_BEAT_HEART_CUT = -6;
        /*取消呼叫*/
        int DAIL_CANCEL = -5;

    }

    // 0表示被呼叫方，1表示主呼叫方
    @IntDef({
            // Source-only as well, so any int is accepted at runtime. 0 and 1 must stay as they
            // are.
            CallIdentity.CALLEE,
            CallIdentity.CALLER

    })
    @Retention(RetentionPolicy.SOURCE)
    @interface CallIdentity {
        int CALLEE = 0;
        int CALLER = 1;
    }

}
