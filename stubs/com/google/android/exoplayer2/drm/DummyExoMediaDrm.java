// Stand-in for ExoPlayer 2's DummyExoMediaDrm (not served by any registry): a DRM that does nothing.
package com.google.android.exoplayer2.drm;

public final class DummyExoMediaDrm implements ExoMediaDrm {
}
