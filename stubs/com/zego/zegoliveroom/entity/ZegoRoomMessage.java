// Stand-in for the Zego LiveRoom SDK entity ZegoRoomMessage (no media, so never filled).
package com.zego.zegoliveroom.entity;

public class ZegoRoomMessage {
}
