/*
 * Logs each HTTP call as two entries through JulLogHelper: the request before it is sent, then the
 * response with its elapsed time, under the tags and priority set on the Builder. A NONE level or
 * a non-loggable builder passes calls straight through. Any other level logs the method, URL and
 * status; HEADERS and BODY add the headers, and BODY also adds text bodies. The interceptor keeps
 * the builder it was built from, so later changes to that builder affect the calls made after
 * them.
 */
package com.teldaren.com.network.logger;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * OkHttp interceptor that logs requests and responses, in as much detail as its {@link Level}.
 */
public class LoggingInterceptor implements Interceptor {

    private final Builder builder;

    private LoggingInterceptor(Builder builder) {
        this.builder = builder;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Checked first, so disabled logging costs nothing beyond proceeding with the call.
        if (!builder.isLoggable || builder.level == Level.NONE) {
            return chain.proceed(request);
        }

        StringBuilder req = new StringBuilder();
        req.append(request.method()).append(' ').append(request.url());
        if (builder.level == Level.HEADERS || builder.level == Level.BODY) {
            req.append('\n').append(request.headers());
        }
        RequestBody requestBody = request.body();
        // Only text-like bodies are logged, so binary bodies such as protobuf are never read into
        // the log.
        if (builder.level == Level.BODY && requestBody != null && isText(requestBody.contentType())) {
            Buffer buffer = new Buffer();
            // writeTo writes the body into a throwaway buffer only for logging; the request sent
            // afterwards writes it again.
            requestBody.writeTo(buffer);
            req.append('\n').append(buffer.readUtf8());
        }
        JulLogHelper.log(builder.type, builder.requestTag, req.toString());

        long start = System.nanoTime();
        Response response = chain.proceed(request);
        // The time covers the rest of the chain, including the network exchange and any later
        // interceptors, but not the request log above.
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);

        StringBuilder res = new StringBuilder();
        // response.request() gives the URL that was finally answered, which after redirects can
        // differ from the URL logged for the request.
        res.append(response.code()).append(' ').append(response.message())
                .append(' ').append(response.request().url()).append(" (").append(tookMs).append("ms)");
        if (builder.level == Level.HEADERS || builder.level == Level.BODY) {
            res.append('\n').append(response.headers());
        }
        ResponseBody responseBody = response.body();
        // At most 1024 * 1024 bytes of a text body are logged; a longer body appears cut off at
        // that size.
        if (builder.level == Level.BODY && responseBody != null && isText(responseBody.contentType())) {
            // peekBody leaves the body unread for the caller.
            res.append('\n').append(response.peekBody(1024 * 1024).string());
        }
        JulLogHelper.log(builder.type, builder.responseTag, res.toString());
        return response;
    }

    /**
     * A missing content type counts as not text. A match needs type text, or a subtype that
     * contains json, xml, plain, html or x-www-form-urlencoded in any case, so application/json
     * matches and image/png does not.
     */
    private static boolean isText(MediaType type) {
        if (type == null) {
            return false;
        }
        String subtype = type.subtype().toLowerCase();
        return "text".equals(type.type()) || subtype.contains("json") || subtype.contains("xml")
                || subtype.contains("plain") || subtype.contains("html") || subtype.contains("x-www-form-urlencoded");
    }

    public static class Builder {

        private boolean isLoggable;
        /**
         * BASIC unless setLevel is called. isLoggable starts false, so nothing is logged until
         * loggable(true) is set.
         */
        private Level level = Level.BASIC;
        private int type;
        private String requestTag = "Request";
        private String responseTag = "Response";

        public Builder loggable(boolean isLoggable) {
            this.isLoggable = isLoggable;
            return this;
        }

        public Builder setLevel(Level level) {
            this.level = level;
            return this;
        }

        /**
         * @param type log priority, as in okhttp3.internal.platform.Platform (INFO = 4, WARN = 5)
         */
        public Builder log(int type) {
            this.type = type;
            return this;
        }

        public Builder request(String tag) {
            this.requestTag = tag;
            return this;
        }

        public Builder response(String tag) {
            this.responseTag = tag;
            return this;
        }

        public LoggingInterceptor build() {
            return new LoggingInterceptor(this);
        }
    }
}
