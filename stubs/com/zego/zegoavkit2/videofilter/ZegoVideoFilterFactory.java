// Stand-in for the Zego AVKit SDK: base of an external video filter factory.
package com.zego.zegoavkit2.videofilter;

public abstract class ZegoVideoFilterFactory {
}
