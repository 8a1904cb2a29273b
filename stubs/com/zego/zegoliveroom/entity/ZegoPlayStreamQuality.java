// Stand-in for the Zego LiveRoom SDK entity ZegoPlayStreamQuality (no media, so never filled).
package com.zego.zegoliveroom.entity;

public class ZegoPlayStreamQuality {
}
