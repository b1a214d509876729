// Stand-in for ExoPlayer 2's DASH ServiceDescriptionElement (not served by any registry): the latency
// targets of a low-latency live MPD.
package com.google.android.exoplayer2.source.dash.manifest;

public final class ServiceDescriptionElement {
    public final long targetOffsetMs;
    public final long minOffsetMs;
    public final long maxOffsetMs;

    public ServiceDescriptionElement(long targetOffsetMs, long minOffsetMs, long maxOffsetMs) {
        this.targetOffsetMs = targetOffsetMs;
        this.minOffsetMs = minOffsetMs;
        this.maxOffsetMs = maxOffsetMs;
    }
}
