package com.teldaren.com.ui.livingroom.bean;

/**
 * A plain chat line that a RoomUserInfo can carry; no caller builds or reads one.
 */
public class SimpleMsgBean {
}
