// Stand-in for ExoPlayer 2's DrmSessionManager (not served by any registry): a type only; the stand-in plays
// clear streams and opens no DRM session.
package com.google.android.exoplayer2.drm;

public interface DrmSessionManager {
}
