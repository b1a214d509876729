// Stand-in for ExoPlayer 2's DrmSessionManagerProvider (not served by any registry).
package com.google.android.exoplayer2.drm;

import com.google.android.exoplayer2.MediaItem;

public interface DrmSessionManagerProvider {
    DrmSessionManager get(MediaItem mediaItem);
}
