// Stand-in for the Zego LiveRoom SDK: capture settings, kept but unused (no media).
package com.zego.zegoliveroom.constants;

public class ZegoAvConfig {
    public static final int[] VIDEO_FPSS = {5, 10, 15, 20, 25, 30};

    private final int level;
    private int videoFPS = 15;

    public ZegoAvConfig(int level) {
        this.level = level;
    }

    public void setVideoFPS(int fps) {
        videoFPS = fps;
    }
}
