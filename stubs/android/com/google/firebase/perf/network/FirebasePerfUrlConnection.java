// Stand-in for the performance-monitoring library, which is not served here: it records nothing
// and hands the connection back unchanged.
package com.google.firebase.perf.network;

public class FirebasePerfUrlConnection {

    public static Object instrument(Object connection) {
        return connection;
    }
}
