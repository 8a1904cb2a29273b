/*
 * Starts the app once under Robolectric on a 360×640 dp mdpi screen with native graphics, through
 * AppRun, and reports the activity it ends on: its class, the texts it shows and a PNG of it.
 */
package com.teldaren.com;

import android.app.Activity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start (README): the backend stand-in, then the launcher activity under Robolectric;
 * prints the screen it reaches and saves it as target/start.png. Not one of the tests (no Test suffix).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // AppRun is built before launch, and launch returns whichever activity the start-up
        // reaches.
        AppRun run = new AppRun();
        Activity screen = run.launch();
        File png = new File("target/start.png");
        AppRun.screenshot(screen, png);
        System.out.println("Reached screen: " + screen.getClass().getName());
        System.out.println("Shown texts: " + AppRun.shownTexts(screen));
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
