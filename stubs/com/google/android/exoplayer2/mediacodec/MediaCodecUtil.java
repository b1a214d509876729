// Stand-in for ExoPlayer 2's MediaCodecUtil (not served by any registry): the stand-in decodes nothing, so it
// knows of no decoders.
package com.google.android.exoplayer2.mediacodec;

import java.util.Collections;
import java.util.List;

public final class MediaCodecUtil {
    private MediaCodecUtil() {}

    public static List<MediaCodecInfo> getDecoderInfos(String mimeType, boolean secure, boolean tunneling)
            throws DecoderQueryException {
        return Collections.emptyList();
    }

    public static class DecoderQueryException extends Exception {
        public DecoderQueryException(Throwable cause) {
            super(cause);
        }
    }
}
