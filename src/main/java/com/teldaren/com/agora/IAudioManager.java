/*
 * Volume, music-mixing and sound-effect operations, implemented by AgoraAudioManager on top of an
 * RtcEngine. BroadcastClient calls them through its audio manager field. The uid in
 * adjustUserPlaybackSignalVolume is a string, which that implementation parses as an int.
 */
package com.teldaren.com.agora;

/**
 * 音频相关操作接口
 */

public interface IAudioManager {

    void adjustRecordingSignalVolume(int volume);

    void adjustPlaybackSignalVolume(int volume);

    void adjustUserPlaybackSignalVolume(String uid, int volume);

    void adjustAudioMixingPlayoutVolume(int volume);

    void adjustAudioMixingPublishVolume(int volume);

    void playAudioMixing(String filePath, boolean loopback, boolean replace, int cycle);

    void pauseAudioMixing();

    void resumeAudioMixing();

    void stopAudioMixing();

    void preloadEffect(int soundId, String filePath);

    void playEffect(int soundId, String filePath, int loopCount, int pitch, boolean publish);

    void pauseAllEffects();

    void setEffectsVolume(int volume);

    void resumeAllEffects();

    void stopAllEffects();

    void unloadAllEffects(int[] ids);
}
