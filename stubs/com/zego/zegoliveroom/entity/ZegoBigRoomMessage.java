// Stand-in for the Zego LiveRoom SDK entity ZegoBigRoomMessage (no media, so never filled).
package com.zego.zegoliveroom.entity;

public class ZegoBigRoomMessage {
}
