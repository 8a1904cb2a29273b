/*
 * Collects the numeric constants of the IM layer: frame header sizes, write queue size, protocol
 * version and flag bytes, heartbeat and reconnect timing, and groups of int codes for commands,
 * result codes, message types and subtypes, session types, call outcomes and gift actions. Each
 * nested annotation type holds only constants and is kept only in source, so it serves as a named
 * group of ints. ImManager reads the reconnect bounds from here.
 */
package com.teldaren.com.network.im;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface ImConst {

    /**
     * Byte length of a frame header; the SNC header below is 4 bytes longer.
     */
    int TCP_HEAD_LENGTH = 7;

    int SNC_TCP_HEAD_LENGTH = 11;

    int WRITE_QUEUE_SIZE = 3;

    byte VERSION = 1;

    byte MSG_FLAG = 0;

    /**
     * 32 sets only bit 0x20, while MSG_FLAG leaves every bit clear.
     */
    byte MSG_FLAG_SNC = 32;

    int HEARTBEAT_TIME = 30;

    /**
     * Byte.MIN_VALUE is -128, which is 0x80 when read as an unsigned byte.
     */
    byte HEARTBEAT_VALUE = Byte.MIN_VALUE;

    /**
     * ImManager resets its retry delay to this value and doubles it after each scheduled retry.
     */
    int MIN_DELAY_CONNECT = 2; // 重连时间从2秒开始

    int MAX_DELAY_CONNECT = 640; // 间隔时间640秒为最大间隔，超过此时间则不再叠加

    /**
     * ImManager's connect timeout field starts at the same 30 seconds as a literal, so changing
     * this value alone does not change that timeout.
     */
    int MAX_CONNECT_TIMEOUT = 30; // 连接超时时间，单位：秒

    /**
     * Each response code is its request code plus one, for example LOGIN_REQ 5 and LOGIN_RESP 6,
     * or JOIN_ROOM_REQ 32 and JOIN_ROOM_RESP 33.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface Command {
        int LOGIN_REQ = 5;
        int LOGIN_RESP = 6;
        int CHAT_REQ = 11;
        int CHAT_RESP = 12;
        int HEARTBEAT_REQ = 13;
        int HEARTBEAT_RESP = 14;
        int ACK_REQ = 21;           // 已收到消息确认
        int ACK_RESP = 22;
        int JOIN_ROOM_REQ = 32;
        int JOIN_ROOM_RESP = 33;
        int QUIT_ROOM_REQ = 34;
        int QUIT_ROOM_RESP = 35;
        int CHAT_ROOM_REQ = 36;
        int CHAT_ROOM_RESP = 37;
    }

    /**
     * Server codes sit in the 10000 range; MESSAGE_SENDING is one above CUSTOM_PREFIX, at 20001.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface Code {
        int LOGIN_SUCCESS = 10007;
        int LOGIN_FAILED = 10008;   // 登录失败
        int MESSAGE_SEND_SUCCESS = 10000;   // 消息发送成功
        int MESSAGE_BODY_ERROR = 10002; // 消息格式错误
        int SERVER_ERROR = 10023; // 服务器异常
        int ROOM_OWNER_INVALID = 10025; // 非主播发言
        int TOKEN_INVALID = 10030;  // token验证失败
        int FEE_ERROR = 10024; // 收费消息验证不通过
        int DIAMONDS_NOT_ENOUGH = 10022;    // 钻石不足
        int IN_BLACK_LIST = 10029; // 被拉黑
        int JOIN_ROOM_SUCCESS = 10033;
        int JOIN_ROOM_FAIL_KICK_OUT = 10034;    // 被踢出
        int JOIN_ROOM_FAIL_BLOCK = 10035;   // 被封禁
        int FOUR_MESSAGE = 10032;   // 4条消息
        int CUSTOM_PREFIX = 20000; // 自定义消息前缀
        int MESSAGE_SENDING = 20001; // 消息状态 -- 发送中
    }

    /**
     * MESSAGE_SEND_SUCCESS (10000) and SERVER_ERROR (10023) have the same values as in Code, so
     * one switch over both groups cannot tell them apart.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ChatRoomCode {
        int MESSAGE_SEND_SUCCESS = 10000;   // 消息发送成功
        int SERVER_ERROR = 10023; // 服务器异常
        int USER_BANNED = 10037; // 被禁言
        int USER_NOT_ENTER_ROOM = 10041;  // 未进入过房间
    }

    /**
     * PROMPT is CUSTOM_PREFIX plus one. FOLLOW here is 1, while ChatRoomMsgType.FOLLOW is 2001.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface MsgType {
        int CUSTOM_PREFIX = 2000;

        int FOLLOW = 1; // 关注
        int TEXT = 2; // 文本
        int PIC = 3; // 图片
        int CALL = 4; // 通话

        int GIFT = 5; // 礼物

        int OFFICE_ACTIVITY = 6; // 官方活动
        int OFFICE_TEXT = 7; // 官方文本

        int UPGRADE = 8; // 升级
        int FOLLOW_SETS = 9; // 关注上限提示

        int PROMPT = 2001; // 提示
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface ChatRoomMsgType {
        int CUSTOM_PREFIX = 2000;

        int NORMAL = 1; // 普通消息
        int GIFT = 2; // 礼物消息
        int SYSTEM = 3; // 系统消息
        int BACKSTAGE = 4; // 系统角标
        int DYNAMIC = 5; // 动态
        int POPUP = 6; // 弹窗
        int OPERATE = 7;
        int FOLLOW = 2001; // 关注
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface ChatRoomNormalMsgType {
        int DEFAULT = 1; // 默认
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface ChatRoomSystemMsgType {
        int DEFAULT = 1; // 默认
        int USER_BANNED = 2; // 封禁
        int USER_MUTE = 3; // 禁言
        int USER_KICKED_OUT = 4; // 踢出
        int USER_SET_ADMIN = 5; // 设置管理员
        int USER_ENTER_ROOM = 6; // 进入房间
        int USER_SHARE_ROOM = 7; // 分享房间
        int USER_UP_MIC = 8; // 上麦
        int USER_UPDATE_ROOM_THEME = 9; // 更新房间主题
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface ChatRoomDynamicMsgType {
        int DEFAULT = 1; // 默认
        int DIAMOND_COUNT_UPDATE = 3; // 房间钻石总价值更新
        int USER_EXPERIENCE_UPDATE = 4; // 用户经验值更新
        int USER_LEAVE = 5; // 用户离开
        int USER_PERMISSION_UPDATE = 6; // 用户权限更新
        int USER_REMOVE_ADMIN = 7; // 管理员解除
        int USER_DOWN_MIC = 8; // 下麦
        int USER_RELIEVE_BANNED = 9; // 解封
        int USER_RELIEVE_MUTE = 10; // 解除禁言
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface ChatRoomPopupMsgType {
        int DEFAULT = 1;
        int INVITE_UPPER_MIC_REFUSED = 5; // 用户拒绝上麦邀请
        int ROOM_CLOSED = 6; // 直播间关闭
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface ChatRoomOperateMsgType {
        int DEFAULT = 1;
        int INVITE_UPPER_MIC = 2; // 邀请上麦
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface SessionType {
        int GROUP = 1;
        int SINGLE = 2;
        int OFFICIAL = 3;
        int SYSTEM = 4;
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface CallType {
        int CANCEL = 1;
        int REJECTED = 2;
        int NORMAL = 3; // 呼叫成功，无论接听或拒绝
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface GiftActionType {
        int CHATROOM = 8; // 直播间送礼
        int CALL = 9; // 语音聊天送礼
        int MESSAGE = 10; // 消息送礼
    }
}
