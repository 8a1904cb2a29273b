/*
 * Maps the app's language codes to Locales and applies them. It either updates the app Resources
 * in place or wraps a Context in a new configuration, and both ways also change the process-wide
 * default Locale.
 */
package com.teldaren.com.tools.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.Locale;

/**
 * 应用内语言: "zh" 简体中文, "en" 英语, "ar" 阿拉伯语, "hi" 印地语
 */
public class LanguageUtil {

    public static Locale getLocale(String language) {
        if (TextUtils.isEmpty(language)) {
            // A null or empty code falls back to English.
            return Locale.ENGLISH;
        }
        if ("zh".equals(language)) {
            return Locale.SIMPLIFIED_CHINESE;
        }
        // Any other code becomes a language-only Locale; for example, "ar" gives new Locale("ar").
        return new Locale(language);
    }

    /**
     * 直接修改应用 Resources 的语言 (API 24 以下使用)
     */
    @SuppressWarnings("deprecation")
    public static void changeAppLanguage(Context context, String language) {
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        Locale locale = getLocale(language);
        Locale.setDefault(locale);
        config.setLocale(locale);
        // Updates the configuration these Resources already hold, so later lookups through them
        // use the new language.
        resources.updateConfiguration(config, dm);
    }

    /**
     * Activity.attachBaseContext 时包装出指定语言的 Context
     */
    public static Context attachBaseContext(Context context, String language) {
        Locale locale = getLocale(language);
        Locale.setDefault(locale);
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        // Taking the layout direction from the locale makes right-to-left languages such as "ar"
        // lay out mirrored.
        config.setLayoutDirection(locale);
        return context.createConfigurationContext(config);
    }
}
