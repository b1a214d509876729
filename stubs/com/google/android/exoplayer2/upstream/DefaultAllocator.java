// Stand-in for ExoPlayer 2's DefaultAllocator (not served by any registry): the stand-in buffers no media
// bytes, so nothing is allocated.
package com.google.android.exoplayer2.upstream;

public final class DefaultAllocator {
    public DefaultAllocator(boolean trimOnReset, int individualAllocationSize) {
    }
}
