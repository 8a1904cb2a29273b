/*
 * Lets a caller prepend a path segment to a request by setting two marker headers. When
 * need_prefix_path parses as true and prefix_path is non-empty, the interceptor inserts
 * prefix_path before the encoded path and strips both markers. Otherwise the request goes on
 * unchanged.
 */
package com.teldaren.com.network.retrofit;

import android.text.TextUtils;

import java.io.IOException;
import java.net.ConnectException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class PrefixPathInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String needPrefix = request.header("need_prefix_path");
        String prefixPath = request.header("prefix_path");

        if (TextUtils.isEmpty(needPrefix) || TextUtils.isEmpty(prefixPath)) {
                try {
                    return chain.proceed(request);
                } catch (ConnectException exception) {
                }
        }

        // Boolean.parseBoolean accepts only "true", in any letter case; any other value passes the
        // request on with both marker headers still attached.
        if (!Boolean.parseBoolean(needPrefix)) {
            return chain.proceed(request);
        }

        HttpUrl url = request.url();
        String oldUrl = url.toString();
        String encodePath = url.encodedPath();

        String newPath = prefixPath + encodePath;
        String newUrl = oldUrl.replace(encodePath, newPath);

        Request newRequest = request.newBuilder().
                removeHeader("need_prefix_path").
                removeHeader("prefix_path")
                .url(newUrl).build();
        return chain.proceed(newRequest);
    }
}
