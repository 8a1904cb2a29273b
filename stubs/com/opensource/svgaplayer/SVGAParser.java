// Stand-in for SVGAPlayer (not served): "parses" an animation without decoding it: an asset must exist, a stream is only closed, a URL is not fetched.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class SVGAParser {

    /** Every animation plays 2 s: 40 frames at 20 fps. */
    private static final int FPS = 20, FRAMES = 40;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
        this.context = context;
    }

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        try {
            context.getAssets().open(name).close();
            complete(callback);
        } catch (IOException e) {
            main.post(callback::onError);
        }
    }

    public void decodeFromInputStream(InputStream inputStream, String cacheKey, ParseCompletion callback, boolean closeInputStream) {
        if (closeInputStream) {
            try {
                inputStream.close();
            } catch (IOException ignored) {
            }
        }
        complete(callback);
    }

    public void decodeFromURL(URL url, ParseCompletion callback) {
        complete(callback);
    }

    private void complete(ParseCompletion callback) {
        main.post(() -> callback.onComplete(new SVGAVideoEntity(FPS, FRAMES)));
    }
}
