// Stand-in for the Zego LiveRoom SDK entity ZegoUserState (no media, so never filled).
package com.zego.zegoliveroom.entity;

public class ZegoUserState {
}
