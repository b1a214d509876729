// Stand-in for Firebase Performance's Trace (com.google.firebase:firebase-perf, not served by Maven
// Central): measures the time between start and stop and writes it to Logcat.
package com.google.firebase.perf.metrics;

import android.os.SystemClock;
import android.util.Log;

public class Trace {
    private final String name;
    private long startTime = -1;

    public Trace(String name) {
        this.name = name;
    }

    public void start() {
        startTime = SystemClock.elapsedRealtime();
    }

    public void stop() {
        if (startTime >= 0) {
            Log.d("Trace", name + ": " + (SystemClock.elapsedRealtime() - startTime) + " ms");
            startTime = -1;
        }
    }
}
