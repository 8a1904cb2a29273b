// Stand-in for firebase-perf: hands back the URLConnection as it is, with no performance tracing.
package com.google.firebase.perf.network;

public class FirebasePerfUrlConnection {
    public static Object instrument(Object connection) {
        return connection;
    }
}
