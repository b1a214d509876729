// Stand-in for ExoPlayer 2's DashManifest (not served by any registry): a parsed MPD.
package com.google.android.exoplayer2.source.dash.manifest;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;

import java.util.List;

/**
 * Unlike ExoPlayer's DashManifest, this stub has no copy for filtering streams and no
 * getPeriodDurationMs; period durations are given only in microseconds.
 */
public class DashManifest {
    public final long availabilityStartTimeMs;
    public final long durationMs;
    public final long minBufferTimeMs;
    public final boolean dynamic;
    public final long minUpdatePeriodMs;
    public final long timeShiftBufferDepthMs;
    public final long suggestedPresentationDelayMs;
    public final long publishTimeMs;
    @Nullable public final ProgramInformation programInformation;
    @Nullable public final UtcTimingElement utcTiming;
    @Nullable public final ServiceDescriptionElement serviceDescription;
    @Nullable public final Uri location;
    private final List<Period> periods;

    public DashManifest(long availabilityStartTimeMs, long durationMs, long minBufferTimeMs, boolean dynamic,
                        long minUpdatePeriodMs, long timeShiftBufferDepthMs, long suggestedPresentationDelayMs,
                        long publishTimeMs, @Nullable ProgramInformation programInformation,
                        @Nullable UtcTimingElement utcTiming, @Nullable ServiceDescriptionElement serviceDescription,
                        @Nullable Uri location, List<Period> periods) {
        this.availabilityStartTimeMs = availabilityStartTimeMs;
        this.durationMs = durationMs;
        this.minBufferTimeMs = minBufferTimeMs;
        this.dynamic = dynamic;
        this.minUpdatePeriodMs = minUpdatePeriodMs;
        this.timeShiftBufferDepthMs = timeShiftBufferDepthMs;
        this.suggestedPresentationDelayMs = suggestedPresentationDelayMs;
        this.publishTimeMs = publishTimeMs;
        this.programInformation = programInformation;
        this.utcTiming = utcTiming;
        this.serviceDescription = serviceDescription;
        this.location = location;
        this.periods = periods;
    }

    public final int getPeriodCount() {
        return periods.size();
    }

    public final Period getPeriod(int index) {
        return periods.get(index);
    }

    /** Up to the next period's start, or for the last one the presentation's end; C.TIME_UNSET if unknown. */
    public final long getPeriodDurationUs(int index) {
        if (index == periods.size() - 1) {
            return durationMs == C.TIME_UNSET ? C.TIME_UNSET : C.msToUs(durationMs - periods.get(index).startMs);
        }
        return C.msToUs(periods.get(index + 1).startMs - periods.get(index).startMs);
    }
}
