// Stand-in for SVGAPlayer (not served): a parsed animation; this stand-in keeps only its length (no frames are decoded).
package com.opensource.svgaplayer;

public class SVGAVideoEntity {

    final int fps;
    final int frames;

    SVGAVideoEntity(int fps, int frames) {
        this.fps = fps;
        this.frames = frames;
    }
}
