/*
 * Holds the shared integer codes and string keys for the live-room screens. These cover
 * message-type codes, store item types, two switch states, Intent extra names and their values,
 * room-type codes, room argument keys, and the map keys under which the streaming SDK reports push
 * URLs. Callers compare against these values, so each must stay exactly as written.
 */
package com.teldaren.com.ui.livingroom;

public class LiveConstants {
    /**
     * Codes 0 to 8 form one consecutive run and 9 to 15 continue it below, so every code from
     * WELCOME to RED_PACKET is distinct.
     */
    public static final int WELCOME = 0;
    public static final int CHAT = 1;
    public static final int LUCKYMSG = 2;
    public static final int NOTICE = 3;
    public static final int ENTERROOM = 4;
    public static final int MESSAGE = 5;
    public static final int NOTICEWITHUSER = 6;
    public static final int SEND_GIFT = 7;
    public static final int EXITROOM = 8;

    public static final int AUDIO = 9;
    public static final int FOLLOW = 10;
    public static final int SHARE = 11;
    public static final int PRIVILEGE = 12;
    public static final int LUCKY_EGGS = 13;
    public static final int BUY_VIP = 14;
    public static final int RED_PACKET = 15;

    public static final String TYPE_UNIQUEID = "store_uniqueid";
    public static final String TYPE_RIDER = "store_rider";
    public static final String TYPE_VIP = "store_vip";
    public static final String TYPE_HEADWEAR = "store_headwear";

    /**
     * The two switch states are adjacent values, 0x2F41 and 0x2F42, and neither collides with the
     * 0 to 15 codes above.
     */
    public static final int SWITCH_COLLAPSE = 0x2F41;//收起
    public static final int SWITCH_NORMAL = 0x2F42;//正常

    public static final String ACTION_AGORA_CHANNEL_NAME = "ation_agorachannelname";
    public static final String ACTION_AGORA_TOKEN = "ation_agoratoken";
    /**
     * ActivityEndLive reads this string extra and checks it with equals against
     * INTENT_LIVE_TYPE_BROCASTER or INTENT_LIVE_TYPE_AUDIENCE, so those values must match the
     * sender's spelling character for character.
     */
    public static final String ACTION_INTENT_LIVE_TYPE = "livetype";


    public static final String INTENT_LIVE_TYPE_BROCASTER = "brocaster";
    public static final String INTENT_LIVE_TYPE_AUDIENCE = "auidence";
    /**
     * Read as a boolean extra by ActivityEndLive, which defaults it to true when it is absent.
     */
    public static final String INTENT_LIVE_TYPE_FOLLOW = "isfollowedanchor";
    public static final String INTENT_USER_ISSELF = "intentuserisself";

    public static final String ACTION_INTENT_LIVE_STREAM_TYPE = "livestreamtype";

    public static final String INTENT_CHAT_ROOM = "chatroom";
    public static final String INTENT_NORNAL_LIVE = "normallive";

    public static final String INTENT_ROOM_TYPE = "roomtype";
    public static final String ACTION_LIST_TYPE = "fragmentsaction";
    public static final String LIST_TYPE_1V1 = "fragment1v1";
    public static final String LIST_TYPE_CHATROOM = "fragmentchatroom";
    public static final String LIST_TYPE_LIVE = "fragmentlive";


    /**
     * Room-type codes 1 to 3 reuse numbers that are also message-type codes, so the two sets must
     * not be compared with each other.
     */
    public static final int TYPE_AUDIO = 1;
    public static final int TYPE_LIVE = 2;
    public static final int TYPE_CHATROOM = 3;

    // Room key
    public static final String ROOM_ID = "room_id";
    public static final String ROOM_VIEWER_IS_FROM_HOME_HOT = "room_viewer_is_from_home_hot";
    public static final String KEY_ROOM_VIEWER_MODEL_LIST = "key_room_viewer_model_list";
    public static final String KEY_ROOM_VIEWER_MODEL_POSITION = "key_room_viewer_model_position";
    public static final String KEY_ROOM_VIEWER_TYPE = "key_room_viewer_type";
    public static final String KEY_ROOM_AUTO_SHOW_FAMILY= "key_room_auto_show_family";

    /**
     * commitPushUrls in LivePublishBaseActivity looks up these keys in the publish-state map,
     * casts each value to String[] and uses its first element.
     */
    public static final String MAP_ZEGO_LIVE_PUSH_URL_KEY_REMP = "rtmpList";
    public static final String MAP_ZEGO_LIVE_PUSH_URL_KEY_FLV = "flvList";
    public static final String MAP_ZEGO_LIVE_PUSH_URL_KEY_HLS = "hlsList";

}
