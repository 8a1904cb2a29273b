// Stand-in for the Zego LiveRoom SDK entity ZegoPublishStreamQuality (no media, so never filled).
package com.zego.zegoliveroom.entity;

public class ZegoPublishStreamQuality {
}
