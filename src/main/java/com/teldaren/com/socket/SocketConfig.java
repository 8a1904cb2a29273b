/*
 * Numeric identifiers carried in the two-byte type field of each Client packet; the trailing notes
 * give each command's meaning. Client switches on Login, ExitRoom, KeepAlive, Agora, EnterRoom and
 * Block, and every other type goes out as a generic event. The values used there must stay
 * distinct, because duplicate case labels do not compile, and all values must stay below 65536.
 * USER_LOGIN_EXPIRE is different: it is compared with the result field, not the type.
 */
package com.teldaren.com.socket;

public class SocketConfig {
    /**
     * A reply with result 0 resets the heartbeat count and starts heartbeats.
     */
    public static final int Login = 1000;      // 登录
    public static final int Live = 1001;       // 发起/关闭直播
    public static final int Barrage = 1002;    // 发弹幕
    public static final int GetUserList = 1003;   // 获取房间成员列表
    public static final int SendGift = 1004;   // 赠送礼物
    public static final int Chat = 1005; // 文字消息
    public static final int ExitRoom = 1006;   // 离开房间
    /**
     * sendMessage counts heartbeats using the literal 1007 rather than this constant, so the two
     * must change together.
     */
    public static final int KeepAlive = 1007;   // 心跳
    public static final int Privilege = 1008;   //权限
    public static final int Notice = 1013;  //通知
    public static final int Invite = 1025;
    public static final int Agora = 1023;

    public static final int EnterRoom = 1014;  // 进入房间
    public static final int GetOfflineMessages = 1016; // 获取离线消息
    public static final int SessionInfo = 1015;  // 获取私信消息
    public static final int RechargeComplete = 1010;  // 充值完成

    public static final int ChatRoomEnd = 9999;  // 通知房主结束聊天间直播

    public static final int LiveEnd = 1018;  //直播结束
    public static final int BarragePrice = 1020;   //弹幕价格
    public static final int Rewards = 1021;     //活动奖励
    public static final int UserEnter = 1022;//用户进入直播间

    public static final int ChgMic = 1041;//切换麦位
    public static final int KickMic = 1034;//踢麦
    public static final int LevelUpgrade = 1011;//用户等级升级
    public static final int AnchorLevelUpgrade = 1012;//主播等级升级
    public static final int ZEGO_C2S2C = 1060;
    public static final int ClickHeart = 1061;
    public static final int CreateLivingRoom = 1062;//创建开播房间
    public static final int FOLLOW = 1063;//关注
    public static final int SHARE_C2S2C = 1064;
    public static final int BUY_VIP_S2C = 1065;
    public static final int LUCKY_EGGS = 1066;//彩蛋
    public static final int UpdateCharmRankingS2C = 1067;//更新魅力榜
    public static final int Block = 1069;//封禁
    public static final int UpdateTheme = 1044;//更新房间主题
    public static final int MakeMute = 1036;//禁麦
    public static final int MicMode = 1043;//麦模式
    public static final int CommitPushUrl = 1103;//提交推流地址

    public static final int OnMic = 1030;//上麦
    public static final int OffMic = 1032;//下麦
    public static final int InviteReply = 1028;//玩家邀约回复
    public static final int SomeOneChgMic = 1042;//切换麦位
    public static final int SomeoneKickMic = 1035;//踢麦
    public static final int SomeoneOnMic = 1031;//上麦
    public static final int SomeoneOffMic = 1033;//下麦
    public static final int SomeoneInvited = 1027;//邀约
    public static final int SomeoneInviteReply = 1029;//玩家邀约回复
    public static final int SomeoneMakeMute = 1037;//禁麦
    public static final int MicList = 1040;//房间麦位
    public static final int Invited = 1026;
    public static final int Mute = 1038;//某个玩家静音回复

    public static final int SomeoneMute = 1039;//某个玩家静音回复

    public static final int BanUnBarrage = 2015;//禁弹幕

    /**
     * Any received packet carrying this result code triggers the expiry toast and a forced return
     * to login, whatever its type. BusinessErrorCode also treats it as an expired login.
     */
    public static final int USER_LOGIN_EXPIRE = 2010;

}
