/*
 * Static helpers for calls. They check whether the current user is the caller, reject stale call
 * timestamps and create a looping default ringtone player.
 */
package com.teldaren.com.ui.gift;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;

import com.teldaren.com.common.config.UserConfig;

/**
 * 通话相关的小工具
 */
public class BusinessCall {

    /** 来电/去电界面从收到消息到打开，超过这个时间视为过期的通话（毫秒） */
    private static final long CALL_EXPIRED_TIME = 60 * 1000;

    /**
     * 主叫是不是自己
     */
    public static boolean isCaller(long callerUserId) {
        // The id is turned into its decimal string before it is compared with UserConfig's user
        // id.
        return String.valueOf(callerUserId).equals(UserConfig.getInstance().getUserId());
    }

    /**
     * 没有时间或时间已过期（如从最近任务里重新打开）的通话是无效的
     */
    public static boolean isErrorCall(long currentTime) {
        // For example, a timestamp 61 s old gives 61000 > 60000 and is rejected. A value of 0 or
        // below is rejected outright.
        return currentTime <= 0 || System.currentTimeMillis() - currentTime > CALL_EXPIRED_TIME;
    }

    /**
     * 循环播放系统默认铃声的 MediaPlayer；没有铃声时返回 null
     */
    public static MediaPlayer createRingtoneMediaPlayer(Context context) {
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        if (uri == null) {
            return null;
        }
        try {
            MediaPlayer player = MediaPlayer.create(context, uri);
            // MediaPlayer.create returns null when it cannot prepare, so only a real player is set
            // to loop. Any exception also yields null.
            if (player != null) {
                player.setLooping(true);
            }
            return player;
        } catch (Exception e) {
            return null;
        }
    }
}
