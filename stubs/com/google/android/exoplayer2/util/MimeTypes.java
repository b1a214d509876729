// Stand-in for ExoPlayer 2's MimeTypes (not served by any registry): codec strings to sample MIME types,
// and MIME types to track types, for the stand-in's manifest parsers.
package com.google.android.exoplayer2.util;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;

public final class MimeTypes {
    private MimeTypes() {}

    /** The sample MIME type of one RFC 6381 codec string, or null when it is not known here. */
    @Nullable
    public static String getMediaMimeType(@Nullable String codec) {
        if (codec == null) {
            return null;
        }
        String c = codec.trim().toLowerCase();
        if (c.startsWith("avc")) return "video/avc";
        if (c.startsWith("hvc1") || c.startsWith("hev1")) return "video/hevc";
        if (c.startsWith("mp4a")) return "audio/mp4a-latm";
        if (c.startsWith("ac-3")) return "audio/ac3";
        if (c.startsWith("ec-3")) return "audio/eac3";
        if (c.startsWith("stpp")) return "application/ttml+xml";
        if (c.startsWith("wvtt")) return "text/vtt";
        return null;
    }

    public static int getTrackType(@Nullable String mimeType) {
        if (mimeType == null) {
            return C.TRACK_TYPE_UNKNOWN;
        }
        if (mimeType.startsWith("video/")) return C.TRACK_TYPE_VIDEO;
        if (mimeType.startsWith("audio/")) return C.TRACK_TYPE_AUDIO;
        if (mimeType.startsWith("text/") || mimeType.equals("application/ttml+xml")
                || mimeType.equals("application/cea-608") || mimeType.equals("application/x-subrip")) {
            return C.TRACK_TYPE_TEXT;
        }
        return C.TRACK_TYPE_UNKNOWN;
    }
}
