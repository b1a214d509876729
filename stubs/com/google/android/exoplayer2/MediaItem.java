// Stand-in for ExoPlayer 2's MediaItem (not served by any registry): a URI and its live offsets.
package com.google.android.exoplayer2;

import android.net.Uri;

/**
 * Unlike ExoPlayer's MediaItem, which keeps the URI inside localConfiguration (null when no URI is
 * set) and also carries a media ID and metadata, this stub holds the URI in a public field of its
 * own.
 */
public final class MediaItem {
    public final Uri uri;
    public final LiveConfiguration liveConfiguration;

    private MediaItem(Uri uri, LiveConfiguration liveConfiguration) {
        this.uri = uri;
        this.liveConfiguration = liveConfiguration;
    }

    public static MediaItem fromUri(Uri uri) {
        return new Builder().setUri(uri).build();
    }

    public static final class Builder {
        private Uri uri;
        private LiveConfiguration liveConfiguration = LiveConfiguration.UNSET;

        public Builder setUri(Uri uri) {
            this.uri = uri;
            return this;
        }

        public Builder setLiveConfiguration(LiveConfiguration liveConfiguration) {
            this.liveConfiguration = liveConfiguration;
            return this;
        }

        public MediaItem build() {
            return new MediaItem(uri, liveConfiguration);
        }
    }

    /** Offsets from the live edge in ms; C.TIME_UNSET leaves the manifest's value. */
    public static final class LiveConfiguration {
        /**
         * ExoPlayer's LiveConfiguration also carries min and max playback speeds, which this stub
         * leaves out.
         */
        public static final LiveConfiguration UNSET = new Builder().build();

        public final long targetOffsetMs;
        public final long minOffsetMs;
        public final long maxOffsetMs;

        private LiveConfiguration(Builder b) {
            targetOffsetMs = b.targetOffsetMs;
            minOffsetMs = b.minOffsetMs;
            maxOffsetMs = b.maxOffsetMs;
        }

        public static final class Builder {
            private long targetOffsetMs = C.TIME_UNSET;
            private long minOffsetMs = C.TIME_UNSET;
            private long maxOffsetMs = C.TIME_UNSET;

            public Builder setTargetOffsetMs(long targetOffsetMs) {
                this.targetOffsetMs = targetOffsetMs;
                return this;
            }

            public Builder setMinOffsetMs(long minOffsetMs) {
                this.minOffsetMs = minOffsetMs;
                return this;
            }

            public Builder setMaxOffsetMs(long maxOffsetMs) {
                this.maxOffsetMs = maxOffsetMs;
                return this;
            }

            public LiveConfiguration build() {
                return new LiveConfiguration(this);
            }
        }
    }
}
