// Stand-in for the Zego AVKit SDK: registers the external video filter factory of a channel.
package com.zego.zegoavkit2.videofilter;

public final class ZegoExternalVideoFilter {
    private static ZegoVideoFilterFactory sFactory;

    /**
     * channelIndex is ignored and the factory is only stored, so no frame ever reaches it here,
     * unlike the SDK, which runs the captured video through the filter the factory makes.
     */
    public static boolean setVideoFilterFactory(ZegoVideoFilterFactory factory, int channelIndex) {
        sFactory = factory;
        return true;
    }
}
