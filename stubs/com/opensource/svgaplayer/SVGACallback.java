// Stand-in for SVGAPlayer (not served): playback events of an SVGAImageView.
package com.opensource.svgaplayer;

public interface SVGACallback {

    void onPause();

    void onFinished();

    void onRepeat();

    /** percentage runs from 0 to 1 over the animation. */
    void onStep(int frame, double percentage);
}
