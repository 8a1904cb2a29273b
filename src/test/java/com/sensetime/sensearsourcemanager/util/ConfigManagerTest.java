/*
 * Checks when the ConfigManager singleton asks for a new authorisation: a saved token without
 * expires_in needs one, a saved token with an expiry doesn't, and the same holds for a config read
 * back from shared preferences.
 */
package com.sensetime.sensearsourcemanager.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The licence token: without an expiry it counts as expired, so authorisation is made again. */
@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {

    @Test
    public void tokenWithoutExpiryNeedsAuthorizeAndWithOneIsValid() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ConfigManager manager = ConfigManager.getInstance();

        manager.saveConfig(context, new JSONObject().put("token", "t1"));
        assertTrue(manager.needsAuthorize());

        manager.saveConfig(context, new JSONObject().put("token", "t2").put("expires_in", 3600));
        assertFalse(manager.needsAuthorize());

        // Writes a token with no expiry straight into the preferences, bypassing saveConfig, so
        // loadConfig must reach the same answer from stored data alone.
        context.getSharedPreferences("sensear_config", Context.MODE_PRIVATE).edit()
                .putString("config", new JSONObject().put("token", "t3").toString()).commit();
        manager.loadConfig(context);
        assertTrue(manager.needsAuthorize());
    }
}
