// Stand-in for ExoPlayer 2's DefaultDrmSessionManager (not served by any registry): built as the app asks, but
// the stand-in player plays clear streams and never asks it for a session.
package com.google.android.exoplayer2.drm;

import androidx.annotation.Nullable;

import java.util.UUID;

public final class DefaultDrmSessionManager implements DrmSessionManager {
    public static final int MODE_PLAYBACK = 0;

    private DefaultDrmSessionManager() {}

    public void setMode(int mode, @Nullable byte[] offlineLicenseKeySetId) {
    }

    public static final class Builder {
        public Builder setUuidAndExoMediaDrmProvider(UUID uuid, ExoMediaDrm.Provider exoMediaDrmProvider) {
            return this;
        }

        public Builder setMultiSession(boolean multiSession) {
            return this;
        }

        public Builder setSessionKeepaliveMs(long sessionKeepaliveMs) {
            return this;
        }

        public DefaultDrmSessionManager build(MediaDrmCallback mediaDrmCallback) {
            return new DefaultDrmSessionManager();
        }
    }
}
