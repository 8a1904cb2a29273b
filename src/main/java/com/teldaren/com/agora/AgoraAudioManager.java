/*
 * Forwards audio volume, music-mixing and sound-effect commands to the RtcEngine passed to the
 * constructor. Every method first checks that the engine is present. The effect methods also check
 * that the engine returns an effect manager. With a null engine each call silently does nothing.
 * The class keeps no state besides the engine reference, so it always acts on the engine it was
 * built with, never on one created later.
 */
package com.teldaren.com.agora;

import android.text.TextUtils;

import io.agora.rtc.RtcEngine;

/**
 * 音频相关操作派发管理
 */
public class AgoraAudioManager implements IAudioManager {

    /**
     * Set once by the constructor and may be null, in which case every method here is a no-op.
     */
    private RtcEngine mRtcEngine;

    public AgoraAudioManager(RtcEngine rtcEngine) {
        this.mRtcEngine = rtcEngine;
    }

    @Override
    public void adjustRecordingSignalVolume(int volume) {
        if (null != mRtcEngine) {
            mRtcEngine.adjustRecordingSignalVolume(volume);
        }
    }

    @Override
    public void adjustPlaybackSignalVolume(int volume) {
        if (null != mRtcEngine) {
            mRtcEngine.adjustPlaybackSignalVolume(volume);
        }
    }

    @Override
    public void adjustUserPlaybackSignalVolume(String uid, int volume) {
        // A null or empty uid is skipped. Otherwise the uid is parsed as a decimal int: "1234"
        // targets user 1234, and a non-numeric string such as "abc" throws NumberFormatException
        // out of this method.
        if (null != mRtcEngine && !TextUtils.isEmpty(uid)) {
            mRtcEngine.adjustUserPlaybackSignalVolume(Integer.parseInt(uid), volume);
        }
    }

    @Override
    public void adjustAudioMixingPlayoutVolume(int volume) {
        if (null != mRtcEngine) {
            mRtcEngine.adjustAudioMixingPlayoutVolume(volume);
        }
    }

    @Override
    public void adjustAudioMixingPublishVolume(int volume) {
        if (null != mRtcEngine) {
            mRtcEngine.adjustAudioMixingPublishVolume(volume);
        }
    }

    @Override
    public void playAudioMixing(String filePath, boolean loopback, boolean replace, int cycle) {
        if (null != mRtcEngine) {
            mRtcEngine.startAudioMixing(filePath, loopback, replace, cycle);
        }
    }

    @Override
    public void pauseAudioMixing() {
        if (null != mRtcEngine) {
            mRtcEngine.pauseAudioMixing();
        }
    }

    @Override
    public void resumeAudioMixing() {
        if (null != mRtcEngine) {
            mRtcEngine.resumeAudioMixing();
        }
    }

    @Override
    public void stopAudioMixing() {
        if (null != mRtcEngine) {
            mRtcEngine.stopAudioMixing();
        }
    }

    @Override
    public void preloadEffect(int soundId, String filePath) {
        // The effect manager is fetched from the engine on every call, both for the null check and
        // for the call itself, rather than being kept in a field.
        if (null != mRtcEngine && null != mRtcEngine.getAudioEffectManager()) {
            mRtcEngine.getAudioEffectManager().preloadEffect(soundId, filePath);
        }
    }

    @Override
    public void playEffect(int soundId, String filePath, int loopCount, int pitch, boolean publish) {
        if (null != mRtcEngine && null != mRtcEngine.getAudioEffectManager()) {
            // Only the sound id, path, loop count, the pitch and the publish flag come from
            // the caller. Pan and gain are fixed at 0 and 100.
            mRtcEngine.getAudioEffectManager().playEffect(soundId, filePath, loopCount, pitch, 0d, 100d, publish);
        }
    }

    @Override
    public void pauseAllEffects() {
        if (null != mRtcEngine && null != mRtcEngine.getAudioEffectManager()) {
            mRtcEngine.getAudioEffectManager().pauseAllEffects();
        }
    }

    @Override
    public void setEffectsVolume(int volume) {
        if (null != mRtcEngine && null != mRtcEngine.getAudioEffectManager()) {
            mRtcEngine.getAudioEffectManager().setEffectsVolume(volume);
        }
    }

    @Override
    public void resumeAllEffects() {
        if (null != mRtcEngine && null != mRtcEngine.getAudioEffectManager()) {
            mRtcEngine.getAudioEffectManager().resumeAllEffects();
        }
    }

    @Override
    public void stopAllEffects() {
        if (null != mRtcEngine && null != mRtcEngine.getAudioEffectManager()) {
            mRtcEngine.getAudioEffectManager().stopAllEffects();
        }
    }

    @Override
    public void unloadAllEffects(int[] ids) {
        if (null != mRtcEngine && null != mRtcEngine.getAudioEffectManager()) {
            // Each id is unloaded with its own call. An empty array does nothing, and a null array
            // throws NullPointerException once the engine and effect manager are present.
            for (int i = 0, size = ids.length; i < size; i++) {
                mRtcEngine.getAudioEffectManager().unloadEffect(ids[i]);
            }
        }
    }

}
