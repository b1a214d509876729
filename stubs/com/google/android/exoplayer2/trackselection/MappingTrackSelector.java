// Stand-in for ExoPlayer 2's MappingTrackSelector (not served by any registry): maps each track group to the
// first renderer of its track type, then lets the subclass choose per renderer. A subclass calls
// invalidate() when its choice would change; the player then selects again.
package com.google.android.exoplayer2.trackselection;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.upstream.BandwidthMeter;

import java.util.ArrayList;
import java.util.List;

/**
 * MappedTrackInfo here carries only renderer types and their groups, not the per-track
 * format-support levels that ExoPlayer's version reports.
 */
public abstract class MappingTrackSelector {

    public interface InvalidationListener {
        void onTrackSelectionsInvalidated();
    }

    public static final class MappedTrackInfo {
        private final int[] rendererTypes;
        private final TrackGroupArray[] rendererTrackGroups;

        MappedTrackInfo(int[] rendererTypes, TrackGroupArray[] rendererTrackGroups) {
            this.rendererTypes = rendererTypes;
            this.rendererTrackGroups = rendererTrackGroups;
        }

        public int getRendererCount() {
            return rendererTypes.length;
        }

        public int getRendererType(int rendererIndex) {
            return rendererTypes[rendererIndex];
        }

        public TrackGroupArray getTrackGroups(int rendererIndex) {
            return rendererTrackGroups[rendererIndex];
        }
    }

    @Nullable private InvalidationListener listener;
    @Nullable private BandwidthMeter bandwidthMeter;
    @Nullable private MappedTrackInfo currentMappedTrackInfo;

    public final void init(InvalidationListener listener, BandwidthMeter bandwidthMeter) {
        this.listener = listener;
        this.bandwidthMeter = bandwidthMeter;
    }

    @Nullable
    public final synchronized MappedTrackInfo getCurrentMappedTrackInfo() {
        return currentMappedTrackInfo;
    }

    public final TrackSelectionArray selectTracks(int[] rendererTypes, TrackGroupArray trackGroups) throws ExoPlaybackException {
        List<List<TrackGroup>> mapped = new ArrayList<>();
        for (int i = 0; i < rendererTypes.length; i++) {
            mapped.add(new ArrayList<>());
        }
        for (int g = 0; g < trackGroups.length; g++) {
            for (int r = 0; r < rendererTypes.length; r++) {
                // A group whose type matches no renderer is dropped here, whereas ExoPlayer keeps
                // it among the unmapped track groups.
                if (rendererTypes[r] == trackGroups.get(g).type) {
                    mapped.get(r).add(trackGroups.get(g));
                    break;
                }
            }
        }
        TrackGroupArray[] rendererTrackGroups = new TrackGroupArray[rendererTypes.length];
        for (int r = 0; r < rendererTypes.length; r++) {
            rendererTrackGroups[r] = new TrackGroupArray(mapped.get(r).toArray(new TrackGroup[0]));
        }
        MappedTrackInfo mappedTrackInfo = new MappedTrackInfo(rendererTypes, rendererTrackGroups);
        synchronized (this) {
            currentMappedTrackInfo = mappedTrackInfo;
        }
        return new TrackSelectionArray(selectTracks(mappedTrackInfo, bandwidthMeter));
    }

    protected abstract ExoTrackSelection[] selectTracks(MappedTrackInfo mappedTrackInfo, BandwidthMeter bandwidthMeter)
            throws ExoPlaybackException;

    protected final void invalidate() {
        if (listener != null) {
            listener.onTrackSelectionsInvalidated();
        }
    }
}
