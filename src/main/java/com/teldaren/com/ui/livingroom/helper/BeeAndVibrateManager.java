/*
 * Plays short sound effects from raw resources and drives the device vibrator for live-room
 * events. Each play call first closes the asset descriptors kept from earlier plays and gets a
 * SoundPool from getSoundPool. It then loads the raw file, plays it once loading completes and
 * unloads it. The pool field and the static descriptor list are shared by every call on the single
 * instance, and release closes both.
 */
package com.teldaren.com.ui.livingroom.helper;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;
import android.support.annotation.NonNull;

import com.teldaren.com.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BeeAndVibrateManager {

    /**
     * Created by loadRawRes on first use and replaced by a new pool on every later getSoundPool
     * call.
     */
    private SoundPool soundPool;

    /**
     * The descriptor list is static but only created here, so it exists once getInstance has run.
     */
    private BeeAndVibrateManager() {
        fileDescriptors = new ArrayList<>();
    }

    /**
     * 创建实例
     */
    public static synchronized BeeAndVibrateManager getInstance() {
        // The method is already synchronized, so this inner lock and second null check repeat the
        // same guard.
        if (mInstance == null) {
            synchronized (BeeAndVibrateManager.class) {
                if (mInstance == null) {
                    mInstance = new BeeAndVibrateManager();
                }
            }
        }
        return mInstance;
    }

    private static BeeAndVibrateManager mInstance;
    private static List<AssetFileDescriptor> fileDescriptors;

    public interface PlayerCompleteListener {
        void onCompletion();
    }

    /**
     * 加载res raw里面的资源文件
     */
    public void loadRawRes() {
        // First pool: up to 10 simultaneous streams on the system audio stream, with 5 as the
        // sample-rate-converter quality argument.
        soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
    }

    public void playSoundPool(int rawusRes, Context context, PlayerCompleteListener playerCompleteListener) {
        try {
            releaseFileDescriptor();
            SoundPool soundPool = getSoundPool();
            AssetFileDescriptor assetFileDescriptor = context.getResources().openRawResourceFd(rawusRes);
            int soundId = soundPool.load(assetFileDescriptor, 1);
            // The descriptor stays open while the pool loads from it. Keeping it in the list lets
            // the next play call or release close it.
            fileDescriptors.add(assetFileDescriptor);
            soundPool.setOnLoadCompleteListener((pool, sampleId, status) -> {
                // Plays once loading finishes: volume 1 on both channels, priority 0, loop 0 (no
                // repeat) and rate 1 (normal speed).
                pool.play(soundId, 1, 1, 0, 0, 1);
                if (playerCompleteListener != null) {
                    // play returns as soon as playback starts, so onCompletion fires at the start
                    // of the sound, not when it ends.
                    playerCompleteListener.onCompletion();
                }
                pool.unload(soundId);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @NonNull
    private SoundPool getSoundPool() {
        // The first call builds the pool through loadRawRes. Every later call releases the
        // existing pool, stopping anything it is playing, and builds a one-stream music pool. As a
        // result, only the most recently requested sound can play.
        if (soundPool == null) {
            loadRawRes();
        } else {
            soundPool.release();
            soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 100);
        }
        return soundPool;
    }

    /**
     * 震动
     *
     * @param context      上下文对象
     * @param milliseconds 震动持续时间
     */
    public void vibrate(Context context, long milliseconds) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // The duration form skips vibration when the service is unavailable.
        if (vibrator != null) {
            vibrator.vibrate(milliseconds);
        }
    }

    /**
     * 定义震动
     *
     * @param context 上下文
     * @param pattern I - 代表 第一个参数不震动的时间，第二个参数震动的时间
     * @param repeat  是否重复
     */
    public void vibrate(Context context, long[] pattern, boolean repeat) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // With repeat the pattern loops from index 1 until cancelled; -1 runs it once. For
        // example, {0, 500} vibrates for 500 ms straight away.
        vibrator.vibrate(pattern, repeat ? 1 : -1);
    }

    /**
     * 幸运礼物震动 蜜蜂声音，快到碗里来
     *
     * @param context               上下文
     * @param playerCompleteListener 动画播放完成回调
     */
    public void playLuckyRewardBee(Context context, PlayerCompleteListener playerCompleteListener) {
        // Vibrates for 1000 ms while the lucky-gift sound loads and plays.
        vibrate(context, 1000);
        playSoundPool(R.raw.lucky_bug_music, context, playerCompleteListener);
    }

    /**
     * 点击心型放到 免费礼物框 蜜蜂声音，快到碗里来
     *
     * @param context               上下文
     * @param playerCompleteListener 动画播放完成回调
     */
    public void playHeartClickBee(Context context, PlayerCompleteListener playerCompleteListener) {
        playSoundPool(R.raw.free_gift_music, context, playerCompleteListener);
    }

    /**
     * 点击开始抢红包 红包弹出的声音
     *
     * @param context               上下文
     * @param playerCompleteListener 动画播放完成回调
     */
    public void playOpenRedPacketBee(Context context, PlayerCompleteListener playerCompleteListener) {
        playSoundPool(R.raw.live_open_red_packet, context, playerCompleteListener);
    }

    public void release() {
        // The field keeps the released pool afterwards, so a later getSoundPool call takes its
        // else branch, releases it again and creates a fresh pool.
        if (soundPool != null) {
            soundPool.release();
        }
        releaseFileDescriptor();
    }

    /**
     * 释放文件描述符
     */
    public void releaseFileDescriptor() {
        // Close failures are only printed. The list is cleared regardless, so each descriptor is
        // closed once.
        for (AssetFileDescriptor fileDescriptor : fileDescriptors) {
            try {
                fileDescriptor.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        fileDescriptors.clear();
    }

}
