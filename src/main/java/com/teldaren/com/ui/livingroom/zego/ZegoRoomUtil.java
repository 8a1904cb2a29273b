/*
 * Builds stream ids for publishing from the signed-in user.
 */
package com.teldaren.com.ui.livingroom.zego;

import com.teldaren.com.common.config.UserConfig;

/**
 * Zego room helpers.
 */
public class ZegoRoomUtil {

    /**
     * A new stream id for the signed-in user: "s-<userId>-<ms time>".
     */
    public static String getPublishStreamID() {
        // Each call differs by time: user 42 at 123456 ms gives "s-42-123456".
        return "s-" + UserConfig.getInstance().getUserId() + "-" + System.currentTimeMillis();
    }
}
