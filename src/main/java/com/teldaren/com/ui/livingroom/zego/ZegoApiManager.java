/*
 * Both methods lock the one instance, so the guest id is made at most once until it is cleared,
 * and the user handed to ZegoLiveRoom.setUser always matches the current sign-in state.
 */
package com.teldaren.com.ui.livingroom.zego;

import com.teldaren.com.common.config.UserConfig;
import com.zego.zegoliveroom.ZegoLiveRoom;

import java.util.UUID;

/**
 * Sets the Zego user before the engine is initialised: the signed-in user's id and nick, or a
 * guest id kept for the process when nobody is signed in.
 */
public class ZegoApiManager {
    private static final ZegoApiManager INSTANCE = new ZegoApiManager();

    private String mGuestUserID;

    public static ZegoApiManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initUserInfo() {
        String userID = UserConfig.getInstance().getUserId();
        String userName = UserConfig.getInstance().getUserName();
        if (userID == null || userID.isEmpty()) {
            if (mGuestUserID == null) {
                // "guest-" plus the first 8 characters of a random UUID, kept so later calls in
                // the same process reuse it.
                mGuestUserID = "guest-" + UUID.randomUUID().toString().substring(0, 8);
            }
            userID = mGuestUserID;
        }
        if (userName == null || userName.isEmpty()) {
            // A missing nick falls back to the id, so a guest appears under its guest id.
            userName = userID;
        }
        ZegoLiveRoom.setUser(userID, userName);
    }

    /**
     * On log out: the engine no longer acts for the old user.
     */
    public synchronized void clearZegoUser() {
        // Dropping the guest id means the next guest gets a fresh one.
        mGuestUserID = null;
        ZegoLiveRoom.setUser("", "");
    }
}
