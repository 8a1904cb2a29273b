/*
 * Holds the beauty and filter settings written by these setters. Every setter is synchronized on
 * the instance, so settings changed from different threads never interleave mid-write.
 */
package com.teldaren.com.ui.livingroom.zego;

/**
 * The beauty settings the video filter applies to the captured frames: ten beauty strengths
 * (0 rosy, 1 smooth, 2 whiten, 3 big eyes, 4 thin face, 5 small face, 6 contrast, 7 saturation,
 * 8 de-highlight, 9 narrow face; each 0–1), the filter style (a model file), its strength and
 * whether it is on, and the "show original" switch for comparing.
 */
public class SenseFairManager {
    private static final int BEAUTY_PARAM_COUNT = 10;

    /**
     * One slot per beauty type, indexed by the type number; all slots start at 0.
     */
    private final float[] mBeautyParams = new float[BEAUTY_PARAM_COUNT];
    private String mFilterStyle;
    /**
     * 0.65 until it is set.
     */
    private float mFilterStrength = 0.65f;
    private boolean mFilterEnabled;
    private boolean mShowOriginal;

    /**
     * Values are held to 0–1; an unknown type is ignored.
     */
    public synchronized void setBeautyParam(int type, float value) {
        if (type >= 0 && type < BEAUTY_PARAM_COUNT) {
            // Out-of-range values are clamped, not rejected: 1.4 becomes 1 and -0.2 becomes 0. A
            // type of 10 or -1 leaves every slot as it was.
            mBeautyParams[type] = Math.max(0f, Math.min(1f, value));
        }
    }

    public synchronized void setFilterStyle(String modelPath) {
        mFilterStyle = modelPath;
    }

    public synchronized void setFilterStrength(float strength) {
        // Clamped the same way, so 2 becomes 1.
        mFilterStrength = Math.max(0f, Math.min(1f, strength));
    }

    public synchronized void enableFilter(boolean enable) {
        mFilterEnabled = enable;
    }

    /**
     * While set, frames pass through unprocessed.
     */
    public synchronized void setShowOriginal(boolean showOriginal) {
        mShowOriginal = showOriginal;
    }
}
