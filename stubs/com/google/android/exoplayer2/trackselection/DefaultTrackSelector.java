// Stand-in for ExoPlayer 2's DefaultTrackSelector (not served by any registry): per renderer, a selection
// override if one is set for its groups; otherwise video takes the tracks of the first group within the
// size, bitrate and frame-rate limits, audio the group in the preferred language (else the first), text
// only a group in the preferred language. Setting parameters makes the player select again at once.
package com.google.android.exoplayer2.trackselection;

import android.content.Context;
import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.upstream.BandwidthMeter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Context and the renderers' capabilities are never consulted here, unlike ExoPlayer, which
 * skips tracks a renderer cannot play.
 */
public class DefaultTrackSelector extends MappingTrackSelector {

    public static final class Parameters {
        public final int maxVideoWidth;
        public final int maxVideoHeight;
        public final int maxVideoFrameRate;
        public final int maxVideoBitrate;
        @Nullable public final String preferredAudioLanguage;
        @Nullable public final String preferredTextLanguage;
        public final boolean forceHighestSupportedBitrate;
        /**
         * Only stored here; ExoPlayer's selector also turns tunneling on in the renderer
         * configurations when this is set and the renderers support it.
         */
        public final boolean tunnelingEnabled;
        private final SparseArray<Map<TrackGroupArray, SelectionOverride>> selectionOverrides;

        private Parameters(ParametersBuilder b) {
            maxVideoWidth = b.maxVideoWidth;
            maxVideoHeight = b.maxVideoHeight;
            maxVideoFrameRate = b.maxVideoFrameRate;
            maxVideoBitrate = b.maxVideoBitrate;
            preferredAudioLanguage = b.preferredAudioLanguage;
            preferredTextLanguage = b.preferredTextLanguage;
            forceHighestSupportedBitrate = b.forceHighestSupportedBitrate;
            tunnelingEnabled = b.tunnelingEnabled;
            selectionOverrides = b.selectionOverrides;
        }

        public ParametersBuilder buildUpon() {
            return new ParametersBuilder(this);
        }

        @Nullable
        public SelectionOverride getSelectionOverride(int rendererIndex, TrackGroupArray groups) {
            Map<TrackGroupArray, SelectionOverride> overrides = selectionOverrides.get(rendererIndex);
            return overrides != null ? overrides.get(groups) : null;
        }
    }

    public static final class ParametersBuilder {
        private int maxVideoWidth = Integer.MAX_VALUE;
        private int maxVideoHeight = Integer.MAX_VALUE;
        private int maxVideoFrameRate = Integer.MAX_VALUE;
        private int maxVideoBitrate = Integer.MAX_VALUE;
        @Nullable private String preferredAudioLanguage;
        @Nullable private String preferredTextLanguage;
        private boolean forceHighestSupportedBitrate;
        private boolean tunnelingEnabled;
        private final SparseArray<Map<TrackGroupArray, SelectionOverride>> selectionOverrides = new SparseArray<>();

        private ParametersBuilder() {
        }

        private ParametersBuilder(Parameters p) {
            maxVideoWidth = p.maxVideoWidth;
            maxVideoHeight = p.maxVideoHeight;
            maxVideoFrameRate = p.maxVideoFrameRate;
            maxVideoBitrate = p.maxVideoBitrate;
            preferredAudioLanguage = p.preferredAudioLanguage;
            preferredTextLanguage = p.preferredTextLanguage;
            forceHighestSupportedBitrate = p.forceHighestSupportedBitrate;
            tunnelingEnabled = p.tunnelingEnabled;
            for (int i = 0; i < p.selectionOverrides.size(); i++) {
                selectionOverrides.put(p.selectionOverrides.keyAt(i), new HashMap<>(p.selectionOverrides.valueAt(i)));
            }
        }

        public ParametersBuilder setMaxVideoBitrate(int maxVideoBitrate) {
            this.maxVideoBitrate = maxVideoBitrate;
            return this;
        }

        public ParametersBuilder setMaxVideoSize(int maxVideoWidth, int maxVideoHeight) {
            this.maxVideoWidth = maxVideoWidth;
            this.maxVideoHeight = maxVideoHeight;
            return this;
        }

        public ParametersBuilder setMaxVideoFrameRate(int maxVideoFrameRate) {
            this.maxVideoFrameRate = maxVideoFrameRate;
            return this;
        }

        public ParametersBuilder setPreferredAudioLanguage(@Nullable String preferredAudioLanguage) {
            this.preferredAudioLanguage = preferredAudioLanguage;
            return this;
        }

        public ParametersBuilder setPreferredTextLanguage(@Nullable String preferredTextLanguage) {
            this.preferredTextLanguage = preferredTextLanguage;
            return this;
        }

        /** The stand-in keeps no overrides of this kind; the app only ever sets EMPTY. */
        public ParametersBuilder setTrackSelectionOverrides(TrackSelectionOverrides trackSelectionOverrides) {
            return this;
        }

        public ParametersBuilder setTunnelingEnabled(boolean tunnelingEnabled) {
            this.tunnelingEnabled = tunnelingEnabled;
            return this;
        }

        public ParametersBuilder setForceHighestSupportedBitrate(boolean forceHighestSupportedBitrate) {
            this.forceHighestSupportedBitrate = forceHighestSupportedBitrate;
            return this;
        }

        public ParametersBuilder clearSelectionOverrides(int rendererIndex) {
            selectionOverrides.remove(rendererIndex);
            return this;
        }

        public ParametersBuilder setSelectionOverride(int rendererIndex, TrackGroupArray groups,
                                                      @Nullable SelectionOverride override) {
            Map<TrackGroupArray, SelectionOverride> overrides = selectionOverrides.get(rendererIndex);
            if (overrides == null) {
                overrides = new HashMap<>();
                selectionOverrides.put(rendererIndex, overrides);
            }
            overrides.put(groups, override);
            return this;
        }

        public Parameters build() {
            return new Parameters(this);
        }
    }

    public static final class SelectionOverride {
        public final int groupIndex;
        public final int[] tracks;

        public SelectionOverride(int groupIndex, int... tracks) {
            this.groupIndex = groupIndex;
            this.tracks = tracks;
        }
    }

    private final ExoTrackSelection.Factory trackSelectionFactory;
    private Parameters parameters = new ParametersBuilder().build();

    public DefaultTrackSelector(Context context, ExoTrackSelection.Factory trackSelectionFactory) {
        this.trackSelectionFactory = trackSelectionFactory;
    }

    public synchronized Parameters getParameters() {
        return parameters;
    }

    public ParametersBuilder buildUponParameters() {
        return getParameters().buildUpon();
    }

    public void setParameters(Parameters parameters) {
        synchronized (this) {
            this.parameters = parameters;
        }
        // Invalidates even when the new parameters equal the old ones, unlike ExoPlayer, which
        // invalidates only when they change.
        invalidate();
    }

    public void setParameters(ParametersBuilder parametersBuilder) {
        setParameters(parametersBuilder.build());
    }

    @Override
    protected final ExoTrackSelection[] selectTracks(MappedTrackInfo mappedTrackInfo, BandwidthMeter bandwidthMeter)
            throws ExoPlaybackException {
        Parameters params = getParameters();
        int rendererCount = mappedTrackInfo.getRendererCount();
        ExoTrackSelection.Definition[] definitions = selectAllTracks(mappedTrackInfo, new int[rendererCount][][],
                new int[rendererCount], params);
        for (int r = 0; r < rendererCount; r++) {
            TrackGroupArray groups = mappedTrackInfo.getTrackGroups(r);
            SelectionOverride override = params.getSelectionOverride(r, groups);
            // A null override set for these groups leaves the automatic choice in place here,
            // unlike ExoPlayer, where it selects nothing for that renderer.
            if (override != null && override.groupIndex < groups.length) {
                definitions[r] = new ExoTrackSelection.Definition(groups.get(override.groupIndex), override.tracks);
            }
        }
        return trackSelectionFactory.createTrackSelections(definitions, bandwidthMeter);
    }

    /** The choice per renderer before overrides; the format-support arguments are not used by the stand-in. */
    protected ExoTrackSelection.Definition[] selectAllTracks(MappedTrackInfo mappedTrackInfo,
            int[][][] rendererFormatSupports, int[] rendererMixedMimeTypeAdaptationSupports, Parameters params)
            throws ExoPlaybackException {
        ExoTrackSelection.Definition[] definitions = new ExoTrackSelection.Definition[mappedTrackInfo.getRendererCount()];
        for (int r = 0; r < definitions.length; r++) {
            TrackGroupArray groups = mappedTrackInfo.getTrackGroups(r);
            if (groups.length == 0) {
                continue;
            }
            switch (mappedTrackInfo.getRendererType(r)) {
                case C.TRACK_TYPE_VIDEO:
                    // Only the renderer's first group is looked at, unlike ExoPlayer, which weighs
                    // every video group.
                    definitions[r] = selectVideoTracks(groups.get(0), params);
                    break;
                case C.TRACK_TYPE_AUDIO:
                    TrackGroup audio = findLanguage(groups, params.preferredAudioLanguage);
                    definitions[r] = allTracks(audio != null ? audio : groups.get(0));
                    break;
                case C.TRACK_TYPE_TEXT:
                    TrackGroup text = findLanguage(groups, params.preferredTextLanguage);
                    // With no language match nothing is selected here, unlike ExoPlayer, which can
                    // still pick a default or forced text track.
                    definitions[r] = text != null ? allTracks(text) : null;
                    break;
                default:
                    break;
            }
        }
        return definitions;
    }

    private static ExoTrackSelection.Definition selectVideoTracks(TrackGroup group, Parameters params) {
        List<Integer> within = new ArrayList<>();
        int lowest = 0, highest = -1;
        for (int i = 0; i < group.length; i++) {
            Format f = group.getFormat(i);
            if (f.bitrate < group.getFormat(lowest).bitrate) {
                lowest = i;
            }
            if ((f.width == Format.NO_VALUE || f.width <= params.maxVideoWidth)
                    && (f.height == Format.NO_VALUE || f.height <= params.maxVideoHeight)
                    && (f.frameRate == Format.NO_VALUE || f.frameRate <= params.maxVideoFrameRate)
                    && (f.bitrate == Format.NO_VALUE || f.bitrate <= params.maxVideoBitrate)) {
                within.add(i);
                if (highest == -1 || f.bitrate > group.getFormat(highest).bitrate) {
                    highest = i;
                }
            }
        }
        if (within.isEmpty()) {
            return new ExoTrackSelection.Definition(group, lowest);
        }
        if (params.forceHighestSupportedBitrate) {
            return new ExoTrackSelection.Definition(group, highest);
        }
        int[] tracks = new int[within.size()];
        for (int i = 0; i < tracks.length; i++) {
            tracks[i] = within.get(i);
        }
        return new ExoTrackSelection.Definition(group, tracks);
    }

    @Nullable
    private static TrackGroup findLanguage(TrackGroupArray groups, @Nullable String language) {
        for (int g = 0; language != null && g < groups.length; g++) {
            for (int t = 0; t < groups.get(g).length; t++) {
                String formatLanguage = groups.get(g).getFormat(t).language;
                // Only an exact case-insensitive match counts here, unlike ExoPlayer, which also
                // scores partial matches such as a shared primary language.
                if (formatLanguage != null && formatLanguage.equalsIgnoreCase(language)) {
                    return groups.get(g);
                }
            }
        }
        return null;
    }

    private static ExoTrackSelection.Definition allTracks(TrackGroup group) {
        int[] tracks = new int[group.length];
        for (int i = 0; i < tracks.length; i++) {
            tracks[i] = i;
        }
        return new ExoTrackSelection.Definition(group, tracks);
    }
}
