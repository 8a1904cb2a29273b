package com.teldaren.com.ui.livingroom.bean;

/**
 * A plain chat line that a RoomUserInfo can carry; it holds no fields.
 */
public class SimpleMsgBean {
}
