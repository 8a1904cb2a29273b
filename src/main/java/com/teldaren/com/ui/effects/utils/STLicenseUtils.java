/*
 * Checks the effects licence using the licence data from SenseArMaterialService and a cached
 * activation code. A stored code is verified first through the native authenticator, which is
 * reached by reflection. If there is no code or it fails, a new one is generated from the licence
 * and saved in private SharedPreferences. A missing class or method, or any exception from the
 * SDK, makes the check return false rather than throw.
 */
package com.teldaren.com.ui.effects.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.sensetime.sensearsourcemanager.SenseArMaterialService;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

/**
 * Licence check of the SenseTime effects SDK. The licence is the file the material service
 * downloads when it is authorized; the SDK's native authenticator turns it into an activation
 * code, which is kept and checked again on later starts. Without a licence, or without that SDK
 * in the app, the check fails.
 */
public class STLicenseUtils {
    private static final String AUTHENTICATOR = "com.sensetime.stmobile.STMobileAuthentificationNative";
    private static final String PREF_ACTIVATE_CODE_FILE = "activate_code_file";
    private static final String PREF_ACTIVATE_CODE = "activate_code";

    /**
     * Call after SenseArMaterialService.initialize.
     */
    public static boolean checkLicense(Context context) {
        byte[] data;
        try {
            // A RuntimeException from the service counts as having no licence.
            data = SenseArMaterialService.shareInstance().getLicenseData();
        } catch (RuntimeException e) {
            return false;
        }
        if (data == null || data.length == 0) {
            return false;
        }
        // The licence bytes are decoded as UTF-8, and the string's length is passed along with it
        // to both native calls.
        String license = new String(data, StandardCharsets.UTF_8);
        // The application context keeps the preferences lookup independent of the calling
        // Activity.
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(PREF_ACTIVATE_CODE_FILE, Context.MODE_PRIVATE);
        String activateCode = sp.getString(PREF_ACTIVATE_CODE, null);
        try {
            Class<?> auth = Class.forName(AUTHENTICATOR);
            if (activateCode != null) {
                Method check = auth.getMethod("checkActiveCodeFromBuffer", Context.class, String.class, int.class, String.class, int.class);
                Object result = check.invoke(null, context, license, license.length(), activateCode, activateCode.length());
                // Only a result equal to Integer 0 counts as valid. Any other code, or a null
                // result, falls through to generating a new code.
                if (Integer.valueOf(0).equals(result)) {
                    return true;
                }
            }
            Method generate = auth.getMethod("generateActiveCodeFromBuffer", Context.class, String.class, int.class);
            activateCode = (String) generate.invoke(null, context, license, license.length());
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            return false;
        }
        if (activateCode == null || activateCode.length() == 0) {
            return false;
        }
        // apply saves in the background. The code is stored only after generation returned a
        // non-empty string.
        sp.edit().putString(PREF_ACTIVATE_CODE, activateCode).apply();
        return true;
    }
}
