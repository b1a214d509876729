// Stand-in for ExoPlayer 2's MediaCodecInfo (not served by any registry): a decoder's description.
package com.google.android.exoplayer2.mediacodec;

public final class MediaCodecInfo {
    public final String name;
    public final boolean tunneling;

    public MediaCodecInfo(String name, boolean tunneling) {
        this.name = name;
        this.tunneling = tunneling;
    }
}
