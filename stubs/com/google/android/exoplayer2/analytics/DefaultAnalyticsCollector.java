// Stand-in for ExoPlayer 2's DefaultAnalyticsCollector (not served by any registry): the stand-in player has no
// DRM or decoder events to collect, so listeners are not kept.
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.Clock;

public final class DefaultAnalyticsCollector implements AnalyticsCollector {
    public DefaultAnalyticsCollector(Clock clock) {
    }

    @Override
    public void addListener(AnalyticsListener listener) {
    }
}
