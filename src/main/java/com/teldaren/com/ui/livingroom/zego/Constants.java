/*
 * Constants used by the zego live-streaming code: two rotation codes and the string keys for the
 * first anchor, RTMP, HLS and mixed stream id.
 */
package com.teldaren.com.ui.livingroom.zego;

// 常量定义
public class Constants {

    /**
     * zego SDK 参数常量
     */
    public static final int ZEGO_ROTATION_270 = 0;
    public static final int ZEGO_ROTATION_0 = 1;

    public static final String FIRST_ANCHOR = "first";
    public static final String KEY_RTMP = "rtmp";
    public static final String KEY_HLS = "Hls";
    public static final String KEY_MIX_STREAM_ID = "mixStreamID";


}
