// Stand-in for ExoPlayer 2's Cache (not served by any registry): a type only; the stand-in caches nothing.
package com.google.android.exoplayer2.upstream.cache;

public interface Cache {
}
