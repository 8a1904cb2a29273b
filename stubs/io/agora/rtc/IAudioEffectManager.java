// Stand-in for the Agora RTC SDK: sound effects (no audio, every call succeeds).
package io.agora.rtc;

/**
 * Every method returns 0 and plays nothing, whereas the SDK loads and plays the given sound files.
 */
public interface IAudioEffectManager {
    default int preloadEffect(int soundId, String filePath) {
        return 0;
    }

    default int playEffect(int soundId, String filePath, int loopCount, double pitch, double pan, double gain,
                           boolean publish) {
        return 0;
    }

    default int pauseAllEffects() {
        return 0;
    }

    default int resumeAllEffects() {
        return 0;
    }

    default int stopAllEffects() {
        return 0;
    }

    default int setEffectsVolume(double volume) {
        return 0;
    }

    default int unloadEffect(int soundId) {
        return 0;
    }
}
