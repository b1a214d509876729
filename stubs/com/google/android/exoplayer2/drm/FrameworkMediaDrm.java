// Stand-in for ExoPlayer 2's FrameworkMediaDrm (not served by any registry): there is no DRM framework behind
// the stand-in, so every scheme is unsupported.
package com.google.android.exoplayer2.drm;

import java.util.UUID;

public final class FrameworkMediaDrm implements ExoMediaDrm {
    private FrameworkMediaDrm() {}

    public static FrameworkMediaDrm newInstance(UUID uuid) throws UnsupportedDrmException {
        throw new UnsupportedDrmException(UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME);
    }
}
