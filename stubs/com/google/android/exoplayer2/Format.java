// Stand-in for ExoPlayer 2's Format (not served by any registry): what a manifest says about one track.
package com.google.android.exoplayer2;

import androidx.annotation.Nullable;

/**
 * Unlike ExoPlayer's Format, which has many more fields, normalizes the language code in its
 * constructor and overrides equals and hashCode, this stub keeps only these fields, copies the
 * builder's values unchanged and compares by identity.
 */
public final class Format {
    public static final int NO_VALUE = -1;

    @Nullable public final String id;
    @Nullable public final String label;
    @Nullable public final String language;
    @Nullable public final String sampleMimeType;
    @Nullable public final String codecs;
    public final int bitrate;
    public final int width;
    public final int height;
    public final float frameRate;
    public final int channelCount;
    public final int sampleRate;
    public final int roleFlags;

    private Format(Builder b) {
        id = b.id;
        label = b.label;
        language = b.language;
        sampleMimeType = b.sampleMimeType;
        codecs = b.codecs;
        bitrate = b.bitrate;
        width = b.width;
        height = b.height;
        frameRate = b.frameRate;
        channelCount = b.channelCount;
        sampleRate = b.sampleRate;
        roleFlags = b.roleFlags;
    }

    public static final class Builder {
        private String id, label, language, sampleMimeType, codecs;
        private int bitrate = NO_VALUE, width = NO_VALUE, height = NO_VALUE, channelCount = NO_VALUE, sampleRate = NO_VALUE;
        private int roleFlags;
        private float frameRate = NO_VALUE;

        public Builder setId(@Nullable String id) { this.id = id; return this; }
        public Builder setLabel(@Nullable String label) { this.label = label; return this; }
        public Builder setLanguage(@Nullable String language) { this.language = language; return this; }
        public Builder setSampleMimeType(@Nullable String mimeType) { this.sampleMimeType = mimeType; return this; }
        public Builder setCodecs(@Nullable String codecs) { this.codecs = codecs; return this; }
        public Builder setAverageBitrate(int bitrate) { this.bitrate = bitrate; return this; }
        public Builder setWidth(int width) { this.width = width; return this; }
        public Builder setHeight(int height) { this.height = height; return this; }
        public Builder setFrameRate(float frameRate) { this.frameRate = frameRate; return this; }
        public Builder setChannelCount(int channelCount) { this.channelCount = channelCount; return this; }
        public Builder setSampleRate(int sampleRate) { this.sampleRate = sampleRate; return this; }
        public Builder setRoleFlags(int roleFlags) { this.roleFlags = roleFlags; return this; }

        public Format build() {
            return new Format(this);
        }
    }
}
