/*
 * Creates an empty lib folder under the app's files dir and sets it as the native library dir;
 * this has to happen before super.onCreate, whose start-up looks there.
 */
package com.teldaren.com;

import java.io.File;

/**
 * The app's Application as Robolectric runs it (robolectric.properties): Robolectric gives the app
 * no native library folder, and SoLoader (Fresco.initialize) needs one to look in.
 */
public class TestApplicationBase extends ApplicationBase {

    @Override
    public void onCreate() {
        File lib = new File(getFilesDir(), "lib");
        lib.mkdirs();
        getApplicationInfo().nativeLibraryDir = lib.getPath();
        super.onCreate();
    }
}
