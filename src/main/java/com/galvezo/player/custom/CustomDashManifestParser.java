/*
 * Parses DASH manifests with the library parser and changes one thing: the suggested presentation
 * delay handed to the manifest it builds. The caller sets the delay once, and every manifest built
 * after that carries it. Until then, or after C.TIME_UNSET is set again, the parsed value is used.
 * Every other field reaches the manifest unchanged.
 */
package com.galvezo.player.custom;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.source.dash.manifest.DashManifestParser;
import com.google.android.exoplayer2.source.dash.manifest.Period;
import com.google.android.exoplayer2.source.dash.manifest.ProgramInformation;
import com.google.android.exoplayer2.source.dash.manifest.ServiceDescriptionElement;
import com.google.android.exoplayer2.source.dash.manifest.UtcTimingElement;

import java.util.List;

/**
 * MPD parser whose suggested presentation delay can be replaced: once set, manifests built afterwards
 * carry the given delay instead of the one in the MPD.
 */
public class CustomDashManifestParser extends DashManifestParser {

    /**
     * C.TIME_UNSET stands for "no override", so a new parser keeps whatever delay the MPD yields.
     */
    private long mSuggestedPresentationDelayMs = C.TIME_UNSET;

    /**
     * Manifests already built keep the delay they were built with. Passing C.TIME_UNSET restores
     * the MPD's own value for later manifests.
     */
    public void setSuggestedPresentationDelayMs(long suggestedPresentationDelayMs) {
        mSuggestedPresentationDelayMs = suggestedPresentationDelayMs;
    }

    @Override
    protected DashManifest buildMediaPresentationDescription(long availabilityStartTime, long durationMs, long minBufferTimeMs,
                                                             boolean dynamic, long minUpdateTimeMs, long timeShiftBufferDepthMs,
                                                             long suggestedPresentationDelayMs, long publishTimeMs,
                                                             @Nullable ProgramInformation programInformation,
                                                             @Nullable UtcTimingElement utcTiming,
                                                             @Nullable ServiceDescriptionElement serviceDescriptionElement,
                                                             @Nullable Uri location, List<Period> periods,
                                                             boolean lowLatencyDisabled, long baseUrlExclusivityBasedOnServiceLocation) {
        // Only the delay argument is swapped. For example, with 10000 set and 4000 parsed, the
        // manifest gets 10000; with C.TIME_UNSET set it gets 4000.
        return super.buildMediaPresentationDescription(availabilityStartTime, durationMs, minBufferTimeMs, dynamic,
                minUpdateTimeMs, timeShiftBufferDepthMs,
                mSuggestedPresentationDelayMs != C.TIME_UNSET ? mSuggestedPresentationDelayMs : suggestedPresentationDelayMs,
                publishTimeMs, programInformation, utcTiming, serviceDescriptionElement, location, periods,
                lowLatencyDisabled, baseUrlExclusivityBasedOnServiceLocation);
    }
}
