/*
 * Static helpers that turn a deep-link string into a Uri and read values from it, either through
 * Uri's path and query parsing or by scanning a raw URL string.
 */
package com.teldaren.com.common.deeplink;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.app.hubert.guide.util.LogUtil;
import com.teldaren.com.tools.tool.ToolList;
import com.teldaren.com.tools.tool.ToolText;

import java.util.List;

public class BusinessDeepLinkUri {

    /**
     * Returns null for null or empty input and for a parse that throws, so callers must check the
     * result.
     */
    public static Uri createUri(String deepLink) {

        if (ToolText.isEmptyOrNull(deepLink)) {
            return null;
        }

        Uri deepLinkUri = null;
        try {
            deepLinkUri = Uri.parse(deepLink);
        } catch (Exception e) {
            LogUtil.e("BusinessDeepLinkUri", e);
        }
        return deepLinkUri;
    }

    public static String getDeepLinkIdVal(Uri deepLinkUri) {
        if (deepLinkUri != null) {
            List<String> pathSegmentList = deepLinkUri.getPathSegments();
            if (ToolList.isNotEmpty(pathSegmentList)) {
                return pathSegmentList.get(0);
            }
        }
        return "0";
    }

    /**
     * A null Uri gives "", but a Uri lacking the key gives null from getQueryParameter, so callers
     * can see either.
     */
    @Nullable
    public static String queryValueFromDeepLink(Uri deepLinkUri, @NonNull String key) {
        if (deepLinkUri != null) {
            return deepLinkUri.getQueryParameter(key);
        }
        return "";
    }

    /**
     * Scans the text after the first '?' pair by pair; for "a?x=1&y=2" and key "y" it returns "2".
     * Keys match by prefix, so "id" also matches "idx=5", and a matching pair without '=' yields
     * "".
     */
    public static String getQueryByKey(String url, String key) {
        if (ToolText.isEmptyOrNull(url) || ToolText.isEmptyOrNull(key) || !url.contains("?")) {
            return "";
        }
        String sourceStr = url.substring(url.indexOf("?") + "?".length());

        if (ToolText.isEmptyOrNull(sourceStr)) {
            return "";
        }

        for (String keyValue : sourceStr.split("&")) {
            if (keyValue.startsWith(key)) {
                return keyValue.contains("=") ? keyValue.substring(keyValue.indexOf("=") + "=".length()) : "";
            }
        }
        return "";
    }

    private static void replaceQuestionMark(StringBuffer urlBuffer) {
        int offset = 0;
        int questionMarkNum = 0;
        while ((offset = urlBuffer.indexOf("?", offset)) != -1) {
            ++questionMarkNum;
            if (questionMarkNum > 1) {
                urlBuffer.replace(offset, offset + 1, "&");
            }
            offset++;
        }
    }

}
