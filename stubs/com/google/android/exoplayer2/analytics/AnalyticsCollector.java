// Stand-in for ExoPlayer 2's AnalyticsCollector (not served by any registry).
package com.google.android.exoplayer2.analytics;

public interface AnalyticsCollector {
    void addListener(AnalyticsListener listener);
}
