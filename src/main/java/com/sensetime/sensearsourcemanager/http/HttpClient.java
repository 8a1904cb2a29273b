/*
 * Sends one POST per call and reads the whole reply into a string. The call builds the connection,
 * adds stored cookies when it manages them itself, writes the body with a fixed length, and
 * records the HTTP code into the caller's ResponseStatus. It stores the reply's cookies, then
 * reads either the normal or the error stream. The connection is disconnected on every path.
 */
package com.sensetime.sensearsourcemanager.http;

import com.sensetime.sensearsourcemanager.util.FileSizes;
import com.sensetime.sensearsourcemanager.util.ResponseStatus;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Form posts to the material server over HttpURLConnection.
 */
public final class HttpClient {
    private static final int TIMEOUT_MS = 15000;

    private HttpClient() {
    }

    /**
     * Posts the url-encoded form body and returns the reply body, error replies included; the
     * HTTP code goes into r. With no answer at all r gets ResponseStatus.NO_NETWORK and null is
     * returned. The cookies of the given manager are sent and kept, unless it already is the
     * process default handler (the connection then does it itself).
     */
    public static String post(String url, String body, CookieManager cookieManager, ResponseStatus r) {
        HttpURLConnection conn = null;
        // With no manager, or when the manager is already the default handler, no cookie headers
        // are copied by hand.
        boolean manualCookies = cookieManager != null && CookieHandler.getDefault() != cookieManager;
        try {
            // The URI is only for cookie lookups. A malformed url throws URISyntaxException, which
            // reaches the generic catch and leaves r unchanged.
            URI uri = new URI(url);
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            if (manualCookies) {
                // The manager returns header names such as "Cookie" mapped to their values; each
                // value is added as its own request header.
                Map<String, List<String>> cookies = cookieManager.get(uri, Collections.<String, List<String>>emptyMap());
                for (Map.Entry<String, List<String>> e : cookies.entrySet()) {
                    for (String value : e.getValue()) {
                        conn.addRequestProperty(e.getKey(), value);
                    }
                }
            }
            byte[] data = (body == null ? "" : body).getBytes(StandardCharsets.UTF_8);
            // This sends a Content-Length and streams the body instead of buffering it. A null
            // body is sent as empty, with length 0.
            conn.setFixedLengthStreamingMode(data.length);
            try (OutputStream os = conn.getOutputStream()) {
                os.write(data);
            }
            int code = conn.getResponseCode();
            if (r != null) {
                r.setHttpCode(code);
            }
            if (manualCookies) {
                // Stores any Set-Cookie headers from the reply, so the next post through the same
                // manager sends them.
                cookieManager.put(uri, conn.getHeaderFields());
            }
            // For status 400 and above the body is on the error stream. That stream may be null,
            // in which case null is returned while r still holds the code.
            InputStream is = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            if (is == null) {
                return null;
            }
            try (InputStream in = is) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                FileSizes.copy(in, out);
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            // Connect and read timeouts of 15 s, refused connections and broken streams all end
            // here.
            if (r != null) {
                r.setHttpCode(ResponseStatus.NO_NETWORK);
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
