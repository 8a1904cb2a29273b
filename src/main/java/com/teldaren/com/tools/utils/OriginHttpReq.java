/*
 * Fetches a URL's body as one string by running the request in a Callable on a new thread, then
 * blocking the caller on FutureTask.get() until that thread finishes. The connection is wrapped by
 * Firebase Performance instrumentation before it connects, and lines are concatenated without
 * their line separators. Errors inside the request are printed, and whatever was read up to that
 * point is returned; a failure of get() itself yields null.
 */
package com.teldaren.com.tools.utils;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class OriginHttpReq {
    public static String get(final String url) {
        // Written only by the worker thread; its contents after the read loop are both printed and
        // returned.
        final StringBuilder sb = new StringBuilder();
        Callable<String> callable = new Callable<String>() {
            @Override
            public String call() throws Exception {
                BufferedReader browserInput = null;
                InputStreamReader isr = null;
                try {
                    URL localURL = new URL(url);

                    URLConnection httpUrlConnection = (URLConnection) FirebasePerfUrlConnection.instrument(localURL.openConnection());
                    httpUrlConnection.connect();
                    isr = new InputStreamReader(httpUrlConnection.getInputStream());
                    browserInput = new  BufferedReader(isr);
                    String temp;
                    // readLine strips line terminators, so a body of "a\nb" comes back as "ab".
                    while ((temp = browserInput.readLine()) != null) {
                        sb.append(temp);
                    }
                    System.out.println(sb.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    if (browserInput != null) {
                        try {
                            if (browserInput != null) {
                                browserInput.close();
                            }

                            if (isr != null) {
                                isr.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                return sb.toString();
            }
        };
        FutureTask<String> futureTask = new FutureTask<String>(callable);
        Thread thread = new Thread(futureTask);
        thread.start();
        String s = null;
        try {
            // Blocks until call() returns. Because call() catches its own exceptions, this
            // normally returns the partial or full body instead of throwing.
            s = futureTask.get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }
}
